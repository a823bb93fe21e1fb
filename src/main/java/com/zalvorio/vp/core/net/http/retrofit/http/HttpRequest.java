/*
 * Produces the JSON string that HttpUtils.post sends. build merges the base attributes and the
 * caller's parameters into a sorted map and signs it with sign. It then wraps the parameters under
 * "request", next to the base attributes, sig and accesstoken. Both public entry points take the
 * same path.
 */
package com.zalvorio.vp.core.net.http.retrofit.http;

import com.zalvorio.vp.config.SignKeys;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.utils.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request bodies: the base attributes, a "request" object with the method and its
 * parameters, the signature and the access token.
 */
public class HttpRequest {

    /** Language sent with every request (LocaleUtils sets it). */
    public static String LANGUAGE = "EN_GB";

    /**
     * A TreeMap, so that sign sees keys in sorted order; each call returns a new map, so callers
     * can add to it freely.
     */
    private static TreeMap<String, String> baseAttrs() {
        TreeMap<String, String> attrs = new TreeMap<>();
        attrs.put("lang", LANGUAGE);
        attrs.put("os", "android");
        return attrs;
    }

    /** A fresh object holding the base attributes; callers put "request" into it. */
    public static JSONObject getBaseAttr() {
        return new JSONObject(baseAttrs());
    }

    /** The base attributes as a fresh sorted map; callers add the signed parameters. */
    public static TreeMap<String, String> getBaseSig() {
        return baseAttrs();
    }

    /** The body for a flat map of string parameters (method, uid, ...). */
    public static String getRequestData(Map<String, ?> params) {
        return build(params);
    }

    /** The body for parameters of any type (numbers, org.json arrays, lists). */
    public static String getRequestDataObject(Map<String, ?> params) {
        return build(params);
    }

    private static String build(Map<String, ?> params) {
        JSONObject body = getBaseAttr();
        TreeMap<String, String> sig = getBaseSig();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // Every value is signed as its String.valueOf form, so a null value signs as "null". A
            // parameter named lang or os replaces the base value in the signature only.
            sig.put(e.getKey(), String.valueOf(e.getValue()));
        }
        try {
            body.put("request", new JSONObject(params));
            body.put("sig", sign(sig));
            // Falls back to a fixed string when no server info has been loaded yet.
            body.put("accesstoken", TApplication.serverInfo != null
                    ? TApplication.serverInfo.getAccessToken() : "YOUR_DEFAULT_ACCESS_TOKEN");
        } catch (JSONException e) {
            // On a JSON failure the body is still returned, holding whatever was put before the
            // error.
            e.printStackTrace();
        }
        return body.toString();
    }

    /** MD5 of "k1=v1k2=v2..." in key order followed by the sign key, as ApiRequest signs. */
    static String sign(TreeMap<String, String> params) {
        // Example: params {method=getX, uid=7} give "lang=EN_GBmethod=getXos=androiduid=7" plus
        // the sign key; there is no separator between pairs.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        sb.append(SignKeys.getSignKey());
        return Md5Utils.md5(sb.toString());
    }
}
