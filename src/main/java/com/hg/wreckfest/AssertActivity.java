package com.hg.wreckfest;

import android.app.Activity;

/**
 * Shows a failed assertion.
 */
public class AssertActivity extends Activity {
}
