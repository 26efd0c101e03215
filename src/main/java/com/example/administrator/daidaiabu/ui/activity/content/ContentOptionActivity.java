/*
 * Hosts one content category screen: a list whose two header rows hold a grid of module tags and a
 * grid of pictures, followed by paged content items, with a drop-down panel of category tags
 * reached from the title bar. The category, page name, page type and any preselected tag come from
 * the launching Intent, and the presenter is asked for tags, pictures and content. The presenter
 * calls back into the public setters, which fill lists shared with the adapters. Pull-to-refresh,
 * load-more and tag taps re-request data using the current tagId and tagName. Chat requests
 * arriving on EventBus open a confirm dialog; the answer, or a 15 second timeout, is reported to
 * the server and to the other user through Hyphenate messages.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentAllOptionViewAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentItemAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.StartContentOptionAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.StartContentPictureAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.WrapAdapter;
import com.example.administrator.daidaiabu.bean.activity.content.ContentPicturesBean;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.bean.activity.content.ContentTagCategoryBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.content.ContentOptionActiivtyPresenterImp;
import com.example.administrator.daidaiabu.presenter.activity.content.ContentOptionActiivtyPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.StringUtils;
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：带带时空界面
 */
public class ContentOptionActivity extends BaseActivity implements View.OnClickListener, StartContentOptionAdapter.ClickTagsListener, OnRefreshListener,
OnLoadmoreListener {

    /**
     * 带带时空全局TAG
     */
    private static final String TAG = "ContentOptionActivity";
    /**
     * 界面中上方标题栏
     */
    private RelativeLayout layout_white_title_bar_rl;
    /**
     * 界面中返回按钮
     */
    private ImageView layout_white_title_bar_back_iv;
    /**
     * 界面中返回按钮到栏目选择
     */
    private TextView layout_white_title_bar_right_tv;
    /**
     * 界面中上方标题标签
     */
    private TextView layout_white_title_bar_title_tv;
    /**
     * 总内容列表
     */
    private RecyclerView activity_content_option_rcv;
    /**
     * 内容所有栏目选择
     */
    private LinearLayout activity_content_option_optionview_ll;
    /**
     * 返回顶部按钮
     */
    private ImageView fragment_content_backtoyop_iv;
    /**
     * SmartRefreshLayout刷新组件
     */
    private SmartRefreshLayout mSrlContentRefreshLayout;
    /**
     * 内容所有栏目要替换的View:点击全部之后显示
     */
    private View allOptionView;
    /**
     * allOptionView里面的流布局
     */
    private TagFlowLayout layout_alloption_tfl;
    /**
     * 白色阴影呈现
     */
    private View activity_content_option_shadow_view;
    /**
     * 判断栏目选择是否处于关闭状态
     */
    private boolean notAlreadyAllOption;
    /**
     * 头部模块标签列表
     */
    private RecyclerView layout_head_content_option_rcv;
    /**
     * 界面中加入的图片总View
     */
    private RelativeLayout layout_add_content_picture_layout;
    /**
     *  界面中加入的图片列表
     */
    private RecyclerView layout_add_content_picture_rcv;
    /**
     * 界面中更多图片
     */
    private TextView layout_add_content_picture_morepic_tv;
    /**
     * 界面中换一拨图片
     */
    private TextView layout_add_content_picture_other_tv;
    /**
     * 图片布局下方的内容区域
     */
    private FrameLayout layout_add_content_picture_pianke_fl;
    /**
     *标签布局适配器
     */
    private StartContentOptionAdapter mStartContentOptionAdapter;
    /**
     * 网络内容：图片布局适配器
     */
    private StartContentPictureAdapter mStartContentPictureAdapter;
    /**
     * 网络内容：标签列表和分页内容适配器适配器
     */
    private ContentItemAdapter mContentItemAdapter;
    /**
     * 网络内容：标签列表和分页内容适配器外壳
     */
    private WrapAdapter<ContentItemAdapter> mWrapAdapter;
    /**
     * contentOptionActiivtyPresenter的Presenter实现类
     */
    private ContentOptionActiivtyPresenter mContentOptionActiivtyPresenter;
    /**
     * tagId
     */
    private int tagId  = 0;
    /**
     * tagName
     */
    private String tagName = null;
    /**
     * tagPosition
     */
    private int tagPosition = 0;
    /**
     * 分类标签
     */
    private List<ContentTagCategoryBean.ResultBean.CategoryTagsBean> categoryTags = new ArrayList<>();
    /**
     * 模块标签
     */
    private List<ContentTagCategoryBean.ResultBean.ModuleTagsBean> moduleTags = new ArrayList<>();
    /**
     * 图片数量
     */
    private int pictureSize;
    /**
     * categoryId
     */
    private int categoryId;
    /**
     * 页面类型
     */
    private int pageType;
    /**
     * pageName
     */
    private String pageName;
    /**
     * 全部栏目流布局适配器
     */
    private ContentAllOptionViewAdapter mContentAllOptionViewAdapter;
    /**
     * 带带资源列表数据源
     */
    private List<ContentResourcesBean.ResultBean> mbesultBeanList = new ArrayList<>();
    /**
     * 是否已接受聊天
     */
    private boolean mIsAcceptChat;
    /**
     * 接受聊天确认对话框
     */
    private SureToChatDialog mSureToChatDialog;
    /**
     * 用户发送给机器人的消息
     */
    private String mChatMessage;
    /**
     * 用户发送给机器人的账号
     */
    private String mChatFrom;
    /**
     * 本界面的Handler
     */
    private Handler mContentOptionHandler;

    /**
     * 未及时处理聊天请求时执行的任务
     */
    private Runnable mNotHandleRunnable;

    /*-------------------------------------友盟统计------------------------*/
    /**
     * 用友盟可以埋点的页面，不然不能统计
     */
    private String PAGE_NAME = "时空洞板块页";

    /**
     * 点击全部--资讯
     */
    private String CONTENT_ZIXUN_ALL = "zxqb";
    /**
     * 点击全部--段子
     */
    private String CONTENT_DUANZI_ALL = "dzqb";
    /**
     * 点击全部--表情包
     */
    private String CONTENT_BIAOQINGBAO_ALL = "bqbqb";
    /**
     * 点击全部--资源
     */
    private String CONTENT_ZHIYUAN_ALL = "zyqb";
    /**
     * 点击全部--绅士
     */
    private String CONTENT_SHENSHI_ALL = "ssqb";
    /**
     * 点击全部--正片
     */
    private String CONTENT_ZHENGPIAN_ALL = "zpqb";
    /**
     * 点击全部--小视频
     */
    private String CONTENT_XIAOSHIPIN_ALL = "xspqb";
    /**
     * 点击全部--周边
     */
    private String CONTENT_ZHOUBIAN_ALL = "zbqb";
    /**
     * 点击全部--壁纸
     */
    private String CONTENT_BIZHI_ALL = "bzqb";

    /**
     * 点击开眼更多--资讯
     */
    private String CONTENT_ZIXUN_KAIYAN_MORE = "zxkygd";
    /**
     * 点击开眼更多--段子
     */
    private String CONTENT_DUANZI_KAIYAN_MORE = "dzkygd";
    /**
     * 点击开眼更多--表情包
     */
    private String CONTENT_BIAOQINGBAO_KAIYAN_MORE = "bqbkygd";
    /**
     * 点击开眼更多--资源
     */
    private String CONTENT_ZHIYUAN_KAIYAN_MORE = "zykygd";
    /**
     * 点击开眼更多--绅士
     */
    private String CONTENT_SHENSHI_KAIYAN_MORE = "sskygd";
    /**
     * 点击开眼更多--正片
     */
    private String CONTENT_ZHENGPIAN_KAIYAN_MORE = "zpkygd";
    /**
     * 点击开眼更多--小视频
     */
    private String CONTENT_XIAOSHIPIN_KAIYAN_MORE = "xspkygd";
    /**
     * 点击开眼更多--周边
     */
    private String CONTENT_ZHOUBIAN_KAIYAN_MORE = "zbkygd";
    /**
     * 点击开眼更多--壁纸
     */
    private String CONTENT_BIZHI_KAIYAN_MORE = "bzkygd";

    /**
     * 点击开眼换一波--资讯
     */
    private String CONTENT_ZIXUN_KAIYAN_HUANYIBO = "zxkyhyb";
    /**
     * 点击开眼换一波--段子
     */
    private String CONTENT_DUANZI_KAIYAN_HUANYIBO = "dzkyhyb";
    /**
     * 点击开眼换一波--表情包
     */
    private String CONTENT_BIAOQINGBAO_KAIYAN_HUANYIBO = "bqbkyhyb";
    /**
     * 点击开眼换一波--资源
     */
    private String CONTENT_ZHIYUAN_KAIYAN_HUANYIBO = "zykyhyb";
    /**
     * 点击开眼换一波--绅士
     */
    private String CONTENT_SHENSHI_KAIYAN_HUANYIBO = "sskyhyb";
    /**
     * 点击开眼换一波--正片
     */
    private String CONTENT_ZHENGPIAN_KAIYAN_HUANYIBO = "zpkyhyb";
    /**
     * 点击开眼换一波--壁纸
     */
    private String CONTENT_BIZHI_KAIYAN_HUANYIBO = "bzkyhyb";
    /**
     * 点击开眼换一波--小视频
     */
    private String CONTENT_XIAOSHIPIN_KAIYAN_HUANYIBO = "xspkyhyb";
    /**
     * 点击开眼换一波--周边
     */
    private String CONTENT_ZHOUBIAN_KAIYAN_HUANYIBO = "zbkyhyb";
    /*-------------------------------------友盟统计------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every extra is read from getExtras(), so the launching Intent is expected to carry a
        // bundle with contentOption, categoryId, pageType, tagId, tagName and tagPosition.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_option);
        setColor(R.color.white,false);
        mIsAcceptChat = false;
        mContentOptionHandler = new Handler();
        pageName = getIntent().getExtras().getString("contentOption");
        categoryId = getIntent().getExtras().getInt("categoryId");
        pageType = getIntent().getExtras().getInt("pageType");
        tagId = getIntent().getExtras().getInt("tagId");
        tagName = getIntent().getExtras().getString("tagName");
        tagPosition = getIntent().getExtras().getInt("tagPosition");

        //初始化presenter实现类
        if(!CommonUtil.notEmpty(mContentOptionActiivtyPresenter)){
            // The presenter is built only when CommonUtil.notEmpty reports no existing instance,
            // and it receives categoryId, so the extras must be read first.
            mContentOptionActiivtyPresenter = new ContentOptionActiivtyPresenterImp(this,categoryId);
        }
        //绑定控件
        bindViews();
        //初始化界面内容并请求数据
        loginOperationMethod();
        //系统各大控件的点击事件
        setOnclickListenerMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //用友盟进行统计
        MobclickAgent.onPageStart(PAGE_NAME);  //统计页面
        // onPageStart here is paired with onPageEnd in onPause under the same PAGE_NAME, so the
        // page's visible time is counted once for each resume/pause cycle.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //用友盟进行统计
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    //系统各大控件的点击事件
    private void setOnclickListenerMethod() {
        // This must run after loginOperationMethod: the two picture buttons are bound only inside
        // addPictureView, which runs during that method, and would still be null before it.
        layout_white_title_bar_back_iv.setOnClickListener(this);
        layout_white_title_bar_right_tv.setOnClickListener(this);
        layout_add_content_picture_morepic_tv.setOnClickListener(this);
        layout_add_content_picture_other_tv.setOnClickListener(this);
        activity_content_option_shadow_view.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means onChatEvent is delivered only
        // while the screen is started; requests that arrive while it is stopped never reach this
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the pending 15 second timeout runnable, so it cannot send a leave message or
        // touch the dialog after the activity is gone.
        mContentOptionHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 接收聊天事件，在主线程中执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        // The message and sender are stored before branching, so the dialog's buttons and the
        // timeout later act on the most recent request's sender.
        if(event != null) {
            mChatMessage = event.getMessage();
            mChatFrom = event.getFrom();
            String requestChatStr = event.getRequestChatStr();
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    // An end-chat event can dismiss the dialog and cancel the timeout only once
                    // the dialog exists; before any request it is just ignored.
                    if(this.mSureToChatDialog != null){
                        this.mSureToChatDialog.dismiss();
                        mContentOptionHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG,"/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * 开始创建机器人本次聊天对话框
     */
    private void showReceiveDialogChat() {
        // The dialog and its button listener are created once and shown for every request.
        if(this.mSureToChatDialog == null) {
            // The listener reads the fields mChatFrom and mChatMessage when a button is pressed,
            // not when the dialog is created, so the one dialog instance can be reused for each
            // new sender.
            this.mSureToChatDialog = new SureToChatDialog(this,false);
            this.mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // Status 0 is reported first, while mChatFrom still holds the sender;
                    // sendChatStatus returns without a request if mChatFrom is empty.
                    sendChatStatus("0");
                    mIsAcceptChat = true;
                    String content = " ";
                    sendAcceptMessage(content);
                    // sendAcceptMessage does not clear mChatFrom, so the sender id is still
                    // available here for the global chat id and for the bundle that MainActivity
                    // receives.
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage",mChatMessage);
                    bundle.putString("chatFrom",mChatFrom);
                    Intent enterMain = new Intent(ContentOptionActivity.this, MainActivity.class);
                    enterMain.putExtra("bundle", bundle);
                    startAct(ContentOptionActivity.this, enterMain);
                }
                @Override
                public void onCancel() {
                    // The status must go out before sendDeniedMessage, because that method sets
                    // mChatFrom to "" and a later sendChatStatus call would return early.
                    sendChatStatus("2");
                    mIsAcceptChat = false;
                    mContentOptionHandler.removeCallbacks(mNotHandleRunnable);
                    String content = " ";
                    sendDeniedMessage(content);
                }
            });
        }
            // Once a request has been accepted, mIsAcceptChat stays true (only onCancel resets
            // it), so later requests just dismiss the dialog without showing it or arming a
            // timeout.
            if(!mIsAcceptChat){
                this.mSureToChatDialog.show();
                //15秒内未处理则自动忽略本次聊天请求
                mContentOptionHandler.removeCallbacks(mNotHandleRunnable);
                // A fresh runnable replaces the old one after the old one is removed, so only the
                // latest request's timeout is pending at any time.
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked again when the delay expires: if the user accepted
                        // during the 15 seconds, the runnable does nothing.
                        if(!mIsAcceptChat) {
                            String content = " ";
                            //自动忽略本次对话请求（要在sendLeaveMessage清空mChatFrom之前上报）
                            sendChatStatus("3");
                            sendLeaveMessage(content);
                            mSureToChatDialog.dismiss();
                        }
                    }
                };
                // 15*1000 = 15000 ms, the delay before an unanswered request is treated as not
                // handled (status 3).
                mContentOptionHandler.postDelayed(mNotHandleRunnable,15*1000);
            }else{
                this.mSureToChatDialog.dismiss();
            }
    }

    /**
     * 结束聊天推送对方消息
     */
    private void sendLeaveMessage(String content) {
        // Builds a Hyphenate text message to the stored sender and tags it through the
        // requestChatStr attribute; the receiving side tells the three reply kinds apart by that
        // attribute.
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
        // Clearing the sender ends this conversation locally, and it makes any later
        // sendChatStatus call return without a request.
        mChatFrom = "";
    }

    /**
     * 接受聊天推送对方消息
     */
    private void sendAcceptMessage(String content) {
        // Sends the accept reply and leaves mChatFrom set, because onSure still needs the sender
        // id after this call.
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 不接受聊天推送对方消息
     */
    private void sendDeniedMessage(String content) {
        // Sends the decline reply and then clears mChatFrom, so status reports must be made before
        // this call.
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
        mChatFrom = "";
    }

    /**
     * 发送聊天状态，通知服务器进行存储
     * status聊天的状态 (0--同意  2--拒绝  3--没及时处理)
     */
    private void sendChatStatus(String status) {
        // The stored child id is read as a long and converted to a string; the same value is
        // passed both as childId and as childIdKey.
        String childId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String toChildId = mChatFrom;
        String childIdKey = childId;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // Without a sender, for example after a leave or decline message has cleared it, no status
        // is sent.
        if(TextUtils.isEmpty(mChatFrom))
            return;
        mContentOptionActiivtyPresenter.sendChatStatus(childId,token,status,childIdKey,toChildId);
    }

    //保存用户聊天状态成功
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean){
        // Success is only logged; no part of the screen depends on the saved chat status.
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: "+saveUserChatStatusBean);
    }

    //保存用户聊天状态失败
    public void onSaveUserChatStatusFailed(String message){
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: "+message);
        // A failure is shown to the user only when APPUtils.isOnline reports no connection; other
        // failures are only logged.
        if (!APPUtils.isOnline(this)){
            ToastUtils.getInstance().daidaiToastStyleD(this,"网络连接失败");
            return;
        }
    }

    //保存用户聊天状态完毕，无论成功或失败
    public void onSaveUserChatStatusComplete(){
        // Called after either outcome; it only logs.
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    //------------------------------------------------绑定及初始化界面组件-------------------------------------------------------------------------------------
    /**
     * 绑定界面上的各种Views
     */
    private void bindViews() {
        // Only views in the activity layout are bound here; the header rows and the tag panel are
        // inflated separately in loginOperationMethod and its helpers.
        layout_white_title_bar_rl = findViewById(R.id.layout_white_title_bar_rl);
        layout_white_title_bar_back_iv = findViewById(R.id.layout_white_title_bar_back_iv);
        layout_white_title_bar_title_tv = findViewById(R.id.layout_white_title_bar_title_tv);
        layout_white_title_bar_right_tv = findViewById(R.id.layout_white_title_bar_right_tv);

        activity_content_option_rcv = findViewById(R.id.activity_content_option_rcv);
        activity_content_option_shadow_view = findViewById(R.id.activity_content_option_shadow_view);
        activity_content_option_optionview_ll = findViewById(R.id.activity_content_option_optionview_ll);

        mSrlContentRefreshLayout = findViewById(R.id.srl_content_refresh_layout);
        // Both listeners are this activity, so pull-down reaches onRefresh and pull-up reaches
        // onLoadmore.
        mSrlContentRefreshLayout.setOnRefreshListener(this);//刷新监听器
        mSrlContentRefreshLayout.setOnLoadmoreListener(this);//加载监听器

        fragment_content_backtoyop_iv = findViewById(R.id.fragment_content_backtoyop_iv);
        //设置RecyclerView管理器
        activity_content_option_rcv.setLayoutManager(new LinearLayoutManager(this));
        // A spacing decoration for a single-column list; the list is linear even though
        // WrapAdapter also prepares for grid spans.
        activity_content_option_rcv.addItemDecoration(new SpacesItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.space_size_1), true));
        //里面RecyclerView的监听
        activity_content_option_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The back-to-top button is shown only after roughly 1500 px of scrolling; for
                // example, position 4 with 400 px rows and top -50 gives 1650, so the button is
                // shown.
                int myDistance = getScollYDistance();
                if(myDistance>1500){
                    fragment_content_backtoyop_iv.setVisibility(View.VISIBLE);
                }else{
                    fragment_content_backtoyop_iv.setVisibility(View.GONE);
                }
            }
        });
        //fragment_content_backtoyop_iv返回顶部点击事件
        fragment_content_backtoyop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth-scrolls to adapter position 0, which is the first header row, not the
                // first content item.
                activity_content_option_rcv.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * 动态获取activity_content_option_rcv滚动的距离
     */
    public int getScollYDistance() {
        // Estimates the scroll offset by assuming every row above has the height of the first
        // visible one: position 3, height 400, top -100 gives 3*400 + 100 = 1300 px. Header rows
        // count as positions here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity_content_option_rcv.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * 初始化界面内容并请求数据
     */
    @SuppressLint("SetTextI18n")
    private void loginOperationMethod() {
        //1、设置标题
        layout_white_title_bar_title_tv.setText(pageName);
        //2、pageType为0时显示全部栏目选择
        if(pageType == 0){
            // The category panel is reachable only for pageType 0; for other page types the
            // right-hand title text keeps its layout visibility.
            layout_white_title_bar_right_tv.setVisibility(View.VISIBLE);
            //初始化栏目选择为关闭状态
            optionIfOpen();
            //设置文本
            if (CommonUtil.notEmpty(tagName)){
                // A preselected tag name replaces "全部" on the button, shortened by
                // StringUtils.interceptionString with a limit of 5 and a "…" suffix.
                layout_white_title_bar_right_tv.setText(StringUtils.interceptionString(tagName,5,"…"));
            }else{
                layout_white_title_bar_right_tv.setText("全部");
            }
        }
        //3、初始化allOptionView
        allOptionView = LayoutInflater.from(this).inflate(R.layout.layout_alloption,null);
        // The panel view is inflated once with no parent and is later added to or removed from the
        // container by optionIfOpen; its adapter shares categoryTags, which is still empty here.
        layout_alloption_tfl = allOptionView.findViewById(R.id.layout_alloption_tfl);
        mContentAllOptionViewAdapter = new ContentAllOptionViewAdapter(categoryTags,this);
        layout_alloption_tfl.setAdapter(mContentAllOptionViewAdapter);
        //4、首次加载分页内容界面
        mContentItemAdapter = new ContentItemAdapter(this,categoryId);
        //1) 初始化外壳adapter
        mWrapAdapter = new WrapAdapter<>(mContentItemAdapter);
        //2) 处理GridLayoutManager占据多列的问题
        mWrapAdapter.adjustSpanSize(activity_content_option_rcv);
        //3) 将其设置给RecyclerView
        activity_content_option_rcv.setAdapter(mWrapAdapter);
        //5、添加标签头部布局view和分页内容头部布局view
        addContentOptionView();
        // The tag grid header is added before the picture header, and both must exist before any
        // presenter callback can reach their views.
        addPictureView();
        //6、请求分类标签和模块标签数据
        mContentOptionActiivtyPresenter.requestContentClassificationData();
        //7、初次加载图片数据
        mContentOptionActiivtyPresenter.requestContentPicturesData(tagId,tagName,true);
        //8、加载分页内容数据
        mContentOptionActiivtyPresenter.requestContentVideoOrAricleData(tagId,tagName,true);
        //9、点击事件
        layout_alloption_tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // When a tap leaves no tag selected, the tapped tag is selected again and the
                // method returns without a request, so one category always stays selected.
                if(layout_alloption_tfl.getSelectedList().size() == 0){
                    Set<Integer> pos = new HashSet<Integer>();
                    pos.add(position);
                    mContentAllOptionViewAdapter.setSelectedList(pos);
                    return false;
                }
                // Position 0 holds the "全部" entry that setClassificationAdapter inserts first.
                // Choosing it clears the filter to tagId 0 and a null name, and it clears the
                // module-tag selection.
                if (categoryTags.get(position).getTagName().equals("全部")) {
                    tagId = 0;
                    tagName = null;
                    mStartContentOptionAdapter.cleanAllSelected();
                } else {
                    tagId = categoryTags.get(position).getId();
                    tagName = categoryTags.get(position).getTagName();
                }
                //图片请求
                mContentOptionActiivtyPresenter.requestContentPicturesData(tagId,tagName,true);
                //详情页请求
                mContentOptionActiivtyPresenter.requestContentVideoOrAricleData(tagId,tagName,true);
                //更新标题右侧文本并关闭栏目选择
                layout_white_title_bar_right_tv.setText(StringUtils.interceptionString(categoryTags.get(position).getTagName(),5,"…"));
                // Tapping a category closes the panel, which only works if the panel was open when
                // the tap arrived.
                optionIfOpen();
                // The module tag grid is shown only for "全部" at position 0 and hidden for any
                // specific category.
                if(position != 0){
                    layout_head_content_option_rcv.setVisibility(View.GONE);
                }else{
                    layout_head_content_option_rcv.setVisibility(View.VISIBLE);
                }
                // The list jumps back to the top so the new results are seen from the beginning.
                activity_content_option_rcv.smoothScrollToPosition(0);
                return true;
            }
        });
    }

    /**
     * 添加标签头部布局view
     */
    private void addContentOptionView() {
        // Inflated with no parent and handed to the wrap adapter as a header, so this grid scrolls
        // with the content list.
        @SuppressLint("InflateParams") RelativeLayout contentOptionLl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_head_content_option, null);
        layout_head_content_option_rcv = contentOptionLl.findViewById(R.id.layout_head_content_option_rcv);
        mWrapAdapter.addHeaderView(contentOptionLl);
        layout_head_content_option_rcv.setLayoutManager(new GridLayoutManager(this,4));
        layout_head_content_option_rcv.addItemDecoration(new SpacesItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.space_size_10), false));
        // The adapter shares the moduleTags list and reports taps to clickTagsOperaion through
        // this activity; the list stays empty until setTagAdapter fills it.
        mStartContentOptionAdapter = new StartContentOptionAdapter(this,moduleTags,this);
        layout_head_content_option_rcv.setAdapter(mStartContentOptionAdapter);
        //传入了标签名时直接隐藏标签
        if(CommonUtil.notEmpty(tagName)){
            // When a tag was passed in, the module grid starts hidden, the same as after choosing
            // a specific category in the panel.
            layout_head_content_option_rcv.setVisibility(View.GONE);
        }else{
            layout_head_content_option_rcv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加图片布局View
     */
    private void addPictureView() {
        // A second header row holding the picture grid, its "more" and "another batch" buttons and
        // the frame for the content area; all are bound here because the activity layout does not
        // contain them.
        @SuppressLint("InflateParams") RelativeLayout contentPictureLl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_add_content_picture, null);
        layout_add_content_picture_layout = contentPictureLl.findViewById(R.id.layout_add_content_picture_layout);
        layout_add_content_picture_rcv = contentPictureLl.findViewById(R.id.layout_add_content_picture_rcv);
        layout_add_content_picture_morepic_tv = contentPictureLl.findViewById(R.id.layout_add_content_picture_morepic_tv);
        layout_add_content_picture_other_tv = contentPictureLl.findViewById(R.id.layout_add_content_picture_other_tv);
        layout_add_content_picture_pianke_fl = contentPictureLl.findViewById(R.id.layout_add_content_picture_pianke_fl);
        mWrapAdapter.addHeaderView(contentPictureLl);
        layout_add_content_picture_rcv.setLayoutManager(new GridLayoutManager(this,4));
        // Unlike the tag grid, no adapter is set here; setPictruesAdapter attaches one whenever
        // pictures arrive.
        layout_add_content_picture_rcv.addItemDecoration(new SpacesItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.space_size_2),true));
    }

    //------------------------------------------------界面上所有View的点击事件--------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the back button, the title-bar category button, the two
        // picture buttons and the shadow layer registered in setOnclickListenerMethod.
        switch (v.getId()) {
            case R.id.layout_white_title_bar_back_iv:
                //返回
                finish();
                break;

            case R.id.layout_white_title_bar_right_tv:
                //展示全部栏目选择操作
                optionIfOpen();
                break;

            case R.id.layout_add_content_picture_morepic_tv:
                //更多图片
                LogUtils.erro("跳转更多图片页面！");
                // Picks the analytics event by page name; a page name outside these nine values
                // sends no event, but the navigation below still happens.
                switch (pageName){
                    case "头条":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZIXUN_KAIYAN_MORE);
                        break;
                    case "段子":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_DUANZI_KAIYAN_MORE);
                        break;
                    case "表情包":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_BIAOQINGBAO_KAIYAN_MORE);
                        break;
                    case "汁源":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHIYUAN_KAIYAN_MORE);
                        break;
                    case "绅士":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_SHENSHI_KAIYAN_MORE);
                        break;
                    case "正片":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHENGPIAN_KAIYAN_MORE);
                        break;
                    case "小视频":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_XIAOSHIPIN_KAIYAN_MORE);
                        break;
                    case "周边":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHOUBIAN_KAIYAN_MORE);
                        break;
                    case "壁纸":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_BIZHI_KAIYAN_MORE);
                        break;
                    default:
                        break;
                }
                // The picture page receives the current category and tag, so it shows the same
                // filter the user is viewing.
                Intent intent = new Intent(ContentOptionActivity.this, ContentMorePictureActivity.class);
                intent.putExtra("categoryId",categoryId);
                intent.putExtra("tagId",tagId);
                intent.putExtra("tagName",tagName);
                startActivity(intent);
                break;

            case R.id.layout_add_content_picture_other_tv:
                //换一拨图片
                LogUtils.erro("换一拨图片！！");
                switch (pageName){
                    case "头条":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZIXUN_KAIYAN_HUANYIBO);
                        break;
                    case "段子":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_DUANZI_KAIYAN_HUANYIBO);
                        break;
                    case "表情包":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_BIAOQINGBAO_KAIYAN_HUANYIBO);
                        break;
                    case "汁源":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHIYUAN_KAIYAN_HUANYIBO);
                        break;
                    case "绅士":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_SHENSHI_KAIYAN_HUANYIBO);
                        break;
                    case "正片":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHENGPIAN_KAIYAN_HUANYIBO);
                        break;
                    case "小视频":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_XIAOSHIPIN_KAIYAN_HUANYIBO);
                        break;
                    case "周边":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHOUBIAN_KAIYAN_HUANYIBO);
                        break;
                    case "壁纸":
                        MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_BIZHI_KAIYAN_HUANYIBO);
                        break;
                    default:
                        break;
                }
                // Passing false asks the presenter for a different batch, while true is used
                // wherever the first batch is wanted, as in requestFistPicture.
                mContentOptionActiivtyPresenter.requestContentPicturesData(tagId,tagName,false);
                break;
            case R.id.activity_content_option_shadow_view:
                LogUtils.erro("点击阴影层");
                // Tapping the shade outside the panel toggles it, and the shade is visible only
                // while the panel is open, so this closes the panel.
                optionIfOpen();
                break;
            default:break;
        }
    }

    /**
     * 判断栏目选择界面是否已经打开，如果没打开。点击表示打开，如果已打开，点击表示关闭
     */
    private void optionIfOpen() {
        // An analytics event is sent on every toggle, opening or closing, including the first call
        // from loginOperationMethod.
        switch (pageName){
            case "头条":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZIXUN_ALL);
                break;
            case "段子":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_DUANZI_ALL);
                break;
            case "表情包":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_BIAOQINGBAO_ALL);
                break;
            case "汁源":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHIYUAN_ALL);
                break;
            case "绅士":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_SHENSHI_ALL);
                break;
            case "正片":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHENGPIAN_ALL);
                break;
            case "小视频":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_XIAOSHIPIN_ALL);
                break;
            case "周边":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_ZHOUBIAN_ALL);
                break;
            case "壁纸":
                MobclickAgent.onEvent(ContentOptionActivity.this, CONTENT_BIZHI_ALL);
                break;
            default:
                break;
        }
        // true means closed. The first call finds the default false, runs the closing branch and
        // sets true, so the panel starts closed with the unpressed icon.
        if(notAlreadyAllOption){
            TextViewUtils.switchDrawToRight(this,R.drawable.nav_icon_select_pressed,layout_white_title_bar_right_tv);
            activity_content_option_shadow_view.setVisibility(View.VISIBLE);
            // The same panel view is re-added on each opening; removeAllViews in the other branch
            // detaches it so it can be added again.
            activity_content_option_optionview_ll.addView(allOptionView);
            notAlreadyAllOption = false;
        }else{
            TextViewUtils.switchDrawToRight(this,R.drawable.nav_icon_select,layout_white_title_bar_right_tv);
            activity_content_option_shadow_view.setVisibility(View.GONE);
            activity_content_option_optionview_ll.removeAllViews();
            notAlreadyAllOption = true;
        }
    }

    //------------------------------------------------对外公开方法--------------------------------------------------------------------------------------------
    /**
     *  加载标签
     */
    public void setTagAdapter(List<ContentTagCategoryBean.ResultBean.ModuleTagsBean> list) {
        // Appends to the list the tag adapter already holds, so a change notice is enough and no
        // new adapter is needed.
        this.moduleTags.addAll(list);
        mStartContentOptionAdapter.notifyDataSetChanged();
    }


    /**
     * 加载栏目
     */
    public void setClassificationAdapter(List<ContentTagCategoryBean.ResultBean.CategoryTagsBean> list) {
        // A local "全部" entry with id 1000 is put first, so the server's tag at index i appears at
        // panel position i+1.
        ContentTagCategoryBean.ResultBean.CategoryTagsBean mCategoryTagsBean = new ContentTagCategoryBean.ResultBean.CategoryTagsBean();
        mCategoryTagsBean.setId(1000);
        mCategoryTagsBean.setTagName("全部");
        categoryTags.add(mCategoryTagsBean);
        this.categoryTags.addAll(list);
        // The flow adapter uses notifyDataChanged, not the RecyclerView method name, because
        // TagFlowLayout has its own adapter type.
        mContentAllOptionViewAdapter.notifyDataChanged();

        //这里需要设置首次进入界面式点击了哪个标签
        //1)取得标签list数组，设置标签点击
        int[] result = new int[1];
        // Builds a one-element array holding tagPosition from the Intent; for example, tagPosition
        // 2 preselects the second server tag, because position 0 is "全部".
        int size = 1;
        for (int i = 0; i < size; i++) {
            result[i] = tagPosition;
        }
        mContentAllOptionViewAdapter.setSelectedList(result);
    }


    /**
     * 加载界面图片
     */
    public void setPictruesAdapter(List<ContentPicturesBean.ResultBean.ResultListBean> resultListBeanList) {
        // Only the picture URLs are kept, in server order, for the grid adapter.
        List<String> listpic = new ArrayList<>();
        for (int i = 0; i < resultListBeanList.size(); i++) {
            listpic.add(resultListBeanList.get(i).getPicUrl());
        }
        pictureSize = listpic.size();
        // An empty result hides the whole picture block, buttons included; otherwise a new adapter
        // replaces the previous one.
        if(pictureSize == 0){
            layout_add_content_picture_layout.setVisibility(View.GONE);
        }else{
            layout_add_content_picture_layout.setVisibility(View.VISIBLE);
            mStartContentPictureAdapter = new StartContentPictureAdapter(this, listpic);
            layout_add_content_picture_rcv.setAdapter(mStartContentPictureAdapter);
        }
    }

    /**
     * 加载内容列表
     */
    public void showContentListAdapter(List<ContentResourcesBean.ResultBean> besultBeanList) {
        // The content frame is made visible again here because notContentData may have hidden it
        // after an earlier empty result.
        layout_add_content_picture_pianke_fl.setVisibility(View.VISIBLE);
        mbesultBeanList.clear();
        // A copy is kept so onLoadmore can check how many items the latest result contained.
        mbesultBeanList.addAll(besultBeanList);
        //因为这里做了外壳处理，所以取得这里的adapter需要间接获取
        mWrapAdapter.getWrappedAdapter().setItemLists(besultBeanList);
        // The change notice goes through the wrapper, so the header rows stay at the top of the
        // list.
        mWrapAdapter.notifyDataSetChanged();
    }

    //------------------------------------------------内部方法--------------------------------------------------------------------------------------------
    /**
     * 标签点击事件
     */
    @Override
    public void clickTagsOperaion(int tagId, String tagName) {
        // The chosen module tag is stored so that later refresh, load-more and picture requests
        // use it.
        this.tagId = tagId;
        this.tagName = tagName;
        //1、更新图片
        mContentOptionActiivtyPresenter.requestContentPicturesData(tagId,tagName,true);
        //2、更新列表
        mContentOptionActiivtyPresenter.requestContentVideoOrAricleData(tagId,tagName,true);
    }

    /**
     * 重新请求首批图片数据
     */
    public void requestFistPicture() {
        // Asks again for the first batch of pictures for the current tag; the true flag matches
        // the other first-batch requests.
        mContentOptionActiivtyPresenter.requestContentPicturesData(tagId,tagName,true);
    }

    /**
     * 如果分页内容为空，隐藏内容区域
     */
    public void notContentData(){
        // Hides only the content area inside the picture header; the picture grid keeps its own
        // visibility.
        layout_add_content_picture_pianke_fl.setVisibility(View.GONE);
    }

    //------------------------------------------刷新加载监听器--------------------------------------------------------------------------------------------
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //1、更新图片
        mContentOptionActiivtyPresenter.requestContentPicturesData(tagId,tagName,true);
        //2、更新列表
        mContentOptionActiivtyPresenter.requestContentVideoOrAricleData(tagId,tagName,true);
        // The refresh animation is ended after 1500 ms regardless of when, or whether, the two
        // requests answer.
        refreshlayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Fewer than 10 items in the latest result, for example 7, is taken as a final page, so no
        // request is made and only the animation is ended.
        if(mbesultBeanList.size() < 10){
            refreshlayout.finishLoadmore(1500);
            return;
        }
        // false asks for the next page of the same tag rather than the first page.
        mContentOptionActiivtyPresenter.requestContentVideoOrAricleData(tagId,tagName, false);
        refreshlayout.finishLoadmore(1500);
    }
}
