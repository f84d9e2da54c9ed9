// Stands in for the Samsung IAP ErrorVo.
package com.samsung.android.sdk.iap.lib.vo;

public final class ErrorVo {
    public final int errorCode;
    public final String errorString;
    public final String extraString;

    public ErrorVo(int errorCode, String errorString, String extraString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
        this.extraString = extraString;
    }
}
