/*
 * Builds the language list at runtime with one more item than the languages array holds, and
 * labels the select and cancel buttons from the intent's extras. The listener classes receive this
 * activity, and selectedId starts at DEFAULT_ID.
 */
package com.hg.wreckfest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hg.wreckfest.trial.R;

import ui.LanguageItemClickListener;
import ui.LanguageSelectButtonListener;

/**
 * Lets the player choose the game's language: item 0 is autodetect, item n the n-th of the
 * languages array; the tapped item's id is the result.
 */
public class LanguageSelectActivity extends Activity {

    /**
     * This is -1, the same value MainActivity passes to the engine when no language result
     * arrives.
     */
    public static int DEFAULT_ID = -1;

    public int selectedId = DEFAULT_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_select);
        Button select = findViewById(R.id.select);
        select.setText(getIntent().getStringExtra("SELECT"));
        select.setOnClickListener(new LanguageSelectButtonListener(this, 0));
        Button cancel = findViewById(R.id.cancel);
        cancel.setText(getIntent().getStringExtra("CANCEL"));
        cancel.setOnClickListener(new LanguageSelectButtonListener(this, 1));
        String[] languages = getResources().getStringArray(R.array.languages);
        LinearLayout list = findViewById(R.id.languages);
        // The bound is inclusive. With 3 languages this creates ids 0 to 3, where id 0 is labelled
        // from AUTODETECT and id 3 shows languages[2].
        for (int id = 0; id <= languages.length; id++) {
            TextView item = new TextView(this);
            item.setId(id);
            item.setText(id == 0 ? getIntent().getStringExtra("AUTODETECT") : languages[id - 1]);
            item.setOnClickListener(new LanguageItemClickListener(this, select));
            // Inserting at position id puts the items in id order.
            list.addView(item, id);
        }
    }
}
