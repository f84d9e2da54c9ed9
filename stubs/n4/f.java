// Stands in for the Play Billing PendingPurchasesParams (R8 name).
package n4;

public final class f {
    public final int kind;

    public f(int kind) {
        this.kind = kind;
    }
}
