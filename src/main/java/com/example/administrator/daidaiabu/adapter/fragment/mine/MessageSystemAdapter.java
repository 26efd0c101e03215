/*
 * Shows system messages in a RecyclerView, binding each ResultBean's push time, title, subtitle
 * and icon to a row. Tapping a row builds an Intent for ShowActivity whose "FragmentInfo" bundle
 * names the detail fragment to open and carries the content id, and the choice depends on the
 * item's contentType. Type 0 opens an article, 1 a video and 2 an activity page, and any other
 * type makes the tap do nothing. The list comes from the constructor and is only read here, for
 * binding and for the row count.
 */
package com.example.administrator.daidaiabu.adapter.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.SystemDataBean;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.mine.MessageSystemAdapterViewHolder;

import java.util.List;

/**
 * 此为适配器
 *
 */

public class MessageSystemAdapter extends RecyclerView.Adapter<MessageSystemAdapterViewHolder> {
    //声明上下文对象
    private Context mContext;
    //声明LayoutInflater对象
    private LayoutInflater mLayoutInflater;
    //声明数据集合对象
    private List<SystemDataBean.ResultBean> map;
    //ViewHolder
    MessageSystemAdapterViewHolder viewHolder = null;

    /**
     * 构造方法
     * @param mContext
     * @param map
     */
    public MessageSystemAdapter(Context mContext, List<SystemDataBean.ResultBean> map) {
        // The list is stored by reference, so items the caller adds show up only after the caller
        // notifies the adapter.
        this.mContext = mContext;
        this.map = map;
        // The inflater is created once and reused for every holder.
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 创建ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MessageSystemAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载需要渲染的视图
        View view = mLayoutInflater.inflate(R.layout.message_system_adapter, null);
        // A new holder is returned for each call; the field keeps only the last one created.
        return viewHolder = new MessageSystemAdapterViewHolder(view);
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MessageSystemAdapterViewHolder holder, int position) {
        //根据position到map中解析数据，并绑定到View布局上显示
        //绑定数据，推送时间
        holder.message_system_adapter_date_tv.setText(map.get(position).getPushTime());

        //设置数据，消息的标题
        holder.message_system_styletwo_title_tv.setText(map.get(position).getTitle());
        //设置数据，消息的副标题
        holder.message_system_styletwo_count_tv.setText(map.get(position).getSubTitle());
        //根据Glide加载网络图片
        LoadImageUtils.glideLoadNetWorkImage(mContext, holder.message_system_styletwo_countimg_iv, map.get(position).getIcon(), R.drawable.place_holder_figure);
        //设置点击事件，开始处理点击跳转事件
        holder.message_system_styletwo_rl.setOnClickListener(new View.OnClickListener() {
            // The listener captures the bind-time position and reads the bean again at tap time,
            // so it sees any later change to that item's type or id.
            @Override
            public void onClick(View v) {
                //contentType:消息内容类型，0 代表 "文章",1 代表 "视频",2 代表 "活动"
                if (map.get(position).getContentType() == 0) {//点击某条文章
                    //启动ArticleDetailFragment
                    Intent intent = new Intent(mContext, ShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The fragment name string selects what ShowActivity shows; the content id
                    // goes into the same bundle under LINK_DETAIL_KEY as text, e.g. id 57 is sent
                    // as "57".
                    bundle.putString("FragmentName", "ArticleDetailFragment");
                    intent.putExtra("FragmentInfo", bundle);
                    //集成带参数的文章内容
                    bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, String.valueOf(map.get(position).getContentId()));
                    // Launching goes through ShowActivity.startShowActivity with the prepared
                    // intent instead of calling startActivity here.
                    ShowActivity.startShowActivity(mContext, intent);
                } else if (map.get(position).getContentType() == 1) {//点击某条视频
                    //启动VideoDetailFragment
                    Intent intent = new Intent(mContext, ShowActivity.class);
                    Bundle bundle = new Bundle();
                    // Videos use the same bundle shape as articles and differ only in the fragment
                    // name.
                    bundle.putString("FragmentName", "VideoDetailFragment");
                    intent.putExtra("FragmentInfo", bundle);
                    //集成带参数的视频内容
                    bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, String.valueOf(map.get(position).getContentId()));
                    ShowActivity.startShowActivity(mContext, intent);
                } else if (map.get(position).getContentType() == 2) {//点击某条活动
                    //启动ExerciseDetailPageFragment
                    Intent intent = new Intent(mContext, ShowActivity.class);
                    Bundle bundle = new Bundle();
                    // Activity pages get the id as an int under PARAM_ACTIVITY_ID_KEY instead of
                    // as a string under LINK_DETAIL_KEY, so the receiving side has to read it with
                    // the matching type and key.
                    bundle.putString("FragmentName", "ExerciseDetailPageFragment");
                    intent.putExtra("FragmentInfo", bundle);
                    //设置参数，活动id
                    bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, map.get(position).getContentId());
                    ShowActivity.startShowActivity(mContext, intent);
                }
            }
        });
    }

    /**
     * 根据条件去显示或隐藏相应的布局
     *
     * @param positon   0 代表 消息“头部实体”（标题和时间），用此布局("布局1")
     *                  1 代表 默认页的 "button"（时间），用此布局("布局2")
     *                  2 代表 签到的 "button"（时间），用此布局("布局3")
     *                  3 代表 邀请的 "button"（时间），用此布局("布局3")
     *                  4 代表 升级的 "button"（时间），用此布局("布局3")
     *                  5 代表 有视频时间的图文布局（时间）,用此布局("布局4")
     *                  6 代表 有作者"author"（时间），用此布局("布局4")
     *                  7 代表 纯图文布局（仅时间），用此布局("布局4")
     *                  8 代表 文章列表布局（时间），用此布局("布局5")
     *                  9 用此布局("布局6")
     *                  10 用此布局("布局7")
     */
    private void setMessageStateShowOrHide(int positon, MessageSystemAdapterViewHolder holder) {
        switch (positon) {
            case 0: //0 代表 消息"头部实体"（标题和时间），用此布局("布局1")
                setRelativeLayoutShow(holder.message_system_styleone_rl, holder);
                break;
            case 1: //1 代表 默认页的 "button"（时间），用此布局("布局2")
                setRelativeLayoutShow(holder.message_system_styletwo_rl, holder);
                break;
            case 2: //2 代表 签到的 "button"（时间），用此布局("布局3")
                setRelativeLayoutShow(holder.message_system_stylethree_rl, holder);
                holder.message_system_stylethree_operationstate_tv.setText("去签到");
                break;
            case 3: //3 代表 邀请的 "button"（时间），用此布局("布局3")
                setRelativeLayoutShow(holder.message_system_stylethree_rl, holder);
                holder.message_system_stylethree_operationstate_tv.setText("去邀请");
                break;
            case 4: //4 代表 升级的 "button"（时间），用此布局("布局3")
                setRelativeLayoutShow(holder.message_system_stylethree_rl, holder);
                holder.message_system_stylethree_operationstate_tv.setText("更新去咯");
                break;
            case 5: //5 代表 有视频时间的图文布局（时间）,用此布局("布局4")
                setRelativeLayoutShow(holder.message_system_stylefour_rl, holder);
                holder.message_system_stylefour_articlevideo_iv.setVisibility(View.VISIBLE);
                holder.message_system_stylefour_author_tv.setVisibility(View.VISIBLE);
                break;
            case 6: //6 代表 有作者author（时间），用此布局("布局4")
                setRelativeLayoutShow(holder.message_system_stylefour_rl, holder);
                holder.message_system_stylefour_articlevideo_iv.setVisibility(View.GONE);
                holder.message_system_stylefour_author_tv.setVisibility(View.VISIBLE);
                holder.message_system_stylefour_author_tv.setText("作者：Dana");
                break;
            case 7: //7 代表 纯图文布局（仅时间），用此布局("布局4")
                setRelativeLayoutShow(holder.message_system_stylefour_rl, holder);
                holder.message_system_stylefour_articlevideo_iv.setVisibility(View.GONE);
                holder.message_system_stylefour_author_tv.setVisibility(View.GONE);
                break;
            case 8: //8 代表 文章列表布局（时间），用此布局("布局5")
                setRelativeLayoutShow(holder.message_system_stylefive_rl, holder);
                holder.message_system_stylefive_articletitle_tv.setText("文章列表标题");
                break;
            case 9: //9 用此布局("布局6")
                setRelativeLayoutShow(holder.message_system_stylesix_rl, holder);
                break;
            case 10: //10 用此布局("布局7")
                setRelativeLayoutShow(holder.message_system_styleseven_rl, holder);
                break;
        }
    }

    /**
     * 显示指定布局，隐藏其余布局
     *
     * @param relativeLayout
     */
    private void setRelativeLayoutShow(RelativeLayout relativeLayout, MessageSystemAdapterViewHolder holder) {
        //隐藏所有
        setRelativeLayoutHidden(holder);
        // Everything is hidden first so that only the requested style section stays visible,
        // whichever one was shown on the holder's previous bind.
        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏消息系统界面所有布局
     */
    private void setRelativeLayoutHidden(MessageSystemAdapterViewHolder holder) {
        holder.message_system_styleone_rl.setVisibility(View.GONE);
        holder.message_system_styletwo_rl.setVisibility(View.GONE);
        holder.message_system_stylethree_rl.setVisibility(View.GONE);
        holder.message_system_stylefour_rl.setVisibility(View.GONE);
        holder.message_system_stylefive_rl.setVisibility(View.GONE);
        holder.message_system_stylesix_rl.setVisibility(View.GONE);
        holder.message_system_styleseven_rl.setVisibility(View.GONE);
    }

    /**
     * 返回Item条目
     * @return
     */
    @Override
    public int getItemCount() {
        // When CommonUtil.notEmpty rejects the list, the count is zero and no row is bound or
        // clickable.
        if (CommonUtil.notEmpty(map)) {
            return map.size();
        } else {
            return 0;
        }

    }
}
