/*
 * Fills the rows of a video's comment list in a RecyclerView, reusing the hot-comments row layout
 * and HotCommentsAdapterViewHolder. onCreateViewHolder inflates one row per holder, and
 * onBindViewHolder fills it from the inherited item list: avatar, nickname, time, like count and
 * like state, then either a plain comment or a reply line with the quoted original, and two strips
 * of image thumbnails. Image, reply and like clicks are passed to the listener given to the
 * constructor, except a repeat like, which only shows a toast. setReplyValuesMethod packs the
 * reply data. Visibility is set in both branches of each check because recycled holders keep the
 * state of the item they showed before.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * 视频评论列表的adapter 评论布局和精彩评论一样,所以复用了精彩评论的xml布局和viewholder
 */
public class VideoDetailsCommentsAdapter  extends BaseRecyclerAdapter<CommentsDataBean.CommentsDataBeanMap,HotCommentsAdapterViewHolder>{
    /**
     * Holds the most recently created holder; onBindViewHolder works on its own parameter of the
     * same name, which shadows this field.
     */
    private HotCommentsAdapterViewHolder holder = null;

    /**
     * Receives every click forwarded from a row: image previews, both reply targets and likes.
     */
    private HotCommentsAdapterOnClickListenterInterfaces mHotCommentsAdapterOnClickListenterInterfaces;

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * The context goes to the base adapter, and the bind code reads it back as mContext, together
     * with the item list mItemLists.
     */
    public VideoDetailsCommentsAdapter(Context context,HotCommentsAdapterOnClickListenterInterfaces hotCommentsAdapterOnClickListenterInterfaces) {
        super(context);
        mHotCommentsAdapterOnClickListenterInterfaces = hotCommentsAdapterOnClickListenterInterfaces;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public HotCommentsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the row's XML root are not applied when it is
        // inflated.
        View v = mLayoutInflater.inflate(R.layout.hotcomments_adapter,null);
        holder = new HotCommentsAdapterViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(HotCommentsAdapterViewHolder holder, final int position) {
        //头像数据
        String headPortrait = "";
        // If the item's icon is empty, the avatar falls back to a fixed file path on
        // AppConfig.Network.SERVER. The placeholder drawable shows while the image loads.
        if (CommonUtil.notEmpty(mItemLists.get(position).getIcon())) {
            headPortrait = mItemLists.get(position).getIcon();
        }else {
            //默认头像
            headPortrait = AppConfig.Network.SERVER + "files/User_Portrait/cannot_delete.jpg?t=1462500625383";
        }
        LoadImageUtils.glideLoadNetWorkImage(mContext,holder.civHotCommentsItemHeadPortrait,headPortrait, R.drawable.place_holder_figure);
        //昵称
        if (CommonUtil.notEmpty(mItemLists.get(position).getName())) {
            holder.tvHotCommentsItemNickName.setText(mItemLists.get(position).getName());
        }else {
            // A fixed fallback nickname replaces an empty name, so a recycled row never keeps the
            // previous author's name.
            holder.tvHotCommentsItemNickName.setText("小主人");
        }
        //时间
        holder.tvHotCommentsItemDate.setText(mItemLists.get(position).getCreateTime());
        //点赞数量
        holder.tvHotCommentsItemThumbUp.setText(String.valueOf(mItemLists.get(position).getPraiseCount()));

        //判断是否点过赞  如果点过赞就是亮一点的颜色

        if (mItemLists.get(position).isPraise()){
            // A liked item gets the highlighted icon and the theme text color, and an unliked one
            // gets the plain icon and the hint color. Both branches set both values so neither
            // carries over from a recycled row.
            TextViewUtils.switchDrawToLeft(mContext,R.drawable.message_like_icon,holder.tvHotCommentsItemThumbUp);

            //文字颜色
            holder.tvHotCommentsItemThumbUp.setTextColor(mContext.getResources().getColor(R.color.themeColor));

        }else {
            TextViewUtils.switchDrawToLeft(mContext, R.drawable.message_dontlike_icon, holder.tvHotCommentsItemThumbUp);

            //文字颜色
            holder.tvHotCommentsItemThumbUp.setTextColor(mContext.getResources().getColor(R.color.editTextHintColor));
        }
        //如果是回复小主人就隐藏他人评论的布局，如果不是就显示，并判断当前显示哪个评论
        if (mItemLists.get(position).getReplyChildId() == 0) {
            //他人评论布局
            holder.llHotCommentsItemOthersCommentsLayout.setVisibility(View.GONE);
            //评论
            if (CommonUtil.notEmpty(mItemLists.get(position).getContent())) {
                //小主人评论内容
                holder.tvHotCommentsItemMineComments.setVisibility(View.VISIBLE);
                // A replyChildId of 0 marks a top-level comment. The quoted-original block is
                // hidden, and the content line shows only when the content is non-empty.
                holder.tvHotCommentsItemMineComments.setText(mItemLists.get(position).getContent());
            }else {
                holder.tvHotCommentsItemMineComments.setVisibility(View.GONE);
            }
        }else {
            //他人评论布局
            holder.llHotCommentsItemOthersCommentsLayout.setVisibility(View.VISIBLE);
            //对他人评论设置文字和颜色
            SpannableStringBuilder replyOthersCommentsSSB = new SpannableStringBuilder("");
            //回复
            SpannableString replyText = new SpannableString("回复");
            // The reply line is built from three colored pieces, and each span covers its own
            // piece from 0 to its length. For example, replyName "Tom" and content "ok" give the
            // two-character prefix (span 0..2), then "Tom" (0..3), then "：ok" (0..3).
            replyText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor)),0,replyText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            //对方的昵称
            SpannableString replyPeopleName = null;
            if (CommonUtil.notEmpty(mItemLists.get(position).getReplyName())) {
                replyPeopleName = new SpannableString(mItemLists.get(position).getReplyName());
            }else {
                // This fixed fallback name replaces an empty replyName. It then appears both in
                // the reply line and in the quoted original.
                replyPeopleName = new SpannableString("隐形人");
            }
            replyPeopleName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textViewColorMild)),0,replyPeopleName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            //对方评论
            SpannableString replyComments = new SpannableString("："+mItemLists.get(position).getContent());
            replyComments.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor)),0,replyComments.length(),SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            //拼接
            replyOthersCommentsSSB.append(replyText).append(replyPeopleName).append(replyComments);
            // In this branch the content line is always shown, unlike the top-level branch, which
            // hides it when the content is empty.
            holder.tvHotCommentsItemMineComments.setVisibility(View.VISIBLE);
            holder.tvHotCommentsItemMineComments.setText(replyOthersCommentsSSB);

            //其他人原评论
            SpannableStringBuilder othersCommentsSSB = new SpannableStringBuilder("");
            SpannableString othersComments = new SpannableString("："+mItemLists.get(position).getReplyContent());
            othersComments.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor)),0,othersComments.length(),SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same replyPeopleName object is appended a second time.
            // SpannableStringBuilder.append copies its text and spans, so the name is colored on
            // both lines.
            othersCommentsSSB.append(replyPeopleName).append(othersComments);
            // The quoted original reads as name, then "：", then replyContent, below the reply
            // line.
            holder.tvHotCommentsItemOthersComments.setText(othersCommentsSSB);
        }

        //判断是否有图  小主人评论的图片

        if (CommonUtil.notEmpty(mItemLists.get(position).getImg())) {
            holder.llHotCommentsItemMineCommentsLayout.setVisibility(View.VISIBLE);
            // Recycled holders still hold the thumbnails of their previous item. Without clearing
            // them first, the images of several items would pile up in one row.
            holder.llHotCommentsItemMineCommentsLayout.removeAllViews();

            // Visibility depends on getImg() being non-empty, but the thumbnails come from the
            // getImgs() list, with one inflated child view per entry.
            for (int i = 0; i < mItemLists.get(position).getImgs().size(); i++) {
                View childView = View.inflate(mContext,R.layout.only_img_child_view,null);
                ImageView iv = (ImageView) childView.findViewById(R.id.only_img_child_view_iv);

                LoadImageUtils.glideLoadNetWorkImage(mContext,iv,mItemLists.get(position).getImgs().get(i), R.drawable.place_holder_figure);
                // finalI copies the loop index so the anonymous listener can capture it. A click
                // passes the whole image list and the tapped index, so tapping the third thumbnail
                // passes index 2.
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看大图
                        LogUtils.erro("查看小主人评论的图片大图");
                        // position is fixed when the row is bound, and the item is read from
                        // mItemLists only when the click happens.
                        mHotCommentsAdapterOnClickListenterInterfaces.clickImgWithToSeeBigPictureOperation(mItemLists.get(position).getImgs(), finalI);
                    }
                });

                holder.llHotCommentsItemMineCommentsLayout.addView(childView);
            }
        }else {
            holder.llHotCommentsItemMineCommentsLayout.setVisibility(View.GONE);
        }

        //其他人的评论图片

        if (CommonUtil.notEmpty(mItemLists.get(position).getReplyImg())) {
            holder.llHotCommentsItemOthersCommentsImgLayout.setVisibility(View.VISIBLE);
            // The other person's images follow the same pattern: getReplyImg decides visibility
            // and getReplyImgs supplies the thumbnails, with old children cleared first.
            holder.llHotCommentsItemOthersCommentsImgLayout.removeAllViews();
            for (int i = 0; i < mItemLists.get(position).getReplyImgs().size(); i++){
                View itemView = View.inflate(mContext,R.layout.only_img_child_view,null);
                ImageView oneImg = (ImageView) itemView.findViewById(R.id.only_img_child_view_iv);
                LoadImageUtils.glideLoadNetWorkImage(mContext,oneImg,mItemLists.get(position).getReplyImgs().get(i), R.drawable.place_holder_figure);

                final int finalI = i;
                oneImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看大图
                        LogUtils.erro("查看其它人评论的图片大图");
                        mHotCommentsAdapterOnClickListenterInterfaces.clickImgWithToSeeBigPictureOperation(mItemLists.get(position).getReplyImgs(), finalI);
                    }
                });

                //添加到布局
                holder.llHotCommentsItemOthersCommentsImgLayout.addView(itemView);

            }
        }else {
            holder.llHotCommentsItemOthersCommentsImgLayout.setVisibility(View.GONE);
        }




        //回复小主人

        holder.llHotCommentsItemReplyMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*

                    contentId   	内容id
                    replyChildId	子评论id
                    replyDiscussId	总评论id
                    replyName	    用户名
                */


                CommentsMessageDataBean messageDataBean;

                // Replying to the row's author works only when the login check passes. It packs
                // this comment's contentId, childId, discussId and name.
                LogUtils.erro("回复小主人");
                //判断是否登录
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {

                    messageDataBean = setReplyValuesMethod(mItemLists.get(position).getContentId(),mItemLists.get(position).getChildId(),mItemLists.get(position).getDiscussId(),mItemLists.get(position).getName());

                    mHotCommentsAdapterOnClickListenterInterfaces.clickReplyMasterOperation(messageDataBean);

                }
            }
        });

        //回复其他人的评论
        holder.llHotCommentsItemOthersCommentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*

                    contentId   	内容id
                    replyChildId	子评论id
                    replyDiscussId	总评论id
                    replyName	    用户名
                */

                CommentsMessageDataBean messageDataBean;


                LogUtils.erro("回复其他人");
                //判断是否登录
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {

                    // Replying to the quoted person uses the reply-side ids and replyName instead,
                    // but still goes through clickReplyMasterOperation.
                    messageDataBean = setReplyValuesMethod(mItemLists.get(position).getContentId(),mItemLists.get(position).getReplyChildId(),mItemLists.get(position).getReplyDiscussId(),mItemLists.get(position).getReplyName());

                    mHotCommentsAdapterOnClickListenterInterfaces.clickReplyMasterOperation(messageDataBean);
                }
            }
        });
        //点赞
        holder.tvHotCommentsItemThumbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                *
                  参数：replyChildId	子评论id
                      replyDiscussId	总评论id
                 */

                LogUtils.erro("给此篇评论点赞！");

                // Likes need the login check to pass. An item already marked isPraise only shows a
                // toast. Otherwise the listener gets childId and discussId, the fixed value "1"
                // and the row position. This adapter never changes isPraise or the count itself.
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    ThumbUpBean thumbUpBean = new ThumbUpBean();
                    //判断是否点过赞，如果点过赞就不能在点了
                    if (mItemLists.get(position).isPraise()) {
                        ToastUtils.getInstance().daidaiToastStyleD(mContext,"不能重复赞噢╮(╯▽╰)╭");

                    }else {

                        thumbUpBean.setReplyChildId(mItemLists.get(position).getChildId());
                        thumbUpBean.setReplyDiscussId(mItemLists.get(position).getDiscussId());
                        //点击点赞按钮
                        mHotCommentsAdapterOnClickListenterInterfaces.clickThumbUpOperation(thumbUpBean, "1", position);
                    }

                }
            }
        });



    }

    //专门打包数据

    private CommentsMessageDataBean setReplyValuesMethod(int contentId,int replyChildId, int replyDiscussId, String replyName){

        // Both reply targets share this packing. contentId is turned into a String, and the type
        // is always "1".
        CommentsMessageDataBean commentsMessageDataBean = new CommentsMessageDataBean();

        commentsMessageDataBean.setContentId(String.valueOf(contentId));
        commentsMessageDataBean.setReplyChildId(replyChildId);
        commentsMessageDataBean.setReplyDiscussId(replyDiscussId);
        commentsMessageDataBean.setReplyName(replyName);
        //评论类型
        commentsMessageDataBean.setType("1");

        return commentsMessageDataBean;
    }


}
