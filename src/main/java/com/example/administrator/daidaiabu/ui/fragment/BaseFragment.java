package com.example.administrator.daidaiabu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.administrator.daidaiabu.ui.view.LoadPageManager;

/**
 * Fragment的基类：页面放在LoadPageManager里，先显示加载中，
 * 在子线程取到bindSuccessData()的结果后，按结果显示成功页面或加载失败页面（可点击重新加载）。
 */
public abstract class BaseFragment extends Fragment {

    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new LoadPageManager(mContext) {
            @NonNull
            @Override
            public View inflateSuccessView() {
                return bindSuccessView();
            }

            @Override
            public Object inflateData() {
                return bindSuccessData();
            }
        };
    }

    /**
     * 加载成功时显示的页面，在主线程调用
     */
    protected abstract View bindSuccessView();

    /**
     * 页面的数据，在子线程调用，不能操作控件；返回null或空List时显示加载失败页面
     */
    protected abstract Object bindSuccessData();
}
