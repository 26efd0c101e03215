/*
 * Shows songs in a RecyclerView, highlights the one whose bean is marked playing, and posts a
 * PlayMusicEvent on the default EventBus when another row is tapped. The playing flag on each
 * ResultBean holds the state. setSelected and setUnSelected flip it and call notifyItemChanged,
 * and the rebind then applies the selected or unselected styling. mLastPosition remembers the last
 * playing row so a tap can clear it before marking the new one.
 */
package com.example.administrator.daidaiabu.adapter.view.content;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;
import com.example.administrator.daidaiabu.bean.activity.content.PlayMusicEvent;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.viewholder.view.content.MusicListViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListViewHolder> {
    private static final String TAG = "MusicListAdapter";
    private Context mContext;
    private List<MusicListBean.ResultBean> mResultBeanList;
    /**
     * Index of the row last known to be playing. It starts at 0, so the first tap clears row 0's
     * flag even if that row was never playing.
     */
    private int mLastPosition;

    public MusicListAdapter(Context context, List<MusicListBean.ResultBean> resultBeanList) {
        this.mContext = context;
        this.mResultBeanList = resultBeanList;
    }

    @Override
    public MusicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.layout_music_player_music_list_item, null);
        return new MusicListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicListViewHolder holder, final int position) {
        final MusicListBean.ResultBean resultBean = mResultBeanList.get(position);
        // The icon string is parsed into a Uri and given to the image view's setImageURI.
        Uri uri = Uri.parse(resultBean.getIcon());
        holder.mSdvMusicPlayerMusicListItemImg.setImageURI(uri);
        holder.mTvMusicPlayerMusicListItemTitle.setText(resultBean.getTitle());
        holder.mTvMusicPlayerMusicListItemAuthor.setText( resultBean.getSingerName());

        // Binding also records the playing row, so mLastPosition follows whichever playing row was
        // bound most recently.
        if (resultBean.isPlaying()) {
            setUiSelected(holder, position);
            mLastPosition = position;
        } else {
            setUiUnSelected(holder, position);
        }

        holder.mRlMusicPlayerMusicListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already playing does nothing.
                if (mLastPosition == position && resultBean.isPlaying()) {
                    return;
                }
                // When offline, a toast is shown and no state changes, so the old row stays
                // highlighted.
                if (!APPUtils.isOnline(mContext)) {
                    ToastUtils.getInstance().showText(mContext, "网络连接失败");
                    return;
                }
                // The order is: clear the old row, mark and announce the new one, then remember
                // it. For example, with row 1 playing, a tap on row 4 sets row 1 false and row 4
                // true, posts row 4's link with 4, and sets mLastPosition to 4.
                setUnSelected(mLastPosition);
                sendPlayEvent(position, resultBean);
                mLastPosition = position;
            }
        });
    }

    private void sendPlayEvent(int position, MusicListBean.ResultBean resultBean) {
        // The row is marked before the event is posted, so the highlight and the event refer to
        // the same position.
        setSelected(position);
        String link = resultBean.getLink();
        EventBus.getDefault().post(new PlayMusicEvent(link, position));
    }

    private void setUiUnSelected(MusicListViewHolder holder, int position) {
        // The first row gets the rounded top-corner drawable so the list's top edge stays rounded;
        // other rows get a flat colour.
        if (position == 0) {
            holder.mLlMusicPlayerMusicListItem.setBackgroundResource(R.drawable.rounded_corners_top_left_or_top_right_white_color_background);
        } else {
            holder.mLlMusicPlayerMusicListItem.setBackgroundColor(Color.parseColor("#E6FFFFFF"));
        }
        holder.mTvMusicPlayerMusicListItemTitle.setTextColor(Color.parseColor("#FF434343"));
        holder.mTvMusicPlayerMusicListItemAuthor.setTextColor(Color.parseColor("#FF999999"));

        // Hides the selected indicator that setUiSelected shows.
        holder.mGivMusicPlayerMusicListItemSelected.setVisibility(View.GONE);
    }

    private void setSelected(int position) {
        MusicListBean.ResultBean resultBean = mResultBeanList.get(position);
        resultBean.setPlaying(true);
        // set writes back the same object; the change to the flag is what matters.
        mResultBeanList.set(position, resultBean);
        notifyItemChanged(position);
    }

    private void setUnSelected(int position) {
        MusicListBean.ResultBean resultBean = mResultBeanList.get(position);
        resultBean.setPlaying(false);
        mResultBeanList.set(position, resultBean);
        notifyItemChanged(position);
    }


    private void setUiSelected(MusicListViewHolder holder, int position) {
        // Selected rows always use a flat background, row 0 included.
        holder.mLlMusicPlayerMusicListItem.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
        holder.mTvMusicPlayerMusicListItemTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        holder.mTvMusicPlayerMusicListItemAuthor.setTextColor(Color.parseColor("#FFF0F0F0"));
        holder.mGivMusicPlayerMusicListItemSelected.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mResultBeanList == null ? 0 : mResultBeanList.size();
    }
}
