// Stands in for the Play Billing internal immutable list type.
package com.google.android.gms.internal.play_billing;

public class ImmutableList {
}
