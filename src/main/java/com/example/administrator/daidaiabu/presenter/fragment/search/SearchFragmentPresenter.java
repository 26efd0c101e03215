/*
 * Loads hot search words from the network and the recent search history from the local
 * "HistorySearch" table, and records each searched term in that table, reporting every outcome to
 * the SearchFragment through its callback methods. The hot-word request runs on the io scheduler
 * and delivers results on the main thread; the history read and the save run on whatever thread
 * calls them. Search times are stored as "yyyy-MM-dd HH:mm:ss" strings, so sorting the text in
 * descending order gives the newest entries first.
 */
package com.example.administrator.daidaiabu.presenter.fragment.search;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.administrator.daidaiabu.bean.fragment.search.SearchFragmentGetHotWordsBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchFragmentPresenter {

    /**
     * Receives every success, failure and completion callback from both the network and the
     * database paths.
     */
    private SearchFragment mSearchFragment;

    public SearchFragmentPresenter(SearchFragment searchFragment) {
        mSearchFragment = searchFragment;
    }

    /**
     * The fragment gets onGetHotSearchDataSuccess only when a non-null bean arrives with
     * isResult() true; a null bean and a false result both lead to the same failure message.
     */
    public void getHostSearchData() {

        Observable<SearchFragmentGetHotWordsBean> observable = HttpSubmitManager.getInstance().getService().getHotSearchData()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SearchFragmentGetHotWordsBean, ObservableSource<SearchFragmentGetHotWordsBean>>() {
                    @Override
                    public ObservableSource<SearchFragmentGetHotWordsBean> apply(SearchFragmentGetHotWordsBean searchFragmentGetHotWordsBean) throws Exception {
                        return Observable.just(searchFragmentGetHotWordsBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Observer<SearchFragmentGetHotWordsBean> observer = new Observer<SearchFragmentGetHotWordsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchFragmentGetHotWordsBean searchFragmentGetHotWordsBean) {
                if (searchFragmentGetHotWordsBean != null) {
                    String json = new Gson().toJson(searchFragmentGetHotWordsBean);
                    LogUtils.debug("json: " + json);

                    // Returning here keeps the failure callback below from also firing after a
                    // success.
                    if (searchFragmentGetHotWordsBean.isResult()) {
                        mSearchFragment.onGetHotSearchDataSuccess(searchFragmentGetHotWordsBean);
                        return;
                    }
                }

                mSearchFragment.onGetHotSearchDataFailed("加载热门搜索词失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // getMessage() can be null, so the fragment may receive a null text on this path.
                mSearchFragment.onGetHotSearchDataFailed(e.getMessage());
            }

            // RxJava calls onComplete after onNext on a normal finish, whether onNext reported
            // success or failure; it is not called after onError.
            @Override
            public void onComplete() {
                mSearchFragment.onGetHotSearchDataComplete();
            }
        };

        // Nothing is requested until this subscription; the request starts only at this point.
        observable.subscribe(observer);

    }

    public void getHistorySearchData() {
        List<String> historySearchList = new ArrayList<>();

        // The distinct flag removes rows with identical content and time; ordering by the time
        // text descending with the limit "10" returns at most the ten newest rows.
        Cursor cursor = DayDayUpApp.getApplication().getDataBase().query(
                true,
                "HistorySearch",
                new String[]{ "search_content", "save_time" },
                null,
                null,
                null,
                null,
                "save_time desc",
                "10"
        );

        while (cursor != null && cursor.moveToNext()) {
            String search_content = cursor.getString(cursor.getColumnIndex("search_content"));
            cursor.getString(cursor.getColumnIndex("save_time"));
            historySearchList.add(search_content);
        }

        cursor.close();

        // With no rows the fragment gets only the failure callback; the complete callback is sent
        // on the success path alone.
        if (historySearchList.size() > 0) {
            mSearchFragment.onGetHistorySearchDataSuccess(historySearchList);
            mSearchFragment.onGetHistorySearchDataComplete();
        } else {
            mSearchFragment.onGetHistorySearchDataFailed("没有历史搜索记录");
        }
    }

    /**
     * Scans every stored term for an exact, case-sensitive match; a match refreshes that term's
     * time, otherwise a new row is inserted, so each term is stored once. A null content throws
     * NullPointerException once at least one row exists.
     */
    public void saveSearchContent(String content) {
        boolean isUpdate = false;
        Cursor cursor = DayDayUpApp.getApplication().getDataBase().query(
                "HistorySearch",
                new String[]{ "search_content" },
                null,
                null,
                null,
                null,
                null,
                null
        );

        while (cursor != null && cursor.moveToNext()) {
            String search_content = cursor.getString(cursor.getColumnIndex("search_content"));
            // The loop stops at the first match, so isUpdate ends true only when some row equals
            // content.
            if (content.equals(search_content)) {
                isUpdate = true;
                break;
            } else {
                isUpdate = false;
            }
        }

        cursor.close();

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        if (isUpdate) {
            // Updates every row whose text equals content, moving it to the top of the
            // newest-first history.
            String updateSql = "update HistorySearch set save_time  = ? where search_content = ?;";
            DayDayUpApp.getApplication().getDataBase().execSQL(updateSql, new Object[]{ date, content });
        } else {
            ContentValues values = new ContentValues();
            values.put("search_content", content);
            values.put("save_time", date);
            DayDayUpApp.getApplication().getDataBase().insert("HistorySearch", null, values);
        }
    }

}
