/*
 * Runnable with two uses packed into shared fields: one writes an int setting, the other delivers
 * a result code and a payload to a CallbackRelay's callback on whatever thread runs it.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;

import callbacks.CallbackRelay;

import com.hg.wreckfest.MainActivity;

/**
 * kind 0 stores an int preference under key. kind 1 hands value and key to the relay's callback.
 */
public final class PreferenceWriter implements Runnable {
    public final int kind;
    public final Object key;
    public final Object holder;
    public final int value;

    public PreferenceWriter(MainActivity holder, String key, int value) {
        this.kind = 0;
        this.holder = holder;
        this.key = key;
        this.value = value;
    }

    /**
     * This constructor stores the code in value and the payload in key, so key is a String only
     * when the preference constructor was used.
     */
    public PreferenceWriter(CallbackRelay relay, int code, Object data) {
        this.kind = 1;
        this.holder = relay;
        this.value = code;
        this.key = data;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object key = this.key;
        int value = this.value;
        Object holder = this.holder;
        if (kind != 0) {
            ((CallbackRelay) holder).callback.onResultReceived(value, key);
            return;
        }
        MainActivity activity = (MainActivity) holder;
        // Uses the same MainSharedPrefs file as BooleanPreferenceWriter; the cast requires key to
        // be a String, and apply() does not wait for the disk write.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MainSharedPrefs", Context.MODE_PRIVATE).edit();
        editor.putInt((String) key, value);
        editor.apply();
    }
}
