/*
 * Feeds a pager with one full-size image per URL in imgList and reuses the page views handed back
 * through convertView. Each page is inflated once, and its ImageView is cached in a holder stored
 * as the view's tag. Later binds only read that holder and load the URL with a placeholder
 * drawable.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.view.RecyclingPagerAdapter;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;

import java.util.List;

public class BigImgPreviewAdapter extends RecyclingPagerAdapter {

    private LayoutInflater mInflater;
    private List<String> imgList;
    private Context context;

    public BigImgPreviewAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
        mInflater = LayoutInflater.from(context);
    }

    class BigImgRreviewAdapterViewHolder {
        ImageView bigimg_preview_adapter_img;
    }

    /**
     * Reuses convertView when CommonUtil.notEmpty accepts it and reads the holder the inflate
     * branch tagged onto it; otherwise it inflates and tags a new page, so both paths reach the
     * URL load with a holder.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup container) {
        BigImgRreviewAdapterViewHolder mHolder;
        if (CommonUtil.notEmpty(convertView)) {
            mHolder = (BigImgRreviewAdapterViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.bigimg_preview_adapter, null);
            mHolder = new BigImgRreviewAdapterViewHolder();
            mHolder.bigimg_preview_adapter_img = (ImageView) convertView.findViewById(R.id.bigimg_preview_adapter_img);
            convertView.setTag(mHolder);
        }
        String imgUrl = imgList.get(position);
        LoadImageUtils.disPlay(mHolder.bigimg_preview_adapter_img, imgList.get(position), R.drawable.place_holder_figure);
        return convertView;
    }

    /**
     * Returns 0 whenever CommonUtil.notEmpty rejects imgList, so the pager shows no pages.
     */
    @Override
    public int getCount() {
        if (CommonUtil.notEmpty(imgList)) {
            return imgList.size();
        }
        return 0;
    }
}
