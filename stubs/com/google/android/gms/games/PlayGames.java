// Stands in for the Play Games entry point for the achievements client.
package com.google.android.gms.games;

import com.google.android.gms.games.internal.GamesApiClient;
import com.google.android.gms.games.internal.GamesSignInClientFactory;

import playgames.PlayGamesSdk;

public final class PlayGames {
    private PlayGames() {
    }

    public static AchievementsClient getAchievementsClient() {
        return new AchievementsClient(new GamesApiClient(GamesSignInClientFactory.getGamesSignInClient(PlayGamesSdk.instance()), 1));
    }
}
