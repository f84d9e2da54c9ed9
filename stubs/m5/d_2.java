// Stands in for the Samsung IAP ProductVo (R8 names): a item id, b currency code, c price.
package m5;

public final class d_2 {
    public final String a;
    public final String b;
    public final Double c;

    public d_2(String a, String b, Double c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
