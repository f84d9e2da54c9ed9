// Stands in for the Play Billing BillingResult (R8 name): a is the response code.
package z1;

public final class f {
    public final int a;
    public final String b;

    public f(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
