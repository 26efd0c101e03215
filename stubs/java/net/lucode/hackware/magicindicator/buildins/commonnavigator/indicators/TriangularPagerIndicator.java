// Stand-in for the MagicIndicator library (written for this project from its callers; not the library's code).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * A line across the whole bottom with a triangle standing on it under the centre of the current
 * title, sliding with the pager.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Final and without a setter in this stub, while the library lets the triangle width be set.
     */
    private final int mTriangleWidth;
    private int mLineHeight;
    private int mTriangleHeight;
    private List<View> mTitles;
    private int mPosition;
    private float mOffset;

    public TriangularPagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mTriangleHeight = UIUtil.dip2px(context, 8);
        mTriangleWidth = UIUtil.dip2px(context, 14);
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setTriangleHeight(int triangleHeight) {
        mTriangleHeight = triangleHeight;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        mPaint.setColor(lineColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - mLineHeight;
        // The line always sits flush on the bottom edge with the triangle pointing up; the library
        // can also raise both by a y offset or reverse the triangle.
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mPaint);
        if (mTitles == null || mTitles.isEmpty()) {
            return;
        }
        View current = mTitles.get(Math.min(mPosition, mTitles.size() - 1));
        View next = mTitles.get(Math.min(mPosition + 1, mTitles.size() - 1));
        float from = current.getLeft() + current.getWidth() / 2f;
        float center = from + (next.getLeft() + next.getWidth() / 2f - from) * mOffset;
        mPath.reset();
        mPath.moveTo(center - mTriangleWidth / 2f, bottom);
        mPath.lineTo(center + mTriangleWidth / 2f, bottom);
        mPath.lineTo(center, bottom - mTriangleHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
        invalidate();
    }
}
