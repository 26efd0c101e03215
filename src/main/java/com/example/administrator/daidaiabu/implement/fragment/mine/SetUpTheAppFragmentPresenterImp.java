/*
 * Runs the app settings screen. It checks the login state to tell the fragment which views to
 * show, builds and shows the sign-out and clear-cache dialogs, starts the version check task and
 * posts the stay time to the server. When sign-out is confirmed, it first sends an app status
 * request using the stored child id and token. It then blanks the stored account fields, logs out
 * of the chat account and asks the fragment to close the page. Network calls run through RxJava on
 * an io thread, and their results come back on the main thread, so the fragment callbacks run on
 * the UI thread.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.view.Gravity;
import android.view.ViewGroup;

import com.example.administrator.daidaiabu.bean.activity.CheckUpdateVersionInfoBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.bean.robot.StayTimeBean;
import com.example.administrator.daidaiabu.implement.activity.CheckSettingVersionTask;
import com.example.administrator.daidaiabu.interfaces.view.mine.CleanCacheListener;
import com.example.administrator.daidaiabu.interfaces.view.mine.SignOutlListener;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.fragment.mine.SetUpTheAppFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.SetUpTheAppFragment;
import com.example.administrator.daidaiabu.ui.view.dialog.CleanCacheDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.SignOutPromptDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The presenter also serves as the listener for both dialogs it creates, so their confirm clicks
 * come back into clickDetermineSignOutOperation and clickDetermineCleanCache.
 */
public class SetUpTheAppFragmentPresenterImp implements SetUpTheAppFragmentPresenter,SignOutlListener,CleanCacheListener{
    private static final String TAG = "SetUpTheAppFragmentPres";

    /*引用相关的类*/
    private SetUpTheAppFragment mSetUpTheAppFragment;   //设置界面的宿主Fragment
    /**
     * Each call to signOutOperation or cleanCacheOperation builds a new dialog and replaces the
     * one held here.
     */
    private SignOutPromptDialog mSignOutPromptDialog;   //退出登录的弹框
    private CleanCacheDialog mCleanCacheDialog;     //清空缓存的弹框

    /**
     * Every method dereferences this fragment, so it must not be null.
     */
    public SetUpTheAppFragmentPresenterImp(SetUpTheAppFragment setUpTheAppFragment){
        mSetUpTheAppFragment = setUpTheAppFragment;
    }

    /*是否已经登录了*/
    @Override
    public void whetherTheOperationOfTheLanding() {
        // When logged out, the fragment only hides the login-related views; when logged in, it
        // handles the account binding state instead.
        if(!WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(mSetUpTheAppFragment.getActivity())){   //没有登录
            mSetUpTheAppFragment.hiddenInvolvingLoginView();     //设置没有登录时候界面的显示与隐藏
        }else {     //登录了
            mSetUpTheAppFragment.accountWhetherOrNotBinding();      //账号是否绑定处理
        }   //end else     //登录了
    }

    /*退出登录的操作*/
    @Override
    public void signOutOperation() {
        // getActivity returns null once the fragment is detached, and the dialog needs it as a
        // context, so no dialog is shown then.
        if(mSetUpTheAppFragment.getActivity() != null){
            //初始化退出登录对话框
            mSignOutPromptDialog = new SignOutPromptDialog(mSetUpTheAppFragment.getActivity(),false);
            //设置对话框点击事件
            mSignOutPromptDialog.setmSignOutlListener(this);
            //设置是否可以点击除去dialog之外便捷区域取消dialog
            mSignOutPromptDialog.setTouchable(true);
            //设置dialog的内部的相关属性
            mSignOutPromptDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            //显示退出登录对话框
            if(mSignOutPromptDialog != null){
                mSignOutPromptDialog.show();
            }   //end if
        }   //end if
    }

    /*清空缓存的操作*/
    @Override
    public void cleanCacheOperation() {
        //初始化dialog
        mCleanCacheDialog = new CleanCacheDialog(mSetUpTheAppFragment.getActivity(),false);
        //设置可否点击边缘隐藏
        mCleanCacheDialog.setTouchable(true);
        //设置点击事件的接口回调
        mCleanCacheDialog.setmCleanCacheListener(this);
        //设置dialog的内部的相关属性
        mCleanCacheDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //显示dialog
        mCleanCacheDialog.show();
    }

    /**
     * APP版本检查更新数据的请求
     * @param url
     * @param params
     * @param mainActivityCheckVersionBeanClass
     * @param isUserClicked     是否是用户点击请求
     */
    @Override
    public void checkVersion(String url, Map<String, Object> params, Class<CheckUpdateVersionInfoBean> mainActivityCheckVersionBeanClass, boolean isUserClicked) {
        // A new task is built on each call because an AsyncTask instance can execute only once;
        // isUserClicked is passed through to the task unchanged.
        new CheckSettingVersionTask(url,mSetUpTheAppFragment,params,mainActivityCheckVersionBeanClass,isUserClicked).execute();
    }

    /**
     * Posts the stay time; the fragment gets onSendStayTimeSuccess only when the server code is 0.
     */
    @Override
    public void sendStayTime(String childId,String token,String time){

        //发送网络请求
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token",token);
        params.put("time", time);
        // The service is obtained with the same three values that also go into the params map, in
        // the order childId, token, time.
        final Observable<StayTimeBean> sendStatyTime = HttpSubmitManager.getInstance().getService(childId,token,time).sendStatyTime(params);

        //请求在io线程执行，结果在主线程回调
        Observable<StayTimeBean> observable = sendStatyTime.subscribeOn(Schedulers.io())
                .flatMap(new Function<StayTimeBean, ObservableSource<StayTimeBean>>() {
                    @Override
                    public ObservableSource<StayTimeBean> apply(StayTimeBean stayTimeBean) throws Exception {
                        // Re-emits each bean unchanged, so the chain only switches threads:
                        // subscribeOn(io) runs the request off the main thread, and observeOn
                        // delivers the results on it.
                        return Observable.just(stayTimeBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        //对结果的订阅处理
        io.reactivex.Observer<StayTimeBean> stayTimeBeanObserver = new io.reactivex.Observer<StayTimeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(StayTimeBean stayTimeBean) {
                // A null bean and a nonzero code both report the same fixed failure text; the bean
                // is turned into JSON only for the debug log.
                if(stayTimeBean != null){
                    Gson gson = new Gson();
                    String json = gson.toJson(stayTimeBean);
                    LogUtils.debug("json: " + json);
                    if(stayTimeBean.getCode() == 0){
                        mSetUpTheAppFragment.onSendStayTimeSuccess(stayTimeBean);
                    }else {     //失败
                        mSetUpTheAppFragment.onSendStayTimeFailed("发送陪伴时长失败");
                    }   //end else
                }else {     //失败
                    mSetUpTheAppFragment.onSendStayTimeFailed("发送陪伴时长失败");
                }   //end else
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The exception message, which may be null, is passed to the fragment as the
                // failure text.
                mSetUpTheAppFragment.onSendStayTimeFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext even when the code was nonzero, so one request can give both a
                // failure and a completion; it is not called after onError.
                mSetUpTheAppFragment.onSendStayTimeComplete();
            }
        };

        // Subscribing starts the request; onSubscribe does not store the Disposable, so nothing
        // here cancels it.
        observable.subscribe(stayTimeBeanObserver);
    }

    /**
     * The status request must come first, because it reads the child id and token from storage
     * synchronously, before the lines below blank them. The page is closed right after logoutEm
     * returns, without waiting for the logout callbacks.
     */
    @Override
    public void clickDetermineSignOutOperation() {
        //保存APP的使用状态：后台状态
        saveAppStatus("0");
        /*清空本地信息*/
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(), AppConfig.VarChar.TOKEN_KEY,"");   //token
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.AVATAR_KEY,"");  //头像
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.NICKNAME_KEY,"");  //用户名
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.SEX_KEY,"");    //性别
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.BIRTHDAY_KEY,""); //生日
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.CONSTELLATION_KEY,""); //星座
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.REGION_KEY,"");     //地区
        // Values stored as long, such as the coin total here and the child id below, are reset to
        // 0L rather than to an empty string.
        SPUtils.saveLong(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.COIN_KEY,0L);     //总金币
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.GUIDE_KEY,"");        //邀请码
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.QQNAME_KEY,"");       //QQ
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.WECHATNAME_KEY,"");   //微信名
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.BLOGNAME_KEY,"");     //微博名
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.MYGUIDE_KEY,"");      //使用的邀请码
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.CREATETIME_KEY,"");   //创建时间
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.DAIDAI_TAGS,"");     //标签
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.PARAM_QQ_KEY,"");    //QQ的第三方code
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.PARAM_WECHAT_KEY,"");      //微信的第三方code
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.PARAM_BLOG_KEY,"");   //微博的第三方code
        SPUtils.saveString(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.PHONE_KEY,"");   //手机号
        SPUtils.saveLong(mSetUpTheAppFragment.getActivity(),AppConfig.VarChar.CHILD_ID_KEY,0L);     //childId
        //环信退出清空本地信息
        logoutEm();

        //点击退出执行的操作内容
        mSetUpTheAppFragment.signOutFinishPage();
    }

    /**
     * 退出环信账号
     */
    private void logoutEm() {
        // The callbacks only log, so the outcome of the chat logout never changes what the user
        // sees.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.debug(TAG,"/logoutEm/onSuccess: 退出环信账号成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtils.debug(TAG,"/logoutEm/onSuccess: 退出环信账号处理中。status: " + status + "\tprogress: " + progress);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.debug(TAG,"/logoutEm/onSuccess: 退出环信账号失败。message: " + message + "\ncode: " + code);
            }
        });
    }

    @Override
    public void clickDetermineCleanCache() {
        // Confirming the clear-cache dialog hands the actual clearing to the fragment.
        mSetUpTheAppFragment.cancleCacheDataOperation();
    }

    /**
     * 保存APP的前后台状态
     * @param status    APP状态：0-后台
     */
    private void saveAppStatus(String status) {
        //判断是否已经登录
        if(WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(mSetUpTheAppFragment.getActivity())){    //已经登录
            //获取本地存储信息
            String childId = String.valueOf(SPUtils.getLong(mSetUpTheAppFragment.getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
            // The child id is stored as a long and sent as text, for example 1024L becomes "1024";
            // if the user is not logged in, no request is sent at all.
            String token = SPUtils.getString(mSetUpTheAppFragment.getActivity(), AppConfig.VarChar.TOKEN_KEY);

            saveAppStatus(childId,token,status);
        }
    }

    /**
     * Follows the same request pattern as sendStayTime, but the results go to this presenter's own
     * handlers instead of the fragment.
     */
    private void saveAppStatus(String childId,String token,String status){

        //发送网络请求
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("childId",childId);
        params.put("token",token);
        params.put("status",status);
        final Observable<SaveAppStatusBean> saveAppStatusBeanObservable = HttpSubmitManager.getInstance().getService(childId,token,status).saveAppStatus(params);

        //请求在io线程执行，结果在主线程回调
        Observable<SaveAppStatusBean> observable = saveAppStatusBeanObservable.subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveAppStatusBean, ObservableSource<SaveAppStatusBean>>() {
                    @Override
                    public ObservableSource<SaveAppStatusBean> apply(SaveAppStatusBean saveAppStatusBean) throws Exception {
                        return Observable.just(saveAppStatusBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        //对结果的订阅处理
        io.reactivex.Observer<SaveAppStatusBean> saveAppStatusBeanObserver = new io.reactivex.Observer<SaveAppStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveAppStatusBean saveAppStatusBean) {
                if(saveAppStatusBean != null){
                    Gson gson = new Gson();
                    String json = gson.toJson(saveAppStatusBean);
                    LogUtils.debug("json: " + json);
                    // Only code 0 counts as success; a null bean or any other code reports the
                    // same fixed text.
                    if(saveAppStatusBean.getCode() == 0){
                        onSaveAppStatusSuccess(saveAppStatusBean);
                    }else {     //请求失败
                        onSaveAppStatusFailed("保存APP前后台状态失败");
                    }   //end else
                }else {     //请求失败
                    onSaveAppStatusFailed("保存APP前后台状态失败");
                }   //end else
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onSaveAppStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                onSaveAppStatusComplete();
            }
        };

        //进行订阅处理
        observable.subscribe(saveAppStatusBeanObserver);
    }   //end saveAppStatus

    /*APP前后台状态请求失败处理*/
    public void onSaveAppStatusFailed(String message){
        // A toast is shown only when the device is offline; when online, the failure is only
        // logged, so server-side failures stay silent to the user.
        LogUtils.debug(TAG,"/onSaveAppStatusFailed/message: " + message);
        //1.网络连接是否正常
        boolean accessNetworks = APPUtils.isOnline(mSetUpTheAppFragment.getActivity());
        if(accessNetworks){    //网络连接正常
            LogUtils.debug(TAG,"/onSaveAppStatusFailed/" + "网络连接正常");
        }else {     //网络连接异常
            ToastUtils.getInstance().daidaiToastStyleD(mSetUpTheAppFragment.getActivity(),
                    "网络连接失败");      //网络连接失败
        }   //end else     //网络连接异常
    }   //end onSaveAppStatusFailed

    /*APP前后台状态请求成功处理*/
    public void onSaveAppStatusSuccess(SaveAppStatusBean saveAppStatusBean){
        // Success only logs the bean and changes nothing else.
        LogUtils.debug(TAG,"/onSaveAppStatusSuccess/saveAppStatusBean: " + saveAppStatusBean);

    }   //end onSaveAppStatusSuccess

    /*APP前后台状态请求服务器返回成功，解析完成处理*/
    public void onSaveAppStatusComplete(){
        LogUtils.debug(TAG,"/onSaveAppStatusComplete");
    }   //end onSaveAppStatusComplete


}
