package ui;

import android.content.DialogInterface;


/**
 * Clicking adds no behaviour of its own.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
