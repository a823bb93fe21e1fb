/*
 * Null-safe JSON accessors that log and return defaults instead of throwing.
 */
package com.zalvorio.game.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that answer a default instead of throwing.
 */
public class Tools {

    public static String getJsonString(JSONObject json, String key) {
        if (json == null) {
            return "";
        }
        // A missing key gives ""; optString turns other values into their text.
        return json.optString(key, "");
    }

    public static int getJsonInt(JSONObject json, String key) {
        if (json == null) {
            return -1;
        }
        // -1 means missing or not numeric, while a numeric string such as "5" still gives 5.
        return json.optInt(key, -1);
    }

    /** The object a string holds, or an empty object when it is not JSON. */
    public static JSONObject getJSONObject(String text) {
        if (text == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            XLog.e("getJSONObject:" + e.getMessage());
            return new JSONObject();
        }
    }
}
