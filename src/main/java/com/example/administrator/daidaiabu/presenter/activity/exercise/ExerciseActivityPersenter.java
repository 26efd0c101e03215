package com.example.administrator.daidaiabu.presenter.activity.exercise;

/**
 * description：ExerciseActivity presenter层接口
 */
public interface ExerciseActivityPersenter {
		/**
		 * 请求获取训练页banner图数据
		 */
		void requestExerciseBannerData();

		/**
		 * 请求获取训练页列表数据
		 */
		void requesyExerciseListData(boolean topAdd);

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
