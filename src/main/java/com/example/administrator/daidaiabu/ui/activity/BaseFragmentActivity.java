/*
 * Base class for fragment activities that builds each screen in a fixed order. onCreate sets the
 * layout from getRootViewID, then calls initView, processLogic and setOnClickListener, so views
 * exist before logic or listeners use them. The context is wrapped by ViewPump, each getResources
 * call resets the configuration to defaults, and setColor offers the same status-bar handling as
 * BaseActivity.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.example.administrator.daidaiabu.utils.ModifyThemeColorUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView so that subclasses can find the views in the layout.
        setContentView(getRootViewID());

        initView();

        processLogic();

        setOnClickListener();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * 获取视图ID
     *
     * @return
     */
    public abstract int getRootViewID();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 业务逻辑操作
     */
    protected abstract void processLogic();

    /**
     * 点击事件操作
     */
    protected abstract void setOnClickListener();

    /**
     * 解决随系统的字体大小改变
     */
    @Override
    public Resources getResources() {
        // Unlike BaseActivity, this resets the configuration on every call, whatever the current
        // font scale.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 获取当前活动的Activity
     *
     * @return
     */
    public abstract FragmentActivity getCurrentActivity();

    /**
     * 修改状态栏颜色
     *
     * @param colorId 颜色
     */
    public void setColor(int colorId, boolean isClip) {
        ViewGroup mContentView = (ViewGroup) this.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        // The check here is Ice Cream Sandwich rather than KitKat; nothing happens when the
        // content view has no child.
        if (mChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (isClip) {
                //注意不是给application添加clipToPadding属性
                mChildView.setFitsSystemWindows(false);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            } else {
                // 注意不是给application添加fitsSystemsWindows属性
                mChildView.setFitsSystemWindows(true);
                ModifyThemeColorUtils.initSystemBar(this, colorId);
            }
        }
    }

    /**
     * Empty by default; clicks do nothing unless a subclass overrides this and registers itself as
     * a listener in setOnClickListener.
     */
    @Override
    public void onClick(View v) {

    }
}
