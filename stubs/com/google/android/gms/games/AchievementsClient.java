// Stands in for the Play Games AchievementsClient: apiClient runs its requests.
package com.google.android.gms.games;

import com.google.android.gms.games.internal.GamesApiClient;

public final class AchievementsClient {
    public final GamesApiClient apiClient;

    public AchievementsClient(GamesApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
