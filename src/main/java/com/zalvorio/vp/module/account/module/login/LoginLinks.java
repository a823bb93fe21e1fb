/*
 * Stores three pairs of link strings from a FriendshipLinkBean in shared preferences and reads
 * back one member of each pair depending on the language setting. Until saveLinks has run, the
 * getters return the empty default. Each getter reads the _IN key when
 * LocaleUtils.getLanguageSetting() returns 3, and the plain key otherwise.
 */
package com.zalvorio.vp.module.account.module.login;

import com.zalvorio.vp.module.mine.entity.FriendshipLinkBean;
import com.zalvorio.vp.utils.LocaleUtils;
import com.zalvorio.vp.utils.SharedPrefs;

public class LoginLinks {

    /* 规则 */
    private static final String LOGIN_LINK_RULES = "sp_login_link_rules";
    /**
     * Each link has two keys, one for each branch of the language check in its getter.
     */
    private static final String LOGIN_LINK_RULES_IN = "sp_login_link_rules_in";

    /* 隐私政策 */
    private static final String LOGIN_LINK_PRIVACY_POLICY = "sp_login_link_privacy_policy";
    private static final String LOGIN_LINK_PRIVACY_POLICY_IN = "sp_login_link_privacy_policy_in";

    /* 关于我们 */
    private static final String LOGIN_LINK_ABOUT_US = "sp_login_link_about_us";
    private static final String LOGIN_LINK_ABOUT_US_IN = "sp_login_link_about_us_in";

    public static void saveLinks(FriendshipLinkBean bean) {
        // A null bean leaves all previously saved links unchanged; a non-null bean writes all six
        // keys.
        if(bean != null) {
            SharedPrefs.getDefault().putString2(LOGIN_LINK_RULES, bean.getRule());
            SharedPrefs.getDefault().putString2(LOGIN_LINK_RULES_IN, bean.getRulesIn());

            SharedPrefs.getDefault().putString2(LOGIN_LINK_PRIVACY_POLICY, bean.getPrivacyPolicy());
            SharedPrefs.getDefault().putString2(LOGIN_LINK_PRIVACY_POLICY_IN, bean.getPrivacyPolicyIn());

            SharedPrefs.getDefault().putString2(LOGIN_LINK_ABOUT_US, bean.getAboutUnion());
            SharedPrefs.getDefault().putString2(LOGIN_LINK_ABOUT_US_IN, bean.getAboutUnionIn());
        }
    }

    public static String getRulesLink() {
        if (LocaleUtils.getLanguageSetting() == 3) {
            // Example: with setting 3 and only the plain rules key saved, this returns the empty
            // string rather than falling back to the plain key.
            return SharedPrefs.getDefault().getString(LOGIN_LINK_RULES_IN, "");
        }
        return SharedPrefs.getDefault().getString(LOGIN_LINK_RULES, "");
    }

    public static String getPrivacyPolicyLink() {
        if (LocaleUtils.getLanguageSetting() == 3) {
            return SharedPrefs.getDefault().getString(LOGIN_LINK_PRIVACY_POLICY_IN, "");
        }
        return SharedPrefs.getDefault().getString(LOGIN_LINK_PRIVACY_POLICY, "");
    }

    public static String getAboutUsLink() {
        if (LocaleUtils.getLanguageSetting() == 3) {
            return SharedPrefs.getDefault().getString(LOGIN_LINK_ABOUT_US_IN, "");
        }
        return SharedPrefs.getDefault().getString(LOGIN_LINK_ABOUT_US, "");
    }

}
