/*
 * Holds the SKU details and owned purchases from a billing query, each keyed by SKU, so a later
 * entry with the same SKU replaces the earlier one. getAllOwnedSkus filters the purchases by item
 * type.
 */
package com.zalvorio.vp.pay.unity_googlepay.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetailsMap;
    Map<String, Purchase> purchaseMap;

    /**
     * Package-private, so only the util package builds and fills an Inventory.
     */
    Inventory() {
        skuDetailsMap = new HashMap<String, SkuDetails>();
        purchaseMap = new HashMap<String, Purchase>();
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    /**
     * Returns an empty list, never null, when nothing of that type is owned.
     */
    List<String> getAllOwnedSkus(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchaseMap.values()) {
            if (p.getItemType().equals(itemType)) result.add(p.getSku());
        }
        return result;
    }

    void addSkuDetails(SkuDetails sd) {
        skuDetailsMap.put(sd.getSku(), sd);
    }

    void addPurchase(Purchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
