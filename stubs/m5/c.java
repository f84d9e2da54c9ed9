// Stands in for the Samsung IAP OwnedProductVo (R8 names): a item id, d purchase id.
package m5;

public final class c {
    public final String a;
    public final String d;

    public c(String a, String d) {
        this.a = a;
        this.d = d;
    }
}
