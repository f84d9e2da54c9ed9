// Stands in for the Samsung IAP payment screen: answers the payment listener, cancelled unless a test set the item paid.
package com.samsung.android.sdk.iap.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import h5.GalaxyStoreStandIn;

import java.nio.charset.StandardCharsets;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemId = getIntent().getStringExtra("ITEM_ID");
        String passThrough = new String(Base64.decode(getIntent().getStringExtra("PASSTHROUGH_ID"), 0), StandardCharsets.UTF_8);
        i5.b_2 listener = h5.a_2.b(getApplicationContext()).c_2.k;
        if (GalaxyStoreStandIn.paid.remove(itemId)) {
            String purchaseId = "purchase-" + itemId;
            GalaxyStoreStandIn.owned.put(itemId, purchaseId);
            listener.onPayment(new m5.b_2(0, "", ""), new m5.e_2(itemId, purchaseId, passThrough));
        } else {
            listener.onPayment(new m5.b_2(1, "Payment canceled", ""), null);
        }
        finish();
    }
}
