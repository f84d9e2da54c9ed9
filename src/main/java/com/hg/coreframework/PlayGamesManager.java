package com.hg.coreframework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;

import androidx.emoji2.text.p_2;

import playgames.ActivityListener;
import app.zenvadex.ZenvaDexCallback;
import app.zenvadex.EmptyPlayerListener;
import app.zenvadex.PlayGamesCallback;
import app.zenvadex.PlayerSession;
import app.zenvadex.TaskCallback;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.AchievementRef;
import com.google.android.gms.games.internal.AuthenticatorClient;
import com.google.android.gms.games.internal.GamesApiClient;
import com.google.android.gms.games.internal.GamesSignInClientFactory;
import com.google.android.gms.games.internal.IncrementAchievementCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import handlers.TaskResultListener;

import listeners.TaskFailureListener;

import app.util.TaskCallbacks;

import games.AnnotatedData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import q2.g;

import common.Preconditions;

import com.hg.wreckfest.MainActivity;

import playgames.PlayGamesSdk;

import work.ActivityHolder;

/**
 * Manager that wraps access to the 'Google Play Games' api.
 */
public final class PlayGamesManager {

    public static final String INTENT_EXTRA_CALLBACK_ID = "callback.id";
    public static final String INTENT_EXTRA_REQUEST_CODE = "request.code";

    public static final String LOG_TAG = "Wreckfest_PlayGamesMgr";

    /**
     * Maps achievement ids to 1 once an unlock succeeds; a missing key reads as -1.
     */
    private static final String achievementCachePrefs = "ACH_SHARED_PREF";

    public static Uri playerIcon;
    private static int callbackIndex;
    private static Player player = null;
    /**
     * Set by every sign-in completion and cleared when the achievements UI returns 10001.
     */
    private static boolean isSignedIn = false;
    private static boolean playServicesAvailable = false;
    private static SharedPreferences achievementCache;
    /**
     * Keys come from callbackIndex, which is incremented before use, so the first key is 1.
     */
    private static final SparseArray<PlayerSession> callbackObjects = new SparseArray<>();
    /**
     * Stays empty until a player fetch succeeds; requestAvatar refuses to run while it is empty.
     */
    private static String playerId = "";
    private static String playerDisplayName = "";
    public static String userIdentifier;
    public static final ArrayList<Object> listenerCache = new ArrayList<>();

    /** Request code for the 'Google play game' sign in UI dialog. */
    public static final int RC_GOOGLEPLAY_SIGNIN = 5001;

    /** Request code for the 'Google play game' achievements UI dialog result. */
    public static final int RC_GOOGLEPLAY_ACHIEVEMENTS_UI = 5002;
    private static int popupGravity = 0;
    /**
     * True from the moment a sign-in starts until handleOnSignInComplete runs; while set,
     * signInInternal reports failure instead of starting another request.
     */
    private static boolean signInRequestActive;

    /**
     * The flag is raised before the request starts, so a second caller in between is rejected.
     * Completion goes through PlayGamesCallback with 0 for the silent path and 1 for the
     * interactive one.
     */
    private static void signIn(boolean isSilent, PlayerSession playCallback) {
        signInRequestActive = true;
        // init() must have run first, because it initializes PlayGamesSdk with the activity before any sign-in.
        Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", PlayGamesSdk.initialized);

        GamesSignInClient playGamesSignInClient = GamesSignInClientFactory.getGamesSignInClient(PlayGamesSdk.instance());
        if (isSilent) {
            AuthenticatorClient authenticatorClient = (AuthenticatorClient) playGamesSignInClient.authenticatorProvider.get();
            GamesSignInClient.signInSilently(playGamesSignInClient.application, authenticatorClient).addOnCompleteListener(new PlayGamesCallback(playCallback, 0));
        } else {
            GamesApiClient signInCall = new GamesApiClient(playGamesSignInClient, 2);
            GamesSignInClient.signIn(signInCall).addOnCompleteListener(new PlayGamesCallback(playCallback, 1));
        }
    }

    /**
     * Sign into google play game services.
     */
    public static void signIn() {
        PlayerSession playerCallback = new EmptyPlayerListener();
        signInInternal(playerCallback);
    }

    /**
     * Forwards the sign in result to the registered listener.
     */
    public static void notifySignIn(boolean isSignedIn) {
        fireSignInResult(isSignedIn);
    }

    private PlayGamesManager() {
    }

    /**
     * Each call yields a new, larger key, so earlier entries are never overwritten.
     */
    private static int addCallback(PlayerSession specificCallback) {
        callbackIndex += 1;
        callbackObjects.put(callbackIndex, specificCallback);
        return callbackIndex;
    }

    public static void onPlayerIdUpdated(PlayerSession callBack, boolean isFromSignInTask, Task task) {
        updatePlayerIdCompleted(callBack,isFromSignInTask,task);
    }

    public static void onUpdateAchievementFailed(Task task, Exception e) {
        logUpdateAchievementFailure(task,e);
    }

    public static void onShowAchievementsFailed(Exception exception) {
        fireShowAchievementsFailed(exception);
    }

    public static void onAchievementsLoaded(AnnotatedData annotatedData) {
        handleAchievements(annotatedData);

    }

    public static void resume() {
        onResume();
    }

    public static void onAvatarFailed(Exception exception) {
        fireAvatarFailed(exception);
    }

    /**
     * Hands the loaded player's icon bytes to the engine; a missing icon or a read error is
     * reported as a failure.
     */
    public static void onAvatarLoaded(Player loadedPlayer) {
        playerIcon = loadedPlayer.getIconImageUri();
        if (playerIcon == null) {
            fireAvatarFailed(null);
            return;
        }
        try (InputStream in = MainActivity.instance.getContentResolver().openInputStream(playerIcon)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            UserManager.fireOnAvatarReceived(userIdentifier, bytes.toByteArray());
        } catch (Exception e) {
            fireAvatarFailed(e);
        }
    }

    public static String getPlayerID() {
        return playerId;
    }

    public static String getPlayerName() {
        return playerDisplayName;
    }

    public static void onSignInComplete(PlayerSession callback, Task task) {
        handleSignInResult(callback,task);
    }

    /**
     * Only the achievements UI result is handled; the requestCode argument is not read and other
     * codes are ignored.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int code, int result, Intent data) {

        if (code == RC_GOOGLEPLAY_ACHIEVEMENTS_UI) {
            // A result of 10001 is treated as a sign-out: local state flips to signed out and
            // listeners are told.
            if (result == 10001) {
                isSignedIn = false;
                UserManager.fireOnSignOut(userIdentifier);
            } else {
                UserManager.fireOnShowAchievementsFinished(userIdentifier);
            }
        }
    }

    /**
     * The stored callback is only checked for presence; the outcome itself is reported through
     * notifySignIn.
     */
    private static void handleCallback(int specificCallbackId, boolean isSignedIn) {

        PlayerSession callback = callbackObjects.get(specificCallbackId);
        if (callback != null) {
            notifySignIn(isSignedIn);
        }
    }
    /**
     * The in-progress flag is cleared before any listener fires, so a sign-in started from a
     * listener is not rejected.
     */
    private static void handleOnSignInComplete(boolean isFromSignInTask, boolean isSignedIn, PlayerSession callback) {

        signInRequestActive = false;
        PlayGamesManager.isSignedIn = isSignedIn;
        // On success, listeners hear the result only after the player fetch in
        // updatePlayerIdCompleted.
        if (isSignedIn) {
            updatePlayerId(isFromSignInTask, callback);
        } else {
            if (callback != null) {
                notifySignIn(false);
            } else {

                UserManager.fireOnSignInFailed(userIdentifier);
            }

            // Only call on initFinish from the SignInTask call
            if (isFromSignInTask) {

                UserManager.fireOnInitFinished();
            }
        }
    }

    public static void onSilentSignInComplete(PlayerSession callback, Task task) {
        handleSilentSignInResult(callback, task);
    }

    /**
     * Initializes the manager.
     */
    public static void init(String identifier, int pGravity, boolean silentSignin) {

        // Must precede signIn below, which depends on this initialization.
        PlayGamesSdk.initialize(MainActivity.instance);
        userIdentifier = identifier;
        popupGravity = pGravity;
        // A gravity of 0 falls back to top, horizontally centred.
        if (pGravity == 0) {
            popupGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        // Availability is computed only here; every later check reads this cached value.
        playServicesAvailable = GoogleApiAvailability.INSTANCE.isGooglePlayServicesAvailable(MainActivity.instance, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0;

        ActivityHolder.listeners.add(new ActivityListener());
        // Silent sign-in with a null callback: the outcome goes straight to UserManager and
        // init-finished fires on completion.
        signIn(true,null);
        // The cache is wiped on every init, so only unlocks confirmed during this session count as
        // completed.
        achievementCache = MainActivity.instance.getSharedPreferences(achievementCachePrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = achievementCache.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Performs an achievement check if achievement is already unlocked.
     *
     * <b>Note:</b> The check uses the local cache of unlocked achievements.
     *
     * @param achievementId The achievement id to check.
     * @return True if completed.
     */
    public static boolean isAchievementCompleted(String achievementId) {

        if (!isPlayServicesApiAvailable()) {
            return false;
        }

        if (!isSignedIn()) {
            return false;
        }

        // -1 is the sentinel for an id that was never cached.
        return achievementCache.getInt(achievementId, -1) != -1;
    }

    private static boolean isGooglePlayGamesInstalled() {
        return true;
    }

    private static boolean isPlayServicesApiAvailable() {
        return playServicesAvailable;
    }

    public static boolean isSignedIn() {
        return isSignedIn;
    }

    public static void onRequestAchievementsFailed(Exception exception) {
        fireAchievementsFailed(exception);
    }

    public static void onAchievementUnlocked(String achievementId, Void taskVoid) {
        cacheUnlockedAchievement(achievementId, taskVoid);

    }

    /**
     * Reports the loaded achievements as triples of id, progress and completed flag.
     */
    private static void handleAchievements(AnnotatedData result) {
        try {
            AchievementBuffer achievementData = (AchievementBuffer) result.data;
            if (achievementData == null) {
                UserManager.fireOnAchievementsFailed(userIdentifier);
                return;
            }
            DataHolder achievementList = achievementData.dataHolder;
            // Three slots per achievement: id, progress and completed flag. For example, 4
            // achievements give 12 strings; a null list gives an empty array that is still
            // reported as received.
            String[] ids = new String[3 * (achievementList == null ? 0 : achievementList.rowCount)];

            for (int i = 0; i < (achievementList == null ? 0 : achievementList.rowCount); i++) {
                AchievementRef achievement = new AchievementRef(achievementList, i);
                String externalID = achievement.getString("external_achievement_id");
                int achievementType = achievement.getInteger("type");
                int achievementState = achievement.getInteger("state");
                String currentSteps = "0";

                // Type 1 is handled as incremental: progress becomes a truncated percentage, so 3
                // of 8 steps gives 37.
                if (achievementType == 1) {
                    float goalSteps = achievement.getTotalSteps();
                    float progressSteps = achievement.getCurrentSteps();
                    int percentage = (int) ((progressSteps / goalSteps) * 100);
                    currentSteps = String.valueOf(percentage);
                } else {
                    // For other types, state 0 means 100, and anything else stays at 0.
                    if (achievementState == 0)
                        currentSteps = "100";
                }

                // The completed flag depends only on state 0, whatever the type.
                boolean isCompleted = achievement.getInteger("state") == 0;

                int nIndex = i * 3;

                ids[nIndex] = externalID;
                ids[nIndex + 1] = currentSteps;
                ids[nIndex + 2] = isCompleted ? "true" : "false";
            }

            UserManager.fireOnAchievementsReceived(userIdentifier, ids);
        }
        catch (Exception e) {
            UserManager.fireOnAchievementsFailed(userIdentifier);
        }
    }

    /**
     * Reports the failure to the registered listener.
     *
     * @param exception The exception which was raised.
     */
    private static void fireAchievementsFailed(Exception exception) {
        UserManager.fireOnAchievementsFailed(userIdentifier);
    }

    /**
     * Reports the failure to the registered listener.
     *
     * @param exception The exception which was raised.
     */
    private static void fireAvatarFailed(Exception exception) {
        UserManager.fireOnAvatarFailed(userIdentifier);
    }

    /**
     * Reports the failure to the registered listener.
     *
     * @param exception The exception which was raised.
     */
    private static void fireShowAchievementsFailed(Exception exception) {
        UserManager.fireOnShowAchievementsFailed(userIdentifier);
    }

    /**
     * Handles the sign in results and forwards success or failure state to firing function.
     *
     * @param callback The callback object specifying the caller.
     * @param task The callback task.
     */
    private static void handleSilentSignInResult(PlayerSession callback, Task task) {

        // Counts as signed in only if the task succeeded and the result's isAuthenticated flag is set.
        // Short-circuiting keeps getResult from being called on a failed task, where it would
        // throw.
        boolean result = task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated;

        // true marks this as the silent path, so completion also fires init-finished.
        handleOnSignInComplete(true, result, callback);
    }

    /**
     * Handles the sign in results and forwards success or failure state to firing function.
     *
     * @param callback The callback object specifying the caller.
     * @param task The callback task.
     */
    private static void handleSignInResult(PlayerSession callback, Task task) {

        boolean result = task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated;

        // false, so the interactive path never fires init-finished.
        handleOnSignInComplete(false, result, callback);
    }

    /**
     * Reports the sign in outcome to the registered listener.
     *
     * @param isSignedIn Whether the user is signed in.
     */
    private static void fireSignInResult(boolean isSignedIn) {
        if (isSignedIn)
            UserManager.fireOnSignIn(userIdentifier);
        else
            UserManager.fireOnSignInFailed(userIdentifier);
    }

    private static void logUpdateAchievementFailure(Task task, Exception e) {
        Log.e(LOG_TAG,"PlayGamesManager::updateAchievement: Failed unlocking Cancelled: '"
            + task.isCanceled()
            + "' Message: '"
            + e.getMessage()
            + "'");
    }

    /**
     * Writes only when the id is not cached yet, so a repeated unlock leaves the entry as it is.
     */
    private static void cacheUnlockedAchievement(String achievementId, Void taskVoid) {
        if (achievementCache.getInt(achievementId, -1) < 0) {
            SharedPreferences.Editor editor = achievementCache.edit();
            editor.putInt(achievementId, 1);
            editor.apply();
        }
    }

    private static void updatePlayerIdCompleted(PlayerSession callback, boolean isFromSignInTask,
                                                Task task) {
        // A failed fetch, a null result or a false isDataValid() counts as a failed sign-in.
        if (task.isSuccessful() && task.getResult() != null && ((Player) task.getResult()).isDataValid()) {
            // Name and icon are refreshed only when the id changes; the same player keeps the
            // previous values.
            if (!playerId.equals(((Player)task.getResult()).getPlayerId())) {
                playerId = ((Player)task.getResult()).getPlayerId();
                playerIcon = ((Player)task.getResult()).getIconImageUri();
                playerDisplayName = ((Player)task.getResult()).getDisplayName();
            }
            // Both branches end in the same UserManager event, because fireSignInResult forwards
            // to it.
            if (callback != null) {
                fireSignInResult(true);
            } else
                UserManager.fireOnSignIn(userIdentifier);
        } else {
            if (callback != null) {
                fireSignInResult(false);
            } else
                UserManager.fireOnSignInFailed(userIdentifier);

        }

        // Only call on initFinish from the SignInTask call
        if (isFromSignInTask)
            UserManager.fireOnInitFinished();
    }

    /**
     * Signs in silently again when resuming while signed in.
     */
    private static void onResume() {
        // Re-runs the silent sign-in only when already signed in. Its completion takes the silent
        // path, so init-finished fires again.
        if ( playServicesAvailable && isSignedIn() ) {
            signIn(true,null);
        }
    }
    /**
     * Requests all achievements of the signed in user.
     *
     * Success or failure is reported through the 'UserManager'.
     */
    public static void requestAchievements() {
        if (!isPlayServicesApiAvailable()) {
            UserManager.fireOnAchievementsFailed(userIdentifier);
            return;
        }

        if (!isSignedIn()) {
            UserManager.fireOnAchievementsFailed(userIdentifier);
            return;
        }

        AchievementsClient achievementsClient = PlayGames.getAchievementsClient();
        // Success is delivered on the main thread, and the result is handed to
        // TaskResultListener(7).
        Task task = achievementsClient.apiClient.runRequest(new g(11));
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new TaskResultListener(7));
        task.addOnFailureListener(new TaskResultListener(8));
    }


    /*
    * Requests the player's avatar.
     */
    public static void requestAvatar() {
        if (!isPlayServicesApiAvailable()) {
            UserManager.fireOnAvatarFailed(userIdentifier);
            return;
        }

        // Needs both a signed-in state and a player id from an earlier successful fetch.
        if (isSignedIn() && (!playerId.isEmpty())) {

            Preconditions.checkState(
                    "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesSdk.initialized);
            Application application = PlayGamesSdk.instance();
            GamesSignInClient playGamesClient = GamesSignInClientFactory.getGamesSignInClient(application);

            p_2 getPlayerRequest = new p_2(playerId, 6, false);
            Task task = new GamesApiClient(playGamesClient, 0).runRequest(getPlayerRequest);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new g(3));
            task.addOnFailureListener(new TaskResultListener(5));

        } else {
            UserManager.fireOnAvatarFailed(userIdentifier);
        }
    }

    /**
     * Launches the standard 'Google play game's' achievement activity.
     */
    public static void showAchievements() {
        if (!isPlayServicesApiAvailable()) {
            UserManager.fireOnShowAchievementsFailed(userIdentifier);
            return;
        }

        if (!isSignedIn()) {

            UserManager.fireOnShowAchievementsFailed(userIdentifier);
            return;
        }

        Task achievementsIntentTask =
                PlayGames
                        .getAchievementsClient()
                        .apiClient
                        .runRequest(g.ACHIEVEMENTS_INTENT);

        // The intent result is handled by TaskCallbacks(4) on the main thread.
        achievementsIntentTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new TaskCallbacks(4));
        achievementsIntentTask.addOnFailureListener(new TaskResultListener(6));
    }

    /**
     * Sign into google play game services.
     *
     * @param callback Callback for function execution.
     */
    private static void signInInternal(PlayerSession callback) {
        // The order matters: a pending request is rejected first, and being already signed in
        // reports success without a new request.
        if (signInRequestActive) {
            notifySignIn(false);
        }
        else if (!isGooglePlayGamesInstalled()) {
            notifySignIn(false);
        } else if (!isPlayServicesApiAvailable()) {
            notifySignIn(false);
        } else if (isSignedIn()) {
            notifySignIn(true);
        } else {
            signIn(false,callback);
            signInRequestActive = true;
        }
    }

    /**
     * Updates an achievement. If maxSteps is not 1 the steps are passed on as they are;
     * otherwise the achievement is unlocked once steps reaches maxSteps and it is not yet
     * cached as unlocked.
     *
     * @param achievementId The id of the achievement.
     * @param steps The amount of steps.
     * @param maxSteps Max achievement steps for incremental achievements.
     */
    public static void updateAchievement(String achievementId, int steps, int maxSteps) {
        if (!isPlayServicesApiAvailable()) {
            return;
        }

        if (!isSignedIn()) {
            return;
        }

        // Any maxSteps other than 1, including 0 or negative values, passes the steps through
        // unchanged, and the outcome is not observed.
        if (maxSteps != 1) {

            AchievementsClient achievementsClient = PlayGames.getAchievementsClient();
            // Pass on the steps of an incremental achievement.
            IncrementAchievementCall updateCall= new IncrementAchievementCall(achievementId, steps);
            achievementsClient.apiClient.runRequest(updateCall);
            // Ignore result.
            return;
        }
        // With maxSteps 1, an unlock is sent only for steps of at least 1.
        if (steps >= maxSteps) {

           // Ids already cached as unlocked are not sent again.
           if (achievementCache.getInt(achievementId, -1) == -1) {
               AchievementsClient achievementsClient = PlayGames.getAchievementsClient();
               ZenvaDexCallback onUnlockedCall = new ZenvaDexCallback(achievementId,4);
               p_2 updateCall = new p_2(achievementId,3,false);

               Task unlockTask =achievementsClient.apiClient.runRequest(updateCall);
               TaskFailureListener onFailedCallback= new TaskFailureListener(1,unlockTask);
               unlockTask.addOnFailureListener(onFailedCallback);
               unlockTask.addOnSuccessListener(onUnlockedCall);
           }
        }
    }

    /**
     * Process the authentication result and, if successful, set the player ID.
     *
     * @param isSilentCall Whether the sign in is silent or not.
     * @param callback The callback object specifying the caller.
     *
     */
    private static void updatePlayerId(boolean isSilentCall, PlayerSession callback) {
        // handleOnSignInComplete only calls this after a success, so this branch acts as a guard.
        // isSilentCall receives the isFromSignInTask value.
        if (!isSignedIn) {
            if (callback != null) {
                fireSignInResult(false);
            } else

                UserManager.fireOnSignInFailed(userIdentifier);

            // Only call on initFinish from the SignInTask call
            if (isSilentCall)

                UserManager.fireOnInitFinished();

            return;
        }

        Preconditions.checkState(
                "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                PlayGamesSdk.initialized);
        Application application = PlayGamesSdk.instance();
        GamesSignInClient playGamesClient = GamesSignInClientFactory.getGamesSignInClient(application);
        Task playerIdTask =  new GamesApiClient(playGamesClient, 0).runRequest(g.CURRENT_PLAYER);
        // The callback and path flag travel with the player fetch to its completion handler.
        playerIdTask.addOnCompleteListener(new TaskCallback(callback,isSilentCall));
    }
}
