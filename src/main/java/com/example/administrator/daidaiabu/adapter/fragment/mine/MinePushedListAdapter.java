/*
 * Shows a RecyclerView list of pushed items, each row with a network-loaded image, a title and,
 * depending on the page type, an author line and a video icon. The owner supplies the list, the
 * page type and the click callback through setters. A row click passes that item's content id to
 * the callback.
 */
package com.example.administrator.daidaiabu.adapter.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.IndexArticleDetailsPageInterface;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.mine.MinePushedListAdapterViewHolder;

import java.util.List;

public class MinePushedListAdapter
     extends RecyclerView.Adapter<MinePushedListAdapterViewHolder>{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PushedGraphicBean.PushedGraphicBeanMap> mPushedGraphicBeanMap;
    private IndexArticleDetailsPageInterface mIndexArticleDetailsPageInterface;

    //页面类型(0、1、2)，决定作者栏和视频图标的显示方式
    private int pageIdentify=0;

    public MinePushedListAdapter(Context context){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
    }
    public void setmIndexArticleDetailsPageInterface(IndexArticleDetailsPageInterface mIndexArticleDetailsPageInterface) {
        this.mIndexArticleDetailsPageInterface = mIndexArticleDetailsPageInterface;
    }

    public void setPageIdentify(int pageIdentify) {
        this.pageIdentify = pageIdentify;
    }

    public void setmPushedGraphicBeanMap(List<PushedGraphicBean.PushedGraphicBeanMap> mPushedGraphicBeanMap) {
        this.mPushedGraphicBeanMap = mPushedGraphicBeanMap;
    }

    @Override
    public MinePushedListAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null root, so the row's root layout_* attributes are not resolved
        // against the RecyclerView.
        View view=layoutInflater.inflate(R.layout.mine_pushed_list_adapter,null);
        MinePushedListAdapterViewHolder viewHolder=new MinePushedListAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( MinePushedListAdapterViewHolder holder, int position) {
        LoadImageUtils.glideLoadNetWorkImage(context,holder.minepushedlist_adapter_riv,mPushedGraphicBeanMap.get(position).getIcon(),R.drawable.place_holder_figure);
        holder.minepushedlist_adapter_title_tv.setText(mPushedGraphicBeanMap.get(position).getTitle());
        // Type 0 hides the video icon and prefixes the author with 作者：. Type 1 prefixes it with
        // UP主： and leaves the icon's visibility untouched. Type 2 hides both the icon and the
        // author line.
        if(pageIdentify==0){
            holder.minepushedlist_adapter_video_iv.setVisibility(View.GONE);
            holder.minepushedlist_adapter_author.setText("作者："+mPushedGraphicBeanMap.get(position).getAuthor());
        }else if(pageIdentify==1){
            holder.minepushedlist_adapter_author.setText("UP主："+mPushedGraphicBeanMap.get(position).getAuthor());
        }else if(pageIdentify==2){
            holder.minepushedlist_adapter_video_iv.setVisibility(View.GONE);
            holder.minepushedlist_adapter_author.setVisibility(View.GONE);
        }
        // The listener reads the item at the bound position only when clicked, so
        // setmIndexArticleDetailsPageInterface must be called before the first click; the callback
        // receives only the content id.
        holder.minepushedlist_adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIndexArticleDetailsPageInterface.indexArticleDetailsPage(mPushedGraphicBeanMap.get(position).getContentId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size only when CommonUtil.notEmpty accepts the list, otherwise
        // 0.
        if(CommonUtil.notEmpty(mPushedGraphicBeanMap)){
            return mPushedGraphicBeanMap.size();
        }
        return 0;
    }
}
