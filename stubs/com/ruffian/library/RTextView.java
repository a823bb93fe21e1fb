// Stand-in for RWidgetHelper's RTextView (not served by Maven Central)
package com.ruffian.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose normal-state background colour can be set from code; a shape background keeps its
 * shape (corners, stroke) and only takes the new fill colour.
 */
public class RTextView extends TextView {

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RTextView setBackgroundColorNormal(int color) {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            setBackgroundColor(color);
        }
        return this;
    }
}
