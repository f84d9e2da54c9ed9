/*
 * Exercises the three screens MainActivity starts for result, the preference helpers and the
 * thermal warning. Robolectric only records a started activity and does not launch it. So screen()
 * takes the intent MainActivity started, checks its request code and builds the screen from that
 * intent. back() hands the finished screen's result code and intent to MainActivity's
 * onActivityResult. Each test calls a show method, then screen(), acts on the views, then calls
 * back(), in that order. Request codes are 9001 for the assert screen, 9002 for text input and
 * 9003 for language select.
 */
package com.hg.wreckfest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hg.wreckfest.trial.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class ScreensTest extends EngineTest {

    /** Builds the screen MainActivity started, as Android does. */
    private static <T extends Activity> T screen(MainActivity main, Class<T> type, int request) {
        // The launch is only visible after the main looper has run.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to MainActivity. */
    private static void back(MainActivity main, Activity screen, int request) {
        // Checks that the user action finished the screen before its result is handed back.
        assertTrue(screen.isFinishing());
        shadowOf(main).callOnActivityResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void languageChoice() {
        MainActivity main = startApp();
        MainActivity.showLanguageSelect("Auto", "Cancel", "Select");
        LanguageSelectActivity screen = screen(main, LanguageSelectActivity.class, 9003);
        Button select = screen.findViewById(R.id.select);
        // Language rows use their index as view id: 0 is the automatic entry and 3 is Français.
        assertEquals("Auto", text(screen, 0));
        assertEquals("Français", text(screen, 3));
        // Select stays disabled until a row is clicked.
        assertFalse(select.isEnabled());
        screen.findViewById(3).performClick();
        assertTrue(select.isEnabled());
        select.performClick();
        back(main, screen, 9003);
        MainActivity.showLanguageSelect("Auto", "Cancel", "Select");
        screen = screen(main, LanguageSelectActivity.class, 9003);
        screen.findViewById(R.id.cancel).performClick();
        back(main, screen, 9003);
        // Select reports the chosen index, and Cancel reports -1.
        assertEquals("[fireOnLanguageSelected[3], fireOnLanguageSelected[-1]]", calls.toString());
    }

    @Test
    public void textInput() {
        MainActivity main = startApp();
        MainActivity.showTextInput();
        InputActivity screen = screen(main, InputActivity.class, 9002);
        assertEquals("Enter Text", text(screen, R.id.label));
        EditText field = screen.findViewById(R.id.text);
        field.append("hello");
        // This append contains a surrogate pair; the OK result carries only "hello", so none of
        // this append reached the field.
        field.append("go\uD83D\uDE00");
        screen.findViewById(R.id.ok).performClick();
        back(main, screen, 9002);
        MainActivity.showTextInput();
        screen = screen(main, InputActivity.class, 9002);
        field = screen.findViewById(R.id.text);
        field.append("0123456789abcdefgh");
        // Input is capped at 16 characters: of the 18 appended, only the first 16 are kept.
        assertEquals("0123456789abcdef", field.getText().toString());
        // Finishing without OK reports null text.
        screen.finish();
        back(main, screen, 9002);
        assertEquals("[fireOnTextEntered[hello], fireOnTextEntered[null]]", calls.toString());
    }

    @Test
    public void failedAssertion() {
        MainActivity main = startApp();
        MainActivity.showAssert("speed >= 0", "negative speed", "car.cpp", 42);
        AssertActivity screen = screen(main, AssertActivity.class, 9001);
        // Details put the condition, the message and file:line on separate lines.
        assertEquals("speed >= 0\nnegative speed\ncar.cpp:42", text(screen, R.id.details));
        screen.findViewById(R.id.ok).performClick();
        back(main, screen, 9001);
        // The callback gets the screen's result code, here -1, the value of Activity.RESULT_OK.
        assertEquals("[fireOnAssertClosed[-1]]", calls.toString());
    }

    @Test
    public void preferences() {
        MainActivity main = startApp();
        MainActivity.putPrefInt("laps", 5);
        MainActivity.putPrefInt("volume", 80);
        MainActivity.putPrefBool("vsync", true);
        main.setSharedPrefBool("save1", true);
        // The looper runs before the reads. Values land in the "MainSharedPrefs" file, and a key
        // never written reads false.
        idle();
        SharedPreferences prefs = main.getSharedPreferences("MainSharedPrefs", 0);
        assertEquals(5, prefs.getInt("laps", 0));
        assertEquals(80, prefs.getInt("volume", 0));
        assertTrue(main.getSharedPrefBool("vsync"));
        assertTrue(main.getSharedPrefBool("save1"));
        assertFalse(main.getSharedPrefBool("save2"));
    }

    @Test
    public void thermalStatus() {
        // The activity is recreated, so the checks below run against the second instance; only one
        // dialog may appear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        ShadowPowerManager power = shadowOf(main.getSystemService(PowerManager.class));
        power.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_MODERATE);
        idle();
        // Moderate status (2) reaches the engine but shows no dialog; severe status (3) shows the
        // thermal warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        power.setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.thermal_warning), shadowOf(dialog).getMessage().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("[fireOnThermalStatusChanged[2], fireOnThermalStatusChanged[3]]", calls.toString());
    }
}
