/*
 * Mutable carrier of one store product id between payment callers and the server.
 */
package com.zalvorio.vp.pay.core;

/**
 * What is bought: the store's product id.
 */
public class PayOrder {

    public String productId;

    public PayOrder(String productId) {
        this.productId = productId;
    }
}
