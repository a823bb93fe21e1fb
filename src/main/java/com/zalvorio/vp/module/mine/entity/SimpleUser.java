/*
 * Holds a user id, nickname and icon as three mutable strings with plain getters and setters. Each
 * stays null until set, and the class is Serializable so whole instances can be written out.
 */
package com.zalvorio.vp.module.mine.entity;

import java.io.Serializable;

/**
 * A user as records list them.
 */
public class SimpleUser implements Serializable {
    private String uid;
    private String nickname;
    private String icon;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
