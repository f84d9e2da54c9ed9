/*
 * Plays the start-up sequence once. MainActivity must set itself as MainActivity.instance and
 * register exactly one thermal status listener. Then the Play Games, Zenva and billing
 * initialisation run, and settle() drains both the looper and the billing thread.
 */
package com.hg.wreckfest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;

import com.hg.coreframework.PlayGamesManager;
import com.hg.coreframework.ZenvaDexManager;
import com.hg.wreckfest.billing.Billing;

import games.PlayGamesStandIn;

import org.junit.Test;

/**
 * Starts the app as Android does and plays the engine's opening calls, printing each callback
 * the engine receives.
 */
public class StartApp extends EngineTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        assertSame(activity, MainActivity.instance);
        assertEquals(1, shadowOf(activity.getSystemService(PowerManager.class)).getThermalStatusListeners().size());
        PlayGamesStandIn.INSTANCE.signedIn = true;
        PlayGamesManager.init("player", 0, true);
        // Called by reflection, the way the engine reaches it.
        call(ZenvaDexManager.class, "init");
        Billing.init();
        settle();
        // Only the first three entries are checked: Zenva's init finishes first, then the Play
        // Games sign-in and its init callback.
        assertEquals("[fireOnInitFinished[1, 0, ], fireOnSignIn[player], fireOnInitFinished[]]", calls.subList(0, 3).toString());
    }
}
