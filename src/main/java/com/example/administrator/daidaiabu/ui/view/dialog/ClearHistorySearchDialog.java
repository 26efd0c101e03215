/*
 * Asks before clearing the search history. Confirm drops the HistorySearch table, creates it
 * again, and then tells the SearchFragment instance to clear the history it shows. Cancel only
 * dismisses. The buttons are found in initView and wired to this class when createDialog calls
 * setOnClickListener.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchFragment;

/**
 * 清除历史搜索内容的Dialog
 */

public class ClearHistorySearchDialog extends BaseDialogCreator implements View.OnClickListener {
    private TextView btnShowClearHistorySearchCancel;
    private TextView btnShowClearHistorySearchSure;

    public ClearHistorySearchDialog(Context context, boolean isNeedInputMethod) {
        super(context, isNeedInputMethod);
    }

    @Override
    protected void initView(View view) {
        btnShowClearHistorySearchCancel = (TextView) view.findViewById(R.id.btn_show_clear_history_search_cancel);
        btnShowClearHistorySearchSure = (TextView) view.findViewById(R.id.btn_show_clear_history_search_sure);
    }

    @Override
    public int getRootViewId() {
        return R.layout.layout_clear_history_search_dialog;
    }

    @Override
    public void setOnClickListener() {
        btnShowClearHistorySearchCancel.setOnClickListener(this);
        btnShowClearHistorySearchSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_clear_history_search_cancel: //取消清除历史搜索内容
                dismiss();
                break;
            case R.id.btn_show_clear_history_search_sure: //确定清除历史搜索
                // Dropping and recreating the table empties it. The new table has only the id,
                // search_content and save_time columns, so this statement must stay in step with
                // any code that reads or writes HistorySearch.
                String clearHistorySearch = "drop table HistorySearch;";
                DayDayUpApp.getApplication().getDataBase().execSQL(clearHistorySearch);
                String createHistorySearch = "create table HistorySearch(id integer primary key," +
                        " search_content text, save_time text not null);";
                DayDayUpApp.getApplication().getDataBase().execSQL(createHistorySearch);
                // Runs after both statements so the list on screen is cleared only once the table
                // is empty; it uses the instance returned by SearchFragment.getSearchFragment.
                SearchFragment.getSearchFragment().clearHistorySearch();
                dismiss();
                break;
        }

    }
}
