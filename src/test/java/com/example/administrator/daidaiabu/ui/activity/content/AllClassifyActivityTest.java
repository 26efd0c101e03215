/*
 * Robolectric tests cover AllClassifyActivity, which loads categories from tagCategory/all and
 * switches between loading, success and error pages. The first test follows a category chip to
 * ContentOptionActivity. It checks the extras that carry the category name, chip position and tag
 * id, then checks that the new page requests content/list with the chip's tag name and preselects
 * that chip. The second test stops StubServer to force the error page, restarts it on the same
 * port and presses retry. Both tests use ContentActivityTest.await to wait for requests and
 * advance the main looper before checking the success page.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllClassifyActivityTest extends AppTest {

    @Test
    public void categoriesShowTheirChipsAndAChipOpensItsCategoryPage() throws Exception {
        AllClassifyActivity all = start(AllClassifyActivity.class).get();
        // The loading page is visible straight after setup, before any answer has arrived.
        assertTrue(all.findViewById(R.id.ll_all_classify_loading_page).isShown());
        await("tagCategory/all", 1);
        // After the answer, the looper is advanced 1600 ms so time-delayed work queued on it runs
        // before the success page is checked.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(all.findViewById(R.id.ll_all_classify_success_page).isShown());
        RecyclerView list = all.findViewById(R.id.rv_all_classify_content_list);
        // The category data yields seven rows; in the first, the chip at index 0 reads 全部 and
        // there are four chips in all.
        assertEquals(7, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("头条", ((TextView) first.findViewById(R.id.tv_all_classify_item_title)).getText().toString());
        TagFlowLayout chips = first.findViewById(R.id.tfl_all_classify_tag_layout);
        assertEquals("全部", chip(chips, 0).getText().toString());
        assertEquals(4, chips.getChildCount());

        // Clicking the chip at position 2 must put position 2 and tag id 102 in the intent, with
        // the category name as contentOption.
        chip(chips, 2).performClick();
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals("头条", intent.getStringExtra("contentOption"));
        assertEquals(2, intent.getIntExtra("tagPosition", -1));
        assertEquals(102, intent.getIntExtra("tagId", 0));
        // Robolectric records started intents without launching them, so this intent is replayed
        // into a freshly built ContentOptionActivity.
        ContentOptionActivity page = Robolectric.buildActivity(ContentOptionActivity.class, intent).setup().get();
        await("content/list", 1);
        await("tag/list/1", 1);
        // The content list request carries the chip's name, 科技, which also appears as the title
        // bar's right text.
        assertEquals("科技", StubServer.requests("content/list").get(0).get("tagName"));
        assertEquals("科技", ((TextView) page.findViewById(R.id.layout_white_title_bar_right_tv)).getText().toString());
        // Opening the tag picker from the title bar must show position 2 already selected, which
        // matches the tagPosition extra.
        page.findViewById(R.id.layout_white_title_bar_right_tv).performClick();
        assertTrue(((TagFlowLayout) page.findViewById(R.id.layout_alloption_tfl)).getSelectedList().contains(2));
    }

    @Test
    public void withTheServerDownTheErrorPageRetries() throws Exception {
        // The port is read from the configured server URL before stopping, so the restart reuses
        // the address the app calls.
        int port = URI.create(AppConfig.Network.SERVER).getPort();
        StubServer.stop();
        AllClassifyActivity all = start(AllClassifyActivity.class).get();
        // The failure arrives asynchronously, so each of up to 20 rounds advances 200 ms of looper
        // time and also sleeps 50 ms of real time.
        for (int i = 0; i < 20 && !all.findViewById(R.id.ll_all_classify_error_page).isShown(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(all.findViewById(R.id.ll_all_classify_error_page).isShown());

        StubServer.start(port);
        // Retry must show the loading page at once and then reach the same seven-row success page.
        all.findViewById(R.id.tv_all_classify_flush_network).performClick();
        assertTrue(all.findViewById(R.id.ll_all_classify_loading_page).isShown());
        await("tagCategory/all", 1);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(all.findViewById(R.id.ll_all_classify_success_page).isShown());
        assertEquals(7, ((RecyclerView) all.findViewById(R.id.rv_all_classify_content_list)).getAdapter().getItemCount());
    }

    /**
     * Returns the text view inside the chip at the given child position of the flow layout.
     */
    private static TextView chip(TagFlowLayout chips, int position) {
        return chips.getChildAt(position).findViewById(R.id.adapter_allclassify_tag_tv);
    }
}
