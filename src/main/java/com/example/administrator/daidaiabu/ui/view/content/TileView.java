/*
 * Shows a large map built from tiles, with drag, fling and pinch zoom. setSize, addDetailLevel and
 * the scale limits set the map up. Every change of scroll, scale, size or padding ends in
 * updateTiles, which picks a detail level, works out the tile grid covering the view plus padding,
 * releases the tiles outside it and queues the missing ones on a two-thread pool. Each
 * TileRenderTask decodes its tile off the main thread and posts the bitmap back, where it is kept
 * only if the tile is still current; onDraw then scales the level's pixels to the current zoom.
 * Touch events feed both gesture detectors first, and taps that no child took go to the marker
 * layer in content coordinates.
 */
package com.example.administrator.daidaiabu.ui.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 瓦片地图：由切片图片拼成的大图，可拖动、惯性滑动和双指缩放。
 * 每个细节层对应一个缩放比例和一套切片（assets中的文件，路径格式串如"tiles/map/x-%d_%d.jpg"，
 * 依次填入列号和行号），显示时选用不小于当前缩放比例的最小细节层，只加载视图（加上边距）内的切片。
 * 标记放在{@link MarkerLayout}中，坐标可以是像素，也可以是{@link #defineBounds}定义的坐标系。
 */
public class TileView extends ViewGroup {

    //切片的默认宽高
    private static final int TILE_SIZE = 256;

    //地图原始尺寸（缩放比例为1时）
    private int mBaseWidth;
    /**
     * Both stay 0 until setSize; with a zero size, updateTiles does nothing and no fill-the-view
     * floor is applied.
     */
    private int mBaseHeight;
    //当前缩放比例及其范围
    private float mScale = 1;
    /**
     * With the default 0, only the fill-the-view floor in constrainScale holds the scale down.
     */
    private float mMinScale = 0;
    private float mMaxScale = 1;

    //坐标系四边，未定义时坐标即为像素
    private boolean mHasBounds;
    /**
     * Example: bounds 0, 0, 100, 50 on a 2000×1000 map turn x 25 into pixel 500 and y 10 into
     * pixel 200.
     */
    private double mBoundsLeft;
    private double mBoundsTop;
    private double mBoundsRight;
    private double mBoundsBottom;

    //细节层，按缩放比例从小到大排列
    private final List<DetailLevel> mDetailLevels = new ArrayList<>();
    /**
     * Null until updateTiles first finds a level; when the level differs, all tiles are dropped
     * before it is replaced.
     */
    private DetailLevel mCurrentDetailLevel;
    //当前细节层中正在显示或加载的切片
    private final Map<String, Tile> mTiles = new HashMap<>();
    //在视图四周多加载的范围（像素）
    private int mViewportPadding;
    /**
     * Default false: scroll changes during a drag or fling load no tiles until the gesture ends.
     */
    private boolean mShouldRenderWhilePanning;

    private final BitmapProvider mBitmapProvider = new AssetsBitmapProvider();
    private final BitmapRecycler mBitmapRecycler = new DefaultBitmapRecycler();
    /**
     * Created lazily by getExecutor and set back to null on detach.
     */
    private ExecutorService mExecutor;
    /**
     * Bitmap filtering smooths tiles drawn at a scale other than 1.
     */
    private final Paint mTilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mTileRect = new Rect();

    private final MarkerLayout mMarkerLayout;

    //手势
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;
    private final OverScroller mScroller;
    /**
     * The drag and fling flags hold back tile loading in onScrollChanged; the scaling flag stops
     * drag and fling handling during a pinch.
     */
    private boolean mIsDragging;
    private boolean mIsFlinging;
    private boolean mIsScaling;
    //本次手势的按下是否被子View（如可点击的标记）接收
    private boolean mChildConsumedDown;
    //拖动或缩放开始后，子View已收到取消事件
    private boolean mChildrenCancelled;

    public TileView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; the tiles are drawn there, so drawing is switched
        // back on.
        setWillNotDraw(false);
        setClipChildren(false);
        mMarkerLayout = new MarkerLayout(context);
        addView(mMarkerLayout);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * 设置地图原始尺寸（像素）
     */
    public void setSize(int width, int height) {
        mBaseWidth = width;
        mBaseHeight = height;
        requestLayout();
    }

    /**
     * 添加细节层
     *
     * @param detailScale 该层切片对应的缩放比例，1表示原始尺寸
     * @param data        该层切片文件路径的格式串，依次填入列号和行号
     */
    public void addDetailLevel(float detailScale, Object data) {
        // Levels are kept in ascending scale, so getDetailLevelForScale can stop at the first one
        // that is large enough.
        mDetailLevels.add(new DetailLevel(detailScale, data, TILE_SIZE, TILE_SIZE));
        Collections.sort(mDetailLevels, new Comparator<DetailLevel>() {
            @Override
            public int compare(DetailLevel a, DetailLevel b) {
                return Float.compare(a.scale, b.scale);
            }
        });
        updateTiles();
    }

    /**
     * 设置标记的默认锚点，为标记宽高的倍数
     */
    public void setMarkerAnchorPoints(float anchorX, float anchorY) {
        mMarkerLayout.setAnchors(anchorX, anchorY);
    }

    /**
     * 定义地图左上角和右下角对应的坐标，之后的标记坐标按此换算成像素
     */
    public void defineBounds(double left, double top, double right, double bottom) {
        // Only coordinates converted afterwards use the bounds; markers already added keep their
        // pixel positions.
        mHasBounds = true;
        mBoundsLeft = left;
        mBoundsTop = top;
        mBoundsRight = right;
        mBoundsBottom = bottom;
    }

    public MarkerLayout getMarkerLayout() {
        return mMarkerLayout;
    }

    /**
     * 在地图坐标(x, y)处添加标记
     *
     * @param anchorX 横向锚点，null时用默认锚点
     * @param anchorY 纵向锚点，null时用默认锚点
     * @return 添加的标记
     */
    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        // The marker stores unscaled pixels; MarkerLayout multiplies them by the current scale at
        // layout time.
        return mMarkerLayout.addMarker(view, translateX(x), translateY(y), anchorX, anchorY);
    }

    /**
     * 设置缩放范围。缩放比例也不会小于让地图铺满视图的比例
     */
    public void setScaleLimits(float min, float max) {
        mMinScale = min;
        mMaxScale = max;
        // Reapplying the current scale pulls it into the new range at once.
        setScale(mScale);
    }

    /**
     * 设置缩放比例（会限制在缩放范围内）
     */
    public void setScale(float scale) {
        // Before layout the width and height are 0, so only the min and max limits apply here;
        // onMeasure applies the fill floor later.
        float constrained = constrainScale(scale, getWidth(), getHeight());
        if (constrained != mScale) {
            mScale = constrained;
            mMarkerLayout.setScale(mScale);
            requestLayout();
            // Scrolling to the same point re-clamps the scroll to the new scaled size.
            scrollTo(getScrollX(), getScrollY());
            invalidate();
        }
        updateTiles();
    }

    /**
     * 设置视图四周多加载切片的范围（像素）
     */
    public void setViewportPadding(int viewportPadding) {
        mViewportPadding = viewportPadding;
        updateTiles();
    }

    /**
     * 拖动和惯性滑动时是否加载新切片；为false时等滑动停止后再加载
     */
    public void setShouldRenderWhilePanning(boolean shouldRenderWhilePanning) {
        mShouldRenderWhilePanning = shouldRenderWhilePanning;
    }

    /**
     * 滚动地图，使地图坐标(x, y)位于视图中心
     */
    public void scrollToAndCenter(double x, double y) {
        // Example: at scale 2, a point at pixel 500 in a 1080 px wide view asks for scroll 1000 -
        // 540 = 460, which scrollTo then clamps.
        int scaledX = Math.round(translateX(x) * mScale);
        int scaledY = Math.round(translateY(y) * mScale);
        scrollTo(scaledX - getWidth() / 2, scaledY - getHeight() / 2);
    }

    //----------------------------------------坐标换算----------------------------------------

    private int translateX(double x) {
        if (!mHasBounds) {
            return (int) Math.round(x);
        }
        // The point's fraction across the bounds, times the unscaled width, gives its pixel,
        // rounded to the nearest.
        return (int) Math.round((x - mBoundsLeft) / (mBoundsRight - mBoundsLeft) * mBaseWidth);
    }

    private int translateY(double y) {
        if (!mHasBounds) {
            return (int) Math.round(y);
        }
        return (int) Math.round((y - mBoundsTop) / (mBoundsBottom - mBoundsTop) * mBaseHeight);
    }

    private int getScaledWidth() {
        return Math.round(mBaseWidth * mScale);
    }

    private int getScaledHeight() {
        return Math.round(mBaseHeight * mScale);
    }

    /**
     * 把缩放比例限制在缩放范围内，且不小于让地图铺满width×height视图的比例
     */
    private float constrainScale(float scale, int width, int height) {
        float min = mMinScale;
        if (width > 0 && height > 0 && mBaseWidth > 0 && mBaseHeight > 0) {
            // Example: a 1080×1920 view on a 2000×3000 map gives 0.54 and 0.64, so the scale never
            // drops below 0.64 and the map covers the view in both directions.
            min = Math.max(min, Math.max((float) width / mBaseWidth, (float) height / mBaseHeight));
        }
        // When the fill floor is above mMaxScale the floor wins, e.g. a max of 0.5 with a floor of
        // 0.64 fixes the scale at 0.64.
        float max = Math.max(min, mMaxScale);
        return Math.max(min, Math.min(max, scale));
    }

    //----------------------------------------布局与滚动----------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as given, whatever their mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        float constrained = constrainScale(mScale, width, height);
        if (constrained != mScale) {
            mScale = constrained;
            mMarkerLayout.setScale(mScale);
        }
        // 标记层覆盖整张地图，才能把地图上的点击交给标记
        mMarkerLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width, getScaledWidth()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(height, getScaledHeight()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The marker layer sits at the content origin, so the scroll offset alone maps view points
        // to marker coordinates.
        mMarkerLayout.layout(0, 0, mMarkerLayout.getMeasuredWidth(), mMarkerLayout.getMeasuredHeight());
        // Re-clamps the current scroll after a size or scale change.
        scrollTo(getScrollX(), getScrollY());
        updateTiles();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: a 1280 px wide scaled map in a 1080 px view allows scroll 0 to 200, so a
        // request for 500 lands at 200; a map narrower than the view stays at 0.
        int maxX = Math.max(0, getScaledWidth() - getWidth());
        int maxY = Math.max(0, getScaledHeight() - getHeight());
        super.scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // During a drag or fling, loading waits; computeScroll or the touch-up handling in
        // dispatchTouchEvent catches up afterwards.
        if (mShouldRenderWhilePanning || (!mIsDragging && !mIsFlinging)) {
            updateTiles();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves along the fling path; when the scroller ends, the flag clears and the
        // tiles for the resting place load.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mIsFlinging) {
            mIsFlinging = false;
            updateTiles();
        }
    }

    /**
     * 以视图中(focusX, focusY)处为中心缩放，该处的地图内容保持不动
     */
    private void setScaleFromPosition(float scale, float focusX, float focusY) {
        float oldScale = mScale;
        float newScale = constrainScale(scale, getWidth(), getHeight());
        // If the scale is unchanged after clamping, no scroll or layout work is done.
        if (newScale == oldScale) {
            return;
        }
        // Example: scroll 100 with the focus at 200 and scale 1 gives content x 300; at scale 2
        // the new scroll is 600 - 200 = 400, which keeps that content point under the focus.
        float contentX = (getScrollX() + focusX) / oldScale;
        float contentY = (getScrollY() + focusY) / oldScale;
        mScale = newScale;
        mMarkerLayout.setScale(mScale);
        requestLayout();
        // 滚动范围按新比例下的地图尺寸计算
        scrollTo(Math.round(contentX * newScale - focusX), Math.round(contentY * newScale - focusY));
        updateTiles();
        invalidate();
    }

    //----------------------------------------触摸----------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The per-gesture state resets on each new press.
            mChildrenCancelled = false;
            mChildConsumedDown = false;
        }
        // Both detectors see every event first, so a drag or pinch is detected before children are
        // given the event.
        mScaleGestureDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        if (mIsDragging || mIsScaling) {
            // 地图开始拖动或缩放后，按下的子View收到取消，不再触发点击
            if (!mChildrenCancelled) {
                // A copy is changed to CANCEL so the caller's event is untouched, and the copy is
                // recycled after use.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                mChildrenCancelled = true;
            }
        } else if (!mChildrenCancelled) {
            // Children get events only while no drag or pinch has begun; once cancelled, they get
            // nothing until the next press.
            boolean handled = super.dispatchTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN) {
                // Whether a child took the press decides later whether a tap reaches processHit.
                mChildConsumedDown = handled;
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mIsDragging) {
                mIsDragging = false;
                // When a fling follows, computeScroll loads the tiles when the fling ends instead.
                if (!mIsFlinging) {
                    updateTiles();
                }
            }
        }
        // Always returns true, so this view keeps receiving the whole gesture.
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A press during a fling stops it where it is and loads the tiles for that spot.
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
                mIsFlinging = false;
                updateTiles();
            }
            // Returning true lets the detector go on to report scrolls, flings and taps.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mIsScaling) {
                return false;
            }
            mIsDragging = true;
            // The detector's distance is the old position minus the new one, which matches
            // scrollBy; scrollBy goes through the clamping scrollTo.
            scrollBy(Math.round(distanceX), Math.round(distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mIsScaling) {
                return false;
            }
            int maxX = Math.max(0, getScaledWidth() - getWidth());
            int maxY = Math.max(0, getScaledHeight() - getHeight());
            // The velocity is negated because content scrolls opposite to the finger; the bounds
            // match the limits in scrollTo.
            mScroller.fling(getScrollX(), getScrollY(), -Math.round(velocityX), -Math.round(velocityY),
                    0, maxX, 0, maxY);
            mIsFlinging = true;
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 被可点击的子View接收的点击由它自己处理
            if (!mChildConsumedDown) {
                // Adding the scroll turns the view point into content coordinates, which match
                // where MarkerLayout lays its markers out.
                mMarkerLayout.processHit(Math.round(e.getX()) + getScrollX(), Math.round(e.getY()) + getScrollY());
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mIsScaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous pinch event, so multiplying it onto mScale
            // gives the running zoom.
            setScaleFromPosition(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mIsScaling = false;
            // The tiles are refreshed once more at the final scale.
            updateTiles();
        }
    }

    //----------------------------------------切片----------------------------------------

    /**
     * 当前缩放比例所用的细节层：不小于当前比例的最小一层，都小于时用最大一层
     */
    private DetailLevel getDetailLevelForScale() {
        // Example: with levels 0.25, 0.5 and 1, scale 0.4 uses 0.5 and scale 1.5 uses 1.
        if (mDetailLevels.isEmpty()) {
            return null;
        }
        for (DetailLevel detailLevel : mDetailLevels) {
            if (detailLevel.scale >= mScale) {
                return detailLevel;
            }
        }
        return mDetailLevels.get(mDetailLevels.size() - 1);
    }

    /**
     * 算出视图范围内需要的切片：加载缺少的，回收用不到的
     */
    private void updateTiles() {
        // Before layout or setSize there is nothing to fit, so nothing is loaded.
        if (getWidth() <= 0 || getHeight() <= 0 || mBaseWidth <= 0 || mBaseHeight <= 0) {
            return;
        }
        DetailLevel detailLevel = getDetailLevelForScale();
        if (detailLevel != mCurrentDetailLevel) {
            // Tile keys hold only the column and row, so tiles from the old level cannot be reused
            // and are all released.
            clearTiles();
            mCurrentDetailLevel = detailLevel;
        }
        if (detailLevel == null) {
            return;
        }
        // 视图范围换算到细节层的像素
        float toLevel = detailLevel.scale / mScale;
        int levelWidth = (int) Math.ceil(mBaseWidth * detailLevel.scale);
        int levelHeight = (int) Math.ceil(mBaseHeight * detailLevel.scale);
        // Rounds up, so a partial last tile still counts as a column.
        int columns = (levelWidth + detailLevel.tileWidth - 1) / detailLevel.tileWidth;
        int rows = (levelHeight + detailLevel.tileHeight - 1) / detailLevel.tileHeight;
        float left = (getScrollX() - mViewportPadding) * toLevel;
        float top = (getScrollY() - mViewportPadding) * toLevel;
        float right = (getScrollX() + getWidth() + mViewportPadding) * toLevel;
        float bottom = (getScrollY() + getHeight() + mViewportPadding) * toLevel;
        int columnStart = Math.max(0, (int) Math.floor(left / detailLevel.tileWidth));
        int columnEnd = Math.min(columns, (int) Math.ceil(right / detailLevel.tileWidth));
        int rowStart = Math.max(0, (int) Math.floor(top / detailLevel.tileHeight));
        int rowEnd = Math.min(rows, (int) Math.ceil(bottom / detailLevel.tileHeight));

        // 回收范围外的切片
        Iterator<Map.Entry<String, Tile>> iterator = mTiles.entrySet().iterator();
        while (iterator.hasNext()) {
            Tile tile = iterator.next().getValue();
            if (tile.getColumn() < columnStart || tile.getColumn() >= columnEnd
                    || tile.getRow() < rowStart || tile.getRow() >= rowEnd) {
                iterator.remove();
                releaseTile(tile);
            }
        }
        // 加载范围内缺少的切片
        for (int row = rowStart; row < rowEnd; row++) {
            for (int column = columnStart; column < columnEnd; column++) {
                String key = column + "_" + row;
                if (!mTiles.containsKey(key)) {
                    Tile tile = new Tile(column, row, detailLevel.tileWidth, detailLevel.tileHeight, detailLevel.data);
                    // The tile enters the map before its task is queued, so a repeated update does
                    // not queue it again.
                    mTiles.put(key, tile);
                    getExecutor().execute(new TileRenderTask(key, tile));
                }
            }
        }
    }

    private void releaseTile(Tile tile) {
        // Cancelling first makes a pending task drop its result and recycle the bitmap instead of
        // keeping it.
        tile.cancel();
        Bitmap bitmap = tile.getBitmap();
        tile.setBitmap(null);
        if (bitmap != null) {
            mBitmapRecycler.recycleBitmap(bitmap);
        }
    }

    private void clearTiles() {
        for (Tile tile : mTiles.values()) {
            releaseTile(tile);
        }
        mTiles.clear();
        // Redraws so that released tiles vanish from the screen.
        invalidate();
    }

    private ExecutorService getExecutor() {
        if (mExecutor == null) {
            // Uses two daemon threads, so loading cannot keep the process alive; a new pool is
            // made after a detach.
            mExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "TileView-render");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return mExecutor;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTiles();
        // Clearing the level makes the next updateTiles treat any level as new.
        mCurrentDetailLevel = null;
        if (mExecutor != null) {
            // shutdownNow drops queued tasks and interrupts running ones.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentDetailLevel == null) {
            return;
        }
        // 切片按细节层的像素排列，再整体缩放到当前比例
        float relativeScale = mScale / mCurrentDetailLevel.scale;
        int saveCount = canvas.save();
        canvas.scale(relativeScale, relativeScale);
        for (Tile tile : mTiles.values()) {
            Bitmap bitmap = tile.getBitmap();
            // Skips tiles that are still loading and bitmaps that are already recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                mTileRect.set(tile.getLeft(), tile.getTop(), tile.getLeft() + tile.getWidth(),
                        tile.getTop() + tile.getHeight());
                canvas.drawBitmap(bitmap, null, mTileRect, mTilePaint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * 在后台线程解码切片，回到主线程后交给视图显示
     */
    private class TileRenderTask implements Runnable {
        private final String mKey;
        private final Tile mTile;

        TileRenderTask(String key, Tile tile) {
            mKey = key;
            mTile = tile;
        }

        @Override
        public void run() {
            // A tile cancelled while queued is skipped without decoding.
            if (mTile.isCancelled()) {
                return;
            }
            final Bitmap bitmap = mBitmapProvider.getBitmap(mTile, getContext());
            // The result comes back through post, so the check against mTiles and the bitmap
            // change happen on the main thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // The bitmap is kept only if the tile is not cancelled and is still stored
                    // under its key; otherwise it is recycled so it is not left held.
                    if (!mTile.isCancelled() && mTiles.get(mKey) == mTile) {
                        mTile.setBitmap(bitmap);
                        invalidate();
                    } else if (bitmap != null) {
                        mBitmapRecycler.recycleBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * 细节层
     */
    private static class DetailLevel {
        /**
         * scale is the zoom at which this level's pixels match the screen; addDetailLevel gives
         * every level TILE_SIZE tiles.
         */
        final float scale;
        final Object data;
        final int tileWidth;
        final int tileHeight;

        DetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
            this.scale = scale;
            this.data = data;
            this.tileWidth = tileWidth;
            this.tileHeight = tileHeight;
        }
    }

    /**
     * 从assets读取切片：路径为细节层格式串填入列号和行号
     */
    private static class AssetsBitmapProvider implements BitmapProvider {
        @Override
        public Bitmap getBitmap(Tile tile, Context context) {
            Object data = tile.getData();
            // Data that is not a String gives no bitmap, so that tile draws nothing.
            if (!(data instanceof String)) {
                return null;
            }
            // Example: "tiles/map/x-%d_%d.jpg" with column 3 and row 5 gives
            // "tiles/map/x-3_5.jpg"; Locale.US keeps the digits ASCII.
            String file = String.format(Locale.US, (String) data, tile.getColumn(), tile.getRow());
            // 各加载线程各用一份解码参数
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel and has no alpha, so a 256×256 tile takes 131072
            // bytes.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(file);
                return BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException e) {
                // A missing or unreadable file gives null, so that tile stays blank.
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * 不再显示的切片位图直接释放
     */
    private static class DefaultBitmapRecycler implements BitmapRecycler {
        @Override
        public void recycleBitmap(Bitmap bitmap) {
            // The check avoids recycling a bitmap twice.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
