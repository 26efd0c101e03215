/*
 * Checks the "pushed/collected" screen's three tabs against ids collected on the logged-in user.
 * `tab` switches the pager and returns the list of the page at that index, and `title` reads a
 * row's title. One test fills all three tabs and checks that rows start the right detail screens;
 * the other collects nothing and waits for the empty state.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MinePushedFragmentTest extends AppTest {

    /** The list of the tab now shown (each tab inflates its own mine_pushed_recycle). */
    private static RecyclerView tab(ShowActivity page, int index) throws InterruptedException {
        // Selects the tab, waits until the pager holds more than `index` pages, and returns the
        // list of the child at that same index.
        ViewPager pager = page.findViewById(R.id.minepushed_fragment_vp);
        pager.setCurrentItem(index);
        until("the tab", () -> pager.getChildCount() > index);
        return (RecyclerView) pager.getChildAt(index).findViewById(R.id.mine_pushed_recycle);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.minepushedlist_adapter_title_tv)).getText().toString();
    }

    @Test
    public void theThreeTabsListTheCollectedItemsAndARowOpensItsPage() throws Exception {
        Users.User user = login();
        // Articles 1 and 2, video 3 and activity 4 are collected, so the tabs are expected to hold
        // 2, 1 and 1 rows.
        user.articleCollects.add(1L);
        user.articleCollects.add(2L);
        user.videoCollects.add(3L);
        user.activityCollects.add(4L);
        ShowActivity page = open(ShowActivity.class, "MinePushedFragment");
        RecyclerView articles = tab(page, 0);
        until("the articles", () -> articles.getAdapter().getItemCount() == 2);
        // Article 1 is expected in the first row and article 2 in the second.
        assertEquals("头条·第1期", title(articles, 0));
        row(articles, 1).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals("ArticleDetailFragment", article.getBundleExtra("FragmentInfo").getString("FragmentName"));
        // Opening the second row passes article id "2" as a string under the link key.
        assertEquals("2", article.getBundleExtra("FragmentInfo").getString(AppConfig.VarChar.LINK_DETAIL_KEY));

        RecyclerView videos = tab(page, 1);
        until("the videos", () -> videos.getAdapter().getItemCount() == 1);
        assertEquals("头条·第3期（视频）", title(videos, 0));

        RecyclerView activities = tab(page, 2);
        until("the activities", () -> activities.getAdapter().getItemCount() == 1);
        assertEquals("萌宠摄影大赛", title(activities, 0));
        row(activities, 0).performClick();
        Intent activity = shadowOf(page).getNextStartedActivity();
        // The activity row passes its id as an int under a separate key, unlike the string link id
        // used for articles.
        assertEquals(4, activity.getBundleExtra("FragmentInfo").getInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY));
    }

    @Test
    public void nothingCollectedShowsTheEmptyState() throws Exception {
        login();
        ShowActivity page = open(ShowActivity.class, "MinePushedFragment");
        ViewPager pager = page.findViewById(R.id.minepushed_fragment_vp);
        // Only the first page is checked; the wait ends once it is attached and its empty-state
        // layout is visible.
        until("the empty state", () -> pager.getChildCount() > 0
                && pager.getChildAt(0).findViewById(R.id.emptystate_ll).getVisibility() == View.VISIBLE);
    }
}
