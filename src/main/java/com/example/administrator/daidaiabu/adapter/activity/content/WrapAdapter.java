/*
 * Wraps a BaseRecyclerAdapter and puts header views in front of its items. Positions 0 to
 * headerCount-1 are headers, and each later position maps to the inner adapter at position minus
 * headerCount. The constructor forwards the inner adapter's change notices with that offset added.
 * getItemViewType gives each header its own type, counting up from Integer.MIN_VALUE, and
 * onCreateViewHolder uses that type to find the header view again. adjustSpanSize reads the
 * RecyclerView's current layout manager and does nothing if none is set.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 外壳adapter：在被包装的adapter的列表项前面加上头部View
 *
 * @param <T> 被包装的adapter
 */
public class WrapAdapter<T extends BaseRecyclerAdapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //头部View的viewType从这里开始，依次递增
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private final T mWrappedAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();

    public WrapAdapter(T wrappedAdapter) {
        mWrappedAdapter = wrappedAdapter;
        // 内部adapter的刷新通知转给外壳，位置加上头部数量
        mWrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An unspecified change can affect any row, so the whole wrapped list is
                // refreshed.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, an inner change starting at 3 for 4 items becomes a
                // change starting at 5 for 4 items.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh instead of shifting both positions by the
                // header count.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取被包装的adapter
     */
    public T getWrappedAdapter() {
        return mWrappedAdapter;
    }

    /**
     * 添加头部View，按添加顺序排在列表最前面
     */
    public void addHeaderView(View headerView) {
        mHeaderViews.add(headerView);
        // The new header's position equals the old header count. For example, with 2 headers
        // shown, the third is inserted at 2 and every inner row moves down by one.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeader(int position) {
        // Positions below the header count are headers; every position at or after it belongs to
        // the inner adapter.
        return position < mHeaderViews.size();
    }

    /**
     * 使用GridLayoutManager时，头部View占满一整行
     */
    public void adjustSpanSize(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept and asked about inner items using their inner position,
            // so the spans the inner items had before still apply.
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position)) {
                        // A header takes every span, for example 3 of 3 in a three-column grid, so
                        // it fills its own row.
                        return gridLayoutManager.getSpanCount();
                    }
                    return lookup.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Example: the header at position 2 gets type Integer.MIN_VALUE + 2, and
            // onCreateViewHolder subtracts TYPE_HEADER_BASE to get index 2 back.
            return TYPE_HEADER_BASE + position;
        }
        return mWrappedAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types inside the header range map to a header. The holder wraps the same View
        // object that was added, so each header type has a single view.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            View headerView = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
            // 没有布局参数的头部View（inflate时parent为null）按整行宽度显示
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(headerView);
        }
        // Any other type comes from the inner adapter, so creation is handed over unchanged.
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views carry their own content and get no binding.
        if (isHeader(position)) {
            return;
        }
        // The wrapped adapter is a raw type, so this call is unchecked. The holder arriving here
        // was created by the inner adapter for the same type.
        mWrappedAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers plus 10 inner items gives 12 rows.
        return getHeadersCount() + mWrappedAdapter.getItemCount();
    }

    /**
     * 头部View的ViewHolder
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
