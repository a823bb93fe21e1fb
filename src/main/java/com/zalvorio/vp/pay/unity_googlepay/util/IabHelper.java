/*
 * Wraps the billing service behind a small asynchronous API. startSetup must succeed before
 * queryInventoryAsync, launchPurchaseFlow or consumeAsync may run, and dispose ends all further
 * use. Each operation calls the service synchronously, builds an IabResult and posts the listener
 * call to the main looper, so listeners run on the main thread after the method has returned. A
 * single busy flag allows one operation at a time: flagStartAsync sets it and each posted runnable
 * clears it. A second call made before the first runnable has run throws
 * IabAsyncInProgressException.
 */
package com.zalvorio.vp.pay.unity_googlepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * In-app billing (API 3) client for one-off products. Results are delivered on the main thread.
 * The purchase is checked by the app server (PayActivity's verifyPurchase), not by a signature
 * check here.
 */
public class IabHelper {

    /**
     * Codes 0 and above come from the store service. The negative codes from -1000 down are
     * produced by this helper itself.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    /**
     * launchPurchaseFlow maps the store's code 1 to this value, so callers must test for
     * cancellation against -1005, not 1.
     */
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Billing API level passed on every service call.
     */
    private static final int API_VERSION = 3;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** An async operation was started while another one is still running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper, so every listener call is queued on the UI thread whatever thread
     * started the operation.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService mService;
    private boolean mDebugLog = false;
    /**
     * Becomes true only after isBillingSupported answers OK. Every operation except startSetup
     * requires it.
     */
    private boolean mSetupDone = false;
    private boolean mDisposed = false;
    /**
     * Read and written through the synchronized flag methods. mAsyncOperation names the running
     * operation for the exception message and the debug log.
     */
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept, so holding the helper does not keep the passed Activity
        // alive.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        checkNotDisposed();
        // A failed setup leaves mSetupDone false, so startSetup may be called again. A successful
        // setup cannot be repeated.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        mService = InAppBillingService.getInstance();
        final int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
        if (response == BILLING_RESPONSE_RESULT_OK) {
            mSetupDone = true;
        }
        logDebug("Setup: billing response " + response);
        // The support check has already finished synchronously, but the listener still gets the
        // result later on the main thread.
        post(new Runnable() {
            public void run() {
                listener.onSetupFinished(response == BILLING_RESPONSE_RESULT_OK
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                        : new IabResult(response, "Error checking for billing v3 support."));
            }
        });
    }

    public void queryInventoryAsync(final OnInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        final Inventory inv = new Inventory();
        IabResult result;
        Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = owned.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(response, "Error refreshing inventory (querying owned items).");
        } else {
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            ArrayList<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
            // A null data list counts as no purchases and still reports success. A JSON error
            // stops the loop and reports IABHELPER_BAD_RESPONSE, while the inventory keeps the
            // purchases parsed before the error.
            for (int i = 0; data != null && i < data.size(); i++) {
                try {
                    inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                    break;
                }
            }
        }
        final IabResult finalResult = result;
        post(new Runnable() {
            public void run() {
                // The busy flag is cleared before the disposed check. An operation that was
                // running when dispose was called still ends; only its listener is skipped.
                flagEndAsync();
                if (!mDisposed) listener.onQueryInventoryFinished(finalResult, inv);
            }
        });
    }

    /**
     * Buys sku; extraData comes back as the purchase's developer payload. requestCode is the
     * activity request the store screen would answer (see handleActivityResult).
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        Bundle buy = mService.purchase(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = buy.getInt(InAppBillingService.RESPONSE_CODE);
        IabResult result;
        Purchase purchase = null;
        // Only the OK path builds a Purchase; on a cancel or an error the listener receives null
        // for it.
        if (response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (response != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(response, "Problem purchasing item.");
        } else {
            try {
                purchase = new Purchase(ITEM_TYPE_INAPP, buy.getString(InAppBillingService.INAPP_PURCHASE_DATA),
                        buy.getString(InAppBillingService.INAPP_DATA_SIGNATURE));
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        }
        logDebug("Purchase of " + sku + ": " + result);
        final IabResult finalResult = result;
        final Purchase finalPurchase = purchase;
        post(new Runnable() {
            public void run() {
                flagEndAsync();
                if (!mDisposed) listener.onPurchaseFinished(finalResult, finalPurchase);
            }
        });
    }

    /** The purchase flow answers directly, so no activity result is pending for this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns false whatever the arguments, so a caller that forwards onActivityResult
        // here must go on to its own handling.
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        IabResult result;
        String token = purchase.getToken();
        // A purchase without a token is rejected before the service is called. The rejection still
        // reaches the listener, as IABHELPER_BAD_RESPONSE.
        if (token == null || token.length() == 0) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        } else {
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            result = response == BILLING_RESPONSE_RESULT_OK
                    ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                    : new IabResult(response, "Error consuming sku " + purchase.getSku());
        }
        final IabResult finalResult = result;
        post(new Runnable() {
            public void run() {
                flagEndAsync();
                if (!mDisposed) listener.onConsumeFinished(purchase, finalResult);
            }
        });
    }

    /**
     * Runnables already posted still run and clear the busy flag, but they skip their listeners.
     * Any later call fails in checkNotDisposed.
     */
    public void dispose() {
        mSetupDone = false;
        mDisposed = true;
        mService = null;
    }

    public static String getResponseDesc(int code) {
        // The table is indexed by store code: 3 gives "3:Billing Unavailable". Code 9 lies past
        // the nine entries and falls to the default, "9:Unknown", as does -1000, which has no case
        // of its own.
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        if (code >= 0 && code < iabMsgs.length) return iabMsgs[code];
        switch (code) {
            case IABHELPER_REMOTE_EXCEPTION: return "-1001:Remote exception during initialization";
            case IABHELPER_BAD_RESPONSE: return "-1002:Bad response received";
            case IABHELPER_USER_CANCELLED: return "-1005:User cancelled";
            default: return code + ":Unknown";
        }
    }

    private void post(Runnable r) {
        mHandler.post(r);
    }

    private void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    private void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /**
     * Synchronized so that the test and the set of the busy flag happen together when operations
     * are started from different threads.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    /**
     * Called only from the posted runnables, so the flag stays set until the listener's turn on
     * the main thread.
     */
    private synchronized void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d("IabHelper", msg);
    }
}
