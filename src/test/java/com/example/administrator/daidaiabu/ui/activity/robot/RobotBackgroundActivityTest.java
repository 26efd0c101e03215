/*
 * Drives the wallpaper picker under Robolectric against the stub server. The wallpapers helper
 * starts the main page, lets a test hook run, taps the wallpaper entry and builds the picker from
 * the intent the main page started for a result. One test pages through three list loads by
 * flinging the grid and picks the twelfth wallpaper. It then hands the picker's result back to the
 * main page, which must store the URL and fetch the image. The other test makes the first load
 * fail through the user's token, then restores the token and retries. The helper and the first
 * test share the main activity and the captured request.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallpaper: RobotBackgroundActivity pages through wallpaper/i/wallpaperList; the chosen one goes
 * back to the robot page, which keeps it and shows it behind the robot.
 */
public class RobotBackgroundActivityTest extends AppTest {
    /**
     * Kept from wallpapers() so that a test can deliver the picker's result to this same main
     * page.
     */
    private MainActivity mMain;
    /**
     * The request the main page started for the picker; its intent is needed again when the result
     * is handed back.
     */
    private ShadowActivity.IntentForResult mRequest;

    @After
    public void forgetScreens() {
    }

    /** The robot page's wallpaper entry, started for a result as the robot page does it. */
    private RobotBackgroundActivity wallpapers(Runnable beforeOpening) throws Exception {
        // The hook runs only after the main page's speech token request, so a token change from
        // the hook applies just to later requests.
        mMain = start(MainActivity.class).get();
        awaitRequests("speech/token/create");
        beforeOpening.run();
        mMain.findViewById(R.id.tv_robot_entry_wallpaper).performClick();
        // Started intents without a component are skipped; the first explicit one is taken as the
        // picker's launch.
        do {
            mRequest = shadowOf(mMain).getNextStartedActivityForResult();
        } while (mRequest.intent.getComponent() == null);
        // Building the picker from the captured intent gives it the extras the main page put on
        // it.
        return Robolectric.buildActivity(RobotBackgroundActivity.class, mRequest.intent).setup().get();
    }

    /**
     * True only when that page view is shown and the grid holds exactly count items; for the error
     * page, count is 0.
     */
    private static boolean shows(Activity activity, int pageId, int count) {
        GridView grid = activity.findViewById(R.id.rv_robot_background_img_list);
        return activity.findViewById(pageId).isShown() && grid.getAdapter().getCount() == count;
    }

    /** Flings the grid to its end, as a user does to load more (after the last load has settled). */
    private static void scrollToTheEnd(GridView grid) throws InterruptedException {
        // Idling 1.6 s lets the previous load settle first. The small upward scroll and ten 200 px
        // steps then carry the grid past its end.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        grid.scrollListBy(-10);
        for (int i = 0; i < 10; i++) grid.scrollListBy(200);
    }

    @Test
    public void pagesThroughWallpapersAndTheChosenOneIsShownBehindTheRobot() throws Exception {
        login();
        RobotBackgroundActivity background = wallpapers(() -> { });
        // The first load fills 10 cells, the second brings the total to 12, and the third (pageNo
        // "3") ends with the "下面没有了" toast.
        until(() -> shows(background, R.id.ll_robot_background_success_page, 10));
        GridView grid = background.findViewById(R.id.rv_robot_background_img_list);
        scrollToTheEnd(grid);
        until(() -> shows(background, R.id.ll_robot_background_success_page, 12));
        scrollToTheEnd(grid);
        until(() -> StubServer.requests("wallpaper/i/wallpaperList").size() == 3);
        until(() -> "下面没有了".equals(com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialogTest.toast()));
        assertEquals("3", StubServer.requests("wallpaper/i/wallpaperList").get(2).get("pageNo"));

        // Position 11 is the twelfth cell, which matches wallpaper12.png below.
        grid.performItemClick(null, 11, 11);
        background.findViewById(R.id.layout_main_title_bar_back_iv).performClick();
        assertTrue(background.isFinishing());
        String chosen = StubServer.baseUrl() + "files/robotextras/wallpaper12.png";
        Intent result = shadowOf(background).getResultIntent();
        assertEquals(chosen, result.getBundleExtra("bundle").getString("robotBackgroundPath"));

        // Returning the result with the original request intent routes it to the main page's
        // result handling.
        shadowOf(mMain).receiveResult(mRequest.intent, shadowOf(background).getResultCode(), result);
        assertEquals(chosen, SPUtils.getString(mMain, "robotBackgroundPath", ""));
        // A request for the chosen file shows that the main page loaded the image.
        until(() -> !StubServer.requests("files/robotextras/wallpaper12.png").isEmpty());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndTheRetryLoadsAgain() throws Exception {
        Users.User user = login();
        String token = user.token;
        // The expired token is set before the tap, so the first list load fails: the error page is
        // shown and the grid holds 0 items.
        RobotBackgroundActivity background = wallpapers(() -> user.token = "expired");
        until(() -> shows(background, R.id.ll_robot_background_error_page, 0));

        // The real token is put back before the retry button, so the reload succeeds with 10
        // items.
        user.token = token;
        background.findViewById(R.id.tv_robot_background_flush_network).performClick();
        until(() -> shows(background, R.id.ll_robot_background_success_page, 10));
    }
}
