// Stands in for the Samsung IAP ProductVo.
package com.samsung.android.sdk.iap.lib.vo;

public final class ProductVo {
    public final String itemId;
    public final String currencyCode;
    public final Double itemPrice;

    public ProductVo(String itemId, String currencyCode, Double itemPrice) {
        this.itemId = itemId;
        this.currencyCode = currencyCode;
        this.itemPrice = itemPrice;
    }
}
