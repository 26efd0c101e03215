/*
 * Caches the five views of one pushed-item row: the outer container, a video mark, a title, an
 * author text and an image. They are found by id once in the constructor and used by binding code
 * through the public fields.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

public class MinePushedListAdapterViewHolder extends RecyclerView.ViewHolder {
    //包裹整体布局的rl
    public RelativeLayout minepushedlist_adapter;

    //视频标志，只有视频类型才会显示
    public ImageView minepushedlist_adapter_video_iv;
    //新闻标题
    public TextView minepushedlist_adapter_title_tv;
    //发布者
    public TextView minepushedlist_adapter_author;
    //展示图片
    public RoundImageView minepushedlist_adapter_riv;
    public MinePushedListAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        // The container id is just the layout prefix with no type suffix, and it matches the field
        // name exactly.
        minepushedlist_adapter=itemView.findViewById(R.id.minepushedlist_adapter);
        minepushedlist_adapter_video_iv=itemView.findViewById(R.id.minepushedlist_adapter_video_iv);
        minepushedlist_adapter_title_tv=itemView.findViewById(R.id.minepushedlist_adapter_title_tv);
        // Unlike the title, the author view's id and field lack the _tv suffix, so any layout
        // rename must keep this exact id.
        minepushedlist_adapter_author=itemView.findViewById(R.id.minepushedlist_adapter_author);
        minepushedlist_adapter_riv=itemView.findViewById(R.id.minepushedlist_adapter_riv);
    }
}
