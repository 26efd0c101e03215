/*
 * Backs a fixed two-row list: position 0 is a body row built from
 * layout_recommend_page_bottom_body, and position 1 is a footer row built from
 * layout_recommend_page_foot. getItemViewType turns each position into a type, onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder attaches a click listener to that row's
 * "more" text view. Both listeners call the same RecycleIndexPageTextInterface.indexPage, so the
 * interface must be set through setmRecycleIndexPageTextInterface before either row is tapped.
 */
package com.example.administrator.daidaiabu.adapter.fragment.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.RecycleIndexPageTextInterface;
import com.example.administrator.daidaiabu.viewholder.fragment.content.AllVideosOtherAdapterViewHolder;

public class AllVideosOtherAdapter extends RecyclerView.Adapter<AllVideosOtherAdapterViewHolder> {

    private Context mContext;
    private RecycleIndexPageTextInterface mRecycleIndexPageTextInterface;

    /**
     * The switches in onCreateViewHolder and onBindViewHolder test the literals 0 and 1, so these
     * two values must stay 0 and 1 for each row to get its own layout and listener.
     */
    private int HEAD_TYPE=0;
    private int BOTTOM_TYPE=1;

    public AllVideosOtherAdapter(Context context){
        this.mContext=context;
    }

    public void setmRecycleIndexPageTextInterface(RecycleIndexPageTextInterface mRecycleIndexPageTextInterface) {
        this.mRecycleIndexPageTextInterface = mRecycleIndexPageTextInterface;
    }

    @Override
    public AllVideosOtherAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;

        switch(viewType){
            case 0:
                view=View.inflate(mContext, R.layout.layout_recommend_page_bottom_body,null);
                break;
            case 1:
                view=View.inflate(mContext, R.layout.layout_recommend_page_foot,null);
                break;
        }

        AllVideosOtherAdapterViewHolder viewHolder=new AllVideosOtherAdapterViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AllVideosOtherAdapterViewHolder holder, int position) {
        // The type is recomputed from the position here, so position 0 binds the body row's "more"
        // view and position 1 binds the footer's.
        int viewType=getItemViewType(position);
        switch(viewType){
            case 0:
                holder.tvMainRecommendBottomBodyItemTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRecycleIndexPageTextInterface.indexPage();
                    }
                });

                break;
            case 1:
                holder.tvMainRecommendFootItemTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRecycleIndexPageTextInterface.indexPage();
                    }
                });

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return HEAD_TYPE;
        }else{
            return BOTTOM_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two and does not depend on any data, which gives exactly one body
        // row and one footer row.
        return 2;
    }
}
