package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.LeadInformationBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.InviteGayFriendsFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 获取引路人（邀请我的人）基本信息的AsyncTask
 */

public class RequestLeadBaseInforTask extends AsyncTask<String, Integer, LeadInformationBean> {
    private InviteGayFriendsFragment mInviteGayFriendsFragment;     //邀请同性朋友页面
    private String mUrl;      //请求地址
    private Map<String, Object> mParams;    //发送给服务器的参数
    private Class<LeadInformationBean> mLeadInformationBeanClass;

    public RequestLeadBaseInforTask(InviteGayFriendsFragment inviteGayFriendsFragment, String url,
                                    Map<String, Object> params, Class<LeadInformationBean> leadInformationBeanClass) {
        mInviteGayFriendsFragment = inviteGayFriendsFragment;
        mUrl = url;
        mParams = params;
        mLeadInformationBeanClass = leadInformationBeanClass;
    }   //end 构造方法

    /**
     * Ignores the execute() arguments and fetches with the constructor's url and params. Any
     * exception is logged and turned into null.
     */
    @Override
    protected LeadInformationBean doInBackground(String... strings) {
        try {
            String json = HttpSubmitManager.getInstance().submitKeyValueMapByGet(mUrl, mParams);
            LogUtils.erro("引路人基本信息：" + json);
            LeadInformationBean leadInformationBean = JsonHelperUtils.parseObject(json, mLeadInformationBeanClass);
            if (CommonUtil.notEmpty(leadInformationBean)) {
                return leadInformationBean;
            }   //end if
            return null;
        } catch (Exception e) {
            LogUtils.erro("" + e.getMessage());
            return null;
        }   //end catch
    }   //end doInBackground

    /*请求完成处理*/
    @Override
    protected void onPostExecute(LeadInformationBean leadInformationBean) {
        super.onPostExecute(leadInformationBean);
        // Runs on the main thread. null gets the fixed text; isResult() false forwards the server
        // message.
        if (CommonUtil.notEmpty(leadInformationBean)) {
            if (leadInformationBean.isResult()) {     //请求成功
                mInviteGayFriendsFragment.requestLeadBaseInfoSuccessful(leadInformationBean);
            } else {     //请求失败
                mInviteGayFriendsFragment.requestLeadBaseInfoError(leadInformationBean.getMessage());
            }   //end else
        } else {     //请求失败
            mInviteGayFriendsFragment.requestLeadBaseInfoError("获取引路人信息失败！");
        }   //end else
    }   //end onPostExecute
}   //end class
