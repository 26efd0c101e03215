package com.example.administrator.daidaiabu.presenter.activity.mine;

/**
 * description：TaskSystemActivity presenter层接口
 */
public interface TaskSystemActivityPresenter {
		/**
		 * 请求任务列表数据
		 */
		void requestTaskListData();

		/**
		 * 根据任务id判断该任务是否完成
		 */
		void requestTaskIfComplete(int id);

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
