/*
 * Bridges the native engine and Android. The static show and putPref methods, called from the
 * engine's thread, post launcher or writer tasks to the UI thread through the instance set in
 * onCreate, and the native fire methods send results back. onActivityResult first passes each
 * result to the listeners in ActivityHolder, then maps request codes 9001, 9002 and 9003 to the
 * assert, text and language callbacks. A thermal listener stays registered from onCreate to
 * onDestroy, and statuses reach the engine through dispatchThermalStatus.
 */
package com.hg.wreckfest;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.ArrayList;

import com.hg.wreckfest.trial.R;

import org.libsdl.app.SDLActivity;

import playgames.ActivityListener;

import ui.ActivityLaunchTask;
import ui.AssertDialogLauncher;
import ui.BooleanPreferenceWriter;
import ui.InputActivityLauncher;
import ui.NoOpDialogClickListener;
import ui.PreferenceWriter;
import ui.ThermalStatusListener;

import work.ActivityHolder;

/**
 * The activity the host starts. The engine calls its static methods from its own thread.
 */
public class MainActivity extends SDLActivity {

    /**
     * This is set in onCreate, and the static methods dereference it, so calling them before then
     * throws a NullPointerException.
     */
    public static MainActivity instance;

    private ThermalStatusListener thermalListener;

    public static native void fireOnLanguageSelected(int id);

    public static native void fireOnTextEntered(String text);

    public static native void fireOnAssertClosed(int resultCode);

    public static native void fireOnThermalStatusChanged(int status);

    public static void showLanguageSelect(String autodetect, String cancel, String select) {
        instance.runOnUiThread(new ActivityLaunchTask(instance, autodetect, cancel, select, 0));
    }

    public static void showTextInput() {
        instance.runOnUiThread(new InputActivityLauncher(0));
    }

    public static void showAssert(String expression, String message, String file, int line) {
        instance.runOnUiThread(new AssertDialogLauncher(instance, expression, message, file, line));
    }

    public static void putPrefInt(String key, int value) {
        instance.runOnUiThread(new PreferenceWriter(instance, key, value));
    }

    public static void putPrefBool(String key, boolean value) {
        instance.runOnUiThread(new BooleanPreferenceWriter(instance, key, value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        thermalListener = new ThermalStatusListener(this);
        // This registration is paired with the removal in onDestroy.
        getSystemService(PowerManager.class).addThermalStatusListener(thermalListener);
    }

    @Override
    protected void onDestroy() {
        getSystemService(PowerManager.class).removeThermalStatusListener(thermalListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loop runs over a copy, so a listener can add or remove itself from
        // ActivityHolder.listeners without a ConcurrentModificationException.
        for (ActivityListener listener : new ArrayList<>(ActivityHolder.listeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityListener listener : new ArrayList<>(ActivityHolder.listeners)) {
            listener.onActivityResult(this, requestCode, resultCode, data);
        }
        // ok needs both RESULT_OK and a non-null intent. A cancelled activity therefore yields
        // null text or DEFAULT_ID.
        boolean ok = resultCode == RESULT_OK && data != null;
        if (requestCode == 9001) {
            // The assert's result code is passed on unchanged, whether it is ok or not.
            fireOnAssertClosed(resultCode);
        } else if (requestCode == 9002) {
            fireOnTextEntered(ok ? data.getStringExtra("intent_extra_text") : null);
        } else if (requestCode == 9003) {
            // An accepted result that has no RESULT extra also yields DEFAULT_ID, -1.
            fireOnLanguageSelected(ok ? data.getIntExtra("RESULT", LanguageSelectActivity.DEFAULT_ID) : LanguageSelectActivity.DEFAULT_ID);
        }
    }

    public static void dispatchThermalStatus(MainActivity activity, int status) {
        fireOnThermalStatusChanged(status);
        // The engine hears every status, but the dialog appears only at SEVERE or worse: SEVERE,
        // CRITICAL, EMERGENCY and SHUTDOWN.
        if (status >= PowerManager.THERMAL_STATUS_SEVERE) {
            new AlertDialog.Builder(activity).setMessage(R.string.thermal_warning)
                    .setPositiveButton(android.R.string.ok, new NoOpDialogClickListener()).show();
        }
    }

    public boolean getSharedPrefBool(String key) {
        // Mode 0 is MODE_PRIVATE, and the method returns false when the key is absent.
        return getSharedPreferences("MainSharedPrefs", 0).getBoolean(key, false);
    }

    public void setSharedPrefBool(String key, boolean value) {
        // Unlike the static putPrefBool, this writes through this activity rather than through
        // instance.
        runOnUiThread(new BooleanPreferenceWriter(this, key, value));
    }
}
