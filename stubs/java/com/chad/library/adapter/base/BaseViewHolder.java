// Stand-in for BaseRecyclerViewAdapterHelper 2.x (written for this project from its callers; not the library's code).
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder BaseQuickAdapter creates; subclasses need a public (View) constructor.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
