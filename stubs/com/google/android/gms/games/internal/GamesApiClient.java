// Stands in for the Play Games API client: runRequest runs a request; kind 2 is the interactive sign-in call.
package com.google.android.gms.games.internal;

import client.ApiClient;

import com.google.android.gms.games.GamesSignInClient;

import games.GamesClient;

import tasks.TaskImpl;

public final class GamesApiClient extends ApiClient {
    public GamesApiClient(GamesSignInClient signInClient, int kind) {
        super(new GamesClient(signInClient.application));
    }

    public TaskImpl runRequest(Object request) {
        return execute(request);
    }
}
