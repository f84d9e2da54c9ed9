// Stands in for the Samsung IAP "request in progress" exception.
package com.samsung.android.sdk.iap.lib.helper;

public final class IapInProgressException extends Exception {
}
