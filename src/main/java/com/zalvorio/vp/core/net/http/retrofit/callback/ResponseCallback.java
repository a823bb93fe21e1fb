/*
 * Maps each server reply and each stream failure to one of two abstract callbacks, onSuccess or
 * onError(code, msg). onNext checks the envelope and, on ret 0, lets the optional ParseHelper
 * convert data. onError(Throwable) turns the exception type into a client code through codeOf.
 */
package com.zalvorio.vp.core.net.http.retrofit.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;

import java.io.IOException;
import java.io.InterruptedIOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives one reply envelope {"ret", "msg", "data"} on the main thread. ret 0 gives
 * onSuccess(helper.parse(data)) (or onSuccess(data) without a helper); any other ret is passed to
 * onError with the server's message. Transport failures become the client codes below.
 */
public abstract class ResponseCallback implements Observer<JsonObject> {

    /** Timeout or another transport failure: the server is unreachable. */
    public static final int CODE_UNREACHABLE = 1000;
    /** No connection to the server (offline). */
    public static final int CODE_OFFLINE = 1002;
    /** A reply that is not a usable envelope (HTTP error, bad JSON, or a helper that throws). */
    public static final int CODE_NO_DATA = 1003;
    /** An empty reply. */
    public static final int CODE_EMPTY = 201;

    private ParseHelper parseHelper;

    public void setParseHelper(ParseHelper parseHelper) {
        this.parseHelper = parseHelper;
    }

    public abstract void onSuccess(Object... args);

    public abstract void onError(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonObject reply) {
        int ret;
        String msg;
        Object[] args;
        // A missing or non-numeric ret, or a helper that throws, is a RuntimeException here. It
        // ends as CODE_NO_DATA with the exception's message, or "null" when it has none.
        try {
            ret = reply.get("ret").getAsInt();
            msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
            if (ret == 0) {
                // A reply without data still succeeds: the helper, or onSuccess, gets JsonNull.
                JsonElement data = reply.has("data") ? reply.get("data") : JsonNull.INSTANCE;
                // The helper is read now, since some callers set it after sending.
                args = parseHelper != null ? parseHelper.parse(data) : new Object[]{data};
            } else {
                args = null;
            }
        } catch (RuntimeException e) {
            onError(CODE_NO_DATA, String.valueOf(e.getMessage()));
            return;
        }
        // The callbacks run outside the try, so an exception thrown inside a subclass's onSuccess
        // or onError propagates instead of being reported as CODE_NO_DATA. Example:
        // {ret:5,msg:"x"} calls onError(5, "x").
        if (ret != 0) {
            onError(ret, msg);
        } else {
            onSuccess(args);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(codeOf(e), String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }

    /**
     * Order matters here. EmptyReplyException and InterruptedIOException (which covers socket
     * timeouts) are both IOExceptions, so they must be tested before the general IOException case,
     * which means no connection.
     */
    static int codeOf(Throwable e) {
        if (e instanceof EmptyReplyException) {
            return CODE_EMPTY;
        }
        if (e instanceof HttpException || e instanceof JsonParseException || e instanceof IllegalStateException) {
            return CODE_NO_DATA;
        }
        if (e instanceof InterruptedIOException) {
            return CODE_UNREACHABLE;
        }
        if (e instanceof IOException) {
            return CODE_OFFLINE;
        }
        // Anything else, such as a runtime error from the stream, is treated as unreachable.
        return CODE_UNREACHABLE;
    }

    static class EmptyReplyException extends IOException {
    }
}
