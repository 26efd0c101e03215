package com.example.administrator.daidaiabu.presenter.activity.mine;

import com.example.administrator.daidaiabu.bean.activity.mine.PasswordOperationActivityUpdatePasswordBean;

import java.util.Map;

/**
 * description：PasswordOperationActivity presenter层接口
 */
public interface PasswordOperationActivityPresenter {
		/**
		 * 更新用户密码
		 */
		void updatePassword(String url, Map<String, Object> params, Class<PasswordOperationActivityUpdatePasswordBean> modelClass);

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
