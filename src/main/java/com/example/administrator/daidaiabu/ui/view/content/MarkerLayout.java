/*
 * Places marker views at map coordinates multiplied by the current zoom and offset by an anchor,
 * given as a fraction of each marker's own size. It also resolves taps to the topmost visible
 * marker. TileView sets the scale and anchors and forwards taps; each change only requests a new
 * layout, and the final positions are worked out in onLayout. Markers keep their measured size and
 * are never scaled themselves.
 */
package com.example.administrator.daidaiabu.ui.view.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 地图标记层：把标记View放到地图像素坐标上，随地图缩放移动位置（标记本身不缩放），
 * 并把落在标记上的点击交给{@link MarkerTapListener}
 */
public class MarkerLayout extends ViewGroup {

    //当前缩放比例
    private float mScale = 1;
    //默认锚点：标记宽高的倍数，(-0.5, -1)表示水平居中、底部对齐坐标点
    private float mAnchorX;
    /**
     * Both anchors default to 0, which puts a marker's top-left corner on its point until
     * setAnchors is called.
     */
    private float mAnchorY;
    private MarkerTapListener mMarkerTapListener;

    /**
     * 标记点击监听
     */
    public interface MarkerTapListener {
        /**
         * @param view 被点击的标记
         * @param x    点击处在地图上的横坐标（按当前缩放的像素）
         * @param y    点击处在地图上的纵坐标（按当前缩放的像素）
         */
        void onMarkerTap(View view, int x, int y);
    }

    public MarkerLayout(Context context) {
        super(context);
        // Lets markers that hang over the layout edges still draw.
        setClipChildren(false);
    }

    public void setMarkerTapListener(MarkerTapListener markerTapListener) {
        mMarkerTapListener = markerTapListener;
    }

    /**
     * 设置默认锚点
     */
    void setAnchors(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        requestLayout();
    }

    /**
     * 设置缩放比例，标记按新比例重新定位
     */
    void setScale(float scale) {
        mScale = scale;
        requestLayout();
    }

    /**
     * 添加标记
     *
     * @param x       未缩放的地图横坐标（像素）
     * @param y       未缩放的地图纵坐标（像素）
     * @param anchorX 该标记的横向锚点，null时用默认锚点
     * @param anchorY 该标记的纵向锚点，null时用默认锚点
     */
    View addMarker(View view, int x, int y, Float anchorX, Float anchorY) {
        // The position and anchors are stored in the layout params and read back in onLayout.
        addView(view, new LayoutParams(x, y, anchorX, anchorY));
        return view;
    }

    /**
     * 找出包含(x, y)的最上层标记并通知监听器
     *
     * @param x 按当前缩放的地图横坐标
     * @param y 按当前缩放的地图纵坐标
     * @return 被点击的标记，没有时为null
     */
    View processHit(int x, int y) {
        // Children are walked from last added to first, so the marker drawn on top wins where
        // markers overlap; GONE and INVISIBLE markers are skipped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE
                    && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                if (mMarkerTapListener != null) {
                    mMarkerTapListener.onMarkerTap(child, x, y);
                }
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each marker is measured against the parent's spec; resolveSize(0, spec) gives the spec
        // size only for EXACTLY and 0 otherwise, and TileView measures this layout with EXACTLY.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            float anchorX = lp.anchorX == null ? mAnchorX : lp.anchorX;
            float anchorY = lp.anchorY == null ? mAnchorY : lp.anchorY;
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Example: x 100 at scale 2, with a 40 px wide marker and anchor -0.5, gives left 200
            // - 20 = 180, which centres the marker on the point.
            int left = Math.round(lp.x * mScale + width * anchorX);
            int top = Math.round(lp.y * mScale + height * anchorY);
            child.layout(left, top, left + width, top + height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A view added without params sits at (0, 0) with the default anchors.
        return new LayoutParams(0, 0, null, null);
    }

    /**
     * 标记的位置和锚点
     */
    static class LayoutParams extends ViewGroup.LayoutParams {
        int x;
        int y;
        Float anchorX;
        Float anchorY;

        LayoutParams(int x, int y, Float anchorX, Float anchorY) {
            // Markers are measured at their wrap-content size.
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
