/*
 * Turns a request body into a cold Observable. HttpUtils.post sends the body, the reply text is
 * parsed into a JsonObject on an io thread, and subscribers such as ResponseCallback receive it on
 * the main thread. Nothing is sent until something subscribes.
 */
package com.zalvorio.vp.core.net.http.retrofit.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Posts a request body to the server and emits the reply envelope on the main thread.
 */
public class ApiRequests {

    /** Bound to the lifecycle when one is given: the reply is dropped once it ends. */
    @SuppressWarnings("unchecked")
    public static Observable<JsonObject> request(String body, LifecycleProvider lifecycle) {
        Observable<JsonObject> o = HttpUtils.post(body)
                .map(new Function<ResponseBody, JsonObject>() {
                    @Override
                    public JsonObject apply(ResponseBody responseBody) throws Exception {
                        // string() reads the whole body; a blank one fails with
                        // EmptyReplyException, which ResponseCallback maps to CODE_EMPTY.
                        String text = responseBody.string();
                        if (text.trim().isEmpty()) {
                            throw new ResponseCallback.EmptyReplyException();
                        }
                        // Malformed JSON throws JsonParseException and a reply that is not an
                        // object throws IllegalStateException; both reach onError as CODE_NO_DATA.
                        JsonElement reply = JsonParser.parseString(text);
                        return reply.getAsJsonObject();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Without a lifecycle, the reply is delivered even after the screen that asked for it is
        // gone.
        if (lifecycle != null) {
            o = o.compose(lifecycle.bindToLifecycle());
        }
        return o;
    }

    public static Observable<JsonObject> requestUnbound(String body) {
        return request(body, null);
    }

    /** The same request; the flag of getDeskTime/getDeskList only chose another transport. */
    public static Observable<JsonObject> requestV2(String body, LifecycleProvider lifecycle) {
        return request(body, lifecycle);
    }
}
