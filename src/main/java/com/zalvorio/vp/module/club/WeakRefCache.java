/*
 * Process-wide static map from string keys to weakly held objects. put wraps the value in a
 * WeakReference; get unwraps it and returns null once the object has been garbage collected.
 */
package com.zalvorio.vp.module.club;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakRefCache {

    public static final Map<String, WeakReference<Object>> cache = new HashMap<String, WeakReference<Object>>();

    public static void put(String key, Object data) {
        cache.put(key, new WeakReference<Object>(data));
    }

    public static Object get(String key) {
        return cache.get(key).get();
    }

}
