/*
 * Loading dialog for downloading the audio that Daijiang speaks. It has no clickable views.
 * Callers push progress through setProgress, which updates the bar and the percent text and
 * dismisses the dialog once progress reaches 100. setInfo sets the line that says what is
 * downloading.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;

/**
 * 呆酱说话的音频文件加载中Dialog
 */

public class DaijiangSoundLoadingDialog  extends BaseDialogCreator{
    private TextView dialog_daijiang_sound_loading_tv;                  //加载中 百分比显示
    public ProgressBar dialog_daijiang_sound_loading_pb;                //加载中 ProgressBar显示
    private TextView dialog_daijiang_sound_loading_info_tv;             //正在下载什么
    public DaijiangSoundLoadingDialog(Context context, boolean isNeedInputMethod) {
        super(context, isNeedInputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_daijiang_sound_loading;
    }

    /**
     * No clickable views, so nothing is wired.
     */
    @Override
    public void setOnClickListener() {

    }

    @Override
    protected void initView(View view) {
        this.dialog_daijiang_sound_loading_tv = (TextView) view.findViewById(R.id.dialog_daijiang_sound_loading_tv);
        this.dialog_daijiang_sound_loading_pb = (ProgressBar) view.findViewById(R.id.dialog_daijiang_sound_loading_pb);
        this.dialog_daijiang_sound_loading_info_tv = (TextView) view.findViewById(R.id.dialog_daijiang_sound_loading_info_tv);
    }

    /**
     * Null or empty text leaves the previous message showing.
     */
    public void setInfo(String message){
        if (TextUtils.isEmpty(message))
            return;
        this.dialog_daijiang_sound_loading_info_tv.setText(message);
    }

    /**
     * 设置进度条进度
     * @param progress 进度
     */
    public void setProgress(int progress){
        // The text treats the value as a percent: 45 puts the bar at 45 and shows 45%, while 100
        // or more shows the value and then dismisses.
        this.dialog_daijiang_sound_loading_pb.setProgress(progress);
        this.dialog_daijiang_sound_loading_tv.setText(progress + "%");
        if (progress >= 100){
            dismiss();
        }
    }
}
