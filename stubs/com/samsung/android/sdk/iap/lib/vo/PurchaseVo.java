// Stands in for the Samsung IAP PurchaseVo.
package com.samsung.android.sdk.iap.lib.vo;

public final class PurchaseVo {
    public final String itemId;
    public final String purchaseId;
    public final String passThroughParam;

    public PurchaseVo(String itemId, String purchaseId, String passThroughParam) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.passThroughParam = passThroughParam;
    }
}
