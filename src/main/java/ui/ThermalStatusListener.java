/*
 * Forwards each thermal status change reported by PowerManager to
 * MainActivity.dispatchThermalStatus, together with the activity captured at construction.
 */
package ui;

import android.os.PowerManager;

import com.hg.wreckfest.MainActivity;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final MainActivity activity;

    public ThermalStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThermalStatusChanged(int status) {
        MainActivity.dispatchThermalStatus(this.activity, status);
    }
}
