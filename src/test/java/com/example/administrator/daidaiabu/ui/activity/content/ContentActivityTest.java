/*
 * Robolectric tests cover ContentActivity, a hub that loads resource/home pages and banner/list
 * and shows a banner, a grid of eight option tiles and a paged list. The first test reaches the
 * hub from MainActivity. It drives paging by calling onLoadmore and onRefresh directly, then
 * checks the pageNo sent and the row count. The second test follows banner, tile and tag clicks
 * into ShowActivity, ThirdActivity, ContentOptionActivity, MusicPlayerActivity and
 * AllClassifyActivity. The third stops StubServer to force the retry page. The static helpers
 * await, idle and forgetCachedAnswers are also used by the other activity tests in this package.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentResourcesListAdapter;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentActivityTest extends AppTest {

    @Test
    public void robotPageOpensTheHubWithBannerTilesAndAPagedList() throws Exception {
        Activity main = start(MainActivity.class).get();
        main.findViewById(R.id.tv_robot_entry_content).performClick();
        // The result of follow is cast, so the robot entry click must have opened ContentActivity.
        ContentActivity hub = (ContentActivity) follow(main);
        await("resource/home", 1);
        await("banner/list", 1);
        // The banner request is sent with mold 0.
        assertEquals("0", StubServer.requests("banner/list").get(0).get("mold"));
        assertEquals(3, ((BGABanner) hub.findViewById(R.id.top_banner_layout_bb)).getItemCount());
        assertEquals(8, ((RecyclerView) hub.findViewById(R.id.layout_content_headoption_rcv)).getAdapter().getItemCount());
        assertEquals(10, rows(hub));
        RecyclerView list = hub.findViewById(R.id.activity_content_rcv);
        assertEquals("头条·第1期", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content_item_title)).getText().toString());

        SmartRefreshLayout refresh = hub.findViewById(R.id.avtivity_content_refreshlayout);
        // onLoadmore is called directly instead of dragging the layout, and each call must send
        // one more resource/home request.
        hub.onLoadmore(refresh);
        await("resource/home", 2);
        hub.onLoadmore(refresh);
        await("resource/home", 3);
        // The third request asks for page 3, and after it the list holds 24 rows gathered over
        // three pages.
        assertEquals("3", StubServer.requests("resource/home").get(2).get("pageNo"));
        assertEquals(24, rows(hub));
        // A fourth load adds nothing and raises the no-more-data toast, so the count stays at 24.
        hub.onLoadmore(refresh);
        await("resource/home", 4);
        assertEquals(24, rows(hub));
        assertTrue(ShadowToast.showedCustomToast("松手啊~人家下面没有啦（//▽//）", R.id.toast_content_tv));

        // Refresh restarts from pageNo 1 and replaces the list, which drops back to 10 rows.
        hub.onRefresh(refresh);
        await("resource/home", 5);
        assertEquals("1", StubServer.requests("resource/home").get(4).get("pageNo"));
        assertEquals(10, rows(hub));
        assertFalse(retryShown(hub));
    }

    @Test
    public void bannerTileRowAndTagOpenTheirScreens() throws Exception {
        ContentActivity hub = start(ContentActivity.class).get();
        await("resource/home", 1);
        await("banner/list", 1);
        BGABanner banner = hub.findViewById(R.id.top_banner_layout_bb);
        // Banner item 0 must open ShowActivity with ArticleDetailFragment and link 1.
        banner.getItemView(0).performClick();
        assertDetail(hub, "ArticleDetailFragment", "1");
        // The banner moves to item 2 and the looper idles before that item is clicked; the click
        // must open ThirdActivity with a link ending in /h5/content/banner.html.
        banner.setCurrentItem(2);
        idle();
        banner.getItemView(2).performClick();
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("FragmentInfo").getString("link").endsWith("/h5/content/banner.html"));

        RecyclerView grid = hub.findViewById(R.id.layout_content_headoption_rcv);
        // Each tile position has its own target: 2 opens ContentOptionActivity with category 3, 3
        // opens MusicPlayerActivity and 7 opens AllClassifyActivity.
        tile(grid, 2).performClick();
        Intent option = shadowOf(hub).getNextStartedActivity();
        assertEquals(ContentOptionActivity.class.getName(), option.getComponent().getClassName());
        assertEquals("表情包", option.getStringExtra("contentOption"));
        assertEquals(3, option.getIntExtra("categoryId", 0));
        tile(grid, 3).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        tile(grid, 7).performClick();
        assertEquals(AllClassifyActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        RecyclerView rows = hub.findViewById(R.id.activity_content_rcv);
        TagFlowLayout tags = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tfl_content_item_tag_layout);
        // The second tag chip of the row at adapter position 1 opens ContentOptionActivity in
        // pageType 1, with that tag's name and id.
        tags.getChildAt(1).performClick();
        Intent tagged = shadowOf(hub).getNextStartedActivity();
        assertEquals(ContentOptionActivity.class.getName(), tagged.getComponent().getClassName());
        assertEquals(1, tagged.getIntExtra("pageType", 0));
        assertEquals("热门", tagged.getStringExtra("tagName"));
        assertEquals(111, tagged.getIntExtra("tagId", 0));
        // Scrolling to position 3 and idling binds its view holder; otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen row.
        rows.scrollToPosition(3);
        idle();
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_content_item_layout).performClick();
        assertDetail(hub, "VideoDetailFragment", "3");
    }

    @Test
    public void serverDownShowsTheRetryPageAndRetryLoads() throws Exception {
        // The port is kept so StubServer can restart where AppConfig points the app.
        int port = URI.create(AppConfig.Network.SERVER).getPort();
        // The cache is cleared first, otherwise a failed request could be answered from an earlier
        // test's cached response and the retry page would not appear.
        forgetCachedAnswers();
        StubServer.stop();
        ContentActivity hub = start(ContentActivity.class).get();
        // Up to 40 idle rounds wait for the failed requests to bring up the retry page, and no
        // rows may be loaded by then.
        for (int i = 0; i < 40 && !retryShown(hub); i++) {
            idle();
        }
        assertTrue(retryShown(hub));
        assertEquals(0, rows(hub));

        StubServer.start(port);
        // The retry click must send both requests again and fill the first 10 rows.
        hub.findViewById(R.id.tv_load_page_flush_network).performClick();
        await("resource/home", 1);
        await("banner/list", 1);
        assertEquals(10, rows(hub));
        assertFalse(retryShown(hub));
    }

    /** Rows of the hub's list, its two headers left out. */
    private static int rows(Activity hub) {
        ContentResourcesListAdapter adapter = (ContentResourcesListAdapter) ((RecyclerView) hub.findViewById(R.id.activity_content_rcv)).getAdapter();
        return adapter.getItemCount() - adapter.getHeaderLayoutCount();
    }

    private static boolean retryShown(Activity hub) {
        // The retry button may be absent from the view tree, and a missing view counts as not
        // shown.
        View retry = hub.findViewById(R.id.tv_load_page_flush_network);
        return retry != null && retry.isShown();
    }

    private static View tile(RecyclerView grid, int position) {
        // Returns the tile's inner layout at that grid position; the tests click this view rather
        // than the item root.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_content_option_item_layout);
    }

    /**
     * Takes the next started intent and checks that it opens ShowActivity with the given fragment
     * name and detail link in its FragmentInfo bundle.
     */
    private static void assertDetail(Activity from, String fragment, String link) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), next.getComponent().getClassName());
        Bundle info = next.getBundleExtra("FragmentInfo");
        assertEquals(fragment, info.getString("FragmentName"));
        assertEquals(link, info.getString(AppConfig.VarChar.LINK_DETAIL_KEY));
    }

    /** Waits until the stub server has answered n requests on the path and the app has taken the answers. */
    public static void await(String path, int n) throws InterruptedException {
        // There are up to 200 idle rounds of about 150 ms of real sleep each (6 × 25 ms), so the
        // wait is bounded near 30 seconds.
        for (int i = 0; i < 200 && StubServer.requests(path).size() < n; i++) {
            idle();
        }
        // The message reports how many requests arrived, so a timeout shows how far the flow got.
        assertTrue(path + " asked " + StubServer.requests(path).size() + " times", StubServer.requests(path).size() >= n);
        // The count can be reached before the response is handled, so two more idle rounds follow.
        idle();
        idle();
    }

    public static void idle() throws InterruptedException {
        // Each of the six rounds sleeps 25 ms of real time for background work, then runs the main
        // looper's due tasks.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** OkGo answers a failed request from its in-memory cache of earlier tests; a "server down" test starts without it. */
    @SuppressWarnings("unchecked")
    public static void forgetCachedAnswers() throws Exception {
        // Reflection reaches the private field named memory in OkGo's cache store and relies on
        // that field name.
        Field memory = OkGo.getInstance().getCacheStore().getClass().getDeclaredField("memory");
        memory.setAccessible(true);
        ((Map<String, String>) memory.get(OkGo.getInstance().getCacheStore())).clear();
    }
}
