package com.hg.wreckfest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.android.billingclient.api.PlayBillingStandIn;
import com.android.billingclient.api.Purchase;
import com.hg.wreckfest.billing.Billing;
import com.hg.wreckfest.billing.GoogleBilling;
import com.hg.wreckfest.billing.SamsungBilling;
import com.samsung.android.sdk.iap.lib.activity.PaymentActivity;
import com.samsung.android.sdk.iap.lib.helper.GalaxyStoreStandIn;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.service.IapRequestQueue;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BillingTest extends EngineTest {
    static final String OFFROAD = "com.hg.wreckfest.trial.offroad";
    final Locale locale = Locale.getDefault();
    MainActivity activity;

    /** Before and after: the start (StartApp) also reads the billing stand-in. */
    @Before
    @After
    public void reset() throws Exception {
        PlayBillingStandIn.purchaseStates.clear();
        PlayBillingStandIn.acknowledged.clear();
        PlayBillingStandIn.refuseSetup = false;
        GalaxyStoreStandIn.owned.clear();
        GalaxyStoreStandIn.paid.clear();
        GalaxyStoreStandIn.consumed.clear();
        // Nulls the static IapHelper instance through reflection, so no helper carries over from
        // one test to the next.
        setField(IapHelper.class, "instance", null);
    }

    @Before
    public void start() {
        // Set before startApp so start-up already formats with US rules; restoreLocale later puts
        // back the default captured in locale.
        Locale.setDefault(Locale.US);
        activity = startApp();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void googleStart() throws Exception {
        Billing.init();
        settle();
        // After settle, three product prices in three currencies are reported, and then a billing
        // error with status 0 and an empty id closes the start.
        assertEquals("[fireOnDlcInformationReceived[com.hg.wreckfest.offroad, €4.99, no discount, false], "
                + "fireOnDlcInformationReceived[com.hg.wreckfest.seasonpass1, $9.99, no discount, false], "
                + "fireOnDlcInformationReceived[com.hg.wreckfest.trial.buy.game, SEK59.00, no discount, false], "
                + "fireBillingError[0, ]]", calls.toString());
    }

    @Test
    public void googlePurchase() throws Exception {
        Billing.init();
        GoogleBilling.purchaseDLC(OFFROAD);
        // Issued before settle, the purchase is answered at once with status 7, and OFFROAD is
        // reported as com.hg.wreckfest.offroad, without its trial segment.
        assertEquals("[fireBillingError[7, com.hg.wreckfest.offroad]]", calls.toString());
        settle();
        calls.clear();
        GoogleBilling.purchaseDLC(OFFROAD);
        // An id the store does not know fails at once, which is why fireBillingError[7, unknown]
        // comes first although OFFROAD was requested before it; OFFROAD's own outcome, status 1
        // with no id, arrives only after settle.
        GoogleBilling.purchaseDLC("unknown");
        settle();
        // Purchase state 0 yields error 666 for the id followed by firePurchaseComplete; state 4
        // below yields fireDlcPending and then firePurchaseComplete.
        PlayBillingStandIn.purchaseStates.put(OFFROAD, 0);
        GoogleBilling.purchaseDLC(OFFROAD);
        settle();
        PlayBillingStandIn.purchaseStates.put(OFFROAD, 4);
        GoogleBilling.purchaseDLC(OFFROAD);
        settle();
        assertEquals("[fireBillingError[7, unknown], fireBillingError[1, ], "
                + "fireBillingError[666, com.hg.wreckfest.offroad], firePurchaseComplete[], "
                + "fireDlcPending[com.hg.wreckfest.offroad], firePurchaseComplete[]]", calls.toString());
    }

    @Test
    public void googleRestore() throws Exception {
        Billing.init();
        settle();
        calls.clear();
        GoogleBilling.restorePurchases();
        settle();
        // The first restore, with nothing owned, gave error 0; an owned OFFROAD in state 4 now
        // restores as pending plus a completed purchase.
        PlayBillingStandIn.purchaseStates.put(OFFROAD, 4);
        GoogleBilling.restorePurchases();
        settle();
        // With setup refused, the restore right after init and settle fails with status 2, and it
        // is asserted without another settle.
        PlayBillingStandIn.refuseSetup = true;
        Billing.init();
        settle();
        GoogleBilling.restorePurchases();
        assertEquals("[fireBillingError[0, ], fireDlcPending[com.hg.wreckfest.offroad], firePurchaseComplete[], fireBillingError[2, ]]",
                calls.toString());
    }

    @Test
    public void googleAcknowledgeAndRevoke() throws Exception {
        Billing.init();
        settle();
        calls.clear();
        // Reads the static Instance field so acknowledgePurchase can be called directly with
        // hand-made Purchase objects.
        GoogleBilling billing = (GoogleBilling) field(GoogleBilling.class, "Instance");
        PlayBillingStandIn.purchaseStates.put(OFFROAD, 0);
        billing.acknowledgePurchase(OFFROAD, PlayBillingStandIn.purchase(OFFROAD));
        billing.acknowledgePurchase("com.hg.wreckfest.trial.seasonpass1",
                new Purchase("{\"purchaseToken\":\"forged\",\"acknowledged\":false}", ""));
        billing.acknowledgePurchase("com.hg.wreckfest.trial.getaway", new Purchase("{}", ""));
        settle();
        assertEquals("[fireBillingError[0, com.hg.wreckfest.getaway], fireBillingError[0, com.hg.wreckfest.seasonpass1]]",
                calls.toString());
        assertEquals(List.of(PlayBillingStandIn.token(OFFROAD)), PlayBillingStandIn.acknowledged);
        // Once settled, revokePurchases leaves purchaseStates empty.
        GoogleBilling.revokePurchases();
        settle();
        assertTrue(PlayBillingStandIn.purchaseStates.isEmpty());
    }

    @Test
    public void samsungStart() throws Exception {
        SamsungBilling.init();
        idle();
        assertEquals("[samsung.fireOnDlcInformationReceived[com.hg.wreckfest.trial.offroad, €4.99, no discount, false], "
                + "samsung.fireOnDlcInformationReceived[com.hg.wreckfest.trial.getaway, £2.99, no discount, false], "
                + "samsung.fireOnDlcInformationReceived[com.hg.wreckfest.trial.buy.game, CHF9.90, no discount, false]]",
                calls.toString());
        // After init and idle, no Galaxy Store request is left in the queue.
        assertTrue(IapRequestQueue.requests.isEmpty());
    }

    @Test
    public void samsungPurchase() throws Exception {
        SamsungBilling.init();
        idle();
        calls.clear();
        // Makes startActivity fail for an intent that no activity resolves, so the payment intent
        // read below must name a real activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        SamsungBilling.purchaseDLC("com.hg.wreckfest.trial.seasonpass2");
        SamsungBilling.purchaseDLC(OFFROAD);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OFFROAD, intent.getStringExtra("ITEM_ID"));
        // PASSTHROUGH_ID is Base64 text that decodes with the default flags to 36 bytes.
        assertEquals(36, Base64.decode(intent.getStringExtra("PASSTHROUGH_ID"), 0).length);
        assertTrue(intent.getBooleanExtra("SHOW_ERROR_DIALOG", false));
        assertEquals(0, intent.getIntExtra("OPERATION_MODE", -1));
        assertTrue(intent.hasExtra("SDK_TOKEN"));
        // Running PaymentActivity while OFFROAD is not in paid ends in error 1 with no id; after
        // paid.add, the second run delivers fireDlcPurchased and firePurchaseComplete and consumes
        // the purchase-prefixed token.
        Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        GalaxyStoreStandIn.paid.add(OFFROAD);
        SamsungBilling.purchaseDLC(OFFROAD);
        Robolectric.buildActivity(PaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle();
        assertEquals("[samsung.fireBillingError[7, com.hg.wreckfest.trial.seasonpass2], samsung.fireBillingError[1, ], "
                + "samsung.fireDlcPurchased[com.hg.wreckfest.trial.offroad], samsung.firePurchaseComplete[]]", calls.toString());
        assertEquals(List.of("purchase-" + OFFROAD), GalaxyStoreStandIn.consumed);
    }

    @Test
    public void samsungRestore() throws Exception {
        SamsungBilling.init();
        idle();
        calls.clear();
        // A restore with nothing owned produces no callback, so only the second restore's two
        // calls are recorded.
        SamsungBilling.restorePurchases();
        idle();
        GalaxyStoreStandIn.owned.put(OFFROAD, "purchase-1");
        SamsungBilling.restorePurchases();
        idle();
        assertEquals("[samsung.fireDlcPurchased[com.hg.wreckfest.trial.offroad], samsung.firePurchaseComplete[]]",
                calls.toString());
    }
}
