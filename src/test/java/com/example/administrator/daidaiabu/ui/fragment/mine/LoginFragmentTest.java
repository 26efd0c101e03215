/*
 * Tests logging in through LoginActivity against the stub server. A wrong password is refused and
 * stores no token. The right one stores the user's child id, token, nickname and phone, triggers
 * an IM login request and closes the page. Each social login icon is pressed twice, with the token
 * cleared in between. The first press must create one account and the second must find the same
 * account.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.Activity;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.mine.AccountAppTest;
import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginFragmentTest extends AccountAppTest {

    @Test
    public void theRightPasswordLogsInAndFillsTheStoredUserAWrongOneIsRefused() throws Exception {
        Users.User user = StubServer.state().users().create("13800000002", "abc123", "呆友二号");
        Activity login = start(LoginActivity.class).get();
        type(login, R.id.login_phone_edit, "13800000002");
        type(login, R.id.login_password_edit, "abc999");
        tap(login, R.id.login_btn);
        toastSays("密码错误");
        // The refused login must leave the stored token empty.
        assertEquals("", stored(AppConfig.VarChar.TOKEN_KEY));

        type(login, R.id.login_password_edit, "abc123");
        tap(login, R.id.login_btn);
        toastSays("登录成功！");
        assertEquals(user.childId, storedLong(AppConfig.VarChar.CHILD_ID_KEY));
        assertEquals(user.token, stored(AppConfig.VarChar.TOKEN_KEY));
        assertEquals("呆友二号", stored(AppConfig.VarChar.NICKNAME_KEY));
        assertEquals("13800000002", stored(AppConfig.VarChar.PHONE_KEY));
        until("the IM login", () -> !StubServer.requests("im/login").isEmpty());
        // The page is checked for finishing only after the IM login request and a further idle
        // period.
        idle(600);
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqWeChatAndSinaLoginsMakeTheAccountOnceAndFindItNextTime() throws Exception {
        int[] icons = {R.id.login_register_qq_img, R.id.login_register_wechat_img, R.id.login_register_sina_blog_img};
        String[] paths = {"login/qq", "login/wechat", "login/blog"};
        for (int i = 0; i < icons.length; i++) {
            long first = 0;
            for (int round = 0; round < 2; round++) {
                // Clearing the token first makes the wait below detect this round's login rather
                // than an earlier one.
                SPUtils.saveString(RuntimeEnvironment.getApplication(), AppConfig.VarChar.TOKEN_KEY, "");
                Activity login = start(LoginActivity.class).get();
                tap(login, icons[i]);
                until(paths[i], () -> !stored(AppConfig.VarChar.TOKEN_KEY).isEmpty());
                long childId = storedLong(AppConfig.VarChar.CHILD_ID_KEY);
                Users.User user = StubServer.state().users().get(childId);
                assertEquals(user.token, stored(AppConfig.VarChar.TOKEN_KEY));
                if (round == 0) {
                    first = childId;
                } else {
                    // The second round must log into the account the first round created.
                    assertEquals(first, childId);
                }
            }
            // After provider i there must be i + 1 accounts, so the second round created none, and
            // that provider's path got exactly two requests.
            assertEquals(i + 1, StubServer.state().users().all().size());
            assertEquals(2, StubServer.requests(paths[i]).size());
        }
        // The first account with a QQ id is the one the QQ icon created; its name and unionid come
        // from the stub's QQ profile.
        Users.User qq = StubServer.state().users().all().stream().filter(u -> !u.qq.isEmpty()).findFirst().get();
        assertEquals("stub qq user", qq.qqName);
        assertEquals("stub-qq-unionid-1", qq.unionid);
    }
}
