// Stands in for the Samsung IAP ErrorVo (R8 names): a error code, b error string, c extra string.
package m5;

public final class b_2 {
    public final int a;
    public final String b;
    public final String c;

    public b_2(int a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
