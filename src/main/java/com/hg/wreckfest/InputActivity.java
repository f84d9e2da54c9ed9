package com.hg.wreckfest;

import android.app.Activity;

/**
 * Asks the player for a line of text.
 */
public class InputActivity extends Activity {

    public static int NO_RESULT = -1;
}
