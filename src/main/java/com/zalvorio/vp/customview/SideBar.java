/*
 * A vertical alphabet index, drawn as a column of letters centered in the view. A touch or drag
 * maps its y coordinate to a letter index, highlights that letter, shows it in the optional
 * TextView and reports it to the listener; lifting or cancelling clears the highlight and hides
 * the TextView. Each row is textHeight plus letterSpacing pixels tall, and startY centers the
 * column; drawing and hit testing share both values. The letters array is static, so every
 * instance shares it.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvorio.vp.utils.AppUtils;

public class SideBar extends View {

	/**
	 * Static, so setLetters on any SideBar changes what every instance draws and hit-tests.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	private TextView textView;
	private Paint paint;
    private int selectedIndex = -1;
    private int startY;
    private OnTouchingLetterChangedListener listener;
    private int letterSpacing = 0;
    private int textHeight;
    private int textSize;

	public SideBar(Context context) {
		super(context);
        textSize = AppUtils.dpToPx(context, 11);
		initPaint();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Every constructor sets textSize before initPaint, otherwise it stays 0 and the paint
        // gets a text size of 0.
        textSize = AppUtils.dpToPx(context, 11);
		initPaint();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        textSize = AppUtils.dpToPx(context, 11);
		initPaint();
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	private void initPaint() {
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		getTxtheight();
		computeStartY();
	}

	private void getTxtheight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Row text height is the font's full height rounded up plus 2 px; a descent minus ascent
		// of 14.3 gives 15 + 2 = 17.
		this.textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
	}

	/**
	 * 计算字母表绘制的起始y坐标
	 */
	private void computeStartY() {
		// This is called from initPaint before any measure, when the measured height is 0, so the
		// value is negative until onDraw recomputes it; with height 600 and 27 rows of 17, it
		// gives (600 - 459) / 2 = 70.
		startY = (getMeasuredHeight() - (letters.length * (textHeight + letterSpacing))) / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        // This uses the laid-out height on each draw; dispatchTouchEvent reads the startY set
        // here.
        startY = (getHeight() - (letters.length * (textHeight + letterSpacing))) / 2;
		int viewWidth = getWidth();
		for (int i = 0; i < SideBar.letters.length; i++) {
			// 普通画笔
			paint.setColor(Color.parseColor("#999999"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#000000"));
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = viewWidth / 2 - paint.measureText(letters[i]) / 2;
			// ascent() is negative, so subtracting it moves the baseline down far enough that the
			// letter's top sits at its row's top.
			float yPos = startY + (textHeight + letterSpacing) * i - paint.ascent();
			canvas.drawText(letters[i], xPos, yPos, paint);
			paint.reset();
		}
	}

	public void setLetters(String[] letters) {
		SideBar.letters = letters;
		this.invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldsectionIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
        // Truncation maps y to a row; with startY 70 and a row of 17, y 104 gives 34 / 17 = 2, or
        // "C". A y up to one row above startY also truncates to 0, or "A".
        final int sectionIndex = (int) ((y - startY) / (textHeight + letterSpacing));
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectedIndex = -1;
			invalidate();
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// A callback fires only when the row changes; a y outside the letters keeps the
			// previous selection.
			if (oldsectionIndex != sectionIndex) {
				if (sectionIndex >= 0 && sectionIndex < letters.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[sectionIndex]);
					}
					if (textView != null) {
						textView.setText(letters[sectionIndex]);
						textView.setVisibility(View.VISIBLE);
					}
					selectedIndex = sectionIndex;
					invalidate();
				}
			}
			break;
		}
		// Every event is consumed, including the up and cancel events that end a gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
