/*
 * Runnable that, for kind 0, opens InputActivity from the static MainActivity.instance to ask for
 * text labelled "Enter Text", with empty placeholder and initial text and a 16-character limit;
 * the answer arrives under request code 9002, and MainActivity.instance must be set before run()
 * is called.
 */
package ui;

import android.content.Intent;

import com.hg.wreckfest.InputActivity;
import com.hg.wreckfest.MainActivity;

public final class InputActivityLauncher implements Runnable {
    public final int kind;

    public InputActivityLauncher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any non-zero kind does nothing.
        if (this.kind != 0) {
            return;
        }
        Intent intent = new Intent(MainActivity.instance, InputActivity.class);
        intent.putExtra("intent_extra_label", "Enter Text");
        intent.putExtra("intent_extra_placeholder", "");
        intent.putExtra("intent_extra_text", "");
        intent.putExtra("intent_extra_max_characters", 16);
        MainActivity.instance.startActivityForResult(intent, 9002);
        return;
    }
}
