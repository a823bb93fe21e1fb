/*
 * Replaces an EditText's filters with one that caps the byte length of existing plus inserted
 * text, as CommonUtils.getByteLength counts it, and rejects text that
 * CommonUtils.containsInvalidXmlChar flags; afterwards the cursor moves to the end.
 */
package com.zalvorio.vp.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class InputFilterUtils {
    public static void setMaxLengthFilter(EditText editText, final int maxLength) {
        // setFilters replaces every filter already on the view, including any maxLength set in the
        // layout.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence temp = "";
                try {
                    // An empty source over a non-empty range is a deletion; the whole range is
                    // removed.
                    if(source.length() < 1 && (dend - dstart) >= 1){
                        temp = "";
                    } else if (CommonUtils.getByteLength(dest)+ CommonUtils.getByteLength(source) > maxLength
                            || CommonUtils.containsInvalidXmlChar(source.toString())) {
                        temp = "";
                    } else {
                        temp = source;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Returning "" discards the change; returning source accepts it unchanged.
                return temp;
            }
        }});
        editText.setSelection(editText.getText().toString().length());
    }


}
