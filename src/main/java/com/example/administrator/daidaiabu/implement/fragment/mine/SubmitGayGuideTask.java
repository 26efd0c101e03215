/*
 * Submits an invitation code to the given URL through CacheManager on a background thread and
 * reports to the invite-friends fragment on the main thread. A null result or an exception gives
 * the fixed text "填写邀请码失败！". A parsed bean whose result flag is false passes on the server
 * message, and only a true flag reaches submitGayGuideSuccessful.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.network.CacheManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.InviteGayFriendsFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 提交绑定同性朋友的邀请码AsyncTask
 */

public class SubmitGayGuideTask extends AsyncTask<String,Integer,OldBaseBean> {
    private String mUrl;      //提交邀请码的请求地址
    private InviteGayFriendsFragment mInviteGayFriendsFragment;     //邀请同性朋友页面
    private Class<OldBaseBean> baseBeanClass;
    private Map<String,Object> mParams;    //发送给服务器的参数

    /**
     * The request uses only these fields; any strings passed to execute are ignored.
     */
    public SubmitGayGuideTask(String url, InviteGayFriendsFragment inviteGayFriendsFragment,Class<OldBaseBean> baseBeanClass,
                              Map<String,Object> params){
        mUrl = url;
        mInviteGayFriendsFragment = inviteGayFriendsFragment;
        this.baseBeanClass = baseBeanClass;
        mParams = params;
    }   //end 构造方法

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtils.erro("请求开始");
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        try {
            // Any exception from getData is caught, its message is logged, and null is returned,
            // which onPostExecute treats like an empty reply.
            OldBaseBean oldBaseBean = CacheManager.getInstance().getData(mUrl,mParams,baseBeanClass);
            if(CommonUtil.notEmpty(oldBaseBean)){
                return oldBaseBean;
            }   //end if
            return null;
        }catch (Exception e){
            LogUtils.erro(""+e.getMessage());
            return null;
        }   //end catch
    }   //end doInBackground

    /*请求完成处理*/
    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        // The outer check covers the missing reply, and the inner check covers refusal by the
        // server.
        if(CommonUtil.notEmpty(oldBaseBean)){   //请求成功
            if(oldBaseBean.isResult()){     //请求成功
                mInviteGayFriendsFragment.submitGayGuideSuccessful(oldBaseBean);
            }else {     //请求失败
                mInviteGayFriendsFragment.submitGayGuideError(oldBaseBean.getMessage());
            }   //end else
        }else {     //请求失败
            mInviteGayFriendsFragment.submitGayGuideError("填写邀请码失败！");
        }   //end else
    }   //end onPostExecute
}   //end class
