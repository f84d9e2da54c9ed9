package work;

import android.util.FloatProperty;

import app.util.ShapeTarget;

import java.util.ArrayList;

import playgames.ActivityListener;

/**
 * Holds the listeners MainActivity walks on resume and on activity results, and is the base of
 * the animatable float properties of a shape.
 */
public abstract class ActivityHolder extends FloatProperty<ShapeTarget> {

    public static final ArrayList<ActivityListener> listeners = new ArrayList<>();

    public ActivityHolder(int kind) {
        super("cornerValue");
    }

    public abstract float getValue(ShapeTarget target);

    @Override
    public final Float get(ShapeTarget target) {
        return getValue(target);
    }
}
