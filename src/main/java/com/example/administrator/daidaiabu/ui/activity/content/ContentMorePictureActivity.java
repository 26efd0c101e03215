/*
 * Shows a two-column grid of pictures for the category and tag passed in the launching intent, and
 * pages through them with pull-to-refresh and load-more. Each page is fetched through
 * RequestContentPicturesHttp, and its string reply comes back to handleResult. The reply is parsed
 * into resultList, copied as URL strings into imgList and redrawn by the adapter, and tapping a
 * picture opens the preview with imgList and the tapped index. While the screen is started it also
 * listens on EventBus for chat events. A chat request shows a confirm dialog with a 15-second
 * auto-decline timer, and each answer goes to the sender as an EMMessage and to the server as a
 * status code through the injected presenter.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentMorePictureAdapter;
import com.example.administrator.daidaiabu.bean.activity.content.ContentPicturesBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.dagger.component.activity.content.DaggerContentMorePictureActivityConponent;
import com.example.administrator.daidaiabu.dagger.module.activity.content.ContentMorePictureActivityModule;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ClickRecyclerViewItemListener;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestContentPicturesHttp;
import com.example.administrator.daidaiabu.presenter.activity.content.ContentMorePictureActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentMorePictureActivity extends BaseActivity implements IResultHandler, ClickRecyclerViewItemListener
   , OnRefreshListener, OnLoadmoreListener {

    private ImageView layout_white_title_bar_back_iv;
    private TextView layout_white_title_bar_title_tv;
    private RecyclerView activity_more_pictrue_rcv;
    private ContentMorePictureAdapter mContentMorePictureAdapter;
    /**
     * Page name reported to Umeng on page start in onResume and page end in onPause.
     */
    private String PAGE_NAME = "更多图片";
    private int categoryId;
    /**
     * Overwritten in onCreate from the intent extras; getInt gives 0 and getString gives null when
     * a key is absent.
     */
    private int tagId = 0;
    private String tagName = null;
    private SmartRefreshLayout mSrlMorePictureLayout;
    private ImageView fragment_content_backtoyop_iv;
    /**
     * Created with this activity as its IResultHandler, so every reply to get() arrives in
     * handleResult.
     */
    private RequestContentPicturesHttp mRequestContentPicturesHttp = new RequestContentPicturesHttp(this);
    /**
     * The adapter reads this list. A refresh clears and refills it, and a load-more merges the new
     * page into it.
     */
    private List<ContentPicturesBean.ResultBean.ResultListBean> resultList = new ArrayList<>();
    /**
     * Picture URLs in the same order as resultList, rebuilt after each good reply, so an adapter
     * position indexes it directly.
     */
    private List<String> imgList = new ArrayList<>();
    // 相关接口 P的引入
    @Inject
    public ContentMorePictureActivityPresenter mContentMorePictureActivityPresenter;
    private static final String TAG = "ContentMorePictureActiv";

    // 单聊处理
    private SureToChatDialog mSureToChatDialog;
    // 消息发送者 id 以及消息内容
    private String mChatFrom;
    /**
     * mChatFrom is overwritten by every chat event and set to "" after a leave or denied message.
     * sendChatStatus sends nothing while it is empty.
     */
    private String mChatMessage;
    // 处理异常的 handler, runnable
    private Handler mContentMorePictureHandler;
    /**
     * Holds the pending auto-decline task so a later request or an end-chat event can cancel it.
     */
    private Runnable mNotHandleRunnable;
    // 是否接受聊天
    private boolean mIsAcceptChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_pictrue);
        setColor(R.color.white, false);

        // Starting false lets the first chat request show the dialog rather than dismiss it.
        mIsAcceptChat = false;
        // Created in onCreate on the main thread, so delayed runnables run on the UI thread and
        // may touch the dialog.
        mContentMorePictureHandler = new Handler();
        // 注入依赖关系
        DaggerContentMorePictureActivityConponent
           .builder()
           .contentMorePictureActivityModule(new ContentMorePictureActivityModule(this))
           .build()
           .inject(this);
        //初始化操作
        initView();
        // 设置点击事件
        initListener();
        //获取传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // launched with extras.
        categoryId = bundle.getInt("categoryId");
        tagId = bundle.getInt("tagId");
        tagName = bundle.getString("tagName");
        //设置标题为更多
        layout_white_title_bar_title_tv.setText("更多");
        //请求数据
        mRequestContentPicturesHttp.setCategoryId(categoryId).setTagId(tagId).setTagName(tagName).refresh();
        // refresh() is called before get(), so isRefresh() is true when the reply arrives and the
        // first page replaces the list rather than being merged into it.
        mRequestContentPicturesHttp.get(true);
        // The adapter shares the resultList reference, so later in-place clear/addAll calls are
        // visible to it after notifyDataSetChanged.
        mContentMorePictureAdapter = new ContentMorePictureAdapter(this, resultList,
           this);
        //设置适配器
        activity_more_pictrue_rcv.setAdapter(mContentMorePictureAdapter);
        //给返回按钮设置监听事件
        layout_white_title_bar_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册在本界面接收消息
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending auto-decline task so it cannot send messages or touch the dialog after
        // the activity is gone.
        mContentMorePictureHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the dialog and handler can be used directly. Sender and
     * message are stored before dispatch because the dialog listeners read them later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null) {
            // 数据
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            String tag = chatEvent.getRequestChatStr();
            // The event's request string must not be null here, because a switch on a null String
            // throws NullPointerException.
            switch (tag) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    // An end-chat event arriving before any dialog exists does nothing. Otherwise
                    // it closes the dialog and cancels the auto-decline timer.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mContentMorePictureHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * The dialog and its listeners are built once; every request, the first one too, shows it.
     */
    private void showReceiveDialogChat() {
        // The listeners read mChatFrom and mChatMessage when tapped, not when built, so a dialog
        // created once still answers the latest sender.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 监听器设置
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // Status "0" is sent before anything else. sendAcceptMessage does not clear
                    // mChatFrom, so the sender id is still there for FIND_CHAT_CHILD_ID and the
                    // bundle.
                    sendChatStatus("0");
                    // 点击了同意
                    mIsAcceptChat = true;
                    // 获取其相应文字信息
                    String acceptChatStr = " ";
                    // 发送给 TA
                    sendAcceptMessage(acceptChatStr);
                    // 传值
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    // 跳转至主界面，并且带参跳入聊天界面，发起自己的消息
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);

                    // MainActivity receives the sender and message inside a nested bundle under
                    // the extra key "bundle".
                    Intent intent = new Intent(ContentMorePictureActivity.this, MainActivity.class);
                    intent.putExtra("bundle", bundle);
                    startAct(ContentMorePictureActivity.this, intent);
                }

                @Override
                public void onCancel() {
                    // 拒绝聊天
                    sendChatStatus("2");
                    // 点击了取消
                    mIsAcceptChat = false;
                    // 先获取拒绝详细内容信息
                    String deniedChatStr = " ";
                    // 发送给 TA
                    sendDeniedMessage(deniedChatStr);
                }
            });
        }
            // 是否接受、拒绝聊天
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();
                // 同时开始倒计时，满足 延时几秒后就自动拒绝
                // 定义 runnable
                mContentMorePictureHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked at run time because the user may have accepted during the
                        // 15-second wait.
                        if (mIsAcceptChat) {
                            return;
                        }
                        // 告知对方，此时系统自动关闭这次聊天
                        String notHandleChat = " ";
                        // 发送给 TA 拒绝离开了（要在 sendLeaveMessage 清空 mChatFrom 之前）
                        sendChatStatus("3");
                        // 发送给 TA
                        sendLeaveMessage(notHandleChat);
                        // 消失弹窗
                        mSureToChatDialog.dismiss();
                    }
                };
                // 延时 15秒
                mContentMorePictureHandler.postDelayed(mNotHandleRunnable, 15000);
            } else {
                mSureToChatDialog.dismiss();
            }
    }

    /**
     * Sends a text to mChatFrom tagged with the end-chat request string, then clears mChatFrom so
     * the auto-decline answer is sent at most once per request.
     */
    private void sendLeaveMessage(String notHandleChat) {
        // 获取一个 EMMessage 对象
        EMMessage message = EMMessage.createTxtSendMessage(notHandleChat, mChatFrom);
        // 设置拓展属性，表示了不同的 具体的情形
        message.setAttribute("requestChatStr", "ddup_结束聊天");
        // 发送即可
        EMClient.getInstance().chatManager().sendMessage(message);
        // 不要重复发送，仅仅用于处理一次即可
        mChatFrom = "";
    }

    /**
     * Unlike the leave and denied senders, this one keeps mChatFrom, because the accept path still
     * passes it to MainActivity.
     */
    private void sendAcceptMessage(String acceptChatStr) {
        // 获取一个 EMMessage 对象
        EMMessage message = EMMessage.createTxtSendMessage(acceptChatStr, mChatFrom);
        // 设置拓展属性，表示了不同的 具体的情形
        message.setAttribute("requestChatStr", "ddup_同意开始聊天");
        // 发送即可
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void sendDeniedMessage(String deniedChatStr) {
        //获取一个EMMessage对象
        EMMessage message = EMMessage.createTxtSendMessage(deniedChatStr, mChatFrom);
        // 设置拓展属性，表示了不同的 具体的情形
        message.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        // 发送即可
        EMClient.getInstance().chatManager().sendMessage(message);
        // 不要重复发送，仅仅用于处理一次即可
        mChatFrom = "";
    }

    private void sendChatStatus(String chatStatus) {
        // The stored child id is a long turned into a string. It is used both as sender and as
        // child id, while the receiver is the chat partner.
        String senderId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String receiverId = mChatFrom;
        String childId = senderId;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        String accept = chatStatus;
        // Returns without a server call when the partner id is null or empty, for example after it
        // was cleared by a leave or denied message.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        // 调用服务器接口
        mContentMorePictureActivityPresenter.sendChatStatus(childId, token, accept, senderId, receiverId);
    }
    // 服务器存储相关情况

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // A toast is shown only when the device is offline; other failures are only logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    //初始化监听事件
    private void initListener() {
        // This activity serves as both the refresh and the load-more listener, so pulls reach
        // onRefresh and onLoadmore below.
        mSrlMorePictureLayout.setOnRefreshListener(this);
        mSrlMorePictureLayout.setOnLoadmoreListener(this);
    }

    //初始化布局控件
    private void initView() {
        //设置控件的id
        layout_white_title_bar_back_iv = findViewById(R.id.layout_white_title_bar_back_iv);
        layout_white_title_bar_title_tv = findViewById(R.id.layout_white_title_bar_title_tv);
        activity_more_pictrue_rcv = findViewById(R.id.activity_more_picture_rcv);
        mSrlMorePictureLayout = findViewById(R.id.srl_more_picture_refresh_layout);
        fragment_content_backtoyop_iv = findViewById(R.id.fragment_content_backtoyop_iv);
        //设置两列网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(ContentMorePictureActivity.this, 2);
        activity_more_pictrue_rcv.setLayoutManager(layoutManager);
        // 初始化 Decoration
        // 对于 item 之间的间隔，进行了处理
        activity_more_pictrue_rcv.addItemDecoration(new SpacesItemDecoration(2,
           getResources().getDimensionPixelSize(R.dimen.space_size_10),
           true));
        // 滑动事件监听
        activity_more_pictrue_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scroll steps larger than 10 px change the button. For example dy = 15 shows
                // it, dy = -15 hides it, and dy = 5 leaves it as it is.
                if (dy > 10) {
                    fragment_content_backtoyop_iv.setVisibility(View.VISIBLE);
                } else if (dy < -10) {
                    fragment_content_backtoyop_iv.setVisibility(View.GONE);
                }
            }
        });
        // 设置点击事件，返回顶部
        fragment_content_backtoyop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first picture with animation.
                activity_more_pictrue_rcv.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void handleStart(int request) {

    }

    //请求成功之后调用此方法
    @Override
    public void handleResult(String result, int request) {
        // Only request code 261 is handled; replies for other codes are ignored.
        if (request == 261) {
            //规范输出
            LogUtils.erro("请求的发车图片数据：" + result);
            //处理请求过来的数据
            toDealWithContentPicturesData(result);
        }
    }

    /**
     * 处理请求到的Content数据
     */
    private void toDealWithContentPicturesData(String result) {
        //解析数据
        ContentPicturesBean mContentPicturesBean = JsonHelperUtils.parseObject(result, ContentPicturesBean.class);
        // A reply that does not parse into a bean is dropped without feedback, and the list stays
        // as it was.
        if (CommonUtil.notEmpty(mContentPicturesBean)) {
            if (mContentPicturesBean.ok()) {
                List<ContentPicturesBean.ResultBean.ResultListBean> list = mContentPicturesBean.getResult().getResultList();
                //判断是否刷新
                if (mRequestContentPicturesHttp.isRefresh()) {
                    //清除之前的数据
                    resultList.clear();
                    //设置数据
                    resultList.addAll(list);
                } else {
                    //判断是否空数据
                    if (CommonUtil.notEmpty(list)) {
                        //合并列表
                        resultList = CommonUtil.mergeList(resultList, list);
                    } else {
                        // An empty load-more page leaves the list unchanged and only shows a
                        // toast.
                        ToastUtils.getInstance().daidaiToastStyleD(this, "松手啊~人家下面没有啦（//▽//）");
                    }
                }
                //设置之前清空数据
                imgList.clear();
                for (int i = 0; i < resultList.size(); i++) {
                    imgList.add(resultList.get(i).getPicUrl());
                }
                mContentMorePictureAdapter.notifyDataSetChanged();
            } else {
                //如果数据请求失败
                LogUtils.erro(mContentPicturesBean.getDes());
            }
        }

    }

    @Override
    public void handleFinish(int request) {

    }

    @Override
    public void handleError(int request) {

    }

    @Override
    public void clickRecyclerViewItemMethod(int positon) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(ContentMorePictureActivity.this, BigPicturePreviewActivity.class);
        //设置参数
        bundle.putStringArrayList("imageListData", (ArrayList<String>) imgList);
        bundle.putInt("imgSubscript", positon);
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRequestContentPicturesHttp.setCategoryId(categoryId).setTagId(tagId).setTagName(tagName).refresh();
        mRequestContentPicturesHttp.get(true);
        // The refresh header closes after 1500 ms whether or not the reply has arrived.
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With fewer than 10 items loaded, no next page is assumed. For example, 7 items close the
        // footer without a request.
        if (resultList.size() < 10) {
            refreshLayout.finishLoadmore(1500);
            return;
        }
        // loadMore() before get() makes isRefresh() false, so the reply is merged rather than
        // replacing the list.
        mRequestContentPicturesHttp.setCategoryId(categoryId).setTagId(tagId).setTagName(tagName).loadMore();
        mRequestContentPicturesHttp.get(true);
        refreshLayout.finishLoadmore(1500);
    }
}
