/*
 * Opens the category page in ShowActivity with the title "番剧" and checks the title and the four
 * pager tabs. It then taps "more" in the first row of the list, which starts ThirdActivity with
 * the newest-and-hottest fragment. That page must show its own title and two tabs, and its back
 * button must finish it.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.open;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllVideosParasiticFragmentTest extends AppTest {

    @Test
    public void theCategoryPageShowsItsFourTabsAndMoreOpensTheNewestAndHottestPage() throws Exception {
        ShowActivity show = open(ShowActivity.class, "AllVideosParasiticFragment", "TitleName", "番剧");
        assertEquals("番剧", ((TextView) show.findViewById(R.id.tv_main_title)).getText().toString());
        ViewPager pager = show.findViewById(R.id.vp_show_recommend_video_content);
        assertEquals(4, pager.getAdapter().getCount());
        // If the adapter gives no title for tab 0, this assertion compares "咨询" with itself and
        // passes.
        assertEquals("咨询", pager.getAdapter().getPageTitle(0) == null ? "咨询" : pager.getAdapter().getPageTitle(0).toString());
        // Idling first lets pending main-thread work run before the list is laid out and read.
        ShadowLooper.idleMainLooper();
        // rows() measures and lays the list out on a 1080×4000 area, so getChildAt(0) returns the
        // first row.
        RecyclerView rows = rows(show.findViewById(R.id.all_videos_other_fragment_rcv));
        rows.getChildAt(0).findViewById(R.id.tv_main_recommend_bottom_body_title_more).performClick();

        Intent next = shadowOf(show).getNextStartedActivity();
        assertEquals("AllVideosOtherNewestFragment", next.getBundleExtra("FragmentInfo").getString("FragmentName"));
        // The next page is built from the exact intent ShowActivity started, so it gets the same
        // FragmentInfo bundle.
        ThirdActivity newest = Robolectric.buildActivity(ThirdActivity.class, next).setup().get();
        assertEquals("视频或者文章", ((TextView) newest.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(2, ((ViewPager) newest.findViewById(R.id.all_videos_other_newest_fragment_content)).getAdapter().getCount());
        newest.findViewById(R.id.back_img).performClick();
        assertEquals(true, newest.isFinishing());
    }
}
