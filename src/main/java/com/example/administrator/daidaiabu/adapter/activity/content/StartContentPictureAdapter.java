/*
 * Shows a grid or list of image paths and opens BigPicturePreviewActivity on a tap. The activity
 * receives the whole list, the tapped index and a type of 1 in a Bundle.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.activity.content.StartContentPictureAdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

/*
 * 展示现成图片
 */
public class StartContentPictureAdapter extends RecyclerView.Adapter<StartContentPictureAdapterViewHolder> {

    /**
     * Read for binding and handed whole to the preview screen. The click handler casts it to
     * ArrayList, so the constructor needs an ArrayList, or the tap throws ClassCastException.
     */
    private List<String> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private StartContentPictureAdapterViewHolder viewHolder;

    public StartContentPictureAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public StartContentPictureAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the item layout with no parent view.
        View view = layoutInflater.inflate(R.layout.adapter_start_content_picture, null);
        viewHolder = new StartContentPictureAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StartContentPictureAdapterViewHolder holder, final int position) {
        // Loads the path at this position, with the placeholder drawable shown until it arrives.
        LoadImageUtils.disPlay(holder.rivContentStartPicture,list.get(position),R.drawable.place_holder_figure);
        holder.rivContentStartPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys "imageListData", "imgSubscript" and "type" are how the preview activity
                // finds the list, the starting index and the mode value.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, BigPicturePreviewActivity.class);
                bundle.putStringArrayList("imageListData", (ArrayList<String>)list);
                bundle.putInt("imgSubscript", position);
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero items.
        if (CommonUtil.notEmpty(list)) {
            return list.size();
        }else{
            return 0;
        }
    }
}
