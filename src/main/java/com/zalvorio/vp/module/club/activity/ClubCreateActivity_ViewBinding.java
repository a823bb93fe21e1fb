/*
 * Binds and releases the views of ClubCreateActivity. The constructor looks up each of the
 * fourteen annotated fields in the given root view and assigns it to the target. unbind sets all
 * of them back to null and drops the target. It must be called once after the constructor, since a
 * second call throws.
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClubCreateActivity_ViewBinding<T extends ClubCreateActivity> implements Unbinder {

    /**
     * Held only until unbind. A null value afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each lookup is required and typed, so a layout that lacks one of these ids, or holds a
     * different view type there, fails here with a message naming the field rather than later at
     * first use.
     */
    public ClubCreateActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MsgTitleView.class);
        target.ivClubHeader = Utils.findRequiredViewAsType(source, R.id.iv_club_header, "field 'ivClubHeader'", CircleImageView.class);
        target.tvUploadClubHead = Utils.findRequiredViewAsType(source, R.id.tv_upload_club_head, "field 'tvUploadClubHead'", TextView.class);
        target.txtGroupCreateNameTag = Utils.findRequiredViewAsType(source, R.id.txt_group_create_name_tag, "field 'txtGroupCreateNameTag'", TextView.class);
        target.etClubCreateName = Utils.findRequiredViewAsType(source, R.id.et_club_create_name, "field 'etClubCreateName'", EditText.class);
        target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btnCreate'", ImageView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
        target.tvSelect2 = Utils.findRequiredViewAsType(source, R.id.tv_select2, "field 'tvSelect2'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.etValue2 = Utils.findRequiredViewAsType(source, R.id.et_value2, "field 'etValue2'", EditText.class);
        target.ivClubFrame = Utils.findRequiredViewAsType(source, R.id.iv_club_frame, "field 'ivClubFrame'", ImageView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'tvCode1'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the views go with the layout even while the activity object is
        // still referenced.
        target.viewTitle = null;
        target.ivClubHeader = null;
        target.tvUploadClubHead = null;
        target.txtGroupCreateNameTag = null;
        target.etClubCreateName = null;
        target.btnCreate = null;
        target.tvSelect = null;
        target.etValue = null;
        target.tvSelect2 = null;
        target.tv_title = null;
        target.etValue2 = null;
        target.ivClubFrame = null;
        target.tvCode = null;
        target.tvCode1 = null;

        this.target = null;
    }
}
