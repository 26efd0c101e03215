/*
 * Exercises registration on `LoginActivity` through the stub server, which hands out verification
 * codes and stores users. `openRegister` switches to the register form and `getCode` requests a
 * code and reads back the one the stub stored for that number. One test walks a successful sign-up
 * through the IM login to the profile editor. The other checks, in order, a malformed number, a
 * wrong code, a short or symbol-bearing password and an already-registered number.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.AccountAppTest;
import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterFragmentTest extends AccountAppTest {

    private Activity openRegister() throws InterruptedException {
        Activity login = start(LoginActivity.class).get();
        // Tapping the register title swaps in the register form; the 100 ms idle gives that switch
        // time to finish before fields are typed.
        tap(login, R.id.tv_login_title_register);
        idle(100);
        return login;
    }

    /** Types the number and taps "获取验证码"; returns the code the stub server sent to it. */
    private String getCode(Activity login, String tel) throws InterruptedException {
        type(login, R.id.register_phone_edit, tel);
        tap(login, R.id.register_get_yzm_btn);
        // The code is read from the stub's store instead of an SMS, so the test waits until an
        // entry for this number exists.
        until("the code", () -> StubServer.state().verCodes().containsKey(tel));
        return StubServer.state().verCodes().get(tel);
    }

    @Test
    public void registerWithTheSmsCodeLogsInToImAndOpensTheProfileEditor() throws Exception {
        Activity login = openRegister();
        String code = getCode(login, "13912345678");
        type(login, R.id.register_yzm_edit, code);
        type(login, R.id.register_password_edit, "abc123");
        // A six-character password is long enough to enable the register button.
        assertTrue(login.findViewById(R.id.register_btn).isEnabled());
        tap(login, R.id.register_btn);

        until("the IM login", () -> !StubServer.requests("im/login").isEmpty());
        Users.User user = StubServer.state().users().byTel("13912345678");
        assertEquals("abc123", user.password);
        // After sign-up the new user's `childId` and token are expected in local storage.
        assertEquals(user.childId, storedLong(AppConfig.VarChar.CHILD_ID_KEY));
        assertEquals(user.token, stored(AppConfig.VarChar.TOKEN_KEY));
        // The IM login uses the `childId`, written as a string, as its username.
        assertEquals(String.valueOf(user.childId), StubServer.requests("im/login").get(0).get("username"));
        until("app status 1", () -> "1".equals(StubServer.state().appStatus(user.childId)));
        Intent editor = shadowOf(login).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("EditorInformationFragment", editor.getBundleExtra("FragmentInfo").getString("FragmentName"));
        // The login activity finishes only after a delay, so 600 ms is idled before checking.
        idle(600);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aBadNumberAWrongCodeAShortPasswordAndAKnownNumberAreRefused() throws Exception {
        Activity login = openRegister();
        // 号码不合规：不发验证码
        type(login, R.id.register_phone_edit, "12345678901");
        tap(login, R.id.register_get_yzm_btn);
        toastSays("手机号码不正确！");
        // A malformed number is refused locally, so no code request reaches the server.
        assertTrue(StubServer.requests("verCode").isEmpty());

        // 验证码错误：服务器拒绝，不建账号
        String code = getCode(login, "13912345678");
        // Picks whichever of the two codes differs from the real one, so the code sent is always
        // wrong.
        type(login, R.id.register_yzm_edit, code.equals("000000") ? "000001" : "000000");
        type(login, R.id.register_password_edit, "abc123");
        tap(login, R.id.register_btn);
        toastSays("验证码错误");
        assertNull(StubServer.state().users().byTel("13912345678"));

        // 密码太短：注册按钮不可点；含符号的密码被拒
        type(login, R.id.register_yzm_edit, code);
        type(login, R.id.register_password_edit, "abc12");
        // Five characters keep the register button disabled.
        assertFalse(login.findViewById(R.id.register_btn).isEnabled());
        // Six characters enable it again, and the symbol is then refused with the format toast.
        type(login, R.id.register_password_edit, "abc12!");
        tap(login, R.id.register_btn);
        toastSays("密码应该是6-20位数字和字母组成的！");

        // 已注册的号码（等一分钟的倒计时走完再取验证码）
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        StubServer.state().users().create("13700000000", "old123", "老用户");
        code = getCode(login, "13700000000");
        type(login, R.id.register_yzm_edit, code);
        type(login, R.id.register_password_edit, "abc123");
        tap(login, R.id.register_btn);
        toastSays("该手机号已注册，请直接登录");
        // Exactly one user exists, the one created on the line above; none of the refused attempts
        // added an account and the known number was not stored a second time.
        assertEquals(1, StubServer.state().users().all().size());
        assertEquals("old123", StubServer.state().users().byTel("13700000000").password);
    }
}
