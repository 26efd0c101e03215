/*
 * Drives the app settings screen: it inflates the layout, shows the version name and cache size,
 * and sends each row tap either to a page hosted in ThirdActivity or to a presenter call. Network
 * and login-session work goes to SetUpTheAppFragmentPresenter, which is built with this fragment,
 * and the public methods below (stay-time, version-check, login-visibility, binding and cache
 * callbacks) update the views with results. A silent version check runs when the view is built and
 * another runs when the version row is tapped. The isUserClicked flag goes to the presenter with
 * the request, and onCheckVersionSuccess takes the same flag to choose between a dialog and a
 * quiet text hint. Sign-out first reports the stay time, then hands the sign-out to the presenter.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.CheckUpdateVersionInfoBean;
import com.example.administrator.daidaiabu.bean.robot.LoadLevelInfoEvent;
import com.example.administrator.daidaiabu.bean.robot.StayTimeBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.implement.fragment.mine.SetUpTheAppFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.SetUpTheAppFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.RetrievePasswordActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.DataCacheManager;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:设置界面
 */
public class SetUpTheAppFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag for every Log.d and LogUtils.debug call in this class.
     */
    private static final String TAG = "SetUpTheAppFragment";
    /**
     * Created lazily in bindSuccessView and reused afterwards, so onResume and the click handlers
     * rely on bindSuccessView having run first.
     */
    private SetUpTheAppFragmentPresenter mSetUpTheAppFragmentPresenter;
    private ImageView backImg;
    private TextView titleTv;
    private RelativeLayout titlebarRl;
    private RelativeLayout setuptheAppFragmentBindaccountRl;
    private RelativeLayout setuptheAppFragmentSetpasswordOrModifypasswordRl;
    private RelativeLayout setuptheAppFragmentCheckversionRl;
    private TextView setuptheAppFragmentScoreRl;
    private RelativeLayout setuptheAppFragmentPushRl;
    private RelativeLayout setuptheAppFragmentClearcacheRl;
    private RelativeLayout setuptheAppFragmentAboutdaijiangRl;
    private RelativeLayout setuptheAppFragmentAdddaydayupRl;
    private TextView setuptheAppFragmentAboutdaydayupRl;
    private LinearLayout setupthe_app_fragment_loginshowlayout_ll;
    private Button setupthe_app_fragment_exitlogin_bt;
    private TextView setupthe_app_fragment_version_code_tv;
    private ImageView phone_ifbind_iv;
    private ImageView qq_ifbind_iv;
    private ImageView weixin_ifbind_iv;
    private ImageView sinablog_ifbind_iv;
    private TextView setupthe_app_fragment_cachesize_tv;
    /**
     * The same string must go to both onPageStart and onPageEnd so the analytics start and end
     * calls pair up for this page.
     */
    private String PAGE_NAME = "设置";//页面的名称
    /**
     * Last formatted cache size shown on screen; the clear-cache click compares it with "0.0B" to
     * decide whether there is anything to clear, and cancleCacheDataOperation refreshes it after
     * clearing.
     */
    private String dataCacheSize;


    /**
     * Runs each time the page becomes visible, so the login check is redone when the user comes
     * back from the binding or password screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts page and duration tracking; onPause ends both with the same page name.
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        //判断是否登陆过
        mSetUpTheAppFragmentPresenter.whetherTheOperationOfTheLanding();

    }

    /**
     * Closes the analytics page and duration tracking opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Builds the view in a fixed order: presenter, then view lookups, then initial values and
     * listeners, then the silent version check.
     */
    @Override
    protected View bindSuccessView() {
        //设置界面的P层初始化
        if (!CommonUtil.notEmpty(mSetUpTheAppFragmentPresenter)) {
            // Only created when CommonUtil.notEmpty reports no presenter, so rebuilding the view
            // keeps the same presenter instance.
            mSetUpTheAppFragmentPresenter = new SetUpTheAppFragmentPresenterImp(this);
        }
        // Inflated with a null parent, so the layout's root parameters are not applied against a
        // container here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.setupthe_app_fragment, null);
        //初始化控件
        initView(view);
        //处理逻辑
        processLogic();
        // Must come after initView and processLogic: a positive result writes "有新版本哯！" into the
        // version text view, which has to exist and already hold the "V …" text that it replaces.
        // Passing false keeps dialogs from popping up without a tap.
        checkVersion(false);
        return view;
    }

    /**
     * Looks up every view this class touches; all later methods use these fields and would hit
     * null if this had not run.
     */
    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        titlebarRl = (RelativeLayout) view.findViewById(R.id.title_bar_rl);
        setuptheAppFragmentBindaccountRl = (RelativeLayout) view.findViewById(R
                .id
                .setupthe_app_fragment_bindaccount_rl);
        setuptheAppFragmentSetpasswordOrModifypasswordRl = (RelativeLayout) view.findViewById(R
                .id.setupthe_app_fragment_setpassword_or_modifypassword_rl);
        setuptheAppFragmentCheckversionRl = (RelativeLayout) view.findViewById(R.id
                .setupthe_app_fragment_checkversion_rl);
        // The score and "about" rows are cast to TextView while the other rows are RelativeLayout,
        // so the casts must match the layout's element types.
        setuptheAppFragmentScoreRl = (TextView) view.findViewById(R.id.setupthe_app_fragment_score_rl);
        setuptheAppFragmentPushRl = (RelativeLayout) view.findViewById(R.id.setupthe_app_fragment_push_rl);
        setuptheAppFragmentClearcacheRl = (RelativeLayout) view.findViewById(R.id
                .setupthe_app_fragment_clearcache_rl);
        setuptheAppFragmentAboutdaijiangRl = (RelativeLayout) view.findViewById(R.id
                .setupthe_app_fragment_aboutdaijiang_rl);
        setuptheAppFragmentAdddaydayupRl = (RelativeLayout) view.findViewById(R.id
                .setupthe_app_fragment_adddaydayup_rl);
        setuptheAppFragmentAboutdaydayupRl = (TextView) view.findViewById(R.id
                .setupthe_app_fragment_aboutdaydayup_rl);
        setupthe_app_fragment_loginshowlayout_ll = (LinearLayout) view.findViewById(R.id
                .setupthe_app_fragment_loginshowlayout_ll);
        setupthe_app_fragment_exitlogin_bt = (Button) view.findViewById(R.id.setupthe_app_fragment_exitlogin_bt);
        phone_ifbind_iv = (ImageView) view.findViewById(R.id.phone_ifbind_iv);
        qq_ifbind_iv = (ImageView) view.findViewById(R.id.qq_ifbind_iv);
        weixin_ifbind_iv = (ImageView) view.findViewById(R.id.weixin_ifbind_iv);
        sinablog_ifbind_iv = (ImageView) view.findViewById(R.id.sinablog_ifbind_iv);
        setupthe_app_fragment_version_code_tv = (TextView) view.findViewById(R.id
                .setupthe_app_fragment_version_code_tv);
        setupthe_app_fragment_cachesize_tv = (TextView) view.findViewById(R.id
                .setupthe_app_fragment_cachesize_tv);
    }
    /**
     * Builds the signed version-check URL and the ordered parameter map, then hands both to the
     * presenter together with isUserClicked so the result handler knows whether a tap caused the
     * check.
     */
    private void checkVersion(boolean isUserClicked) {
        // Both branches yield "A": if the constant equals "A" it is returned, otherwise the
        // literal "A" is used.
        String type=AppConfig.VarChar.ANDROID.equals("A")?AppConfig.VarChar.ANDROID:"A";
        //检测更新版本号
        Log.d(TAG, "校验版本名-checkUpdateVersionInfo-type: "+type);
        //参数在map中是有序排列的
        Map<String, Object> params =new LinkedHashMap<>();
        params.put("type",type);
        // Walks the map only to log each key and value.
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> stringObjectEntry : entries) {
            Log.d(TAG, "校验版本名-onClick-排好序的参数：key: "+stringObjectEntry.getKey()+"\tvalue: "+stringObjectEntry.getValue());
        }
        // The signature is computed from the type value alone, not from the whole map.
        String sign = MakeParamsUtils.formatParams(type);
        Log.d(TAG, "校验版本名-onClick-sign: "+sign);
        // String.replace swaps every literal occurrence of "sign" in the base URL plus "version"
        // for the computed signature.
        String url = (AppConfig.Network.BASE_SIGN_URL + "version").replace("sign", sign);
        Log.d(TAG, "校验版本名-onClick-url: "+url);
        mSetUpTheAppFragmentPresenter.checkVersion(url, params, CheckUpdateVersionInfoBean.class, isUserClicked);
    }
    /**
     * Hands the base class an empty string instead of null as this page's data.
     */
    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * Fills in values that do not depend on the server, then wires the click listeners.
     */
    private void processLogic() {
        titleTv.setText("设置");
        // Shows the installed version as "V " followed by the version name; a later silent check
        // may overwrite this text.
        setupthe_app_fragment_version_code_tv.setText("V " + APPUtils.getVersionName(getContext()));
        // The formatted size is kept in dataCacheSize as well as shown, because the clear-cache
        // click tests that stored string.
        dataCacheSize = DataCacheManager.getTotalCacheSize(getContext());
        setupthe_app_fragment_cachesize_tv.setText(dataCacheSize);
        setOnClickListenerMethod();

    }

    /**
     * This fragment is the single listener for all clickable rows; onClick tells them apart by
     * view ID.
     */
    private void setOnClickListenerMethod() {
        backImg.setOnClickListener(this);
        setuptheAppFragmentBindaccountRl.setOnClickListener(this);
        setuptheAppFragmentSetpasswordOrModifypasswordRl.setOnClickListener(this);
        setuptheAppFragmentCheckversionRl.setOnClickListener(this);
        setuptheAppFragmentScoreRl.setOnClickListener(this);
        setuptheAppFragmentPushRl.setOnClickListener(this);
        setuptheAppFragmentClearcacheRl.setOnClickListener(this);
        setuptheAppFragmentAboutdaijiangRl.setOnClickListener(this);
        setuptheAppFragmentAdddaydayupRl.setOnClickListener(this);
        setuptheAppFragmentAboutdaydayupRl.setOnClickListener(this);
        setupthe_app_fragment_exitlogin_bt.setOnClickListener(this);
    }

    /**
     * Each case matches one view ID from setOnClickListenerMethod; IDs with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                //返回键
                getActivity().finish();
                break;
            case R.id.setupthe_app_fragment_bindaccount_rl:
                LogUtils.erro("绑定账号页面！");
                // Each indexFragment call opens ThirdActivity with only a fragment name to show.
                indexFragment("AccountBindingFragment");
                break;
            case R.id.setupthe_app_fragment_setpassword_or_modifypassword_rl:
                LogUtils.erro("设置独立密码！");
                Intent intent = new Intent(getActivity(), RetrievePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.setupthe_app_fragment_checkversion_rl:
                LogUtils.erro("版本检测！");
                //检测更新版本号
                checkVersion(true);
                break;
            case R.id.setupthe_app_fragment_score_rl:
                LogUtils.erro("给呆呆酱打分！");
                // Unlike indexFragment, this Bundle also carries a title and a web link for the
                // fragment to show.
                Intent intentWebPageFragment = new Intent(getActivity(), ThirdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("FragmentName","WebPageFragment");
                bundle.putString("TitleName","给呆呆酱打分");
                bundle.putString("link",AppConfig.Network.SERVER + "h5/mine/score.html");
                intentWebPageFragment.putExtra("FragmentInfo",bundle);
                ThirdActivity.startShowActivity(getContext(),intentWebPageFragment);
                break;
            case R.id.setupthe_app_fragment_push_rl:
                LogUtils.erro("推送设置！");
                indexFragment("PushSettingsFragment");
                break;
            case R.id.setupthe_app_fragment_clearcache_rl:
                LogUtils.erro("清除缓存！");
                // A plain string compare with the formatted size: when it is exactly "0.0B" a
                // toast is shown and return leaves onClick with no presenter call; any other text,
                // including other zero formats, goes on to clearing.
                if(dataCacheSize.equals("0.0B")){
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(),"已经很干净哯～");
                    return;
                }
                // The clearing itself happens in cancleCacheDataOperation, which also recomputes
                // the size.
                mSetUpTheAppFragmentPresenter.cleanCacheOperation();
                break;
            case R.id.setupthe_app_fragment_aboutdaijiang_rl:
                LogUtils.erro("呆呆酱档案！");
                indexFragment("AboutDaiJiangFragment");
                break;
            case R.id.setupthe_app_fragment_adddaydayup_rl:
                LogUtils.erro("加入呆呆阿布！");
                indexFragment("JoinDayDayUpFragment");
                break;
            case R.id.setupthe_app_fragment_aboutdaydayup_rl:
                LogUtils.erro("关于呆呆酱！");
                indexFragment("AboutDayDayUpFragment");
                break;
            case R.id.setupthe_app_fragment_exitlogin_bt:
                LogUtils.erro("退出登录");
                // Runs before the sign-out hand-off so the child ID, token and seconds are read
                // while the current session's values are still stored.
                sendStayTime();
                //将退出当前的登陆账号的操作交给presenter处理
                mSetUpTheAppFragmentPresenter.signOutOperation();
                break;
        }
    }

    /**
     * Collects the stored child ID, token and the app-wide seconds counter as strings and passes
     * them to the presenter; String.valueOf turns the long ID and counter into their decimal form.
     */
    private void sendStayTime() {
        String childId = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY);
        String seconds = String.valueOf(DayDayUpApp.getDayDayUpApp().getSeconds());
        //执行发送页面停留时间的操作
        mSetUpTheAppFragmentPresenter.sendStayTime(childId, token, seconds);
    }

    /**
     * 发送页面停留时间失败
     * @param message
     */
    public void onSendStayTimeFailed(String message) {
        LogUtils.debug(TAG, "/onSendStayTimeFailed/message: "+message);
        if(getActivity() != null && !APPUtils.isOnline(getActivity())){
            ToastUtils.getInstance().daidaiToastStyleD(getActivity(),"网络连接失败");
        }
    }

    /**
     * 发送页面停留时间成功
     * @param stayTimeBean
     */
    public void onSendStayTimeSuccess(StayTimeBean stayTimeBean) {
        LogUtils.debug(TAG, "/onSendStayTimeSuccess/stayTimeBean: "+stayTimeBean);
        DayDayUpApp.getDayDayUpApp().stopAddTime();
    }

    /**
     * 发送页面停留时间订阅完成
     */
    public void onSendStayTimeComplete() {
        LogUtils.debug(TAG, "/onSendStayTimeComplete");
        //通知HEADER更新等级、经验、文本等
        EventBus.getDefault().post(new LoadLevelInfoEvent(true));
        DayDayUpApp.getDayDayUpApp().reStartTime();
        DayDayUpApp.getDayDayUpApp().stopAddTime();
    }
    /**
     * 没有登陆操作的情况下，就将有关登陆的控件影藏
     */
    public void hiddenInvolvingLoginView() {
        setupthe_app_fragment_loginshowlayout_ll.setVisibility(View.GONE);
        setupthe_app_fragment_exitlogin_bt.setVisibility(View.GONE);
    }
    /**
     * 退出关闭当前页面
     */
    public void signOutFinishPage() {
        getActivity().finish();
    }

    /**
     * 判断当前账号的用户是否有进行平台绑定
     */
    public void accountWhetherOrNotBinding() {
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(getContext())) {
            //判断是否是手机登陆
            if(CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PHONE_KEY))){
                //存在手机，即为手机登陆
                SPUtils.saveInt(getContext(), AppConfig.VarChar.LOGIN_WAY_KEY,1);
            }
            // Reads the value possibly written just above, so the phone check must stay before
            // this switch.
            switch (SPUtils.getInt(getContext(), AppConfig.VarChar.LOGIN_WAY_KEY)) {
                case 1:
                    //手机
                    phone_ifbind_iv.setImageResource(R.drawable.bind_phone_icon);
                    qq_ifbind_iv.setVisibility(View.VISIBLE);
                    weixin_ifbind_iv.setVisibility(View.VISIBLE);
                    sinablog_ifbind_iv.setVisibility(View.VISIBLE);
                    if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PARAM_QQ_KEY))) {
                        qq_ifbind_iv.setImageResource(R.drawable.bind_qq_icon);
                    }else{
                        qq_ifbind_iv.setImageResource(R.drawable.unbind_qq_icon);
                    }
                    if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PARAM_WECHAT_KEY))) {
                        weixin_ifbind_iv.setImageResource(R.drawable.bind_wechat_icon);
                    }else{
                        weixin_ifbind_iv.setImageResource(R.drawable.unbind_wechat_icon);

                    }
                    if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PARAM_BLOG_KEY))) {
                        sinablog_ifbind_iv.setImageResource(R.drawable.bind_weibo_icon);
                    }else{
                        sinablog_ifbind_iv.setImageResource(R.drawable.unbind_weibo_icon);
                    }
                    break;
                case 2:
                    //qq绑定帐号
                    qq_ifbind_iv.setVisibility(View.VISIBLE);
                    qq_ifbind_iv.setImageResource(R.drawable.bind_qq_icon);
                    if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PHONE_KEY))) {
                        phone_ifbind_iv.setImageResource(R.drawable.bind_phone_icon);
                        setuptheAppFragmentSetpasswordOrModifypasswordRl.setVisibility(View.VISIBLE);
                    } else {
                        phone_ifbind_iv.setImageResource(R.drawable.unbind_phone_icon);
                        setuptheAppFragmentSetpasswordOrModifypasswordRl.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    //微信绑定帐号
                    weixin_ifbind_iv.setVisibility(View.VISIBLE);
                    weixin_ifbind_iv.setImageResource(R.drawable.bind_wechat_icon);
                    if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PHONE_KEY))) {
                        phone_ifbind_iv.setImageResource(R.drawable.bind_phone_icon);
                        setuptheAppFragmentSetpasswordOrModifypasswordRl.setVisibility(View.VISIBLE);
                    } else {
                        phone_ifbind_iv.setImageResource(R.drawable.unbind_phone_icon);
                        setuptheAppFragmentSetpasswordOrModifypasswordRl.setVisibility(View.GONE);
                    }

                    break;
                case 4:
                    //微博绑定帐号
                    sinablog_ifbind_iv.setVisibility(View.VISIBLE);
                    sinablog_ifbind_iv.setImageResource(R.drawable.bind_weibo_icon);
                    if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PHONE_KEY))) {
                        phone_ifbind_iv.setImageResource(R.drawable.bind_phone_icon);
                        setuptheAppFragmentSetpasswordOrModifypasswordRl.setVisibility(View.VISIBLE);
                    } else {
                        phone_ifbind_iv.setImageResource(R.drawable.unbind_phone_icon);
                        setuptheAppFragmentSetpasswordOrModifypasswordRl.setVisibility(View.GONE);
                    }

                    break;
            }

        }
    }

    /**
     * 清理缓存的操作
     */
    public void cancleCacheDataOperation() {
        DataCacheManager.clearAllCache(getContext());
        ToastUtils.getInstance().daidaiToastStyleD(getContext(),"清理成功～");
        dataCacheSize = DataCacheManager.getTotalCacheSize(getContext());
        setupthe_app_fragment_cachesize_tv.setText(dataCacheSize);
    }

    /**
     * Packs the fragment name into a Bundle under "FragmentInfo" and lets
     * ThirdActivity.startShowActivity open it; the key names must match what ThirdActivity reads.
     */
    private void indexFragment(String fragmentName){
        //启动ThirdActivity
        Intent intent = new Intent(getActivity(), ThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName",fragmentName);
        intent.putExtra("FragmentInfo",bundle);
        ThirdActivity.startShowActivity(getContext(),intent);
    }
/**
     * 检测版本信息  失败
     * @param message
     */
    public void onCheckVersionFail(String message) {
        LogUtils.debug(TAG, "暂时没有新的版本"+message);
    }
    /**
     * 检测版本信息 成功
     * @param dataBean
     * @param isUserClicked
     */
    public void onCheckVersionSuccess(CheckUpdateVersionInfoBean.DataBean dataBean, boolean isUserClicked) {
        String type = dataBean.getOverride();
        //不弹窗的类型直接返回
        if("2".equals(type)){
            return;
        }
        String message=dataBean.getMessage();
        Log.d(TAG, "校验版本信息成功-onCheckVersionUpdateInfoSuccess-message: "+message);
        String appMessage=dataBean.getMessage();
        Log.d(TAG, "校验版本信息成功-onCheckVersionUpdateInfoSuccess-appMessage: "+appMessage);
        String link=dataBean.getLink();
        Log.d(TAG, "校验版本信息成功-onCheckVersionUpdateInfoSuccess-link: "+link);
        String override=dataBean.getOverride();
        Log.d(TAG, "校验版本信息成功-onCheckVersionUpdateInfoSuccess-override: "+override);
        String version=dataBean.getVersion();
        Log.d(TAG, "校验版本信息成功-onCheckVersionUpdateInfoSuccess-version: "+version);
        boolean isUpdate;
        String remoteVersion = dataBean.getVersion();
        // Uses mContext from the base class as the context for reading the installed version name.
        String localVersion = APPUtils.getVersionName(mContext);
        LogUtils.debug(TAG, localVersion);
        isUpdate = checkVersionName(remoteVersion, localVersion);
        if (isUpdate) {
            //服务器上的版本比当前版本高，提示更新
            String downloadLink = dataBean.getLink();
            String overrideType = dataBean.getOverride();
            switch (overrideType) {
                case "0":   //不强制更新，弹窗
                case "1":   //不强制更新，弹窗
                    LogUtils.debug(TAG, "不强制更新");
                    if (isUserClicked) {
                        showForceUpdateDialog(dataBean, downloadLink, true);
                    } else {
                        setupthe_app_fragment_version_code_tv.setText("有新版本哯！");
                    }
                    break;
                case "2":   //不强制更新，不弹窗
                    LogUtils.debug(TAG, "/onCheckVersionUpdateInfoSuccess/不强制更新，不弹窗");
                    break;
            }
        } else {
            //服务器上的版本不高于本地的版本
            LogUtils.debug(TAG, "服务器上的版本不高于本地的版本");
            System.out.println("服务器上的版本不高于本地的版本");
            if (isUserClicked) {
                showNewestDialog();
            }
        }
    }
    /**
     * show() runs before setContentView so the dialog has built its own window content, which the
     * custom layout then replaces; the single button only dismisses the dialog.
     */
    private void showNewestDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.backgroundTransparent).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //获得手机的分辨率，方便控件宽高的设置
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        //控件在屏幕中出现的位置
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.dialog_main_newests_version);
        Button btnMainDialogForceUpdateButton = (Button) window.findViewById(R.id.btn_main_force_update_button);

        btnMainDialogForceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //设置控件的宽高
        params.width = (int) (display.getWidth() * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Any positive result from compareVersionName counts as "remote is newer": 1 gives true, while
     * 0 (equal) or a negative value gives false.
     */
    private boolean checkVersionName(String remoteVersionName, String localVersionName) {
        int result = APPUtils.compareVersionName(remoteVersionName, localVersionName);
        LogUtils.debug(TAG, result + "");
        //当服务器上的版本 > 本地版本时，提升更新
        return result > 0 ? true : false;
    }

    /**
     * 显示更新弹窗
     * @param dataBean
     * @param downloadLink
     * @param isCancelable
     */
    private void showForceUpdateDialog(CheckUpdateVersionInfoBean.DataBean dataBean, final String
            downloadLink, boolean isCancelable) {
        //如果当前页面不在栈顶部
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        // Same show-then-setContentView order and 70% width as the "latest version" dialog, but
        // filled with the remote version and message.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.backgroundTransparent).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //手机的分辨率
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        //控件在屏幕中出现的位置
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.dialog_main_force_update);
        TextView tvMainDialogForceUpdateTitle = (TextView) window.findViewById(R.id
                .tv_main_dialog_force_update_title);
        TextView tvMainDialogForceUpdateMessage = (TextView) window.findViewById(R.id
                .tv_main_dialog_force_update_message);
        Button btnMainDialogForceUpdateButton = (Button) window.findViewById(R.id
                .btn_main_force_update_button);
        tvMainDialogForceUpdateTitle.setText("最新版本V " + dataBean.getVersion());
        tvMainDialogForceUpdateMessage.setText(dataBean.getMessage());
        btnMainDialogForceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap starts a new download task for the same link.
                downloadApk(downloadLink);
            }
        });

        //控件的宽高
        params.width = (int) (display.getWidth() * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Applied after show(); callers here always pass true, so back and outside taps can close
        // it.
        alertDialog.setCancelable(isCancelable);
    }
    /**
     * Starts MainActivity.DownloadApkTask with the base-class context and the given link.
     */
    public void downloadApk(String link) {
        new MainActivity.DownloadApkTask(mContext, link).execute();
    }

}
