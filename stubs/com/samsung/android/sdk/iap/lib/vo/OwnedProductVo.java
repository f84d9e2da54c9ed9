// Stands in for the Samsung IAP OwnedProductVo.
package com.samsung.android.sdk.iap.lib.vo;

public final class OwnedProductVo {
    public final String itemId;
    public final String purchaseId;

    public OwnedProductVo(String itemId, String purchaseId) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
    }
}
