/*
 * A TextView that draws its text underlined from construction on.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderLineTextView extends TextView {
    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.underline();
    }

    private void underline() {
        // setFlags replaces the whole flag set, so the underline flag is the only one left on the
        // paint.
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
