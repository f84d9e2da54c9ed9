// Stands in for the Samsung IAP OnConsumePurchasedItemsListener.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

public interface ConsumeListener {
    void onConsume(ErrorVo error, ArrayList results);
}
