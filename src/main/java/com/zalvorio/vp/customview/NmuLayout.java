/*
 * Shows a number string as a horizontal row of digit images, optionally led by a large bean icon.
 * setNumber rebuilds all children on each call, and each character adds one image view in
 * left-to-right order.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvorio.vp.R;

public class NmuLayout extends LinearLayout {
    public NmuLayout(Context context) {
        this(context, null);
    }

    public NmuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NmuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        // Combining CENTER with BOTTOM centres the row horizontally and aligns it to the bottom
        // edge vertically.
        setGravity(Gravity.CENTER | Gravity.BOTTOM);
    }

    public void setNumber(String number, boolean isBig) {
        // Clears the previous number so that repeated calls do not append to it.
        removeAllViews();

        ImageView iv;
        if (isBig) {
            // The bean is added first, so it sits left of the digits, with the 10 pixel right
            // margin set in createBeanView.
            iv = createBeanView();
            iv.setImageResource(R.mipmap.guild_competitive_big_bean);
        }

        // A null or empty string leaves only the bean, if requested, or an empty layout.
        if (!TextUtils.isEmpty(number)) {
            for (int i = 0; i < number.length(); i++) {
                // The view is added before its character is checked. A character outside 0-9, '.',
                // 'B', 'M' and 'K', such as a lowercase 'k' or a '-', still adds an image view
                // with no image. Example: "1.5K" adds four views: one, dot, five, K.
                iv = createNumberView();
                if (number.charAt(i) == '0') {
                    iv.setImageResource(R.mipmap.icon_num_0);
                } else if (number.charAt(i) == '1') {
                    iv.setImageResource(R.mipmap.icon_num_1);
                } else if (number.charAt(i) == '2') {
                    iv.setImageResource(R.mipmap.icon_num_2);
                } else if (number.charAt(i) == '3') {
                    iv.setImageResource(R.mipmap.icon_num_3);
                } else if (number.charAt(i) == '4') {
                    iv.setImageResource(R.mipmap.icon_num_4);
                } else if (number.charAt(i) == '5') {
                    iv.setImageResource(R.mipmap.icon_num_5);
                } else if (number.charAt(i) == '6') {
                    iv.setImageResource(R.mipmap.icon_num_6);
                } else if (number.charAt(i) == '7') {
                    iv.setImageResource(R.mipmap.icon_num_7);
                } else if (number.charAt(i) == '8') {
                    iv.setImageResource(R.mipmap.icon_num_8);
                } else if (number.charAt(i) == '9') {
                    iv.setImageResource(R.mipmap.icon_num_9);
                } else if (number.charAt(i) == '.') {
                    iv.setImageResource(R.mipmap.icon_num_spot);
                } else if (number.charAt(i) == 'B') {
                    iv.setImageResource(R.mipmap.icon_num_b);
                } else if (number.charAt(i) == 'M') {
                    iv.setImageResource(R.mipmap.icon_num_m);
                } else if (number.charAt(i) == 'K') {
                    iv.setImageResource(R.mipmap.icon_num_k);
                }
            }
        }
    }

    private ImageView createNumberView() {
        ImageView iv = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(lp);
        // Adding the view here, in call order, fixes each image's position in the row.
        addView(iv);
        return iv;
    }

    private ImageView createBeanView() {
        ImageView iv = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = 10;
        iv.setLayoutParams(lp);
        addView(iv);
        return iv;
    }
}
