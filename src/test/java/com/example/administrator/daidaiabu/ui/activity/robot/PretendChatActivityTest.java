/*
 * Covers PretendChatActivity, opened from the robot page. Below level three, the level dialog
 * opens TaskSystemActivity and finishes the screen. After the screen is destroyed, a screen-on
 * broadcast yields one new userStatus post. At LEVEL_ENOUGH, text reaches an OtherUser over the IM
 * relay as "text|marker" lines, and the match dialog closes on the agree marker. Leaving sends the
 * end marker and records chat status "1" with the partner. A third test seeds chat statuses
 * through postChatStatus and shows that a busy user is matched only after the partner posts "1".
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.TaskSystemActivity;
import com.example.administrator.daidaiabu.ui.view.robot.OtherUser;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialogTest;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static com.example.administrator.daidaiabu.ui.view.robot.OtherUser.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pretend chat from the robot page: the level check (LevelNotEnoughDialog opens the tasks), a match
 * with another online user who is not in a chat (easemob/i/userOnline), text over the IM relay, and
 * leaving (the end message and the chat status).
 */
public class PretendChatActivityTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    /** Main, then the pretend-chat entry: the level is fetched first and the screen opened with it. */
    private ActivityController<?> pretendChat() throws Exception {
        MainActivity main = start(MainActivity.class).get();
        awaitRequests("speech/token/create");
        main.findViewById(R.id.tv_robot_entry_pretend_chat).performClick();
        until(() -> opensAScreen(main));
        // next(main) returns a controller for the started screen rather than only the activity, so
        // the first test can drive its lifecycle.
        ActivityController<?> pretend = next(main);
        assertEquals(PretendChatActivity.class, pretend.get().getClass());
        return pretend;
    }

    /** Whether the activity has started a screen next, passing over the permission request of Main. */
    static boolean opensAScreen(Activity activity) {
        // An intent with no component, which main may start first, is popped here. This way a
        // later call sees the real screen. The method returns true only for an intent that names a
        // component.
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent() != null;
    }

    private static void say(Activity pretend, String text) {
        ((TextView) pretend.findViewById(R.id.et_pretend_chat_input_text)).setText(text);
        pretend.findViewById(R.id.btn_pretend_chat_send_message).performClick();
    }

    /** Posts a chat status as the user's app does (easemob/i/easemobHistory). */
    private static void postChatStatus(Users.User u, String status, Users.User accept) {
        String childId = String.valueOf(u.childId);
        String userAcept = String.valueOf(accept.childId);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", u.token);
        params.put("status", status);
        params.put("user", childId);
        params.put("userAcept", userAcept);
        // The sign is built from the same five values in the map's order. It then replaces every
        // occurrence of "sign" in BASE_SIGN_URL.
        String sign = MakeParamsUtils.formatParams(childId, u.token, status, childId, userAcept);
        HttpSubmitManager.getInstance().submitKeyValueMapByPost(
                AppConfig.Network.BASE_SIGN_URL.replace("sign", sign) + "easemob/i/easemobHistory", params);
    }

    @Test
    public void belowLevelThreeTheDialogAsksToLevelUpAndOpensTheTasks() throws Exception {
        // login() alone does not raise the level, so the screen shows the level dialog.
        login();
        ActivityController<?> controller = pretendChat();
        Activity pretend = controller.get();
        until(() -> shownDialog(pretend, R.id.tv_main_robot_level_not_enough_sure) != null);
        assertEquals("亲爱的小主人，你还未满3级，\n还不能使用此功能哦~",
                ((TextView) shownDialog(pretend, R.id.tv_main_robot_info).findViewById(R.id.tv_main_robot_info)).getText().toString());
        shownDialog(pretend, R.id.tv_main_robot_level_not_enough_sure).findViewById(R.id.tv_main_robot_level_not_enough_sure).performClick();
        assertEquals(TaskSystemActivity.class.getName(), shadowOf(pretend).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pretend.isFinishing());

        // once destroyed, the screen no longer posts the app status: the main page alone does
        controller.pause().stop().destroy();
        int statuses = StubServer.requests("easemob/i/userStatus").size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // After the count rises, 500 ms of real time pass, so a second, later post would still be
        // counted. Exactly one new post must be seen.
        until(() -> StubServer.requests("easemob/i/userStatus").size() > statuses);
        Thread.sleep(500);
        assertEquals(statuses + 1, StubServer.requests("easemob/i/userStatus").size());
    }

    @Test
    public void atLevelThreeTheUserIsMatchedChatsThroughTheRelayAndLeaves() throws Exception {
        Users.User me = login();
        me.level = AppConfig.Number.LEVEL_ENOUGH;
        OtherUser other = new OtherUser("13800000002", "小伙伴");
        OtherUser.imLogin(me);
        Activity pretend = pretendChat().get();
        RecyclerView chat = pretend.findViewById(R.id.rv_pretend_chat_content);

        say(pretend, "你好呀");
        // The first line carries the request marker after the bar, as in "你好呀|ddup_请求聊天".
        until(() -> received(other).contains("你好呀|ddup_请求聊天"));
        // 同意和第一句一起到：各按各的标识处理
        other.sendAtOnce(me, " ", "ddup_同意开始聊天", "我来啦", null);
        // The loading dialog closes once the agree marker has been handled.
        until(() -> shownDialog(pretend, R.id.iv_match_user_loading_anim) == null);
        say(pretend, "在吗");
        // After the match, plain lines arrive with nothing after the bar.
        until(() -> received(other).contains("在吗|"));
        other.send(me, "在的在的", null);
        // The chat list must hold both sides' lines: the two sent here and the two from the other
        // user.
        until(() -> SureToChatDialogTest.lines(chat).containsAll(Arrays.asList("你好呀", "我来啦", "在吗", "在的在的")));

        pretend.findViewById(R.id.iv_pretend_chat_back_icon).performClick();
        shownDialog(pretend, R.id.tv_sure_to_leave_call_sure).findViewById(R.id.tv_sure_to_leave_call_sure).performClick();
        // Confirming the leave sends the end marker with a blank text.
        until(() -> received(other).contains(" |ddup_结束聊天"));
        until(() -> StubServer.state().chatStatus(me.childId) != null);
        assertEquals("1", StubServer.state().chatStatus(me.childId).get("status"));
        // The recorded partner in userAcept is expected to equal the other user's name.
        assertEquals(other.name, StubServer.state().chatStatus(me.childId).get("userAcept"));
        assertTrue(pretend.isFinishing());
    }

    @Test
    public void aUserInAChatIsNotMatchedUntilTheChatEnds() throws Exception {
        Users.User me = login();
        me.level = AppConfig.Number.LEVEL_ENOUGH;
        OtherUser busy = new OtherUser("13800000002", "在聊天的");
        Users.User partner = StubServer.state().users().create("13800000003", "abc123", "聊天对象");
        // The busy user posts status "0" with the partner before this user looks for a match.
        postChatStatus(busy.user, "0", partner);
        OtherUser.imLogin(me);
        Activity pretend = pretendChat().get();

        say(pretend, "有人吗");
        // While that status stands, matching fails and the match-again option appears.
        until(() -> shownDialog(pretend, R.id.tv_match_fail_match_again) != null);
        // The partner posts "1" against the busy user, so the next match attempt reaches them.
        postChatStatus(partner, "1", busy.user);
        shownDialog(pretend, R.id.tv_match_fail_match_again).findViewById(R.id.tv_match_fail_match_again).performClick();
        until(() -> received(busy).contains("有人吗|ddup_请求聊天"));
        // After the request is sent, the loading dialog stays up while waiting for an answer.
        assertNotNull(shownDialog(pretend, R.id.iv_match_user_loading_anim));
    }

    private static List<String> received(OtherUser other) {
        // Checked exceptions are wrapped in AssertionError so this can be called inside the
        // lambdas passed to until.
        try {
            return other.received();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
