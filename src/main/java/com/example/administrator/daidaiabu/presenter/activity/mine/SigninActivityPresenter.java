package com.example.administrator.daidaiabu.presenter.activity.mine;

/**
 * description：SigninActivity presenter层接口
 */
public interface SigninActivityPresenter {

		/**
		 * 请求签到信息并执行签到操作
		 *
		 * @param childId 孩子id
		 */
		void requestSignin(String childId, String token);

		/**
		 * 请求当前时间
		 */
		void requestCurrentTime();

		/**
		 * 请求当前周的签到情况
		 */
		void requestCurrentWeekSigninInformation(String childId, String token);

		/**
		 * hold住计算吉祥物个数
		 */
		void requestSigninHealTheFigure();

		/**
		 * 根据任务id判断该任务是否完成
		 */
		void requestTaskIfComplete(int id, String childId, int type, int ifFinish);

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
