// Stands in for the Samsung IapHelper: the operation mode, the context and the payment listener.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;

public final class IapHelper {
    /** Holds the payment listener. */
    public static final class Holder {
        public OnPaymentListener onPaymentListener;
    }

    private static IapHelper instance;

    public int operationMode;
    public final Context context;
    public final Holder listenerHolder = new Holder();

    private IapHelper(Context context) {
        this.context = context;
    }

    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper(context);
        }
        return instance;
    }

    /** Checks the payment arguments before a payment starts. */
    public static void checkPaymentArguments(String itemId, String passThroughParam, OnPaymentListener listener) {
        if (itemId == null || itemId.isEmpty()) {
            throw new IllegalArgumentException("_itemId is null or empty");
        }
        if (passThroughParam != null && passThroughParam.length() > 255) {
            throw new IllegalArgumentException("PassThroughParam length exceeded (MAX 255)");
        }
        if (listener == null) {
            throw new IllegalArgumentException("OnPaymentListener is null");
        }
    }

    /** Adds the helper's own extras to a payment Intent; this stand-in needs none. */
    public void addExtras(Intent intent) {
    }
}
