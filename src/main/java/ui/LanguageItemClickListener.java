/*
 * Click handler for a language choice: it enables the confirm button and records the clicked
 * view's id in activity.selectedId, which the confirm handler returns as the RESULT extra.
 */
package ui;

import android.view.View;
import android.widget.Button;

import com.hg.wreckfest.LanguageSelectActivity;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final Button confirmButton;

    public final LanguageSelectActivity activity;

    public LanguageItemClickListener(LanguageSelectActivity activity, Button button) {
        this.activity = activity;
        this.confirmButton = button;
    }

    @Override
    public final void onClick(View view) {
        this.confirmButton.setEnabled(true);
        this.activity.selectedId = view.getId();
    }
}
