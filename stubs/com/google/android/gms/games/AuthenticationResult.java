// Stands in for the Play Games AuthenticationResult: whether the player is authenticated.
package com.google.android.gms.games;

public final class AuthenticationResult {
    public final boolean isAuthenticated;

    public AuthenticationResult(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }
}
