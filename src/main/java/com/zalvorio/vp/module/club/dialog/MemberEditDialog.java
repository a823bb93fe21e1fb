/*
 * Shows a club member's profile card (avatar, name with a gender icon, remark, description, ID and
 * four play statistics) and can offer an edit action. The constructor inflates the layout and
 * looks up the views once. bindMember then fills them and decides whether the edit view shows,
 * based on the mode, the member's role and the member's uid. Tapping the edit view dismisses the
 * dialog and then calls the EditClickListener, which can read getMember to know whom to edit.
 */
package com.zalvorio.vp.module.club.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvorio.vp.R;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberEditDialog extends Dialog implements View.OnClickListener {
    /**
     * Public, and also set through setRemarkListener; while it is null a tap on the edit view only
     * dismisses.
     */
    public EditClickListener remarkListener;
    private Context context;
    private CircleImageView headView;
    private TextView nameView;
    private TextView nickView;
    private TextView descView;
    private TextView idView;
    private TextView editView;
    /**
     * Kept so getMember can return the last bound member, for example from inside onEditClicked.
     */
    private ClubMemberBean.Members member;
    /**
     * These text copies of the statistics hold zero placeholders until bindMember replaces them.
     */
    private String handCount = "0";
    private String ruRate = "0%";
    private String ruWinRate = "0%";
    private String sdRate = "0%";
    private TextView playHeadNumberView;
    private TextView winningRateView;
    private TextView enterPoolView;
    private TextView showdownView;
    private TextView handCountView;
    private TextView winProbabilityView;
    private TextView showdownLabel;
    private TextView enterPoolLabel;
    /**
     * 1 and 2 select the edit-visibility rules in bindMember; any other value hides the edit view.
     */
    private int viewMode;
    public MemberEditDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView(context);
    }

    private void initView( Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_member_edit, null);
        setContentView(dialogView);
        headView = dialogView.findViewById(R.id.iv_head);
        nameView = dialogView.findViewById(R.id.tv_name);
        nickView = dialogView.findViewById(R.id.tv_nicke_name);
        descView = dialogView.findViewById(R.id.tv_des);
        idView = dialogView.findViewById(R.id.tv_my_id);
        playHeadNumberView= dialogView.findViewById(R.id.tv_paly_head_number);
        winningRateView= dialogView.findViewById(R.id.tv_winning_probability);
        enterPoolView= dialogView.findViewById(R.id.tv_enter_the_pool);
        showdownView= dialogView.findViewById(R.id.tv_Showdown);
        // This field and the three after it use the same ids as playHeadNumberView,
        // winningRateView, showdownView and enterPoolView, so each pair refers to one TextView.
        handCountView= dialogView.findViewById(R.id.tv_paly_head_number);
        winProbabilityView= dialogView.findViewById(R.id.tv_winning_probability);
        showdownLabel= dialogView.findViewById(R.id.tv_Showdown);
        enterPoolLabel= dialogView.findViewById(R.id.tv_enter_the_pool);
        editView = dialogView.findViewById(R.id.tv_edit);
        editView.setOnClickListener(this);
        // Full width, height fitted to content, and a transparent window background so only the
        // layout's own drawing shows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public ClubMemberBean.Members getMember() {
        return member;
    }

    /**
     * In mode 1 the edit view shows only when grole is not 2 and the member is not the current
     * user. In mode 2 it shows whenever grole is not 2. For example, mode 1, grole 1, uid "1005"
     * and current user 1005 give "1005".equals("1005"), so the view is hidden.
     */
    public void bindMember(ClubMemberBean.Members member,int mode) {
        this.member = member;
        this.viewMode = mode;
        if(viewMode == 1){
            if(member.getGrole() != 2 && !member.getUid().equals(TApplication.getCurrentUser().getUid()+"")){
                editView.setVisibility(View.VISIBLE);
            }else{
                editView.setVisibility(View.GONE);
            }
        }else if(viewMode == 2){
            if(member.getGrole() == 2){
                editView.setVisibility(View.GONE);
            }else{
                editView.setVisibility(View.VISIBLE);
            }
        }else{
            editView.setVisibility(View.GONE);
        }
        // Glide shows union_head if the icon fails to load.
        Glide.with(context).load(member.getIcon()).error(R.mipmap.union_head).into(headView);
        // Gender 0 picks guild_memebr_male and any other value picks guild_memebr_female. The
        // bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing for a drawable with empty bounds.
        Drawable drawable = member.getGender() == 0 ? context.getResources().getDrawable(R.mipmap.guild_memebr_male) : context.getResources().getDrawable(R.mipmap.guild_memebr_female);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);
        nameView.setText(member.getNickname());
        if (TextUtils.isEmpty(member.getGnick())) {
            nickView.setVisibility(View.GONE);
        } else {
            nickView.setVisibility(View.VISIBLE);
        }
        // The text is set even when the remark is empty and the view is hidden.
        nickView.setText(context.getString(R.string.member_remark)+member.getGnick());
        idView.setText("ID:" + member.getUid());
        if (!TextUtils.isEmpty(member.getGdesc())) {
            descView.setText("Description："+member.getGdesc());
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        // Only handcount is converted to text; the three rates are shown exactly as the member's
        // getters supply them.
        handCount = String.valueOf(member.getHandcount());
        ruRate = member.getR_ru();
        ruWinRate = member.getR_ruwin();
        sdRate = member.getR_sd();
        handCountView.setText(handCount);
        winProbabilityView.setText(ruWinRate);
        showdownLabel.setText(sdRate);
        enterPoolLabel.setText(ruRate);
    }

    /**
     * All setup happens in the constructor, so bindMember can run before the dialog is first
     * shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so a dialog the listener opens appears
        // after this one is gone.
        dismiss();
        if (remarkListener != null) {
            remarkListener.onEditClicked();
        }
    }
    public void setRemarkListener(EditClickListener remarkListener){
        this.remarkListener = remarkListener;
    }

    public interface EditClickListener {
        void onEditClicked();
    }
}
