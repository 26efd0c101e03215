/*
 * Declares what an article message presenter must offer: loading replies to and praise of the
 * user's comments, replying, thumbing up article comments and loading AliyunOssDataBean data. Both
 * loads share ReplyMineCommentsOrPraiseMineDataBean, and the actions use OldBaseBean.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;

import java.util.Map;

public interface MessageGraphicFragmentPresenter {
    void requestReplyMineCommentsData(String url, Map<String,Object> paramsMap,Class<ReplyMineCommentsOrPraiseMineDataBean> classe);
    void requestPraiseMineCommentsData(String url, Map<String,Object> paramsMap,Class<ReplyMineCommentsOrPraiseMineDataBean> classe);
    void requestCommentsOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    /**
     * The only thumb-up variant here is for article comments; the activity and video versions of
     * this interface each declare their own.
     */
    void requestThumbUpArticleCommentsOperation(String url, Map<String,Object> paramsMap,Class<OldBaseBean> classe);
    void obtainAliOssData(String completeUrl, Map<String,Object> paramsMap, Class<AliyunOssDataBean> classe);

}
