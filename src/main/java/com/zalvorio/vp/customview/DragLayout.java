/*
 * FrameLayout that builds its floating button in code and handles all of the button's touches
 * itself in onButtonTouch. A down records where the finger and the button started. Moves past the
 * touch slop turn the gesture into a drag that follows the finger within the layer. On the up, a
 * drag animates the button to the left or right edge; an undragged touch calls the click listener.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A layer holding one round floating button with a count badge. The button can be dragged
 * anywhere inside the layer and snaps to the nearer side when let go; a tap that did not drag
 * it fires the click listener. Touches outside the button pass through to the views below.
 */
public class DragLayout extends FrameLayout {

    private FrameLayout button;
    private TextView badge;
    private int num;
    private View.OnClickListener clickListener;

    private int touchSlop;
    /**
     * Screen coordinates of the finger at down; raw values stay valid while the button moves under
     * the finger.
     */
    private float downRawX, downRawY;
    /**
     * The button's x and y at down; a move places it at these plus the finger's offset.
     */
    private float downX, downY;
    private boolean dragged;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // 52dp button, e.g. 156px at density 3.
        int size = (int) (52 * density);

        button = new FrameLayout(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#E0B34A"));
        button.setBackground(circle);

        TextView icon = new TextView(context);
        icon.setText("\u2660");
        icon.setTextColor(Color.WHITE);
        icon.setTextSize(24);
        icon.setGravity(Gravity.CENTER);
        button.addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        badge = new TextView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        int badgeSize = (int) (18 * density);
        button.addView(badge, new LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));

        // Starts centred vertically on the right edge with a 12dp margin; setX and setY later move
        // it from there.
        LayoutParams lp = new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        lp.rightMargin = (int) (12 * density);
        addView(button, lp);

        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onButtonTouch(event);
            }
        });
    }

    public void setNum(int num) {
        this.num = num;
        if (num > 0) {
            // Counts above 99 show as 99; 0 or less hides the badge.
            badge.setText(num > 99 ? "99" : String.valueOf(num));
            badge.setVisibility(VISIBLE);
        } else {
            badge.setVisibility(GONE);
        }
    }

    public int getNum() {
        return num;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    private boolean onButtonTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = button.getX();
                downY = button.getY();
                dragged = false;
                // Returning true claims the gesture for the button, and stopping parent
                // interception keeps a scrolling parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop, the gesture stays a drag until the up, even if the finger
                // comes back.
                if (!dragged && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragged = true;
                }
                if (dragged) {
                    // Keeps the button inside the layer: in a 400px wide layer, a 52px button
                    // stays between x 0 and 348.
                    button.setX(clamp(downX + dx, 0, getWidth() - button.getWidth()));
                    button.setY(clamp(downY + dy, 0, getHeight() - button.getHeight()));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragged) {
                    // Snaps to the nearer side.
                    float centre = button.getX() + button.getWidth() / 2f;
                    // Example: in a 400px layer, a centre at 150 snaps to 0 and one at 260 snaps
                    // to 348.
                    float target = centre < getWidth() / 2f ? 0 : getWidth() - button.getWidth();
                    button.animate().x(target).setDuration(200).start();
                } else if (clickListener != null) {
                    clickListener.onClick(button);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither snaps nor clicks.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return false;
    }

    private static float clamp(float value, float min, float max) {
        // If max is below min, as when the layer is smaller than the button, min is returned.
        return Math.max(min, Math.min(max, value));
    }
}
