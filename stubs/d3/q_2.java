// Stands in for the Play Games entry point for the achievements client (R8 names).
package d3;

import o3.d_2;
import o3.h_2;
import o3.r_2;

import playgames.PlayGamesSdk;

public final class q_2 {
    private q_2() {
    }

    public static r_2 a() {
        return new r_2(new d_2(h_2.a(PlayGamesSdk.instance()), 1));
    }
}
