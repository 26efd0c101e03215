/*
 * Shows toasts through one shared instance that keeps a single Toast object, reused by every
 * method. showText uses the platform's plain text toast. The styled methods inflate a layout, fill
 * its text and image views from the arguments, and hand that view to the same Toast. Some go
 * through toastSetView (centered, short); the others set it up inline and fill the screen.
 * Gravity, duration and view stay on the shared Toast, so each call overwrites what the previous
 * one set. A null Context makes every method return without showing anything.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.daidaiabu.R;

public class ToastUtils {

    // Single Instance
    private static ToastUtils sToastUtils = new ToastUtils();
    // Toast
    private Toast mToast;

    private ToastUtils() {
    }

    /**
     * 单例模式获取 ToastUtils 实例
     */
    public static ToastUtils getInstance(){
        return sToastUtils;
    }

    /**
     * 默认的土司
     */
    public void showText(Context mContext, String text) {
        if (mContext == null) {
            return;
        }

        // The first call builds a text toast; later calls reuse that one Toast instead of creating
        // another.
        if (mToast == null) {
            mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }else {
            // setText throws when the shared Toast carries a custom view left by a styled method,
            // so the catch rebuilds a plain text toast. A reused toast keeps any gravity a styled
            // method set earlier.
            try{
                mToast.setText(text);
            }catch (Exception e){
                e.printStackTrace();
                mToast =Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
            }
        }
        // Failures from show are only printed, never passed to the caller.
        try{
            mToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 带头像和描述的提示样式
     */
    public void daidaiToastStyleB(Context mContext,String contentStr,int headPortrait,String contentDescribeStr) {
        if (mContext == null) {
            return;
        }

        View mToastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.daidai_toast_style_b, null);
        TextView contentTv = (TextView) mToastView.findViewById(R.id.toast_content_tv);
        TextView contentDescribeTv = (TextView) mToastView.findViewById(R.id.toast_contentdescribe_tv);
        ImageView headPortraitIv = (ImageView) mToastView.findViewById(R.id.toast_headimg_iv);

        contentTv.setText(contentStr);
        headPortraitIv.setImageResource(headPortrait);
        // The description view is made visible only for a non-null string; otherwise it keeps its
        // visibility from the layout.
        if (contentDescribeStr!=null){
            contentDescribeTv.setVisibility(View.VISIBLE);
            contentDescribeTv.setText(contentDescribeStr);
        }
        toastSetView(mContext.getApplicationContext(),mToastView);
    }

    /**
     * 带头像、描述和呆币数量的提示样式
     */
    public void daidaiToastStyleC(Context mContext,String contentStr,int headPortrait,String contentDescribeStr,int daibiNum) {
        if (mContext == null) {
            return;
        }

        View mToastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.daidai_toast_style_c, null);
        TextView contentTv = (TextView) mToastView.findViewById(R.id.toast_content_tv);
        TextView contentDescribeTv = (TextView) mToastView.findViewById(R.id.toast_contentdescribe_tv);
        ImageView headPortraitIv = (ImageView) mToastView.findViewById(R.id.toast_headimg_iv);
        TextView daibiNumTv = (TextView) mToastView.findViewById(R.id.toast_bottom_daibinum_tv);

        contentTv.setText(contentStr);
        // Example: daibiNum 5 shows 呆币+5.
        daibiNumTv.setText("呆币+"+daibiNum);
        headPortraitIv.setImageResource(headPortrait);
        if (contentDescribeStr!=null){
            contentDescribeTv.setVisibility(View.VISIBLE);
            contentDescribeTv.setText(contentDescribeStr);
        }
        toastSetView(mContext.getApplicationContext(),mToastView);
    }


    /**
     * 纯文字提示样式
     */
    public void daidaiToastStyleD(Context mContext,String contentStr) {
        if (mContext == null) {
            return;
        }

        View mToastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.daidai_toast_style_d, null);
        TextView contentTv = (TextView) mToastView.findViewById(R.id.toast_content_tv);

        contentTv.setText(contentStr);
        toastSetView(mContext.getApplicationContext(),mToastView);
    }

    /**
     * 快速领取 - 完成领取弹出
     */
    public void taskCompleteToast(Context mContext,String taskType,String taskDescribe,String coinNumber) {

        if (mContext == null) {
            return;
        }

        View mToastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.toast_task_complete, null);

        TextView toast_task_complete_title = (TextView) mToastView.findViewById(R.id.toast_task_complete_title);
        TextView toast_task_complete_describe_tv = (TextView) mToastView.findViewById(R.id.toast_task_complete_describe_tv);
        TextView toast_task_complete_coin_tv = (TextView) mToastView.findViewById(R.id.toast_task_complete_coin_tv);
        TextView  toast_task_complete_exp_tv = (TextView) mToastView.findViewById(R.id.toast_task_complete_exp_tv);

        toast_task_complete_title.setText(taskType);
        toast_task_complete_describe_tv.setText(taskDescribe);
        toast_task_complete_coin_tv.setText(coinNumber);
        // taskType must be non-null, since equals is called on it. The exp view is hidden for the
        // 新手任务 type or a coin count of "0"; otherwise it keeps its text from the layout, because
        // this overload never sets it.
        if (taskType.equals("新手任务")||"0".equals(coinNumber)){
            toast_task_complete_exp_tv.setVisibility(View.GONE);
        }
        if (mToast == null) {
            mToast = new Toast(mContext.getApplicationContext());
         }
        // FILL stretches the toast over the screen. This gravity stays on the shared Toast until
        // another styled call resets it, and showText does not reset it.
        mToast.setGravity(Gravity.FILL,0,0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(mToastView);
        mToast.show();
    }



    /**
     * 快速领取 - 完成领取弹出
     */
    public void taskCompleteToast(Context mContext,String taskType,String taskDescribe,String coinNumber,String exp) {

        if (mContext == null) {
            return;
        }

        View mToastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.toast_task_complete, null);

        TextView toast_task_complete_title = (TextView) mToastView.findViewById(R.id.toast_task_complete_title);
        TextView toast_task_complete_describe_tv = (TextView) mToastView.findViewById(R.id.toast_task_complete_describe_tv);
        TextView toast_task_complete_coin_tv = (TextView) mToastView.findViewById(R.id.toast_task_complete_coin_tv);
        TextView  toast_task_complete_exp_tv = (TextView) mToastView.findViewById(R.id.toast_task_complete_exp_tv);

        toast_task_complete_title.setText(taskType);
        toast_task_complete_describe_tv.setText(taskDescribe);
        toast_task_complete_coin_tv.setText(coinNumber);
        // The exp view is hidden for 新手任务 or an exp of "0", and also for a null or empty exp.
        // Otherwise it shows "+" and the value, e.g. exp "15" gives +15.
        if (taskType.equals("新手任务")||"0".equals(exp)){
            toast_task_complete_exp_tv.setVisibility(View.GONE);
        }else{
            if (TextUtils.isEmpty(exp)||"0".endsWith(exp)){
                toast_task_complete_exp_tv.setVisibility(View.GONE);
            }else{
                toast_task_complete_exp_tv.setText("+"+exp);
            }

        }
        // The Toast is created with new Toast rather than makeText, so a later showText call will
        // rebuild it.
        if (mToast == null) {
            mToast = new Toast(mContext.getApplicationContext());
        }
        mToast.setGravity(Gravity.FILL,0,0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(mToastView);
        mToast.show();
    }
    /**
     * 快速领取 - 完成领取弹出用户升级
     */
    public void growUpToast(Context mContext,String beforeLevel,String afterLevel,String coinNumber) {

        if (mContext == null) {
            return;
        }

        View mToastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.toast_grow_up, null);
        TextView tvToastGrowUpBeforeLevel = (TextView) mToastView.findViewById(R.id.tv_toast_grow_up_before_level);
        TextView tvToastGrowUpAfterLevel = (TextView) mToastView.findViewById(R.id.tv_toast_grow_up_after_level);
        TextView tvToastGrowUpGoldenCoin = (TextView) mToastView.findViewById(R.id.tv_toast_grow_up_golden_coin);

        // Example: beforeLevel "3", afterLevel "4" and coinNumber "20" show LV 3, LV 4 and + 20.
        tvToastGrowUpBeforeLevel.setText("LV " + beforeLevel);
        tvToastGrowUpAfterLevel.setText("LV " + afterLevel);
        tvToastGrowUpGoldenCoin.setText("+ " + coinNumber);

        if (mToast == null) {
            mToast = new Toast(mContext.getApplicationContext());
        }
        mToast.setGravity(Gravity.FILL,0,0);
        // Long duration, unlike every other style here, which uses short.
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(mToastView);
        mToast.show();
    }




    /*
    * 封装 mToast 弹出部分
    * */
    private void toastSetView(Context mContext,View mToastView){
        // Used by styles B, C and D: centered, short duration, and replacing whatever view the
        // shared Toast held before.
        if (mToast == null) {
            mToast = new Toast(mContext.getApplicationContext());
        }
        mToast.setGravity(Gravity.CENTER,0,0);//setGravity方法用于设置Toast显示的位置，相当于xml中的android:gravity属性。
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(mToastView);
        mToast.show();
    }


}
