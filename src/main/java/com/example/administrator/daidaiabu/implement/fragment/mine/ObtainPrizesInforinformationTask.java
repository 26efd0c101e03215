/*
 * Loads the information for one exchangeable item for ExchangeGoodsDetailsFragment while a
 * blocking progress dialog is shown. onPreExecute opens the dialog on the UI thread before the
 * request starts. doInBackground runs a GET with the caller's parameters and parses the JSON into
 * the given bean class, giving null on any exception or empty bean. onPostExecute closes the
 * dialog, then calls the fragment's success callback when the bean's result is true, or its error
 * callback with either the server message or a fixed text.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesInforinformationBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.ExchangeGoodsDetailsFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

public class ObtainPrizesInforinformationTask extends AsyncTask<String,Integer,PrizesInforinformationBean> {

    private String url;
    private Map<String, Object> params;
    private ExchangeGoodsDetailsFragment mExchangeGoodsDetailsFragment;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task has
     * started.
     */
    private ProgressDialog mProgressDialog;
    private Class<PrizesInforinformationBean> mPrizesInforinformationBean;

    public ObtainPrizesInforinformationTask(String url, Map<String, Object> params, ExchangeGoodsDetailsFragment goodsDetailsFragment, Class<PrizesInforinformationBean> prizesInforinformationBean) {
        this.url = url;
        this.params = params;
        this.mExchangeGoodsDetailsFragment = goodsDetailsFragment;
        this.mPrizesInforinformationBean = prizesInforinformationBean;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 创建对话框
        showProgressDialog();
    }

    /**
     * The dialog is built on the fragment's context, so the fragment must be attached when the
     * task is executed. setCancelable(false) stops the back key from closing it, which leaves
     * onPostExecute as the only place it is dismissed.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mExchangeGoodsDetailsFragment.getContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected PrizesInforinformationBean doInBackground(String... strings) {
        try {
            String dataJson = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url,params);
            LogUtils.erro("物品的信息json："+dataJson);

            PrizesInforinformationBean bean = JsonHelperUtils.parseObject(dataJson,mPrizesInforinformationBean);

            boolean isOk = CommonUtil.notEmpty(bean);

            return (isOk) ? bean : null;


        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    protected void onPostExecute(PrizesInforinformationBean prizesInforinformationBean) {
        super.onPostExecute(prizesInforinformationBean);
        // The dialog is closed before any branch is taken, so it goes away on success and on every
        // kind of failure.
        mProgressDialog.dismiss();
        boolean isNull = CommonUtil.notEmpty(prizesInforinformationBean);

        if (isNull){
            boolean isGood = prizesInforinformationBean.isResult();
            if (isGood){
                // 获取物品信息成功
                mExchangeGoodsDetailsFragment.obtainPrizesInformationSuccessful(prizesInforinformationBean);
            }else {
                // 获取物品信息失败
                mExchangeGoodsDetailsFragment.obtainPrizesInformationError(prizesInforinformationBean.getMessage());
            }
        }else {
            mExchangeGoodsDetailsFragment.obtainPrizesInformationError("获取物品信息失败！");
        }
    }
}
