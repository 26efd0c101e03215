/*
 * Binds search results into RecyclerView rows and opens a detail screen when a row or its image is
 * tapped. The constructor fixes one viewType for the whole adapter, and onBindViewHolder switches
 * on that stored value, so every row in one adapter takes the same branch. Each tap builds a fresh
 * Intent and Bundle and passes them to one of two enterDetailFragment overloads. Those put in the
 * detail fragment's name and the content id, then hand the Intent to
 * ShowActivity.startShowActivity.
 */
package com.example.administrator.daidaiabu.adapter.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchArticleBean;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.search.SearchResultsAdapterViewHolder;

import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapterViewHolder> {
    private Context mContext;
    /**
     * Set by the caller: 1 shows article rows, 2 shows video rows with the video icon, and 3 only
     * hides the author line; any other value leaves the inflated layout as it is.
     */
    private int viewType;
    private List<SearchArticleBean.MapBean> mMapBeanList;

    private SearchResultsAdapterViewHolder viewHolder = null;

    public SearchResultsAdapter(Context context, int viewType, List<SearchArticleBean.MapBean> mapBeanList) {
        this.mContext = context;
        this.viewType = viewType;
        this.mMapBeanList = mapBeanList;
    }

    @Override
    public SearchResultsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.search_results_adapter, null);
        // Kept in a field as well as returned; each call overwrites it with the newest holder.
        viewHolder = new SearchResultsAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchResultsAdapterViewHolder holder, int position) {
        final SearchArticleBean.MapBean mapBean = mMapBeanList.get(position);
        // getItemViewType is not overridden, so the stored field, not the onCreateViewHolder
        // argument, decides how a row is filled.
        switch (viewType) {
            case 1:
                holder.search_results_adapter_author_tv.setText("作者：" + mapBean.getAuthor());
                holder.search_results_adapter_title_tv.setText(mapBean.getTitle());
                holder.search_results_adapter_browse_tv.setText(mapBean.getViewCount());
                LoadImageUtils.glideLoadNetWorkImage(mContext, holder.search_results_adapter_img_iv, mapBean.getIcon(), R.drawable.place_holder_figure);

                holder.search_results_adapter_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The content id becomes a String by concatenation with "", so 42 becomes
                        // "42", and is passed on as the link value.
                        enterDetailFragment(mapBean.getContentId() + "", new Intent(mContext, ShowActivity.class),
                                new Bundle());
                    }
                });

                // The image and the whole row open the same article detail, so either target gives
                // the same result.
                holder.search_results_adapter_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterDetailFragment(mapBean.getContentId() + "", new Intent(mContext, ShowActivity.class),
                                new Bundle());
                    }
                });
                break;
            case 2:
                // Shows the video icon that sets these rows apart from article rows.
                holder.search_results_adapter_video_icon_iv.setVisibility(View.VISIBLE);
                holder.search_results_adapter_author_tv.setText("UP主：" + mapBean.getAuthor());
                holder.search_results_adapter_browse_tv.setText(mapBean.getViewCount());
                holder.search_results_adapter_title_tv.setText(mapBean.getTitle());
                LoadImageUtils.glideLoadNetWorkImage(mContext, holder.search_results_adapter_img_iv, mapBean.getIcon(), R.drawable.place_holder_figure);

                holder.search_results_adapter_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The four-argument overload takes the fragment name explicitly, here
                        // "VideoDetailFragment".
                        enterDetailFragment(mapBean.getContentId() + "", new Intent(mContext, ShowActivity.class), new Bundle(), "VideoDetailFragment");
                    }
                });

                holder.search_results_adapter_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterDetailFragment(mapBean.getContentId() + "", new Intent(mContext, ShowActivity.class), new Bundle(), "VideoDetailFragment");
                    }
                });
                break;
            case 3:
                holder.search_results_adapter_author_tv.setVisibility(View.GONE);
                break;
        }
    }



    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor.
        return mMapBeanList.size();
    }

    /**
     * Stores the fragment name under "FragmentName" and the link under LINK_DETAIL_KEY in the
     * bundle. It attaches the bundle as the "FragmentInfo" extra and starts ShowActivity with
     * mContext.
     */
    private void enterDetailFragment(String linkUrl, Intent intent, Bundle bundle, String detailFragment) {
        bundle.putString("FragmentName", detailFragment);
        intent.putExtra("FragmentInfo", bundle);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, linkUrl);
        ShowActivity.startShowActivity(mContext, intent);
    }

    /**
     * Works like the other overload but fixes the fragment name to "ArticleDetailFragment";
     * viewType 1 rows use it.
     */
    private void enterDetailFragment(String linkUrl, Intent intent, Bundle bundle) {
        bundle.putString("FragmentName", "ArticleDetailFragment");
        intent.putExtra("FragmentInfo", bundle);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, linkUrl);
        ShowActivity.startShowActivity(mContext, intent);
    }


}
