/*
 * Checks the invite-code page. With the user's guide and own invite code stored in preferences,
 * the page shows the user's code. It refuses a code that matches no user and leaves the guide at
 * "0". It then accepts another stub user's code and switches to the filled-in view naming that
 * user as leader. Finally it checks that the code is stored on the stub user and in preferences.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;

public class InviteGayFriendsFragmentTest extends AppTest {

    @Test
    public void aWrongCodeIsRefusedAFriendsCodeAccepted() throws Exception {
        Users.User user = login();
        Users.User friend = StubServer.state().users().create("13800000005", "abc123", "基友");
        Context app = RuntimeEnvironment.getApplication();
        // Both codes are copied from the stub user into preferences before the page opens, since
        // the page's code label is checked against them.
        SPUtils.saveString(app, AppConfig.VarChar.GUIDE_KEY, user.guide);
        SPUtils.saveString(app, AppConfig.VarChar.MYGUIDE_KEY, user.myGuide);
        ShowActivity page = open(ShowActivity.class, "InviteGayFriendsFragment");
        assertEquals("专属邀请码：" + user.myGuide, ((TextView) page.findViewById(R.id.invitegayfriends_mineinvitecode_tv)).getText().toString());
        EditText code = page.findViewById(R.id.invitegayfriends_gayguide_et);

        // No stub account has this code, so the server must refuse it.
        code.setText("DD99999");
        page.findViewById(R.id.invitegayfriends_submit_bt).performClick();
        until("the refusal", () -> "邀请码不正确".equals(toast()));
        assertEquals("0", user.guide);

        code.setText(friend.myGuide);
        page.findViewById(R.id.invitegayfriends_submit_bt).performClick();
        until("the leader", () -> page.findViewById(R.id.invitegayfriends_afterfillingout_fl).getVisibility() == View.VISIBLE);
        assertEquals("引路人：基友", ((TextView) page.findViewById(R.id.invitegayfriends_leadname_tv)).getText().toString());
        // After a code is accepted, the form section is hidden and only the leader section shows.
        assertEquals(View.GONE, page.findViewById(R.id.invitegayfriends_fillintheformer_ll).getVisibility());
        assertEquals(friend.myGuide, user.guide);
        assertEquals(friend.myGuide, SPUtils.getString(app, AppConfig.VarChar.GUIDE_KEY));
    }
}
