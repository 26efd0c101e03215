/*
 * Robolectric tests for the time-hole map screen, where markers on a TileView start other screens
 * and open dialogs. tap finds a marker by the longitude and latitude stored in its double[] tag
 * and sends it a down and up touch at its centre, as a finger would. The tests check where each
 * marker leads and how the banner carousel rotates and opens. They also check the daily stories
 * dialog and its paging, and that a non-JSON banner reply does not end the screen. The capsule
 * machine test covers its network-error dialog and retry, and its article and video results.
 * Because the capsule machine's click throttle is a static time, tapCapsuleMachine resets it
 * before each tap.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Json;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.view.content.CarouselsTextView;
import com.example.administrator.daidaiabu.ui.view.content.TileView;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.ViewUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.await;
import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpaceTimeholeActivityTest extends AppTest {

    @Test
    public void theMapsMarkersOpenTheirScreens() throws Exception {
        Activity main = start(MainActivity.class).get();
        main.findViewById(R.id.tv_robot_entry_space_timehole).performClick();
        SpaceTimeholeActivity hole = (SpaceTimeholeActivity) follow(main);
        // Opening the map shows a transition dialog, and 4 s of looper time later it has closed.
        Dialog transition = ShadowDialog.getLatestDialog();
        assertTrue(transition.isShowing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(transition.isShowing());
        // The marker layout holds 13 children, the marker views and the carousel together.
        assertEquals(13, hole.getTileView().getMarkerLayout().getChildCount());

        // Each tap pairs a marker's exact coordinates with the screen it starts. This one is
        // headlines, which opens ContentOptionActivity for column 头条 and category 1.
        tap(hole, -43.15038, 39.24899);
        Intent headlines = shadowOf(hole).getNextStartedActivity();
        assertEquals(ContentOptionActivity.class.getName(), headlines.getComponent().getClassName());
        assertEquals("头条", headlines.getStringExtra("contentOption"));
        assertEquals(1, headlines.getIntExtra("categoryId", 0));
        tap(hole, -56.147965, 24.442313);
        assertEquals(5, shadowOf(hole).getNextStartedActivity().getIntExtra("categoryId", 0));
        // This marker starts a screen whose FragmentInfo bundle names SearchFragment.
        tap(hole, -76.699907, 34.710476);
        assertEquals("SearchFragment", shadowOf(hole).getNextStartedActivity().getBundleExtra("FragmentInfo").getString("FragmentName"));
        tap(hole, -58.9498222, 37.0315389);
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(hole).getNextStartedActivity().getComponent().getClassName());
        tap(hole, -48.546485, 45.94985);
        assertEquals(AllClassifyActivity.class.getName(), shadowOf(hole).getNextStartedActivity().getComponent().getClassName());

        // 时空洞的轮播：5 秒换一条，轮到头一条时点开它
        await("banner/list", 1);
        CarouselsTextView news = carousel(hole);
        // The carousel changes every 5 s, so at most 4 steps (20 s of looper time) are run until
        // the first headline shows.
        for (int i = 0; i < 4 && !"今日头条：呆呆酱上线啦".equals(news.getText().toString()); i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        assertEquals("今日头条：呆呆酱上线啦", news.getText().toString());
        news.performClick();
        assertDetail(hole, "ArticleDetailFragment", "1");
    }

    @Test
    public void aBannerAnswerThatIsNoJsonLeavesTheAppRunning() throws Exception {
        // Every uncaught exception, from any thread, is collected here instead of ending the run.
        // The copy-on-write list lets a background thread add to it while the test reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The banner path answers with a 502 and an HTML body, so the screen's parsing gets
            // something that is not JSON.
            StubServer.current().api("banner/list", req -> new Json.Reply(502, "text/html",
                    "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8)));
            SpaceTimeholeActivity hole = start(SpaceTimeholeActivity.class).get();
            await("banner/list", 1);
            // The real-time sleep lets the reply come back before the main looper is idled to
            // deliver it.
            Thread.sleep(500);
            idle();
            assertEquals(Collections.emptyList(), crashes);
            assertFalse(hole.isFinishing());
        } finally {
            // The earlier handler is put back even if an assertion fails, so later tests keep
            // their normal crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void dailyStoriesPageThroughTheResources() throws Exception {
        SpaceTimeholeActivity hole = start(SpaceTimeholeActivity.class).get();
        await("resource/home", 1);
        // Waits out the transition dialog before tapping the stories marker.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        tap(hole, -73.1494, 34.9487722);
        Dialog stories = ShadowDialog.getLatestDialog();
        assertTrue(stories.isShowing());
        RecyclerView list = stories.findViewById(R.id.layout_juvenliejumpr_rcv);
        assertEquals(10, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content_item_layout).performClick();
        assertDetail(hole, "ArticleDetailFragment", "1");

        // Scrolling to the last of the 10 rows sends the request for pageNo 2, which brings the
        // list to 20.
        list.scrollToPosition(9);
        await("resource/home", 2);
        assertEquals("2", StubServer.requests("resource/home").get(1).get("pageNo"));
        assertEquals(20, list.getAdapter().getItemCount());
        stories.findViewById(R.id.layout_juvenliejumpr_close).performClick();
        assertFalse(stories.isShowing());
    }

    @Test
    public void theCapsuleMachineOpensAnArticleOrAVideoAndRetriesWhenTheServerIsDown() throws Exception {
        int port = URI.create(AppConfig.Network.SERVER).getPort();
        SpaceTimeholeActivity hole = start(SpaceTimeholeActivity.class).get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The server stops only after the screen has loaded, so only the capsule machine's own
        // request fails.
        StubServer.stop();
        tapCapsuleMachine(hole);
        // Idles up to 40 times, until the latest dialog is the one with the retry view, because
        // findViewById returns null on any other dialog.
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_timehole_abnormal_retry_iv) == null; i++) {
            idle();
        }
        Dialog networkDown = ShadowDialog.getLatestDialog();
        assertTrue(networkDown.isShowing());
        assertEquals("网络君被讨厌星人破坏，\n请重新连接网络～",
                ((android.widget.TextView) networkDown.findViewById(R.id.dialog_timehole_abnormal_tv)).getText().toString());

        StubServer.start(port);
        networkDown.findViewById(R.id.dialog_timehole_abnormal_retry_iv).performClick();
        await("timeHole/thomas", 1);
        Dialog machine = ShadowDialog.getLatestDialog();
        assertTrue(machine.isShowing());
        // The machine dialog closes by itself within 2 s and then starts the article detail with
        // link 1.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(machine.isShowing());
        assertDetail(hole, "ArticleDetailFragment", "1");

        // With the stub state's thomasDraws set to 2, the next draw yields the video detail with
        // link 3.
        StubServer.state().thomasDraws.set(2);
        tapCapsuleMachine(hole);
        await("timeHole/thomas", 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertDetail(hole, "VideoDetailFragment", "3");
    }

    /** A tap on the map at the marker of that point, as a finger gives it. */
    private static void tap(SpaceTimeholeActivity hole, double longitude, double latitude) {
        TileView map = hole.getTileView();
        View marker = null;
        ViewGroup markers = map.getMarkerLayout();
        for (int i = 0; i < markers.getChildCount(); i++) {
            Object tag = markers.getChildAt(i).getTag();
            // The coordinates are compared with ==, so they must be written exactly as in the tag.
            // If none match, marker stays null and the lines below throw NullPointerException.
            if (tag instanceof double[] && ((double[]) tag)[0] == longitude && ((double[]) tag)[1] == latitude) {
                marker = markers.getChildAt(i);
            }
        }
        // The marker's centre in the map's content minus the map's scroll gives the point inside
        // the map view where the touch lands.
        float x = marker.getLeft() + marker.getWidth() / 2f - map.getScrollX();
        float y = marker.getTop() + marker.getHeight() / 2f - map.getScrollY();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap. The 500 ms idle then lets the
        // click run.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The machine takes one tap in 5 s (real time, kept across tests): the test taps as if the last tap were long ago. */
    private static void tapCapsuleMachine(SpaceTimeholeActivity hole) throws Exception {
        // sLastClickTime is static, so it is set with a null target. Setting it to 0 makes the
        // last tap look long ago, so the throttle lets this tap through.
        Field last = ViewUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        tap(hole, -65.243798, 39.130829);
    }

    /**
     * Returns the first CarouselsTextView among the markers, and fails the test with an
     * AssertionError if there is none.
     */
    private static CarouselsTextView carousel(SpaceTimeholeActivity hole) {
        ViewGroup markers = hole.getTileView().getMarkerLayout();
        for (int i = 0; i < markers.getChildCount(); i++) {
            if (markers.getChildAt(i) instanceof CarouselsTextView) {
                return (CarouselsTextView) markers.getChildAt(i);
            }
        }
        throw new AssertionError("no carousel on the map");
    }

    /**
     * Checks that the next started activity is ShowActivity, and that its FragmentInfo bundle
     * holds the given fragment name and the detail link.
     */
    private static void assertDetail(Activity from, String fragment, String link) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), next.getComponent().getClassName());
        Bundle info = next.getBundleExtra("FragmentInfo");
        assertEquals(fragment, info.getString("FragmentName"));
        assertEquals(link, info.getString(AppConfig.VarChar.LINK_DETAIL_KEY));
    }
}
