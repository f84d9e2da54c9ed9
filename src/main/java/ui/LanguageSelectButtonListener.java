/*
 * Handles the language screen's two buttons by kind: kind 0 confirms the choice, using the id that
 * the item click listener stored in activity.selectedId, and any other kind closes the screen.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hg.wreckfest.LanguageSelectActivity;

public final class LanguageSelectButtonListener implements View.OnClickListener {
    public final int kind;
    public final LanguageSelectActivity activity;

    public LanguageSelectButtonListener(LanguageSelectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LanguageSelectActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Returns the selected id in the RESULT extra with RESULT_OK.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra("RESULT", activity.selectedId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            default:
                // Finishing without setResult leaves the activity's default RESULT_CANCELED result
                // for the caller.
                activity.finish();
                return;
        }
    }
}
