/*
 * The clip path is rebuilt from the current size on every draw, so the circle follows any resize
 * without extra bookkeeping.
 */
package com.mobile.components.commons.CustomControls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to the largest circle that fits its centre.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused across draws and reset before each use, so circles never pile up.
     */
    private final Path path = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // For a 200 by 100 view the circle sits at (100, 50) with radius 50.
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
