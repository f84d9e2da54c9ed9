package com.hg.wreckfest;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.ArrayList;

import org.libsdl.app.SDLActivity;

import playgames.ActivityListener;

import ui.BooleanPreferenceWriter;
import ui.ThermalStatusListener;

import work.ActivityHolder;

/**
 * The activity the host starts. The engine calls its static methods from its own thread.
 */
public class MainActivity extends SDLActivity {

    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getSystemService(PowerManager.class).addThermalStatusListener(new ThermalStatusListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    }

    public static void dispatchThermalStatus(MainActivity activity, int status) {
    }

    public boolean getSharedPrefBool(String key) {
        return getSharedPreferences("MainSharedPrefs", 0).getBoolean(key, false);
    }

    public void setSharedPrefBool(String key, boolean value) {
        runOnUiThread(new BooleanPreferenceWriter(this, key, value));
    }
}
