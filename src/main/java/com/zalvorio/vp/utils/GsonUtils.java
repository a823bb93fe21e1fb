/*
 * Wraps one shared lenient Gson for turning JSON text or trees into beans and lists, plus getters
 * that read a primitive field from a JsonObject and fall back to a default when the key is absent.
 */
package com.zalvorio.vp.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static Gson gson = null;

    static {
        if (gson == null) {
            // The static block runs once at class load; lenient mode accepts some malformed JSON
            // such as unquoted names and single-quoted strings.
            gson = new GsonBuilder().setLenient().create();
        }
    }

    //===转为bean数据
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson != null ? gson.fromJson(json, clazz) : null;
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return gson != null ? gson.fromJson(json, clazz) : null;
    }

    /**
     * A null element gives an empty list; an element that is not an array makes getAsJsonArray
     * throw IllegalStateException.
     */
    public static  <T> ArrayList<T> fromJsonArray(JsonElement json,Class<T> tClass){
        ArrayList<T> data = new ArrayList<>();
        if(json!=null && gson!=null){
            JsonArray jaGroup = json.getAsJsonArray();
            for (JsonElement element : jaGroup) {
                data.add(gson.fromJson(element,tClass));
            }
        }
        return data;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Uses a new default Gson for each call rather than the shared lenient instance.
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    //===转为字符串方法
    //比如获取某个字段的值，就需要繁琐的判空。可使用该类方法简化逻辑
    public static String getString(JsonObject jObject, String key) {
        return getString(jObject, key, "");
    }


    public static Long getLong(JsonObject jObject, String key) {
        // has(key) is also true for a JSON null, and getAsJsonPrimitive then throws; a numeric
        // string is parsed, so {"n":"12"} gives 12, while non-numeric text throws
        // NumberFormatException.
        return jObject.has(key) ? jObject.getAsJsonPrimitive(key).getAsLong() : 0;
    }

    public static int getInt(JsonObject jObject, String key) {
        return jObject.has(key) ? jObject.getAsJsonPrimitive(key).getAsInt() : 0;
    }

    public static String getString(JsonObject jObject, String key, String def) {
        // A missing key returns def; a present number comes back as its text, e.g. 5 gives "5".
        return jObject.has(key) ? jObject.getAsJsonPrimitive(key).getAsString() : def;
    }
}
