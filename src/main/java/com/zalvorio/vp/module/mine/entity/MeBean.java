/*
 * Pairs a title with an int id, both fixed by the constructor since there are no setters.
 */
package com.zalvorio.vp.module.mine.entity;

/**
 * One row of the Mine tab: a title and its icon resource.
 */
public class MeBean {
    private String tile;
    private int id;

    public MeBean(String tile, int id) {
        this.tile = tile;
        this.id = id;
    }

    public String getTile() {
        return tile;
    }

    /** The icon's drawable resource. */
    public int getId() {
        return id;
    }
}
