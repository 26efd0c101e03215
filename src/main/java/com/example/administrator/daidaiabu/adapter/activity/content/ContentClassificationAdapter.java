/*
 * Shows the content categories as icon-and-name rows in a RecyclerView and forwards row taps to a
 * listener by position. The adapter also listens on the default EventBus for MusicIconEvent. While
 * binding it remembers the icon of the row at position 3, and events either spin that icon with
 * one shared endless rotation or stop the rotation. Registration happens in the constructor, so
 * events arrive from creation on, but a start event only takes effect after that row has been
 * bound.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentClassificationBean;
import com.example.administrator.daidaiabu.bean.activity.content.MusicIconEvent;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ClickRecyclerViewItemListener;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.viewholder.activity.content.ContentOptionAdapterViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentClassificationAdapter extends RecyclerView.Adapter<ContentOptionAdapterViewHolder> {

    private List<ContentClassificationBean.ResultBean> mContentOptionDataBean;
    private ClickRecyclerViewItemListener mClickRecyclerViewItemListener;
    private LayoutInflater layoutInflater;
    private ContentOptionAdapterViewHolder viewHolder = null;

    //Rotate Animation
    private Animation mRotateAnim;
    /**
     * Icon of the row bound at position 3; it stays null until that row is bound, and start events
     * are ignored while it is null.
     */
    private ImageView mMusicImageView;

    public ContentClassificationAdapter(Context context, List<ContentClassificationBean.ResultBean> contentOptionDataBean,
                                        ClickRecyclerViewItemListener clickRecyclerViewItemListener) {
        EventBus.getDefault().register(this);
        mContentOptionDataBean = contentOptionDataBean;
        mClickRecyclerViewItemListener = clickRecyclerViewItemListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ContentOptionAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_content_option, parent, false);
        viewHolder = new ContentOptionAdapterViewHolder(view);
        return viewHolder;
    }

    /**
     * position is final, so the click listener reports the index from bind time. Binding position
     * 3 again, for example with a recycled holder, replaces mMusicImageView, and later animations
     * go to that icon.
     */
    @Override
    public void onBindViewHolder(final ContentOptionAdapterViewHolder holder, final int position) {
        holder.ivContentOptionItemIcon.setImageResource(mContentOptionDataBean.get(position).getIcon());
        holder.tvContentOptionItemTitle.setText(mContentOptionDataBean.get(position).getName());
        if (position == 3) {
            mMusicImageView = holder.ivContentOptionItemIcon;
        }
        holder.llContentOptionItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickRecyclerViewItemListener.clickRecyclerViewItemMethod(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (CommonUtil.notEmpty(mContentOptionDataBean)) {
            return mContentOptionDataBean.size();
        }
        return 0;
    }

    /**
     * Runs on the main thread because it touches view animations; isRotate true spins the
     * remembered icon, and false stops the rotation whether or not an icon was stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicIconEvent(MusicIconEvent mMusicIconEvent) {
        if (mMusicIconEvent.isRotate()) {
            if (mMusicImageView != null) {
                startRotateAnimation(mMusicImageView);
            }
        } else {
            stopRotateAnimation();
        }
    }

    /**
     * Start rotateAnimation.
     */
    private void startRotateAnimation(ImageView image) {
        // Created once and reused: one full 0 to 360 degree turn around the view's center (0.5 of
        // its own width and height), 3000 ms per turn, repeating without end at constant speed
        // through the linear interpolator.
        if (mRotateAnim == null) {
            mRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation
                    .RELATIVE_TO_SELF, (float) 0.5);
            mRotateAnim.setFillAfter(false);
            mRotateAnim.setDuration(3 * 1000);
            mRotateAnim.setRepeatCount(-1);
            mRotateAnim.setRepeatMode(-1);
            LinearInterpolator lir = new LinearInterpolator();
            mRotateAnim.setInterpolator(lir);
        }
        image.startAnimation(mRotateAnim);
    }

    /**
     * stop rotateAnimation.
     */
    private void stopRotateAnimation() {
        // Acts on the shared animation object, not the view, so it needs no image reference; it
        // does nothing if no rotation was ever started.
        if (mRotateAnim != null) {
            mRotateAnim.reset();
            mRotateAnim.cancel();
        }
    }
}
