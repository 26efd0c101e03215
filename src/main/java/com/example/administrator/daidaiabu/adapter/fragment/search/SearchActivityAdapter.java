/*
 * Lists activity search results, each showing a title, a discuss count and an icon. Tapping the
 * image or the row opens that activity's detail page in ShowActivity. The display variant is fixed
 * for the whole adapter by the viewType given to the constructor, not chosen per item: 1 and 3
 * bind identically, and 2 also shows the video play icon. Every tap goes through
 * enterDetailFragment, which packs the fragment name and the activity id into a Bundle carried by
 * the Intent.
 */
package com.example.administrator.daidaiabu.adapter.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchActivityBean;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.search.SearchResultsAdapterViewHolder;

import java.util.List;

public class SearchActivityAdapter extends RecyclerView.Adapter<SearchResultsAdapterViewHolder> {

    private Context mContext;
    /**
     * Holds whichever holder was created last; binding uses the holder passed in, not this field.
     */
    private SearchResultsAdapterViewHolder viewHolder = null;

    private List<SearchActivityBean.MapBean> mMapBeanList;
    /**
     * Fixed for the adapter's lifetime. onCreateViewHolder's parameter of the same name shadows it
     * there and is ignored, so every row uses one layout.
     */
    private int viewType;

    public SearchActivityAdapter(Context mContext, int viewType, List<SearchActivityBean.MapBean> mMapBeanList) {
        this.mContext = mContext;
        this.viewType = viewType;
        this.mMapBeanList = mMapBeanList;
    }

    @Override
    public SearchResultsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves all three variants and is inflated with no parent.
        View view = View.inflate(mContext, R.layout.search_results_adapter, null);
        viewHolder = new SearchResultsAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchResultsAdapterViewHolder holder, int position) {
        final SearchActivityBean.MapBean mapBean = mMapBeanList.get(position);
        // Because this value never changes, every recycled holder goes through the same case; so
        // case 2 can set the video icon visible, and cases 1 and 3 never need to hide it. Any
        // value other than 1, 2 or 3 leaves rows unbound.
        switch (viewType) {
            case 1:
                //设置不需要作者名字
                holder.search_results_adapter_author_tv.setVisibility(View.GONE);
                //设置标题
                holder.search_results_adapter_title_tv.setText(mapBean.getTitle());
                //设置浏览量
                holder.search_results_adapter_browse_tv.setText(mapBean.getDiscussCount());
                //设置图片
                LoadImageUtils
                        .glideLoadNetWorkImage(
                                mContext,
                                holder.search_results_adapter_img_iv,
                                mapBean.getIcon(),
                                R.drawable.place_holder_figure
                        );
                //添加点击事件
                holder.search_results_adapter_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is turned into a string here and parsed back to an int in
                        // enterDetailFragment; the image and the whole row both lead to the same
                        // detail page.
                        enterDetailFragment(mapBean.getActivityId() + "", new Intent(mContext, ShowActivity.class), new Bundle());
                    }
                });
                holder.search_results_adapter_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterDetailFragment(mapBean.getActivityId() + "", new Intent(mContext, ShowActivity.class), new Bundle());
                    }
                });
                break;
            // Same as case 1, except that the play icon is shown.
            case 2:
                //显示播放按钮
                holder.search_results_adapter_video_icon_iv.setVisibility(View.VISIBLE);
                //隐藏作者名字
                holder.search_results_adapter_author_tv.setVisibility(View.GONE);
                //设置浏览量
                holder.search_results_adapter_browse_tv.setText(mapBean.getDiscussCount());
                //设置标题
                holder.search_results_adapter_title_tv.setText(mapBean.getTitle());
                //设置图片
                LoadImageUtils
                        .glideLoadNetWorkImage(
                                mContext,
                                holder.search_results_adapter_img_iv,
                                mapBean.getIcon(),
                                R.drawable.place_holder_figure
                        );
                //添加点击事件
                holder.search_results_adapter_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        enterDetailFragment(mapBean.getActivityId() + "", new Intent(mContext, ShowActivity.class), new Bundle());
                    }
                });
                holder.search_results_adapter_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterDetailFragment(mapBean.getActivityId() + "", new Intent(mContext, ShowActivity.class), new Bundle());
                    }
                });
                break;
            // Binds exactly as case 1.
            case 3:
                //设置不需要作者名字
                holder.search_results_adapter_author_tv.setVisibility(View.GONE);
                //设置标题
                holder.search_results_adapter_title_tv.setText(mapBean.getTitle());
                //设置浏览量
                holder.search_results_adapter_browse_tv.setText(mapBean.getDiscussCount());
                //设置图片
                LoadImageUtils
                        .glideLoadNetWorkImage(
                                mContext,
                                holder.search_results_adapter_img_iv,
                                mapBean.getIcon(),
                                R.drawable.place_holder_figure
                        );
                //添加点击事件
                holder.search_results_adapter_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterDetailFragment(mapBean.getActivityId() + "", new Intent(mContext, ShowActivity.class),
                                new Bundle());
                    }
                });
                holder.search_results_adapter_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterDetailFragment(mapBean.getActivityId() + "", new Intent(mContext, ShowActivity.class),
                                new Bundle());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMapBeanList.size();
    }

    /**
     * Builds what the detail screen reads: "FragmentName" names the fragment to show, and the
     * activity id goes under PARAM_ACTIVITY_ID_KEY. contentId must be a decimal integer, or
     * parseInt throws NumberFormatException before anything is started.
     */
    private void enterDetailFragment(String contentId, Intent intent, Bundle bundle) {
        bundle.putString("FragmentName", "ExerciseDetailPageFragment");
        intent.putExtra("FragmentInfo",bundle);
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, Integer.parseInt(contentId));
        ShowActivity.startShowActivity(mContext, intent);
    }
}
