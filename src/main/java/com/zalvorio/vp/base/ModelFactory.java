/*
 * Hands out one shared instance of each feature API class, created on first request and kept in
 * static fields for the life of the process. Each getter checks only its own field, so nothing is
 * built until it is asked for, and later calls return the same object.
 */
package com.zalvorio.vp.base;

import com.zalvorio.vp.module.account.api.AccountApi;
import com.zalvorio.vp.module.career.api.SettleRecordApi;
import com.zalvorio.vp.module.career.api.UserRecordApi;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.mine.data.FriendApi;
import com.zalvorio.vp.module.mine.data.UserInfoApi;
import com.zalvorio.vp.module.play.api.GameApi;

/**
 * 数据模型工厂
 */

public class ModelFactory {
    // 账户相关
    private static AccountApi accountModel;

    // 我相关
    private static UserInfoApi mineModel;

    // 游戏相关
    private static GameApi playModel;


    private static SettleRecordApi careerModel;  // 战绩

    private static GroupApi clubModel;

    private static UserRecordApi careerRepo;
    private static FriendApi mineRepo;

    /**
     * The same null check and create pattern repeats in every getter below. No field is ever
     * reset, so the first instance is always kept.
     */
    public static AccountApi getAccountModel() {
        if (accountModel == null) {
            accountModel = new AccountApi();
        }

        return accountModel;
    }

    public static UserInfoApi getMineModel() {
        if (mineModel == null) {
            mineModel = new UserInfoApi();
        }

        return mineModel;
    }

    public static GameApi getPlayModel() {
        if (playModel == null) {
            playModel = new GameApi();
        }

        return playModel;
    }

    public static SettleRecordApi getCareerModel() {
        if(careerModel == null) {
            careerModel = new SettleRecordApi();
        }

        return careerModel;
    }

    public static GroupApi getClubModel() {
        if(clubModel == null) {
            clubModel = new GroupApi();
        }

        return clubModel;
    }

    public static UserRecordApi getCareerRepo() {
        if(careerRepo == null) {
            careerRepo = new UserRecordApi();
        }

        return careerRepo;
    }

    public static FriendApi getMineRepo() {
        if(mineRepo == null) {
            mineRepo = new FriendApi();
        }

        return mineRepo;
    }
}
