// Stand-in for the in-app billing helper and the Google Play billing service
// behind it (billing, not rebuilt here). It answers unpaid: a purchase flow
// ends at once, failed. Only a test may set paidForTests, and the flow then
// succeeds; the store keeps the item as owned until it is consumed.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    public static boolean paidForTests = false;

    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private boolean debugLog = false;
    private int requestCode = -1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // Calls back at once on the caller's thread; the library queries on a worker thread and
        // posts the answer back.
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), new Inventory(owned));
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("Purchase flow for " + sku + " (" + itemType + "), paid: " + paidForTests);
        this.requestCode = requestCode;
        if (!paidForTests) {
            listener.onIabPurchaseFinished(new IabResult(false, "The user did not pay."), null);
            return;
        }
        Purchase purchase = new Purchase(itemType, sku, extraData);
        owned.put(sku, purchase);
        listener.onIabPurchaseFinished(new IabResult(true, "Success"), purchase);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only compares codes; the library also reads the result intent and calls the purchase
        // listener.
        return requestCode == this.requestCode;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        IabResult result;
        if (!ITEM_TYPE_INAPP.equals(purchase.itemType)) {
            result = new IabResult(false, "Items of type '" + purchase.itemType + "' can't be consumed.");
        } else if (owned.remove(purchase.getSku()) == null) {
            result = new IabResult(false, "Item not owned: " + purchase.getSku());
        } else {
            result = new IabResult(true, "Successful consume of sku " + purchase.getSku());
        }
        logDebug(result.toString());
        if (listener != null) {
            listener.onConsumeFinished(purchase, result);
        }
    }

    public void dispose() {
        // Only forgets the request code; the library also unbinds from the billing service.
        requestCode = -1;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d("IabHelper", msg);
        }
    }
}
