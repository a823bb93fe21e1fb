/*
 * Opens a ClubJoinDialog filled from a GroupBean: name, header and bulletin title and content go
 * to showCongrats, then the bean is bound and the dialog shown, so the bean and its bulletin must
 * be non-null.
 */
package com.zalvorio.vp.utils;

import android.content.Context;

import com.zalvorio.vp.module.account.ClubJoinDialog;
import com.zalvorio.vp.module.club.entity.GroupBean;

public class GroupShareUtils {
    public static void shareGroup(Context context, GroupBean groupDetail) {
        ClubJoinDialog d = new ClubJoinDialog(context);
        d.showCongrats(groupDetail.getName(),groupDetail.getHeader(),
                groupDetail.getBulletin().getTitleX(),groupDetail.getBulletin().getContent());
        d.bindGroup(groupDetail);
        d.show();
    }
}
