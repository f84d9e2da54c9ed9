/*
 * Declares the native entry points through which Java code hands Play Games results to the engine.
 * Every member is static and the private constructor blocks instances. All but fireOnInitFinished
 * take an identifier. Achievements arrive as a string array and an avatar as raw image bytes.
 */
package com.hg.coreframework;

/**
 * The engine's callbacks for the Play Games events that PlayGamesManager reports; the native
 * engine implements them.
 */
public final class UserManager {

    private UserManager() {
    }

    public static native void fireOnSignIn(String identifier);

    public static native void fireOnSignInFailed(String identifier);

    public static native void fireOnSignOut(String identifier);

    public static native void fireOnInitFinished();

    public static native void fireOnAchievementsReceived(String identifier, String[] achievements);

    public static native void fireOnAchievementsFailed(String identifier);

    public static native void fireOnAvatarReceived(String identifier, byte[] image);

    public static native void fireOnAvatarFailed(String identifier);

    public static native void fireOnShowAchievementsFailed(String identifier);

    public static native void fireOnShowAchievementsFinished(String identifier);
}
