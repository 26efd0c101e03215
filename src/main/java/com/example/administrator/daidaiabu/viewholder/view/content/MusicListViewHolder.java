/*
 * Caches the views of one music-list row: cover image, title, author, an animated GIF marking the
 * selected track, and two container layouts. All six are looked up once from the item view when
 * the holder is built, so an adapter binding many rows reuses them instead of searching the view
 * tree each time.
 */
package com.example.administrator.daidaiabu.viewholder.view.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.droidsonroids.gif.GifImageView;

public class MusicListViewHolder extends RecyclerView.ViewHolder {
   //音乐封面图片
    public SimpleDraweeView mSdvMusicPlayerMusicListItemImg;
   //音乐标题
    public TextView mTvMusicPlayerMusicListItemTitle;
   //音乐作者
    public TextView mTvMusicPlayerMusicListItemAuthor;
   //选中item的音乐播放动画
    public GifImageView mGivMusicPlayerMusicListItemSelected;
    /**
     * Two containers are kept, a RelativeLayout and a LinearLayout, each found under its own id,
     * so an adapter can address either one separately.
     */
    public RelativeLayout mRlMusicPlayerMusicListItem;
    public LinearLayout mLlMusicPlayerMusicListItem;

    public MusicListViewHolder(@NonNull View itemView) {
        super(itemView);
        mSdvMusicPlayerMusicListItemImg = itemView.findViewById(R.id.sdv_music_player_music_list_item_img);
        mTvMusicPlayerMusicListItemTitle = itemView.findViewById(R.id.tv_music_player_music_list_item_title);
        mTvMusicPlayerMusicListItemAuthor = itemView.findViewById(R.id.tv_music_player_music_list_item_author);
        mGivMusicPlayerMusicListItemSelected = itemView.findViewById(R.id.giv_music_player_music_list_item_selected);
        mRlMusicPlayerMusicListItem = itemView.findViewById(R.id.rl_music_player_music_list_item);
        mLlMusicPlayerMusicListItem = itemView.findViewById(R.id.ll_music_player_music_list_item);
    }
}
