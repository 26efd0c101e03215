/*
 * Draws the image through a rounded-rectangle clip; the clip path is rebuilt on each size change
 * and applied around the normal image drawing.
 */
package com.example.administrator.daidaiabu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片控件：图片按圆角矩形裁剪后绘制（宽高相等且圆角为边长一半时即为圆形）
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * 默认圆角半径，单位dp
     */
    private static final float DEFAULT_RADIUS_DP = 6f;

    //圆角半径（像素）
    private float mRadius;
    //裁剪路径
    private final Path mClipPath = new Path();
    /**
     * Bounds reused for building the path, so no object is created on a size change.
     */
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 6 dp default becomes pixels here, e.g. 18 px at density 3.
        mRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 圆角不超过短边的一半
        float radius = Math.min(mRadius, Math.min(w, h) / 2f);
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring to this count keeps the clip from affecting anything drawn after
        // this view.
        int saveCount = canvas.save();
        // 先裁剪出圆角区域，再由ImageView按scaleType绘制图片
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
