/*
 * Lets a ViewPager reuse page views. destroyItem detaches a page and keeps it in a scrap list.
 * instantiateItem then passes the most recently scrapped view to the subclass's getView as
 * convertView and attaches whatever getView returns.
 */
package com.example.administrator.daidaiabu.adapter.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面View的PagerAdapter：移出的页面View放入回收池，创建新页面时交给getView复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    //回收池
    private final List<View> mScrapViews = new ArrayList<>();

    /**
     * 获取某一页的View
     *
     * @param position    页面位置
     * @param convertView 可复用的旧页面View，没有时为null
     * @param container   ViewPager
     * @return 该页的View
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are taken from the end of the list, so the last view scrapped is reused first.
        // With an empty pool, getView receives null and must build a new view.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The pool has no size limit and holds views from any page, so getView must fully rebind a
        // reused view for its new position.
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
