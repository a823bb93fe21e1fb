/*
 * Holds a name, zone and area, and orders beans by the cached initial of the name, with "#" last
 * and the full name breaking ties. setName only clears the cache, and getFirstLetter refills it on
 * its next call.
 */
package com.zalvorio.vp.module.mine.entity;

import com.zalvorio.vp.utils.PinyinUtils;

import java.io.Serializable;

/**
 * A country with its dialling zone (userlogin#get_country_code). Sorted by the initial of its
 * name, which setName computes.
 */
public class CountryCodeBean implements Serializable, Comparable<CountryCodeBean> {
    private String name;
    private String zone;
    private String area;
    /**
     * Transient, so it is null after deserialization and is recomputed on first use.
     */
    private transient String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.firstLetter = null;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /** The upper-case pinyin initial of the name, "#" when it is not a letter. */
    public String getFirstLetter() {
        if (firstLetter == null) {
            firstLetter = PinyinUtils.getInitial(name);
        }
        return firstLetter;
    }

    @Override
    public int compareTo(CountryCodeBean other) {
        // "#" goes after the letters, as on the side bar.
        String a = getFirstLetter(), b = other.getFirstLetter();
        // E.g. "#" against "B" gives 1, so "#" sorts after "B", while "A" against "A" falls
        // through to comparing the names.
        int c = a.equals(b) ? 0 : "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b);
        if (c == 0 && name != null && other.name != null) {
            c = name.compareTo(other.name);
        }
        return c;
    }
}
