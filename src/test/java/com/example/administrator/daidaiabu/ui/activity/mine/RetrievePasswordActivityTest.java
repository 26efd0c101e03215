/*
 * Drives the forgotten-password flow that starts on the login page. The test requests a code for a
 * number and reads that code back from StubServer. It enters the code, sets a new password on
 * PasswordOperationActivity, and then logs in to see which password the server now accepts. The
 * second test covers three refusals. A wrong code is refused on the retrieve page. Two different
 * passwords are caught before any request is sent. A wrong code carried into the password page is
 * refused by the server, and the page stays open.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RetrievePasswordActivityTest extends AccountAppTest {

    /** Login page: forgotten password, number, code from the stub server's "SMS". */
    private Activity retrieveWithCode(String tel) throws InterruptedException {
        Activity login = start(LoginActivity.class).get();
        tap(login, R.id.login_forgetpassword_tv);
        Activity retrieve = follow(login);
        type(retrieve, R.id.retrieve_password_phone_edit, tel);
        tap(retrieve, R.id.retrieve_password_yzm_btn);
        // The test takes the code from StubServer's record of sent codes, so it must wait until an
        // entry exists for this number.
        until("the code", () -> StubServer.state().verCodes().containsKey(tel));
        return retrieve;
    }

    /**
     * Each call opens a new LoginActivity and only taps the button; it does not wait. Callers
     * follow it with toastSays to see that attempt's result.
     */
    private void login(String tel, String password) {
        Activity login = start(LoginActivity.class).get();
        type(login, R.id.login_phone_edit, tel);
        type(login, R.id.login_password_edit, password);
        tap(login, R.id.login_btn);
    }

    @Test
    public void codeCheckAndANewPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        Users.User user = StubServer.state().users().create("13800000003", "old123", "呆友三号");
        Activity retrieve = retrieveWithCode("13800000003");
        type(retrieve, R.id.retrieve_password_yzm_edit, StubServer.state().verCodes().get("13800000003"));
        tap(retrieve, R.id.next_step_btn);
        // The next step is started only after the code check returns, so the test waits for a
        // started intent before following it.
        until("the password page", () -> shadowOf(retrieve).peekNextStartedActivity() != null);
        Activity password = follow(retrieve);
        assertEquals(PasswordOperationActivity.class, password.getClass());
        type(password, R.id.password_operations_password_edit, "new456");
        type(password, R.id.password_operations_confirmpassword_edit, "new456");
        tap(password, R.id.password_operations_confirm_btn);
        toastSays("操作成功！");
        assertTrue(password.isFinishing());
        // user.password is the server-side record, so this proves the change reached the server,
        // not just the screen.
        assertEquals("new456", user.password);

        // The old password must now fail, then the new one must log in and store this user's
        // current token.
        login("13800000003", "old123");
        toastSays("密码错误");
        login("13800000003", "new456");
        toastSays("登录成功！");
        assertEquals(user.token, stored(AppConfig.VarChar.TOKEN_KEY));
    }

    @Test
    public void aWrongCodeAndTwoDifferentPasswordsAreRefused() throws Exception {
        Users.User user = StubServer.state().users().create("13800000004", "old123", "呆友四号");
        Activity retrieve = retrieveWithCode("13800000004");
        String code = StubServer.state().verCodes().get("13800000004");
        // This picks a code that is certain to differ from the real one. If the real code is
        // "1234" it types "4321"; otherwise it types "1234".
        type(retrieve, R.id.retrieve_password_yzm_edit, code.equals("1234") ? "4321" : "1234");
        tap(retrieve, R.id.next_step_btn);
        toastSays("验证码错误");
        assertNull(shadowOf(retrieve).getNextStartedActivity());

        // The password page is opened directly with the extras the retrieve page would pass, but
        // carrying the wrong code, so that the server's own code check can be reached.
        Intent next = new Intent().putExtra(AppConfig.VarChar.PARAM_TEL_KEY, "13800000004")
                .putExtra(AppConfig.VarChar.PARAM_VER_CODE_KEY, code.equals("1234") ? "4321" : "1234");
        Activity password = start(PasswordOperationActivity.class, next);
        type(password, R.id.password_operations_password_edit, "new456");
        type(password, R.id.password_operations_confirmpassword_edit, "new457");
        tap(password, R.id.password_operations_confirm_btn);
        toastSays("两次输入密码不一致！");
        // Main-looper time and real time are both let pass before asserting, so a late
        // password/update request would still be counted.
        idle(300);
        assertTrue(StubServer.requests("password/update").isEmpty());

        // the server refuses the wrong code: its message, and the page stays
        type(password, R.id.password_operations_confirmpassword_edit, "new456");
        tap(password, R.id.password_operations_confirm_btn);
        toastSays("验证码错误");
        // After the server's refusal, the page must stay open and the stored password must be
        // unchanged.
        assertTrue(!password.isFinishing());
        assertEquals("old123", user.password);
    }
}
