/*
 * Loads the daibi record list for DaibiRecordFragment: a GET with the given parameters runs on a
 * worker thread, the response JSON is parsed into the supplied bean class, and the outcome is
 * delivered on the UI thread. A parsed bean whose result is true goes to
 * obtainDaibiRecordSuccessful, and a bean with result false passes its own message to
 * obtainDaibiRecordError. A failed request, a failed parse or an empty bean arrives as null and
 * produces a fixed error message.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.DaibiRecordBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiRecordFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

public class ObtainDaibiRecordTask extends AsyncTask<String,Integer,DaibiRecordBean> {

    private DaibiRecordFragment mDaibiRecordFragment;
    private String url;
    private Map<String, Object> params;
    private Class<DaibiRecordBean> mDaibiRecordBean;

    public ObtainDaibiRecordTask(DaibiRecordFragment daibiRecordFragment, String url, Map<String, Object> params, Class<DaibiRecordBean> daibiRecordBean) {
        this.mDaibiRecordFragment = daibiRecordFragment;
        this.url = url;
        this.params = params;
        this.mDaibiRecordBean = daibiRecordBean;
    }

    @Override
    protected DaibiRecordBean doInBackground(String... strings) {

        try {

            // Network and JSON errors both throw into the catch below, so either one ends as a
            // null result rather than a crash on the background thread.
            String data = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url,params);
            LogUtils.erro("呆币记录的json："+data);
            DaibiRecordBean obj = JsonHelperUtils.parseObject(data,mDaibiRecordBean);
            boolean isNull = CommonUtil.notEmpty(obj);
            return isNull ? obj : null;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    @Override
    protected void onPostExecute(DaibiRecordBean daibiRecordBean) {
        super.onPostExecute(daibiRecordBean);

        boolean isNull = CommonUtil.notEmpty(daibiRecordBean);

        // True means a bean is present, and only then is isResult called on it.
        if (isNull){
            boolean isOk = daibiRecordBean.isResult();
            if (isOk){
                mDaibiRecordFragment.obtainDaibiRecordSuccessful(daibiRecordBean);
            }else {
                mDaibiRecordFragment.obtainDaibiRecordError(daibiRecordBean.getMessage());
            }
        }else {
            mDaibiRecordFragment.obtainDaibiRecordError("获取呆币记录失败！");
        }
    }
}
