/*
 * A view that stacks two bitmaps vertically into one ARGB_8888 bitmap once, at construction, and
 * draws that combined bitmap at its top-left corner.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class JointBitmapView extends View {
    private Bitmap jointBitmap;


    public JointBitmapView(Context context, Bitmap top, Bitmap bottom) {
        super(context);
        jointBitmap = joinBitmaps(top, bottom);
    }

    public Bitmap getJointBitmap() {
        return jointBitmap;
    }

    /**
     * The output width is top's width and the height is the sum of both heights, with bottom drawn
     * from y = top's height. For example, 200x50 over 200x30 gives 200x80, with bottom starting at
     * row 50. A wider bottom is clipped on the right.
     */
    private Bitmap joinBitmaps(Bitmap top, Bitmap bottom) {
        if (top == null || bottom == null) {
            return null;
        }
        Bitmap jointBitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight()
                + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(jointBitmap);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return jointBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is null when either input was null, and the view then stays blank.
        if (jointBitmap != null) {
            canvas.drawBitmap(jointBitmap, 0, 0, null);
        }
    }
}
