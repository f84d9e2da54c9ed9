/*
 * Mutable holder for one PendingIntent, null until a caller sets it.
 */
package delivery;

import android.app.PendingIntent;

public final class PendingIntentHolder {
    public PendingIntent pendingIntent;
}
