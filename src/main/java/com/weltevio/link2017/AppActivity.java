/*
 * Game activity that starts ads and analytics through ADController and sells consumable in-app
 * products through IabHelper. A purchase starts when a native request reaches onPay with an index
 * into skus. launchPurchaseFlow's result comes back through onActivityResult to onPayCallback; a
 * successful purchase is consumed at once, and onConsumeCallback reports the outcome to native
 * code through payResult. payID holds the requested index between onPay and the report, so a
 * result can still be reported when no Purchase object is available. After setup, any products
 * still owned are consumed so that they can be bought again.
 */
package com.weltevio.link2017;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.weltevio.jni.ADController;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{
    String TAG = "WelteVio";
    //SKU
    static final String SKU_PREMIUM = "premium";
    static final String SKU_GAS = "gas";
    static final String SKU_INFINITE_GAS = "infinite_gas";
    /**
     * Request code handed to launchPurchaseFlow for the purchase screen's activity result.
     */
    static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow
    IInAppBillingService mService;
    private ArrayList<String> price_list;
    private ArrayList<String> sku_list;
    private IabHelper mHelper = null;
    boolean mIsPremium = false;
    boolean mSubscribedToInfiniteGas = false;
    /**
     * Set true only after billing setup succeeds and never set back to false. onPay checks it
     * before starting a purchase.
     */
    public boolean iap_init_ok = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate runs first so the Cocos2d-x view exists before ADController adds its
        // banner with addContentView.
        super.onCreate(savedInstanceState);
        ADController.getInstance().init(this);
        initPay();
    }

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * The position in this array is the purchase id shared with native code; for example, id 2
     * selects the third entry.
     */
    String[] skus = {
        "com.weltevio.link2017001",
        "com.weltevio.link2017002",
        "com.weltevio.link2017003",
        "com.weltevio.link2017004",
        "com.weltevio.link2017005",

    };

    private IInAppBillingService billingservice;

    public void initPay(){
        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs3HESc4jmywpH39PG9Kie9U9olsKWGyNFHef5gHyFAXdV1anYRWwsugjjeUg08JIQLqDXarykpN6g1t0Baao+32oXdRdKJSCLPjs4aXehdebrcjOzFT0dE4ZVqxejXZ/Kzz765MwnIbM46CRE0MACiuA2B1y5fx1AmHYZkrWW0q1uTr6H3KIwHZlEP5WOEuR75QyzCfF/5CQrj8ziTYtBKMzSpTWmZHf08OigV7QkHxQb4pepbNjv7jnisaR9qCdEDMiLolWzoP6FUn0FVSoq/fxpER7+nC8WrtOwRE7nmWf2txwRqQc5VEBMalS5eL17nkQD7jxA3hTw0Pa1gEMYwIDAQAB";

        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // enable debug logging (for a production application, you should set
        // this to false).
        mHelper.enableDebugLogging(true);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup Finished " + result.getMessage());
                if (!result.isSuccess()) {
                    Log.d(TAG, "Setup Fail.");
                } else {
                    Log.d(TAG, "Setup Success.");
                    // onDestroy can set mHelper to null before this asynchronous callback arrives,
                    // and returning here avoids using a disposed helper.
                    if (mHelper==null){
                        return;
                    } else {
                        iap_init_ok = true;
                        // The owned-items query runs only after a successful setup; its callback
                        // consumes leftover purchases.
                        mHelper.queryInventoryAsync(onQueryCallback);
                    }
                }
            }
        });
    }


    public int payID = -1;
    /**
     * Maps a SKU back to its index in skus, for example "com.weltevio.link2017004" gives 3. A null
     * sku falls back to the payID stored by onPay, and an unknown sku gives -1.
     */
    public int getPayID(String sku){
        if (sku !=null){
            for (int i = 0; i < skus.length; i++) {
                if(sku.equals(skus[i])){
                    return i;
                }
            }
            return -1;
        }else {
            return payID;
        }
    }

    public static native void jniPayCallback(int payid,int state);
    /**
     * state is 1 for success and 0 for failure. The report runs on the GL thread, and payID is
     * cleared inside the same queued runnable, so getPayID still sees the requested id when sku is
     * null.
     */
    public void payResult(final String sku, final int state){
        Log.d(TAG,"state>>>>>>"+state);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                jniPayCallback(getPayID(sku),state);
                payID = -1;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no helper, the result goes straight to super. Otherwise the helper handles it
        // first, and super is called only for results the helper does not handle.
        if (mHelper == null){
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }else if (!mHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            Log.d("onActivityResult", "onActivityResult false");
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("onActivityResult", "onActivityResult true");
        }
    }

    // Consumes any owned items left over from earlier purchases
    IabHelper.QueryInventoryFinishedListener onQueryCallback = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inv) {
            Log.d(TAG, "Query inventory finished.");
            if (mHelper== null) return;
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            // Each owned product from skus is consumed with a null listener, so these consumptions
            // never call payResult or reach native code.
            for (int i = 0; i < skus.length; i++) {
                Purchase gasPurchase = inv.getPurchase(skus[i]);

                if (gasPurchase != null && gasPurchase.getSku().equals(skus[i])) {
                    Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                    mHelper.consumeAsync(gasPurchase, null);
                }
            }
        }
    };

    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        /*
         * TODO: verify that the developer payload of the purchase is correct
         * for the order
         * that was created before the purchase was started. An app that does
         * not keep
         * track of purchases should verify that the developer payload is empty.
         */

        return true;
    }

    // Called when consumption of a purchase finishes
    IabHelper.OnConsumeFinishedListener onConsumeCallback = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // purchase may be null; sku then stays null and getPayID falls back to payID.
            String sku=null;
            if(purchase !=null){
                sku = purchase.getSku();
            }
            if (result.isSuccess()) {
                payResult(sku,1);
            } else {
                payResult(sku,0);
                complain("Error while consuming: " + result);
            }
        }
    };

    // Will be called when the purchase completed
    IabHelper.OnIabPurchaseFinishedListener onPayCallback = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            Log.d(TAG, "onIabPurchaseFinished.");
            if (result == null){
                Log.d(TAG, "result null.");
                // A null result is reported as a failure for the id stored in payID.
                payResult(null,0);
            }else
            if (result.isSuccess()) {
                Log.d(TAG, "Purchasesuccessful.");
                // Native code is told only after consumption finishes, through onConsumeCallback,
                // so a purchase is reported as successful only once it has been consumed.
                mHelper.consumeAsync(info, onConsumeCallback);
            } else {

                // Without a Purchase there is no sku, so the failure is reported for payID.
                if(info ==null) {
                    payResult(null, 0);
                }else {
                    String sku = info.getSku();
                    complain("Error purchasing: " + result);
                    payResult(sku, 0);
                }
            }
        }
    };

    public void updateUi() {
    }

    void setWaitScreen(boolean set) {
    }

    /**
     * Used by the billing callbacks. It logs the message and shows a dialog whose single Confirm
     * button only dismisses it.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("Confirm", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    protected void onResume() {
        // ADController is notified before the superclass handles the lifecycle event.
        ADController.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        ADController.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ADController.getInstance().onDestroy();
        // Disposing the helper and setting it to null makes later setup and inventory callbacks
        // see null and return early.
        if(mHelper !=null) {
            mHelper.dispose();
            mHelper = null;
        }
        super.onDestroy();
    }

    public void onPay(final int id){
        // payID is stored before the launch so that failure paths with no Purchase still report
        // the right id. An id outside 0 to skus.length - 1 throws ArrayIndexOutOfBoundsException
        // at skus[id].
        payID = id;
        if(iap_init_ok) {
            mHelper.launchPurchaseFlow(this, skus[id], IabHelper.ITEM_TYPE_INAPP, RC_REQUEST, onPayCallback, "");
        }else{
            alert("Payment cannot be made. Please make sure your area supports Google Play payment or restart the game to try again!");
            payResult(null,0);
        }
    }

    public boolean isSupported() {
        return true;
    }

    private void showMessage(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
