/*
 * Scrolls queued messages, parsed as HTML, right to left across a transparent TextureView, one at
 * a time, on a background thread. Messages go into a list guarded by its own lock. The thread
 * takes the message at index and redraws it at currentX roughly every 8 ms. When the message has
 * moved fully past the left edge, index advances. The surface callbacks start the thread when the
 * texture becomes available and stop it when the texture is destroyed. On each message end a
 * Handler calls MarqueeController.start; after the last message it calls stop and clears the list
 * and index.
 */
package com.zalvorio.vp.customview.marquee;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.zalvorio.vp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自定义文字走马灯TextureView，支持文字样式、速度、循环
 */
public class MarqueeView extends TextureView implements TextureView.SurfaceTextureListener {

    private TextPaint paint;
    /**
     * This value is in pixels, as returned by getDimension when the paint is set up.
     */
    private float textSize = 100;//默认字体大小
    /**
     * Replaced in initAttributes by the styled color, white by default.
     */
    private int textColor = -1;//默认字体颜色
    private int textWidth = 0;//默认测量的文字宽度
    private int textHeight = 0;//默认测量的文字高度
    /**
     * Left edge of the text in pixels; it starts at surfaceWidth and drops by scrollSpeed per
     * frame. Example: a 300 px surface and 200 px text need (300 + 200) / 2 = 250 frames.
     */
    public int currentX = 0;//当前移动位置
    public int scrollSpeed = 2;//默认移动速度
    private ArrayList<String> messages = new ArrayList<>();
    private CharSequence currentText;//当前文本
    /**
     * Overwritten in initAttributes, where it defaults to false; when true, an index past the end
     * wraps back to 0.
     */
    private boolean loop = true;
    /**
     * Set only in onSurfaceTextureAvailable; size changes leave it as it was.
     */
    private int surfaceWidth;
    private ScrollThread scrollThread;
    public Context context;

    /**
     * Bound to the Looper of the thread that builds the view; the scroll thread posts
     * end-of-message events here instead of calling the controller itself.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    //一条结束
                    MarqueeController.getInstance().start();
                    break;
                case 1002:
                    MarqueeController.getInstance().stop();
                    synchronized (messages) {
                        // Resetting index and clearing under the list's lock keeps the scroll
                        // thread from reading a half-cleared list.
                        index = 0;
                        messages.clear();
                    }
                    break;
            }
        }
    };

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs, defStyleAttr);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化自定义布局属性
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // Styleable indices 0, 1 and 2 are read as color, size and loop; the size default of 18 dp
        // is converted to pixels.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeView, defStyleAttr, 0);
        loop = ta.getBoolean(2, false);
        textColor = ta.getColor(0, Color.WHITE);
        textSize = ta.getDimension(1, dp2px(getContext(), 18));
        ta.recycle();
        paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // Non-opaque, so areas cleared to transparent show whatever lies behind the view.
        setOpaque(false);
        setSurfaceTextureListener(this);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置需要滚动的文本对象
     */

    public void setText(String message) {
        // Uses the same lock as the scroll thread and the Handler when they read or clear the
        // list.
        synchronized (messages) {
            messages.add(message);
        }
    }

    /**
     * 设置需要滚动的文本列表对象
     */
    public void setList(List<String> messages) {
        synchronized (this.messages) {
            this.messages.addAll(messages);
        }
    }

    /**
     * 测量文本宽高
     */
    protected void measureText(CharSequence text) {
        // The scroll thread compares currentX against this pixel width to detect that a message
        // has left the view.
        textWidth = (int) paint.measureText(text, 0, text.length());
        textHeight = (int) (paint.getFontMetrics().bottom);
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // A new thread is created only when none is running, so repeated surface callbacks never
        // start two scrollers.
        if (scrollThread == null || !scrollThread.running){
            Log.d("轮播View,开始了","执行了startScroll");
            scrollThread = new ScrollThread();
            scrollThread.running = true;
            scrollThread.start();
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (scrollThread != null) {
            // Clearing running ends the loop at its next check, and interrupt wakes the thread
            // from its sleep; the caught InterruptedException is logged and the loop then exits.
            scrollThread.running = false;
            scrollThread.interrupt();
        }
        scrollThread = null;
    }

    /**
     * 自定义一个滚动线程
     */
    class ScrollThread extends Thread {
        public volatile boolean running;
        @Override
        public void run() {
            Log.d("轮播View,开始了","index:"+index+"  msgLists:"+messages.size());
            while (running) {
                if (messages.size() ==0){
                    continue;//当列表为空继续循环 不等待
                }
                if (TextUtils.isEmpty(currentText)) {
                    //当前文本为空，进行赋值
                    if (index < messages.size() || loop) {
                        String message = "";
                        synchronized (messages) {
                            if (index >= messages.size()) {
                                index = 0;
                            }
                            if (index < messages.size()){
                                message = messages.get(index);
                                // An empty entry is skipped by advancing index; message stays
                                // empty, so the continue below retries on the next pass.
                                if (TextUtils.isEmpty(message)) {
                                    index++;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(message)) {

                            continue;
                        }
                        //有需要显示的消息
                        currentText = Html.fromHtml(message);
                        // Each message starts at the right edge, and measuring here sets textWidth
                        // for the end test below.
                        currentX = surfaceWidth;
                        measureText(currentText);

                    } else {
                        //消息显示完且不循环，继续等待
                        continue;
                    }
                }
                //锁定对象，直接隔离
                synchronized (MarqueeView.class) {
                    //获取画布
                    Canvas canvas = lockCanvas();
                    // currentX moves even when lockCanvas returns null, so a message still
                    // advances and ends while nothing is drawn.
                    currentX -= scrollSpeed;
                    if (canvas != null && running) {
                        try {
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            //绘制文字
                            StaticLayout staticLayout = new StaticLayout(
                                    new SpannableString(currentText),
                                    paint,
                                    (int) Math.ceil(StaticLayout.getDesiredWidth(currentText, paint)),
                                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                                    true);
                            canvas.save();
                            // The StaticLayout is as wide as the text's desired width, so the text
                            // stays on one line; translating by currentX slides it left from the
                            // top edge.
                            canvas.translate(currentX, 0);
                            if (!running) return;
                            staticLayout.draw(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        canvas.restore();
                        //解锁页面
                        unlockCanvasAndPost(canvas);
                    }
                    //判断结束，清空当前文本，改变消息下标
                    if (currentX <= -textWidth) {

                        Log.d("轮播View,快结束","结束全部currentX="+currentX+"  textWidth="+textWidth);
                        synchronized (messages) {
                            // Example: with two messages, ending the second makes index 2, which
                            // exceeds size - 1 = 1, so both 1001 and 1002 are sent, and 1002 then
                            // clears the list and resets index.
                            index++;
                            Log.d("轮播View,结束一条","index:"+index+"  msgLists:"+messages.size());
                            handler.sendEmptyMessage(1001);
                            if (index > messages.size() -1){
                                handler.sendEmptyMessage(1002);
                                Log.d("轮播View,结束全部","结束全部currentX="+currentX+"  textWidth="+textWidth);
                            }
                        }
                        // A null currentText makes the next pass pick the message at the new
                        // index.
                        currentText = null;
                    }
                }

                try {
                    // The 8 ms sleep sets the frame pace; with scrollSpeed 2 the text moves at
                    // most about 250 px per second.
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Surface可用时记录宽度并开始滚动
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // surfaceWidth becomes the starting x of every message picked after this point.
        surfaceWidth = width;
        startScroll();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }
    //销毁的时候 停止滚动
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stopping on destroy ends the thread; a later onSurfaceTextureAvailable starts a new one.
        stopScroll();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Index of the next message. The thread and the Handler touch it under the messages lock; it
     * advances after each message ends, and the 1002 handler resets it to 0.
     */
    private int index = 0;

    //清理消息列表
    public void clearMessages(){
        // Leaves index unchanged; if index now lies past the end, it wraps to 0 only when loop is
        // set.
        synchronized (messages) {
            messages.clear();
        }
    }

    /**
     * 当所在的Window被销毁的时候触发
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * dp 转换成 px
     * @param context
     * @param dpValue dp 值
     * @return px 值
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up, e.g. 18 dp at density 3 gives 54 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
