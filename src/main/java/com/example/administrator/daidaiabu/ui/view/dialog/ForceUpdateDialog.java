/*
 * Dialog for a forced app update that shows download progress. setOnClickListener, run by
 * createDialog, wires the close button and starts a looping two-frame animation on the progress
 * image. During the download, callers feed setMaxProgress, setProgress and setTextProgress. At the
 * end they call onDownloadFail or onDownloadSuccess, which show the action button and message and
 * attach that button's action. Both end methods cast the passed Activity to MainActivity.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.utils.LogUtils;

public class ForceUpdateDialog extends BaseDialogCreator {
    /**
     * 进度条
     */
    private ImageView mIvMainForceUpdateProgress;
    /**
     * 显示百分比进度
     */
    private TextView mTvMainForceUpdateProgress;
    /**
     * 下载进度条
     */
    private ProgressBar mPbMainDownloadProgress;
    /**
     * 关闭Dialog
     */
    private ImageView mIvMainForceUpdateDialog;
    /**
     * 显示强制更新提示内容
     */
    private TextView mTvMainForceUpdateMessage;
    /**
     * 显示回退按钮(下载失败)或者安装按钮(下载成功)
     */
    private ImageView mIvMainForceUpdateRetreatOrInstall;


    public ForceUpdateDialog(Context context, boolean isNeedInputMethod) {
        super(context, isNeedInputMethod);
    }

    @Override
    protected void initView(View view) {
        mIvMainForceUpdateDialog = (ImageView) view.findViewById(R.id.iv_main_force_update_dialog);
        mPbMainDownloadProgress = (ProgressBar) view.findViewById(R.id.pb_main_download_progress);
        mTvMainForceUpdateProgress = (TextView) view.findViewById(R.id.tv_main_force_update_progress);
        mIvMainForceUpdateProgress = (ImageView) view.findViewById(R.id.iv_main_force_update_progress);
        mTvMainForceUpdateMessage = (TextView) view.findViewById(R.id.tv_main_force_update_message);
        mIvMainForceUpdateRetreatOrInstall = (ImageView) view.findViewById(R.id.iv_main_force_update_retreat_or_install);
    }

    @Override
    public int getRootViewId() {
        return R.layout.layout_force_clear_dialog;
    }

    @Override
    public void setOnClickListener() {
        mIvMainForceUpdateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("Live2D App", "/setOnClickListener/onClick/点击了关闭对话框的按钮: ");
                ForceUpdateDialog.this.dismiss();
            }
        });

        // Built here rather than in initView, so it starts only when createDialog runs.
        // setOneShot(false) keeps switching between the two frames, showing each for 300 ms.
        AnimationDrawable anim = new AnimationDrawable();
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.force_update_progress_1);
        anim.addFrame(drawable1,300);
        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.force_update_progress_2);
        anim.addFrame(drawable2, 300);
        anim.setOneShot(false);
        mIvMainForceUpdateProgress.setBackgroundDrawable(anim);
        anim.start();
    }

    /**
     * The long is cast to int, so values above Integer.MAX_VALUE keep only their low 32 bits;
     * setProgress must use the same unit as this maximum.
     */
    public void setMaxProgress(long progress) {
        mPbMainDownloadProgress.setMax((int) progress);
    }

    /**
     * The Integer is unboxed, so null throws.
     */
    public void setProgress(Integer progress) {
        mPbMainDownloadProgress.setProgress(progress);
    }


    /**
     * Shows the number given with a percent sign, for example 37 shows 37%; the caller works out
     * the percentage.
     */
    public void setTextProgress(Integer progress) {
        mTvMainForceUpdateProgress.setText(progress + "%");
    }

    /**
     * 下载apk失败，调用此方法，显示回退按钮以及提示框内容
     */
    public void onDownloadFail(final Activity mainActivity, final String downloadLink) {
        // Tapping dismisses first and then restarts the download with the same link through
        // MainActivity.downloadApk; mainActivity must be a MainActivity or the cast throws.
        mIvMainForceUpdateRetreatOrInstall.setVisibility(View.VISIBLE);
        mTvMainForceUpdateMessage.setVisibility(View.VISIBLE);
        mIvMainForceUpdateRetreatOrInstall.setImageResource(R.drawable.download_apk_fail_retreat_img);
        mTvMainForceUpdateMessage.setText("哎呀，竟然下载失败，点击重新下载");
        mIvMainForceUpdateRetreatOrInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForceUpdateDialog.this.dismiss();
                // 开始下载
                ((MainActivity) mainActivity).downloadApk(downloadLink);
            }
        });
    }

    /**
     * 下载apk成功，调用此方法，显示安装按钮以及提示框内容
     */
    public void onDownloadSuccess(final Activity mainActivity, final String downloadLink) {
        mIvMainForceUpdateRetreatOrInstall.setVisibility(View.VISIBLE);
        mTvMainForceUpdateMessage.setVisibility(View.VISIBLE);
        mIvMainForceUpdateRetreatOrInstall.setImageResource(R.drawable.download_finish_go_to_install);
        mTvMainForceUpdateMessage.setText("哇，下载完成，点击安装");
        // Passes the link from its last slash on, slash included: a/b/app.apk gives /app.apk.
        // Unlike the failure path, this tap leaves the dialog open.
        mIvMainForceUpdateRetreatOrInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mainActivity).installApk(downloadLink.substring(downloadLink.lastIndexOf("/")));
            }
        });
    }
}
