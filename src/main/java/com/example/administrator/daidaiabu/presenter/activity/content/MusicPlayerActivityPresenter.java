/*
 * Sends two independent network requests for the music player screen, a paged music-list fetch and
 * a chat-status save, and reports each outcome to the activity given at construction. Both methods
 * follow the same path: build a parameter map, create the request through HttpSubmitManager, run
 * it on RxJava's IO scheduler and deliver results on the Android main thread. An inline observer
 * then chooses the success or failure callback from the response code, and the complete callback
 * follows only a normal end. The activity field is the only shared state, and the two requests can
 * be issued in any order.
 */
package com.example.administrator.daidaiabu.presenter.activity.content;

import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivity;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * description：MusicPlayerActivity presenter层
 */
public class MusicPlayerActivityPresenter extends BasePresenter {

		/**
		 * Target of every callback from both requests; it is set once in the constructor and used
		 * without a null check, so it must not be null.
		 */
		private MusicPlayerActivity mMusicPlayerActivity;

		public MusicPlayerActivityPresenter(MusicPlayerActivity musicPlayerActivity) {
				mMusicPlayerActivity = musicPlayerActivity;
		}

		/**
		 * 获取音乐列表数据
		 */
		public void getMusicListData(String pageNum, String pageSize) {
				// 请求参数
				LinkedTreeMap<String, String> params = new LinkedTreeMap<>();
				// Insertion order is kept, so pageNo=1 and pageSize=10 are put into the map in
				// that order.
				params.put("pageNo", pageNum);
				params.put("pageSize", pageSize);

				// 创建被观察者
				Observable<MusicListBean> observable = HttpSubmitManager.getInstance().getService(pageNum, pageSize).getMusicListData(params).subscribeOn(Schedulers
						.io()).flatMap(new Function<MusicListBean, ObservableSource<MusicListBean>>() {
						@Override
						public ObservableSource<MusicListBean> apply(MusicListBean musicListBean) throws Exception {
								return Observable.just(musicListBean);
						}
				}).observeOn(AndroidSchedulers.mainThread());

				// Because of observeOn, these callbacks run on the main thread, while the request
				// itself ran on the IO scheduler.
				Observer<MusicListBean> observer = new Observer<MusicListBean>() {
						@Override
						public void onSubscribe(Disposable d) {
						}

						// 接收结果
						@Override
						public void onNext(MusicListBean musicListBean) {
								if (musicListBean != null) {
										String json = new Gson().toJson(musicListBean);
										LogUtils.debug("json: " + json);

										// Only code 0 counts as success; any other code, and a
										// null response, both give the same fixed failure message.
										if (musicListBean.getCode() == 0) {
												// 获取音乐列表数据成功
												mMusicPlayerActivity.onGetMusicListDataSuccess(musicListBean);
										} else {
												mMusicPlayerActivity.onGetMusicListDataFailed("\u83b7\u53d6\u97f3\u4e50\u5217\u8868\u6570\u636e\u5931\u8d25");
										}
								} else {
										mMusicPlayerActivity.onGetMusicListDataFailed("\u83b7\u53d6\u97f3\u4e50\u5217\u8868\u6570\u636e\u5931\u8d25");
								}
						}

						@Override
						public void onError(Throwable e) {
								e.printStackTrace();
								// After onError RxJava skips onComplete, so
								// onGetMusicListDataComplete runs only when the request ends
								// normally.
								mMusicPlayerActivity.onGetMusicListDataFailed(e.getMessage());
						}

						// 结束
						@Override
						public void onComplete() {
								mMusicPlayerActivity.onGetMusicListDataComplete();
						}
				};
				observable.subscribe(observer);
		}

		/**
		 * 保存用户聊天状态
		 *
		 * @param childId    孩子id
		 * @param token      口令牌
		 * @param status     聊天状态
		 * @param user       聊天消息发出对象
		 * @param userAccept 聊天消息接收对象
		 */
		public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
				// 请求参数
				LinkedHashMap<String, String> params = new LinkedHashMap<>();
				params.put("childId", childId);
				params.put("token", token);
				params.put("status", status);
				params.put("user", user);
				// The userAccept argument goes out under the key string userAcept, so editing that
				// literal changes the parameter name in the request; the five keys keep the order
				// in which they are put.
				params.put("userAcept", userAccept);

				// 创建被观察者
				Observable<SaveUserChatStatusBean> observable = HttpSubmitManager.getInstance().getService(childId, token, status, user, userAccept).
						saveUserChatStatus(params).subscribeOn(Schedulers.io()).flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
						// Each save response is wrapped in Observable.just and passed on unchanged
						// to the main-thread stage.
						@Override
						public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
								return Observable.just(saveUserChatStatusBean);
						}
				}).observeOn(AndroidSchedulers.mainThread());

				Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {
						@Override
						public void onSubscribe(Disposable d) {
						}

						// 接收结果
						@Override
						public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
								// A null response skips the JSON log and goes straight to the
								// failure callback with the fixed message.
								if (saveUserChatStatusBean != null) {
										String json = new Gson().toJson(saveUserChatStatusBean);
										LogUtils.debug("json: " + json);

										// A code of 0 means the status was saved; any other code
										// reports the same fixed failure message as a null
										// response.
										if (saveUserChatStatusBean.getCode() == 0) {
												// 保存用户聊天状态成功
												mMusicPlayerActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
										} else {
												mMusicPlayerActivity.onSaveUserChatStatusFailed("\u4fdd\u5b58\u7528\u6237\u804a\u5929\u72b6\u6001\u5931\u8d25");
										}
								} else {
										mMusicPlayerActivity.onSaveUserChatStatusFailed("\u4fdd\u5b58\u7528\u6237\u804a\u5929\u72b6\u6001\u5931\u8d25");
								}
						}

						@Override
						public void onError(Throwable e) {
								e.printStackTrace();
								// The exception's message is passed on and may be null, and
								// onSaveUserChatStatusComplete is not called on this path.
								mMusicPlayerActivity.onSaveUserChatStatusFailed(e.getMessage());
						}

						// 结束
						@Override
						public void onComplete() {
								mMusicPlayerActivity.onSaveUserChatStatusComplete();
						}
				};
				observable.subscribe(observer);
		}

}
