/*
 * Posts a comment on an exercise. doInBackground sends the params by POST, reads the whole
 * response body and parses it into OldBaseBean. onPostExecute then reports to a
 * CommentsResultsInterfaces callback on the main thread. The raw body is kept in the resultJson
 * field so the success callback can receive it beside the parsed bean. AsyncTask runs
 * doInBackground, which writes the field, before onPostExecute, which reads it.
 */
package com.example.administrator.daidaiabu.implement.fragment.exercise;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * Description：    练习详情页面的评论请求类
 */
public class RequestCommentsExerciseTask extends AsyncTask<String, Integer, OldBaseBean> {

    /**
     * 评论用的Url链接
     */
    private String url;

    /**
     * 评论用的参数
     */
    private Map<String, Object> params;

    /**
     * 评论返回数据转换的实体类
     */
    private Class<OldBaseBean> baseBeanClass;


    /**
     * 返回的字符串数据
     */
    private String resultJson;

    /**
     * 处理返回接口数据的类
     */
    private CommentsResultsInterfaces mCommentsResultsInterfaces;


    /**
     * 评论的构造方法
     *
     * @param url                           评论用的Url链接
     * @param params                        评论用的参数
     * @param baseBeanClass                 评论返回数据转换的实体类
     * @param mCommentsResultsInterfaces    处理返回接口数据的类
     */
    public RequestCommentsExerciseTask(String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass, CommentsResultsInterfaces mCommentsResultsInterfaces) {
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
        this.mCommentsResultsInterfaces = mCommentsResultsInterfaces;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {

        // Unlike the other exercise tasks, this POST helper returns the OkHttp Response itself, so
        // the body is read here. This call sits outside the try block.
        Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(url,params);
        if (CommonUtil.notEmpty(response)) {

            try {
                // An OkHttp body can be consumed only once, so the string is kept in the field
                // instead of being read again later.
                resultJson = response.body().string();
                LogUtils.erro("评论返回的数据：" + resultJson);

                OldBaseBean oldBaseBean = JsonHelperUtils.parseObject(resultJson,baseBeanClass);
                return oldBaseBean;
            }catch (Exception e){

                e.printStackTrace();
                return null;
            }
        }

        // Reached when the Response fails CommonUtil.notEmpty. onPostExecute then reports the
        // fixed failure text.
        return null;
    }


    @Override
    protected void onPostExecute(OldBaseBean baseBean) {

        super.onPostExecute(baseBean);

        if (CommonUtil.notEmpty(baseBean)) {

            if (baseBean.isResult()){

                mCommentsResultsInterfaces.commentsSuccessful(baseBean,resultJson);
            }else {

                mCommentsResultsInterfaces.commentsError(baseBean.getMessage());
            }
        }else {

            // Null parse results, read or parse exceptions and rejected responses all end here
            // with the same message.
            mCommentsResultsInterfaces.commentsError("评论失败！");
        }
    }
}
