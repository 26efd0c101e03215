/*
 * Checks that the profile information page shows what the stub server stores for the logged-in
 * user. The test writes profile fields and two tags straight onto the user record returned by
 * `login()`, then opens `MineActivity`. Tapping the head portrait leads to a `ShowActivity` whose
 * labels are compared one by one with those values. It ends on the share dialog, where the QQ
 * entry has to produce the success toast.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.AccountAppTest;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MineInformationFragmentTest extends AccountAppTest {

    @Test
    public void itShowsTheStoredFieldsAndTagsAndSharesTheProfile() throws Exception {
        Users.User user = login();
        // "F" is stored as a code, and the page is expected to show it as "女孩纸" (see the sex
        // assertion below).
        user.sex = "F";
        user.birthday = "2008.05.20";
        user.city = "广东・深圳";
        user.createTime = "2018-03-08";
        user.tags = Arrays.asList("二次元", "吃货");
        Activity mine = start(MineActivity.class).get();
        // Waiting for the nickname makes sure the profile request has been answered before the
        // head portrait is tapped; otherwise the information page could open with no data.
        until("the profile", () -> text(mine, R.id.activity_mine_nickname_tv).equals("呆友"));
        tap(mine, R.id.activity_mine_headportrait_civ);
        Activity info = follow(mine);
        assertEquals(ShowActivity.class, info.getClass());

        assertEquals("我的呆呆信息库", text(info, R.id.tv_main_title));
        assertEquals("呆友", text(info, R.id.information_activity_nickname_tv));
        // The invite code shown is the user's `childId` with "DD" in front, e.g. childId 7 gives
        // "DD7".
        assertEquals("DD" + user.childId, text(info, R.id.information_activity_myinvitecode_tv));
        assertEquals("2018-03-08", text(info, R.id.information_activity_createtime_tv));
        assertEquals("女孩纸", text(info, R.id.information_activity_sex_tv));
        assertEquals("2008.05.20", text(info, R.id.information_activity_birthday_tv));
        // No constellation is set on the user, so the page is expected to show the "未填写"
        // placeholder.
        assertEquals("未填写", text(info, R.id.information_activity_constellation_tv));
        assertEquals("广东・深圳", text(info, R.id.information_activity_region_tv));
        ViewGroup tags = info.findViewById(R.id.information_activity_tags_tfl);
        // Each stored tag becomes one child view of the tag layout, so two tags give two children.
        assertEquals(2, tags.getChildCount());

        tap(info, R.id.right_icon);
        // Tapping the title bar's right icon opens the share dialog, which is taken as the most
        // recent dialog Robolectric has recorded.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_qq_tv).performClick();
        toastSays("分享成功，可把我牛B坏了！");
    }
}
