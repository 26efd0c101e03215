/*
 * Posts a key-value map to a URL in the background, parses the reply as BaseBean and only logs the
 * outcome. No result is handed back to any caller. doInBackground ignores its varargs and uses the
 * url and params from the constructor. It returns null when there is no response or when reading
 * or parsing throws, and onPostExecute logs null as a failure. Unlike the OldBaseBean replies in
 * the presenters, success here is an integer code 0.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.BaseBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 清除未读模型异步Task
 */

public class CancelUnreadTask extends AsyncTask<String, Integer, BaseBean> {
    private String url;
    private Map<String, Object> params;

    public CancelUnreadTask(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    protected BaseBean doInBackground(String... strings) {
        Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
        // A null here stands for a response that never arrived, and it is logged as a failure in
        // onPostExecute.
        if (CommonUtil.notEmpty(response)) {
            try {
                String str = response.body().string();
                BaseBean baseBean = JsonHelperUtils.parseObject(str, BaseBean.class);
                return baseBean;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BaseBean baseBean) {
        super.onPostExecute(baseBean);
        if(CommonUtil.notEmpty(baseBean)){
            if(baseBean.getCode() == 0){
                LogUtils.erro("未读变已读成功！");
            }else{
                LogUtils.erro("未读变已读失败！" + baseBean.getDes());
            }
        }else{
            LogUtils.erro("未读变已读失败！");
        }
    }
}
