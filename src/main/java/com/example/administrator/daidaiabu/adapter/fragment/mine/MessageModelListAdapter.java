/*
 * Fills each row of a RecyclerView list of messages that either replied to or praised the user's
 * comments, reading one MapBean per position. Two modes fixed in the constructor steer binding:
 * businessLogicType picks the reply or praise wording and whether reply images appear, and
 * pageClassificationType picks the publisher label and is forwarded with replies and likes. Taps
 * on the row, the reply button, a thumbnail or the like count mark the item read by setting its
 * status to "0" and calling notifyItemChanged, so the rebind hides the unread marker. Opening
 * details, replying, viewing pictures and liking are handed to the listener interface, and
 * setThumbUpState later records a finished like and refreshes that row.
 */
package com.example.administrator.daidaiabu.adapter.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.MineMessageModelListOnClickListenerInterfaces;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.mine.MessageModelListAdapterViewHolder;

import java.util.List;

/**
 * 此为适配器
 */

public class MessageModelListAdapter extends RecyclerView.Adapter<MessageModelListAdapterViewHolder> {
    //声明ViewHolder对象
    private MessageModelListAdapterViewHolder mMessageModelListAdapterViewHolderl = null;
    //声明上下文对象
    private Context mContext;
    //声明LayoutInflater对象
    private LayoutInflater mLayoutInflater;
    //声明List集合对象
    private List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> map;
    //标志业务逻辑，是回复我的还是赞了我的内容，若1为回复，若2为赞
    private int businessLogicType;
    //0代表当前业务逻辑页面分类是 作者，1代表当前业务逻辑页面分类是 UP主，2代表当前业务逻辑页面分类是 附件
    private int pageClassificationType;
    //声明接口对象
    private MineMessageModelListOnClickListenerInterfaces mMineMessageModelListOnClickListenerInterfaces;

    /**
     * 构造方法
     * @param mContext
     * @param businessLogicType
     * @param pageClassificationType 0 代表当前页面业务逻辑是"作者", 1 代表当前页面业务逻辑是"UP主", 2 代表当前页面业务逻辑是 "附件"
     * @param map
     * @param mMineMessageModelListOnClickListenerInterfaces
     */
    public MessageModelListAdapter(Context mContext, int businessLogicType, int pageClassificationType, List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> map, MineMessageModelListOnClickListenerInterfaces mMineMessageModelListOnClickListenerInterfaces) {
        // The list is kept by reference, so the read flags and likes changed here are written into
        // the caller's own beans.
        this.mContext = mContext;
        this.businessLogicType = businessLogicType;
        this.pageClassificationType = pageClassificationType;
        this.map = map;
        this.mMineMessageModelListOnClickListenerInterfaces = mMineMessageModelListOnClickListenerInterfaces;
        // The inflater is built once from the context and reused by every onCreateViewHolder call.
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 创建ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MessageModelListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载需要渲染视图
        View view = mLayoutInflater.inflate(R.layout.message_model_list_adapter, parent, false);
        // Each call builds a new holder; the field only remembers the most recently created one.
        mMessageModelListAdapterViewHolderl = new MessageModelListAdapterViewHolder(view);
        return mMessageModelListAdapterViewHolderl;
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MessageModelListAdapterViewHolder holder, final int position) {
        //根据Glide框架组装图片
        LoadImageUtils.glideLoadNetWorkImage(mContext, holder.message_model_listadapter_theme_riv, map.get(position).getCoverPic(), R.drawable.place_holder_figure);
        //绑定数据，标题
        holder.message_model_listadapter_title_tv.setText(map.get(position).getTitle());
        // A status of "2" shows the unread badge; every other value, including the "0" written by
        // the click handlers, hides it. equals is called on getStatus(), so a null status would
        // throw a NullPointerException.
        if (map.get(position).getStatus().equals("2")) {
            holder.message_model_listadapter_unread_iv.setVisibility(View.VISIBLE);
        } else {
            holder.message_model_listadapter_unread_iv.setVisibility(View.GONE);
        }
        // The page type picks the publisher line: 0 prefixes the author name with the author
        // label, 1 uses the UP label and shows the video mark, 2 hides the publisher text; any
        // other value leaves these views untouched.
        if (pageClassificationType == 0) {
            //绑定数据，作者
            holder.message_model_listadapter_publisher_tv.setText("作者：" + map.get(position).getAuthorName());
        } else if (pageClassificationType == 1) {
            //绑定数据，UP主，视频角标显示
            holder.message_model_listadapter_publisher_tv.setText("UP主：" + map.get(position).getAuthorName());
            holder.message_model_listadapter_videomark_iv.setVisibility(View.VISIBLE);
        } else if (pageClassificationType == 2) {
            //绑定数据，附件。隐藏作者显示TextView
            holder.message_model_listadapter_publisher_tv.setVisibility(View.GONE);
        }
        //根据Glide框架组装图片
        LoadImageUtils.glideLoadNetWorkImage(mContext, holder.message_model_listadapter_avatar_civ, map.get(position).getIcon(), R.drawable.place_holder_figure);
        //绑定数据，昵称
        holder.message_model_listadapter_nickname_tv.setText(map.get(position).getName());
        //绑定数据，时间
        holder.message_model_listadapter_date_tv.setText(map.get(position).getCreateTime());
        //绑定数据，点赞数
        holder.message_model_listadapter_like_tv.setText(map.get(position).getPraiseCount());
        //绑定数据，回复我的，或赞了我的
        if (businessLogicType == 1) {
            // Reply lists put the replier's text after the reply label, e.g. content "nice"
            // becomes "回复我：nice"; praise lists show a fixed phrase, and any other type leaves the
            // text as it was.
            holder.message_model_listadapter_replyorpraiseme_tv.setText("回复我：" + map.get(position).getContent());
        } else if (businessLogicType == 2) {
            holder.message_model_listadapter_replyorpraiseme_tv.setText("赞了我");
        }
        //绑定数据，我的评论
        holder.message_model_listadapter_minecomments_tv.setText("我的评论：" + map.get(position).getReplyContent());

        //businessLogicType 若1为回复，若2为赞
        if (businessLogicType == 1) {
            //若回复我的评论有带图片，则显示
            if (CommonUtil.notEmpty(map.get(position).getImg())) {
                //处理评论带图片的显示
                holder.message_model_listadapter_replymineimgs_ll.setVisibility(View.VISIBLE);
                // Holders are recycled, so old thumbnails are cleared before this item's pictures
                // are added; without this a reused row would also show the previous item's images.
                holder.message_model_listadapter_replymineimgs_ll.removeAllViews();
                // Visibility is decided by the getImg() field being non-empty, while one thumbnail
                // is inflated for each entry of getImgs().
                for (int i = 0; i < map.get(position).getImgs().size(); i++) {
                    //布局视图
                    View childView = View.inflate(mContext, R.layout.only_img_child_view, null);
                    //获取视图中的控件ImageView
                    ImageView iv = childView.findViewById(R.id.only_img_child_view_iv);
                    //根据Glide框架加载网络图片，布局中显示网络加载图片
                    LoadImageUtils.glideLoadNetWorkImage(mContext, iv, map.get(position).getImgs().get(i), R.drawable.place_holder_figure);
                    // The anonymous listener needs a final copy of the loop index; it tells the
                    // viewer which picture was tapped, e.g. tapping the third thumbnail passes
                    // index 2 together with the whole list.
                    final int finalI = i;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMineMessageModelListOnClickListenerInterfaces.clickImgWithToSeeBigPictureOperation(map.get(position).getImgs(), finalI);
                            // Opening a picture also counts as reading the message: the status
                            // becomes "0" and the row rebinds without the unread badge.
                            map.get(position).setStatus("0");
                            //更新数据，刷新局部
                            notifyItemChanged(position);
                        }
                    });
                    holder.message_model_listadapter_replymineimgs_ll.addView(childView);
                }
            } else {
                holder.message_model_listadapter_replymineimgs_ll.setVisibility(View.GONE);
            }
        } else {
            holder.message_model_listadapter_replymineimgs_ll.setVisibility(View.GONE);
        }

        //显示评论，若服务端返回的图片集合字段是空，不显示图片
        if (CommonUtil.notEmpty(map.get(position).getReplyImg())) {
            // The user's own comment images follow the same pattern as the reply images, but they
            // appear in both reply and praise lists; the check uses getReplyImg() and the
            // thumbnails come from getReplyImgs().
            holder.message_model_listadapter_mineimgs_ll.setVisibility(View.VISIBLE);
            holder.message_model_listadapter_mineimgs_ll.removeAllViews();
            for (int i = 0; i < map.get(position).getReplyImgs().size(); i++) {
                //布局视图
                View childView = View.inflate(mContext, R.layout.only_img_child_view, null);
                //获取视图中的控件ImageView
                ImageView iv = childView.findViewById(R.id.only_img_child_view_iv);
                //根据Glide框架加载网络图片，布局中显示网络图片
                LoadImageUtils.glideLoadNetWorkImage(mContext, iv, map.get(position).getReplyImgs().get(i), R.drawable.place_holder_figure);
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMineMessageModelListOnClickListenerInterfaces.clickImgWithToSeeBigPictureOperation(map.get(position).getReplyImgs(), finalI);
                        map.get(position).setStatus("0");
                        //更新数据，刷新局部
                        notifyItemChanged(position);
                    }
                });
                holder.message_model_listadapter_mineimgs_ll.addView(childView);
            }
        } else {
            holder.message_model_listadapter_mineimgs_ll.setVisibility(View.GONE);
        }

        //显示回复用户是否已经点赞
        if (map.get(position).getIsPraise().equals("true")) {
            // Only the exact string "true" gets the filled icon and theme colour; any other value
            // is drawn as not praised.
            TextViewUtils.switchDrawToLeft(mContext, R.drawable.message_like_icon, holder.message_model_listadapter_like_tv);
            //改变颜色
            holder.message_model_listadapter_like_tv.setTextColor(mContext.getResources().getColor(R.color.themeColor));
        } else {
            TextViewUtils.switchDrawToLeft(mContext, R.drawable.message_dontlike_icon, holder.message_model_listadapter_like_tv);
            //恢复颜色
            holder.message_model_listadapter_like_tv.setTextColor(mContext.getResources().getColor(R.color.editTextHintColor));
        }
        //设置点击父级布局事件
        holder.message_model_listadapter_details_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the whole row opens the content details by its content id and marks the
                // item read.
                mMineMessageModelListOnClickListenerInterfaces.clickDetailsLayoutIndexDetailsOperation(map.get(position).getContentId());
                //设置图标为已读
                map.get(position).setStatus("0");
                //更新数据，刷新局部
                notifyItemChanged(position);
            }
        });
        //设置回复按钮事件监听
        holder.message_model_listadapter_reply_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessLogicType == 1) {
                    // Only reply lists forward a reply request, carrying the ids needed to address
                    // the replier; in praise lists this tap only marks the item read.
                    mMineMessageModelListOnClickListenerInterfaces.clickReplyMasterOperation(setReplyValuesMethod(map.get(position).getContentId(), map.get(position).getChildId(), map.get(position).getDiscussId(), map.get(position).getName(), map.get(position).getAuthorId()));
                }
                //设置图标为已读
                map.get(position).setStatus("0");
                //更新数据，刷新局部
                notifyItemChanged(position);
            }
        });
        //重新赋值，点赞要用到childID,discussID这2个参数到service接口
        holder.message_model_listadapter_like_tv.setOnClickListener(new View.OnClickListener() {
            // The item is marked read and refreshed before the praise check, so even a refused
            // repeat like clears the unread badge.
            @Override
            public void onClick(View view) {
                //设置图标为已读
                map.get(position).setStatus("0");
                //跟新数据，刷新局部
                notifyItemChanged(position);
                //点赞
                if (map.get(position).getIsPraise().equals("true")) {
                    // A second like is refused locally with a toast, and nothing reaches the
                    // listener.
                    ToastUtils.getInstance().daidaiToastStyleD(mContext, "不能重复赞噢╮(╯▽╰)╭");
                } else {
                    //通知activity，当前点赞是点赞我的评论，或是文章（附件、文章、视频）的点赞
                    ThumbUpBean bean = new ThumbUpBean();
                    // The child and discuss ids identify the comment being liked, and the content
                    // id is sent as text, e.g. 305 becomes "305".
                    bean.setReplyChildId(map.get(position).getChildId());
                    bean.setReplyDiscussId(map.get(position).getDiscussId());
                    bean.setContentId(String.valueOf(map.get(position).getContentId()));
                    // The page type is sent as a string and the position is returned through
                    // setThumbUpState, which is where isPraise and the count actually change; this
                    // click does not change them itself.
                    mMineMessageModelListOnClickListenerInterfaces.clickThumbUpOperation(bean, String.valueOf(pageClassificationType), position);
                }
            }
        });
    }

    /**
     * 封装发表评论等参数到model对象中
     *
     * @param contentId
     * @param childId
     * @param discussId
     * @param name
     * @return
     */
    private CommentsMessageDataBean setReplyValuesMethod(int contentId, int childId, int discussId, String name, int authorId) {
        // Packs the reply target into a new CommentsMessageDataBean: the content id as text, the
        // child and discuss ids as ints, the replier's name and author id, and the page type as
        // text, e.g. page type 2 becomes "2".
        CommentsMessageDataBean bean = new CommentsMessageDataBean();
        bean.setContentId(String.valueOf(contentId));
        bean.setReplyChildId(childId);
        bean.setReplyDiscussId(discussId);
        bean.setReplyName(name);
        //设置被回复者的主键id
        bean.setAuthorId(authorId);
        //设置被回复者的作者分类0 代表当前页面业务逻辑是"作者", 1 代表当前页面业务逻辑是"UP主", 2 代表当前页面业务逻辑是 "附件"
        bean.setType(String.valueOf(pageClassificationType));
        return bean;
    }

    /**
     * 设置点赞状态，由父级activity回调通知
     *
     * @param pisition
     */
    public void setThumbUpState(int pisition) {
        // Marks the item liked and adds one to the stored count, e.g. "12" becomes "13". The count
        // must parse as an int or Integer.parseInt throws NumberFormatException. The refresh then
        // draws the filled icon and theme colour.
        map.get(pisition).setIsPraise("true");
        map.get(pisition).setPraiseCount("" + (Integer.parseInt(map.get(pisition).getPraiseCount()) + 1));
        notifyItemChanged(pisition);
    }

    /**
     * 返回Item条目
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // When CommonUtil.notEmpty rejects the list, the adapter reports zero rows, so
        // onBindViewHolder is never asked for a position.
        if (CommonUtil.notEmpty(map)) {
            return map.size();
        } else {
            return 0;
        }
    }
}
