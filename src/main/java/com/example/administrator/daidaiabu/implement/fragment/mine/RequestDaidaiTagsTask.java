/*
 * Fetches the tag library for EditorInformationFragment. doInBackground does a GET on the stored
 * URL through HttpGetManager with no extra params, logs the reply and parses it into
 * DaidaiTagsBean. onPostExecute hands the bean or an error message to the fragment on the UI
 * thread. A null from the background step always becomes the fixed tag-library failure text.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.DaidaiTagsBean;
import com.example.administrator.daidaiabu.network.HttpGetManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.EditorInformationFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

/**
 * 获取呆呆标签库数据
 */

public class RequestDaidaiTagsTask extends AsyncTask<String, Integer, DaidaiTagsBean> {

    private String mUrl;
    private EditorInformationFragment mEditorInformationFragment;
    private Class<DaidaiTagsBean> daidaiTagsBean;

    public RequestDaidaiTagsTask(String url, EditorInformationFragment editorInformationFragment, Class<DaidaiTagsBean> daidaiTagsBean) {
        mUrl = url;
        mEditorInformationFragment = editorInformationFragment;
        this.daidaiTagsBean = daidaiTagsBean;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This only logs; the task shows no loading indicator of its own.
        LogUtils.erro("开始加载了");
    }

    @Override
    protected DaidaiTagsBean doInBackground(String... strings) {
        // This call sits outside the try block, so only the parse step below is covered by the
        // catch.
        String result = HttpGetManager.getInstance().getData(mUrl);
        LogUtils.erro("呆呆标签库 服务器返回：" + result);
        try {
            // Any exception from parsing is printed, logged and turned into null.
            DaidaiTagsBean daidaiTagsBeanData = JsonHelperUtils.parseObject(result, daidaiTagsBean);
            if (CommonUtil.notEmpty(daidaiTagsBeanData)) {
                return daidaiTagsBeanData;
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
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected void onPostExecute(DaidaiTagsBean daidaiTagsBean) {
        super.onPostExecute(daidaiTagsBean);
        if (CommonUtil.notEmpty(daidaiTagsBean)) {
            // A false result flag forwards the server's message instead of the fixed text.
            if (daidaiTagsBean.isResult()) {
                mEditorInformationFragment.requestDaidaiTagsSuccessful(daidaiTagsBean);
            } else {
                mEditorInformationFragment.requestDaidaiTagsError(daidaiTagsBean.getMessage());
            }
        } else {
            mEditorInformationFragment.requestDaidaiTagsError("获取呆呆标签库数据失败！");
        }
    }
}
