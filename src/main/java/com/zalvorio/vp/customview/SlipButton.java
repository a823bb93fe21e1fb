/*
 * A toggle switch drawn from three bitmaps: an on background, an off background and a round thumb.
 * onTouch records the finger's x in lastX while dragging; on release it settles isOn by the half
 * of the switch the finger is in, and notifies the listener only when the state changed. onDraw
 * chooses the background and thumb position from lastX, dragging, isOn and the one-shot checked
 * flag, and clamps the thumb inside the background. setCheck changes the state from code without
 * notifying the listener.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvorio.vp.R;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean isOn = false;
	private boolean dragging = false;
	private boolean hasListener = false;

	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;

	private float lastX;
	private float downX;
	/**
	 * Thumb x offset, recomputed on every draw and clamped to 0 through background width minus
	 * thumb width.
	 */
	float thumbLeft;

	private Rect onRect;
	private Rect offRect;

	/**
	 * One-shot flag set by setCheck; the next onDraw forces the on look, then clears it.
	 */
	private boolean checked;

	private OnChangedListener changedListener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    private void initBitmaps () {
		onBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.function_store_sliding_green);
		offBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.function_store_sliding_gray);
        thumbBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.function_store_sliding_circle);
		// onRect marks a thumb-sized slot at the left edge and offRect one at the right edge of
		// the off bitmap; only their left values are used, as the thumb's rest positions.
		onRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		offRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0,
                offBitmap.getWidth(), thumbBitmap.getHeight());
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		Matrix matrix = new Matrix();
        Paint paint = new Paint();
		// The thumb is centered on lastX over the off background; with a background 100 wide and a
		// thumb 40 wide, lastX 30 gives thumbLeft 10.
		if (lastX < onBitmap.getWidth() / 2) {// 位于左半边
			thumbLeft = lastX - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(offBitmap, matrix, paint);
		} else {// 位于右半边
			// In the right half, the thumb's center is placed at the right edge, giving 80 in the
			// example above; the clamp below pulls it back to 60.
			thumbLeft = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(onBitmap, matrix, paint);
		}
		if (dragging) {
            if (lastX >= onBitmap.getWidth()) {// 滑动到最右边
				thumbLeft = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			} else if (lastX < 0) {// 滑动到最左边
				thumbLeft = 0;
			} else {
				thumbLeft = lastX - thumbBitmap.getWidth() / 2;
			}
		} else {
			// When not dragging, isOn parks the thumb at the right slot and draws the on
			// background over whatever was drawn above; off parks it at 0.
			if (isOn) {
				thumbLeft = offRect.left;
				canvas.drawBitmap(onBitmap, matrix, paint);
			} else {
				thumbLeft = onRect.left;
			}
		}
		if (checked) {
			canvas.drawBitmap(onBitmap, matrix, paint);
			thumbLeft = offRect.left;
			checked = !checked;
		}

		// Clamped to 0 through background width minus thumb width, so the thumb never leaves the
		// background.
		if (thumbLeft < 0) {
			thumbLeft = 0;
		} else if (thumbLeft > onBitmap.getWidth() - thumbBitmap.getWidth()) {
			thumbLeft = onBitmap.getWidth() - thumbBitmap.getWidth();
		}
        canvas.drawBitmap(thumbBitmap, thumbLeft, 0, paint);
	}

	/**
	 * 对触摸事件进行处理
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean preChecked;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
            // A press right of or below the background returns false, so the view does not take
            // that gesture.
            if (event.getX() > onBitmap.getWidth()
                    || event.getY() > onBitmap.getHeight()) {
				return false;
			}
			dragging = true;
			downX = event.getX();
			lastX = downX;
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			preChecked = isOn;
			// Release uses the event's own x, while cancel below falls back to the last recorded
			// lastX.
			if (event.getX() >= (onBitmap.getWidth() / 2)) {// 滑动到右边
				lastX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				isOn = true;
			} else {// 滑动到左边
				lastX = lastX - thumbBitmap.getWidth() / 2;
				isOn = false;
			}
			if (hasListener) {
				if (preChecked != isOn) {
					changedListener.onChanged(SlipButton.this, isOn);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			preChecked = isOn;
			if (lastX >= (onBitmap.getWidth() / 2)) {// 滑动到右边
				lastX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				isOn = true;
			} else {// 滑动到左边
				lastX = lastX - thumbBitmap.getWidth() / 2;
				isOn = false;
			}
			if (hasListener) {
				if (preChecked != isOn) {
					changedListener.onChanged(SlipButton.this, isOn);
				}
			}
			break;
		default:
			break;
		}
		// Every handled event triggers a redraw, and the event is consumed.
		invalidate();
		return true;
	}

	/**
	 * 状态改变的事件
	 */
	public void setOnChangedListener(OnChangedListener listener) {
		hasListener = true;
		changedListener = listener;
	}

	/**
	 * 设置开关状态
	 */
	public void setCheck(boolean isOn) {
		checked = isOn;
		this.isOn = isOn;
		// Turning off resets lastX to 0 so that onDraw chooses the off background; turning on
		// keeps lastX and relies on the checked flag.
		if (!isOn) {
			lastX = 0;
		}
		invalidate();
	}

	public interface OnChangedListener {
		void onChanged(View v, boolean checkState);
	}

}
