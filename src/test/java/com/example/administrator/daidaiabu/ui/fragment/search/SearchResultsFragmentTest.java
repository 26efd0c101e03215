/*
 * Drives the search results page under Robolectric. Each test opens ThirdActivity with a search
 * word the way the search page does, waits on the three tabs, and checks the titles the tabs show
 * and the parameters StubServer recorded. The helpers find a tab's fragment through the
 * ViewPager's adapter, then reach into that fragment's view for its refresh layout, RecyclerView
 * or empty layout. Titles are read from bound rows after a forced layout pass. Stub replies arrive
 * asynchronously, so every assertion on a list comes after until has seen the list reach the
 * expected size.
 */
package com.example.administrator.daidaiabu.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.idle;
import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchResultsFragmentTest extends AppTest {

    @Test
    public void theThreeTabsShowTheMatchesAndAResultOpensItsDetail() throws Exception {
        ThirdActivity page = open("头条");
        assertEquals("头条", ((TextView) page.findViewById(R.id.et_show_search_input)).getText().toString());
        // Both lists and the empty layout fill in asynchronously, so all three conditions are
        // polled together. For this word, the activity tab must show its empty layout instead of
        // rows.
        until(() -> titles(page, 0).size() == 8 && titles(page, 1).size() == 4 && empty(page, 2));
        assertEquals("头条·第11期", titles(page, 0).get(0));
        assertEquals(Arrays.asList("头条·第12期（视频）", "头条·第9期（视频）", "头条·第6期（视频）", "头条·第3期（视频）"), titles(page, 1));

        row(page, 0, 0).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        // The started intent only confirms which activity was launched. The detail page's
        // arguments are read back from ShowActivity.mBundle, a static field.
        assertEquals(ShowActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("ArticleDetailFragment", ShowActivity.mBundle.getString("FragmentName"));
        // Article ids travel as strings under LINK_DETAIL_KEY. The first article row, 头条·第11期,
        // carries id 11.
        assertEquals("11", ShowActivity.mBundle.getString(AppConfig.VarChar.LINK_DETAIL_KEY));
        row(page, 1, 0).performClick();
        // Drains this click's started intent from the shadow's queue. Only the bundle is checked
        // for the video row.
        shadowOf(page).getNextStartedActivity();
        assertEquals("VideoDetailFragment", ShowActivity.mBundle.getString("FragmentName"));
        assertEquals("12", ShowActivity.mBundle.getString(AppConfig.VarChar.LINK_DETAIL_KEY));

        ThirdActivity activities = open("大赛");
        until(() -> titles(activities, 2).size() == 5 && empty(activities, 0) && empty(activities, 1));
        row(activities, 2, 1).performClick();
        shadowOf(activities).getNextStartedActivity();
        assertEquals("ExerciseDetailPageFragment", ShowActivity.mBundle.getString("FragmentName"));
        // Activity ids are stored as an int under their own key, unlike article and video ids,
        // which are strings. The second activity row carries 10.
        assertEquals(10, ShowActivity.mBundle.getInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY));
    }

    @Test
    public void sortRefreshAndLoadMore() throws Exception {
        ThirdActivity page = open("大赛");
        until(() -> titles(page, 2).size() == 5);
        // This is the order of the first response, before any sort has been chosen.
        assertEquals(Arrays.asList("夏日手工大赛", "歌唱大赛海选", "萌宠摄影大赛", "春日绘画大赛", "环保创意大赛"), titles(page, 2));

        SearchResultsExerciseFragment activities = (SearchResultsExerciseFragment) tab(page, 2);
        // tv_show_popup_host is the menu entry that switches the label to 最热 and moves 夏日手工大赛 from
        // first to last.
        sort(activities, R.id.tv_show_popup_host);
        until(() -> titles(page, 2).size() == 5 && titles(page, 2).get(0).equals("歌唱大赛海选"));
        assertEquals(Arrays.asList("歌唱大赛海选", "萌宠摄影大赛", "春日绘画大赛", "环保创意大赛", "夏日手工大赛"), titles(page, 2));
        assertEquals("最热", ((TextView) activities.getView().findViewById(R.id.tv_show_change_sort_mode)).getText().toString());
        activities.onRefresh(refresh(page, 2));
        // A refresh keeps the chosen sort. The requests so far are the first search, the sort and
        // this refresh, so index 2 is the refresh and must still carry rule 1.
        until(() -> StubServer.requests("activity/search").size() == 3);
        assertEquals("1", StubServer.requests("activity/search").get(2).get("rule"));

        // 图文 "期"：16 篇，一页 10 篇，加载更多得到其余 6 篇
        ThirdActivity articles = open("期");
        until(() -> titles(articles, 0).size() == 10);
        ((SearchResultsGraphicFragment) tab(articles, 0)).onLoadmore(refresh(articles, 0));
        until(() -> titles(articles, 0).size() == 16);
        ((SearchResultsGraphicFragment) tab(articles, 0)).onLoadmore(refresh(articles, 0));
        // The second pull has nothing left to add, so the test waits for its request to be
        // recorded instead of for a list change. It then idles 200 ms so that a late reply would
        // have landed before the check that the list still holds 16.
        until(() -> StubServer.requests("article/search").size() == 4);
        idle(200);
        assertEquals(16, titles(articles, 0).size());
        ((SearchResultsGraphicFragment) tab(articles, 0)).onRefresh(refresh(articles, 0));
        // A refresh reloads page one, so its 10 rows replace the 16.
        until(() -> titles(articles, 0).size() == 10);
    }

    @Test
    public void aNewWordAndARefreshStartATabAtPageOneNewestFirst() throws Exception {
        ThirdActivity page = open("大赛");
        until(() -> titles(page, 2).size() == 5);
        sort(tab(page, 2), R.id.tv_show_popup_host);
        until(() -> StubServer.requests("activity/search").size() == 2);
        // The first pull after the sort asks for page 2.
        assertEquals("2", loadMore(page, 2, "activity/search").get("num"));
        // A new word typed in the page's own field reloads the tab. The label goes back to 最新 and
        // paging starts over.
        search(page, "绘画");
        until(() -> titles(page, 2).size() == 2);
        assertEquals("最新", ((TextView) tab(page, 2).getView().findViewById(R.id.tv_show_change_sort_mode)).getText().toString());
        Req next = loadMore(page, 2, "activity/search");
        // num is the page requested and rule is the sort. "2 0" means page 2 under the
        // newest-first rule, so the new word undid the 最热 choice made above.
        assertEquals("2 0", next.get("num") + " " + next.get("rule"));
        ((SearchResultsExerciseFragment) tab(page, 2)).onRefresh(refresh(page, 2));
        // There are six activity/search requests: the first search, the sort, the page-2 pull, the
        // 绘画 search, another page-2 pull and this refresh.
        until(() -> StubServer.requests("activity/search").size() == 6);
        next = loadMore(page, 2, "activity/search");
        // After the refresh, the next pull asks for page 2 again, so the refresh reset the page
        // counter too.
        assertEquals("2 0", next.get("num") + " " + next.get("rule"));

        search(page, "视频");
        until(() -> titles(page, 1).size() == 8);
        sort(tab(page, 1), R.id.tv_show_popup_host);
        // Counting the searches for 大赛, 绘画 and 视频, the sort is the fourth video/search request.
        until(() -> StubServer.requests("video/search").size() == 4);
        // Moves the video tab past page one under 最热, so the next word has both a page and a sort
        // to reset.
        loadMore(page, 1, "video/search");
        search(page, "头条");
        until(() -> titles(page, 1).size() == 4);
        next = loadMore(page, 1, "video/search");
        // The video tab follows the same rule as the activity tab: a new word restarts it at page
        // 2 next and rule 0.
        assertEquals("2 0", next.get("num") + " " + next.get("rule"));
    }

    /** Searches the word from the results page's own field. */
    private static void search(ThirdActivity page, String word) {
        // Focuses the field, types the word and fires the keyboard's search action on it, the same
        // sequence a user's search key produces. The page itself then sends the requests.
        TextView input = page.findViewById(R.id.et_show_search_input);
        shadowOf(page).setCurrentFocus(input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Pulls up on the tab and returns the request it sent. */
    private static Req loadMore(ThirdActivity page, int index, String path) throws Exception {
        // Counting first means the returned entry is the first request recorded after this pull,
        // not an older one for the same path.
        int before = StubServer.requests(path).size();
        ((OnLoadmoreListener) tab(page, index)).onLoadmore(refresh(page, index));
        until(() -> StubServer.requests(path).size() > before);
        return StubServer.requests(path).get(before);
    }

    /** Opens the results for the word as the search page does. */
    private static ThirdActivity open(String word) throws Exception {
        // Builds the same FragmentInfo bundle the search page sends and passes it through
        // ThirdActivity.startShowActivity. The intent that call starts is then taken from the
        // application shadow and used to create the activity, so the test runs on the intent the
        // app itself produced.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "SearchResultsFragment");
        bundle.putString(AppConfig.VarChar.SEARCH_CONTENT_KEY, word);
        intent.putExtra("FragmentInfo", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ThirdActivity.startShowActivity(RuntimeEnvironment.getApplication(), intent);
        ThirdActivity page = Robolectric.buildActivity(ThirdActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle(200);
        return page;
    }

    /** Picks "最新" or "最热" in the sort menu that the sort label opens. */
    private static void sort(Fragment tab, int option) throws Exception {
        // The sort menu is a PopupWindow. After 800 ms of idling, the latest popup known to the
        // application shadow is taken as the one this click opened, and the option is looked up in
        // its content view.
        tab.getView().findViewById(R.id.tv_show_change_sort_mode).performClick();
        idle(800);
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(option).performClick();
    }

    /** The page's tab fragment (0 articles, 1 videos, 2 activities). */
    private static Fragment tab(ThirdActivity page, int index) {
        ViewPager pager = page.findViewById(R.id.search_results_fragment_content);
        // instantiateItem serves as a lookup here. The tabs exist once the page is set up, and
        // callers rely on the returned fragment already having a view.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static SmartRefreshLayout refresh(ThirdActivity page, int index) {
        // All three tab layouts use this same SmartRefreshLayout id. The fragments' onRefresh and
        // onLoadmore take it as their argument.
        return tab(page, index).getView().findViewById(R.id.srl_search_result_exercise_refresh_layout);
    }

    private static RecyclerView list(ThirdActivity page, int index) {
        RecyclerView list = tab(page, index).getView().findViewById(R.id.search_results_graphic_or_exercise_or_video_layout_rv);
        // A RecyclerView only has view holders for rows that have been laid out. Measuring and
        // laying out at 320 by 3000 pixels binds every row that fits, which has to cover every row
        // a test reads, up to 16.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        return list;
    }

    private static View row(ThirdActivity page, int index, int position) {
        // Calls list again, so each row is read from a fresh layout pass.
        return list(page, index).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(ThirdActivity page, int index) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(page, index);
        // Walks adapter positions up to the adapter's count and reads each bound row's title view,
        // so the result matches what the rows display.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(page, index, i).findViewById(R.id.search_results_adapter_title_tv)).getText().toString());
        }
        return out;
    }

    private static boolean empty(ThirdActivity page, int index) {
        // Empty means the tab's ll_search_results_empty layout is visible.
        return tab(page, index).getView().findViewById(R.id.ll_search_results_empty).getVisibility() == View.VISIBLE;
    }
}
