/*
 * Truncates an EditText so its weighted length fits MAX_CHAR_LENGTH, counting characters from 32
 * to 122 as 1 and all others as 2, cutting before the first character that overflows and returning
 * the weighted length kept.
 */
package com.zalvorio.vp.utils;

import android.widget.EditText;

public class TextLengthUtils {
    public static int truncateToLength(EditText editText, int MAX_CHAR_LENGTH) {
        String editable = editText.getText().toString();
        int charLength = 0;
        for (int i = 0; i < editable.length(); i++) {
            char tmp = editable.charAt(i);
            boolean isChinese = true;
            // 32 to 122 covers space, digits, most punctuation and ASCII letters through 'z'; '{',
            // '|', '}', '~' and newline count 2.
            if (tmp >= 32 && tmp <= 122) {
                isChinese = false;
                charLength += 1;
            } else {
                charLength += 2;
            }
            // With max 5, "abc中d" counts a=1, b=2, c=3, 中=5, d=6, so the text becomes "abc中" and
            // 6-1=5 is returned.
            if (charLength > MAX_CHAR_LENGTH) {
                editText.setText(editable.substring(0, i));
                editText.setSelection(editText.getText().toString().length());
                if (isChinese) {
                    charLength -= 2;
                } else {
                    charLength--;
                }
                break;
            }
        }
        return charLength;
    }
}
