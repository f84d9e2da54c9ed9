/*
 * Puts the intent's EXPR, MSG and FILE:LINE extras on separate lines in the details view, and
 * finishes with RESULT_OK when ok is tapped.
 */
package com.hg.wreckfest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hg.wreckfest.trial.R;

/**
 * Shows a failed assertion.
 */
public class AssertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assert_failed);
        // A missing string extra is shown as null, and a missing LINE as 0.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.details)).setText(intent.getStringExtra("EXPR") + "\n" + intent.getStringExtra("MSG")
                + "\n" + intent.getStringExtra("FILE") + ":" + intent.getIntExtra("LINE", 0));
        findViewById(R.id.ok).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
