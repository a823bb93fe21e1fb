/*
 * Wraps a single club wallet entry with coin balances and club display details, all plain stored
 * values with no computation.
 */
package com.zalvorio.vp.module.club.entity;

public class GroupWallteBean {

    /**
     * Stays null until set, so getGroup_wallet callers must check before reading coins.
     */
    private GroupWalletBean group_wallet;

    public GroupWalletBean getGroup_wallet() {
        return group_wallet;
    }

    public void setGroup_wallet(GroupWalletBean group_wallet) {
        this.group_wallet = group_wallet;
    }

    /**
     * Static so it can be instantiated on its own by reflective deserializers.
     */
    public static class GroupWalletBean {
        /**
         * Both balances are strings, and no relation between coins_real and coins is enforced
         * here.
         */
        private String coins_real;
        private String coins;
        /**
         * gid is an int here, whereas the member beans hold it as a String, so comparing across
         * them needs a conversion.
         */
        private int gid;
        private String gicon;
        private String gname;

        public String getCoins_real() {
            return coins_real;
        }

        public void setCoins_real(String coins_real) {
            this.coins_real = coins_real;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getGicon() {
            return gicon;
        }

        public void setGicon(String gicon) {
            this.gicon = gicon;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }
    }
}
