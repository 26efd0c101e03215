package com.example.administrator.daidaiabu.presenter.activity.mine;

/**
 * description：MineActivity presenter层接口
 */
public interface MineActivityPresenter {
		/**
		 * 请求黛黛机器人数据
		 */
		void requestDaiDaiRobotData();
		
		/**
		 * 请求未读消息数目数据
		 */
		void requestUnReadMessageNumberData();

		/**
		 * 请求用户信息数据
		 */
		void requestUserInfoData();

		/**
		 * 请求未完成任务数量
		 */
		void requestUnCompletedTaskCount();
		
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
