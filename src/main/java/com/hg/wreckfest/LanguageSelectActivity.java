package com.hg.wreckfest;

import android.app.Activity;

/**
 * Lets the player choose the game's language.
 */
public class LanguageSelectActivity extends Activity {

    public static int DEFAULT_ID = -1;

    public int selectedId = DEFAULT_ID;
}
