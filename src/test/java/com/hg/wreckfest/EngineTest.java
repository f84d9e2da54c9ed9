/*
 * Replaces each engine callback that the app's classes declare with a shadow method that only
 * appends the callback's name and arguments to one static list, so tests can assert the exact
 * sequence the engine would have received. Subclasses inherit the runner, the instrumented
 * packages and all five shadows from the annotations on this class. Before each test the list and
 * the static state of ActivityHolder, PlayGamesManager and ZenvaDexManager are reset, because that
 * state outlives a single test. Tests then start MainActivity, play the engine's calls, and drain
 * the main looper before reading the list; billing tests also wait for the billing background
 * executor.
 */
package com.hg.wreckfest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.hg.coreframework.PlayGamesManager;
import com.hg.coreframework.UserManager;
import com.hg.coreframework.ZenvaDexManager;
import com.hg.wreckfest.billing.GoogleBilling;
import com.hg.wreckfest.billing.SamsungBilling;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import work.ActivityHolder;

/**
 * The native engine's stand-in: a recording shadow per class that declares natives, and helpers
 * that play the engine's calls (JNI reaches private statics too) and run the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.hg.coreframework", "com.hg.wreckfest"},
        shadows = {EngineTest.Zenva.class, EngineTest.User.class, EngineTest.Google.class, EngineTest.Samsung.class, EngineTest.Main.class})
public abstract class EngineTest {

    /** Each engine callback received, as its name and arguments. */
    public static final List<String> calls = new ArrayList<>();

    // The entry is the name followed by Arrays.deepToString of the arguments. For example,
    // record("fireOnSignIn", "me") gives "fireOnSignIn[me]", and a call with no arguments gives
    // "fireOnInitFinished[]". Nested String[] or byte[] arguments print their elements rather than
    // an identity hash. Tests compare these strings exactly, so changing the format breaks every
    // expected string.
    static void record(String name, Object... args) {
        String call = name + Arrays.deepToString(args);
        calls.add(call);
        System.out.println("engine <- " + call);
    }

    /** Each test starts as a fresh process would: no callbacks, no Play Games sign-in or listeners, no cloud saves. */
    @Before
    public void freshProcess() throws Exception {
        // The list is static, so without clearing it a test would see callbacks left by earlier
        // tests.
        calls.clear();
        ActivityHolder.listeners.clear();
        // The sign-in flags and player id are private statics, set back to their fresh values by
        // reflection.
        setField(PlayGamesManager.class, "isSignedIn", false);
        setField(PlayGamesManager.class, "signInRequestActive", false);
        setField(PlayGamesManager.class, "playerId", "");
        // The cloud save map and conflict queue are emptied in place through the objects their
        // fields hold; the fields themselves are not replaced.
        setField(ZenvaDexManager.class, "isInitialized", false);
        ((Map) field(ZenvaDexManager.class, "cloudSaves")).clear();
        ((Collection) field(ZenvaDexManager.class, "conflictQueue")).clear();
    }

    public static MainActivity startApp() {
        // setup() takes MainActivity through create, start, post-create, resume and visible, so
        // the returned activity is resumed.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void idle() {
        // Runs the tasks due on the main looper; callbacks the app posts are not recorded until
        // this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the billing client's background thread until both are done. */
    public static void settle() throws Exception {
        // Each pass drains the main looper, then submits an empty task to the billing executor and
        // blocks on get() until it has run. The loop repeats while that background work has posted
        // more tasks to the main looper, so neither side is left holding work the other started.
        do {
            idle();
            BillingClientImpl.background.submit(() -> null).get();
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Calls a static method as the engine does, whatever its access. */
    public static Object call(Class<?> type, String name, Object... args) throws Exception {
        // Matches on name and argument count only and returns the first hit in getDeclaredMethods
        // order, which Java leaves unspecified, so two overloads with the same arity are
        // ambiguous. Only methods declared by the given class itself are searched.
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                // invoke(null, ...) works only for static methods; an exception thrown inside
                // arrives wrapped in InvocationTargetException.
                return method.invoke(null, args);
            }
        }
        // Reached when no declared method has this name and arity.
        throw new NoSuchMethodException(name);
    }

    // Reads a static field declared by exactly this class, whatever its access; get(null) is valid
    // only for static fields.
    public static Object field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    // Writes a static field whatever its access; a primitive field is set from the boxed value, so
    // passing false works for a boolean.
    public static void setField(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // Each method replaces the ZenvaDexManager method of the same signature and only records the
    // call, so none of the real method's code runs.
    @Implements(ZenvaDexManager.class)
    public static class Zenva {
        @Implementation
        protected static void fireOnAccountStatusReceived(int status, int statusCode, String message, int additionalInfo) {
            record("fireOnAccountStatusReceived", status, statusCode, message, additionalInfo);
        }

        @Implementation
        protected static void fireOnInitFinished(int status, int statusCode, String message) {
            // Shares its name with UserManager's fireOnInitFinished; the two entries differ only
            // by their arguments, three values in the brackets here against none there.
            record("fireOnInitFinished", status, statusCode, message);
        }

        @Implementation
        protected static void fireOnRefreshFinished(int status, int statusCode, String message) {
            record("fireOnRefreshFinished", status, statusCode, message);
        }

        @Implementation
        protected static void fireOnSaveDeleted(int status, int statusCode, String message, String token) {
            record("fireOnSaveDeleted", status, statusCode, message, token);
        }

        @Implementation
        protected static void fireOnSaveSaved(int status, int statusCode, String message, String token) {
            record("fireOnSaveSaved", status, statusCode, message, token);
        }
    }

    @Implements(UserManager.class)
    public static class User {
        @Implementation
        protected static void fireOnSignIn(String id) {
            record("fireOnSignIn", id);
        }

        @Implementation
        protected static void fireOnSignInFailed(String id) {
            record("fireOnSignInFailed", id);
        }

        @Implementation
        protected static void fireOnSignOut(String id) {
            record("fireOnSignOut", id);
        }

        @Implementation
        protected static void fireOnInitFinished() {
            record("fireOnInitFinished");
        }

        @Implementation
        protected static void fireOnAchievementsReceived(String id, String[] achievements) {
            // The String[] is expanded element by element in the entry.
            record("fireOnAchievementsReceived", id, achievements);
        }

        @Implementation
        protected static void fireOnAchievementsFailed(String id) {
            record("fireOnAchievementsFailed", id);
        }

        @Implementation
        protected static void fireOnAvatarReceived(String id, byte[] image) {
            // The image is recorded as its list of byte values, which PlayGamesTest compares with
            // the icon file's bytes.
            record("fireOnAvatarReceived", id, image);
        }

        @Implementation
        protected static void fireOnAvatarFailed(String id) {
            record("fireOnAvatarFailed", id);
        }

        @Implementation
        protected static void fireOnShowAchievementsFailed(String id) {
            record("fireOnShowAchievementsFailed", id);
        }

        @Implementation
        protected static void fireOnShowAchievementsFinished(String id) {
            record("fireOnShowAchievementsFinished", id);
        }
    }

    // Unlike the other shadows, these replace instance methods, so every GoogleBilling object
    // routes its callbacks through here.
    @Implements(GoogleBilling.class)
    public static class Google {
        @Implementation
        protected void fireOnDlcInformationReceived(String id, String price, String basePrice, boolean redeemed) {
            record("fireOnDlcInformationReceived", id, price, basePrice, redeemed);
        }

        @Implementation
        protected void firePurchaseComplete() {
            record("firePurchaseComplete");
        }

        @Implementation
        protected void fireDlcPending(String id) {
            record("fireDlcPending", id);
        }

        @Implementation
        protected void fireDlcPurchased(String id) {
            record("fireDlcPurchased", id);
        }

        @Implementation
        protected void fireBillingError(int reason, String id) {
            record("fireBillingError", reason, id);
        }
    }

    // Entries carry a "samsung." prefix so they stay distinct from GoogleBilling's callbacks of
    // the same names.
    @Implements(SamsungBilling.class)
    public static class Samsung {
        @Implementation
        protected void fireOnDlcInformationReceived(String id, String price, String currency, boolean onSale) {
            record("samsung.fireOnDlcInformationReceived", id, price, currency, onSale);
        }

        @Implementation
        protected void firePurchaseComplete() {
            record("samsung.firePurchaseComplete");
        }

        @Implementation
        protected void fireDlcPending(String id) {
            record("samsung.fireDlcPending", id);
        }

        @Implementation
        protected void fireDlcPurchased(String id) {
            record("samsung.fireDlcPurchased", id);
        }

        @Implementation
        protected void fireBillingError(int reason, String id) {
            record("samsung.fireBillingError", reason, id);
        }
    }

    /** Extends ShadowActivity, as Robolectric wants of a shadow of an Activity subclass. */
    @Implements(MainActivity.class)
    public static class Main extends ShadowActivity {
        @Implementation
        protected static void fireOnLanguageSelected(int id) {
            record("fireOnLanguageSelected", id);
        }

        @Implementation
        protected static void fireOnTextEntered(String text) {
            record("fireOnTextEntered", text);
        }

        @Implementation
        protected static void fireOnAssertClosed(int resultCode) {
            record("fireOnAssertClosed", resultCode);
        }

        @Implementation
        protected static void fireOnThermalStatusChanged(int status) {
            record("fireOnThermalStatusChanged", status);
        }
    }
}
