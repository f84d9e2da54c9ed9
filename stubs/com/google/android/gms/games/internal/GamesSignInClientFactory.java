// Stands in for the Play Games sign-in client factory.
package com.google.android.gms.games.internal;

import android.app.Application;

import com.google.android.gms.games.GamesSignInClient;

public final class GamesSignInClientFactory {
    private GamesSignInClientFactory() {
    }

    public static GamesSignInClient getGamesSignInClient(Application application) {
        return new GamesSignInClient(application);
    }
}
