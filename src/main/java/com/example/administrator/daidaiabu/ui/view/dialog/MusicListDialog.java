/*
 * Shows a full-screen, bottom-anchored dialog that lists music entries in a RecyclerView inside a
 * SmartRefreshLayout, and pages in more entries on load-more. Only the constructor that takes a
 * list runs initDialog, which clears the window background, inflates the layout, injects the
 * presenter through Dagger, sizes the window, finds the views and then wires the adapter and
 * listener. Views must be found before initListener uses them. Load-more asks the presenter for
 * the next page of ten, and the presenter answers through the three onGetMusicListData callbacks.
 * On completion the grown list is handed to PlayService.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.view.content.MusicListAdapter;
import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;
import com.example.administrator.daidaiabu.dagger.component.view.content.DaggerMusicListDialogComponent;
import com.example.administrator.daidaiabu.dagger.module.view.content.MusicListDialogModule;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.presenter.activity.content.MusicListDialogPresenter;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

import javax.inject.Inject;

/**
 * 音乐播放器的播放列表
 */

public class MusicListDialog extends Dialog implements OnLoadmoreListener {

    private final static String TAG = "MusicListDialog";
    private SmartRefreshLayout mSrlMusicPlayerMusicListLayout;
    private RecyclerView mRvMusicPlayerMusicListContent;

    @Inject
    public MusicListDialogPresenter mMusicListDialogPresenter;

    private MusicListAdapter mMusicListAdapter;

    /**
     * The list given to the constructor is stored here, appended to by each page and passed to the
     * adapter and to PlayService. Paging assumes its size is a multiple of ten while more pages
     * may exist.
     */
    private List<MusicListBean.ResultBean> mResultBeanList;

    /**
     * Theme 0 makes Dialog use the context's default dialog theme. This constructor and the next
     * one never call initDialog, so views, adapter and presenter stay null if they are used alone.
     */
    public MusicListDialog(Context context) {
        this(context, 0);
    }

    public MusicListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * resultBeanList must be non-null, because the adapter is built over it and onLoadmore reads
     * its size.
     */
    public MusicListDialog(Context context, List<MusicListBean.ResultBean> resultBeanList) {
        this(context);
        this.mResultBeanList = resultBeanList;
        //初始化Dialog
        initDialog();

    }


    /**
     * 初始化Dialog信息
     */
    private void initDialog() {
        //设置背景为透明
        setTransparentBackGround();
        //加载布局
        setContentView(R.layout.layout_music_list_dialog);
        //初始化Presenter
        initPresenter();
        //初始化窗口
        initWindow();
        //初始化控件
        initView();
        //初始化监听器
        initListener();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // Builds the component with a module holding this dialog and fills
        // mMusicListDialogPresenter. This must happen before any load-more call, which uses the
        // presenter.
        DaggerMusicListDialogComponent.builder()
                .musicListDialogModule(new MusicListDialogModule(this))
                .build()
                .inject(this);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        //初始化RecyclerView & RecyclerViewAdapter
        initRecyclerView();
        //Layout监听器
        mSrlMusicPlayerMusicListLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the notification shade closes, clears the playing
        // flag on every entry except the one at PlayService's current position, then stores the
        // list back and redraws. For example, with the current position at 2 and entries 0 and 2
        // flagged, entry 0 is cleared and entry 2 keeps its flag.
        if (hasFocus) {
            LogUtils.debug(TAG, "/onWindowFocusChanged/hasFocus: " + "通知栏收起了");
            //重置音乐列表播放按钮的播放状态
            PlayService playService = DayDayUpApp.getDayDayUpApp().getPlayService();
            int currentPlayPosition = playService.callGetCurrentPlayPosition();
            List<MusicListBean.ResultBean> musicList = playService.callGetMusicList();
            for (int i = 0; i < musicList.size(); i++) {
                MusicListBean.ResultBean resultBean = musicList.get(i);
                if (resultBean.isPlaying() && (i != currentPlayPosition)) {
                    resultBean.setPlaying(false);
                    musicList.set(i, resultBean);
                }
            }
            playService.callSetMusicList(musicList);
            mMusicListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pages hold ten entries, so a size not divisible by ten means the last page came back
        // short and no request is made. With 20 entries it requests page "3" of size "10". With 23
        // entries it shows the no-more toast. With 0 entries it requests page "1".
        int size = mResultBeanList.size();
        if (size % 10 != 0) {
            // 最后一页未满，说明没有更多数据了
            ToastUtils.getInstance().showText(getContext(), "人家下面没有了 (//▽//) ");
            refreshlayout.finishLoadmore();
            return;
        }
        mMusicListDialogPresenter.getMusicListData(String.valueOf(size / 10 + 1), String.valueOf(10));
        // Closes the load-more footer after a 1500 ms delay, whether or not the request has
        // returned.
        refreshlayout.finishLoadmore(1500);
    }

    /**
     * 获取音乐列表的信息失败
     *
     * @param message
     */
    public void onGetMusicListDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetMusicListDataFailed/message: " + message);
        // A failure while online is taken to mean there are no more pages, and a failure while
        // offline is reported as a connection failure.
        if (APPUtils.isOnline(getContext())) {
            //网络正常时，说明没有更多数据了
            ToastUtils.getInstance().showText(getContext(), "人家下面没有了 (//▽//) ");
        } else {
            //网络连接失败！
            ToastUtils.getInstance().showText(getContext(), "网络连接失败");

        }
    }

    /**
     * 成功获取音乐列表的信息
     *
     * @param musicListBean
     */
    public void onGetMusicListDataSuccess(MusicListBean musicListBean) {
        LogUtils.debug(TAG, "/onGetMusicListDataSuccess/musicListBean: " + musicListBean);
        // Appends the page to the stored list, so the larger size decides the next page number in
        // onLoadmore.
        mResultBeanList.addAll(musicListBean.getResult());
        mMusicListAdapter.notifyDataSetChanged();
    }

    /**
     * 音乐列表信息请求完成
     */
    public void onGetMusicListDataComplete() {
        LogUtils.debug(TAG, "/onGetMusicListDataComplete");
        // Publishes the whole stored list to PlayService once the request has ended.
        PlayService playService = DayDayUpApp.getDayDayUpApp().getPlayService();
        playService.callSetMusicList(mResultBeanList);
    }

    /**
     * 初始化RecyclerView和Adapter
     */
    private void initRecyclerView() {
        // The adapter and layout manager are created once, and later calls only redraw.
        if (mMusicListAdapter == null) {
            mMusicListAdapter = new MusicListAdapter(getContext(), mResultBeanList);
            mRvMusicPlayerMusicListContent.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvMusicPlayerMusicListContent.setAdapter(mMusicListAdapter);
        } else {
            mMusicListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mSrlMusicPlayerMusicListLayout = (SmartRefreshLayout) findViewById(R.id.srl_music_player_music_list_layout);
        mRvMusicPlayerMusicListContent = (RecyclerView) findViewById(R.id.rv_music_player_music_list_content);
    }

    /**
     * 初始化窗口信息
     */
    private void initWindow() {
        Window window = getWindow();
        //对话框显示在底部，并设置弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.musicListDialogStyle);

        // Width and height MATCH_PARENT let the dialog cover the screen rather than wrap its
        // content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * 设置Dialog的背景为透明
     */
    private void setTransparentBackGround() {
        // Runs before setContentView in initDialog, so only the layout's own backgrounds show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
