/*
 * Submits a like on a single video comment in the background and reports back through a result
 * interface. In VideoDetailFragmentPresenterImp that interface is the presenter itself.
 * doInBackground sends the GET built from the stored URL and parameters and converts the body into
 * the supplied bean class. It yields null on a rejected response or any exception. onPostExecute
 * runs on the UI thread and invokes exactly one interface method: success with the bean when its
 * result flag is set, otherwise error with the server message or a fixed fallback.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpVideoCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 请求点赞一条视频评论
 * <p/>
 */

public class RequestThumbUpVideoCommentsTask extends AsyncTask<String, Integer, OldBaseBean> {
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBeanClass;
    /**
     * Callback target; every branch of onPostExecute dereferences it.
     */
    private RequestThumbUpVideoCommentsResultDataInterfaces mRequestThumbUpVideoCommentsResultDataInterfaces;

    public RequestThumbUpVideoCommentsTask(String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass, RequestThumbUpVideoCommentsResultDataInterfaces mRequestThumbUpVideoCommentsResultDataInterfaces) {
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
        this.mRequestThumbUpVideoCommentsResultDataInterfaces = mRequestThumbUpVideoCommentsResultDataInterfaces;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // Executed off the main thread by AsyncTask; the execute() arguments are ignored.
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                String json = response.body().string();
                OldBaseBean dataBean = JsonHelperUtils.parseObject(json, baseBeanClass);
                return dataBean;
            } catch (Exception e) {
                e.printStackTrace();
                // A null return makes onPostExecute report the fixed failure text instead of a
                // server message.
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        if (CommonUtil.notEmpty(oldBaseBean)) {
            // A bean that parsed but has its result flag cleared is treated as a rejected like,
            // and its message is forwarded.
            if (oldBaseBean.isResult()) {
                // 点赞成功
                mRequestThumbUpVideoCommentsResultDataInterfaces.requestThumbUpVideoCommentsSuccessful(oldBaseBean);
            } else {
                // 点赞失败
                mRequestThumbUpVideoCommentsResultDataInterfaces.requestThumbUpVideoCommentsError(oldBaseBean.getMessage());
            }
        } else {
            // 点赞失败
            mRequestThumbUpVideoCommentsResultDataInterfaces.requestThumbUpVideoCommentsError("点赞失败！");
        }
    }
}
