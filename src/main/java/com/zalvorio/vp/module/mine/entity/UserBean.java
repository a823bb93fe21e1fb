/*
 * Holds one user's profile and account data. It is filled either by Gson through the
 * @SerializedName keys or by init, which copies a fixed subset of keys from a JSONObject. Besides
 * copying, init derives two sort keys from the nickname: the uppercased converted spelling, and
 * its first letter, which getFirstLetter folds to "#" when it is not A–Z. Every other field is
 * plain state read and written through its getter and setter, and three setters return this so
 * calls can be chained. Fields that init does not read keep whatever value they already had.
 */
package com.zalvorio.vp.module.mine.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.utils.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 用户数据实体
 */
public class UserBean extends BaseBean {

    /**
     * Read by init with optInt, so a missing uid key leaves it 0.
     */
    @SerializedName("uid")
    private int uid;

    /**头像*/
    @SerializedName("icon")
    private String head;
    /**赠送的钻石*/
    private int present_diamond;
    private int present_gold;

    public int getIcon_default() {
        return icon_default;
    }

    /**
     * Returns this so it chains with setPresent_gold and setPresent_diamond, e.g.
     * bean.setIcon_default(2).setPresent_gold(10) sets both in one expression.
     */
    public UserBean setIcon_default(int icon_default) {
        this.icon_default = icon_default;
        return this;
    }

    /**默认头像的序号*/
    private int icon_default;
    /**
     * init reads service_account and service_icon under these same keys and overwrites both on
     * every call.
     */
    @SerializedName("service_account")
    private String service_account;
    @SerializedName("service_icon")
    private String service_icon;

    public String getService_account() {
        return service_account;
    }

    public void setService_account(String service_account) {
        this.service_account = service_account;
    }

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }


    public int getPresent_gold() {
        return present_gold;
    }

    public UserBean setPresent_gold(int present_gold) {
        this.present_gold = present_gold;
        return this;
    }

    public int getPresent_diamond() {
        return present_diamond;
    }

    public UserBean setPresent_diamond(int present_diamond) {
        this.present_diamond = present_diamond;
        return this;
    }


    /**
     * Has no JSON key and init does not read it; within this class only setFlag assigns it.
     */
    private int flag;

    /**名字*/
    @SerializedName("first_name")
    private String firstName;
    /**姓*/
    @SerializedName("last_name")
    private String lastName;

    /**生日*/
    @SerializedName("birthday")
    private String birthday;

    /**
     * init reads user_name into this field, matching the annotation.
     */
    @SerializedName("user_name")
    private String userName;

    /**gender == 0 是男, 其他为女*/
    @SerializedName("gender")
    private int gender;

    /**邮箱*/
    @SerializedName("user_email")
    private String userEmail;

    /**令牌*/
    private String token;

    /**手机号*/
    private String user_phone;


    /**
     * Source of full_spell_name and first_spell_name. init reads it under the key nickname and
     * derives the spell fields only when it is non-empty.
     */
    private String nickname;

    private String about_url;
    /**账号介绍*/
    private String public_singal;

    /**
     * selfExclusion and coins are kept as Strings and surplusDeposit as an int; init reads none of
     * them.
     */
    private String selfExclusion;
    private String coins;

    private int surplusDeposit;

    //全拼
    private String full_spell_name;
    // 首位拼
    private String first_spell_name;

    public int getRecharge_limit() {
        return recharge_limit;
    }

    public void setRecharge_limit(int recharge_limit) {
        this.recharge_limit = recharge_limit;
    }

    private int recharge_limit;
    /**
     * Mapped from the lowercase key usersig, both by the annotation and by init.
     */
    @SerializedName("usersig")
    private String userSig;

    /**
     * country, city, address, postal_code, street and house_number have Gson keys, but init never
     * reads them, so after init they keep their previous values (null on a new object).
     */
    @SerializedName("country")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("address")
    private String address;

    private String wechat;

    @SerializedName("postal_code")
    private String postalCode;

    private String zone;
    private String password;

    @SerializedName("street")
    private String street;

    @SerializedName("house_number")
    private String houseNumber;

    /**
     * verifyStatus starts at -2 and kycStatus at -1 rather than 0. init never touches either, so
     * these start values remain unless a setter changes them.
     */
    private int verifyStatus = -2;
    private int kycStatus = -1;

    /**
     * Public and also exposed through getShare_url and setShare_url, so code can reach it either
     * way.
     */
    public String share_url;

    public ArrayList<String> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(ArrayList<String> payTypeList) {
        this.payTypeList = payTypeList;
    }

    /**
     * setPayTypeList stores the caller's list reference and getPayTypeList returns that same
     * reference, so later changes to the list show through this bean.
     */
    private ArrayList<String> payTypeList;
    private EditNickName editNickName;

    /**
     * Nickname edit permission and price, read from the keys status and diamond; the cost stays a
     * String. As a non-static inner class, each instance is bound to an enclosing UserBean.
     */
    public class EditNickName implements Serializable {
        //是否能改
        @SerializedName("status")
        private boolean editStatus;
        //消耗钻
        @SerializedName("diamond")
        private String editCost;

        public String getEditCost() {
            return editCost;
        }

        public void setEditCost(String editCost) {
            this.editCost = editCost;
        }

        public boolean isEditStatus() {
            return editStatus;
        }

        public void setEditStatus(boolean editStatus) {
            this.editStatus = editStatus;
        }
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null String prints as 'null' inside quotes, and payTypeList
        // and editNickName use their own toString. share_url, present_diamond, present_gold,
        // icon_default and recharge_limit are not included.
        return "UserBean{" +
                "nickname='" + nickname + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", gender=" + gender +
                ", full_spell_name='" + full_spell_name + '\'' +
                ", service_account='" + service_account + '\'' +
                ", service_icon='" + service_icon + '\'' +
                ", first_spell_name='" + first_spell_name + '\'' +
                ", token='" + token + '\'' +
                ", about_url='" + about_url + '\'' +
                ", public_singal='" + public_singal + '\'' +
                ", wechat='" + wechat + '\'' +
                ", flag=" + flag +
                ", head='" + head + '\'' +
                ", uid=" + uid +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", userName='" + userName + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userSig='" + userSig + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", zone='" + zone + '\'' +
                ", password='" + password + '\'' +
                ", street='" + street + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", verifyStatus=" + verifyStatus +
                ", kycStatus=" + kycStatus +
                ", selfExclusion='" + selfExclusion + '\'' +
                ", surplusDeposit=" + surplusDeposit +
                ", payTypeList=" + payTypeList +
                ", coins='" + coins + '\'' +
                ", editNickName=" + editNickName +
                '}';
    }

    @Override
    protected void init(JSONObject json) throws JSONException {
        // Every read uses opt*, so an absent key gives 0 for ints and an empty string for strings
        // instead of throwing JSONException.
        uid =  json.optInt("uid");
        nickname = json.optString("nickname");

        firstName = json.optString("first_name");
        lastName = json.optString("last_name");
        birthday = json.optString("birthday");
        userName = json.optString("user_name");
        service_account = json.optString("service_account");
        userEmail = json.optString("user_email");
        user_phone = json.optString("user_phone");
        // The avatar comes from the icon key into head, the same key its @SerializedName uses.
        head = json.optString("icon");
        service_icon = json.optString("service_icon");
        // A missing gender becomes 0, which MineFragment.showUserInfo draws with the male icon.
        gender = json.optInt("gender");
        userSig = json.optString("usersig");

        // Skipped for a null or empty nickname, so the spell fields then keep their previous
        // values and getFirstLetter is never handed null.
        if (!TextUtils.isEmpty(nickname)){
            // Example: if PinyinUtils yields "zhang san", this stores "ZHANG SAN" and
            // first_spell_name becomes "Z". A nickname converting to "9lives" becomes "9LIVES",
            // and its first character "9" gives "#".
            full_spell_name = PinyinUtils.toPinyinWithV(nickname).toUpperCase();
            first_spell_name = getFirstLetter(full_spell_name);
        }

    }

    public int getUid() {
        return uid;
    }


    /**
     * Returns one uppercase ASCII letter, or "#" for anything else, such as a digit or a character
     * left unconverted. A string that is empty or all whitespace after trim() also gives "#".
     */
    private String getFirstLetter(String full_spell_name) {
        // Example: "  ZHANG" trims to "ZHANG" and takes "Z". "   " trims to empty, becomes "#",
        // then fails the [A-Z] test and is returned as "#" again.
        String firstName = full_spell_name.trim().isEmpty() ? "#" : full_spell_name.trim().substring(0, 1);
        if (firstName.matches("[A-Z]")) {
            // firstName holds a single character here, so this substring returns that same letter.
            return firstName.substring(0, 1);
        }else {
            return "#";
        }
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    public String getFull_spell_name() {
        return full_spell_name;
    }

    public void setFull_spell_name(String full_spell_name) {
        this.full_spell_name = full_spell_name;
    }

    public String getFirst_spell_name() {
        return first_spell_name;
    }

    public void setFirst_spell_name(String first_spell_name) {
        this.first_spell_name = first_spell_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the user_phone field, which init fills from the user_phone key.
     */
    public String getPhone() {
        return user_phone;
    }

    public void setPhone(String user_phone) {
        this.user_phone = user_phone;
    }

    /**
     * The avatar value that init reads from icon. MineFragment passes it to ImageLoader and to
     * MyBarCodeActivity.
     */
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * 0 is drawn as male by MineFragment; any other value is drawn as female.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public String getPublic_singal() {
        return public_singal;
    }

    public void setPublic_singal(String public_singal) {
        this.public_singal = public_singal;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }



    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getSelfExclusion() {
        return selfExclusion;
    }

    public void setSelfExclusion(String selfExclusion) {
        this.selfExclusion = selfExclusion;
    }

    public int getSurplusDeposit() {
        return surplusDeposit;
    }

    public void setSurplusDeposit(int surplusDeposit) {
        this.surplusDeposit = surplusDeposit;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public EditNickName getEditNickName() {
        return editNickName;
    }

    public void setEditNickName(EditNickName editNickName) {
        this.editNickName = editNickName;
    }

    public int getKycStatus() {
        return kycStatus;
    }

    public void setKycStatus(int kycStatus) {
        this.kycStatus = kycStatus;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
