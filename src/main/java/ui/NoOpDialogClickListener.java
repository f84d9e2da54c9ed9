package ui;

import android.content.DialogInterface;

import com.hg.wreckfest.MainActivity;

/**
 * Clicking adds no behaviour of its own beyond reading MainActivity.instance.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity instance = MainActivity.instance;
    }
}
