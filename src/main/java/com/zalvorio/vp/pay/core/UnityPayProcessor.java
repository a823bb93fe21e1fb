/*
 * Wraps PayApi with the merchant and app ids fixed at construction, and turns its ResponseCallback
 * results into two narrower callbacks. A payment runs createBill first, whose BillCallback yields
 * the server's bill id. Once the store purchase exists, verifyPurchase runs with that id. Every
 * request and every server error is written to HttpLogUtil before the caller hears of it.
 */
package com.zalvorio.vp.pay.core;

import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Talks to the app's server for one merchant/app: creates the bill a store purchase pays, and has
 * the server verify the purchase.
 */
public class UnityPayProcessor {

    /**
     * onBillCreated is fed from PayApi's success path. onBillFailed receives the server's error
     * code unchanged.
     */
    public interface BillCallback {
        void onBillCreated(int billId);

        void onBillFailed(int errorCode);
    }

    public interface ConsumeCallback {
        void onSuccess();

        void onFailure(int errorCode);
    }

    private final String merchantId;
    private final String appSecret;
    private final String appId;
    private final PayApi api = new PayApi();

    public UnityPayProcessor(String merchantId, String appSecret, String appId) {
        this.merchantId = merchantId;
        this.appSecret = appSecret;
        this.appId = appId;
    }

    public void createBill(PayOrder order, final BillCallback callback) {
        HttpLogUtil.log("createBill product_id=" + order.productId);
        api.createBill(merchantId, appId, order.productId, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                // args[0] is the Integer built by PayApi's parse helper; auto-unboxing passes it
                // on as an int.
                callback.onBillCreated((Integer) args[0]);
            }

            @Override
            public void onError(int code, String msg) {
                HttpLogUtil.log("createBill failed " + code + " " + msg);
                callback.onBillFailed(code);
            }
        });
    }

    public void verifyPurchase(int billId, int amount, JSONObject message, final ConsumeCallback callback) {
        HttpLogUtil.log("verifyPurchase bill_id=" + billId);
        // The purchase JSON is sent as the single-string text from JSONObject.toString().
        api.verifyPurchase(merchantId, appId, billId, amount, message.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                HttpLogUtil.log("verifyPurchase failed " + code + " " + msg);
                // The code is passed on unchanged, so onFailure sees the same values PayApi
                // reported.
                callback.onFailure(code);
            }
        });
    }
}
