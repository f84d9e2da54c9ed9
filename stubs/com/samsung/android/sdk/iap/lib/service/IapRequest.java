// Stands in for the Samsung IAP request: kind 1 products, 0 owned list, 2 consume; argument the ids or product type.
package com.samsung.android.sdk.iap.lib.service;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.ConsumeListener;

public final class IapRequest {
    public final int kind;
    public String argument;
    public Object f;
    public Object listener;

    public IapRequest(Context context, int mode, int kind) {
        this.kind = kind;
    }

    public IapRequest(Context context, int mode, ConsumeListener listener) {
        this(context, mode, 2);
        this.listener = listener;
    }
}
