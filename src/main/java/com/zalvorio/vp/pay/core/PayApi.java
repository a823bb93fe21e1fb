/*
 * Builds the request parameters for the two server calls of a top-up and hands them, with the
 * caller's callback, to the inherited sendParamsRequest. createBill must run first, because the
 * bill id its parse helper extracts is what verifyPurchase later sends back with the store's
 * purchase data. Both methods read the uid from TApplication's current user, so a user must be
 * logged in.
 */
package com.zalvorio.vp.pay.core;

import com.google.gson.JsonElement;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;

import java.util.TreeMap;

/**
 * The app server's top-up calls: a bill for a store product, then the store purchase that pays it.
 */
public class PayApi extends ApiRequest {

    /** Answers the new bill's id. */
    public void createBill(String merchantId, String appId, String productId, ResponseCallback callback) {
        // TreeMap iterates in key order, so the parameters reach sendParamsRequest sorted by name
        // whatever order they are put in.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("method", "pay#create_bill");
        param.put("uid", TApplication.getCurrentUser().getUid() + "");
        param.put("merchant_id", merchantId);
        param.put("app_id", appId);
        param.put("product_id", productId);
        // The response becomes a one-element array holding bill_id as an int. UnityPayProcessor
        // casts args[0] to Integer, so this shape must stay.
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement json) {
                return new Object[]{json.getAsJsonObject().get("bill_id").getAsInt()};
            }
        });
        sendParamsRequest(param, null, callback);
    }

    /** The server checks the purchase with the store and credits the bill. */
    public void verifyPurchase(String merchantId, String appId, int billId, int amount, String message, ResponseCallback callback) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("method", "pay#verify_purchase");
        param.put("uid", TApplication.getCurrentUser().getUid() + "");
        param.put("merchant_id", merchantId);
        param.put("app_id", appId);
        // Numbers go over as decimal strings: billId 42 becomes "42".
        param.put("bill_id", billId + "");
        param.put("amount", amount + "");
        param.put("message", message);
        sendParamsRequest(param, null, callback);
    }
}
