package com.example.administrator.daidaiabu.presenter.activity.mine;

import java.util.Date;

/**
 * description：SigninAchievementActivity presenter层接口
 */
public interface SigninAchievementActivityPresenter {
		/**
		 * 请求签到当月各个日期的记录
		 *
		 * @param childId 孩子id
		 */
		void requestCurrentMonthSigninRecords(String childId);

		/**
		 * 请求签到成就记录
		 *
		 * @param childId 孩子id
		 */
		void requestSigninAchievementRecords(String childId);

		/**
		 * 根据日期生成日期数据
		 */
		void makeDateData(Date date);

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
