/*
 * Robolectric tests for the content option screen, run against the stub server. Each test opens
 * the screen through an intent, waits for its requests to reach the server, then clicks, scrolls
 * or calls load-more and checks two things: the query parameters the server last received and the
 * rows the list now holds. The await counts for a path rise by one for each new request to it, so
 * a test's awaits also fix the order of its steps. The helpers read the content list's data, the
 * latest request for a path and the text of a view.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentItemAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.WrapAdapter;
import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentOptionActivityTest extends AppTest {

    @Test
    public void columnsAndModuleTagsFilterTheList() throws Exception {
        // Opening with a column name and category 1 sends content/list, and the tag list is
        // requested under that category as tag/list/1.
        ContentOptionActivity page = open("头条", 1);
        await("content/list", 1);
        await("tag/list/1", 1);
        assertEquals("头条", text(page, R.id.layout_white_title_bar_title_tv));
        assertEquals("全部", text(page, R.id.layout_white_title_bar_right_tv));
        assertEquals(10, rows(page).size());

        // The head tag strip has four tags, and position 0 is the one the server maps to tag id
        // 111 and the name 热门.
        RecyclerView moduleTags = page.findViewById(R.id.layout_head_content_option_rcv);
        assertEquals(4, moduleTags.getAdapter().getItemCount());
        // A click on a tag sends a new content/list request with its tagId and a picture/list
        // request with its tagName, so both counts go to 2.
        moduleTags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content_option_start).performClick();
        await("content/list", 2);
        await("picture/list", 2);
        assertEquals("111", last("content/list").get("tagId"));
        assertEquals("热门", last("picture/list").get("tagName"));
        assertEquals(3, rows(page).size());
        // A second click on the same tag clears the filter, so the request carries no tagId and
        // all 10 rows come back.
        moduleTags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content_option_start).performClick();
        await("content/list", 3);
        assertNull(last("content/list").get("tagId"));
        assertEquals(10, rows(page).size());

        // The right title text, which reads 全部 before any column is chosen, opens the column
        // picker with a shadow view over the page.
        page.findViewById(R.id.layout_white_title_bar_right_tv).performClick();
        assertTrue(page.findViewById(R.id.activity_content_option_shadow_view).isShown());
        TagFlowLayout columns = page.findViewById(R.id.layout_alloption_tfl);
        assertEquals(4, columns.getChildCount());
        // Column 1 filters by tag id 101. It renames the right title text to 热点, closes the picker
        // and hides the head tag strip, and leaves 4 rows.
        columns.getChildAt(1).performClick();
        await("content/list", 4);
        assertEquals("101", last("content/list").get("tagId"));
        assertEquals("热点", text(page, R.id.layout_white_title_bar_right_tv));
        assertFalse(page.findViewById(R.id.activity_content_option_shadow_view).isShown());
        assertEquals(View.GONE, moduleTags.getVisibility());
        assertEquals(4, rows(page).size());
        assertEquals("头条·第4期", rows(page).get(1).getTitle());
    }

    @Test
    public void pictureStripSwapsOpensMoreAndTheListLoadsMore() throws Exception {
        ContentOptionActivity page = open("头条", 1);
        await("picture/list", 1);
        await("content/list", 1);
        RecyclerView strip = page.findViewById(R.id.layout_add_content_picture_rcv);
        assertEquals(12, strip.getAdapter().getItemCount());
        page.findViewById(R.id.layout_add_content_picture_other_tv).performClick();
        await("picture/list", 2);
        // Picture pages are asked for by pageNo, so the first swap asks for page 2, which holds 2
        // pictures.
        assertEquals("2", last("picture/list").get("pageNo"));
        assertEquals(2, strip.getAdapter().getItemCount());
        // 最后一拨之后再换：空的一页让它从第一拨重新开始
        page.findViewById(R.id.layout_add_content_picture_other_tv).performClick();
        // This one click costs two requests: the empty page 3 (request 3) and then page 1 again
        // (request 4), so the strip is back to 12.
        await("picture/list", 4);
        assertEquals("1", last("picture/list").get("pageNo"));
        assertEquals(12, strip.getAdapter().getItemCount());

        page.findViewById(R.id.layout_add_content_picture_morepic_tv).performClick();
        // The more-pictures link starts ContentMorePictureActivity and passes on the screen's
        // categoryId.
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(ContentMorePictureActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("categoryId", 0));

        SmartRefreshLayout refresh = page.findViewById(R.id.srl_content_refresh_layout);
        // onLoadmore is called directly on the refresh layout. The first call adds 2 rows (10 to
        // 12), and the second gets none, so the count stays 12 and the custom toast is shown.
        page.onLoadmore(refresh);
        await("content/list", 2);
        assertEquals(12, rows(page).size());
        page.onLoadmore(refresh);
        await("content/list", 3);
        assertEquals(12, rows(page).size());
        assertTrue(ShadowToast.showedCustomToast("松手啊~人家下面没有啦（//▽//）", R.id.toast_content_tv));
    }

    @Test
    public void aRowTagOpensItsOwnPageOverEveryCategory() throws Exception {
        // With pageType 1 and a tagId, the screen lists that tag across all categories:
        // content/list goes out with categoryId 0 and the tag list as tag/list/0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentOptionActivity.class)
                .putExtra("pageType", 1).putExtra("contentOption", "萌宠").putExtra("tagId", 301).putExtra("tagName", "萌宠");
        ContentOptionActivity page = Robolectric.buildActivity(ContentOptionActivity.class, intent).setup().get();
        await("content/list", 1);
        await("tag/list/0", 1);
        assertEquals("0", last("content/list").get("categoryId"));
        assertEquals("萌宠", text(page, R.id.layout_white_title_bar_title_tv));
        // In this mode neither the column picker text nor the head tag strip is shown, and only
        // the one tagged row is listed.
        assertFalse(page.findViewById(R.id.layout_white_title_bar_right_tv).isShown());
        assertFalse(page.findViewById(R.id.layout_head_content_option_rcv).isShown());
        assertEquals(1, rows(page).size());
        assertEquals("表情包·第1期（视频）", rows(page).get(0).getTitle());
    }

    /**
     * Builds the intent the map screen sends, with a column name and category id, and runs the
     * activity through setup, so its first requests are already sent.
     */
    static ContentOptionActivity open(String name, int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentOptionActivity.class)
                .putExtra("contentOption", name).putExtra("categoryId", categoryId);
        return Robolectric.buildActivity(ContentOptionActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean.ResultBean> rows(ContentOptionActivity page) {
        RecyclerView list = page.findViewById(R.id.activity_content_option_rcv);
        return ((WrapAdapter<ContentItemAdapter>) list.getAdapter()).getWrappedAdapter().getItemLists();
    }

    /**
     * Returns the most recent request to the path. If there is none, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static Req last(String path) {
        List<Req> all = StubServer.requests(path);
        return all.get(all.size() - 1);
    }

    private static String text(ContentOptionActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
