/*
 * Wraps one SharedPreferences file behind a process-wide singleton, writing single values and
 * JSON-encoded lists and reading them back. The static preferences field is shared by every
 * caller: each getInstance call after the first points it at the requested file, so later reads
 * and writes through any reference go to the most recently requested file. Writes use commit, so
 * each one finishes before returning.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvorio.vp.module.TApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharedPreferences帮助类
 */
public class SharedPrefs {

    private static SharedPreferences preferences;
    private static SharedPrefs instance;


    private SharedPrefs(String name, int mode) {
        // Needs TApplication.appContext to be set before the first getInstance call.
        preferences = TApplication.appContext.getSharedPreferences(name, mode);
    }

    /**
     * Example: getInstance("a", mode) then getDefault() hands back the same object, and from then
     * on every holder of it reads and writes the cpfans file, not "a".
     */
    public static SharedPrefs getInstance(String file, int mode) {
        if (instance == null) {
            instance = new SharedPrefs(file, mode);
        } else {
            preferences = TApplication.appContext.getSharedPreferences(file, mode);
        }
        return instance;
    }

    public static SharedPrefs getDefault() {
        return getInstance("cpfans", Context.MODE_PRIVATE);
    }

    public void putInt2(String key, int value) {
        // commit writes synchronously on the calling thread; its boolean result is dropped.
        preferences.edit().putInt(key, value).commit();
    }

    public void remove2(String key) {
        preferences.edit().remove(key).commit();
    }

    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * A null or empty list is stored as an empty string, which getList reads back as an empty
     * list; otherwise Gson writes the list as one JSON array.
     */
    public <T> void putList(String key, List<T> list) {
        String data = "";
        if (null == list || list.size() <= 0) {
            preferences.edit().putString(key, data).commit();
        } else {
            Gson gson = new Gson();
            data = gson.toJson(list);
            preferences.edit().putString(key, data).commit();
        }
    }

    public <T> List<T> getList(String key, Class<T> cls) {
        List<T> datas = new ArrayList<T>();
        // A missing key gives null and an empty string skips parsing, so both cases return an
        // empty list.
        String data = preferences.getString(key, null);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // Stored text that is not a JSON array makes getAsJsonArray throw. Each element is
            // then converted to cls one at a time, because the element type is erased at runtime.
            JsonArray array = parser.parse(data).getAsJsonArray();
            for (final JsonElement json : array) {
                T table = gson.fromJson(json, cls);
                datas.add(table);
            }
        }
        return datas;
    }

    /**
     * Reads a stored JSON array of string arrays, e.g. [["a","b"],["c"]] becomes [[a, b], [c]]. On
     * malformed data the JSONException is caught and the rows parsed before the bad one are
     * returned, so [["a"],5] gives [[a]].
     */
    public ArrayList<ArrayList<String>> getStringLists(String key) {
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        ArrayList<String> subList;
        String data = preferences.getString(key, null);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    subList = new ArrayList<String>();
                    JSONArray subArray = array.getJSONArray(i);
                    for (int j = 0; j < subArray.length(); j++) {
                        subList.add(subArray.optString(j));
                    }
                    list.add(subList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return list;
    }


}
