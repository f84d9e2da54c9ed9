package ui;

import android.content.SharedPreferences;

import callbacks.CallbackRelay;

import com.hg.wreckfest.MainActivity;

/**
 * kind 0 stores an int preference under key. kind 1 hands i and key to the relay's callback.
 */
public final class PreferenceWriter implements Runnable {
    public final int kind;
    public final Object key;
    public final Object holder;
    public final int i;

    public PreferenceWriter(MainActivity holder, String str, int i) {
        this.kind = 0;
        this.holder = holder;
        this.key = str;
        this.i = i;
    }

    public PreferenceWriter(CallbackRelay relay, int i, Object obj) {
        this.kind = 1;
        this.holder = relay;
        this.i = i;
        this.key = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object key = this.key;
        int i = this.i;
        Object holder = this.holder;
        if (kind != 0) {
            ((CallbackRelay) holder).callback.onResultReceived(i, key);
            return;
        }
        MainActivity activity = (MainActivity) holder;
        String str = (String) key;
        MainActivity instance = MainActivity.instance;
        // Uses the same MainSharedPrefs file as BooleanPreferenceWriter. apply writes
        // asynchronously and reports no failure.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MainSharedPrefs", 0).edit();
        editor.putInt(str, i);
        editor.apply();
    }
}
