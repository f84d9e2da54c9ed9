// Stands in for the Play Games authenticator client.
package com.google.android.gms.games.internal;

public final class AuthenticatorClient {
}
