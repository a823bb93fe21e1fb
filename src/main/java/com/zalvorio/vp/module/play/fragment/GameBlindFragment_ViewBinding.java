/*
 * Connects the view fields of GameBlindFragment to the views with matching IDs in the inflated
 * layout, and clears them again on unbind. The constructor must run before the fragment reads any
 * of those fields. unbind works only once: it nulls target, and a second call throws.
 */
package com.zalvorio.vp.module.play.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

public class GameBlindFragment_ViewBinding<T extends GameBlindFragment> implements Unbinder {
	protected T target;

	/**
	 * Each lookup throws if the ID is missing from source or the view is of another class, so the
	 * layout must contain all seven views.
	 */
	public GameBlindFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.ivBlind = Utils.findRequiredViewAsType(source, R.id.iv_blind, "field 'ivBlind'", ImageView.class);
		target.llSngTitle = Utils.findRequiredViewAsType(source, R.id.ll_sng_title, "field 'llSngTitle'", LinearLayout.class);
		target.llMttTitle = Utils.findRequiredViewAsType(source, R.id.ll_mtt_title, "field 'llMttTitle'", LinearLayout.class);
		target.mRyBlind = Utils.findRequiredViewAsType(source, R.id.ry_blind, "field 'mRyBlind'", RecyclerView.class);
		target.mVBlind = Utils.findRequiredViewAsType(source, R.id.v_blind, "field 'mVBlind'", TextView.class);
		target.mLlSng = Utils.findRequiredViewAsType(source, R.id.ll_sng, "field 'mLlSng'", LinearLayout.class);
		target.mLlMtt = Utils.findRequiredViewAsType(source, R.id.ll_mtt, "field 'mLlMtt'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivBlind = null;
		target.llSngTitle = null;
		target.llMttTitle = null;
		target.mRyBlind = null;
		target.mVBlind = null;
		target.mLlSng = null;
		target.mLlMtt = null;

		// Nulling target is what makes a repeated unbind call fail.
		this.target = null;
	}
}
