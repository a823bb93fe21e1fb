/*
 * Holds a club's member listing: counts and admin limits as ints, plus lists of nested Members
 * records with flat per-member fields. There is no logic, and nothing in the shown code derives or
 * checks one value from another. Values get in through setters or field-level binding, and getters
 * return them unchanged.
 */
package com.zalvorio.vp.module.club.entity;

import java.util.List;

/**
 * 成员列表
 */

public class ClubMemberBean {

    /**
     * Fields carry snake_case names and no serialization annotations. Any binding by field name
     * therefore depends on these exact spellings, and renaming a field changes the key it would
     * match.
     */
    private int member_count;
    /**
     * Nothing here compares total_admin_num with max_admin_num, so a caller enforcing the admin
     * limit must do the comparison itself.
     */
    private int total_admin_num;

    private int u_role;
    private int total_member;
    private int max_admin_num;
    /**
     * The list fields start as null and their getters hand back the stored reference, not a copy.
     * Callers must null-check before iterating, and any edit made through a returned list changes
     * this bean.
     */
    private List<Members> admin_list;
    private List<Members> member_list;
    private List<Members> member;

    public int getTotal_admin_num() {
        return total_admin_num;
    }

    public void setTotal_admin_num(int total_admin_num) {
        this.total_admin_num = total_admin_num;
    }

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
    }

    public int getTotal_member() {
        return total_member;
    }

    public void setTotal_member(int total_member) {
        this.total_member = total_member;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getMax_admin_num() {
        return max_admin_num;
    }

    public void setMax_admin_num(int max_admin_num) {
        this.max_admin_num = max_admin_num;
    }

    public List<Members> getAdmin_list() {
        return admin_list;
    }

    public void setAdmin_list(List<Members> admin_list) {
        this.admin_list = admin_list;
    }

    public List<Members> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<Members> member_list) {
        this.member_list = member_list;
    }

   /**
    * Declared static so it can be created without an enclosing ClubMemberBean instance, which
    * reflective deserializers need for nested element types.
    */
   public static class Members{
        private String nickname;
        private String icon;
        /**
         * Only entertime is a long; every other numeric member field is an int.
         */
        private long entertime;
        private int handcount;
        private String uid;
        private String gid;
        private int grole;
        private int gender;
        private int days;
        private int totalhands;
        /**
         * r_ru, r_ruwin and r_sd are stored as strings, so numeric use needs parsing by the
         * caller, and a missing value stays null.
         */
        private String r_ru;
        private String flag_icon;//国家图标
        private String gnick;
        private String r_ruwin;
        private String gdesc;
        private String r_sd;

        public long getEntertime() {
            return entertime;
        }

        public void setEntertime(long entertime) {
            this.entertime = entertime;
        }

        public int getHandcount() {
            return handcount;
        }

        public void setHandcount(int handcount) {
            this.handcount = handcount;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getGrole() {
            return grole;
        }

        public void setGrole(int grole) {
            this.grole = grole;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getTotalhands() {
            return totalhands;
        }

        public void setTotalhands(int totalhands) {
            this.totalhands = totalhands;
        }

        public String getR_ru() {
            return r_ru;
        }

        public void setR_ru(String r_ru) {
            this.r_ru = r_ru;
        }

        public String getFlag_icon() {
            return flag_icon;
        }

        public void setFlag_icon(String flag_icon) {
            this.flag_icon = flag_icon;
        }

        public String getGnick() {
            return gnick;
        }

        public void setGnick(String gnick) {
            this.gnick = gnick;
        }

        public String getR_ruwin() {
            return r_ruwin;
        }

        public void setR_ruwin(String r_ruwin) {
            this.r_ruwin = r_ruwin;
        }

        public String getGdesc() {
            return gdesc;
        }

        public void setGdesc(String gdesc) {
            this.gdesc = gdesc;
        }

        public String getR_sd() {
            return r_sd;
        }

        public void setR_sd(String r_sd) {
            this.r_sd = r_sd;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
