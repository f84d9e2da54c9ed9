/*
 * Relays these events as static calls. onActivityResult passes requestCode as both the second and
 * the third argument of handleActivityResult.
 */
package playgames;

import android.app.Activity;
import android.content.Intent;

import com.hg.coreframework.PlayGamesManager;

/**
 * Passes MainActivity's resume and activity results on to PlayGamesManager.
 */
public final class ActivityListener {

    public void onResume() {
        PlayGamesManager.resume();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PlayGamesManager.handleActivityResult(activity, requestCode, requestCode, resultCode, data);
    }
}
