// Stand-in for the SmartRefreshLayout 1.0 library (written for this project from its callers; not the library's code).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view (RecyclerView, ListView, ScrollView...). Pulling down while the
 * content is at its top shows a header and, released past the header height, calls the
 * OnRefreshListener. Pulling up at the end of the content, or scrolling the content to its end,
 * shows a footer and calls the OnLoadmoreListener unless load-more is off. finishRefresh /
 * finishLoadmore hide them again. The header and footer are plain texts built in code.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /** Header / footer height, also the pull distance that starts a refresh or load. */
    private final int mTrigger;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private int mState = IDLE;
    /** Current offset: > 0 shows the header, < 0 the footer. */
    private int mSpinner;
    private float mStartY;
    private boolean mDragging;
    private boolean mPullDown;
    private boolean mWasAtEnd;
    private ValueAnimator mAnimator;

    /** Before API 23 content scrolls are seen through the tree observer. */
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            onContentScrolled();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = makeBar(context, "下拉刷新");
        mFooter = makeBar(context, "上拉加载更多");
        addView(mHeader);
        addView(mFooter);
    }

    private static TextView makeBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setTextSize(14);
        bar.setText(text);
        return bar;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING) {
                    mState = IDLE;
                    mHeader.setText("下拉刷新");
                    animateTo(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == LOADING) {
                    mState = IDLE;
                    mFooter.setText("上拉加载更多");
                    animateTo(0);
                }
            }
        }, delayed);
        return this;
    }

    /** The first child that is not the header or footer. */
    private View getContent() {
        // Unlike the library, which takes a child that is a RefreshHeader or RefreshFooter view as
        // its header or footer, this stub takes the first child other than its own two text bars
        // as content. Any further children are never measured or laid out.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private void startRefresh() {
        mState = REFRESHING;
        mHeader.setText("正在刷新...");
        animateTo(mTrigger);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (mState != IDLE || !mEnableLoadmore || mLoadmoreListener == null) {
            return;
        }
        mState = LOADING;
        mFooter.setText("正在加载...");
        animateTo(-mTrigger);
        mLoadmoreListener.onLoadmore(this);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        scrollTo(0, -spinner);
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Whether a vertical move of dy from the touch start begins a pull. */
    private boolean shouldDrag(float dy) {
        if (mState != IDLE || Math.abs(dy) < mTouchSlop) {
            return false;
        }
        View content = getContent();
        if (dy > 0) {
            return mRefreshListener != null && (content == null || !content.canScrollVertically(-1));
        }
        return mEnableLoadmore && mLoadmoreListener != null && (content == null || !content.canScrollVertically(1));
    }

    private void checkDragStart(float y) {
        if (!mDragging && shouldDrag(y - mStartY)) {
            mDragging = true;
            mPullDown = y > mStartY;
            mStartY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                if (mDragging) {
                    int spinner = (int) ((ev.getY() - mStartY) / 2);
                    spinner = mPullDown ? Math.max(0, spinner) : Math.min(0, spinner);
                    moveSpinner(spinner);
                    if (mPullDown) {
                        mHeader.setText(spinner >= mTrigger ? "释放立即刷新" : "下拉刷新");
                    } else {
                        mFooter.setText(-spinner >= mTrigger ? "释放立即加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mSpinner >= mTrigger) {
                        startRefresh();
                    } else if (-mSpinner >= mTrigger) {
                        startLoadmore();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a load when the content is scrolled onto its end (only on reaching it, not while staying there). */
    private void onContentScrolled() {
        View content = getContent();
        boolean atEnd = content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1);
        if (atEnd && !mWasAtEnd) {
            startLoadmore();
        }
        mWasAtEnd = atEnd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = getContent();
        if (content != null && Build.VERSION.SDK_INT >= 23) {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onContentScrolled();
                }
            });
        } else {
            getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int w = 0, h = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        w = resolveSize(w, widthMeasureSpec);
        h = resolveSize(h, heightMeasureSpec);
        if (content != null && (content.getMeasuredWidth() != w || content.getMeasuredHeight() != h)) {
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        int barW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int barH = MeasureSpec.makeMeasureSpec(mTrigger, MeasureSpec.EXACTLY);
        mHeader.measure(barW, barH);
        mFooter.measure(barW, barH);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, w, h);
        }
        mHeader.layout(0, -mTrigger, w, 0);
        mFooter.layout(0, h, w, h + mTrigger);
    }
}
