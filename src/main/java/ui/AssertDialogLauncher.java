/*
 * Runnable that opens AssertActivity for an assertion failure, carrying the expression, message,
 * source file and line as extras. The intent is built with the SDL context but started from the
 * stored MainActivity, so the result returns there under request code 9001.
 */
package ui;

import android.content.Intent;

import com.hg.wreckfest.AssertActivity;
import com.hg.wreckfest.MainActivity;

import org.libsdl.app.SDLActivity;

public final class AssertDialogLauncher implements Runnable {
    public final int line;
    public final String file;
    public final String message;

    public final MainActivity activity;
    public final String expression;

    public AssertDialogLauncher(MainActivity activity, String expression, String message, String file, int line) {
        this.activity = activity;
        this.expression = expression;
        this.message = message;
        this.file = file;
        this.line = line;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(SDLActivity.getContext(), AssertActivity.class);
        intent.putExtra("EXPR", this.expression);
        intent.putExtra("MSG", this.message);
        intent.putExtra("FILE", this.file);
        intent.putExtra("LINE", this.line);
        this.activity.startActivityForResult(intent, 9001);
    }
}
