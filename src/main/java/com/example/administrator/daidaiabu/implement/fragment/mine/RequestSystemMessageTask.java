package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.SystemDataBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.MessageSystemFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 获取系统消息列表的AsyncTask
 */

public class RequestSystemMessageTask extends AsyncTask<String, Integer, SystemDataBean> {
    private MessageSystemFragment mMessageSystemFragment;
    private String url;
    private Map<String, Object> params;

    public RequestSystemMessageTask(MessageSystemFragment messageSystemFragment, String url, Map<String, Object> params) {
        this.mMessageSystemFragment = messageSystemFragment;
        this.url = url;
        this.params = params;
    }

    /**
     * Runs off the main thread. Returns null both when there is no reply and when parsing fails,
     * and onPostExecute treats both as failure.
     */
    @Override
    protected SystemDataBean doInBackground(String... strings) {
        try {
            String json = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("返回系统消息数据：" + json);
            SystemDataBean systemDataBean = JsonHelperUtils.parseObject(json, SystemDataBean.class);
            return CommonUtil.notEmpty(systemDataBean) ? systemDataBean : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(SystemDataBean systemDataBean) {
        super.onPostExecute(systemDataBean);
        // SystemDataBean uses the numeric code of the new interfaces: 0 is success, any other
        // code passes on the server's des.
        if (CommonUtil.notEmpty(systemDataBean)) {
            if (systemDataBean.getCode() == 0) {
                mMessageSystemFragment.requestSystemMessageSuccessful(systemDataBean);
            } else {
                mMessageSystemFragment.requestSystemMessageError(systemDataBean.getDes());
            }
        } else {
            mMessageSystemFragment.requestSystemMessageError("获取系统消息失败！");
        }
    }
}
