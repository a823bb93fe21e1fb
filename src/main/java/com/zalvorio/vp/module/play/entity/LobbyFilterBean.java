/*
 * Describes one filter option: an integer value, a long and a short text, and whether it is
 * selected, each read and written through a plain getter and setter.
 */
package com.zalvorio.vp.module.play.entity;

public class LobbyFilterBean {
    private int filter_value;
    private String full_desc, simple_desc;
    /**
     * Starts false, so a new option is unselected until setSelect(true) is called.
     */
    private boolean isSelect = false;

    public int getFilter_value() {
        return filter_value;
    }

    public void setFilter_value(int filter_value) {
        this.filter_value = filter_value;
    }

    public String getFull_desc() {
        return full_desc;
    }

    public void setFull_desc(String full_desc) {
        this.full_desc = full_desc;
    }

    public String getSimple_desc() {
        return simple_desc;
    }

    public void setSimple_desc(String simple_desc) {
        this.simple_desc = simple_desc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
