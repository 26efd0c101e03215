/*
 * Tests binding third-party accounts on the account-binding page for a user logged in by phone.
 * Before each test, the setup writes the phone, login way and login type into SPUtils. The tests
 * then click the QQ, WeChat and Sina rows and check both the row text and the ids the stub stores
 * on the user. They also cover unbinding once several accounts are bound, and a refused bind when
 * another user already holds the QQ id.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;

public class AccountBindingFragmentTest extends AppTest {
    private Users.User user;
    private ThirdActivity page;

    /** Logged in by phone, as LoginFragment leaves it. */
    @Before
    public void loggedInByPhone() {
        user = login();
        Context app = RuntimeEnvironment.getApplication();
        // The phone row reads this saved value.
        SPUtils.saveString(app, AppConfig.VarChar.PHONE_KEY, user.tel);
        SPUtils.saveInt(app, AppConfig.VarChar.LOGIN_WAY_KEY, 1);
        SPUtils.saveInt(app, AppConfig.VarChar.LOGIN_TYPE, 1);
    }

    /**
     * Returns the current text of the row with the given view id.
     */
    private String row(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsAndUnbindsQqWechatAndSina() throws Exception {
        page = open(ThirdActivity.class, "AccountBindingFragment");
        assertEquals("13800000001", row(R.id.bindorunbind_phone_tv));
        assertEquals("立即绑定", row(R.id.bindorunbind_qq_tv));
        page.findViewById(R.id.bindorunbind_qq_ll).performClick();
        // Binding completes asynchronously, so the test waits on the row showing the stub's
        // account name.
        until("QQ bound", () -> "stub qq user".equals(row(R.id.bindorunbind_qq_tv)));
        page.findViewById(R.id.bindorunbind_wechat_ll).performClick();
        until("WeChat bound", () -> "stub weixin user".equals(row(R.id.bindorunbind_wechat_tv)));
        page.findViewById(R.id.bindorunbind_weibo_ll).performClick();
        until("Sina bound", () -> "stub sina user".equals(row(R.id.bindorunbind_weibo_tv)));
        assertEquals("stub-qq-uid-1", user.qq);
        assertEquals("stub-qq-unionid-1", user.unionid);
        assertEquals("stub-weixin-uid-1", user.wechat);
        assertEquals("stub-sina-uid-1", user.blog);

        // 绑了不止一个第三方账号：点 QQ 是解除绑定
        page.findViewById(R.id.bindorunbind_qq_ll).performClick();
        // With more than one account bound, the QQ row opens a dialog, and its button removes the
        // binding.
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_or_modify_binding_account_dialog_modify_or_remove_bt).performClick();
        until("QQ unbound", () -> "立即绑定".equals(row(R.id.bindorunbind_qq_tv)));
        // Unbinding QQ clears only the QQ id and leaves the WeChat binding in place.
        assertEquals("", user.qq);
        assertEquals("stub-weixin-uid-1", user.wechat);
    }

    @Test
    public void anAccountBoundToAnotherUserIsRefused() throws Exception {
        // Another user already holds the QQ uid that the stub's login returns, so this bind
        // collides.
        StubServer.state().users().create("13800000002", "abc123", "别人").qq = "stub-qq-uid-1";
        page = open(ThirdActivity.class, "AccountBindingFragment");
        page.findViewById(R.id.bindorunbind_qq_ll).performClick();
        awaitRequests("user/i/bind");
        // The refusal is reported only by a toast, so the test waits for any toast text.
        until("the refusal shown", () -> !toast().isEmpty());
        assertEquals("", user.qq);
        // A refused bind leaves both the server's user and the locally saved QQ id empty.
        assertEquals("", SPUtils.getString(RuntimeEnvironment.getApplication(), AppConfig.VarChar.PARAM_QQ_KEY));
        assertEquals("立即绑定", row(R.id.bindorunbind_qq_tv));
    }
}
