/*
 * Checks the sign-in achievement screen, reached from SigninActivity. The clock is fixed at 14
 * March 2018 and sign-in days are seeded on the user. The test waits for the totals, then asserts
 * the month's longest streak and the counts. It reads calendar cells through MinePages.row. It
 * then steps back one month and checks that a second attendOfMonth request asks for February.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;

import org.junit.Test;

import java.time.LocalDateTime;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;

public class SigninAchievementActivityTest extends AppTest {

    /**
     * This is a local copy because the class extends AppTest, not AccountAppTest, which has the
     * same helper.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMonthsCalendarAndTotals() throws Exception {
        Users.User user = login();
        StubServer.state().setNow(LocalDateTime.of(2018, 3, 14, 10, 0));
        // Six days are seeded, including 28 February. The cumulative "6天" counts all six, while
        // the March streak counts 1–3 March, giving "3天". The two days stored as "1" give the "2天"
        // count. Only 2 March is in replenished, giving "1天".
        user.signins.put("2018-02-28", "3");
        user.signins.put("2018-03-01", "0");
        user.signins.put("2018-03-02", "5");
        user.replenished.add("2018-03-02");
        user.signins.put("2018-03-03", "1");
        user.signins.put("2018-03-12", "0");
        user.signins.put("2018-03-13", "1");
        user.coin = 42;
        SigninActivity signin = start(SigninActivity.class).get();
        // The icon is tapped only after the page has made its week request.
        until("the week", () -> !StubServer.requests("attend/i/attendOfWeek").isEmpty());
        signin.findViewById(R.id.activity_signin_achievement_iv).performClick();
        Activity achievement = follow(signin);

        until("the totals", () -> text(achievement, R.id.activity_signin_achiecement_cumulative_signin_numbers_tv).length() > 0);
        assertEquals("3月最大连续签到", text(achievement, R.id.activity_signin_achiecement_month_continuous_tv));
        assertEquals("3天", text(achievement, R.id.activity_signin_achiecement_month_continuous_numbers_tv));
        assertEquals("6天", text(achievement, R.id.activity_signin_achiecement_cumulative_signin_numbers_tv));
        assertEquals("1天", text(achievement, R.id.activity_signin_achiecement_cumulative_retroactive_numbers_tv));
        assertEquals("2天", text(achievement, R.id.activity_signin_achiecement_signin_type_one_numbers_tv));
        assertEquals("0天", text(achievement, R.id.activity_signin_achiecement_signin_type_four_numbers_tv));
        assertEquals("呆币：42", text(achievement, R.id.activity_signin_achiecement_user_coin_tv));

        // 2018年3月的月历从2月25日（星期日）开始：第5格是3月2日（补签），第6格是3月3日
        RecyclerView calendar = achievement.findViewById(R.id.calendar_signin_activity_cd);
        // The retroactive marker of cell 5 appears only after the month's data arrives, so the
        // test waits on it. Cell 6 (3 March, signed but not replenished) must keep it GONE.
        until("the month's sign-ins", () -> row(calendar, 5).findViewById(R.id.tv_sign_item_current_week_date_retroactive).getVisibility() == View.VISIBLE);
        assertEquals("2018/03月", text(achievement, R.id.activity_signin_achiecement_date_tv));
        assertEquals(View.GONE, row(calendar, 6).findViewById(R.id.tv_sign_item_current_week_date_retroactive).getVisibility());

        // The left arrow moves back one month. Index 1 of the attendOfMonth requests is the one
        // this tap made, and it must carry "2018-02".
        achievement.findViewById(R.id.activity_signin_achiecement_cd_left_iv).performClick();
        until("February", () -> "2018/02月".equals(text(achievement, R.id.activity_signin_achiecement_date_tv))
                && StubServer.requests("attend/i/attendOfMonth").size() == 2);
        assertEquals("2018-02", StubServer.requests("attend/i/attendOfMonth").get(1).get("date"));
    }
}
