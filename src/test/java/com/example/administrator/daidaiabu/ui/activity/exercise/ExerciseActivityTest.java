/*
 * Robolectric tests for the activity list screen. The list has a banner header at position 0 and
 * activity rows below it. The tests check opening the screen from the robot page, the banner
 * request, each row's title and its ongoing or ended mark, load-more to the end of the list and
 * refresh, and where rows and banner pages lead. They also check that the sign-in icon leads to
 * login or to sign-in depending on whether a user is logged in. The until and idle helpers wait
 * for the async list requests, and row() lays the list out at a fixed size so that view holders
 * exist for the rows it checks.
 */
package com.example.administrator.daidaiabu.ui.activity.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.SigninActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import cn.bingoogolapple.bgabanner.BGABanner;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.idle;
import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseActivityTest extends AppTest {

    @Test
    public void theRobotPageOpensTheListWithItsBannerAndLabelsByDate() throws Exception {
        MainActivity main = start(MainActivity.class).get();
        main.findViewById(R.id.tv_robot_entry_exercise).performClick();
        ExerciseActivity page = (ExerciseActivity) follow(main);
        RecyclerView list = page.findViewById(R.id.activity_exercise_content);
        // 11 items are the banner header plus 10 activity rows.
        until(() -> list.getAdapter().getItemCount() == 11);
        // The screen's banner request sends mold 1.
        assertEquals("1", StubServer.requests("banner/list").get(0).get("mold"));
        assertTrue(((BGABanner) page.findViewById(R.id.top_banner_layout_bb)).getItemCount() >= 3);

        // 最新的在前：未开始、进行中、已结束
        assertRow(list, 1, "夏日手工大赛", false, false);
        // The row arguments give the title, then whether the ongoing label is visible, then
        // whether the ended icon is visible.
        assertRow(list, 2, "编程小达人", true, false);
        assertRow(list, 8, "寒假读书打卡", false, true);
    }

    @Test
    public void loadMoreRefreshAndTheScreensThatRowsAndBannersOpen() throws Exception {
        ExerciseActivity page = start(ExerciseActivity.class).get();
        RecyclerView list = page.findViewById(R.id.activity_exercise_content);
        SmartRefreshLayout layout = page.findViewById(R.id.srl_exercise_refresh_layout);
        BGABanner banner = page.findViewById(R.id.top_banner_layout_bb);
        until(() -> list.getAdapter().getItemCount() == 11);

        // The first load-more adds 2 rows (11 to 13). The second is the third activity/list
        // request, adds nothing, and shows the toast within 300 ms of idling.
        page.onLoadmore(layout);
        until(() -> list.getAdapter().getItemCount() == 13);
        page.onLoadmore(layout);
        until(() -> StubServer.requests("activity/list").size() == 3);
        idle(300);
        assertEquals("松手啊~人家下面没有啦（//▽//）", toast());
        assertEquals(13, list.getAdapter().getItemCount());
        // Refresh replaces the list with the first page again: the fourth request (index 3) sends
        // num 1 and the count is back to 11.
        page.onRefresh(layout);
        until(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("1", StubServer.requests("activity/list").get(3).get("num"));

        // Row 3 opens ShowActivity, and its fragment arguments are read from the static
        // ShowActivity.mBundle, with activity id 10.
        row(list, 3).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ExerciseDetailPageFragment", ShowActivity.mBundle.getString("FragmentName"));
        assertEquals(10, ShowActivity.mBundle.getInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY));

        // 轮播图：活动(type 2)打开活动详情，网页(type 3)打开网页
        for (int i = 0; i < banner.getItemCount(); i++) {
            // Each banner page is made current and the looper is idled before its image is
            // clicked, so the click goes to a settled page.
            banner.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            idle(600);
            banner.getItemImageView(i).performClick();
            Intent opened = shadowOf(page).getNextStartedActivity();
            String name = opened.getBundleExtra("FragmentInfo").getString("FragmentName");
            // An activity page opens the activity detail with a positive id. Any other page must
            // open a web page fragment in ThirdActivity with a link under the server's h5/ path.
            if (name.equals("ExerciseDetailPageFragment")) {
                assertTrue(opened.getBundleExtra("FragmentInfo").getInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY) > 0);
            } else {
                assertEquals(ThirdActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("WebPageFragment", name);
                assertTrue(opened.getBundleExtra("FragmentInfo").getString("link").startsWith(AppConfig.Network.SERVER + "h5/"));
            }
        }
    }

    @Test
    public void theSignInIconOpensLoginThenSignIn() throws Exception {
        ExerciseActivity page = start(ExerciseActivity.class).get();
        // With no user logged in, the icon starts LoginActivity. After login() the same icon
        // starts SigninActivity.
        page.findViewById(R.id.layout_main_title_bar_signin_iv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        login();
        page.findViewById(R.id.layout_main_title_bar_signin_iv).performClick();
        assertEquals(SigninActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertRow(RecyclerView list, int position, String title, boolean ongoing, boolean ended) {
        // Finds the row through row(), so it is laid out before its title and marks are read.
        View row = row(list, position);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_exercise_item_title)).getText().toString());
        assertEquals(ongoing, row.findViewById(R.id.tv_exercise_item_exercise_ongoing).getVisibility() == View.VISIBLE);
        assertEquals(ended, row.findViewById(R.id.iv_exercise_item_exercise_end_of).getVisibility() == View.VISIBLE);
    }

    /** The row at the adapter position (0 is the banner header), laid out. */
    private static View row(RecyclerView list, int position) {
        // The scroll, the exact 320×470 measure and the layout make the RecyclerView bind a holder
        // for the position. Without them, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // The app's toast is a custom view, so the text is read from its toast_content_tv rather
        // than from the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content_tv)).getText().toString();
    }
}
