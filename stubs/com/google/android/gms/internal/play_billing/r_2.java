// Stands in for the Play Billing internal immutable list type (R8 name).
package com.google.android.gms.internal.play_billing;

public class r_2 {
}
