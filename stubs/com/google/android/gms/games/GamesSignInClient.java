// Stands in for the Play Games sign-in client.
package com.google.android.gms.games;

import android.app.Application;

import com.google.android.gms.games.internal.AuthenticatorClient;
import com.google.android.gms.games.internal.GamesApiClient;
import com.google.android.gms.tasks.Task;

import games.PlayGamesStandIn;
import games.ServiceRequest;

import inject.ObjectProvider;

import tasks.TaskCompletionSource;

public final class GamesSignInClient {
    public final Application application;
    public final ObjectProvider authenticatorProvider;

    public GamesSignInClient(Application application) {
        this.application = application;
        this.authenticatorProvider = () -> new AuthenticatorClient();
    }

    /**
     * Both arguments are ignored; the result comes from PlayGamesStandIn, not from a real Play
     * Games sign-in.
     */
    public static Task signInSilently(Object application, AuthenticatorClient authenticator) {
        TaskCompletionSource source = new TaskCompletionSource();
        ServiceRequest.complete(source, () -> new AuthenticationResult(PlayGamesStandIn.INSTANCE.signInSilently()));
        return source.getTask();
    }

    public static Task signIn(GamesApiClient signInCall) {
        TaskCompletionSource source = new TaskCompletionSource();
        ServiceRequest.complete(source, () -> new AuthenticationResult(PlayGamesStandIn.INSTANCE.signInInteractively()));
        return source.getTask();
    }
}
