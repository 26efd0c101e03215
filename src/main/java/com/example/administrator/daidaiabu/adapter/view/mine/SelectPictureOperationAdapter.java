/*
 * Binds a list of picture strings to rows. Each entry is either a network image address loaded
 * through LoadImageUtils with a placeholder, or the marker "NULL_PIC", which is shown as an upload
 * slot. The adapter does not handle taps itself. It passes them to the ImageOperation callback
 * supplied at construction, which decides what adding, viewing or deleting means.
 */
package com.example.administrator.daidaiabu.adapter.view.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.view.mine.SelectPictureOperationAdapterViewHolder;

import java.util.List;

public class SelectPictureOperationAdapter extends RecyclerView.Adapter<SelectPictureOperationAdapterViewHolder> {

    private SelectPictureOperationAdapterViewHolder mSelectPictureOperationAdapterViewHolder = null;

    private Context mContext;
    private List<String> imgPictureList;
    private LayoutInflater mLayoutInflater;
    private ImageOperation mImageOperation;

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it are what the
     * adapter reads on the next bind or item count.
     */
    public SelectPictureOperationAdapter(Context context, List<String> mImgPictureList, ImageOperation imageOperation) {
        this.mContext = context;
        this.imgPictureList = mImgPictureList;
        this.mImageOperation = imageOperation;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public SelectPictureOperationAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.select_picture_operation_adapter, null);
        mSelectPictureOperationAdapterViewHolder = new SelectPictureOperationAdapterViewHolder(view);
        return mSelectPictureOperationAdapterViewHolder;
    }

    @Override
    public void onBindViewHolder(SelectPictureOperationAdapterViewHolder selectPictureOperationAdapterViewHolder, final int position) {
        // Entries equal to "NULL_PIC" mark the add slot: they get the upload icon, and the delete
        // badge is hidden. Every other entry is treated as an image address. For example,
        // ["a.jpg","NULL_PIC"] binds row 0 as a loaded picture with delete shown and row 1 as the
        // upload slot.
        if (imgPictureList.get(position).equals("NULL_PIC")) {
            selectPictureOperationAdapterViewHolder.select_picture_operation_adapter_image_iv.setImageResource(R.drawable.image_upload_icon);
            selectPictureOperationAdapterViewHolder.select_picture_operation_adapter_deleteimg_icon.setVisibility(View.GONE);
        }
        else {
            //使用Glide框架加载网络图片
            LoadImageUtils.glideLoadNetWorkImage(mContext, selectPictureOperationAdapterViewHolder.select_picture_operation_adapter_image_iv,
                    imgPictureList.get(position), R.drawable.place_holder_figure);
            // Visibility is set in both branches because holders are recycled, and a reused holder
            // would otherwise keep the previous row's badge state.
            selectPictureOperationAdapterViewHolder.select_picture_operation_adapter_deleteimg_icon.setVisibility(View.VISIBLE);
        }

        // The click checks the list again when tapped, so the marker row calls addImageView() and
        // any other row calls seeImageView(position); position is the value captured when the row
        // was bound.
        selectPictureOperationAdapterViewHolder.select_picture_operation_adapter_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgPictureList.get(position).equals("NULL_PIC")) {
                    mImageOperation.addImageView();
                } else {
                    mImageOperation.seeImageView(position);
                }
            }
        });

        // Only picture rows show this icon, so deleteImageView is reached from those rows; the
        // adapter itself removes nothing from the list.
        selectPictureOperationAdapterViewHolder.select_picture_operation_adapter_deleteimg_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageOperation.deleteImageView(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rows are counted only when CommonUtil.notEmpty accepts the list; otherwise the adapter
        // reports 0 rows.
        if (CommonUtil.notEmpty(imgPictureList))
            return imgPictureList.size();
        else
            return 0;
    }

    /**
     * Implemented by the host to act on taps; the indices passed in refer to the list given to the
     * constructor.
     */
    public interface ImageOperation {
        void addImageView(); // 增加的方法

        void deleteImageView(int position);//删除照片方法

        void seeImageView(int position);//查看照片
    }
}
