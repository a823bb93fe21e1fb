/*
 * Serializable holder of a user's uid, an int that stays 0 until setUid is called.
 */
package com.zalvorio.vp.base.bean;

import java.io.Serializable;

/**
 * A user as games show it: the uid.
 */
public class BaseUserInfo implements Serializable {
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
