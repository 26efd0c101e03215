/*
 * Confirm dialog for clearing the cache. initView finds the two text views of the layout, and
 * createDialog later makes this class their click listener. Confirm calls the CleanCacheListener
 * when CommonUtil.notEmpty accepts it and then dismisses; cancel only dismisses.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.interfaces.view.mine.CleanCacheListener;
import com.example.administrator.daidaiabu.utils.CommonUtil;

/**
 * 清理缓存
 */

public class CleanCacheDialog extends BaseDialogCreator implements View.OnClickListener {
    private CleanCacheListener mCleanCacheListener;
    private TextView clean_cache_dialog_determine_tv;
    private TextView clean_cache_dialog_cancel_tv;

    public CleanCacheDialog(Context context, boolean isNeedInputMethod) {
        super(context, isNeedInputMethod);
    }

    @Override
    protected void initView(View view) {
        clean_cache_dialog_determine_tv = (TextView) view.findViewById(R.id.clean_cache_dialog_determine_tv);
        clean_cache_dialog_cancel_tv = (TextView) view.findViewById(R.id.clean_cache_dialog_cancel_tv);
    }

    /**
     * Can be set at any time before the confirm tap, because it is only read inside onClick.
     */
    public void setmCleanCacheListener(CleanCacheListener mCleanCacheListener){
        this.mCleanCacheListener = mCleanCacheListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clean_cache_dialog_determine_tv:
                // The dialog is dismissed whether or not a listener was called.
                if (CommonUtil.notEmpty(mCleanCacheListener))
                    this.mCleanCacheListener.clickDetermineCleanCache();
                dismiss();
                break;
            case R.id.clean_cache_dialog_cancel_tv:
                dismiss();
                break;
        }

    }

    @Override
    public int getRootViewId() {
        return R.layout.clean_cache_dialog;
    }

    @Override
    public void setOnClickListener() {
        clean_cache_dialog_determine_tv.setOnClickListener(this);
        clean_cache_dialog_cancel_tv.setOnClickListener(this);
    }
}
