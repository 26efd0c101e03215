/*
 * Exercises SigninActivity on Wednesday 14 March 2018, with Monday and Tuesday already signed by
 * @Before for both tests. The first test signs in with a mood and checks the stored sign-in, the
 * coins, the task record and the healing picture. It then checks saving the picture and the day's
 * first share. The second test starts with today already signed. It checks that tapping a mood
 * sends nothing. It also checks that a direct call which the server refuses leaves the record and
 * coins as they were.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SigninActivityTest extends AppTest {
    private Users.User user;

    @Before
    public void wednesdayWithMondayAndTuesdaySigned() {
        user = login();
        StubServer.state().setNow(LocalDateTime.of(2018, 3, 14, 10, 0));
        user.signins.put("2018-03-12", "0");
        user.signins.put("2018-03-13", "1");
    }

    @Test
    public void moodSignsTodayInGivesCoinsAndShowsTheHealingPicture() throws Exception {
        SigninActivity signin = start(SigninActivity.class).get();
        RecyclerView week = signin.findViewById(R.id.activity_signin_week_rev);
        until("the week", () -> week.getAdapter() != null && !StubServer.requests("attend/i/attendOfWeek").isEmpty());
        assertEquals("2018/3月", ((TextView) signin.findViewById(R.id.activity_signin_date_tv)).getText().toString());
        assertEquals(View.GONE, signin.findViewById(R.id.activity_signin_figtrue_ll).getVisibility());

        RecyclerView moods = signin.findViewById(R.id.activity_signin_operation_rcv);
        // the moods take taps once the week's answer has said that today is not signed in yet
        java.lang.reflect.Field open = moods.getAdapter().getClass().getDeclaredField("ifSignin");
        open.setAccessible(true);
        until("the moods", () -> {
            try {
                return open.getInt(moods.getAdapter()) == 1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The third mood row is tapped, and it is stored as sign-in type "2" for today.
        row(moods, 2).performClick();
        until("the sign-in task", () -> !StubServer.requests("task/i/specificTask").isEmpty());
        until("the healing picture", () -> signin.findViewById(R.id.activity_signin_figtrue_ll).getVisibility() == View.VISIBLE
                && ((TextView) signin.findViewById(R.id.activity_signin_chickensoup_tv)).length() > 0);
        assertEquals("2", user.signins.get("2018-03-14"));
        // Starting from 0 coins, the sign-in leaves 8. The share below adds 5, for 13.
        assertEquals(8, user.coin);
        // Monday, Tuesday and today make the third day of the week.
        until("its toast", () -> "本周签到第3天".equals(toast()));
        // Finished daily tasks are keyed by date and task id, as in "2018-03-14/5".
        assertTrue(user.tasksDone.contains("2018-03-14/5"));
        assertEquals("2018.3.14", ((TextView) signin.findViewById(R.id.activity_signin_tags_tv)).getText().toString());

        signin.findViewById(R.id.activity_signin_down_iv).performClick();
        // The toast is read without waiting, so saving must show it during the click itself.
        assertEquals("图片保存成功！", toast());

        // 分享治愈图：每天第一次分享是任务 6，呆币 +5
        signin.findViewById(R.id.activity_signin_share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_tv).performClick();
        until("the share task", () -> user.tasksDone.contains("2018-03-14/6"));
        until("its toast", () -> "首次分享签到治愈图".equals(toast()));
        assertEquals(13, user.coin);
    }

    @Test
    public void secondSigninOfTheDayIsRefused() throws Exception {
        user.signins.put("2018-03-14", "3");
        SigninActivity signin = start(SigninActivity.class).get();
        until("today's picture", () -> signin.findViewById(R.id.activity_signin_figtrue_ll).getVisibility() == View.VISIBLE);
        RecyclerView moods = signin.findViewById(R.id.activity_signin_operation_rcv);
        // With today already stored, a mood tap must send no attend request at all.
        row(moods, 0).performClick();
        assertTrue(StubServer.requests("attend/i/attend").isEmpty());
        // 绕过界面再签一次，服务器拒绝，界面提示
        signin.signinOperation(0);
        until("the refusal", () -> "竟然签到失败，再试试～".equals(toast()));
        assertEquals(1, StubServer.requests("attend/i/attend").size());
        assertEquals("3", user.signins.get("2018-03-14"));
        assertEquals(0, user.coin);
    }
}
