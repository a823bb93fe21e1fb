/*
 * Hook that lets a caller shape a successful reply's data before onSuccess.
 */
package com.zalvorio.vp.core.net.http.retrofit.http;

import com.google.gson.JsonElement;

/**
 * Turns the "data" of a reply into the arguments that ResponseCallback.onSuccess receives.
 * A helper may return null; that null is what onSuccess gets.
 */
public abstract class ParseHelper {

    /**
     * Gets JsonNull when the reply has no data.
     */
    public abstract Object[] parse(JsonElement data);
}
