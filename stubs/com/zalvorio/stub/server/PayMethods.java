// Part of the stand-in of the app's server (not rebuilt): the cashier (wallet, diamond shop, records) and the Google Play top-up bills, in memory.
package com.zalvorio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvorio.stub.server.AccountMethods.Account;
import com.zalvorio.stub.server.ApiServer.Call;
import com.zalvorio.stub.server.ApiServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * userinfo#get_diamondlist / buydiamond (gold for diamonds, -4 when the gold is too low),
 * userinfo#getwalletinfo, userallrecord#personal_wallet_record, and pay#create_bill /
 * pay#verify_purchase: a bill for a shop item (the store product id is the item id) is paid once by
 * a purchase the store issued whose product and payload (the bill id) match; it credits the item's
 * diamonds. A change of nickname (userinfo#updatebaseinfo) costs {@link #renamePrice} diamonds.
 */
public class PayMethods {

    public static final int GOLD_TOO_LOW = -4;
    public static final int NO_SUCH_ITEM = -2;
    public static final int PURCHASE_REFUSED = -3;
    public static final int DIAMONDS_TOO_LOW = -3;

    /** Diamonds a change of nickname costs (userinfo#getuserinfo's modifynameinfo.diamond). */
    public static long renamePrice = 0;

    /** One shop item: item id, diamonds, price in gold. */
    static final String[][] ITEMS = {{"1", "10", "100"}, {"2", "60", "500"}, {"3", "130", "1000"}};

    static class Bill {
        int id;
        int uid;
        String productId;
        boolean paid;
    }

    static final Map<Integer, Long> DIAMONDS = new LinkedHashMap<>();
    static final Map<Integer, Bill> BILLS = new LinkedHashMap<>();
    static final Map<Integer, List<JsonObject>> RECORDS = new LinkedHashMap<>();
    private static int nextBill = 5001;
    private static int nextRecord = 1;

    static void register() {
        ApiServer.method("userinfo#get_diamondlist", PayMethods::diamondList);
        ApiServer.method("userinfo#buydiamond", PayMethods::buyDiamond);
        ApiServer.method("userinfo#getwalletinfo", PayMethods::walletInfo);
        ApiServer.method("userallrecord#personal_wallet_record", PayMethods::walletRecords);
        ApiServer.method("pay#create_bill", PayMethods::createBill);
        ApiServer.method("pay#verify_purchase", PayMethods::verifyPurchase);
    }

    public static long diamonds(int uid) {
        Long d = DIAMONDS.get(uid);
        return d == null ? 0 : d;
    }

    static String[] item(String itemId) throws Refusal {
        for (String[] item : ITEMS) {
            if (item[0].equals(itemId)) {
                return item;
            }
        }
        throw new Refusal(NO_SUCH_ITEM, "no shop item " + itemId);
    }

    static JsonElement diamondList(Call c) throws Refusal {
        AccountMethods.account(c.uid());
        JsonObject o = new JsonObject();
        o.addProperty("diamond", String.valueOf(diamonds(c.uid())));
        JsonArray list = new JsonArray();
        for (String[] item : ITEMS) {
            JsonObject i = new JsonObject();
            i.addProperty("item_id", item[0]);
            i.addProperty("diamond", item[1]);
            i.addProperty("gold", item[2]);
            list.add(i);
        }
        o.add("gold_diamond_list", list);
        return o;
    }

    static JsonElement buyDiamond(Call c) throws Refusal {
        Account a = AccountMethods.account(c.uid());
        String[] item = item(c.param("item_id"));
        long gold = Long.parseLong(item[2]);
        if (a.coins < gold) {
            throw new Refusal(GOLD_TOO_LOW, "not enough gold");
        }
        a.coins -= gold;
        credit(a.uid, Long.parseLong(item[1]), "Diamonds for gold", "-" + gold);
        JsonObject o = new JsonObject();
        o.addProperty("diamond", diamonds(a.uid));
        return o;
    }

    static JsonElement walletInfo(Call c) throws Refusal {
        Account a = AccountMethods.account(c.uid());
        JsonObject wallet = new JsonObject();
        wallet.addProperty("coins", String.valueOf(a.coins));
        wallet.addProperty("diamond", String.valueOf(diamonds(a.uid)));
        JsonObject o = new JsonObject();
        o.add("group_wallets", new JsonArray());
        o.add("wallet", wallet);
        o.addProperty("total_desc", String.valueOf(a.coins));
        return o;
    }

    static JsonElement walletRecords(Call c) throws Refusal {
        AccountMethods.account(c.uid());
        JsonArray records = new JsonArray();
        List<JsonObject> mine = RECORDS.get(c.uid());
        if (mine != null) {
            for (int i = mine.size() - 1; i >= 0; i--) {
                records.add(mine.get(i));
            }
        }
        JsonObject day = new JsonObject();
        day.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        day.addProperty("revenue", "");
        day.add("records", records);
        JsonArray days = new JsonArray();
        days.add(day);
        JsonObject o = new JsonObject();
        o.addProperty("last_record_index", 0);
        o.add("record_list", days);
        return o;
    }

    static JsonElement createBill(Call c) throws Refusal {
        AccountMethods.account(c.uid());
        item(c.param("product_id"));
        Bill bill = new Bill();
        bill.id = nextBill++;
        bill.uid = c.uid();
        bill.productId = c.param("product_id");
        BILLS.put(bill.id, bill);
        JsonObject o = new JsonObject();
        o.addProperty("bill_id", bill.id);
        return o;
    }

    static JsonElement verifyPurchase(Call c) throws Refusal {
        Bill bill = BILLS.get(c.intParam("bill_id", 0));
        if (bill == null || bill.uid != c.uid() || bill.paid) {
            throw new Refusal(PURCHASE_REFUSED, "no open bill " + c.param("bill_id"));
        }
        JsonObject purchase;
        try {
            JsonObject message = JsonParser.parseString(c.param("message")).getAsJsonObject();
            purchase = JsonParser.parseString(message.get("purchase").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(PURCHASE_REFUSED, "no purchase in the message");
        }
        // The store must have issued this purchase, as the real server asks Google Play.
        String issued = com.android.vending.billing.InAppBillingService.issuedPurchase(ApiServer.str(purchase, "purchaseToken"));
        if (issued == null || !JsonParser.parseString(issued).equals(purchase)
                || !bill.productId.equals(ApiServer.str(purchase, "productId"))
                || !String.valueOf(bill.id).equals(ApiServer.str(purchase, "developerPayload"))
                || ApiServer.str(purchase, "purchaseToken").isEmpty()
                || !"0".equals(ApiServer.str(purchase, "purchaseState"))) {
            throw new Refusal(PURCHASE_REFUSED, "the purchase does not pay bill " + bill.id);
        }
        bill.paid = true;
        String[] item = item(bill.productId);
        credit(bill.uid, Long.parseLong(item[1]), "Top-up", "+" + item[1]);
        return ApiServer.flag(1);
    }

    /** Charges a change of nickname; -3 when the diamonds are too few. */
    static void chargeRename(Account a, String nickname) throws Refusal {
        if (nickname.equals(a.nickname) || renamePrice == 0) {
            return;
        }
        if (diamonds(a.uid) < renamePrice) {
            throw new Refusal(DIAMONDS_TOO_LOW, "not enough diamonds");
        }
        credit(a.uid, -renamePrice, "Nickname change", "-" + renamePrice);
    }

    private static void credit(int uid, long diamonds, String title, String amount) {
        DIAMONDS.put(uid, diamonds(uid) + diamonds);
        JsonObject r = new JsonObject();
        r.addProperty("id", nextRecord++);
        r.addProperty("title", title);
        r.addProperty("utime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        r.addProperty("amount", amount);
        r.addProperty("record_dates", ClubMethods.today());
        r.addProperty("record_revenue", String.valueOf(diamonds(uid)));
        List<JsonObject> mine = RECORDS.get(uid);
        if (mine == null) {
            mine = new ArrayList<>();
            RECORDS.put(uid, mine);
        }
        mine.add(r);
    }
}
