// Stands in for the Play Games PlayersClient type.
package com.google.android.gms.games;

public class PlayersClient {
}
