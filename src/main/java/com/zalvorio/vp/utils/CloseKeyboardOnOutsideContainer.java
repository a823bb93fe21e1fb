/*
 * Declares a FrameLayout subclass that adds no behaviour, only the constructors needed to inflate
 * it from layout XML.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 仅作为可在xml中使用的自定义容器，暂不要装入其他逻辑
 * <p/>
 * 注意：FrameLayout的子类必须提供(Context, AttributeSet)的构造函数，否则xml中无法调用
 */
public class CloseKeyboardOnOutsideContainer extends FrameLayout {

    /**
     * 作用:使用这个构造方法可以在xml中进行调用,且运行时不报错.
     */
    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, meaning no default style attribute is applied.
        this(context, attrs, 0);
    }

    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }




}
