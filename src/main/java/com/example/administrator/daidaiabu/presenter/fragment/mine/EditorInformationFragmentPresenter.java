/*
 * Declares what a profile editing presenter must offer: configuring and showing time and region
 * pickers, region JSON handling, nickname and base information display, tag loading and selection,
 * AliyunOssDataBean data, information submission and chat status saving. The picker setup methods
 * take no arguments, while the show methods take the View involved.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import android.view.View;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.DaidaiTagsBean;

import java.util.List;
import java.util.Map;

public interface EditorInformationFragmentPresenter {
    void cofigTimeSelector();
    void setNickNameIfEdited(boolean isEdited);
    void showTimePv(View view);
    void setUserBaseInformation();
    void obtainAliOssData(String completeUrl, Map<String, Object> paramsMap, Class<AliyunOssDataBean> classe);
    void modifyThePersonalInformation(String url, Map<String, Object> paramsMap, Class<OldBaseBean> clazz);
    /**
     * One of two loads here with no parameter map, only a URL and the DaidaiTagsBean class.
     */
    void requestDaidaiTag(String url, Class<DaidaiTagsBean> clazz);
    /**
     * Takes the selected values as plain strings, so matching them to tags is up to an
     * implementation.
     */
    void setDaidaiTagsSelectedState(List<String> valuesList);
    void configRegionSelector();
    void showRegionPv(View view);
    void dealWithRegionJson();
    /**
     * 保存用户聊天状态
     */
    void sendChatStatus(String childId, String token, String status, String user, String userAccept);
}
