/*
 * Adapts a list of comment records into at most five rows of a RecyclerView, each showing an
 * avatar, nickname, time, like count, the comment text and its images, plus the comment it replies
 * to when there is one. onBindViewHolder fills each row from the record at its position and
 * attaches click listeners. Those listeners check the login state and then hand work to the
 * supplied listener interface: opening an image large, replying, or liking. After a like succeeds
 * elsewhere, setThumbUpState marks the record liked, adds one to its count and rebinds the row.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.HotCommentsAdapterOnClickListenterInterfaces;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.viewholder.fragment.content.HotCommentsAdapterViewHolder;

import java.util.List;

public class VideoDetailsHotCommentsAdapter extends RecyclerView.Adapter<HotCommentsAdapterViewHolder> {

    /**
     * Used for the inflater, resource colors, image loading, the login check and the toast.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The list reference is kept as passed in, so setThumbUpState changes the same records the
     * caller holds.
     */
    private List<CommentsDataBean.CommentsDataBeanMap> mCommentsDataBeanMap;
    /**
     * Set to the most recently created view holder; onBindViewHolder works only on its own
     * parameter of the same name.
     */
    private HotCommentsAdapterViewHolder holder = null;
    private HotCommentsAdapterOnClickListenterInterfaces mHotCommentsAdapterOnClickListenterInterfaces;
    
    public VideoDetailsHotCommentsAdapter(Context context, List<CommentsDataBean.CommentsDataBeanMap> commentsDataBeanMap,
                                          HotCommentsAdapterOnClickListenterInterfaces hotCommentsAdapterOnClickListenterInterfaces) {
        this.mContext = context;
        this.mCommentsDataBeanMap = commentsDataBeanMap;
        this.mHotCommentsAdapterOnClickListenterInterfaces = hotCommentsAdapterOnClickListenterInterfaces;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public HotCommentsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params on the root of hotcomments_adapter are
        // not applied from the RecyclerView.
        View hotCommentsAdapterView = mLayoutInflater.inflate(R.layout.hotcomments_adapter, null);
        HotCommentsAdapterViewHolder hotCommentsAdapterViewHolder =
                holder = new HotCommentsAdapterViewHolder(hotCommentsAdapterView);
        return hotCommentsAdapterViewHolder;
    }

    @Override
    public void onBindViewHolder(final HotCommentsAdapterViewHolder holder, final int position) {

        //显示的头像图片赋值
        String headPortrait;
        // Falls back to a fixed image path on the configured server when the record has no icon.
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getIcon())) {
            headPortrait = mCommentsDataBeanMap.get(position).getIcon();
        } else {
            headPortrait = AppConfig.Network.SERVER + "files/User_Portrait/cannot_delete.jpg?t=1462500625383";
        }
        LoadImageUtils.glideLoadNetWorkImage(mContext, holder.civHotCommentsItemHeadPortrait, headPortrait,
                R.drawable.place_holder_figure);

        //显示小朋友昵称
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getName())) {
            holder.tvHotCommentsItemNickName.setText(mCommentsDataBeanMap.get(position).getName());
        } else {
            holder.tvHotCommentsItemNickName.setText("小主人");
        }

        //显示时间
        holder.tvHotCommentsItemDate.setText(mCommentsDataBeanMap.get(position).getCreateTime());

        //显示点赞
        holder.tvHotCommentsItemThumbUp.setText(String.valueOf(mCommentsDataBeanMap.get(position).getPraiseCount()));
        // The liked state picks both the left drawable and the text color, so a recycled row never
        // keeps the previous record's look.
        if (mCommentsDataBeanMap.get(position).isPraise()) {
            TextViewUtils.switchDrawToLeft(mContext, R.drawable.message_like_icon, holder.tvHotCommentsItemThumbUp);
            holder.tvHotCommentsItemThumbUp.setTextColor(mContext.getResources().getColor(R.color.themeColor));
        } else {
            TextViewUtils.switchDrawToLeft(mContext, R.drawable.message_dontlike_icon, holder.tvHotCommentsItemThumbUp);
            holder.tvHotCommentsItemThumbUp.setTextColor(mContext.getResources().getColor(R.color.editTextHintColor));
        }

        //没有回复对象时只显示自己的评论，否则显示回复内容和被回复人的评论
        if (mCommentsDataBeanMap.get(position).getReplyChildId() == 0) {
            holder.llHotCommentsItemOthersCommentsLayout.setVisibility(View.GONE);
            if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getContent())) {
                holder.tvHotCommentsItemMineComments.setVisibility(View.VISIBLE);
                holder.tvHotCommentsItemMineComments.setText(mCommentsDataBeanMap.get(position).getContent());
            } else {
                holder.tvHotCommentsItemMineComments.setVisibility(View.GONE);
            }
        } else {
            holder.llHotCommentsItemOthersCommentsLayout.setVisibility(View.VISIBLE);
            holder.tvHotCommentsItemMineComments.setVisibility(View.VISIBLE);
            // Builds the own line as "回复" in hint color, then the replied person's name in a
            // milder color, then "：" plus this comment's content. For example, a reply name A and
            // content hi give "回复A：hi".
            SpannableStringBuilder replyOthersCommentsSSB = new SpannableStringBuilder("");
            SpannableString replyText = new SpannableString("回复");
            replyText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor))
                    , 0, replyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString replyPeopleName;
            if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getReplyName())) {
                replyPeopleName = new SpannableString(mCommentsDataBeanMap.get(position).getReplyName());
            } else {
                replyPeopleName = new SpannableString("隐形人");
            }
            replyPeopleName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textViewColorMild))
                    , 0, replyPeopleName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The content is not checked here, so a null content becomes the text "：null".
            SpannableString replyComments = new SpannableString("：" + mCommentsDataBeanMap.get(position).getContent());
            replyComments.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor))
                    , 0, replyComments.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SpannableStringBuilder copies the spans of each appended part, which lets
            // replyPeopleName be appended again below with the same color.
            replyOthersCommentsSSB.append(replyText).append(replyPeopleName).append(replyComments);

            holder.tvHotCommentsItemMineComments.setText(replyOthersCommentsSSB);

            // The quoted block shows the replied person's name followed by "：" and that person's
            // original content.
            SpannableStringBuilder othersCommentsSSB = new SpannableStringBuilder("");
            SpannableString othersComments = new SpannableString("：" + mCommentsDataBeanMap.get(position).getReplyContent());
            othersComments.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor))
                    , 0, othersComments.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            othersCommentsSSB.append(replyPeopleName).append(othersComments);
            holder.tvHotCommentsItemOthersComments.setText(othersCommentsSSB);

        }

        //显示小主人评论的图片和点击评论图片查看大图点击事件
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getImg())) {
            holder.llHotCommentsItemMineCommentsLayout.setVisibility(View.VISIBLE);
            holder.llHotCommentsItemMineCommentsLayout.removeAllViews();
            for (int i = 0; i < mCommentsDataBeanMap.get(position).getImgs().size(); i++) {
                View childView = View.inflate(mContext, R.layout.only_img_child_view, null);
                ImageView iv = (ImageView) childView.findViewById(R.id.only_img_child_view_iv);
                LoadImageUtils.glideLoadNetWorkImage(mContext, iv, (String) mCommentsDataBeanMap.get(position).getImgs().get(i)
                        , R.drawable.place_holder_figure);
                // Copies the loop index so each click reports the index of its own image within
                // the full list.
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.erro("查看小主人评论的图片大图");
                        // Passes the whole image list and the tapped index, so the viewer can open
                        // at that image and page through the rest.
                        mHotCommentsAdapterOnClickListenterInterfaces.clickImgWithToSeeBigPictureOperation
                                (mCommentsDataBeanMap.get(position).getImgs(), finalI);
                    }
                });
                holder.llHotCommentsItemMineCommentsLayout.addView(childView);
            }
        } else {
            holder.llHotCommentsItemMineCommentsLayout.setVisibility(View.GONE);
        }

        //显示其他人的评论的图片和点击评论图片查看大图点击事件
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getReplyImg())) {
            holder.llHotCommentsItemOthersCommentsImgLayout.setVisibility(View.VISIBLE);
            holder.llHotCommentsItemOthersCommentsImgLayout.removeAllViews();
            for (int i = 0; i < mCommentsDataBeanMap.get(position).getReplyImgs().size(); i++) {
                View childView = View.inflate(mContext, R.layout.only_img_child_view, null);
                ImageView iv = childView.findViewById(R.id.only_img_child_view_iv);
                LoadImageUtils.glideLoadNetWorkImage(mContext, iv, (String) mCommentsDataBeanMap.get(position).getReplyImgs().get(i)
                        , R.drawable.place_holder_figure);
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.erro("查看其它人评论的图片大图");
                        mHotCommentsAdapterOnClickListenterInterfaces.clickImgWithToSeeBigPictureOperation
                                (mCommentsDataBeanMap.get(position).getReplyImgs(), finalI);
                    }
                });
                holder.llHotCommentsItemOthersCommentsImgLayout.addView(childView);
            }
        } else {
            holder.llHotCommentsItemOthersCommentsImgLayout.setVisibility(View.GONE);
        }
        
        //回复小主人的操作
        holder.llHotCommentsItemReplyMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.erro("回复小主人");
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    CommentsMessageDataBean commentsMessageDataBean = setReplyValuesMethod
                            (mCommentsDataBeanMap.get(position).getContentId(), mCommentsDataBeanMap.get(position).getChildId()
                                    , mCommentsDataBeanMap.get(position).getDiscussId(), mCommentsDataBeanMap.get(position).getName());
                    mHotCommentsAdapterOnClickListenterInterfaces.clickReplyMasterOperation(commentsMessageDataBean);
                }
            }
        });

        //回复其他人的操作
        holder.llHotCommentsItemOthersCommentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.erro("回复其他人");
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    // Replies to the person being quoted, using the reply ids and name. It calls
                    // the same clickReplyMasterOperation callback as the own-reply path and
                    // differs only in the values packed.
                    CommentsMessageDataBean commentsMessageDataBean = setReplyValuesMethod
                            (mCommentsDataBeanMap.get(position).getContentId(), mCommentsDataBeanMap.get(position).getReplyChildId()
                                    , mCommentsDataBeanMap.get(position).getReplyDiscussId(), mCommentsDataBeanMap.get(position).getReplyName());
                    mHotCommentsAdapterOnClickListenterInterfaces.clickReplyMasterOperation(commentsMessageDataBean);
                }
            }
        });

        //点击点赞进行点赞操作
        holder.tvHotCommentsItemThumbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.erro("给此篇评论点赞！");
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    ThumbUpBean thumbUpBean = new ThumbUpBean();
                    // An already liked record only shows a toast, so the callback never fires
                    // twice for the same record from this row.
                    if (mCommentsDataBeanMap.get(position).isPraise()) {
                        ToastUtils.getInstance().daidaiToastStyleD(mContext,"不能重复赞噢╮(╯▽╰)╭");
                    } else {
                        thumbUpBean.setReplyChildId(mCommentsDataBeanMap.get(position).getChildId());
                        thumbUpBean.setReplyDiscussId(mCommentsDataBeanMap.get(position).getDiscussId());
                        // Sends the liked comment's ids with type "0" and the row position, which
                        // is the index setThumbUpState expects.
                        mHotCommentsAdapterOnClickListenterInterfaces.clickThumbUpOperation(thumbUpBean, "0", position);
                    }
                }
            }
        });

    }

    //组装回复所需的信息
    private CommentsMessageDataBean setReplyValuesMethod(int contentId, int childId, int discussId, String name) {
        CommentsMessageDataBean commentsMessageDataBean = new CommentsMessageDataBean();
        commentsMessageDataBean.setContentId(String.valueOf(contentId));
        commentsMessageDataBean.setReplyChildId(childId);
        commentsMessageDataBean.setReplyDiscussId(discussId);
        commentsMessageDataBean.setReplyName(name);
        commentsMessageDataBean.setType("0");
        return commentsMessageDataBean;
    }

    //点赞成功后更改点赞状态UI方法
    public void setThumbUpState(int position) {
        mCommentsDataBeanMap.get(position).setPraise(true);
        mCommentsDataBeanMap.get(position).setPraiseCount
                ("" + (Integer.parseInt(mCommentsDataBeanMap.get(position).getPraiseCount()) + 1));
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at five: a list of 8 records shows 5 and a list of 3 shows 3. When
        // CommonUtil.notEmpty reports the list empty, no rows are shown.
        if (CommonUtil.notEmpty(mCommentsDataBeanMap)) {
            if (mCommentsDataBeanMap.size() >= 5) {
                return 5;
            } else {
                return mCommentsDataBeanMap.size();
            }
        } else {
            return 0;
        }
    }
}
