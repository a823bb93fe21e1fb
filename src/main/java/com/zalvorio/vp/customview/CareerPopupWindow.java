/*
 * Shows a description image in a popup just below whichever stat view was tapped. The constructor
 * inflates R.layout.pupo_career and binds its ImageView. After that, showOnClick gives each stat a
 * listener that swaps that ImageView's drawable to the matching entry of images and drops the
 * single shared window under the tapped view.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalvorio.vp.R;

public class CareerPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private ImageView imageView;
    //定义多张图片资源
    private int[] images={R.drawable.career_des1,R.drawable.career_des2,R.drawable.career_des3,R.drawable.career_des4,R.drawable.career_des5,R.drawable.career_des6};

    public CareerPopupWindow(Context context) {
        // WRAP_CONTENT on both sides, so the window takes the size of the inflated layout and the
        // image inside it.
        this(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public CareerPopupWindow(Context context,int width,int height) {
        super(width, height);
        this.context = context;
        initView();
    }

    private void initView() {

        contentView = LayoutInflater.from(context).inflate(R.layout.pupo_career, null);

        setContentView(contentView);

        // imageView is the only view changed afterwards, so every tap reuses this one popup
        // instead of building a new one.
        imageView= (ImageView) contentView.findViewById(R.id.iv);

        //设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 点击其他地方消失
        ColorDrawable dw = new ColorDrawable();
        // Fully transparent colour, so the background adds nothing visible around the image.
        dw.setColor(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    /** A tap on a stat (given in the order of the images) shows its description image below it. */
    public void showOnClick(View... stats) {
        // Stat i is paired with images[i], so callers must pass at most six stats; a tap on a
        // seventh would index past images. i is copied into the final index because the anonymous
        // listener can only capture final values.
        for (int i = 0; i < stats.length; i++) {
            final int index = i;
            stats[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.setImageResource(images[index]);
                    showAsDropDown(v);
                }
            });
        }
    }
}
