/*
 * Drives PlayGamesManager against the shared PlayGamesStandIn.INSTANCE and checks the callbacks
 * that the EngineTest shadows record. Tests set fields on that instance to choose each outcome.
 * setUp resumes a MainActivity through a kept controller and resets the service to an account that
 * is present and signed in, with two achievements. init() performs the silent sign-in for "me",
 * runs the looper and clears the list, so each test asserts only what follows. The service is one
 * static instance, so every field a test changes must be reset here.
 */
package com.hg.wreckfest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hg.coreframework.PlayGamesManager;

import games.PlayGamesStandIn;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class PlayGamesTest extends EngineTest {

    static final PlayGamesStandIn service = PlayGamesStandIn.INSTANCE;
    ActivityController<MainActivity> app;

    @Before
    public void setUp() throws Exception {
        // The controller is kept so tests can pause and resume the activity and reach its shadow.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        service.accountPresent = true;
        service.signedIn = true;
        service.achievements.clear();
        service.achievements.put("inc", new PlayGamesStandIn.Achievement(1, 8));
        service.achievements.put("std", new PlayGamesStandIn.Achievement(0, 1));
    }

    void init() {
        PlayGamesManager.init("me", 0, true);
        idle();
        calls.clear();
    }

    @Test
    public void initSignsInSilently() {
        PlayGamesManager.init("me", 0, true);
        idle();
        assertEquals("[fireOnSignIn[me], fireOnInitFinished[]]", calls.toString());
        // Player id and name are read from the service once sign-in succeeds.
        assertEquals("player-1", PlayGamesManager.getPlayerID());
        assertEquals("Player One", PlayGamesManager.getPlayerName());

        calls.clear();
        // With no account, sign-in fails, but initialisation still reports finished, in the same
        // order.
        service.accountPresent = false;
        PlayGamesManager.init("me", 0, true);
        idle();
        assertEquals("[fireOnSignInFailed[me], fireOnInitFinished[]]", calls.toString());

        // The account is signed out between sign-in and the player fetch: the fetch fails.
        calls.clear();
        service.accountPresent = true;
        PlayGamesManager.init("me", 0, true);
        service.signedIn = false;
        idle();
        assertEquals("[fireOnSignInFailed[me], fireOnInitFinished[]]", calls.toString());
    }

    @Test
    public void interactiveSignIn() {
        service.signedIn = false;
        init();
        // Before the looper runs, the two requests together record only one failure; after it
        // runs, only one success.
        PlayGamesManager.signIn();
        PlayGamesManager.signIn();
        assertEquals("[fireOnSignInFailed[me]]", calls.toString());
        idle();
        assertEquals("[fireOnSignInFailed[me], fireOnSignIn[me]]", calls.toString());
        calls.clear();
        // Once signed in, a request reports success at once, without a looper pass.
        PlayGamesManager.signIn();
        assertEquals("[fireOnSignIn[me]]", calls.toString());
    }

    @Test
    public void resumeSignsInAgain() {
        init();
        // Coming back to the foreground repeats the silent sign-in and its init callback.
        app.pause().resume();
        idle();
        assertEquals("[fireOnSignIn[me], fireOnInitFinished[]]", calls.toString());
    }

    @Test
    public void updateAchievement() {
        init();
        PlayGamesManager.updateAchievement("inc", 3, 8);
        PlayGamesManager.updateAchievement("std", 0, 1);
        idle();
        // Updates reach the service only after the looper runs.
        assertEquals(3, service.achievements.get("inc").currentSteps);
        assertEquals(1, service.achievements.get("std").state);
        assertFalse(PlayGamesManager.isAchievementCompleted("std"));
        // "std" moves to state 1 after 0 of 1 steps and to state 0 after 1 of 1, and only then
        // reads as completed. An unknown id neither throws nor counts as completed.
        PlayGamesManager.updateAchievement("std", 1, 1);
        PlayGamesManager.updateAchievement("unknown", 1, 1);
        idle();
        assertEquals(0, service.achievements.get("std").state);
        assertTrue(PlayGamesManager.isAchievementCompleted("std"));
        assertFalse(PlayGamesManager.isAchievementCompleted("unknown"));
    }

    @Test
    public void requestAchievements() {
        service.signedIn = false;
        init();
        PlayGamesManager.requestAchievements();
        // Without sign-in the request fails synchronously; the second init() signs in again before
        // the success case.
        assertEquals("[fireOnAchievementsFailed[me]]", calls.toString());
        calls.clear();
        service.signedIn = true;
        init();
        service.achievements.get("inc").currentSteps = 3;
        service.achievements.get("std").state = 0;
        PlayGamesManager.requestAchievements();
        idle();
        // The String[] holds id, percentage and completion flag for each achievement in turn.
        // Three of 8 steps shows as 37, so 37.5 is rounded down, and state 0 shows as 100 and
        // completed.
        assertEquals("[fireOnAchievementsReceived[me, [inc, 37, false, std, 100, true]]]", calls.toString());
    }

    @Test
    public void showAchievements() {
        init();
        ShadowActivity activity = shadowOf(app.get());
        PlayGamesManager.showAchievements();
        idle();
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        // The achievements screen is started for result with request code 5002.
        assertEquals(5002, started.requestCode);
        activity.receiveResult(started.intent, 1, null);
        PlayGamesManager.showAchievements();
        idle();
        // Result code 1 reports fireOnShowAchievementsFinished; result code 10001 reports
        // fireOnSignOut and clears the signed-in flag.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, 10001, null);
        assertEquals("[fireOnShowAchievementsFinished[me], fireOnSignOut[me]]", calls.toString());
        assertFalse(PlayGamesManager.isSignedIn());
    }

    @Test
    public void requestAvatar() throws Exception {
        service.signedIn = false;
        init();
        PlayGamesManager.requestAvatar();
        assertEquals("[fireOnAvatarFailed[me]]", calls.toString());
        calls.clear();
        service.signedIn = true;
        init();
        PlayGamesManager.requestAvatar();
        idle();
        // The recorded bytes must equal the icon file's contents in Arrays.toString form, which is
        // how record prints a byte[].
        assertEquals("[fireOnAvatarReceived[me, " + Arrays.toString(Files.readAllBytes(service.iconFile.toPath())) + "]]", calls.toString());
    }
}
