/*
 * Holds the settings of one room: blinds, carry-in bounds, service rate, a must-spend amount and
 * the ante options, matching the sample JSON in the class comment. Like GameBean it extends
 * BaseBean, and the class is only data plus accessors.
 */
package com.zalvorio.vp.module.play.entity;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfigBean extends BaseBean {
    /**
     * room_id : 1
     * small_blind : 0.01
     * big_blind : 0.02
     * carry_min : 1000
     * carry_limit : 2000
     * service_rate : 0.1
     * must_spend : 0
     * previous_bets : ["3","5","7"]
     * id : 1
     */

    private int room_id;
    /**
     * Blinds are doubles, so fractional amounts such as the sample's 0.01 and 0.02 fit.
     */
    private double small_blind;
    private double big_blind;
    private int carry_min;
    private int carry_limit;
    /**
     * service_rate is a float, and the sample value is 0.1.
     */
    private float service_rate;
    private int must_spend;
    private int id;
    /**
     * Ante options are strings, e.g. ["3","5","7"], so numeric use needs parsing first.
     */
    private String[] previous_bets;

    @Override
    protected void init(JSONObject object) throws JSONException {

    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public double getSmall_blind() {
        return small_blind;
    }

    public void setSmall_blind(double small_blind) {
        this.small_blind = small_blind;
    }

    public double getBig_blind() {
        return big_blind;
    }

    public void setBig_blind(double big_blind) {
        this.big_blind = big_blind;
    }

    public int getCarry_min() {
        return carry_min;
    }

    public void setCarry_min(int carry_min) {
        this.carry_min = carry_min;
    }

    public int getCarry_limit() {
        return carry_limit;
    }

    public void setCarry_limit(int carry_limit) {
        this.carry_limit = carry_limit;
    }

    public float getService_rate() {
        return service_rate;
    }

    public void setService_rate(float service_rate) {
        this.service_rate = service_rate;
    }

    public int getMust_spend() {
        return must_spend;
    }

    public void setMust_spend(int must_spend) {
        this.must_spend = must_spend;
    }

    /**
     * Returns the array itself, so writing into it changes this bean.
     */
    public String[] getPrevious_bets() {
        return previous_bets;
    }

    public void setPrevious_bets(String[] previous_bets) {
        this.previous_bets = previous_bets;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
