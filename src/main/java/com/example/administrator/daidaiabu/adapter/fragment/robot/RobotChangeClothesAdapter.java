/*
 * Shows a RecyclerView of clothing images given as URI strings and marks the one at index mSelect
 * with a check icon. A click calls the optional listener with the row's position. It then re-reads
 * mSelect, which the owner can change through setSelect, to update that row's selected flag and
 * icon.
 */
package com.example.administrator.daidaiabu.adapter.fragment.robot;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.viewholder.fragment.robot.RobotChangeClothesViewHolder;

import java.util.List;

public class RobotChangeClothesAdapter extends RecyclerView.Adapter<RobotChangeClothesViewHolder> {

    private final static String TAG = "RobotChangeClothesAdapt";

    private Context mContext;
    private List<String> mImgList;
    /**
     * Index of the chosen image; a value outside 0 to size-1, such as -1, marks no row.
     */
    private int mSelect;

    private OnItemClickedListener mOnItemClickedListener;

    public RobotChangeClothesAdapter(Context context, List<String> imgList, int select) {
        this.mContext = context;
        this.mImgList = imgList;
        this.mSelect = select;
    }

    /**
     * Only stores the index; rows on screen keep their state until rebound or clicked.
     */
    public void setSelect(int select) {
        mSelect = select;
    }

    @Override
    public RobotChangeClothesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.layout_change_clothes_item, null);
        RobotChangeClothesViewHolder viewHolder = new RobotChangeClothesViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RobotChangeClothesViewHolder holder, final int position) {

        String imgUrl = mImgList.get(position);
        Uri uri = Uri.parse(imgUrl);

        // The image view's selected flag decides whether the check icon shows, both here and in
        // the click handler.
        holder.mSdvMainRobotChangeClothesImg.setSelected(mSelect == position);

        // 勾
        if (holder.mSdvMainRobotChangeClothesImg.isSelected()) {
            holder.mIvMainRobotChangeClothesSelectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIvMainRobotChangeClothesSelectIcon.setVisibility(View.GONE);
        }

        holder.mSdvMainRobotChangeClothesImg.setImageURI(uri);
        holder.mSdvMainRobotChangeClothesImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) {
                    // The listener may call setSelect during this call, so mSelect is read
                    // afterwards. A false return leaves the icon as it was, even though the
                    // selected flag has been updated.
                    boolean isChange = mOnItemClickedListener.onItemClick(position);
                    holder.mSdvMainRobotChangeClothesImg.setSelected(mSelect == position);
                    if (!isChange) {
                        return;
                    }
                }
                // Without a listener the flag is left as bound, so the icon just follows it again.
                // Only this row changes here; other rows change when rebound.
                if (holder.mSdvMainRobotChangeClothesImg.isSelected()) {
                    holder.mIvMainRobotChangeClothesSelectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvMainRobotChangeClothesSelectIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        if (mImgList == null) {
            return 0;
        } else {
            return mImgList.size();
        }
    }


    /**
     * Returns true when the click changed the selection, which lets the adapter refresh this row's
     * check icon.
     */
    public interface OnItemClickedListener{
        boolean onItemClick(int position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

}
