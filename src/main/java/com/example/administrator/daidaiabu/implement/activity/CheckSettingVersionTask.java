/*
 * Checks the server for a newer app version for a settings fragment and hands the result back to
 * that fragment. doInBackground sends a GET with the stored URL and parameters and parses the
 * reply into the version bean. onPostExecute runs on the main thread and calls either
 * onCheckVersionFail or onCheckVersionSuccess on the fragment. The isUserClicked flag given at
 * construction plays no part in the request and is only passed through to the success callback.
 */
package com.example.administrator.daidaiabu.implement.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.activity.CheckUpdateVersionInfoBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.SetUpTheAppFragment;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

public class CheckSettingVersionTask extends AsyncTask<String, Integer, CheckUpdateVersionInfoBean>{

    private String mUrl;
    private Map<String, Object> mParams;
    private SetUpTheAppFragment mSetUpTheAppFragment;
    private Class<CheckUpdateVersionInfoBean> mMainActivityCheckVersionBeanClass;
    private boolean isUserClicked;
    private ProgressDialog mProgressDialog;

    public CheckSettingVersionTask(String url, SetUpTheAppFragment activity, Map<String, Object> params, Class<CheckUpdateVersionInfoBean> mainActivityCheckVersionBeanClass, boolean isUserClicked) {
        this.mUrl = url;
        this.mSetUpTheAppFragment = activity;
        this.mParams = params;
        this.mMainActivityCheckVersionBeanClass = mainActivityCheckVersionBeanClass;
        this.isUserClicked = isUserClicked;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /*
     * 显示进度条
     */
    private void showProgressDialog(){
        // The dialog takes its context from the fragment, so the fragment must be attached when
        // this runs, since a detached Fragment's getContext returns null.
        mProgressDialog = new ProgressDialog(mSetUpTheAppFragment.getContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected CheckUpdateVersionInfoBean doInBackground(String... params) {
        try {
            //解析数据
            String dataString = HttpSubmitManager.getInstance().submitKeyValueMapByGet(mUrl, mParams);
            LogUtils.erro("校验版本返回数据："+dataString);
            CheckUpdateVersionInfoBean mMainActivityCheckVersionBean = JsonHelperUtils.parseObject(dataString, mMainActivityCheckVersionBeanClass);
            return mMainActivityCheckVersionBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(CheckUpdateVersionInfoBean mainActivityCheckVersionBean) {
        super.onPostExecute(mainActivityCheckVersionBean);
        // A null bean and one whose result flag is false give the same "no new version" message,
        // so a failed request is not told apart from a reply that reports no update.
        if (mainActivityCheckVersionBean == null || !mainActivityCheckVersionBean.isResult()){
            //暂时没有新版本信息
            mSetUpTheAppFragment.onCheckVersionFail("暂时没有新版本");
        }else {
            // Only the bean's data part reaches the fragment, along with the flag from the
            // constructor.
            mSetUpTheAppFragment.onCheckVersionSuccess(mainActivityCheckVersionBean.getData(),isUserClicked);
        }
    }
}
