/*
 * Confirm dialog for exchanging goods. The caller passes the callback to the constructor. initView
 * finds the two buttons, and createDialog makes this class their listener. OK calls the callback
 * and then dismisses; cancel only dismisses.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.utils.LogUtils;

/**
 * 兑换商品确定Dialog
 */

public class ExchangeGoodsDetermineDialog extends BaseDialogCreator implements View.OnClickListener {
    private TextView exchangeGoodsDetermineDialogOk;
    private TextView exchangeGoodsDetermineDialogCancel;
    private ExchangeGoodsDetermineDialogClickInterfaces mExchangeGoodsDetermineDialogClickInterfaces;

    public ExchangeGoodsDetermineDialog(Context context, boolean isNeedInputMethod
            , ExchangeGoodsDetermineDialogClickInterfaces exchangeGoodsDetermineDialogClickInterfaces) {
        super(context, isNeedInputMethod);
        // Assigned after the base constructor, which works because it is read only on click. It
        // must not be null, since the OK tap calls it without a check.
        this.mExchangeGoodsDetermineDialogClickInterfaces = exchangeGoodsDetermineDialogClickInterfaces;
    }

    @Override
    public int getRootViewId() {
        return R.layout.exchange_goods_determine_dialog;
    }

    @Override
    public void setOnClickListener() {
        exchangeGoodsDetermineDialogCancel.setOnClickListener(this);
        exchangeGoodsDetermineDialogOk.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        exchangeGoodsDetermineDialogCancel = (TextView) view.findViewById(R.id.exchange_goods_determine_dialog_cancel);
        exchangeGoodsDetermineDialogOk = (TextView) view.findViewById(R.id.exchange_goods_determine_dialog_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exchange_goods_determine_dialog_cancel: //取消按钮
                LogUtils.erro("取消按钮");
                dismiss();
                break;
            case R.id.exchange_goods_determine_dialog_ok: //确定按钮
                LogUtils.erro("确定按钮");
                mExchangeGoodsDetermineDialogClickInterfaces.exchangeGoodsDetermineDialogDetermineClick();
                dismiss();
                break;
        }
    }

    /**
     * The caller implements this to react to the OK tap, which happens before the dialog closes.
     */
    public interface ExchangeGoodsDetermineDialogClickInterfaces{
        public void exchangeGoodsDetermineDialogDetermineClick();
    }
}
