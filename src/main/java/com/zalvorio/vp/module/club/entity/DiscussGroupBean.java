/*
 * Holds one discussion group row: uid and did, avatar, name, key, a member list, and the int
 * fields num and disturb. The fields are plain storage with getters and setters and no checks;
 * ints default to 0 and the rest to null until set. Being Serializable, the whole group, members
 * included, can travel in an Intent or Bundle.
 */
package com.zalvorio.vp.module.club.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A discussion group (tb_discuss_group).
 */
public class DiscussGroupBean implements Serializable {
    private String uid;
    private String did;
    private String header;
    private String key;
    private String name;
    /**
     * The setter stores the given list itself, so later changes to that list show through this
     * bean.
     */
    private ArrayList<String> members;
    private int num;
    private int disturb;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<String> members) {
        this.members = members;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }
}
