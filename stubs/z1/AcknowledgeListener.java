// Stands in for the Play Billing AcknowledgePurchaseResponseListener.
package z1;

public interface AcknowledgeListener {
    void onAcknowledged(f billingResult);
}
