// Stand-in for Google Play's in-app billing service (com.android.vending, billing API 3), not rebuilt: it answers unpaid (no purchase goes through, nothing is owned); only a test's own setPaysForTest(true) makes it pay.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";

    private static final InAppBillingService instance = new InAppBillingService();

    private static boolean paysForTest = false;

    /** purchase token -> purchase data of what is bought and not yet consumed. */
    private final Map<String, String> owned = new LinkedHashMap<>();
    /** purchase token -> purchase data of every purchase that went through (what the store's server API answers). */
    private final Map<String, String> issued = new LinkedHashMap<>();

    /** For tests only: from now on purchases go through (true) or not (false). */
    public static synchronized void setPaysForTest(boolean pays) {
        paysForTest = pays;
        if (!pays) {
            instance.owned.clear();
        }
    }

    /** The purchase data the store issued for a token, or null (for a server that checks a purchase with the store). */
    public static String issuedPurchase(String purchaseToken) {
        synchronized (instance) {
            return instance.issued.get(purchaseToken);
        }
    }

    public static InAppBillingService getInstance() {
        return instance;
    }

    /**
     * Always RESULT_OK, whatever the version or type; Google Play answers unsupported ones with an
     * error code.
     */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    /** The outcome of the purchase screen: unpaid unless a test made it pay. */
    public synchronized Bundle purchase(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (!paysForTest) {
            result.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
            return result;
        }
        String token = UUID.randomUUID().toString();
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", "GPA.test-" + token.substring(0, 8));
            data.put("packageName", packageName);
            data.put("productId", sku);
            data.put("purchaseTime", System.currentTimeMillis());
            data.put("purchaseState", 0);
            data.put("developerPayload", developerPayload);
            data.put("purchaseToken", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(token, data.toString());
        issued.put(token, data.toString());
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putString(INAPP_PURCHASE_DATA, data.toString());
        // Empty; Google Play signs the purchase data.
        result.putString(INAPP_DATA_SIGNATURE, "");
        return result;
    }

    /**
     * Ignores type and continuation token and returns all owned purchases in one page, whereas
     * Google Play filters by type and pages.
     */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String purchase : owned.values()) {
            try {
                items.add(new JSONObject(purchase).getString("productId"));
            } catch (JSONException e) {
                continue;
            }
            data.add(purchase);
            signatures.add("");
        }
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, items);
        result.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        result.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return result;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
