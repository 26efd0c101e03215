/*
 * Tests the search page opened from the search icon in ExerciseActivity's title bar and hosted in
 * ShowActivity. Hot words load from the stub server as tags. A typed or tapped word opens
 * SearchResultsFragment in ThirdActivity and is saved in the HistorySearch table, whose ten newest
 * rows the page lists with delete and clear. openSearch and settle wait for the hot-word answer
 * before a test acts, and the server-down test checks the error page and its retry. history, row
 * and texts read the table and both lists back.
 */
package com.example.administrator.daidaiabu.ui.fragment.search;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.exercise.ExerciseActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchFragmentTest extends AppTest {

    @Test
    public void hotWordsShowAndATypedWordOpensTheResultsAndIsSaved() throws Exception {
        ShowActivity page = openSearch().get();
        TagFlowLayout tags = page.findViewById(R.id.tfl_show_search_flow_layout);
        assertEquals(Arrays.asList("大赛", "绘画", "呆呆酱", "读书", "摄影", "科学"), texts(tags));

        EditText input = page.findViewById(R.id.et_show_search_input);
        input.requestFocus();
        // Robolectric keeps the activity's focus itself (ShadowActivity)
        shadowOf(page).setCurrentFocus(input);
        input.setText("   ");
        // Sending IME_ACTION_SEARCH stands in for the keyboard's search key; whitespace alone
        // gives the empty toast and starts no activity.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索的内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        input.setText("绘画");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertResults(page, "绘画");
        // The typed word is the only row in the table.
        assertEquals(Arrays.asList("绘画"), history());
    }

    @Test
    public void historyListsTheLastTenNewestFirstAndSearchesDeletesAndClears() throws Exception {
        // Eleven rows, 词0 to 词10, are saved one second apart, so the ten newest are 词10 down to 词1
        // and 词0 is left out.
        for (int i = 0; i <= 10; i++) {
            ContentValues row = new ContentValues();
            row.put("search_content", "词" + i);
            row.put("save_time", String.format("2018-01-01 00:00:%02d", i));
            DayDayUpApp.getApplication().getDataBase().insert("HistorySearch", null, row);
        }
        ActivityController<ShowActivity> controller = openSearch();
        ShowActivity page = controller.get();
        RecyclerView rows = page.findViewById(R.id.rv_show_search_history);
        assertEquals(Arrays.asList("词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2", "词1"), texts(rows));

        // 点一条历史记录再搜一次，回来时它到了最上面
        row(rows, 5).findViewById(R.id.tv_show_history_search_content).performClick();
        assertResults(page, "词5");
        // Pausing and resuming the activity, then idling, brings the reordered history on screen.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("词5", texts(rows).get(0));

        // 热门词也是一次搜索（保存时间精确到秒，隔一秒再搜）
        Thread.sleep(1000);
        ((TagFlowLayout) page.findViewById(R.id.tfl_show_search_flow_layout)).getChildAt(1).performClick();
        assertResults(page, "绘画");
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // 绘画 is newest, 词5 comes next, then the other rows still run from 词10.
        assertEquals(Arrays.asList("绘画", "词5", "词10"), texts(rows).subList(0, 3));

        // Row 1 is 词5; its delete icon removes it from the list and the table, so 词10 moves up to
        // position 1.
        row(rows, 1).findViewById(R.id.iv_show_history_search_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("词10", texts(rows).get(1));
        assertTrue(!history().contains("词5"));

        page.findViewById(R.id.ll_show_search_clear_history).performClick();
        // Clearing asks for confirmation in a dialog, and the history is emptied only after the
        // confirm button is tapped.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_show_clear_history_search_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, history().size());
    }

    @Test
    public void withTheServerDownTheRetryPageLoadsTheHotWordsAgain() throws Exception {
        // The port is read from the configured server address before stopping, so the stub
        // restarts on the port the app uses.
        int port = URI.create(AppConfig.Network.SERVER).getPort();
        StubServer.stop();
        ShowActivity page = openSearch().get();
        assertTrue(page.findViewById(R.id.ll_show_search_error_page).isShown());
        assertTrue(!page.findViewById(R.id.ll_show_search_content).isShown());

        StubServer.start(port);
        page.findViewById(R.id.tv_show_search_flush_network).performClick();
        // The retry shows the loading page at once; settle then waits for the hot words.
        assertTrue(page.findViewById(R.id.ll_show_search_loading_page).isShown());
        settle(page);
        assertTrue(page.findViewById(R.id.ll_show_search_content).isShown());
        // The six tags are the hot words from the restarted server.
        assertEquals(6, ((TagFlowLayout) page.findViewById(R.id.tfl_show_search_flow_layout)).getChildCount());
    }

    /** The search page as the user opens it: the search icon in the activity list's title bar. */
    private ActivityController<ShowActivity> openSearch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ExerciseActivity list = start(ExerciseActivity.class).get();
        list.findViewById(R.id.layout_main_title_bar_search_iv).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The tap stores the bundle in ShowActivity's static mBundle, so the search page was asked
        // for before the activity is built from the started intent.
        assertEquals("SearchFragment", ShowActivity.mBundle.getString("FragmentName"));
        ActivityController<ShowActivity> controller = Robolectric.buildActivity(ShowActivity.class, next).setup();
        // The page is returned only once the hot-word answer has switched it to content or error.
        settle(controller.get());
        return controller;
    }

    /** The results page was opened for the word, as SearchFragment opens it. */
    private static void assertResults(ShowActivity page, String word) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each search is
        // checked once and the next check sees only later starts.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SearchResultsFragment", next.getBundleExtra("FragmentInfo").getString("FragmentName"));
        assertEquals(word, next.getBundleExtra("FragmentInfo").getString(AppConfig.VarChar.SEARCH_CONTENT_KEY));
    }

    /** The words in HistorySearch. */
    private static List<String> history() {
        List<String> out = new ArrayList<>();
        try (Cursor c = DayDayUpApp.getApplication().getDataBase().rawQuery("select search_content from HistorySearch", null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    /** The row at the position, laid out. */
    private static View row(RecyclerView rows, int position) {
        // A fixed 320×2000 measure and layout give the rows view holders;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the tags, or of the history rows. */
    private static List<String> texts(View list) {
        List<String> out = new ArrayList<>();
        if (list instanceof RecyclerView) {
            RecyclerView rows = (RecyclerView) list;
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                // History rows are read through laid-out rows, so a long list depends on the
                // 2000-pixel height.
                out.add(((TextView) row(rows, i).findViewById(R.id.tv_show_history_search_content)).getText().toString());
            }
        } else {
            TagFlowLayout tags = (TagFlowLayout) list;
            for (int i = 0; i < tags.getChildCount(); i++) {
                // Each tag child is a container whose first child is the word's TextView.
                out.add(((TextView) ((android.view.ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString());
            }
        }
        return out;
    }

    /** Runs until the hot words' answer has switched the page (1.5 s after it) to the content or the error page. */
    private static void settle(ShowActivity page) throws InterruptedException {
        // Polls up to 200 times. Each round sleeps 50 ms of real time for the network answer and
        // idles 200 ms of looper time to pass the 1.5 s delayed switch. After about 10 s of real
        // time it returns even if neither page shows.
        for (int i = 0; i < 200 && !page.findViewById(R.id.ll_show_search_content).isShown()
                && !page.findViewById(R.id.ll_show_search_error_page).isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
