/*
 * Abstract base for dialogs; onCreate sets the subclass's layout from getLayoutRes, binds views
 * with ButterKnife and then calls initView. Window settings kept in fields are applied in onStart
 * through applyWindowParams, so values set with the chained setters before show take effect when
 * the dialog starts. Subclasses can adjust the window in onConfigWindow, which runs before the
 * field-based settings are written.
 */
package com.zalvorio.vp.customview.marquee;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zalvorio.vp.R;

public abstract class FloatDialog extends Dialog {

    /**
     * dialogWidth, dialogHeight and horizontalMargin are in dp and stay 0 unless set here, which
     * selects the fallback sizes in applyWindowParams; gravity 0 is Gravity.NO_GRAVITY.
     */
    private float dimAmount = 0.5F;
    private int horizontalMargin;
    private int windowAnimations = android.R.style.Animation_Dialog;
    private int dialogWidth;
    private int dialogHeight;
    private int gravity;
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    protected abstract void initView();
    protected abstract int getLayoutRes();

    public FloatDialog(Context context) {
        this(context, R.style.BaseFloatDialog);
    }

    public FloatDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Binding comes after setContentView so the views exist, and before initView so subclasses
        // can use bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start, so setter changes made between shows are picked up.
        applyWindowParams();
    }

    public void applyWindowParams(){
        Window window = getWindow();
        if (window != null) {
            onConfigWindow(window);
            window.setWindowAnimations(windowAnimations);
            window.setSoftInputMode(softInputMode);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = dimAmount;
            layoutParams.gravity = gravity;
            // Width 0 means the screen width minus horizontalMargin dp on each side; with margin 0
            // that is the full screen width in pixels.
            if (dialogWidth == 0) {
                layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), horizontalMargin) * 2;
            } else {
                layoutParams.width = DisplayUtils.dp2px(getContext(), dialogWidth);
            }
            if (dialogHeight == 0) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (dialogHeight == 1) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = DisplayUtils.dp2px(getContext(), dialogHeight);
            }
            // Passing the edited attributes back through setAttributes makes the window apply
            // them.
            window.setAttributes(layoutParams);
        }
    }

    protected void onConfigWindow(Window window){

    }

    /**
     * Setters return this so they can be chained, as showMarquee does.
     */
    public FloatDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }
    public FloatDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
    public FloatDialog setNotCancelable() {
        setCancelable(false);
        return this;
    }
    public FloatDialog setNotCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
        return this;
    }
    @Override
    public void show() {
        super.show();
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    private static class DisplayUtils {
        static int dp2px(Context context, final float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 18 dp at density 2.75
            // gives 49.5 + 0.5 = 50 px.
            return (int) (dpValue * scale + 0.5f);
        }

        static int getScreenWidth(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return metrics.widthPixels;
        }
    }
}
