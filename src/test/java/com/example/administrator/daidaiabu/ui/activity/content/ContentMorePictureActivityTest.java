/*
 * A Robolectric test covers ContentMorePictureActivity's picture grid, built from an intent with
 * categoryId 3 and tagId 0. It checks the first picture/list page of 10 items. Three load-more
 * calls must send pageNo 2 to 4 and end at 26 items with the no-more-data toast. A refresh must
 * return the grid to 10. Clicking a picture must open BigPicturePreviewActivity with its index and
 * the URL list of the loaded grid.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentMorePictureActivityTest extends AppTest {

    @Test
    public void gridRefreshesLoadsMoreAndOpensThePreview() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentMorePictureActivity.class)
                .putExtra("categoryId", 3).putExtra("tagId", 0);
        ContentMorePictureActivity more = Robolectric.buildActivity(ContentMorePictureActivity.class, intent).setup().get();
        await("picture/list", 1);
        RecyclerView grid = more.findViewById(R.id.activity_more_picture_rcv);
        assertEquals(10, grid.getAdapter().getItemCount());

        SmartRefreshLayout refresh = more.findViewById(R.id.srl_more_picture_refresh_layout);
        // Request number p is recorded at index p - 1, so page 3, for example, is checked at
        // requests().get(2).
        for (int page = 2; page <= 4; page++) {
            more.onLoadmore(refresh);
            await("picture/list", page);
            assertEquals(String.valueOf(page), StubServer.requests("picture/list").get(page - 1).get("pageNo"));
        }
        // After pages 1 to 4 the grid holds 26 items, and the last call found no more data and
        // raised the toast.
        assertEquals(26, grid.getAdapter().getItemCount());
        assertTrue(ShadowToast.showedCustomToast("松手啊~人家下面没有啦（//▽//）", R.id.toast_content_tv));
        // Refresh starts again from the first page, shrinking the grid back to 10.
        more.onRefresh(refresh);
        await("picture/list", 5);
        assertEquals(10, grid.getAdapter().getItemCount());

        // Clicking item 1 must pass index 1 and all 10 loaded URLs, with the chosen one under
        // StubServer's files/content path.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_content_more_item_picture).performClick();
        Intent preview = shadowOf(more).getNextStartedActivity();
        assertEquals(BigPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("imgSubscript", -1));
        assertEquals(10, preview.getStringArrayListExtra("imageListData").size());
        assertTrue(preview.getStringArrayListExtra("imageListData").get(1).startsWith(StubServer.baseUrl() + "files/content/"));
    }
}
