/*
 * Checks MineActivity in three states set up through StubServer. In the first the user is logged
 * out. In the second the user is logged in with coins, an icon path, unread system messages and a
 * cut-down task table. In the third the user's token has been replaced on the server. Each test
 * opens the page fresh and waits on the main looper through until. It then reads views, the intent
 * the page started, stored preferences or the requests StubServer recorded.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.app.Activity;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.google.gson.JsonArray;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MineActivityTest extends AccountAppTest {

    @Test
    public void loggedOutItShowsNotLoggedInAndTheAvatarAsksToLogIn() throws Exception {
        // Logged out, the page must render without a network call. The last assert checks that
        // StubServer saw no user/i/info request.
        Activity mine = start(MineActivity.class).get();
        assertEquals("未登录", text(mine, R.id.activity_mine_nickname_tv));
        assertFalse(((BGABadgeImageView) mine.findViewById(R.id.activity_mine_message_biv)).isShowBadge());
        assertFalse(((BGABadgeImageView) mine.findViewById(R.id.activity_mine_task_number_biv)).isShowBadge());
        tap(mine, R.id.activity_mine_headportrait_civ);
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, StubServer.requests("user/i/info").size());
    }

    @Test
    public void loggedInItShowsTheAvatarNicknameCoinsAndTheServersBadges() throws Exception {
        // The user's fields are changed after login but before the page starts, so the page's
        // first fetch already returns these values.
        Users.User user = login();
        user.coin = 120;
        user.icon = "files/User_Portrait/cannot_delete.jpg";
        user.unreadSystem = 3;
        // 任务表只留两个新手任务，其中一个已完成：未完成 1 个
        JsonArray tasks = StubServer.state().list("tasks");
        // The loop walks backwards so that remove(i) never shifts an index still to be visited.
        // Every task whose type is neither 2 nor 3 is dropped.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            int type = tasks.get(i).getAsJsonObject().get("type").getAsInt();
            if (type != 2 && type != 3) tasks.remove(i);
        }
        user.tasksDone.add("3");

        Activity mine = start(MineActivity.class).get();
        BGABadgeImageView messages = mine.findViewById(R.id.activity_mine_message_biv);
        BGABadgeImageView tasksBadge = mine.findViewById(R.id.activity_mine_task_number_biv);
        // One until covers the nickname and both badges, so the asserts below run only once all
        // three have been filled in.
        until("profile and badges", () -> text(mine, R.id.activity_mine_nickname_tv).equals("呆友")
                && messages.isShowBadge() && tasksBadge.isShowBadge());
        assertEquals("呆币：120", text(mine, R.id.activity_mine_daibi_tv));
        // The stored avatar is the server's base URL joined to the relative icon path, for example
        // baseUrl() followed by files/User_Portrait/cannot_delete.jpg.
        assertEquals(StubServer.baseUrl() + user.icon, stored(AppConfig.VarChar.AVATAR_KEY));
        assertEquals("3", messages.getBadgeViewHelper().getBadgeText());
        assertEquals("1", tasksBadge.getBadgeViewHelper().getBadgeText());
    }

    @Test
    public void aTokenUsedUpElsewhereClearsItAndOpensLogin() throws Exception {
        Users.User user = login();
        // The server issues the user a new token while the app still holds the one saved at login.
        StubServer.state().users().newToken(user);
        Activity mine = start(MineActivity.class).get();
        until("the login page", () -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // After the redirect, the stored token must be the empty string, not merely some different
        // value.
        assertEquals("", stored(AppConfig.VarChar.TOKEN_KEY));
    }
}
