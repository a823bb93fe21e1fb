/*
 * Keeps the item type and the raw product JSON, parsing only productId out of it at construction.
 */
package com.zalvorio.vp.pay.unity_googlepay.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store describes it.
 */
public class SkuDetails {
    private final String mItemType;
    private final String mSku;
    private final String mJson;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        // Malformed JSON throws JSONException; a missing productId leaves the sku as "".
        mSku = new JSONObject(mJson).optString("productId");
    }

    public String getItemType() { return mItemType; }

    public String getSku() { return mSku; }

    @Override
    public String toString() { return "SkuDetails:" + mJson; }
}
