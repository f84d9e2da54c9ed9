/*
 * Connects the game to Google Play Billing. It keeps a map of purchasable DLC entries, loads their
 * store prices, launches purchases, checks each returned purchase against an RSA signature, and
 * reports the results through native callbacks. The constructor creates the client;
 * onBillingSetupFinished then sets isConnected and queries product details. handleProductDetails
 * fills each DLC's product and queries owned purchases, and every purchase result ends in
 * handlePurchases. The static entry points all go through Instance, so init must run first, and
 * purchaseDLC only succeeds after product details have arrived.
 */
package com.hg.wreckfest.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.emoji2.text.p_2;

import com.android.billingclient.api.AlternativeBillingClientImpl;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientBuilder;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsParams;
import com.android.billingclient.api.ProductDetailsParamsBuilder;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParamsProduct;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesTask;
import com.android.billingclient.api.QueryPurchasesTimeout;
import com.google.android.gms.internal.play_billing.EmptyList;
import com.google.android.gms.internal.play_billing.ImmutableLists;
import com.hg.wreckfest.MainActivity;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBilling implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * One purchasable item: identifier is the string sent to native code, purchaseToken is filled
     * by acknowledgePurchase, and product stays null until handleProductDetails matches the item,
     * which purchaseDLC requires.
     */
    public static class DLC {
        public DLC(String identifier) {
            this.identifier = identifier;
        }

        public String identifier;
        public String purchaseToken;
        public ProductDetails product;
    }

    private static final String TAG = "WreckfestBilling";

    /**
     * Set to true by the constructor and never reassigned, so verifyPurchase is always given
     * BASE64_PUBLIC_KEY_TRIAL_VERSION.
     */
    private final boolean isTrial;

    private final BillingClient billingClient;

    /**
     * Keyed by store product id; after construction most keys carry the trial prefix while their
     * identifier keeps the unprefixed id, so lookup keys and the names sent to native code differ.
     */
    private final Map<String, DLC> DLCs = new HashMap<>();

    /**
     * Id from the last purchaseDLC call whose launch returned code 0; used in log messages and as
     * the fallback id when a receipt has no productId.
     */
    private String pendingPurchaseItem = "";
    /**
     * Stays false until setup reports code 0 and goes back to false on disconnect; the static
     * entry points read it to decide on reason 2.
     */
    private boolean isConnected = false;

    /**
     * Null until init runs; every static method dereferences it, so calling one earlier throws
     * NullPointerException.
     */
    private static GoogleBilling Instance;

    /**
     * Each call builds a new client and replaces Instance, so the previous map, tokens and pending
     * id are no longer reachable through the static methods.
     */
    public static void init() {
        Instance = new GoogleBilling();
    }

    /**
     * Reports reason 2 with an empty id when not connected; otherwise queries owned in-app
     * purchases, whose result reaches handlePurchases with sendPurchaseCount true.
     */
    public static void restorePurchases() {
        if (!Instance.isConnected) {
            Log.e(TAG, "BillingBackendGooglePlay: Error restoring items: Not connected to BillingService.");
            Instance.fireBillingError(2, "");
            return;
        }
        // Query the in-app purchases the user owns
        PurchasesResponseListener purchasesListener = GoogleBilling::handleRestoredPurchases;
        BillingClientImpl client = (BillingClientImpl) Instance.billingClient;
        // When this call returns null, the listener is invoked right here with the
        // service-disconnected result and EmptyList.INSTANCE, so handleRestoredPurchases still
        // runs on that path.
        if (BillingClientImpl.submitWithTimeout(new QueryPurchasesTask(client, purchasesListener, "inapp"), 30000L, new QueryPurchasesTimeout(client, 4, purchasesListener), client.getHandler(), client.getBackgroundExecutor()) == null) {
            BillingResult result = client.serviceDisconnectedResult();
            client.logFailure(25, 9, result);
            purchasesListener.onQueryPurchasesResponse(result, EmptyList.INSTANCE);
        }
    }

    public static void revokePurchases() {
        Instance.sendRevokePurchases();
    }

    /**
     * For each DLC with a non-empty purchaseToken, sends a p_2(9) request carrying that token;
     * each result goes to ignoreRevokeResult.
     */
    private void sendRevokePurchases() {
        // this consumes every purchase that has a token
        Iterator<Map.Entry<String, DLC>> iterator = DLCs.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DLC> entry = iterator.next();
            DLC dlc = entry.getValue();

            // Tokens are only set by acknowledgePurchase, so items never seen in a purchase result
            // are skipped here.
            if (dlc.purchaseToken == null || dlc.purchaseToken.isEmpty()) {
                continue;
            }

            p_2 params = new p_2(9);
            params.id = dlc.purchaseToken;
            billingClient.consumeAsync(params, GoogleBilling::ignoreRevokeResult);
        }
    }

    /**
     * The product check runs before the connection check, so an item whose details never loaded
     * reports reason 7 even while disconnected; only a loaded item can reach reason 2.
     */
    public static void purchaseDLC(String id) {
        GoogleBilling.DLC dlc = Instance.DLCs.get(id);
        if (dlc == null || dlc.product == null) {
            // When id is not in the map, the raw id is logged and reported because there is no DLC
            // to take identifier from.
            Log.e(TAG, "BillingBackendGooglePlay: Error purchasing item: '" + (dlc == null ? id : dlc.identifier) + "' . ProductDetails not available.");
            Instance.fireBillingError(7, dlc == null ? id : dlc.identifier);
            return;
        }

        if (!Instance.isConnected) {
            Log.e(TAG, "BillingBackendGooglePlay: Error purchasing item: Not connected to BillingService.");
            Instance.fireBillingError(2, dlc.identifier);
            return;
        }

        // build the update params
        final ArrayList<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        final ProductDetailsParamsBuilder paramsBuilder = new ProductDetailsParamsBuilder(12);
        final ProductDetails product = dlc.product;
        paramsBuilder.productDetails = product;
        // An offer token is copied only when the product has one-time offer details and their
        // offerToken is set; otherwise the params carry the product alone.
        if (product.getOneTimePurchaseOfferDetails() != null) {
            String offerToken = product.getOneTimePurchaseOfferDetails().offerToken;
            if (offerToken != null) {
                paramsBuilder.offerToken = offerToken;
            }
        }
        if (paramsBuilder.productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        productDetailsParamsList.add(new ProductDetailsParams(paramsBuilder));

        // With the single entry added above, noDetails is false, and none of the checks in this
        // block throw.
        final ArrayList<ProductDetailsParams> detailsList = new ArrayList<>(productDetailsParamsList);
        boolean noDetails = detailsList.isEmpty();
        if (noDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        for (ProductDetailsParams params : detailsList) {
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }

        final BillingFlowParams billingFlowParams = new BillingFlowParams();
        // hasPackageName becomes true only when the first product's JSON has a non-empty packageName.
        billingFlowParams.hasPackageName = !noDetails && !detailsList.get(0).productDetails.parsedJson.optString("packageName").isEmpty();
        boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean noExternalTransactionId = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        billingFlowParams.subscriptionUpdateParams = new q2.g(28);
        billingFlowParams.d = new ArrayList<>();
        billingFlowParams.productDetailsParamsList = ImmutableLists.copyOf(detailsList);

        // Launches the flow on MainActivity.instance; code 0 only means the flow started, and the
        // outcome arrives later in onPurchasesUpdated, which is why pendingPurchaseItem is
        // recorded now.
        if (Instance.billingClient.launchBillingFlow(MainActivity.instance, billingFlowParams).responseCode == 0) {
            Instance.pendingPurchaseItem = id;
            return;
        }
        // Any non-zero launch result is reported as reason 0, and pendingPurchaseItem keeps the id
        // of the earlier purchase.
        Instance.fireBillingError(0, dlc.identifier);
    }

    /**
     * Native callbacks into the game; calling one before its native implementation is linked
     * throws UnsatisfiedLinkError.
     */
    public native void fireOnDlcInformationReceived(String identifier, String price, String baseprice,
            boolean isRedeemed);

    public native void firePurchaseComplete();

    public native void fireDlcPending(String identifier);

    public native void fireDlcPurchased(String identifier);

    /**
     * Reasons sent by this class: 0 general failure, 1 cancelled, 2 not connected, 4 unavailable,
     * 5 already owned, 6 not owned, 7 no product details, 666 signature mismatch; dlcId is empty
     * when no item is known.
     */
    public native void fireBillingError(int reason, String dlcId);

    /**
     * Registers this object as builder.listener, so onPurchasesUpdated receives every purchase-flow
     * result, and starts setup whose outcome arrives in onBillingSetupFinished.
     */
    public GoogleBilling() {
        isTrial = true;
        Log.d(TAG, "Initializing billingClient");

        MainActivity activity = MainActivity.instance;
        BillingClientBuilder builder = new BillingClientBuilder(activity);
        builder.listener = this;
        builder.pendingPurchasesParams = new PendingPurchasesParams(29);
        builder.d = true;
        // These checks follow the assignments above, so only the activity check can fail, and a
        // null MainActivity.instance throws before any client is created.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.pendingPurchasesParams == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }

        BillingClientImpl client;
        if (builder.listener != null) {
            // builder.needsAlternativeClient() chooses between AlternativeBillingClientImpl and
            // BillingClientImpl; both receive the same activity, listener and builder.
            client = builder.needsAlternativeClient() ? new AlternativeBillingClientImpl(builder.pendingPurchasesParams, activity, builder.listener, builder) : new BillingClientImpl(builder.pendingPurchasesParams, activity, builder.listener, builder);
        } else {
            client = builder.needsAlternativeClient() ? new AlternativeBillingClientImpl(builder.pendingPurchasesParams, activity, builder) : new BillingClientImpl(builder.pendingPurchasesParams, activity, builder);
        }
        billingClient = client;
        client.startConnection(this);

        // Add all DLCs to the dictionary of known buyables
        DLCs.put("com.hg.wreckfest.americanallstars", 			new DLC("com.hg.wreckfest.americanallstars"));
        DLCs.put("com.hg.wreckfest.backwoodsbangers", 			new DLC("com.hg.wreckfest.backwoodsbangers"));
        DLCs.put("com.hg.wreckfest.bangerracing", 				new DLC("com.hg.wreckfest.bangerracing"));
        DLCs.put("com.hg.wreckfest.getaway", 					new DLC("com.hg.wreckfest.getaway"));
        DLCs.put("com.hg.wreckfest.goofyroofs", 				new DLC("com.hg.wreckfest.goofyroofs"));
        DLCs.put("com.hg.wreckfest.modifiedmonsters", 			new DLC("com.hg.wreckfest.modifiedmonsters"));
        DLCs.put("com.hg.wreckfest.offroad", 					new DLC("com.hg.wreckfest.offroad"));
        DLCs.put("com.hg.wreckfest.racingheroes", 				new DLC("com.hg.wreckfest.racingheroes"));
        DLCs.put("com.hg.wreckfest.reckless", 					new DLC("com.hg.wreckfest.reckless"));
        DLCs.put("com.hg.wreckfest.retrorammers", 				new DLC("com.hg.wreckfest.retrorammers"));
        DLCs.put("com.hg.wreckfest.rustyrats", 					new DLC("com.hg.wreckfest.rustyrats"));
        DLCs.put("com.hg.wreckfest.seasonpass1", 				new DLC("com.hg.wreckfest.seasonpass1"));
        DLCs.put("com.hg.wreckfest.seasonpass2", 				new DLC("com.hg.wreckfest.seasonpass2"));
        DLCs.put("com.hg.wreckfest.steelandwheels", 			new DLC("com.hg.wreckfest.steelandwheels"));

        // Re-keys every entry with the trial prefix but keeps the identifier: key
        // com.hg.wreckfest.offroad becomes com.hg.wreckfest.trial.offroad, whose DLC still reports
        // com.hg.wreckfest.offroad.
        HashMap<String, DLC> trialDLCs = new HashMap<>();
        for (Map.Entry<String, DLC> entry : DLCs.entrySet()) {
            trialDLCs.put(entry.getKey().replace("com.hg.wreckfest.", "com.hg.wreckfest.trial."), new DLC(entry.getValue().identifier));
        }
        // Clearing first leaves only prefixed keys, so results carrying the unprefixed ids find no
        // DLC.
        DLCs.clear();
        DLCs.putAll(trialDLCs);

        // add retail DLC purchase for trial versions
        DLCs.put("com.hg.wreckfest.trial.buy.game", new DLC("com.hg.wreckfest.trial.buy.game"));
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A non-zero code returns with isConnected still false, so purchase and restore calls keep
        // reporting reason 2.
        if (billingResult.responseCode != 0) {
            // setup failed, we could report this to GUI
            return;
        }

        // The billing client is ready. Query DLC details.
        isConnected = true;

        // One query entry per map key; the keys come from a HashMap, so their order is not fixed.
        ArrayList<QueryProductDetailsParamsProduct> productList = new ArrayList<>();
        for (String productId : DLCs.keySet()) {
            p_2 productBuilder = new p_2(10);
            productBuilder.id = productId;
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(new QueryProductDetailsParamsProduct(productBuilder));
        }

        QueryProductDetailsParams paramsBuilder = new QueryProductDetailsParams();
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // every product is queried as an in-app product
        HashSet<String> productTypes = new HashSet<>();
        for (int i = 0; i < productList.size(); i++) {
            productTypes.add("inapp");
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        if ((paramsBuilder.productList = ImmutableLists.copyOf(productList)) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }

        QueryProductDetailsParams params = new QueryProductDetailsParams();
        params.productList = paramsBuilder.productList;

        // Details arrive in handleProductDetails, which then queries owned purchases, so startup
        // ownership is only checked after a successful setup.
        billingClient.queryProductDetailsAsync(params, new BillingListener(this));
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing here reconnects; the static entry points report reason 2 while this stays false.
        isConnected = false;
    }

    /**
     * Receives the result of each p_2(9) request sent by sendRevokePurchases; its body is empty.
     */
    private static void ignoreRevokeResult(BillingResult billingResult, String purchaseToken) {

    }

    /**
     * Expects base64 of an X.509-encoded RSA key; any decode or parse failure is logged and
     * returns null, which verifyPurchase counts as a failed check.
     */
    private PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (Exception e) {
            // Log the exception
            Log.e(TAG, "Error generating public key: " + e.getMessage());
            return null;
        }
    }

    /**
     * Any empty argument fails before a key is parsed, so a purchase with no signature is
     * rejected.
     */
    private boolean verifyPurchase(String base64PublicKey, String data, String signature) {
        if ((TextUtils.isEmpty(data)) || (TextUtils.isEmpty(base64PublicKey)) || (TextUtils.isEmpty(signature))) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return key != null && verify(key, data, signature);
    }

    /**
     * Checks a SHA1withRSA signature over signedData encoded in the platform default charset; a
     * malformed base64 signature throws, reaches the catch and returns false.
     */
    private boolean verify(PublicKey publicKey, String signedData, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.e(TAG, "Error verifying purchase");
                return false;
            }
            return true;
        } catch (Exception e) {
            // Log the exception
            Log.e(TAG, "Exception verifying purchase: " + e.getMessage());
            return false;
        }
    }

    /**
     * Used for the startup ownership query; passing false means firePurchaseComplete is not sent
     * for it.
     */
    private void handleSetupPurchases(BillingResult billingResult, List<Purchase> list) {
        handlePurchases(billingResult, list, false);
    }

    /**
     * Maps a non-zero result code to a reason and stops; for code 0 it sends each verified
     * purchased item to acknowledgePurchase and fireDlcPurchased, and reports pending items as
     * pending and the rest as errors. firePurchaseComplete runs once after the loop when
     * sendPurchaseCount is true, even if some items failed.
     */
    private void handlePurchases(BillingResult billingResult, List<Purchase> purchases, boolean sendPurchaseCount) {
        if (billingResult.responseCode == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.e(TAG, "BillingBackendGooglePlay: Error processing purchase request for " + pendingPurchaseItem + " : User cancelled");
            fireBillingError(1, "");
            return;
        } else if (billingResult.responseCode == 4) {
            Log.e(TAG, "BillingBackendGooglePlay: Error processing purchase request for " + pendingPurchaseItem + " : Item unavailable");
            fireBillingError(4, "");
            return;
        } else if (billingResult.responseCode == 7) {
            Log.e(TAG, "BillingBackendGooglePlay: Error processing purchase request for " + pendingPurchaseItem + " : Item already owned");
            // purchase already owned, unlock it through the signed records of owned purchases
            restorePurchases();
            fireBillingError(5, "");
            return;
        } else if (billingResult.responseCode == 8) {
            Log.e(TAG, "BillingBackendGooglePlay: Error processing purchase request for " + pendingPurchaseItem + " : Item not owned");
            fireBillingError(6, "");
            return;
        } else if (billingResult.responseCode != 0) {
            Log.e(TAG, "BillingBackendGooglePlay: Error processing purchase request for " + pendingPurchaseItem + " : Unkown error");
            fireBillingError(0, "");
            return;
        }
        // check server response
        boolean gotValidData = true;
        try {
            // An OK code with a null or empty list reports reason 0 and returns without
            // firePurchaseComplete.
            if (purchases == null || purchases.size() < 1) {
                Log.e(TAG, "BillingBackendGooglePlay: Purchase failed, as we didn't receive any response data");
                fireBillingError(0, "");
                gotValidData = false;
            }

            if (gotValidData) {
                for (Purchase purchase : purchases) {
                    JSONObject jo = purchase.c;
                    // purchase.a is parsed here and later checked against purchase.b; a parse
                    // failure skips the remaining purchases through the JSONException catch.
                    JSONObject receipt = new JSONObject(purchase.a);
                    // When the parsed JSON has no productId, pendingPurchaseItem is used as the
                    // id.
                    final String dlcId = receipt.optString("productId", pendingPurchaseItem);

                    final GoogleBilling.DLC dlc = DLCs.get(dlcId);

                    // a purchaseState of 4 in the receipt means pending (2), anything else purchased (1)
                    if (dlc != null && (jo.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        boolean verified = verifyPurchase(isTrial ? BASE64_PUBLIC_KEY_TRIAL_VERSION : BASE64_PUBLIC_KEY, purchase.a, purchase.b);
                        if (!verified) {
                            // A signature mismatch skips acknowledgement and the purchased
                            // callback for this item only; the loop continues.
                            fireBillingError(666, dlc.identifier);
                            continue;
                        }
                        // Unlock content, update status etc..
                        acknowledgePurchase(dlcId, purchase);

                        // Sent without waiting for the acknowledgement callback, whose failure is
                        // reported separately as reason 0.
                        fireDlcPurchased(dlc.identifier);
                    } else if ((jo.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) {
                        fireDlcPending(dlc != null ? dlc.identifier : "");
                    } else {
                        Log.e(TAG, "BillingBackendGooglePlay: this item (" + dlcId + "), has not been purchased yet: purchase.getPurchaseState = " + (jo.optInt("purchaseState", 1) != 4 ? 1 : 2));
                        fireBillingError(0, dlc != null ? dlc.identifier : "");
                        continue;
                    }
                }
            } else {
                return;
            }

            if (sendPurchaseCount) {
                firePurchaseComplete();
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "BillingBackendGooglePlay: Exception parsing the server response: " + e.getMessage());
            fireBillingError(0, "");
        }
    }

    /**
     * Receives the results of flows started by purchaseDLC, with sendPurchaseCount true.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        handlePurchases(billingResult, purchases, true);
    }

    /**
     * Static so it can serve as the restore listener; it routes the result through Instance.
     */
    private static void handleRestoredPurchases(BillingResult billingResult, List<Purchase> list) {
        Instance.handlePurchases(billingResult, list, true);
    }

    /**
     * For code 0, stores each matched product on its DLC and sends a formatted price; whatever the
     * code, it then queries owned purchases.
     */
    private void handleProductDetails(BillingResult billingResult, QueryProductDetailsResult productDetails) {
        if (billingResult.responseCode == 0) {
            for (ProductDetails details : (List<ProductDetails>) productDetails.productDetailsList) {
                String id = details.productId;
                DLC dlc = DLCs.get(id);
                final OneTimePurchaseOfferDetails pricingInformation = details.getOneTimePurchaseOfferDetails();

                // Products with no matching key or no pricing are skipped, leaving product null,
                // so purchaseDLC reports reason 7 for them.
                if (dlc == null || pricingInformation == null) {
                    continue;
                }

                String rawPrice = pricingInformation.priceCurrencyCode;
                dlc.product = details;

                // convert raw price to nicer looking string
                Currency currency = Currency.getInstance(rawPrice);
                // The formatter uses the default locale, so separators and symbol placement follow
                // the device settings.
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setCurrency(currency);

                // priceAmountMicros is divided by one million, so 4990000 becomes 4.99; non-breaking
                // spaces are then replaced by plain spaces.
                String price = format.format(pricingInformation.priceAmountMicros / 1000000.0f).replace("\u00A0", " ");
                String symbol = currency.getSymbol();

                // currencies other than these show their currency code instead of the symbol
                if (!symbol.equals("€") && !symbol.equals("$") && !symbol.equals("¥") && !symbol.equals("£")) {
                    // The symbol text in the formatted string is replaced by rawPrice, the same
                    // code passed to Currency.getInstance.
                    price = price.replace(currency.getSymbol(), rawPrice);
                }

                // The base price and redeemed flag are fixed values here.
                fireOnDlcInformationReceived(dlc.identifier, price, "no discount", false);
            }
        }

        // Query the in-app purchases the user already owns
        PurchasesResponseListener purchasesListener = new BillingListener(this);
        BillingClientImpl client = (BillingClientImpl) billingClient;
        // Same null-result fallback as in restorePurchases, but the result goes to
        // handleSetupPurchases.
        if (BillingClientImpl.submitWithTimeout(new QueryPurchasesTask(client, purchasesListener, "inapp"), 30000L, new QueryPurchasesTimeout(client, 4, purchasesListener), client.getHandler(), client.getBackgroundExecutor()) == null) {
            BillingResult result = client.serviceDisconnectedResult();
            client.logFailure(25, 9, result);
            purchasesListener.onQueryPurchasesResponse(result, EmptyList.INSTANCE);
        }
    }

    /**
     * Records the token on the DLC and, when the purchase JSON marks it as not acknowledged, sends
     * an acknowledgement; failures report reason 0.
     */
    public void acknowledgePurchase(String dlcId, Purchase purchase) {
        if (purchase ==null )
        {
            Log.d(TAG, "acknowledgePurchase Error: Can't acknowledge a null purchase object for Id: "+dlcId);
            return;
        }
        JSONObject purchaseJson = purchase.c;
        final DLC dlc = DLCs.get(dlcId);
        // Reads token, then purchaseToken; optString returns an empty string when both are
        // missing, so token is never null and the length check below covers that case.
        String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));

        if (dlc != null) {
            // The token is stored even when empty.
            dlc.purchaseToken = token;
        }
        if (token.length() > 0) {
            // A missing acknowledged field defaults to true, so only an explicit false sends the
            // request.
            if (!purchaseJson.optBoolean("acknowledged", true)) {
                // Acknowledge purchase
                final p_2 acknowledgeParams = new p_2(8);
                acknowledgeParams.id = token;
                // The callback runs later; when dlc is null, the error falls back to dlcId.
                billingClient.acknowledgePurchase(acknowledgeParams, new DlcCallback(this, dlc, dlcId)::dispatch);
            }
        } else {
            Log.e(TAG, "acknowledgePurchase Error: Purchase token is null");
            fireBillingError(0, dlc != null ? dlc.identifier : dlcId);
        }
    }

    /** The acknowledge result, handed on by DlcCallback. */
    static void handleAcknowledgeResult(GoogleBilling billing, DLC dlc, String dlcId, BillingResult billingResult) {
        if (billingResult.responseCode != 0) {
            Log.e(TAG, "BillingBackendGooglePlay: Error acknowledging purchase: response code: " + billingResult.responseCode);
            billing.fireBillingError(0, dlc != null ? dlc.identifier : dlcId);
        }
    }

    /** Product details, handed on by BillingListener. */
    static void receiveProductDetails(GoogleBilling billing, BillingResult billingResult, QueryProductDetailsResult productDetails) {
        billing.handleProductDetails(billingResult, productDetails);
    }

    /** The startup ownership query, handed on by BillingListener. */
    static void receiveSetupPurchases(GoogleBilling billing, BillingResult billingResult, List<Purchase> list) {
        billing.handleSetupPurchases(billingResult, list);
    }

    /**
     * Base64 X.509 RSA public keys for verifyPurchase; the trial key is chosen while isTrial is
     * true.
     */
    private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwiccfiF4UUSMQymQDTR5BduwxSeOp4zSKEAZc7e8hf4+WavhU6OO4Bl99uhEyCSnjLpTH8PhW3zaq6XvJoWz/JbpRnBS2YUN0+d9F7D8DH/xy/xTg6qOOzww/SRCvqmAvMNwtS1aHcK3aUHx34kJwmGG2JTdt/bwXKs27/gbMdrO7JQYqA+guIu51IV6b8ky81Ow28Y1/A8lIgPySY1Wn0Jd8RiCdrdTo1qrrL74f3hMw2i081a2Rmh1MDh2fXZWV+VTDGH3IZDPCztX1loBHvhsFfgHuMJKKcLImp/9woiRoHRG17BSPrpBv9mlwhZQ4I6Y+CQXB6/2yd6LSCcbfwIDAQAB";
    private static final String BASE64_PUBLIC_KEY_TRIAL_VERSION = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvUePbZqI9bOTOx/Bk+vb6MX5+SAv4fAGeXE2msQ+6kPsSZQRXlYvE84CfzXUSYFUeVh0VMPGzRGxEN2wm0KiGNFiYjstCqKLbDMM+cumgoIWRi5IVn6P/SzT3gTUEtO4xI2Tua7J9EfPRYYnwARMVndmkUDyIKofZbnjZl2G9VYYLy0pGbJXnYQMYXrwf0e8ZvKe8//TUd0NTJMPBQm5Ly/gqdEuyD5SUM4wkCmwq8rPfGsPVXBr/YsU/Zk7JW56xEseEed/r+qrEj4TsXYBXu2wSJQ2Wo50qUFxJI/XFSP6Ynlmj/jp8/it5VNkP2QeGrmeDEJhHCFqPJHtt8Sk7wIDAQAB";
}
