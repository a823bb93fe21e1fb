/*
 * Shows a centred, non-cancelable dialog where the user picks one of two blind structures from a
 * radio group. Each choice swaps the title text and the preview image. The constructor sizes the
 * window to four fifths of the display and then wires the views. The checked radio id sets
 * selectedStructure, which is the only state the confirm button reads. Confirm then hands that
 * value to the listener.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvorio.vp.R;

public class BlindStructureDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private RadioGroup structureGroup;
    private ImageView imageView;
    private TextView titleView;
    private TextView confirmButton;
    /**
     * Stays 1 until the change listener sees rb_structure_2. The first radio is checked before
     * that listener is attached, so this default is what confirm reports if the user never touches
     * the group.
     */
    private int selectedStructure = 1;
    private OnStructureSelectedListener listener;

    public BlindStructureDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_mtt_blind_layout);
        // The cast requires the context to be an Activity, otherwise it throws ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The multiplication runs before the integer division, so a 1080-pixel-wide display gives
        // 1080*4/5 = 4320/5 = 864 with no early truncation.
        p.width = (int) (d.getWidth() * 4 / 5);
        p.height = (int) (d.getHeight() * 4 / 5);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_mtt);
        imageView = (ImageView) findViewById(R.id.iv_blind);
        structureGroup = (RadioGroup) findViewById(R.id.rg_blind);
        // Called before setOnCheckedChangeListener, so this first check fires no callback and
        // leaves the title and image from the layout.
        structureGroup.check(structureGroup.getChildAt(0).getId());
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        structureGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then reports, so the listener runs with the dialog already
                // closed. With no listener set, confirm only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onStructureSelected(selectedStructure);
                }
            }
        });
    }

    public void setListener(OnStructureSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the two known radio ids change state. Any other id leaves selectedStructure, title
        // and image as they were.
        switch (i) {
            case R.id.rb_structure_1:
                selectedStructure = 1;
                titleView.setText(R.string.structure_1);
                imageView.setBackgroundResource(R.mipmap.mtt_blind_01_create);
                break;
            case R.id.rb_structure_2:
                selectedStructure = 2;
                titleView.setText(R.string.structure_2);
                imageView.setBackgroundResource(R.mipmap.mtt_blind_02_create);
                break;
        }
    }

    /**
     * Receives 1 or 2, matching the radio button that was checked when confirm was tapped.
     */
    public interface OnStructureSelectedListener {
        void onStructureSelected(int structure);
    }

}
