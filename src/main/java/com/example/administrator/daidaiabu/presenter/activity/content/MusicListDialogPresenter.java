/*
 * Fetches one page of the music list over the network and reports the result to the dialog given
 * at construction. getMusicListData builds the page parameters and sends the request through
 * HttpSubmitManager. An inline observer then calls the dialog's success or failure method and,
 * when the request ends normally, its complete method. The dialog field is the only state and is
 * set once, in the constructor.
 */
package com.example.administrator.daidaiabu.presenter.activity.content;

import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.view.dialog.MusicListDialog;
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

/**
 * description：MusicListDialog presenter层
 */
public class MusicListDialogPresenter extends BasePresenter {

		/**
		 * Receives every callback and is used without a null check, so it must be non-null before
		 * getMusicListData runs.
		 */
		private MusicListDialog mMusicListDialog;

		public MusicListDialogPresenter(MusicListDialog musicListDialog) {
				mMusicListDialog = musicListDialog;
		}

		/**
		 * 获取音乐列表数据
		 */
		public void getMusicListData(String pageNum,String pageSize) {
				// 请求参数
				LinkedTreeMap<String, String> params = new LinkedTreeMap<>();
				// The map keeps insertion order, so page 1 of size 10 holds pageNo=1 and then
				// pageSize=10.
				params.put("pageNo", pageNum);
				params.put("pageSize", pageSize);

				// 创建被观察者
				Observable<MusicListBean> observable = HttpSubmitManager.getInstance().getService(pageNum,pageSize).getMusicListData(params).subscribeOn(Schedulers.
						io()).flatMap(new Function<MusicListBean, ObservableSource<MusicListBean>>() {
						@Override
						public ObservableSource<MusicListBean> apply(MusicListBean musicListBean) throws Exception {
								return Observable.just(musicListBean);
						}
				}).observeOn(AndroidSchedulers.mainThread());

				// This observer's methods run on the Android main thread because of observeOn,
				// while the request itself runs on the IO scheduler.
				Observer<MusicListBean> observer = new Observer<MusicListBean>() {
						@Override
						public void onSubscribe(Disposable d) {
						}

						// 接收结果
						@Override
						public void onNext(MusicListBean musicListBean) {
								// A null response and any code other than 0 both end in the same
								// fixed failure message; only code 0 calls the success method.
								if (musicListBean != null) {
										String json = new Gson().toJson(musicListBean);
										LogUtils.debug("json: " + json);

										if (musicListBean.getCode() == 0) {
												// 获取音乐列表数据成功
												mMusicListDialog.onGetMusicListDataSuccess(musicListBean);
										} else {
												mMusicListDialog.onGetMusicListDataFailed("\u83b7\u53d6\u97f3\u4e50\u5217\u8868\u6570\u636e\u5931\u8d25");
										}
								} else {
										mMusicListDialog.onGetMusicListDataFailed("\u83b7\u53d6\u97f3\u4e50\u5217\u8868\u6570\u636e\u5931\u8d25");
								}
						}

						@Override
						public void onError(Throwable e) {
								e.printStackTrace();
								// After onError RxJava does not call onComplete, so a failed
								// request never reaches onGetMusicListDataComplete.
								mMusicListDialog.onGetMusicListDataFailed(e.getMessage());
						}

						// 结束
						@Override
						public void onComplete() {
								mMusicListDialog.onGetMusicListDataComplete();
						}
				};
				observable.subscribe(observer);
		}

}
