/*
 * Shows a fixed error message with a retry image. Tapping retry logs the error, calls
 * retryRequestOperation on the TimeHoleRetryRequestInterfaces given to the constructor, and
 * dismisses. It shares its layout and click flow with TimeHoleNetWorkAbnormalDialog and differs
 * only in the message that initView sets.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.interfaces.TimeHoleRetryRequestInterfaces;
import com.example.administrator.daidaiabu.utils.LogUtils;

public class TimeHoleDataAbnormalDialog extends BaseDialogCreator
        implements View.OnClickListener {
    private TextView dialog_timehole_abnormal_tv;
    private ImageView dialog_timehole_abnormal_retry_iv;
    //时间洞请求接口
    private TimeHoleRetryRequestInterfaces mTimeHoleRetryRequestInterfaces;

    public TimeHoleDataAbnormalDialog(Context context, boolean needInputMethod,
                                      TimeHoleRetryRequestInterfaces timeHoleRetryRequestInterfaces) {
        super(context, needInputMethod);
        this.mTimeHoleRetryRequestInterfaces = timeHoleRetryRequestInterfaces;
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_timehole_abnormal;
    }

    @Override
    public void setOnClickListener() {
        dialog_timehole_abnormal_retry_iv.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        dialog_timehole_abnormal_tv = (TextView) view.findViewById(R.id.dialog_timehole_abnormal_tv);
        dialog_timehole_abnormal_retry_iv = (ImageView) view.findViewById(R.id.dialog_timehole_abnormal_retry_iv);

        // Set in initView, so this text replaces whatever the layout holds each time the view is
        // initialised.
        dialog_timehole_abnormal_tv.setText("不明异物撞击，\n请启动安全模式重新连接！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_timehole_abnormal_retry_iv:
                LogUtils.erro("网络错误，重新请求！");
                //数据请求接口回调
                mTimeHoleRetryRequestInterfaces.retryRequestOperation();
                dismiss();
                break;
        }
    }
}
