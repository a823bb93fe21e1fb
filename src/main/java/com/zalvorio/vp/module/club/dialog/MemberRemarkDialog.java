/*
 * Lets the user edit a club member's remark name and description, then hands both to a listener
 * together with the club and member IDs. bindMember fills a ChangeRemarksBean with the current
 * user's uid and the member's gid and uid, and it pre-fills both inputs. Text watchers keep a live
 * n/10 and n/40 count beside each input. The confirm button copies the trimmed inputs into that
 * bean, dismisses, then calls RemarkChangeListener; cancel only dismisses.
 */
package com.zalvorio.vp.module.club.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;
import com.zalvorio.vp.module.play.entity.ChangeRemarksBean;
import com.zalvorio.vp.utils.TextLengthUtils;

public class MemberRemarkDialog extends Dialog implements View.OnClickListener {
    public RemarkChangeListener remarkListener;
    private Context context;
    private EditText marksInput;
    private EditText descInput;
    private TextView marksCount;
    private TextView descCount;
    private String remarkNick = "";
    private String remarkDesc = "";
    /**
     * One bean is created per dialog and reused, so each submit passes the same object with its
     * fields overwritten. Only bindMember sets the IDs, so it should run before submit.
     */
    private ChangeRemarksBean remarkBean;
    public MemberRemarkDialog(Context context) {
        // Uses the default dialog theme, unlike the other dialogs here, which use R.style.dialog.
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        remarkBean = new ChangeRemarksBean();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_member_change, null);
        setContentView(dialogView);
        marksInput = dialogView.findViewById(R.id.et_marks);
        descInput = dialogView.findViewById(R.id.et_des);
        marksCount = dialogView.findViewById(R.id.remlk);
        descCount = dialogView.findViewById(R.id.desc);
        marksInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including the setText calls in bindMember, so the counter is
                // current as soon as a member is bound. The number shown is whatever
                // truncateToLength returns for a limit of 10.
                int currentCount = TextLengthUtils.truncateToLength(marksInput, 10);
                marksCount.setText(String.format("（%d/10）", currentCount));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        descInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Works the same way as the remark watcher, with a limit of 40.
                int currentCount = TextLengthUtils.truncateToLength(descInput, 40);
                descCount.setText(String.format("（%d/40）", currentCount));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialogView.findViewById(R.id.btn_comite).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside touches are ignored, so the confirm and cancel buttons are the only way
        // to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setRemarkListener(RemarkChangeListener remarkListener) {
        this.remarkListener = remarkListener;
    }

    @Override
    public void onClick(View view) {
        // Because of trimming, an input of only spaces is sent as an empty string.
        remarkNick = marksInput.getText().toString().trim();
        remarkDesc = descInput.getText().toString().trim();
        remarkBean.setGdesc(remarkDesc);
        remarkBean.setGnick(remarkNick);
        dismiss();
        if (remarkListener != null) {
            remarkListener.onRemarkChanged(remarkBean);
        }
    }

    public void bindMember(ClubMemberBean.Members member){
        // The current user's uid is turned into text by prefixing an empty string.
        remarkBean.setUid(""+ TApplication.getCurrentUser().getUid());
        remarkBean.setGid(member.getGid());
        remarkBean.setMember_id(member.getUid());
        // An empty value clears the input and shows a hint, so text from an earlier bindMember
        // call on this dialog does not carry over.
        if(!TextUtils.isEmpty(member.getGdesc())){
            descInput.setText(member.getGdesc());
        }else{
            descInput.setHint(context.getString(R.string.des));
            descInput.setText("");
        }
        if(!TextUtils.isEmpty(member.getGnick())){
            marksInput.setText(member.getGnick());
        }else{
            marksInput.setText("");
            marksInput.setHint(context.getString(R.string.beizhu));
        }
    }

    public interface RemarkChangeListener {
        void onRemarkChanged(ChangeRemarksBean bean);
    }
}
