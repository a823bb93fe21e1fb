/*
 * Serializable bean holding a club's id, name and icon, with plain getters and setters.
 */
package com.zalvorio.vp.base.bean;

import java.io.Serializable;

/**
 * A club as games show it: id, name and icon.
 */
public class BaseClubInfo implements Serializable {
    /**
     * 0 until set, while name and icon stay null.
     */
    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
