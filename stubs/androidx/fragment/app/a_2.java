// Stands in for the Play services TaskApiCall builder (R8 name): d is the call, b its method key.
package androidx.fragment.app;

public final class a_2 {
    public Object d;
    public int b;

    public static a_2 b() {
        return new a_2();
    }

    public Object a() {
        if (d == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return d;
    }
}
