/*
 * Holds the club activity reply as a list of banners, each with an icon, a title and the page it
 * links to. Both classes are Serializable, so they can be put in an Intent or Bundle. The list is
 * null when the reply has none.
 */
package com.zalvorio.vp.module.club.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The club activities (userfriends#get_activity_list): a list of banners.
 */
public class ActionBean implements Serializable {
    private List<BannersBean> banners;

    /** One banner: its picture, title and the page it opens. */
    public static class BannersBean implements Serializable {
        private String icon;
        private String title;
        private String href;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }
}
