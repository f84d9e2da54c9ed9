// Stands in for the Samsung IAP payment screen: answers the payment listener, cancelled unless a test set the item paid.
package com.samsung.android.sdk.iap.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import com.samsung.android.sdk.iap.lib.helper.GalaxyStoreStandIn;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.nio.charset.StandardCharsets;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemId = getIntent().getStringExtra("ITEM_ID");
        String passThrough = new String(Base64.decode(getIntent().getStringExtra("PASSTHROUGH_ID"), 0), StandardCharsets.UTF_8);
        OnPaymentListener listener = IapHelper.getInstance(getApplicationContext()).listenerHolder.onPaymentListener;
        // Unlike Samsung IAP, no payment screen appears: an item pays only if a test listed it in
        // paid, once per entry.
        if (GalaxyStoreStandIn.paid.remove(itemId)) {
            String purchaseId = "purchase-" + itemId;
            GalaxyStoreStandIn.owned.put(itemId, purchaseId);
            listener.onPayment(new ErrorVo(0, "", ""), new PurchaseVo(itemId, purchaseId, passThrough));
        } else {
            listener.onPayment(new ErrorVo(1, "Payment canceled", ""), null);
        }
        finish();
    }
}
