// Stands in for the Play Billing PendingPurchasesParams (R8 name).
package n4;

public final class f {
    public f(int kind) {
    }
}
