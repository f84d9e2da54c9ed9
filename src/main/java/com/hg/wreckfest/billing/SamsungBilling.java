/*
 * Connects the game's native code to a device store's in-app purchase library. The constructor
 * builds a table of purchasable items, renamed to trial ids, and queues a product details request.
 * onGetProducts marks the listed items available, reports their localized prices and then queues
 * an owned-items request, whose answer onGetOwnedProducts reports as purchases. purchaseDLC starts
 * the payment screen and records a PendingPurchase. onPayment matches the payment to that record,
 * reports and consumes it, or maps the failure to an error type. All static entry points use the
 * single Instance, so init must run first.
 */
package com.hg.wreckfest.billing;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.hg.wreckfest.MainActivity;
import com.samsung.android.sdk.iap.lib.activity.PaymentActivity;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.helper.IapInProgressException;
import com.samsung.android.sdk.iap.lib.helper.IapServiceChecks;
import com.samsung.android.sdk.iap.lib.helper.IapServiceConnection;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.service.IapRequest;
import com.samsung.android.sdk.iap.lib.service.IapRequestQueue;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

public class SamsungBilling implements OnGetProductsDetailsListener, OnPaymentListener, OnGetOwnedListListener {

    private static final String TAG = "WreckfestBilling";
    /**
     * Store item entry. available becomes true only when onGetProducts finds the item in a product
     * list, and purchaseDLC refuses items that are not available.
     */
    public static class DLC {
        public boolean available = false;
        public String identifier;
        public DLC(String _identifier) {
            identifier = _identifier;
        }
    }

    /**
     * A payment started by purchaseDLC, tagged with a fresh random UUID that onPayment uses to
     * find it again. PendingPurchase does not override equals, so set membership is by identity
     * and two purchases of the same item are separate entries.
     */
    public static class PendingPurchase {
        final String itemIdentifier;
        final String passThroughParam;

        public PendingPurchase(String _identifier) {
            itemIdentifier = _identifier;
            passThroughParam = getRandomUUID();
        }

    }
    /**
     * Implemented in native code; they report a purchased item, and then the end of a purchase
     * flow, back to the game.
     */
    public native void fireDlcPurchased(String dlcIdentifier);
    public native void firePurchaseComplete();

    private static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }
    // result of a consume request is not used
    private static void handleConsumeResult(ErrorVo errorVO, ArrayList purchaseList){

    }

    /**
     * Native callback that receives one item's id and its price, already formatted for display.
     */
    public native void fireOnDlcInformationReceived(String dlcIdentifier, String price, String currencyCode, boolean onSale);
    /**
     * Set by init; every static method dereferences it, so init must run before purchaseDLC or
     * restorePurchases.
     */
    private static SamsungBilling Instance;

    private final IapHelper mIapHelper;

    // keeps track of trial state
    private final boolean isTrial;

    /**
     * Native callback for a failed purchase, taking an error type code chosen in purchaseDLC or
     * onPayment and the item id, which may be empty.
     */
    public native void fireBillingError(int errorType, String dlcIdentifier);

    /**
     * Purchases whose payment screen was launched but that are not yet confirmed; entries are
     * removed when onPayment matches them.
     */
    private final HashSet<PendingPurchase> mPendingPurchases = new HashSet<>();
    /**
     * Keyed by store item id; in trial mode the keys are the trial ids.
     */
    private final Map<String, DLC> DLCs = new HashMap();
    public native void fireDlcPending(String DLCIdentifier);

    /** DLC list
     * American all stars
     * backwoods bangers
     * banger racing
     * getaway
     * goofy roofs
     * modified monsters
     * off road
     * racing heroes
     * reckless
     * retrorammers
     * rusty rats
     * season pass 1
     * season pass 2
     * steel and wheels
     *
     */
    public SamsungBilling() {
        // isTrial is fixed to true here, so the trial renaming below always runs.
        isTrial = true;
        Log.d(TAG, "Initializing billingClient");
        DLCs.put("com.hg.wreckfest.americanallstars", new DLC("com.hg.wreckfest.americanallstars"));
        DLCs.put("com.hg.wreckfest.backwoodsbangers", new DLC("com.hg.wreckfest.backwoodsbangers"));
        DLCs.put("com.hg.wreckfest.bangerracing", new DLC("com.hg.wreckfest.bangerracing"));
        DLCs.put("com.hg.wreckfest.getaway", new DLC("com.hg.wreckfest.getaway"));
        DLCs.put("com.hg.wreckfest.goofyroofs", new DLC("com.hg.wreckfest.goofyroofs"));
        DLCs.put("com.hg.wreckfest.modifiedmonsters", new DLC("com.hg.wreckfest.modifiedmonsters"));
        DLCs.put("com.hg.wreckfest.offroad", new DLC("com.hg.wreckfest.offroad"));
        DLCs.put("com.hg.wreckfest.racingheroes", new DLC("com.hg.wreckfest.racingheroes"));
        DLCs.put("com.hg.wreckfest.reckless", new DLC("com.hg.wreckfest.reckless"));
        DLCs.put("com.hg.wreckfest.retrorammers", new DLC("com.hg.wreckfest.retrorammers"));
        DLCs.put("com.hg.wreckfest.rustyrats", new DLC("com.hg.wreckfest.rustyrats"));
        DLCs.put("com.hg.wreckfest.seasonpass1", new DLC("com.hg.wreckfest.seasonpass1"));
        DLCs.put("com.hg.wreckfest.seasonpass2", new DLC("com.hg.wreckfest.seasonpass2"));
        DLCs.put("com.hg.wreckfest.steelandwheels", new DLC("com.hg.wreckfest.steelandwheels"));
        // in trial mode, the DLC ids get a trial prefix
        if (isTrial) {
            // The map is rebuilt because keys can't be renamed in place. Each DLC keeps its
            // non-trial identifier, e.g. key com.hg.wreckfest.trial.getaway maps to identifier
            // com.hg.wreckfest.getaway.
            final HashMap<String,DLC> LocalTrialDLCs = new HashMap<>();
            for (Map.Entry<String,DLC> iterator : DLCs.entrySet()) {
                LocalTrialDLCs.put(iterator.getKey().replace("com.hg.wreckfest.", "com.hg.wreckfest.trial."), new DLC(iterator.getValue().identifier));
            }
            DLCs.clear();
            DLCs.putAll(LocalTrialDLCs);
            // item for buying the full game
            DLCs.put("com.hg.wreckfest.trial.buy.game", new DLC("com.hg.wreckfest.trial.buy.game"));
        }

        mIapHelper = IapHelper.getInstance(MainActivity.instance);
        // operation mode passed to the store with each request
        mIapHelper.operationMode = 0;
        // queue the product details request for all items
        try {
            // The answer arrives in onGetProducts because listener is this; the request is queued
            // before the in-progress check and the service binding.
            IapRequest productsRequest = new IapRequest(mIapHelper.context, mIapHelper.operationMode, 1);
            productsRequest.f = null;
            productsRequest.listener = this;
            productsRequest.argument = "";
            IapRequestQueue.requests.add(productsRequest);
            // Throws IapInProgressException while a payment is running, which skips the binding
            // below.
            IapServiceChecks.checkPaymentInProgress();
            if (IapServiceChecks.mustBindService(mIapHelper.context)) {
                IapServiceConnection.bindIapService(mIapHelper.context);
            }
        } catch (IapInProgressException e) {
            Log.e("a", "Please wait for the first request to be processed. However, if the payment is in progress, the getProductsDetails request will be canceled.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier instance: each call rebuilds the item table and sends a new product
     * details request, and the old instance's pending purchases are no longer reachable.
     */
    public static void init(){
        Instance=new SamsungBilling();
    }

    /**
     * Unknown ids and items not yet seen in a product list get error type 7 with no store call.
     * Otherwise the payment screen is started. The purchase is recorded as pending only if
     * startActivity returned; an exception leaves nothing pending and fires no error.
     */
    public static void purchaseDLC(String dlcIdentifier){
        DLC tmpDLC = Instance.DLCs.get(dlcIdentifier);
        if (tmpDLC != null && (tmpDLC.available)) {
            final PendingPurchase purchase = new PendingPurchase(dlcIdentifier);
            final IapHelper iapHelper = Instance.mIapHelper;
            final String passThroughParam = purchase.passThroughParam;
            boolean sent = false;
            // start the store's payment activity
            try {
                // Validation and the in-progress check run before the payment listener is set, so
                // a rejected request leaves the listener unchanged.
                IapHelper.checkPaymentArguments(dlcIdentifier, passThroughParam, Instance);
                IapServiceChecks.checkPaymentInProgress();
                iapHelper.listenerHolder.onPaymentListener = Instance;
                Intent intent = new Intent(iapHelper.context, PaymentActivity.class);
                intent.putExtra("ITEM_ID", dlcIdentifier);
                // The UUID is sent Base64-encoded from its UTF-8 bytes, while onPayment compares
                // purchaseVO.passThroughParam with the raw UUID string.
                intent.putExtra("PASSTHROUGH_ID", passThroughParam != null ? Base64.encodeToString(passThroughParam.getBytes("UTF-8"), Base64.DEFAULT) : "");
                intent.putExtra("SHOW_ERROR_DIALOG", true);
                intent.putExtra("OPERATION_MODE", iapHelper.operationMode);
                // The current time in milliseconds, as a string, is sent as the token.
                intent.putExtra("SDK_TOKEN", "" + System.currentTimeMillis());
                iapHelper.addExtras(intent);
                Log.i("a", "startPayment: " + iapHelper.operationMode);
                // NEW_TASK is needed when startActivity is called on a context that is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                iapHelper.context.startActivity(intent);
                sent = true;
            } catch (IapInProgressException e) {
                Log.e("a", "Since the first request is being processed, the payment request will be canceled. Please try again.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!sent) {
                Log.d(TAG, "purchaseDLC was not successfully sent to samsung servers");
                return;
            }
            Instance.AddPurchase(purchase);
        } else {
            Log.e(TAG, "BillingBackendGooglePlay: Error purchasing item: "+dlcIdentifier+". ProductDetails not available.");
            Instance.fireBillingError(7, dlcIdentifier);
        }
    }

    /**
     * Passing nulls skips the error logging and product handling in onGetProducts, so only the
     * owned-items request is queued; its results come to onGetOwnedProducts.
     */
    public static void restorePurchases() {
        Instance.onGetProducts(null, null);
    }

    /**
     * Errors are only logged. A non-null list is still processed, and the owned-items request is
     * queued in every case, so each product details answer leads to a purchase refresh.
     */
    @Override
    public void onGetProducts(ErrorVo errorVO, ArrayList<ProductVo> productVOList) {
        if(errorVO != null && errorVO.errorCode != 0) {
            Log.d(TAG, "onGetProducts Error: "+ errorVO.errorString +"(" + errorVO.extraString + ")");
        }

        if (productVOList != null) {
            Log.d(TAG, "Received IAP item information");
            for (ProductVo tempItemVO : productVOList) {
                // Products missing from the table are not marked available, but their price is
                // still reported below.
                DLC tmpDLC = DLCs.get(tempItemVO.itemId);
                if (tmpDLC != null) {
                    tmpDLC.available = true;
                }

                // format prices in the localized currency format; currencies other than €, $, ¥ and £
                // show their ISO 4217 code instead of the symbol
                Currency currency = Currency.getInstance(tempItemVO.currencyCode);
                // Digit grouping and symbol placement follow the device's default locale.
                final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
                currencyFormat.setCurrency(currency);
                String formattedCurrency = currencyFormat.format(tempItemVO.itemPrice);
                // replace non-breaking spaces
                formattedCurrency = formattedCurrency.replace("\u00A0", " ");
                // The symbol comes from the default locale. For example, if that locale shows BRL
                // as R$, a price of R$ 4,99 becomes BRL 4,99, while $ for USD stays.
                if (!currency.getSymbol().equals("€") && !currency.getSymbol().equals("$") && !currency.getSymbol().equals("¥") && !currency.getSymbol().equals("£")) {
                    formattedCurrency = formattedCurrency.replace(currency.getSymbol(), tempItemVO.currencyCode);
                }
                // Called for every product in the list, with onSale always false.
                fireOnDlcInformationReceived(tempItemVO.itemId, formattedCurrency, "no discount", false);
            }
        }

        // request the owned items of all types
        Log.i("a", "getOwnedList");
        try {
            // The product type is the fixed "all", so this check never throws; the request is then
            // queued, checked and bound as in the constructor.
            if (TextUtils.isEmpty("all")) {
                throw new Exception("_productType is null or empty");
            }
            IapRequest ownedRequest = new IapRequest(mIapHelper.context, mIapHelper.operationMode, 0);
            ownedRequest.f = null;
            ownedRequest.listener = this;
            ownedRequest.argument = "all";
            IapRequestQueue.requests.add(ownedRequest);
            IapServiceChecks.checkPaymentInProgress();
            if (IapServiceChecks.mustBindService(mIapHelper.context)) {
                IapServiceConnection.bindIapService(mIapHelper.context);
            }
        } catch (IapInProgressException e) {
            Log.e("a", "Please wait for the first request to be processed. However, if the payment is in progress, the getOwnedList request will be canceled.");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getOwnedList was not successfully sent to samsung servers");
        }
    }

    /**
     * Matches a successful payment to a pending purchase, reports it and consumes it; every other
     * outcome ends in exactly one fireBillingError call.
     */
    @Override
    public void onPayment(ErrorVo errorVO, PurchaseVo purchaseVO) {
        int errorCode = 0;
        boolean success = false;
        String dlcIdentifier;

        if(errorVO != null && errorVO.errorCode != 0) {
            errorCode = errorVO.errorCode;
            Log.d(TAG, "onGetProducts Error: " + errorVO.errorString + "(" + errorVO.extraString + ")");
        }

        // An absent or zero error code together with a purchase record is treated as a result to
        // match; anything else takes the else branch.
        if (errorCode == 0 && purchaseVO != null){
            dlcIdentifier = purchaseVO.itemId;
            final String passThroughParam = purchaseVO.passThroughParam;
            if (!dlcIdentifier.isEmpty()) {
                // find the pending purchase by pass-through param, else by item identifier
                PendingPurchase purchase = null;
                // A pass-through match ends the search at once. An item or purchase id match is
                // kept while the loop continues, so a later pass-through match replaces it, and
                // among several id matches the last one in HashSet order is used.
                for (PendingPurchase iterator : mPendingPurchases) {
                    if (iterator.passThroughParam.equals(passThroughParam)) {
                        purchase = iterator;
                        break;
                    }
                    else if (iterator.itemIdentifier.equals(dlcIdentifier) || iterator.itemIdentifier.equals(purchaseVO.purchaseId)) {
                        purchase = iterator;
                    }
                }

                if (purchase != null) {
                    dlcIdentifier = purchase.itemIdentifier;
                    final DLC tmpDLC = DLCs.get(purchase.itemIdentifier);
                    if (tmpDLC != null) {
                        dlcIdentifier = tmpDLC.identifier;
                    }

                    // Reports the pending entry's own id, which in trial mode is the trial key,
                    // not tmpDLC.identifier.
                    handlePurchaseSuccess(purchase.itemIdentifier);
                    // The purchase is consumed only after it has been reported, and the consume
                    // result is ignored.
                    consumePurchase(purchaseVO.purchaseId);

                    mPendingPurchases.remove(purchase);

                    success = true;
                }
            }
        }
        else{
            // With exactly one pending purchase, the failure is taken to be that one and it is
            // dropped; with several, none is removed because the failure can't be matched.
            if (mPendingPurchases.size() == 1) {
                mPendingPurchases.clear();
            }
            dlcIdentifier = "";
        }

        // Reached on failure, or when no pending purchase matched, in which case dlcIdentifier is
        // the store's item id.
        if (!success) {
            // With no error object the type is 3. Otherwise store codes are grouped, e.g. -1005
            // and -1007 both give 4. A zero code, meaning no error was reported yet nothing
            // matched or no purchase record came, gives 666.
            if (errorVO == null) {
                fireBillingError(3, dlcIdentifier);
            } else {
                // map store error codes to billing error types
                switch (errorVO.errorCode) {
                    case -1010:
                    case -1008:
                    case -1011:
                        fireBillingError(2, dlcIdentifier);
                        break;
                    case -1007:
                    case -1005:
                        fireBillingError(4, dlcIdentifier);
                        break;
                    case 1:
                        fireBillingError(1, dlcIdentifier);
                        break;
                    case 0:
                        fireBillingError(666, dlcIdentifier);
                        break;
                    case -1003:
                        fireBillingError(5, dlcIdentifier);
                        break;
                    default:
                        fireBillingError(3, dlcIdentifier);
                        break;
                }

            }
        }
    }


    /**
     * Reports every owned product with a non-empty purchase id as purchased, firing both native
     * callbacks once per item, so each call re-reports all owned items. Errors are only logged,
     * and the list is still used.
     */
    @Override
    public void onGetOwnedProducts(ErrorVo errorVO, ArrayList<OwnedProductVo> purchaseList) {
        if(errorVO != null && errorVO.errorCode != 0) {
            Log.d(TAG, "onGetOwnedProducts Error: "+ errorVO.errorString +"(" + errorVO.extraString + ")");
        }
        if(purchaseList != null) {
            for (OwnedProductVo purchaseVO : purchaseList) {
                if (!purchaseVO.purchaseId.isEmpty()) {
                    handlePurchaseSuccess(purchaseVO.itemId);
                }
            }
        }
    }

    /**
     * Always fires both callbacks in this order: the item first, then completion.
     */
    private void handlePurchaseSuccess(String dlcIdentifier) {
        fireDlcPurchased(dlcIdentifier);
        firePurchaseComplete();
    }


    /**
     * Ignores null purchases, null or empty ids, and the same object added twice; contains
     * compares identity because PendingPurchase keeps Object equality.
     */
    public void AddPurchase(PendingPurchase _purchase) {
        if ((mPendingPurchases != null) && (_purchase != null) && (!mPendingPurchases.contains(_purchase)) && (_purchase.itemIdentifier != null) && (!_purchase.itemIdentifier.isEmpty())) {
            mPendingPurchases.add(_purchase);
        }
    }

    /**
     * Returns with only a log line when the store version check fails. An empty id throws into the
     * generic catch, which prints the stack trace. Completion goes to handleConsumeResult.
     */
    public void consumePurchase(String purchaseId) {
        try {
            if (!IapServiceChecks.isStoreVersionSupported(mIapHelper.context)) {
                Log.e("a", "Galaxy Store must be updated to version 4.5.90 or higher.");
                return;
            }
            if (TextUtils.isEmpty(purchaseId)) {
                throw new Exception("_purchaseIds is null or empty");
            }
            // Takes a method reference as the callback, whereas the other requests here set
            // listener to this.
            IapRequest consumeRequest = new IapRequest(mIapHelper.context, mIapHelper.operationMode, SamsungBilling::handleConsumeResult);
            consumeRequest.argument = purchaseId;
            IapRequestQueue.requests.add(consumeRequest);
            IapServiceChecks.checkPaymentInProgress();
            if (IapServiceChecks.mustBindService(mIapHelper.context)) {
                IapServiceConnection.bindIapService(mIapHelper.context);
            }
        } catch (IapInProgressException e) {
            Log.e("a", "Please wait for the first request to be processed. However, if the payment is in progress, the acknowledgePurchases request will be canceled.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
