/*
 * Supplies a ViewPager with one full-screen ImageView for each drawable resource id in the list.
 * instantiateItem builds and attaches a page, isViewFromObject matches it by identity, and
 * destroyItem detaches it. Views are never reused, so scrolling back to a page builds a new
 * ImageView.
 */
package com.example.administrator.daidaiabu.adapter.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页的数据源适配：每页一张全屏图片
 */
public class GuideActivityAdapter extends PagerAdapter {
    private Context mContext;
    private List<Integer> mImageResourceList;

    public GuideActivityAdapter(Context context, List<Integer> imageResourceList) {
        mContext = context;
        mImageResourceList = imageResourceList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mImageResourceList == null ? 0 : mImageResourceList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches the image to fill the page and can distort its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mImageResourceList.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
