package com.example.administrator.daidaiabu.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.LoginFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.RegisterFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录注册页：标题栏的“登录”“注册”切换下方的LoginFragment和RegisterFragment
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvLoginTitleLogin;
    private TextView mTvLoginTitleRegister;

    private LoginFragment mLoginFragment;
    private RegisterFragment mRegisterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mTvLoginTitleLogin = (TextView) findViewById(R.id.tv_login_title_login);
        mTvLoginTitleRegister = (TextView) findViewById(R.id.tv_login_title_register);
        mTvLoginTitleLogin.setOnClickListener(this);
        mTvLoginTitleRegister.setOnClickListener(this);
        findViewById(R.id.iv_login_title_back).setOnClickListener(this);
        showLogin(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_title_login:
                showLogin(true);
                break;
            case R.id.tv_login_title_register:
                showLogin(false);
                break;
            case R.id.iv_login_title_back:
                finish();
                break;
        }
    }

    /**
     * 显示登录或注册页面，选中的标签用主题色
     */
    private void showLogin(boolean login) {
        BaseFragment fragment;
        if (login) {
            if (mLoginFragment == null) {
                mLoginFragment = new LoginFragment();
            }
            fragment = mLoginFragment;
        } else {
            if (mRegisterFragment == null) {
                mRegisterFragment = new RegisterFragment();
            }
            fragment = mRegisterFragment;
        }
        mTvLoginTitleLogin.setTextColor(getResources().getColor(login ? R.color.themeColor : R.color.textViewColorMild));
        mTvLoginTitleRegister.setTextColor(getResources().getColor(login ? R.color.textViewColorMild : R.color.themeColor));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_content, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 第三方登录的授权结果交给友盟处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
