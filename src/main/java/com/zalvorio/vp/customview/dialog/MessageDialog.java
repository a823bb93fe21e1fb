/*
 * Wraps a non-cancelable Dialog holding a title, aligned content text, an optional second content
 * line, a hidden input field and left and right buttons. Callers build it, adjust it through the
 * setters and then call showDialog. Both buttons dismiss first and then notify the optional
 * DialogClickListener. The tag is a free string that the caller can set and read back.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.AlignTextView;

public class MessageDialog {

    private Dialog dialog;
    private TextView rightButton;
    private TextView leftButton;
    private AlignTextView contentText;
    private TextView subContentText;
    private EditText inputText;
    private FrameLayout leftLayout;
    private TextView titleText;
    private Context context;
    /**
     * When this is null, both buttons only dismiss the dialog.
     */
    private DialogClickListener listener;
    private String tag;

    public MessageDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog);
        // A ColorDrawable of colour 0 is fully transparent, so only the inflated layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Android requires the window feature to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bekicked_layout, null);
        dialog.setContentView(view);

        contentText = (AlignTextView) view.findViewById(R.id.txt_dialog_content);
        subContentText = (TextView) view.findViewById(R.id.txt_dialog_content1);
        inputText = (EditText) view.findViewById(R.id.editext_dialog_content);
        leftButton = (TextView) view.findViewById(R.id.txt_dialog_left);
        rightButton = (TextView) view.findViewById(R.id.txt_dialog_right);
        titleText = (TextView) view.findViewById(R.id.txt_dialog_title);
        leftLayout = (FrameLayout) view.findViewById(R.id.left_layout);
        // Hidden until showInputMode is called.
        inputText.setVisibility(View.GONE);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs with the dialog closed and
                // may show it again.
                dialog.dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public void setInputHint(String hint) {
        inputText.setHint(hint);
    }

    public void showInputMode() {
        // INVISIBLE keeps the content text's space in the layout, so the dialog does not change
        // size when the input field appears.
        contentText.setVisibility(View.INVISIBLE);
        inputText.setVisibility(View.VISIBLE);
    }

    public String getInputText() {
        // Returns the field's current text even while the field is hidden.
        if (inputText != null)
            return inputText.getText().toString();
        return null;
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    /**
     * 设置内容
     *
     * @param text
     */
    public void setContentText(String text) {
        contentText.setText(text);
    }

    public void setTwoContents(String content1, String content2) {
        // Shows the second line. No method here hides it again, so the same dialog keeps showing
        // it afterwards.
        subContentText.setVisibility(View.VISIBLE);
        contentText.setText(content1);
        subContentText.setText(content2);
    }

    public void setContentCentered() {
        contentText.setGravity(Gravity.CENTER);
    }

    public void setContentLeftAligned() {
        contentText.setGravity(Gravity.LEFT);
    }

    /**
     * 设置内容(支持html)
     *
     * @param text
     */
    public void setContentHtml(String text) {
        // Always left-aligns, overriding an earlier setContentCentered.
        contentText.setText(Html.fromHtml(text));
        contentText.setGravity(Gravity.LEFT);
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        titleText.setText(text);
    }

    /**
     * 设置是否允许关闭弹窗
     *
     * @param flag
     */
    public void setCancelable(boolean flag) {
        // One flag controls both the back key and outside taps.
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
    }

    /**
     * Restores the title, hides the left button and sets the right text. The content, input mode,
     * tag and listener are left as they were.
     */
    public void resetToDefault() {
        titleText.setText(context.getResources().getString(R.string.dialog_title));
        setLeftVisible(false);
        setRightText(context.getResources().getString(R.string.i_get_it));
    }

    public void showDialog() {
        // The guard keeps repeated calls from calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void setLeftVisible(boolean isVisible) {
        // The button and its surrounding frame are hidden together, so GONE leaves no empty slot.
        leftButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        leftLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static interface DialogClickListener {
        void onLeftClick();

        void onRightClick();
    }

}
