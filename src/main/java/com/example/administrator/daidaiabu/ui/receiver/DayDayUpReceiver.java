/*
 * Handles callbacks from the Alibaba push SDK. Pass-through messages are read as growth-level
 * updates and shown as a toast when they are for the child id stored in preferences. A
 * notification clicked with no preset action is routed by its extra-map JSON. Comment and praise
 * pushes open ThirdActivity on a reply or praise tab, and other pushes open ShowActivity on an
 * article, video or exercise detail page. The remaining callbacks only log, and mContext is
 * written by two of them.
 */
package com.example.administrator.daidaiabu.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReceiveCommentPraiseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReceiveNotificationMapBean;
import com.example.administrator.daidaiabu.bean.robot.ReceiveGrowUpBean;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

/**
 * 描述	      阿里推送的接收者.
 */
public class DayDayUpReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    private static final String TAG = "DayDayUpReceiver";
    /**
     * Set to the latest context by onNotification and onNotificationOpened; no method in this
     * class reads it.
     */
    private Context mContext;


    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> map) {
        mContext = context;
        Log.e("MyMessageReceiver", "/onNotification/Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + map);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // The content is logged and then passed to showGrowUpLevel, which shows something only
        // when the content parses into a growth record for the current child.
        Log.e("MyMessageReceiver",
                "/onMessage/onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() +
                        ", content:" + cPushMessage.getContent());

        /**
         * 成长体系
         */
        showGrowUpLevel(context, cPushMessage.getContent());

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Only logs and stores the context; opening a page on click happens in
        // onNotificationClickedWithNoAction instead.
        Log.e("MyMessageReceiver", "/onNotificationOpened/onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        mContext = context;

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "/onNotificationClickedWithNoAction/onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        // This is a plain substring test on the raw JSON text, so "pushType" appearing anywhere in
        // it picks the comment/praise route. For example, {"pushType":"praise","contentType":"1"}
        // goes to enterPushMessage, while {"contentId":"12","contentType":"0"} goes to
        // enterPushContent.
        if (extraMap.contains("pushType")) {
            // 处理评论推送
            enterPushMessage(context, extraMap);

        } else {
            // 处理推送的内容推送
            enterPushContent(context, extraMap);
        }
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Notifications delivered while the app is in the foreground are only logged; nothing is
        // opened.
        Log.e("MyMessageReceiver", "/onNotificationReceivedInApp/onNotificationReceivedInApp" +
                ", title: " + title +
                ", summary: " + summary +
                ", extraMap:" + extraMap +
                ", openType:" + openType +
                ", openActivity:" + openActivity +
                ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Removal of a notification is only logged; no state is cleared.
        Log.e("MyMessageReceiver", "/onNotificationRemoved/onNotificationRemoved");
    }

    /**
     * 展示成长体系等级
     *
     * @param context
     * @param content
     */
    private void showGrowUpLevel(final Context context, String content) {
        ReceiveGrowUpBean receiveGrowUpBean = JsonHelperUtils.parseObject(content, ReceiveGrowUpBean.class);
        if (receiveGrowUpBean != null) {
            // The stored child id and the push's child id are compared as strings. With a stored
            // 42, a payload childId of 42 shows the toast, while 43 shows nothing.
            String childId = String.valueOf(SPUtils.getLong(context, AppConfig.VarChar.CHILD_ID_KEY));
            if (!TextUtils.isEmpty(childId) && childId.equals(String.valueOf(receiveGrowUpBean.getChildId()))) {
                String levelAfter_String = String.valueOf(receiveGrowUpBean.getLevelAfter());
                String levelBefore_String = String.valueOf(receiveGrowUpBean.getLevelBefore());
                String bonus = String.valueOf(receiveGrowUpBean.getBonus());

                // The arguments go in the order before level, after level, bonus, which is not the
                // order in which they were built above.
                ToastUtils
                        .getInstance()
                        .growUpToast(
                                context,
                                levelBefore_String,
                                levelAfter_String,
                                bonus
                        );
            }

        }
    }

    /**
     * 推送消息不同，跳转的页面不一样
     *
     * @param context
     * @param extraMap
     */
    private void enterPushMessage(Context context, String extraMap) {
        // The extra map is parsed as a comment/praise record; if parsing gives null, nothing
        // opens.
        ReceiveCommentPraiseBean receiveCommentPraiseBean = JsonHelperUtils.parseObject(extraMap, ReceiveCommentPraiseBean.class);

        if (receiveCommentPraiseBean != null) {
            String pushType = receiveCommentPraiseBean.getPushType();
            String contentType = receiveCommentPraiseBean.getContentType();

            // Without a push type or a content type there is no page or tab to select, so nothing opens.
            if (pushType == null || contentType == null) {
                return;
            }

            // Only "comment" and "praise" are handled, each with content types "0" to "2". Any
            // other value falls through without opening a page. Both branches pass the same
            // fragment name and use the content type as the tab index; only the title differs. For
            // example, praise with "2" opens the 赞我的 title on tab 2.
            switch (pushType) {
                case "comment":

                    switch (contentType) {
                        case "0":
                            enterComment(context, "ReplyToMineMessageAndPraiseMeFragment", "回复我的", 0);
                            break;
                        case "1":
                            enterComment(context, "ReplyToMineMessageAndPraiseMeFragment", "回复我的", 1);
                            break;
                        case "2":
                            enterComment(context, "ReplyToMineMessageAndPraiseMeFragment", "回复我的", 2);
                            break;
                    }
                    break;

                case "praise":
                    switch (contentType) {
                        case "0":
                            enterPraise(context, "ReplyToMineMessageAndPraiseMeFragment", "赞我的", 0);
                            break;
                        case "1":
                            enterPraise(context, "ReplyToMineMessageAndPraiseMeFragment", "赞我的", 1);
                            break;
                        case "2":
                            enterPraise(context, "ReplyToMineMessageAndPraiseMeFragment", "赞我的", 2);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 跳转到赞我的页面
     */
    private void enterPraise(Context context, String fragmentName, String title, int contentType) {
        // Delegates unchanged, so a praise page is built exactly like a comment page apart from
        // the title the caller passes.
        enterComment(context, fragmentName, title, contentType);
    }

    /**
     * 跳转到回复我的页面，contentType 为选中的标签位置
     */
    private void enterComment(Context context, String fragmentName, String title, int contentType) {
        // The fragment name, title and tab index travel in a Bundle under "FragmentInfo".
        // FLAG_ACTIVITY_NEW_TASK is added because the context comes from a receiver, not an
        // activity. The launch goes through ThirdActivity.startShowActivity rather than
        // context.startActivity.
        Intent intent = new Intent(context, ThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", fragmentName);
        bundle.putString("TitleName", title);
        bundle.putInt("tabPosition", contentType);
        intent.putExtra("FragmentInfo", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ThirdActivity.startShowActivity(context, intent);
    }

    /**
     * 跳转到内容详情的页面
     *
     * @param context
     * @param extraMap
     */
    private void enterPushContent(Context context, String extraMap) {
        ReceiveNotificationMapBean mapBean = JsonHelperUtils.parseObject(extraMap, ReceiveNotificationMapBean.class);
        if (mapBean != null) {
            int type;
            try {
                // Integer.parseInt also throws NumberFormatException for null, so a missing
                // content type ends here too, before any null check.
                type = Integer.parseInt(mapBean.getContentType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.erro("MyMessageReceiver: ", "/onNotificationOpened/后台推送传的id不是数字！");
                return;
            }
            String contentId = mapBean.getContentId(); // 推送内容id
            String contentType = mapBean.getContentType(); // 推送内容类型

            // A missing content id stops the method before any intent is built.
            if (contentId == null || contentType == null) {
                return;
            }

            // The content id itself is the link. It is passed on as the detail key for articles
            // and videos, or parsed as the activity id for exercises.
            String link = mapBean.getContentId();
            LogUtils.erro("MyMessageReceiver", "/link: " + link);
            // The intent and bundle are created up front and filled by whichever
            // enterDetailFragment overload the type selects. Type 0 is an article, 1 a video and 2
            // an exercise; any other number creates them but starts nothing.
            Intent intent = new Intent(context, ShowActivity.class);
            Bundle bundle = new Bundle();

            // 获取广告图对应的资源类型
            switch (type) {
                //文章
                case 0:
                    LogUtils.debug("DayDayUpReceiver", "/onBannerItemClick/link: " + link + ": 广告图对应的资源是文章资源");
                    enterDetailFragment(link, intent, bundle, "ArticleDetailFragment", context);
                    break;
                //视频
                case 1:
                    LogUtils.debug("DayDayUpReceiver", "/onBannerItemClick/link: " + link + ": 广告图对应的资源是视频资源");
                    enterDetailFragment(link, intent, bundle, "VideoDetailFragment", context);
                    break;
                //锻炼
                case 2:
                    LogUtils.debug("DayDayUpReceiver", "/onBannerItemClick/link: " + link + ": 广告图对应的资源是活动资源");
                    //进入活动运动的界面
                    enterDetailFragment(link, intent, bundle, context);
                    break;
            }
        } else {
            LogUtils.erro("发送的推送数据为null!");
        }
    }

    /**
     * Exercise route: the content id is stored as an int activity id, so it must be numeric.
     * Integer.parseInt throws for anything else, and nothing here catches it.
     */
    private void enterDetailFragment(String contentId, Intent intent, Bundle bundle, Context context) {
        bundle.putString("FragmentName", "ExerciseDetailPageFragment");//跳转到运动的详情页面
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, Integer.parseInt(contentId));
        intent.putExtra("FragmentInfo", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same bundle is both attached to the intent and assigned to the static
        // ShowActivity.mBundle before the launch.
        ShowActivity.mBundle = bundle;
        context.startActivity(intent);
    }

    /**
     * Article and video route: the fragment name comes from the caller and the link is stored as a
     * string under LINK_DETAIL_KEY.
     */
    private void enterDetailFragment(String link, Intent intent, Bundle bundle, String articleDetailFragment, Context context) {
        bundle.putString("FragmentName", articleDetailFragment);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, link);
        intent.putExtra("FragmentInfo", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShowActivity.mBundle = bundle;
        context.startActivity(intent);
    }
}
