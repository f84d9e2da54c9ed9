// Stands in for the Samsung IAP PurchaseVo (R8 names): d item id, e purchase id, g pass-through param.
package m5;

public final class e_2 {
    public final String d;
    public final String e;
    public final String g;

    public e_2(String d, String e, String g) {
        this.d = d;
        this.e = e;
        this.g = g;
    }
}
