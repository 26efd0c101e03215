/*
 * Fetches the details of one daibi exchange record for DaibiExchangeRecordDetailsFragment.
 * doInBackground issues a GET with the caller's parameters and parses the JSON into the given bean
 * class, and it returns null on any exception or an empty bean. onPostExecute runs on the UI
 * thread and calls obtainExchangeDetailsSuccessful when the bean's result flag is true. It passes
 * the server message to obtainExchangeDetailsError when the flag is false, and it sends a fixed
 * error text when nothing was parsed.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.ExchangeDetailsDataBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiExchangeRecordDetailsFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

public class ObtainExchangeDetailsDataTask extends AsyncTask<String,Integer,ExchangeDetailsDataBean> {

    private DaibiExchangeRecordDetailsFragment mDaibiExchangeRecordDetailsFragment;
    private String url;
    private Map<String, Object> params;
    /**
     * The Class token given to JsonHelperUtils.parseObject to choose the target type.
     */
    private Class<ExchangeDetailsDataBean> mExchangeDetailsDataBean;

    public ObtainExchangeDetailsDataTask(DaibiExchangeRecordDetailsFragment mDetailsFragment, String url, Map<String, Object> params, Class<ExchangeDetailsDataBean> exchangeDetailsDataBean) {
        this.mDaibiExchangeRecordDetailsFragment = mDetailsFragment;
        this.url = url;
        this.params = params;
        this.mExchangeDetailsDataBean = exchangeDetailsDataBean;
    }

    @Override
    protected ExchangeDetailsDataBean doInBackground(String... strings) {

        try {
            String data = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url,params);
            // The raw JSON is logged before parsing, so even a response that fails to parse is
            // recorded.
            LogUtils.erro("获取的兑换详情数据json："+data);
            ExchangeDetailsDataBean obj = JsonHelperUtils.parseObject(data,mExchangeDetailsDataBean);
            boolean isNull = CommonUtil.notEmpty(obj);
            return isNull ? obj : null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(ExchangeDetailsDataBean exchangeDetailsDataBean) {
        super.onPostExecute(exchangeDetailsDataBean);


        boolean isNull = CommonUtil.notEmpty(exchangeDetailsDataBean);
        if (isNull){
            // The server's own result flag decides success, so a response that arrives with result
            // false still goes to the error callback along with its message.
            boolean ok = exchangeDetailsDataBean.isResult();
            if (ok){
                // 获取兑换详情成功
                mDaibiExchangeRecordDetailsFragment.obtainExchangeDetailsSuccessful(exchangeDetailsDataBean);
            }else {
                // 获取兑换详情失败
                mDaibiExchangeRecordDetailsFragment.obtainExchangeDetailsError(exchangeDetailsDataBean.getMessage());
            }
        }else {
            mDaibiExchangeRecordDetailsFragment.obtainExchangeDetailsError("获取兑换详情数据失败！");
        }
    }
}
