/*
 * Shows a version update prompt as a DialogFragment. The setters only store values. onCreateDialog
 * reads them when the dialog is built, so they must be set before it is shown. The description and
 * size are joined into one message. Both buttons report through the listener. The type decides
 * whether the prompt can be cancelled and which label the second button has.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvorio.vp.R;

/**
 * Offers a new version: its description and download size, with update and later (or exit)
 * buttons. Type 1 is a forced update: the dialog cannot be cancelled and the second button
 * exits instead of postponing.
 */
public class UpdateDialog extends DialogFragment {

    private int type;
    private String desc;
    private String content;
    private UpdateDialogListener listener;

    public interface UpdateDialogListener {
        void onUpdate();

        void onExit();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The download size text shown under the description. */
    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only type 1 is forced. Any other value, including the default 0, allows cancelling.
        boolean forced = type == 1;
        // On the fragment, this stops the back key from cancelling a forced prompt.
        setCancelable(!forced);

        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(desc)) {
            message.append(desc);
        }
        if (!TextUtils.isEmpty(content)) {
            // The blank line is added only when both parts are present, so one part alone shows
            // without it. With neither part the message is empty.
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append(content);
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.views_update_title)
                .setMessage(message)
                .setPositiveButton(R.string.views_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }
                })
                .setNegativeButton(forced ? R.string.views_update_exit : R.string.views_update_later,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                if (listener != null) {
                                    listener.onExit();
                                }
                            }
                        })
                .create();
        // Touching outside is blocked too in the forced case, since setCancelable does not cover
        // it.
        dialog.setCanceledOnTouchOutside(!forced);
        return dialog;
    }
}
