/*
 * Builds a small rounded dialog in code: an optional title, one single-line field and two equal
 * buttons. Setters change the built views directly. Cancel just dismisses. Confirm trims the text
 * and either shows a tip or passes the text to the listener. The window is made transparent and
 * 80% of the screen wide, so only the rounded panel shows.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvorio.vp.R;

/**
 * A dialog with an optional title, one text field and cancel / confirm buttons. Confirm hands the
 * trimmed text and the dialog id to the listener, which dismisses the dialog itself; with empty
 * text it shows the empty tip instead and stays open.
 */
public class InputDialog extends Dialog {

    /**
     * Handed back with the text, so one listener can tell several dialogs apart.
     */
    private final int dialogId;
    private TextView titleView;
    private EditText inputView;
    private TextView confirmView;
    private String emptyTips;
    private OnInputConfirmListener confirmListener;

    public interface OnInputConfirmListener {
        void onConfirm(int dialogId, String text);
    }

    public InputDialog(Context context, int dialogId) {
        super(context);
        this.dialogId = dialogId;
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        Window window = getWindow();
        // Without a transparent window background, the window's own background would show around
        // the panel's rounded corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private View buildContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, for example 48 at density 3.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        // No bottom padding, because the 48dp button row closes the panel.
        root.setPadding(pad, pad, pad, 0);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        // Stays hidden until setTitleText gets a non-empty title.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inputView = new EditText(context);
        inputView.setSingleLine();
        inputView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLp.topMargin = pad / 2;
        root.addView(inputView, inputLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = createButton(context, R.string.views_cancel, Color.GRAY);
        confirmView = createButton(context, R.string.views_confirm, Color.parseColor("#E0B34A"));
        // Both buttons have width 0 and weight 1, so they split the row evenly.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1.0f));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1.0f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        return root;
    }

    private static TextView createButton(Context context, int textRes, int color) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private void confirm() {
        // Only blanks count as empty; for example, "  " trims to "" and takes the tip path.
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(emptyTips)) {
                Toast.makeText(getContext(), emptyTips, Toast.LENGTH_SHORT).show();
            }
            // The dialog stays open and the listener is not called. With no tip set, nothing
            // visible happens.
            return;
        }
        if (confirmListener != null) {
            // The dialog is left open here; the listener decides when to dismiss it.
            confirmListener.onConfirm(dialogId, text);
        } else {
            dismiss();
        }
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Null or empty hides the title row again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void setInputText(String text) {
        inputView.setText(text);
        // Places the cursor after the new text.
        inputView.setSelection(inputView.getText().length());
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters set earlier with this single length limit.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setEmptyTips(String tips) {
        this.emptyTips = tips;
    }

    public void setOnConfirmListener(OnInputConfirmListener listener) {
        this.confirmListener = listener;
    }
}
