/*
 * Fetches the user's career match statistics and turns the reply into one DataBean. fetchMatchData
 * puts a parser on the callback and only then sends the named method request, so the reply that
 * reaches that callback is parsed here. The parser reads three nested objects, keyed "total", "51"
 * and "53". It copies each scalar into a bean setter and returns the bean as the only element of
 * the result array.
 */
package com.zalvorio.vp.module.career.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.career.entity.DataBean;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 功能：成绩数据
 */

public class MatchDataApi extends ApiRequest {

    public void fetchMatchData(LifecycleProvider lifecycle, ResponseCallback callback) {
        callback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement jsonElement) {
                // The reply must be a JSON object, or Gson throws IllegalStateException. If any of
                // the three keys is missing, its lookup yields null and the first getter called on
                // it throws NullPointerException.
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JsonObject sngObject = jsonObject.getAsJsonObject("51");
                JsonObject mttObject = jsonObject.getAsJsonObject("53");
                JsonObject totalObject = jsonObject.getAsJsonObject("total");
                DataBean data = new DataBean();
                data.setIn_rate(totalObject.getAsJsonPrimitive("in_rate").getAsString());
                data.setReturn_rate(totalObject.getAsJsonPrimitive("return_rate").getAsString());  //total

                // sng
                data.setSng_join_count(sngObject.getAsJsonPrimitive("join_count").getAsInt());
                // Counts are read with getAsInt, while rates and rewards are read with
                // getAsString, so the string fields keep whatever formatting the server sends.
                data.setSng_return_rate(sngObject.getAsJsonPrimitive("return_rate").getAsString());
                data.setSng_money_count(sngObject.getAsJsonPrimitive("money_count").getAsInt());
                data.setSng_reward(sngObject.getAsJsonPrimitive("reward").getAsString());
                data.setSng_first_count(sngObject.getAsJsonPrimitive("first_count").getAsInt());
                data.setSng_second_count(sngObject.getAsJsonPrimitive("second_count").getAsInt());
                data.setSng_third_count(sngObject.getAsJsonPrimitive("third_count").getAsInt());

                //mtt
                data.setMtt_join_count(mttObject.getAsJsonPrimitive("join_count").getAsInt());
                // These are the same seven fields as in the sng block, read from mttObject into
                // the mtt-prefixed setters.
                data.setMtt_return_rate(mttObject.getAsJsonPrimitive("return_rate").getAsString());
                data.setMtt_money_count(mttObject.getAsJsonPrimitive("money_count").getAsInt());
                data.setMtt_reward(mttObject.getAsJsonPrimitive("reward").getAsString());
                data.setMtt_first_count(mttObject.getAsJsonPrimitive("first_count").getAsInt());
                data.setMtt_second_count(mttObject.getAsJsonPrimitive("second_count").getAsInt());
                data.setMtt_third_count(mttObject.getAsJsonPrimitive("third_count").getAsInt());

                return new Object[]{data};

            }
        });
        sendMethodRequest("userallrecord#getcareer_matchdata", lifecycle, callback);
    }
}
