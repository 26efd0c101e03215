/*
 * Holds the item list for RecyclerView adapters, so getItemCount comes from here and subclasses
 * only create and bind view holders.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的RecyclerView基础adapter，子类只需创建和绑定ViewHolder
 *
 * @param <T>  列表项数据类型
 * @param <VH> ViewHolder类型
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    //数据列表
    protected List<T> mItemLists = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 获取数据列表
     */
    public List<T> getItemLists() {
        return mItemLists;
    }

    /**
     * 设置数据列表；保存的是传入的列表本身，刷新由调用者通知
     */
    public void setItemLists(List<T> itemLists) {
        // Null is accepted here; getItemCount then reports zero, but getItemLists returns null.
        mItemLists = itemLists;
    }

    @Override
    public int getItemCount() {
        // Guards against null because setItemLists can store it.
        return mItemLists == null ? 0 : mItemLists.size();
    }
}
