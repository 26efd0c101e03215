/*
 * Drives phone binding for a QQ-logged-in user who has no phone yet. The test clears the stub
 * user's phone and stores the QQ login way and uid in preferences. It then opens the
 * account-binding page through ThirdActivity and follows its click to the phone page. There it
 * requests an SMS code and first submits a code that differs from the one the stub server issued,
 * then the issued one. Finally it checks the stub user's phone and password, the stored phone, and
 * that the page closes.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BindingPhoneNumberFragmentTest extends AppTest {

    /**
     * Fills a field with setText alone, with no key events, so the page sees only the text change.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aQqUserBindsAPhoneNumberWithItsSmsCode() throws Exception {
        Users.User user = login();
        user.tel = null;
        user.qq = "stub-qq-uid-1";
        Context app = RuntimeEnvironment.getApplication();
        // Written before open() so that this QQ login state is already in preferences when the
        // binding page starts and chooses its label.
        SPUtils.saveInt(app, AppConfig.VarChar.LOGIN_WAY_KEY, 2);
        SPUtils.saveString(app, AppConfig.VarChar.PARAM_QQ_KEY, user.qq);
        ThirdActivity binding = open(ThirdActivity.class, "AccountBindingFragment");
        assertEquals("立即绑定", ((TextView) binding.findViewById(R.id.bindorunbind_phone_tv)).getText().toString());
        binding.findViewById(R.id.bindorunbind_phone_ll).performClick();
        Activity phone = follow(binding);

        type(phone, R.id.bindingphonenumberfragment_phone_edit, "13900000003");
        phone.findViewById(R.id.bindingphonenumberfragment_get_yzm_btn).performClick();
        // The stub server records each issued code under its phone number, so waiting for the key
        // means the code request has been served.
        until("the SMS code", () -> StubServer.state().verCodes().containsKey("13900000003"));
        // Picks a code sure to differ from the issued one: if the server issued 000000 the test
        // types 111111, otherwise it types 000000.
        type(phone, R.id.bindingphonenumberfragment_yzm_edit, "000000".equals(StubServer.state().verCodes().get("13900000003")) ? "111111" : "000000");
        type(phone, R.id.bindingphonenumberfragment_password_edit, "abc123");
        phone.findViewById(R.id.bindingphonenumberfragment_binding_bt).performClick();
        until("the wrong code refused", () -> "验证码错误".equals(toast()));
        // The refused attempt must leave the stub user without a phone.
        assertEquals(null, user.tel);

        // Types the code the stub server actually recorded for this number, leaving the phone and
        // password fields as they were, so the same form now succeeds.
        type(phone, R.id.bindingphonenumberfragment_yzm_edit, StubServer.state().verCodes().get("13900000003"));
        phone.findViewById(R.id.bindingphonenumberfragment_binding_bt).performClick();
        until("bound", () -> "绑定手机号码成功！".equals(toast()));
        assertEquals("13900000003", user.tel);
        assertEquals("abc123", user.password);
        assertEquals("13900000003", SPUtils.getString(app, AppConfig.VarChar.PHONE_KEY));
        assertTrue(phone.isFinishing());
    }
}
