/*
 * Sets item offsets so that a grid of spanCount columns gets even gaps, splitting each gap between
 * neighbouring items according to their column.
 */
package com.example.administrator.daidaiabu.ui.view.content;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按列数给RecyclerView的每一项加上间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    //列数
    private int spanCount;
    //间距（像素）
    private int spacing;
    //是否包含外边缘
    private boolean includeEdge;

    /**
     * @param spanCount   列数，线性列表为1
     * @param spacing     间距（像素）
     * @param includeEdge true时最外一圈（左右两侧和第一行上方、每项下方）也留出间距
     */
    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // spanCount must be positive; a zero makes this modulo throw.
        int column = position % spanCount;

        if (includeEdge) {
            // 每列左右间距之和为spacing，两侧边缘也是spacing
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // 只在项与项之间留出间距
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
