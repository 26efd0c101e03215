/*
 * Shows a row of selectable tag chips in which at most one is selected at a time. Each tag's
 * isClick flag, stored on the bean itself, is the only selection state. Tapping an unselected chip
 * clears every flag, selects that chip and reports its id and name. Tapping the selected chip
 * deselects it and reports 0 and null. Each position also gets a fixed background image by index.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentTagCategoryBean;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.StringUtils;
import com.example.administrator.daidaiabu.viewholder.activity.content.StartContentOptionAdapterViewHolder;

import java.util.List;

public class StartContentOptionAdapter extends RecyclerView.Adapter<StartContentOptionAdapterViewHolder> {
    private List<ContentTagCategoryBean.ResultBean.ModuleTagsBean> listData;
    private Context context;
    private LayoutInflater layoutInflater;
    private StartContentOptionAdapterViewHolder viewHolder;
    /**
     * Notified on every chip tap, including deselection.
     */
    private ClickTagsListener mClickTagsListener;

    /**
     * 事件回调接口
     */
    public interface ClickTagsListener {
        /**
         * Receives the tag id and name when a chip is selected, or 0 and null when the selected
         * chip is cleared.
         */
        void clickTagsOperaion(int detailTagId, String tagName);
    }

    public StartContentOptionAdapter(Context context, List<ContentTagCategoryBean.ResultBean.ModuleTagsBean> listData, ClickTagsListener clickTagsListener) {
        this.listData = listData;
        this.context = context;
        this.mClickTagsListener = clickTagsListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public StartContentOptionAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_start_content_option, parent, false);
        viewHolder = new StartContentOptionAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StartContentOptionAdapterViewHolder holder, final int position) {
        // The tag name is shortened through StringUtils with a limit of 6 and an ellipsis suffix.
        holder.tvContentOptionStart.setText(StringUtils.interceptionString(listData.get(position).getTagName(), 6, "…"));

        if (listData.get(position).isClick()) {
            holder.tvContentOptionStart.setTextColor(Color.parseColor("#666666"));
            // The selected background comes from the tag's own colour string. Color.parseColor
            // throws IllegalArgumentException if that string is not a valid colour.
            holder.rlContentOptionStart.setBackgroundColor(Color.parseColor(listData.get(position).getColor()));
        } else {
            holder.tvContentOptionStart.setTextColor(Color.parseColor("#666666"));
            holder.rlContentOptionStart.setBackgroundResource(R.color.white);
        }

        holder.rlContentOptionStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The defaults 0 and null remain only in the deselect branch, and the listener
                // reads them as "no tag selected".
                int tagId = 0;
                String name = null;
                if (listData.get(position).isClick()) {
                    listData.get(position).setClick(false);
                    notifyDataSetChanged();
                } else {
                    //状态
                    cleanAllSelected();
                    // The flag is set after cleanAllSelected, so this tag ends up the only
                    // selected one.
                    listData.get(position).setClick(true);
                    //数据
                    tagId = listData.get(position).getId();
                    name = listData.get(position).getTagName();
                }
                mClickTagsListener.clickTagsOperaion(tagId, name);
            }
        });

        // Positions 0 to 7 each get their own background drawable. Position 8 and later reuse the
        // first one.
        switch (position) {
            case 0:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_one);
                break;
            case 1:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_two);
                break;
            case 2:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_three);
                break;
            case 3:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_four);
                break;
            case 4:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_five);
                break;
            case 5:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_six);
                break;
            case 6:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_seven);
                break;
            case 7:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_eight);
                break;
            default:
                holder.ivContentOptionStart.setImageResource(R.drawable.tabbg_hot_one);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero chips.
        if (CommonUtil.notEmpty(listData)) {
            return listData.size();
        } else {
            return 0;
        }
    }

    /**
     * 清除所有状态
     * */
    public void cleanAllSelected() {
        // Resets every tag's flag and refreshes all rows. It is also called before a new selection
        // to keep selection single.
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setClick(false);
        }
        notifyDataSetChanged();
    }

}
