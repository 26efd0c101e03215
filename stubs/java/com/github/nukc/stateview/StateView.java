// Stand-in for the StateView library (com.github.nukc.stateview) (written for this project from its callers; not the library's code).
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A cover laid over an activity's content that shows a loading or a retry layout, or nothing
 * (showContent). Each layout is inflated the first time it is shown, and the OnInflateListener
 * then gets it with its type (RETRY or LOADING).
 */
public class StateView extends FrameLayout {

    public static final int RETRY = 1;
    public static final int LOADING = 2;

    public interface OnInflateListener {
        void onInflate(int viewType, View view);
    }

    private final SparseArray<View> mViews = new SparseArray<View>();
    private int mLoadingResource;
    private int mRetryResource;
    private OnInflateListener mInflateListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // While shown it takes the touches, so the content below gets none.
        setClickable(true);
        setVisibility(GONE);
    }

    /** Adds a hidden StateView over the activity's content (android.R.id.content). */
    public static StateView inject(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StateView stateView = new StateView(activity);
        content.addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setOnInflateListener(OnInflateListener inflateListener) {
        mInflateListener = inflateListener;
    }

    public View showLoading() {
        return show(LOADING, mLoadingResource);
    }

    public View showRetry() {
        return show(RETRY, mRetryResource);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private View show(int type, int layoutResource) {
        View view = mViews.get(type);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
            addView(view);
            mViews.put(type, view);
            if (mInflateListener != null) {
                mInflateListener.onInflate(type, view);
            }
        }
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setVisibility(mViews.keyAt(i) == type ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }
}
