/*
 * Holds one club bulletin as plain text fields: its id, title and content, all null until set.
 * Being Serializable, a bulletin can be put whole into an Intent or Bundle.
 */
package com.zalvorio.vp.module.club.entity;

import java.io.Serializable;

/**
 * One club bulletin (userfriends#get_group_bulletins).
 */
public class CommunityBulletinBean implements Serializable {
    private String bulletin_id;
    private String title;
    private String content;

    public String getBulletin_id() {
        return bulletin_id;
    }

    public void setBulletin_id(String bulletin_id) {
        this.bulletin_id = bulletin_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
