package ui;

import android.content.Intent;
import android.view.View;

import com.hg.wreckfest.LanguageSelectActivity;

/**
 * kind 0 confirms the current selection. Any other kind cancels.
 */
public final class LanguageSelectButtonListener implements View.OnClickListener {
    public final int kind;
    public final LanguageSelectActivity activity;

    public LanguageSelectButtonListener(LanguageSelectActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View viewId) {
        int kind = this.kind;
        LanguageSelectActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = LanguageSelectActivity.DEFAULT_ID;
                activity.getClass();
                // Returns the selected id in the RESULT extra with result code -1, which is
                // RESULT_OK.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.putExtra("RESULT", activity.selectedId);
                activity.setResult(-1, intent);
                activity.finish();
                return;
            default:
                int i2 = LanguageSelectActivity.DEFAULT_ID;
                // Finishes without setResult, so the caller receives the default cancelled result.
                activity.finish();
                return;
        }
    }
}
