// Stands in for the Play Billing PurchasesUpdatedListener (R8 name).
package z1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface k_2 {
    void onPurchasesUpdated(f billingResult, List<Purchase> purchases);
}
