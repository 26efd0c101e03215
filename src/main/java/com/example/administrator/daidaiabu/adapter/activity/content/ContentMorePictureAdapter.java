/*
 * Lists picture entries in a RecyclerView, and each row shows a picture, its title, the author's
 * avatar and the author's name. Both images load through LoadImageUtils with white as the
 * placeholder. A tap anywhere on a row reaches the ClickRecyclerViewItemListener as the row's
 * adapter position, and the caller looks the entry up in the same list it supplied.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentPicturesBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ClickRecyclerViewItemListener;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.activity.content.ContentMorePictureAdapterViewHolder;

import java.util.List;

public class ContentMorePictureAdapter extends RecyclerView.Adapter<ContentMorePictureAdapterViewHolder> {
    private List<ContentPicturesBean.ResultBean.ResultListBean> listData;
    private ClickRecyclerViewItemListener mClickRecyclerViewItemListener;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public ContentMorePictureAdapter(Context context, List<ContentPicturesBean.ResultBean.ResultListBean> listData, ClickRecyclerViewItemListener clickRecyclerViewItemListener) {
        mContext = context;
        this.listData = listData;
        mClickRecyclerViewItemListener = clickRecyclerViewItemListener;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself; every call
     * returns a new holder.
     */
    @Override
    public ContentMorePictureAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_content_more_picture, parent, false);
        ContentMorePictureAdapterViewHolder viewHolder = new ContentMorePictureAdapterViewHolder(view);
        return viewHolder;
    }

    /**
     * position is final, so the listener reports the index bound here even if items later shift
     * without a rebind.
     */
    @Override
    public void onBindViewHolder(ContentMorePictureAdapterViewHolder holder, final int position) {
        LoadImageUtils.disPlay(holder.rivContentMoreItemPicture, listData.get(position).getPicUrl(), R
                .color.white);
        holder.tvContentMoreItemPictureTitle.setText(listData.get(position).getTitle());
        LoadImageUtils.disPlay(holder.civContentMoreItemPictureHead, listData.get(position).getAvatar(), R
                .color.white);
        holder.tvContentMorePictureAuthor.setText(listData.get(position).getAuthorName());
        holder.llContentMoreItemPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickRecyclerViewItemListener.clickRecyclerViewItemMethod(position);
            }
        });
    }

    /**
     * Reports 0 when CommonUtil.notEmpty rejects listData, so the list shows no rows.
     */
    @Override
    public int getItemCount() {
        if (CommonUtil.notEmpty(listData)) {
            return listData.size();
        }
        return 0;
    }
}
