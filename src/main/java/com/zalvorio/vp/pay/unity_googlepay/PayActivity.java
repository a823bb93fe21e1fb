/*
 * Runs one Google Play in-app purchase for a request that UnityPayStarter stored under the uuid
 * passed in the launching intent. After IabHelper setup, the inventory is queried. An already
 * owned purchase of the product is consumed at once. Otherwise a bill is created through
 * UnityPayProcessor, and its id is passed as developer payload to the purchase flow. A finished
 * purchase is consumed and its details are sent for verification. Every outcome ends in
 * finishWithResult, and code 12 marks each local failure.
 */
package com.zalvorio.vp.pay.unity_googlepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalvorio.vp.pay.core.HttpLogUtil;
import com.zalvorio.vp.pay.core.PayCallback;
import com.zalvorio.vp.pay.core.PayOrder;
import com.zalvorio.vp.pay.core.UnityPayProcessor;
import com.zalvorio.vp.pay.unity_googlepay.util.IabBroadcastReceiver;
import com.zalvorio.vp.pay.unity_googlepay.util.IabHelper;
import com.zalvorio.vp.pay.unity_googlepay.util.IabResult;
import com.zalvorio.vp.pay.unity_googlepay.util.Inventory;
import com.zalvorio.vp.pay.unity_googlepay.util.Purchase;

import java.util.HashMap;

import org.json.JSONObject;

public class PayActivity extends Activity implements IabBroadcastReceiver.IabBroadcastListener {

    String logTag = "TAG";

    PayOrder billParams;

    String productId;

    /**
     * Called exactly once per finishWithResult call, with an error code (0 on success) and the
     * bill id, or 0 when no bill applies.
     */
    PayCallback listener;

    UnityPayProcessor payManager;
    String uuid;

    /**
     * Created in startIabSetup and nulled in onDestroy; the setup and inventory callbacks check
     * for null, so their results are ignored once the activity has been destroyed.
     */
    IabHelper iabHelper;

    String publicKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        publicKey = getIntent().getStringExtra("public_key");
        uuid = getIntent().getStringExtra("uuid");

        try {
            // An unknown uuid gives a null map and a missing order gives a null billParams; both
            // throw here and end the activity with code 12 and bill id 0.
            HashMap params = UnityPayStarter.getPendingRequests().get(uuid);
            payManager = (UnityPayProcessor) params.get("unity_pay");
            billParams = (PayOrder) params.get("bill_params");
            listener = (PayCallback) params.get("listener");
            productId = billParams.productId;
        } catch (Exception e) {
            HttpLogUtil.log("e: " + e);
            finishWithResult(12, 0);
            return;
        }

        HttpLogUtil.log("key : = " + publicKey);
        startIabSetup();
    }

    @Override
    public void onDestroy() {
        if (iabHelper != null) {
            try {
                // Dispose is wrapped so that a failure while releasing the helper cannot keep
                // super.onDestroy from running.
                iabHelper.dispose();
            } catch (Exception e) {
                HttpLogUtil.log("e: " + e);
            }

            iabHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper == null) return;
        // IabHelper gets the first chance at the result, which is how the purchase flow started
        // with request code 10001 is completed; results it does not claim go to the default
        // handling.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing; the activity reacts only to the callbacks of its own async calls.
     */
    @Override
    public void onBroadcastReceived() {

    }

    private void startIabSetup(){
        iabHelper = new IabHelper(PayActivity.this, publicKey);
        iabHelper.enableDebugLogging(true);
        try{
            iabHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
                public void onSetupFinished(IabResult result) {
                    // Setup failed before any bill exists, so bill id 0 is reported.
                    if (!result.isSuccess()) { // 购买不可用
                        HttpLogUtil.log( "fail.1 result: " + result);
                        finishWithResult(12, 0);
                        return;
                    }
                    if (iabHelper == null) return;
                    Log.d(logTag, "Setup successful. Querying inventory.");
                    queryInventory();
                }
            });
        }catch (Exception e) {
            HttpLogUtil.log("e: " + e);
            finishWithResult(12, 0);
        }
    }
    /**
     * 查询
     */
    private void queryInventory(){
        HttpLogUtil.log("查询 productID =" + productId );
        try{
            iabHelper.queryInventoryAsync(new IabHelper.OnInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    HttpLogUtil.log("查询  isSuccess =" + result.isSuccess() );
                    if (iabHelper == null) return;
                    if (result.isFailure()) {
                        HttpLogUtil.log("fail.2 result: " + result );
                        finishWithResult(12, 0);
                        return;
                    }
                    Log.d(logTag, "Query inventory was successful.");
                    /*
                     * 通过product_id 检查用户 已购买的订单
                     */
                    if (!inventory.hasPurchase(productId)) {
                        startUnityPay();
                        return;
                    }
                    Purchase purchase = inventory.getPurchase(productId);
                    if (purchase == null) {
                        startUnityPay();
                        return;
                    }
                    // The old purchase carries the payload of its own earlier bill, so that bill
                    // is reported, not a new one.
                    consumePurchase(purchase);
                }
            });
        }catch (IabHelper.IabAsyncInProgressException e){
            e.printStackTrace();
        }
    }

    /**
     * 发起购买流程，以订单号作为 payload
     */
    private void launchPurchase(final int billId) {

        // One string serves both as the payload sent out and as the value checked on return, e.g.
        // bill 4711 becomes "4711".
        final String billIdStr = String.valueOf(billId);

        try {
            // 10001 is the request code under which the result comes back through
            // onActivityResult.
            iabHelper.launchPurchaseFlow(this, productId, 10001, new IabHelper.OnPurchaseFinishedListener() {
                public void onPurchaseFinished(IabResult result, Purchase purchase) {
                    if (result.isFailure()) { // 购买失败
                        HttpLogUtil.log("result: 1" + result);
                        finishWithResult(12, billId);
                        return;
                    }
                    if (!productId.equals(purchase.getSku())) {
                        HttpLogUtil.log("product_id not match. product_id: " + productId + ", sku: " + purchase.getSku());
                        finishWithResult(12, billId);
                        return;
                    }
                    // A payload that differs from this bill's id means the purchase does not
                    // belong to this order, so it is rejected without consuming.
                    if (!billIdStr.equals(purchase.getDeveloperPayload())) {
                        HttpLogUtil.log("bill_id not match. bill_id: " + billId + "payload: " + purchase.getDeveloperPayload());
                        finishWithResult(12, billId);
                        return;
                    }

                    consumePurchase(purchase);
                }
            }, billIdStr);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知游戏服务器 已支付
     */
    public void consumePurchase(Purchase purchase) {
        // The bill id is recovered from the payload, so fresh purchases and leftovers found by
        // queryInventory are handled alike; a missing or non-numeric payload throws
        // NumberFormatException here.
        final int billId = Integer.valueOf(purchase.getDeveloperPayload());
        // 一旦我们有一个购买，我们需要消耗它。我们使用异步开展工作。
        Log.d(logTag, "We have gas. Consuming it.");
        try{
            // Consumption comes before reporting, so the item can be bought again even while
            // verification is pending.
            iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    if (result.isFailure()) { // 消耗失败
                        HttpLogUtil.log("fail.3 result: " + result );
                        finishWithResult(12, billId);
                        return;
                    }

                    try {
                        JSONObject jsonPurchase = new JSONObject();
                        JSONObject jsonMessage = new JSONObject();
                        jsonPurchase.put("packageName", purchase.getPackageName());
                        jsonPurchase.put("purchaseToken", purchase.getToken());
                        jsonPurchase.put("purchaseTime", purchase.getPurchaseTime());
                        jsonPurchase.put("developerPayload", purchase.getDeveloperPayload());
                        jsonPurchase.put("purchaseState", purchase.getPurchaseState());
                        jsonPurchase.put("orderId", purchase.getOrderId());
                        jsonPurchase.put("productId", purchase.getSku());
                        // The purchase object is stored as a JSON string inside the message,
                        // giving {"purchase":"{\"packageName\":...}"} rather than a nested object.
                        jsonMessage.put("purchase", jsonPurchase.toString());
                        reportPurchase(billId, 0, jsonMessage);
                    } catch (Exception e) {
                        HttpLogUtil.log("e: " + e);
                        finishWithResult(12, billId);
                    }
                }
            });
        }catch (IabHelper.IabAsyncInProgressException e){
            e.printStackTrace();
        }

    }

    private void startUnityPay() {
        // On success the new bill id drives the purchase flow; on failure the processor's error
        // code is reported with bill id 0.
        payManager.createBill(billParams, new UnityPayProcessor.BillCallback() {
            public void onBillCreated(int billId) {
                launchPurchase(billId);
            }
            public void onBillFailed(int errorCode) {
                finishWithResult(errorCode, 0);
            }
        });
    }

    private void reportPurchase(final int billId, int amount, JSONObject jsonMessage) {
        // Success reports code 0 with the bill id; failure reports the processor's code with bill
        // id 0.
        payManager.verifyPurchase(billId, amount, jsonMessage, new UnityPayProcessor.ConsumeCallback() {
            public void onSuccess() {
                finishWithResult(0, billId);
            }

            public void onFailure(int errorCode) {
                finishWithResult(errorCode, 0);
            }
        });
    }

    /**
     * Common exit for every path: the listener hears first, then removing the uuid entry releases
     * the stored processor, order and listener before the activity closes.
     */
    private void finishWithResult(int errorCode, int billId){
        if (listener != null) {
            listener.onResult(errorCode, billId);
        }

        UnityPayStarter.getPendingRequests().remove(uuid);

        finish();
    }
}
