package com.example.administrator.daidaiabu.presenter.activity.content;

/**
 * description：SpaceTimeholeActivity presenter层接口
 */
public interface SpaceTimeholeActivityPresenter {
		/**
		 * 请求Tags数据
		 */
		void requestTagsData();

		/**
		 * 请求托马斯列表数据
		 */
		void requestThomasListData();

		/**
		 * 请求少年跳数据
		 */
		void requestJuvenileJumpData(boolean topAdd);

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
