/*
 * Checks the catch-daidai dialog on the mine screen. After login, MineActivity requests
 * daidai/robot; its button then opens a dialog listing the groups. Tapping a group gives the
 * not-installed toast, and the dialog's guide button opens WebPageFragment with the flirt guide
 * link. The dialog is reopened before the guide check, and ShadowDialog's latest dialog is used as
 * the one just opened.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DaiJiangRobotDialogTest extends AppTest {

    @Test
    public void catchDaidaiShowsTheGroupsAndItsGuideOpensThePage() throws Exception {
        login();
        MineActivity mine = start(MineActivity.class).get();
        awaitRequests("daidai/robot");
        until("the robot data", () -> {
            // Clicks again on every poll until the latest dialog is showing and contains the group
            // views. An early click made before that point therefore does not end the test.
            mine.findViewById(R.id.activity_mine_capture_daidai_bt).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.robot_nober_one) != null;
        });
        Dialog catchDaidai = ShadowDialog.getLatestDialog();
        assertEquals("呆呆酱一号群", ((TextView) catchDaidai.findViewById(R.id.robot_nober_one)).getText().toString());
        assertEquals("呆呆酱四号群", ((TextView) catchDaidai.findViewById(R.id.robot_nober_four)).getText().toString());

        catchDaidai.findViewById(R.id.robot_nober_two).performClick();
        // Robolectric has no other apps installed, so a group tap ends in the not-installed toast.
        assertEquals("您还没有安装QQ哦~", toast());

        mine.findViewById(R.id.activity_mine_capture_daidai_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.flirt_strategy_bt).performClick();
        Intent guide = shadowOf(mine).getNextStartedActivity();
        assertEquals("WebPageFragment", guide.getBundleExtra("FragmentInfo").getString("FragmentName"));
        // The guide link only has to end with this path, since the stub server decides the base
        // URL.
        assertTrue(guide.getBundleExtra("FragmentInfo").getString("link").endsWith("h5/account/flirt.html"));
    }
}
