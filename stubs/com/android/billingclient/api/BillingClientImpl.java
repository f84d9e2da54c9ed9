// Stands in for the Play Billing client; answers from PlayBillingStandIn, always after the call returns, on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.emoji2.text.p_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;

public class BillingClientImpl extends BillingClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The client's background thread, shared by every client of the process. */
    public static final ExecutorService background = Executors.newSingleThreadExecutor();
    public final PurchasesUpdatedListener purchasesListener;

    public BillingClientImpl(PendingPurchasesParams pending, Context context, PurchasesUpdatedListener purchasesListener, BillingClientBuilder builder) {
        // Context, pending-purchase params and builder are ignored here; the Play Billing client
        // uses them to set up its service connection.
        this.purchasesListener = purchasesListener;
    }

    public BillingClientImpl(PendingPurchasesParams pending, Context context, BillingClientBuilder builder) {
        this(pending, context, null, builder);
    }

    /** Starts the connection; the setup result arrives on the main looper. */
    public void startConnection(BillingClientStateListener listener) {
        // No Play Store service is bound, unlike the real client: setup reports OK (0), or
        // BILLING_UNAVAILABLE (3) when refuseSetup is set.
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(PlayBillingStandIn.refuseSetup ? 3 : 0, "")));
    }

    /** Runs the query on the executor, and onTimeout on the handler if it has not finished in time. */
    public static Future submitWithTimeout(Callable query, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future = executor.submit(query);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public Handler getHandler() {
        return handler;
    }

    public ExecutorService getBackgroundExecutor() {
        return background;
    }

    /** The result of a call made while the service is unreachable. */
    public BillingResult serviceDisconnectedResult() {
        return new BillingResult(-1, "Service disconnected.");
    }

    public void logFailure(int reason, int operation, BillingResult result) {
        Log.w("BillingClient", "operation " + operation + " failed (" + reason + "): " + result.responseCode);
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Owned purchases, answered on the main looper. */
    void queryOwned(PurchasesResponseListener listener) throws JSONException {
        List<Purchase> owned = PlayBillingStandIn.owned();
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(0, ""), owned));
    }

    @Override
    public void acknowledgePurchase(p_2 params, AcknowledgeListener listener) {
        boolean owned = PlayBillingStandIn.ownerOf(params.id) != null;
        if (owned) {
            PlayBillingStandIn.acknowledged.add(params.id);
        }
        // An unknown token gives ITEM_NOT_OWNED (8) without asking the Play Store, as the real
        // client would.
        post(() -> listener.onAcknowledged(new BillingResult(owned ? 0 : 8, "")));
    }

    @Override
    public void consumeAsync(p_2 params, ConsumeListener listener) {
        String productId = PlayBillingStandIn.ownerOf(params.id);
        if (productId != null) {
            PlayBillingStandIn.purchaseStates.remove(productId);
        }
        post(() -> listener.onConsumed(new BillingResult(productId != null ? 0 : 8, ""), params.id));
    }

    /** The flow ends cancelled unless a test set the product's purchase. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens, unlike Play Billing: only the first product is used, the call
        // returns OK at once, and the listener gets USER_CANCELED (1) or the stored purchase.
        String productId = ((ProductDetailsParams) params.productDetailsParamsList.get(0)).productDetails.productId;
        List<Purchase> purchases;
        try {
            purchases = PlayBillingStandIn.purchaseStates.containsKey(productId)
                    ? Collections.singletonList(PlayBillingStandIn.purchase(productId)) : null;
        } catch (JSONException e) {
            return new BillingResult(6, e.getMessage());
        }
        post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(purchases == null ? 1 : 0, ""), purchases));
        return new BillingResult(0, "");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, PurchasesResponseListener listener) {
        List<ProductDetails> details;
        try {
            details = PlayBillingStandIn.details(params.productList);
        } catch (JSONException e) {
            post(() -> listener.handleResult(new BillingResult(6, e.getMessage()), new QueryProductDetailsResult(Collections.emptyList())));
            return;
        }
        post(() -> listener.handleResult(new BillingResult(0, ""), new QueryProductDetailsResult(details)));
    }
}
