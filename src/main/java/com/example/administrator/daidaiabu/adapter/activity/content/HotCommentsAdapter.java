/*
 * Binds a list of comment records to rows that show avatar, nickname, time, like count and state,
 * comment text and attached images, and routes row taps to a
 * HotCommentsAdapterOnClickListenterInterfaces callback. A row whose reply child id is 0 shows
 * only its own text. Any other row builds a coloured quote line and also fills a second block with
 * the replied-to text and images. Reply and like taps run only after the login check passes, and
 * they send beans built from the row's ids. setThumbUpState edits the constructor's list in place
 * and rebinds one row, so that list is the only state each bind reads.
 */
package com.example.administrator.daidaiabu.adapter.activity.content;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

/*
 * 热门评论
 */
public class HotCommentsAdapter extends RecyclerView.Adapter<HotCommentsAdapterViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Held by reference, not copied. setThumbUpState writes into these records, and every bind and
     * click handler reads from them by position.
     */
    private List<CommentsDataBean.CommentsDataBeanMap> mCommentsDataBeanMap;

    /**
     * Receives image-preview, reply and like requests. This adapter performs none of those actions
     * itself.
     */
    private HotCommentsAdapterOnClickListenterInterfaces mHotCommentsAdapterOnClickListenterInterfaces;

    /**
     * Set to the most recent holder created in onCreateViewHolder. onBindViewHolder works on its
     * own parameter, not on this field.
     */
    private HotCommentsAdapterViewHolder holder = null;

    /**
     * Opaque value from the constructor. It is copied into every reply bean and passed with every
     * like request, so the receiver can tell which list the request came from.
     */
    private String type;

    public HotCommentsAdapter(Context mContext, List<CommentsDataBean.CommentsDataBeanMap> mCommentsDataBeanMap, HotCommentsAdapterOnClickListenterInterfaces mHotCommentsAdapterOnClickListenterInterfaces, String type) {
        this.mContext = mContext;
        this.mCommentsDataBeanMap = mCommentsDataBeanMap;
        this.mHotCommentsAdapterOnClickListenterInterfaces = mHotCommentsAdapterOnClickListenterInterfaces;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * Inflates the row layout with no parent view and wraps it in a new holder.
     */
    @Override
    public HotCommentsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hotcomments_adapter, null);
        holder = new HotCommentsAdapterViewHolder(view);
        return holder;
    }

    /**
     * Rebinds every part of the row on each call, because a recycled holder still carries the
     * visibility, text, spans and child image views from its previous item.
     */
    @Override
    public void onBindViewHolder(final HotCommentsAdapterViewHolder holder, final int position) {

        /**
         * 加载图片
         * */
        String headPortrait;
        // If the record has no icon, the avatar falls back to a fixed portrait path on
        // AppConfig.Network.SERVER. The URL always goes through the same Glide helper, with the
        // placeholder drawable shown while it loads.
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getIcon())) {
            headPortrait = mCommentsDataBeanMap.get(position).getIcon();
        } else {
            headPortrait = AppConfig.Network.SERVER + "files/User_Portrait/cannot_delete.jpg?t=1462500625383";
        }

        LoadImageUtils.glideLoadNetWorkImage(mContext, holder.civHotCommentsItemHeadPortrait, headPortrait, R.drawable.place_holder_figure);

        /**
         * 展示名字
         * */
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getName())) {
            // An empty name is replaced by a fixed placeholder nickname.
            holder.tvHotCommentsItemNickName.setText(mCommentsDataBeanMap.get(position).getName());
        } else {
            holder.tvHotCommentsItemNickName.setText("小主人");
        }

        /**
         * 时间
         * */
        holder.tvHotCommentsItemDate.setText(mCommentsDataBeanMap.get(position).getCreateTime());

        /**
         * 点赞数
         * */
        holder.tvHotCommentsItemThumbUp.setText(String.valueOf(mCommentsDataBeanMap.get(position).getPraiseCount()));

        /**
         * 点赞状态
         * */
        if (mCommentsDataBeanMap.get(position).isPraise()) {
            // Both branches must set the drawable and the text colour, or a recycled row would
            // keep the liked look from its previous item.
            TextViewUtils.switchDrawToLeft(mContext, R.drawable.message_like_icon, holder.tvHotCommentsItemThumbUp);
            holder.tvHotCommentsItemThumbUp.setTextColor(mContext.getResources().getColor(R.color.themeColor));
        } else {
            TextViewUtils.switchDrawToLeft(mContext, R.drawable.message_dontlike_icon, holder.tvHotCommentsItemThumbUp);
            holder.tvHotCommentsItemThumbUp.setTextColor(mContext.getResources().getColor(R.color.editTextHintColor));
        }

        /**
         * 评论内容
         * */
        if (mCommentsDataBeanMap.get(position).getReplyChildId() == 0) {
            //小主人
            holder.llHotCommentsItemOthersCommentsLayout.setVisibility(View.GONE);
            // With no reply target, the main text view is hidden when the content is empty rather
            // than left blank.
            if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getContent())) {
                holder.tvHotCommentsItemMineComments.setVisibility(View.VISIBLE);
                holder.tvHotCommentsItemMineComments.setText(mCommentsDataBeanMap.get(position).getContent());
            } else {
                holder.tvHotCommentsItemMineComments.setVisibility(View.GONE);
            }
        } else {
            //其他评论
            holder.llHotCommentsItemOthersCommentsLayout.setVisibility(View.VISIBLE);

            /**
             * 小主人的评论的操作
             * */
            SpannableStringBuilder mineCommentsSSB = new SpannableStringBuilder("");

            // Quote line for a reply row. The reply label, the target name and the full-width
            // colon plus content are built as separate spans so the name can take its own colour.
            // For example, reply name "A" and content "hi" give the label, then "A", then "：hi".
            SpannableString replyText = new SpannableString("回复");
            replyText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor)),
                    0, replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // An empty reply name falls back to a fixed placeholder. The same SpannableString is
            // reused in the second block below.
            SpannableString replyPeopleName;
            if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getReplyName())) {
                replyPeopleName = new SpannableString(mCommentsDataBeanMap.get(position).getReplyName());
            } else {
                replyPeopleName = new SpannableString("隐形人");
            }
            replyPeopleName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textViewColorMild)),
                    0, replyPeopleName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString replyOthersComments = new SpannableString("：" + mCommentsDataBeanMap.get(position).getContent());
            replyOthersComments.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor)),
                    0, replyOthersComments.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mineCommentsSSB.append(replyText).append(replyPeopleName).append(replyOthersComments);

            // Forced visible here because the branch above may have hidden this view on an earlier
            // bind.
            holder.tvHotCommentsItemMineComments.setVisibility(View.VISIBLE);
            holder.tvHotCommentsItemMineComments.setText(mineCommentsSSB);


            /**
             * 其他人的评论的操作
             * */
            SpannableStringBuilder othersCommentsSSB = new SpannableStringBuilder("");
            // The second block pairs the same name span with the replied-to content. For example,
            // name "A" and reply content "yo" show as "A：yo".
            SpannableString othersComments = new SpannableString("：" + mCommentsDataBeanMap.get(position).getReplyContent());
            othersComments.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.editTextHintColor)),
                    0, othersComments.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            othersCommentsSSB.append(replyPeopleName).append(othersComments);
            holder.tvHotCommentsItemOthersComments.setText(othersCommentsSSB);
        }


        /**
         * 小主人的评论图片
         * */
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getImg())) {
            // The non-empty check is on getImg(), but the loop runs over getImgs(), with one
            // inflated child image view per URL. removeAllViews comes first so that rebinding does
            // not append to the images of the previous item.
            holder.llHotCommentsItemMineCommentsLayout.setVisibility(View.VISIBLE);
            holder.llHotCommentsItemMineCommentsLayout.removeAllViews();
            for (int i = 0; i < mCommentsDataBeanMap.get(position).getImgs().size(); i++) {
                View childView = View.inflate(mContext, R.layout.only_img_child_view, null);
                ImageView iv = (ImageView) childView.findViewById(R.id.only_img_child_view_iv);
                LoadImageUtils.glideLoadNetWorkImage(mContext, iv, mCommentsDataBeanMap.get(position).getImgs().get(i), R.drawable.place_holder_figure);
                // The loop index is copied into a final local so each click handler passes the
                // index of its own image, along with the full list, for preview.
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.erro("查看小主人评论的图片大图");
                        mHotCommentsAdapterOnClickListenterInterfaces.clickImgWithToSeeBigPictureOperation(mCommentsDataBeanMap.get(position).getImgs(), finalI);
                    }
                });
                holder.llHotCommentsItemMineCommentsLayout.addView(childView);
            }
        } else {
            holder.llHotCommentsItemMineCommentsLayout.setVisibility(View.GONE);
        }


        /**
         * 其他评论人的评论的图片
         * */
        if (CommonUtil.notEmpty(mCommentsDataBeanMap.get(position).getReplyImg())) {
            // Mirrors the block above for the replied-to comment's images, reading getReplyImg for
            // the check and getReplyImgs for the URLs.
            holder.llHotCommentsItemOthersCommentsImgLayout.setVisibility(View.VISIBLE);
            holder.llHotCommentsItemOthersCommentsImgLayout.removeAllViews();
            for (int i = 0; i < mCommentsDataBeanMap.get(position).getReplyImgs().size(); i++) {
                View childView = View.inflate(mContext, R.layout.only_img_child_view, null);
                ImageView iv = (ImageView) childView.findViewById(R.id.only_img_child_view_iv);
                LoadImageUtils.glideLoadNetWorkImage(mContext, iv, mCommentsDataBeanMap.get(position).getReplyImgs().get(i), R.drawable.place_holder_figure);
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.erro("查看其它人评论的图片大图");
                        mHotCommentsAdapterOnClickListenterInterfaces.clickImgWithToSeeBigPictureOperation(mCommentsDataBeanMap.get(position).getReplyImgs(), finalI);
                    }
                });
                holder.llHotCommentsItemOthersCommentsImgLayout.addView(childView);
            }
        } else {
            holder.llHotCommentsItemOthersCommentsImgLayout.setVisibility(View.GONE);
        }


        /**
         * 回复小主人
         * */
        holder.llHotCommentsItemReplyMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.erro("回复小主人");
                // Replying to the item itself sends its own child id, discuss id and name. Nothing
                // happens when the login check returns false.
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    mHotCommentsAdapterOnClickListenterInterfaces.clickReplyMasterOperation(
                            setReplyValuesMethod(mCommentsDataBeanMap.get(position).getContentId(), mCommentsDataBeanMap.get(position).getChildId(), mCommentsDataBeanMap.get(position).getDiscussId(), mCommentsDataBeanMap.get(position).getName()));
                }
            }
        });


        /**
         * 回复其他人
         * */
        holder.llHotCommentsItemOthersCommentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.erro("回复其他人");
                // Tapping the quoted block reuses the same callback, but sends the reply child id,
                // reply discuss id and reply name, so the new reply targets the quoted comment.
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    mHotCommentsAdapterOnClickListenterInterfaces.clickReplyMasterOperation(
                            setReplyValuesMethod(mCommentsDataBeanMap.get(position).getContentId(), mCommentsDataBeanMap.get(position).getReplyChildId(), mCommentsDataBeanMap.get(position).getReplyDiscussId(), mCommentsDataBeanMap.get(position).getReplyName()));
                }
            }
        });


        /**
         * 点赞
         * */
        holder.tvHotCommentsItemThumbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.erro("给此篇评论点赞！");
                // If the row is already liked, it only shows a toast. Otherwise it sends a
                // ThumbUpBean with the item's child and discuss ids plus type and position. The
                // displayed state does not change here; it changes only when setThumbUpState is
                // called.
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    ThumbUpBean thumbUpBean = new ThumbUpBean();
                    if (mCommentsDataBeanMap.get(position).isPraise()) {
                        ToastUtils.getInstance().daidaiToastStyleD(mContext, "不能重复赞噢╮(╯▽╰)╭");
                    } else {
                        thumbUpBean.setReplyChildId(mCommentsDataBeanMap.get(position).getChildId());
                        thumbUpBean.setReplyDiscussId(mCommentsDataBeanMap.get(position).getDiscussId());
                        mHotCommentsAdapterOnClickListenterInterfaces.clickThumbUpOperation(thumbUpBean, type, position);
                    }
                }
            }
        });
    }

    /**
     * 设置data进行传值
     */
    private CommentsMessageDataBean setReplyValuesMethod(int contentId, int childId, int discussId, String name) {
        // contentId is stored as a string, while the other ids stay ints. The adapter's type is
        // attached to every bean built here.
        CommentsMessageDataBean messageData = new CommentsMessageDataBean();
        messageData.setContentId(String.valueOf(contentId));
        messageData.setReplyChildId(childId);
        messageData.setReplyDiscussId(discussId);
        messageData.setReplyName(name);
        messageData.setType(type);
        return messageData;
    }

    /**
     * 标记为已点赞并将点赞数加一
     */
    public void setThumbUpState(int position) {
        // The count is stored as a string. It is parsed, incremented and written back, so "7"
        // becomes "8". A non-numeric count makes Integer.parseInt throw NumberFormatException
        // before notifyItemChanged runs.
        mCommentsDataBeanMap.get(position).setPraise(true);
        mCommentsDataBeanMap.get(position).setPraiseCount("" + (Integer.parseInt(mCommentsDataBeanMap.get(position).getPraiseCount()) + 1));
        // Rebinding this one row switches the icon and colour to the liked state and shows the new
        // count.
        notifyItemChanged(position);
    }


    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (CommonUtil.notEmpty(mCommentsDataBeanMap)) {
            return mCommentsDataBeanMap.size();
        }
        return 0;
    }
}
