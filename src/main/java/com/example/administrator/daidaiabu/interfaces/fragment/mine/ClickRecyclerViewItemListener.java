/*
 * Single callback carrying the int position of a clicked RecyclerView item.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

/**
 * RecyclerView item点击接口callback
 */
public interface ClickRecyclerViewItemListener {

    void clickRecyclerViewItemMethod (int position);

}
