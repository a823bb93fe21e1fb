/*
 * Sends raw login requests through ApiRequests.requestUnbound and checks which callback path each
 * reply takes. The paths are a server refusal, a parse helper set after subscribing, a parse
 * helper that throws, and a server that cannot be reached. Every test subscribes an Answer, which
 * records the one success or error. It then calls await, which pumps the Robolectric main looper
 * until that answer is stored. AccountApiLoginTest reuses Answer for its own logins.
 */
package com.zalvorio.vp.core.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.vp.core.net.http.retrofit.callback.ApiRequests;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The HTTP layer's error paths against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpLayerTest {

    /** Records the one answer a request gets. */
    static class Answer extends ResponseCallback {
        /**
         * Holds the onSuccess arguments; it stays null when the request ends in onError.
         */
        Object[] args;
        /**
         * Boxed so that null means onError never ran; tests assert null for success.
         */
        Integer code;
        String msg;
        /**
         * Set by either callback and polled by await; it is never reset, so each Answer serves one
         * request.
         */
        boolean done;

        @Override
        public void onSuccess(Object... args) {
            this.args = args;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /** Runs the main looper until the answer is delivered there. */
        Answer await() throws InterruptedException {
            // Up to 1000 rounds of 10 ms give a reply about 10 seconds. Each round idles the main
            // looper so that a callback posted there can run.
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(10);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    /**
     * Builds the request body by plain concatenation. The password goes in exactly as given, so
     * callers pass the digest that the server compares, or a wrong value.
     */
    static String login(String phone, String passwordMd5) {
        return "{\"lang\":\"EN_GB\",\"os\":\"android\",\"request\":{\"method\":\"userlogin#login_phone_email\","
                + "\"phone_email\":\"" + phone + "\",\"password\":\"" + passwordMd5 + "\"},\"sig\":\"\",\"accesstoken\":\"\"}";
    }

    @Before
    public void setUp() {
        ApiServer.start();
        // The stored password is the literal "0123abcd", and the tests send that same string as
        // passwordMd5.
        AccountMethods.createAccount("5550100", "62", "0123abcd", "layer");
    }

    @After
    public void tearDown() {
        ApiServer.start();
    }

    @Test
    public void serverCodeIsPassedThrough() throws Exception {
        Answer a = new Answer();
        // The wrong digest makes the server refuse. The test expects its WRONG_PASSWORD code and
        // "wrong password" text unchanged in onError.
        ApiRequests.requestUnbound(login("5550100", "wrong")).subscribe(a);
        a.await();
        assertEquals(Integer.valueOf(AccountMethods.WRONG_PASSWORD), a.code);
        assertEquals("wrong password", a.msg);
    }

    @Test
    public void helperIsReadWhenTheReplyArrives() throws Exception {
        Answer a = new Answer();
        ApiRequests.requestUnbound(login("5550100", "0123abcd")).subscribe(a);
        // The helper is attached after subscribe but before await pumps the looper. The reply is
        // parsed only when it arrives, so the late helper still decides what onSuccess gets.
        a.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                // The value is the nickname "layer" that setUp gave the account, so args[0]
                // becomes that string instead of the JSON element.
                return new Object[]{data.getAsJsonObject().getAsJsonObject("baseinfo").get("nickname").getAsString()};
            }
        });
        a.await();
        assertNull(a.code);
        assertEquals("layer", a.args[0]);
    }

    @Test
    public void throwingHelperEndsInOnError() throws Exception {
        Answer a = new Answer();
        a.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement data) {
                // Gson's get returns null for an absent member, so getAsInt throws. The layer must
                // turn that into onError with CODE_NO_DATA instead of letting the exception
                // escape.
                return new Object[]{data.getAsJsonObject().get("missing").getAsInt()};
            }
        });
        ApiRequests.requestUnbound(login("5550100", "0123abcd")).subscribe(a);
        a.await();
        assertEquals(Integer.valueOf(ResponseCallback.CODE_NO_DATA), a.code);
    }

    @Test
    public void unreachableServerGivesTheRetryCode() throws Exception {
        int port;
        // Binding port 0 gets a free port from the OS. Closing the socket straight away leaves
        // nothing listening there, so connections are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The client reads the server address from this system property, so it now aims at the
        // closed port.
        System.setProperty(ApiServer.SERVER_URL, "http://127.0.0.1:" + port + "/xh_app/");
        Answer a = new Answer();
        ApiRequests.requestUnbound(login("5550100", "0123abcd")).subscribe(a);
        // A refused connection must come back as CODE_OFFLINE.
        a.await();
        // LoginActivity retries the next server on 1000, 1002 and 1003.
        assertEquals(Integer.valueOf(ResponseCallback.CODE_OFFLINE), a.code);
    }
}
