/*
 * Fetches the prize exchange record list for DaibiExchangeRecordFragment. The constructor stores
 * the URL, query params, target bean class and fragment. doInBackground issues a GET off the main
 * thread, logs the raw reply and parses it into that class. onPostExecute then runs on the UI
 * thread and reports either the parsed bean or an error string to the fragment. Any failure in the
 * background step becomes a null result, so the fragment sees one of its two callbacks per
 * completed run.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesRecordDataBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiExchangeRecordFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 获取兑换奖品的记录
 */

public class ObtainPrizesRecordDataTask extends AsyncTask<String, Integer, PrizesRecordDataBean> {

    private String url;
    private DaibiExchangeRecordFragment mDaibiExchangeRecordFragment;
    private Class<PrizesRecordDataBean> mPrizesRecordDataBean;
    private Map<String, Object> params;

    public ObtainPrizesRecordDataTask(String url, DaibiExchangeRecordFragment mDaibiExchangeRecordFragment, Map<String, Object> params, Class<PrizesRecordDataBean> prizesRecordDataBeanClass) {
        this.url = url;
        this.mDaibiExchangeRecordFragment = mDaibiExchangeRecordFragment;
        this.params = params;
        this.mPrizesRecordDataBean = prizesRecordDataBeanClass;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected PrizesRecordDataBean doInBackground(String... strings) {
        try {
            String result = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("奖品兑换记录数据：" + result);
            PrizesRecordDataBean prizesRecordDataBean = JsonHelperUtils.parseObject(result, mPrizesRecordDataBean);
            if (CommonUtil.notEmpty(prizesRecordDataBean)) {
                return prizesRecordDataBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.erro(e.getMessage() + "");
            return null;
        }
    }


    @Override
    protected void onPostExecute(PrizesRecordDataBean prizesRecordDataBean) {
        super.onPostExecute(prizesRecordDataBean);
        // There are three outcomes. A bean with result true goes to the success callback, a bean
        // with result false forwards the server's own message, and no bean yields the fixed local
        // failure text.
        if (CommonUtil.notEmpty(prizesRecordDataBean)) {
            if (prizesRecordDataBean.isResult()) {
                mDaibiExchangeRecordFragment.obtainPrizesRecordDataSuccessful(prizesRecordDataBean);
            } else {
                mDaibiExchangeRecordFragment.obtainPrizesRecordDataError(prizesRecordDataBean.getMessage());
            }
        } else {
            mDaibiExchangeRecordFragment.obtainPrizesRecordDataError("请求兑换奖品的记录失败！");
        }
    }
}
