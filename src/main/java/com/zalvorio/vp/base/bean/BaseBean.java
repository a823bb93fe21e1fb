/*
 * Base of Serializable entity beans filled from JSON: subclasses override init(JSONObject), and
 * the static helpers create a bean by reflection and fill it, either one object or a whole array.
 */
package com.zalvorio.vp.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the entity beans filled from the server's JSON through init(JSONObject).
 */
public abstract class BaseBean implements Serializable {

    /** Fills the fields from the keys of one JSON object. */
    protected void init(JSONObject json) throws JSONException {
    }

    /**
     * Parse errors are printed and swallowed, leaving the bean as it was.
     */
    public void init(String json) {
        try {
            init(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A new bean of the given class filled from a JSON object text. */
    public static <T extends BaseBean> T newInstance(Class<T> clazz, String json) throws JSONException {
        T bean;
        try {
            // Reflection needs an accessible no-argument constructor; without one, an
            // IllegalArgumentException is thrown.
            bean = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
        bean.init(new JSONObject(json));
        return bean;
    }

    /** One bean per object of a JSON array text. */
    public static <T extends BaseBean> ArrayList<T> toModelList(String json, Class<T> clazz) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned back into text and parsed again by newInstance; an element
            // that is not an object throws JSONException.
            list.add(newInstance(clazz, array.getJSONObject(i).toString()));
        }
        return list;
    }
}
