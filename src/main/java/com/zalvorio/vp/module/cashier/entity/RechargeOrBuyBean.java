/*
 * Holds the diamond shop reply: the user's diamond balance and the items for sale. Each item has
 * an item id, a diamond amount and a price. Values stay as text and are shown as received. A
 * missing list stays null, which RechargeOrBuyActivity treats as an empty shop.
 */
package com.zalvorio.vp.module.cashier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The diamond shop (userinfo#get_diamondlist): the user's diamonds and the items for sale.
 */
public class RechargeOrBuyBean implements Serializable {
    private String diamond;
    private List<GoldDiamondListBean> gold_diamond_list;

    /** One item of the diamond shop. */
    public static class GoldDiamondListBean implements Serializable {
        /**
         * Passed unchanged as the product id of the Google Play order.
         */
        private String item_id;
        private String diamond;
        private String gold;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public List<GoldDiamondListBean> getGold_diamond_list() {
        return gold_diamond_list;
    }

    public void setGold_diamond_list(List<GoldDiamondListBean> gold_diamond_list) {
        this.gold_diamond_list = gold_diamond_list;
    }
}
