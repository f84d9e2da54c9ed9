/*
 * Runnable that stores one boolean under a key in the activity's private MainSharedPrefs
 * preferences; apply() updates the in-memory values at once and does not wait for the disk write.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.hg.wreckfest.MainActivity;

public final class BooleanPreferenceWriter implements Runnable {
    public final MainActivity activity;
    public final boolean value;
    public final String key;

    public BooleanPreferenceWriter(MainActivity activity, String key, boolean value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("MainSharedPrefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(this.key, this.value);
        editor.apply();
    }
}
