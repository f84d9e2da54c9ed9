package ui;

import android.content.SharedPreferences;

import com.hg.wreckfest.MainActivity;

public final class BooleanPreferenceWriter implements Runnable {
    public final MainActivity activity;
    public final boolean b;
    public final String str;

    public BooleanPreferenceWriter(MainActivity activity, String str, boolean b) {
        this.activity = activity;
        this.str = str;
        this.b = b;
    }

    @Override
    public final void run() {
        MainActivity instance = MainActivity.instance;
        // Shares MainSharedPrefs with PreferenceWriter, so keys must not collide between int and
        // boolean values.
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("MainSharedPrefs", 0).edit();
        editor.putBoolean(this.str, this.b);
        editor.apply();
    }
}
