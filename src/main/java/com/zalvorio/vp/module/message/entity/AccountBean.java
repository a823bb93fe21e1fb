/*
 * Holds one club contact account as an int type and the account text; the type is stored as given,
 * with no check against the 1..5 range.
 */
package com.zalvorio.vp.module.message.entity;

import java.io.Serializable;

/**
 * One contact account of a club: type 1..5 (the contact channel) and the account text.
 */
public class AccountBean implements Serializable {
    private int type;
    private String account;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
