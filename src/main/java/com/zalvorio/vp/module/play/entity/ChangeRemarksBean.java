/*
 * Holds five string values with plain getters and setters and no checks, so any field stays null
 * until set. Being Serializable, it can be put in an Intent extra or a Bundle.
 */
package com.zalvorio.vp.module.play.entity;

import java.io.Serializable;

/**
 * A club member's remark: the nickname and description a club gives a member.
 */
public class ChangeRemarksBean implements Serializable {
    private String uid;
    private String gid;
    /**
     * The underscore is kept in the accessor names too: getMember_id and setMember_id.
     */
    private String member_id;
    private String gnick;
    private String gdesc;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getGnick() {
        return gnick;
    }

    public void setGnick(String gnick) {
        this.gnick = gnick;
    }

    public String getGdesc() {
        return gdesc;
    }

    public void setGdesc(String gdesc) {
        this.gdesc = gdesc;
    }
}
