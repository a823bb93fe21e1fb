/*
 * Switches a TextView between visible and masked password input types and, for a non-empty
 * EditText, places the cursor after the trimmed text.
 */
package com.zalvorio.vp.utils;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

public class PasswordToggle {
    public void setPasswordVisible(TextView textView, boolean visible) {
        String content = textView.getText().toString().trim();
        if (textView != null) {
            if (visible) {
                textView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                textView.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // The cursor goes to the trimmed length, so for "ab  " it lands at 2, before the
            // trailing spaces.
            if (textView instanceof EditText && !TextUtils.isEmpty(content)) {
                ((EditText) textView).setSelection(content.length());
            }
        }
    }
}
