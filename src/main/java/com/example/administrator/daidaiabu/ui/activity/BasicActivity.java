/*
 * Base activity that inflates a subclass layout, runs the page through a loading, content or retry
 * state manager and tints the status bar or makes it translucent. onCreate calls the subclass
 * hooks in a fixed order: getRootViewId, getPageWhetherConvergenceTop, getStatusBarColor,
 * getWhetherHaveNeteworkOperation, then findView, setViewClicklistener and logicOperation. A page
 * that does network work starts in the loading state and stays there until it calls
 * dataLoadedSuccessfully or dataLoadedError. Navigation reuses one Intent, and resources are reset
 * to a default configuration whenever the font scale is not 1.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.BasicActivityPageStateManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.ModifyThemeColorUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BasicActivity extends AppCompatActivity implements BasicActivityPageStateManager.PageErrorIf {
    private View rootView;

    private boolean pageWhetherConvergenceTop;

    private BasicActivityPageStateManager mBasicActivityPageStateManager;

    private boolean whetherHaveNeteworkOperation;//是否有网络操作

    private int statusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent, the layout_ attributes on the layout's root element are not applied
        // when it is inflated.
        rootView = LayoutInflater.from(getCurrActivity()).inflate(getRootViewId(), null);

        // Passing this as the PageErrorIf routes retry clicks back to onRetryClick.
        mBasicActivityPageStateManager = new BasicActivityPageStateManager(getCurrActivity(),this);

        pageWhetherConvergenceTop = getPageWhetherConvergenceTop();

        // The value is a color resource id that later reaches ModifyThemeColorUtils.initSystemBar;
        // R.color.themeColor is used when the check fails.
        statusBarColor = CommonUtil.notEmpty(getStatusBarColor()) ? getStatusBarColor() : R.color.themeColor;

        whetherHaveNeteworkOperation = getWhetherHaveNeteworkOperation();

        if (whetherHaveNeteworkOperation){
            mBasicActivityPageStateManager.showLoading();
        }else {
            mBasicActivityPageStateManager.showContent();
            setColor(statusBarColor,pageWhetherConvergenceTop);
        }

        setContentView(rootView);

        // Once setContentView has run, rootView is a child of the content frame, so setColor has a
        // view to adjust; network pages instead get the color in dataLoadedSuccessfully.
        if (!whetherHaveNeteworkOperation){
            setColor(statusBarColor,pageWhetherConvergenceTop);
        }

        findView(rootView);

        setViewClicklistener();

        logicOperation();
    }

    /**
     * Subclasses call this after their load finishes; it swaps in the content and applies the
     * status bar style that was held back in onCreate.
     */
    public void dataLoadedSuccessfully() {
        mBasicActivityPageStateManager.showContent();
        setColor(statusBarColor,pageWhetherConvergenceTop);
    }

    public void dataLoadedError() {
        mBasicActivityPageStateManager.showRetry();
    }

    /**
     * Empty by default; subclasses override it to reload after showRetry.
     */
    @Override
    public void onRetryClick() {
    }

    //    刷新
    public void endRefreshtips(SmartRefreshLayout mSmartRefreshLayout) {
        // Both are finished so the layout stops whichever indicator, refresh or load-more, started
        // the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
    }

    /**
     * 修改状态栏颜色
     *
     * @param isTrans 是否透明状态栏
     */
    public void setColor(int colorId, boolean isTrans) {
        // The first child of the content frame is the view given to setContentView; if there is
        // none, or the API level is below KitKat, nothing changes.
        ViewGroup mContentView = (ViewGroup) this.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // In translucent mode the layout draws under the status bar and colorId is ignored;
            // otherwise fitsSystemWindows pads the layout below a tinted bar.
            if (isTrans) {
                mChildView.setFitsSystemWindows(false);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                mChildView.setFitsSystemWindows(true);
                ModifyThemeColorUtils.initSystemBar(this,colorId);
            }
        }
    }

    /**
     * A single Intent is shared by every getIntent and gotoActivity call.
     */
    private Intent mIntent;

    /**
     * 返回Intent
     */
    public <T> Intent getIntent(Class<T> clazz) {
        // The same Intent instance is returned on every call, only retargeted to clazz, so extras
        // put on it since the last gotoActivity remain.
        if (mIntent == null) {
            mIntent = new Intent(getCurrActivity(), clazz);
        } else {
            mIntent.setClass(getCurrActivity(), clazz);
        }
        return mIntent;
    }

    /**
     * 跳转页面
     */
    public <T> void gotoActivity(Class<T> clazz, Bundle bundle) {
        Intent intent = getIntent(clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        getCurrActivity().startActivity(intent);
        // Clearing all extras after the launch keeps this bundle from riding along on the next
        // reuse of the shared Intent.
        intent.replaceExtras((Bundle) null);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void currFinish() {
        getCurrActivity().finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the superclass handles
        // the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // With a system font scale such as 1.15, the resources are updated with a default
        // Configuration whose fontScale is 1, so text ignores the user's font size.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * 获取当前Activity
     */
    protected abstract BasicActivity getCurrActivity();

    /**
     * 返回当前页面RootView
     */
    protected abstract int getRootViewId();

    /**
     * True makes the status bar translucent instead of tinting it.
     */
    protected abstract boolean getPageWhetherConvergenceTop();

    /**
     * True starts the page in the loading state instead of showing content at once.
     */
    protected abstract boolean getWhetherHaveNeteworkOperation();

    /**
     * Return a color resource id.
     */
    protected abstract int getStatusBarColor();

    /**
     * 设置控件
     */
    protected abstract void findView(View rootView);

    protected abstract void setViewClicklistener();


    protected abstract void logicOperation();
}
