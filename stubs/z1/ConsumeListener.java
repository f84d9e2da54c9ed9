// Stands in for the Play Billing ConsumeResponseListener.
package z1;

public interface ConsumeListener {
    void onConsumed(f billingResult, String purchaseToken);
}
