/*
 * Shows a label, a hint and an edit field filled from the intent's extras, and returns the edited
 * text under intent_extra_text when ok is tapped.
 */
package com.hg.wreckfest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.hg.wreckfest.trial.R;

import ui.InputTextFilter;

/**
 * Asks the player for a line of text.
 */
public class InputActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.label)).setText(intent.getStringExtra("intent_extra_label"));
        EditText text = findViewById(R.id.text);
        text.setHint(intent.getStringExtra("intent_extra_placeholder"));
        // Typed text passes through InputTextFilter first and is then capped at
        // intent_extra_max_characters, which is 16 when the extra is absent.
        text.setFilters(new InputFilter[] {new InputTextFilter(),
                new InputFilter.LengthFilter(intent.getIntExtra("intent_extra_max_characters", 16))});
        // The filters are set first, so the initial text is also filtered and cut to the length
        // limit.
        text.setText(intent.getStringExtra("intent_extra_text"));
        findViewById(R.id.ok).setOnClickListener(v -> {
            // The text is read when ok is tapped. MainActivity reads this same extra when handling
            // request code 9002.
            setResult(RESULT_OK, new Intent().putExtra("intent_extra_text", text.getText().toString()));
            finish();
        });
    }
}
