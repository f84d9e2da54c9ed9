// Stands in for the Play Billing BillingClientStateListener (R8 name).
package z1;

public interface d_2 {
    void onBillingSetupFinished(f billingResult);

    void onBillingServiceDisconnected();
}
