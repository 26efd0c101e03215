/*
 * Shows saved search strings as a list in which each row reports two taps by position: tapping the
 * text calls onItemClicked, and tapping the delete control calls onItemDeleted on the listener set
 * with setOnItemClickListener. The adapter only displays rows and forwards taps. Changing the list
 * and refreshing the view are left to the listener's owner, since the list is held by reference.
 */
package com.example.administrator.daidaiabu.adapter.fragment.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.viewholder.fragment.search.HistorySearchRecordAdapterViewHolder;

import java.util.List;

public class HistorySearchRecordAdapter extends RecyclerView.Adapter<HistorySearchRecordAdapterViewHolder> {

    private Context mContext;
    /**
     * Holds whichever holder was created last; binding uses the holder passed in, not this field.
     */
    private HistorySearchRecordAdapterViewHolder viewHolder = null;

    private List<String> mHistorySearchContentList;

    private LayoutInflater mLayoutInflater;

    public HistorySearchRecordAdapter(Context context, List<String> historySearchContentList) {
        mContext = context;
        mHistorySearchContentList = historySearchContentList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HistorySearchRecordAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's XML layout_ attributes are not applied.
        View view = mLayoutInflater.inflate(R.layout.history_search_record_adapter, null);
        viewHolder = new HistorySearchRecordAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HistorySearchRecordAdapterViewHolder holder, final int position) {
        String searchContent = mHistorySearchContentList.get(position);
        holder.mSearchContent.setText(searchContent);
        // The position is captured at bind time, so a tap reports the index the row had when it
        // was last bound.
        holder.mSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(position);
                }
            }
        });
        holder.mDeleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDeleted(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHistorySearchContentList.size();
    }

    /**
     * Both callbacks get an index into the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
        void onItemDeleted(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
