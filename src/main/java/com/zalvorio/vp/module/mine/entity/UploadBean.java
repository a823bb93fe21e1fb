/*
 * Mutable record of one upload: a local file path, two URL strings, and width, height, size,
 * duration and type ints. All of them are set through setters with no checks or conversions.
 */
package com.zalvorio.vp.module.mine.entity;

import java.io.Serializable;

/**
 * A file picked for a chat upload and the URLs the server gave it.
 */
public class UploadBean implements Serializable {
    private String local_path;
    private String url;
    /**
     * surl is kept separately from url; this class never derives one from the other.
     */
    private String surl;
    /**
     * The ints default to 0, so an unset width, size, duration or type reads the same as a real 0,
     * and size holds at most Integer.MAX_VALUE.
     */
    private int width;
    private int height;
    private int size;
    private int duration;
    /**
     * Nothing in this class restricts which values type may take.
     */
    private int type;

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
