/*
 * Logs in through AccountApi twice against ApiServer and reads each reply from an
 * HttpLayerTest.Answer. The first login uses the right password, and the second uses a wrong one.
 * The account stores the MD5 of "secret" while AccountApi is given the plain text, so the
 * successful login shows that the plain password is matched against that digest.
 */
package com.zalvorio.vp.core.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.vp.module.account.api.AccountApi;
import com.zalvorio.vp.utils.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A login through AccountApi reaches the stand-in server and its parsed reply the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountApiLoginTest {

    @Test
    public void loginByPassword() throws Exception {
        ApiServer.start();
        AccountMethods.Account account = AccountMethods.createAccount("5550123", "62", Md5Utils.md5("secret"), "alice");

        HttpLayerTest.Answer ok = new HttpLayerTest.Answer();
        new AccountApi().loginByPhoneEmail("5550123", "secret", null, ok);
        // The reply is delivered on the main looper, so await must pump that looper; reading the
        // fields before it returns would see nulls.
        ok.await();
        // The server's message is used as the failure text, so a failed login reports why.
        assertNull(ok.msg, ok.code);
        JsonObject data = ((com.google.gson.JsonElement) ok.args[0]).getAsJsonObject();
        assertEquals(account.uid, data.getAsJsonObject("baseinfo").get("uid").getAsInt());
        // The first backup domain in serverinfo is the same server's base URL, so any failover
        // still lands on ApiServer.
        assertEquals(ApiServer.baseUrl(), data.getAsJsonObject("serverinfo").getAsJsonArray("backup_domains").get(0).getAsString());

        HttpLayerTest.Answer refused = new HttpLayerTest.Answer();
        new AccountApi().loginByPhoneEmail("5550123", "guess", null, refused);
        refused.await();
        assertEquals(Integer.valueOf(AccountMethods.WRONG_PASSWORD), refused.code);
    }
}
