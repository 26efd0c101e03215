/*
 * Posts edited personal information as key-value form data off the main thread, parses the reply
 * into an OldBaseBean and reports the outcome through ModifyUserInformationInterface. The
 * constructor stores the url, parameter map, target class and callback. After execute(),
 * doInBackground runs on a worker thread and onPostExecute runs back on the main thread.
 * doInBackground returns null for every failed step, and onPostExecute turns that null into a
 * generic network error.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ModifyUserInformationInterface;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 修改用户个人信息线程任务类
 */

public class EditorInformationTask extends AsyncTask<String,Integer,OldBaseBean> {

    private  String mUrl;
    private  Map<String,Object> mParams;
    /**
     * Class handed to JsonHelperUtils.parseObject so that the reply is read as an OldBaseBean.
     */
    private Class<OldBaseBean> modifyThePersonalInformationBean;
    /**
     * Gets one success or error call for each completed run, always on the main thread.
     */
    private ModifyUserInformationInterface mModifyUserInformationInterface;

    public EditorInformationTask(String url,Map<String,Object> params,Class<OldBaseBean> modifyThePersonalInformationBean,
                                 ModifyUserInformationInterface mModifyUserInformationInterface)
    {
        this.mUrl = url;
        this.mParams = params;
        this.modifyThePersonalInformationBean = modifyThePersonalInformationBean;
        this.mModifyUserInformationInterface = mModifyUserInformationInterface;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtils.erro("开始加载了");
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // This is a blocking POST, which is allowed here only because doInBackground runs on a
        // worker thread; the strings varargs are not read, since all input comes from the
        // constructor.
        Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(mUrl,mParams);
        if (CommonUtil.notEmpty(response))
        {
            try {
                OldBaseBean oldBaseBean;
                // string() reads the whole body and closes it, so the body can be read only once;
                // it may throw IOException, which is caught below.
                String data = response.body().string();
                LogUtils.erro("用户提交修改后的个人信息 服务器返回："+data);
                oldBaseBean = JsonHelperUtils.parseObject(data,modifyThePersonalInformationBean);
                if (CommonUtil.notEmpty(oldBaseBean))
                {
                    return oldBaseBean;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.erro(""+e.getMessage());
                return null;
            }
        }
        // Reached when the response or the parsed bean fails the notEmpty check.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    /**
     * Runs on the main thread. A null result goes to the error callback. Otherwise isResult
     * chooses between success and an error carrying the server's code and message.
     */
    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        if (CommonUtil.notEmpty(oldBaseBean))
        {
            if (oldBaseBean.isResult())
            {
                mModifyUserInformationInterface.submitModifyInformationSuccessful(oldBaseBean);
            }else {
                mModifyUserInformationInterface.submitModifyInformationError(oldBaseBean.getCode(),oldBaseBean.getMessage());
            }
        }else {
            mModifyUserInformationInterface.submitModifyInformationError(null,"网络错误，请重试！");
        }
    }
}
