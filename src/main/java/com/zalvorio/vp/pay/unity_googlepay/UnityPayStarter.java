/*
 * Starts a payment by placing the processor, order and callback in a static map under a fresh
 * random UUID, then launching PayActivity with that UUID and the public key as extras. The map
 * carries objects that cannot travel in an Intent; PayActivity reads the entry and removes it when
 * it finishes.
 */
package com.zalvorio.vp.pay.unity_googlepay;

import android.app.Activity;
import android.content.Intent;

import com.zalvorio.vp.pay.core.PayCallback;
import com.zalvorio.vp.pay.core.PayOrder;
import com.zalvorio.vp.pay.core.PayStarter;
import com.zalvorio.vp.pay.core.UnityPayProcessor;

import java.util.HashMap;
import java.util.UUID;

public class UnityPayStarter extends PayStarter {

    String publicKey;
    UnityPayProcessor payManager;

    /**
     * The inner map keys "unity_pay", "bill_params" and "listener" must match those read in
     * PayActivity.onCreate.
     */
    static HashMap<String, HashMap> pendingRequests = new HashMap();

    public static HashMap<String, HashMap> getPendingRequests() {
        return pendingRequests;
    }

    public UnityPayStarter(String merchantId, String appSecret, String appId, String publicKey) {
        payManager = new UnityPayProcessor(merchantId, appSecret, appId);
        this.publicKey = publicKey;
    }

    @Override
    public void start(Activity activity, PayOrder billParams, PayCallback listener) {
        // A random key per call keeps concurrent requests apart in the shared map.
        String uuid = UUID.randomUUID().toString();
        HashMap params = new HashMap();
        params.put("unity_pay", payManager);
        params.put("bill_params", billParams);
        params.put("listener", listener);
        pendingRequests.put(uuid, params);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("public_key", this.publicKey);
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }
}
