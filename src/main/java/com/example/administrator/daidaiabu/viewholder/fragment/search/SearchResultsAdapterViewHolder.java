/*
 * Holds the views of one search-result row: a rounded image, a video icon, title, author and
 * browse text, and the enclosing layout. The constructor resolves each one from the item view
 * once. Each field has the same name as its view id, so every field maps to exactly one id in the
 * row layout.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

public class SearchResultsAdapterViewHolder extends RecyclerView.ViewHolder{
    public RoundImageView search_results_adapter_img_iv;
    public ImageView search_results_adapter_video_icon_iv;
    public TextView search_results_adapter_title_tv;
    public TextView search_results_adapter_author_tv;
    public TextView search_results_adapter_browse_tv;
    public RelativeLayout search_results_adapter_item_layout;

    public SearchResultsAdapterViewHolder(View itemView) {
        super(itemView);
        search_results_adapter_img_iv = itemView.findViewById(R.id.search_results_adapter_img_iv);
        search_results_adapter_video_icon_iv = itemView.findViewById(R.id.search_results_adapter_video_icon_iv);
        search_results_adapter_title_tv = itemView.findViewById(R.id.search_results_adapter_title_tv);
        search_results_adapter_author_tv = itemView.findViewById(R.id.search_results_adapter_author_tv);
        search_results_adapter_browse_tv = itemView.findViewById(R.id.search_results_adapter_browse_tv);
        search_results_adapter_item_layout = itemView.findViewById(R.id.search_results_adapter_item_layout);
    }
}
