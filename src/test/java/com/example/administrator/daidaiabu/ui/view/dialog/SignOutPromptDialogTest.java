/*
 * Drives a sign-out from the Mine screen through its settings screen and the confirm prompt. It
 * then checks that the stored token, nickname and child id are emptied, that the settings screen
 * finishes, that the stub server records app status "0" for the user, and that Mine shows the
 * not-logged-in nickname.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.mine.AccountAppTest;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignOutPromptDialogTest extends AccountAppTest {

    @Test
    public void signingOutClearsTheStoredUserPostsStatusZeroAndMineShowsNotLoggedIn() throws Exception {
        Users.User user = login();
        ActivityController<MineActivity> controller = start(MineActivity.class);
        Activity mine = controller.get();
        // Waiting for the logged-in nickname first means the later not-logged-in text shows a
        // change, not a profile that never loaded.
        until("the profile", () -> text(mine, R.id.activity_mine_nickname_tv).equals("呆友"));
        tap(mine, R.id.activity_mine_setting_iv);
        Activity settings = follow(mine);
        tap(settings, R.id.setupthe_app_fragment_exitlogin_bt);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_sure_to_leave_call_sure).performClick();

        assertEquals("", stored(AppConfig.VarChar.TOKEN_KEY));
        assertEquals("", stored(AppConfig.VarChar.NICKNAME_KEY));
        assertEquals(0L, storedLong(AppConfig.VarChar.CHILD_ID_KEY));
        assertTrue(settings.isFinishing());
        until("status 0", () -> "0".equals(StubServer.state().appStatus(user.childId)));

        // Mine stayed alive behind the settings screen, so it is cycled through pause and resume
        // before its nickname is read again.
        controller.pause().resume();
        assertEquals("未登录", text(mine, R.id.activity_mine_nickname_tv));
    }
}
