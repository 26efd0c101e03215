/*
 * Binds the same content_resources_adapter row layout as ContentItemAdapter, but through
 * BaseQuickAdapter, which inflates the layout and calls convert once per item with its holder.
 * Each row shows the cover, an optional duration, the title, the view count and at most three tag
 * chips. Tapping a chip opens ContentOptionActivity for that tag. Tapping the row opens
 * ShowActivity with a video or article detail fragment, depending on the content type.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class ContentResourcesListAdapter extends BaseQuickAdapter<ContentResourcesBean.ResultBean,
        ContentResourcesListAdapterViewHolder> {

    /**
     * Replaced on every convert call, so it refers to the tag adapter of the last bound row.
     */
    private ContentActicleListTagAdapter mContentActicleListTagAdapter;
    /**
     * Read only in the tag click handler, where -100 adds a categoryId extra of 0.
     */
    private int categoryId;

    /**
     * Hands the layout id and the data list to BaseQuickAdapter, which keeps the list and supplies
     * the mContext used below.
     */
    public ContentResourcesListAdapter(List<ContentResourcesBean.ResultBean> data) {
        super(R.layout.content_resources_adapter, data);
    }

    @Override
    protected void convert(ContentResourcesListAdapterViewHolder helper, final ContentResourcesBean
            .ResultBean item) {
        LoadImageUtils.disPlay(helper.rivContentItemPicture, item.getIcon(), R.drawable
                .place_holder_figure);
        // A length under 8 characters is shown unchanged; otherwise characters 3 to 7 are kept,
        // turning "00:12:40" into "12:40". An absent length hides the label.
        if (CommonUtil.notEmpty(item.getLength())) {
            helper.tvContentItemDuration.setVisibility(View.VISIBLE);
            if (item.getLength().length() < 8) {
                helper.tvContentItemDuration.setText(item.getLength());
            } else {
                helper.tvContentItemDuration.setText(item.getLength().substring
                        (3, 8));
            }
        } else {
            helper.tvContentItemDuration.setVisibility(View.GONE);
        }
        helper.tvContentItemTitle.setText(item.getTitle());
        helper.tvContentItemScanTimes.setText(item.getViewCount() + "");
        // Only indices 0, 1 and 2 are copied, so a row with six tags shows three chips; each copy
        // carries just the id and the name.
        if (CommonUtil.notEmpty(item.getTagBaseList())) {
            helper.tflContentItemTagLayout.setVisibility(View.VISIBLE);
            List<ContentResourcesBean.ResultBean.TagBaseListBean> tagBaseList = new ArrayList<>();
            for (int i = 0; i < item.getTagBaseList().size(); i++) {
                if (i <= 2) {
                    ContentResourcesBean.ResultBean.TagBaseListBean mTagBaseListBean =
                            new ContentResourcesBean.ResultBean.TagBaseListBean();
                    mTagBaseListBean.setId(item.getTagBaseList().get(i).getId());
                    mTagBaseListBean.setTagName(item.getTagBaseList().get(i).getTagName
                            ());
                    tagBaseList.add(mTagBaseListBean);
                }
            }

            mContentActicleListTagAdapter = new ContentActicleListTagAdapter(tagBaseList, mContext);
            helper.tflContentItemTagLayout.setAdapter(mContentActicleListTagAdapter);
        } else {
            helper.tflContentItemTagLayout.setVisibility(View.GONE);
        }
        // The position parameter here is the chip index, not the row. The chips copy the first
        // tags in order, so it also indexes item's full tag list. The tag name goes out as both
        // contentOption and tagName along with pageType 1, and returning true consumes the tap.
        helper.tflContentItemTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent mIntent = new Intent(mContext, ContentOptionActivity.class);
                mIntent.putExtra("pageType", 1);
                mIntent.putExtra("contentOption", item.getTagBaseList().get(position)
                        .getTagName());
                mIntent.putExtra("tagId", item.getTagBaseList().get(position)
                        .getId());
                mIntent.putExtra("tagName", item.getTagBaseList().get(position)
                        .getTagName());
                if (categoryId == -100) {
                    mIntent.putExtra("categoryId", 0);
                }
                mContext.startActivity(mIntent);
                return true;
            }
        });
        helper.llContentItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ShowActivity.class);
                Bundle mBundle = new Bundle();
                // Type "1" selects VideoDetailFragment and anything else ArticleDetailFragment; in
                // both cases the content id becomes a string link.
                if (item.getContentType().equals("1")) {
                    String link = item.getContentId() + "";
                    enterDetailFragment(link, mIntent, mBundle, "VideoDetailFragment");
                } else {
                    String link = item.getContentId() + "";
                    enterDetailFragment(link, mIntent, mBundle, "ArticleDetailFragment");
                }
            }
        });
    }

    /**
     * Puts the fragment name and the link (under LINK_DETAIL_KEY) into one bundle, attaches it as
     * the FragmentInfo extra and starts ShowActivity through its static helper.
     */
    private void enterDetailFragment(String link, Intent mIntent, Bundle mBundle, String articleDetailFragment) {
        mBundle.putString("FragmentName", articleDetailFragment);
        mIntent.putExtra("FragmentInfo", mBundle);
        mBundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, link);
        ShowActivity.startShowActivity(mContext, mIntent);
    }
}
