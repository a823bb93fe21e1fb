/*
 * Supplies the fixed key that buildSignature appends before hashing.
 */
package com.zalvorio.vp.config;

/**
 * 签名串信息
 */

public class SignKeys {

    public static String getSignKey() {
        return "YOUR_SIGN_KEY";

    }
}
