package com.example.administrator.daidaiabu.presenter.activity.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.activity.mine.RetrievePasswordActivityGetIdentifyCodeBean;

import java.util.Map;

/**
 * description：RetrievePasswordActivity presenter层接口
 */
public interface RetrievePasswordActivityPresenter {
		/**
		 * 获取验证码
		 */
		void getIdentifyCode(String url, Map<String, Object> params, Class<RetrievePasswordActivityGetIdentifyCodeBean> modelClass);

		/**
		 * 验证短信验证码
		 */
		void validationMessageAuthenticationCode(String url, Map<String, Object> params, Class<OldBaseBean> modelClass);

		/**
		 * 保存用户聊天状态
		 *
		 * @param childId    孩子id
		 * @param token      口令牌
		 * @param status     聊天状态
		 * @param user       聊天消息发出对象
		 * @param userAccept 聊天消息接收对象
		 */
		void sendChatStatus(String childId, String token, String status, String user, String userAccept);

}
