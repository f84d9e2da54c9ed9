// Stands in for the SDL library's activity: records itself for getContext(); loads no native library and creates no surface.
package org.libsdl.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class SDLActivity extends Activity {
    private static SDLActivity singleton;

    public static Context getContext() {
        return singleton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singleton = this;
    }
}
