/*
 * Binds content entries into RecyclerView rows: cover image, duration, title, view count and up to
 * three tags, using the item list and context supplied by BaseRecyclerAdapter. Tapping a tag opens
 * ContentOptionActivity filtered by that tag. Tapping the row opens ShowActivity with a video or
 * article detail fragment, chosen by the entry's content type. categoryId is fixed at construction
 * and only decides whether the tag screen receives an explicit category of 0.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.content.ContentOptionActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.activity.content.ContentResourcesListAdapterViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ContentItemAdapter extends BaseRecyclerAdapter<ContentResourcesBean.ResultBean,
        ContentResourcesListAdapterViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Keeps only the most recently created view holder; binding works on the holder parameter
     * instead.
     */
    private ContentResourcesListAdapterViewHolder holder = null;
    private ContentActicleListTagAdapter mContentActicleListTagAdapter;
    /**
     * Compared against -100 when a tag is tapped; any other value leaves the categoryId extra
     * unset.
     */
    private int categoryId;

    public ContentItemAdapter(Context context, int categoryId) {
        super(context);
        this.categoryId = categoryId;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ContentResourcesListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.content_resources_adapter, parent, false);
        holder = new ContentResourcesListAdapterViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ContentResourcesListAdapterViewHolder holder, final int position) {
        LoadImageUtils.disPlay(holder.rivContentItemPicture, getItemLists().get(position).getIcon(), R
                .drawable.place_holder_figure);
        // The duration label is shown only when a length string exists. Strings shorter than 8
        // characters are shown as they are; longer ones are cut to characters 3 through 7, so
        // "00:03:25" is shown as "03:25".
        if (CommonUtil.notEmpty(getItemLists().get(position).getLength())) {
            holder.tvContentItemDuration.setVisibility(View.VISIBLE);
            if (getItemLists().get(position).getLength().length() < 8) {
                holder.tvContentItemDuration.setText(getItemLists().get(position).getLength());
            } else {
                holder.tvContentItemDuration.setText(getItemLists().get(position).getLength().substring
                        (3, 8));
            }
        } else {
            holder.tvContentItemDuration.setVisibility(View.GONE);
        }
        holder.tvContentItemTitle.setText(getItemLists().get(position).getTitle());
        holder.tvContentItemScanTimes.setText(getItemLists().get(position).getViewCount() + "");
        // Copies at most the first three tags (indices 0 to 2) into a fresh list, so an entry with
        // five tags shows three chips; each bind builds a new tag adapter.
        if (CommonUtil.notEmpty(getItemLists().get(position).getTagBaseList())) {
            holder.tflContentItemTagLayout.setVisibility(View.VISIBLE);
            List<ContentResourcesBean.ResultBean.TagBaseListBean> tagBaseList = new ArrayList<>();
            for (int i = 0; i < getItemLists().get(position).getTagBaseList().size(); i++) {
                if (i <= 2) {
                    ContentResourcesBean.ResultBean.TagBaseListBean mTagBaseListBean =
                            new ContentResourcesBean.ResultBean.TagBaseListBean();
                    mTagBaseListBean.setId(getItemLists().get(position).getTagBaseList().get
                            (i).getId());
                    mTagBaseListBean.setTagName(getItemLists().get(position).getTagBaseList
                            ().get(i).getTagName());
                    tagBaseList.add(mTagBaseListBean);
                }
            }

            mContentActicleListTagAdapter = new ContentActicleListTagAdapter(tagBaseList, mContext);
            holder.tflContentItemTagLayout.setAdapter(mContentActicleListTagAdapter);
        } else {
            holder.tflContentItemTagLayout.setVisibility(View.GONE);
        }
        // position1 is the chip index inside the flow layout. The chips are the first tags in
        // their original order, so it indexes the entry's full tag list directly. The tag name is
        // sent as both contentOption and tagName, with pageType 1, and returning true marks the
        // tap as consumed.
        holder.tflContentItemTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                Intent mIntent = new Intent(mContext, ContentOptionActivity.class);
                mIntent.putExtra("pageType", 1);
                mIntent.putExtra("contentOption", getItemLists().get(position).getTagBaseList
                        ().get(position1).getTagName());
                mIntent.putExtra("tagId", getItemLists().get(position).getTagBaseList().get
                        (position1).getId());
                mIntent.putExtra("tagName", getItemLists().get(position).getTagBaseList().get
                        (position1).getTagName());
                if (categoryId == -100) {
                    mIntent.putExtra("categoryId", 0);
                }
                mContext.startActivity(mIntent);
                return true;
            }
        });

        holder.llContentItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ShowActivity.class);
                Bundle mBundle = new Bundle();
                // Content type "1" opens the video detail fragment, and any other value opens the
                // article detail; in both cases the numeric content id is passed as a string link.
                if (getItemLists().get(position).getContentType().equals("1")) {
                    String link = getItemLists().get(position).getContentId() + "";
                    enterDetailFragment(link, mIntent, mBundle, "VideoDetailFragment");
                } else {
                    String link = getItemLists().get(position).getContentId() + "";
                    enterDetailFragment(link, mIntent, mBundle, "ArticleDetailFragment");
                }
            }
        });

    }

    /**
     * Packs the fragment name and the link (under LINK_DETAIL_KEY) into one bundle stored as the
     * FragmentInfo extra, then hands the intent to ShowActivity.startShowActivity. The last
     * parameter holds whichever fragment name the caller picked, video or article.
     */
    private void enterDetailFragment(String link, Intent mIntent, Bundle mBundle, String articleDetailFragment) {
        mBundle.putString("FragmentName", articleDetailFragment);
        mIntent.putExtra("FragmentInfo", mBundle);
        mBundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, link);
        ShowActivity.startShowActivity(mContext, mIntent);
    }
}
