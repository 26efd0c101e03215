/*
 * Loads the prize list for the daibi exchange area fragment, and unlike the other tasks it takes
 * no parameter map. doInBackground fetches the URL through HttpGetManager.getData, logs the body
 * and parses it into the given bean class; it returns null when parsing throws or gives an empty
 * bean. onPostExecute then calls obtainPrizesDataSuccessful for a bean whose result is true and
 * obtainPrizesDataError with the server message when it is false. When the result is null it calls
 * the same error callback with a fixed message.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesDataBean;
import com.example.administrator.daidaiabu.network.HttpGetManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiExchangeAreaFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

public class ObtainPrizesDataTask extends AsyncTask<String,Integer,PrizesDataBean> {

    private String url;
    private Class<PrizesDataBean> mPrizesDataBean;
    private DaibiExchangeAreaFragment mDaibiExchangeAreaFragment;

    public ObtainPrizesDataTask(String url, Class<PrizesDataBean> prizesDataBeanClass, DaibiExchangeAreaFragment exchangeAreaFragment) {
        this.url = url;
        this.mPrizesDataBean = prizesDataBeanClass;
        this.mDaibiExchangeAreaFragment = exchangeAreaFragment;
    }

    @Override
    protected PrizesDataBean doInBackground(String... strings) {

        String data = HttpGetManager.getInstance().getData(url);
        LogUtils.erro("奖品列表数据："+data);
        try {
            PrizesDataBean basebean = JsonHelperUtils.parseObject(data,mPrizesDataBean);
            boolean isNullable = CommonUtil.notEmpty(basebean);
            return isNullable ? basebean : null;
        }catch (Exception e){
            e.printStackTrace();
            // The exception message is logged as well; joining it to an empty string turns a null
            // message into the text "null" rather than passing null to the logger.
            LogUtils.erro(""+e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(PrizesDataBean prizesDataBean) {
        super.onPostExecute(prizesDataBean);

        boolean notNull = CommonUtil.notEmpty(prizesDataBean);
        if (notNull){
            boolean ok = prizesDataBean.isResult();
            if (ok){
                mDaibiExchangeAreaFragment.obtainPrizesDataSuccessful(prizesDataBean);
            }else {
                mDaibiExchangeAreaFragment.obtainPrizesDataError(prizesDataBean.getMessage());
            }
        }else {
            mDaibiExchangeAreaFragment.obtainPrizesDataError("获取奖品列表数据失败！");
        }

    }
}
