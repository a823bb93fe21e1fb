/*
 * Carries six text values that Gson fills from JSON, such as UpdateInfo's "extra_urls" object,
 * with each field bound to its key by SerializedName. Every getter returns "" in place of null, so
 * callers need no null checks when a key is absent. The class is Serializable, so it can be passed
 * whole wherever a Serializable is accepted.
 */
package com.zalvorio.vp.module.mine.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FriendshipLinkBean implements Serializable {

    @SerializedName("about_union_in")
    private String aboutUnionIn;

    @SerializedName("about_union")
    private String aboutUnion;

    @SerializedName("rules")
    private String rule;

    @SerializedName("rules_in")
    private String rulesIn;

    @SerializedName("privacy_policy")
    private String privacyPolicy;

    @SerializedName("privacy_policy_in")
    private String privacyPolicyIn;


    /**
     * The public no-argument constructor lets Gson create the object before it sets the fields.
     */
    public FriendshipLinkBean() {

    }

    public String getAboutUnionIn() {
        if (aboutUnionIn == null) {
            return "";
        }
        return aboutUnionIn;
    }

    public void setAboutUnionIn(String aboutUnionIn) {
        this.aboutUnionIn = aboutUnionIn;
    }

    public String getAboutUnion() {
        if (aboutUnion == null) {
            return "";
        }
        return aboutUnion;
    }

    public void setAboutUnion(String aboutUnion) {
        this.aboutUnion = aboutUnion;
    }

    public String getRule() {
        if (rule == null) {
            return "";
        }
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRulesIn() {
        if (rulesIn == null) {
            return "";
        }
        return rulesIn;
    }

    public void setRulesIn(String rulesIn) {
        this.rulesIn = rulesIn;
    }


    public String getPrivacyPolicy() {
        if (privacyPolicy == null) {
            return "";
        }
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getPrivacyPolicyIn() {
        if (privacyPolicyIn == null) {
            return "";
        }
        return privacyPolicyIn;
    }

    public void setPrivacyPolicyIn(String privacyPolicyIn) {
        this.privacyPolicyIn = privacyPolicyIn;
    }
}
