/*
 * Connects each view field of GameInfoMttFragment to the view with the matching ID in the inflated
 * layout, and sets them all back to null on unbind. The constructor must run before initEvents or
 * bindGameInfo reads any field, because until then every field is null. target is the only link
 * between this object and the fragment: the constructor sets it and unbind clears it. Each
 * instance therefore serves a single bind and unbind cycle.
 */
package com.zalvorio.vp.module.play.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be any subclass of GameInfoMttFragment; only fields declared in GameInfoMttFragment are
 * assigned.
 */
public class GameInfoMttFragment_ViewBinding<T extends GameInfoMttFragment> implements Unbinder {
	/**
	 * Non-null from construction until unbind, which uses null as its already-cleared marker.
	 */
	protected T target;

	public GameInfoMttFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Every lookup is required: a missing ID or a view of another class makes the constructor
		// throw, so the layout must hold all 27 views. The quoted description names the field in
		// that error.
		target.ivClubIcon = Utils.findRequiredViewAsType(source, R.id.iv_club_icon, "field 'ivClubIcon'", CircleImageView.class);
		target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
		target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
		// Club header container, which bindGameInfo shows or hides opposite to ivGameBanner.
		target.layoutClubGame = Utils.findRequiredViewAsType(source, R.id.layout_club_game, "field 'layoutClubGame'", RelativeLayout.class);
		target.ivGameBanner = Utils.findRequiredViewAsType(source, R.id.iv_game_banner, "field 'ivGameBanner'", ImageView.class);
		target.tvGameMember = Utils.findRequiredViewAsType(source, R.id.tv_game_member, "field 'tvGameMember'", TextView.class);
		target.tvGameTime = Utils.findRequiredViewAsType(source, R.id.tv_game_time, "field 'tvGameTime'", TextView.class);
		target.tvGameCost = Utils.findRequiredViewAsType(source, R.id.tv_game_cost, "field 'tvGameCost'", TextView.class);
		target.tvGameScoreBoard = Utils.findRequiredViewAsType(source, R.id.tv_game_score_board, "field 'tvGameScoreBoard'", TextView.class);
		target.tvGameTableSize = Utils.findRequiredViewAsType(source, R.id.tv_game_table_size, "field 'tvGameTableSize'", TextView.class);
		target.tvGameRebuy = Utils.findRequiredViewAsType(source, R.id.tv_game_rebuy, "field 'tvGameRebuy'", TextView.class);
		target.tvGameAddOn = Utils.findRequiredViewAsType(source, R.id.tv_game_add_on, "field 'tvGameAddOn'", TextView.class);
		target.tvGameLateReg = Utils.findRequiredViewAsType(source, R.id.tv_game_late_reg, "field 'tvGameLateReg'", TextView.class);
		target.tvGameProfile = Utils.findRequiredViewAsType(source, R.id.tv_game_profile, "field 'tvGameProfile'", TextView.class);
		target.tvGameGpsIp = Utils.findRequiredViewAsType(source, R.id.tv_game_gps_ip, "field 'tvGameGpsIp'", TextView.class);
		target.tvGameRaiseTime = Utils.findRequiredViewAsType(source, R.id.tv_game_raise_time, "field 'tvGameRaiseTime'", TextView.class);
		target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
		target.tvGamePond = Utils.findRequiredViewAsType(source, R.id.tv_game_pond, "field 'tvGamePond'", TextView.class);
		target.tvGamePondPay = Utils.findRequiredViewAsType(source, R.id.tv_game_pond_pay, "field 'tvGamePondPay'", TextView.class);
		target.tvGameMin = Utils.findRequiredViewAsType(source, R.id.tv_game_min, "field 'tvGameMin'", TextView.class);
		target.mTvNumberOfParticipants = Utils.findRequiredViewAsType(source, R.id.tv_number_of_participants, "field 'mTvNumberOfParticipants'", TextView.class);
		target.mTvRemainingNumber = Utils.findRequiredViewAsType(source, R.id.tv_remaining_number, "field 'mTvRemainingNumber'", TextView.class);
		target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
		target.mTvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'mTvNextLevel'", TextView.class);
		target.mTvCircumstances = Utils.findRequiredViewAsType(source, R.id.tv_circumstances, "field 'mTvCircumstances'", TextView.class);
		// Elapsed-time label that the fragment's timer rewrites once a second.
		target.mTvTravelTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'mTvTravelTime'", TextView.class);
		// Container for the live race figures, which bindGameInfo makes visible only for a game in
		// progress.
		target.mLlRaceState = Utils.findRequiredViewAsType(source, R.id.ll_race_state, "field 'mLlRaceState'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Copies target to a local so the null check and the clears all use one reference.
		T target = this.target;
		// A second unbind call fails here instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clears each view field so the fragment holds no views once its view is destroyed. Code
		// that runs after this, such as a pending timer tick, would hit a null field. This is why
		// the fragment removes its timer callbacks in onStop and onDestroy.
		target.ivClubIcon = null;
		target.tvGameName = null;
		target.tvClubName = null;
		target.layoutClubGame = null;
		target.ivGameBanner = null;
		target.tvGameMember = null;
		target.tvGameTime = null;
		target.tvGameCost = null;
		target.tvGameScoreBoard = null;
		target.tvGameTableSize = null;
		target.tvGameRebuy = null;
		target.tvGameAddOn = null;
		target.tvGameLateReg = null;
		target.tvGameProfile = null;
		target.tvGameGpsIp = null;
		target.tvGameRaiseTime = null;
		target.llIntro = null;
		target.tvGamePond = null;
		target.tvGamePondPay = null;
		target.tvGameMin = null;
		target.mTvNumberOfParticipants = null;
		target.mTvRemainingNumber = null;
		target.mTvCurrentLevel = null;
		target.mTvNextLevel = null;
		target.mTvCircumstances = null;
		target.mTvTravelTime = null;
		target.mLlRaceState = null;

		// Clearing target last marks the binding as used; this object cannot bind again
		// afterwards.
		this.target = null;
	}
}
