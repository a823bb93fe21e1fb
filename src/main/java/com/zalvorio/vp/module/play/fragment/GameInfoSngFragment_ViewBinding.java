/*
 * Butter Knife binding for GameInfoSngFragment. The constructor looks up every bound id in the
 * inflated source view and stores each view in the fragment's package-private field. unbind nulls
 * those fields and then the stored target. Calls must pair one to one: a second unbind throws
 * instead of silently doing nothing.
 */
package com.zalvorio.vp.module.play.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameInfoSngFragment_ViewBinding<T extends GameInfoSngFragment> implements Unbinder {
    /**
     * Holds the fragment while the views are bound; null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * source must be the view inflated from the fragment's layout, because every id looked up
     * below has to exist in it.
     */
    public GameInfoSngFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error message.
        target.ivClubIcon = Utils.findRequiredViewAsType(source, R.id.iv_club_icon, "field 'ivClubIcon'", CircleImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
        target.tvGameMember = Utils.findRequiredViewAsType(source, R.id.tv_game_member, "field 'tvGameMember'", TextView.class);
        target.tvGameCost = Utils.findRequiredViewAsType(source, R.id.tv_game_cost, "field 'tvGameCost'", TextView.class);
        target.tvGameScoreBoard = Utils.findRequiredViewAsType(source, R.id.tv_game_score_board, "field 'tvGameScoreBoard'", TextView.class);
        target.tvGameTableSize = Utils.findRequiredViewAsType(source, R.id.tv_game_table_size, "field 'tvGameTableSize'", TextView.class);
        target.tvGameGpsIp = Utils.findRequiredViewAsType(source, R.id.tv_game_gps_ip, "field 'tvGameGpsIp'", TextView.class);
        target.tvGameProfile = Utils.findRequiredViewAsType(source, R.id.tv_game_profile, "field 'tvGameProfile'", TextView.class);
        target.tvGameRaiseTime = Utils.findRequiredViewAsType(source, R.id.tv_game_raise_time, "field 'tvGameRaiseTime'", TextView.class);
        target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
        target.ivGameBanner = Utils.findRequiredViewAsType(source, R.id.iv_game_banner, "field 'ivGameBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise silently touch a fragment already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the view tree be collected once the fragment's view is
        // destroyed; code that runs afterwards must null-check these fields.
        target.ivClubIcon = null;
        target.tvGameName = null;
        target.tvClubName = null;
        target.tvGameMember = null;
        target.tvGameCost = null;
        target.tvGameScoreBoard = null;
        target.tvGameTableSize = null;
        target.tvGameGpsIp = null;
        target.tvGameProfile = null;
        target.tvGameRaiseTime = null;
        target.llIntro = null;
        target.ivGameBanner = null;

        // Clearing target last marks the binding as used, so the next unbind call hits the guard
        // above.
        this.target = null;
    }
}
