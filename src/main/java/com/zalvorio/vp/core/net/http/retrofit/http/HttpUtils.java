/*
 * Resolves where requests go and sends them. Every post takes its URL from getServiceUrl at call
 * time, so setServerApiUrl or the server.url property affects later posts. All posts share one
 * lazily built Retrofit service.
 */
package com.zalvorio.vp.core.net.http.retrofit.http;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Holds the server's base URL (ending in "/") and the Retrofit client that posts to it.
 */
public class HttpUtils {

    /** The Java system property that, when given, is the one server address every request uses. */
    public static final String SERVER_URL = "server.url";

    private static String serverApiUrl = "https://api.example/xh_app/";

    private static Service service;

    interface Service {
        @POST
        Observable<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    /** Any server or CDN address the code names resolves to the setting when it is given. */
    public static String serverUrl(String url) {
        // The property wins over whatever url is passed in, including the configured API address;
        // an empty or unset property leaves the url as it is.
        String setting = System.getProperty(SERVER_URL);
        return TextUtils.isEmpty(setting) ? url : setting;
    }

    public static void setServerApiUrl(String url) {
        serverApiUrl = url;
    }

    public static String getServerApiUrl() {
        String url = serverUrl(serverApiUrl);
        // Adds the trailing slash that getServiceUrl relies on when it appends service.php.
        return url.endsWith("/") ? url : url + "/";
    }

    /** The address a request body is posted to. */
    public static String getServiceUrl() {
        return getServerApiUrl() + "service.php";
    }

    /**
     * Synchronized lazy creation, so all callers share one OkHttpClient. A request that exceeds
     * these timeouts fails with a SocketTimeoutException, which ResponseCallback reports as
     * CODE_UNREACHABLE.
     */
    static synchronized Service getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Every call names its full URL (@Url), so this base is never contacted.
            service = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    public static Observable<ResponseBody> post(String body) {
        // Returns a cold Observable: the call is made only when subscribed, and each subscription
        // posts again.
        return getService().post(getServiceUrl(), RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), body));
    }
}
