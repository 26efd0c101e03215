/*
 * Tests the hot-comments page that ThirdActivity hosts, against the stub server under Robolectric.
 * Each test logs in, opens the page with a content type and a content id, and waits on the list's
 * adapter count before it reads any row, because the comments arrive asynchronously. The tests
 * then drive paging, likes and image replies through the views. They check the outcome in two
 * places: the rows on screen, and the requests and comment state that StubServer records. Type 0
 * is used with an article id, 1 with a video id and 2 with an activity id.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.State;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.await;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.open;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.pickImages;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.publishAfterAFailedUploadAndABlankReply;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.pictures;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.rows;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests open pages through the DetailPages helpers and wait on conditions, so no step depends
 * on timing.
 */
public class HotCommentsFragmentTest extends AppTest {

    @Test
    public void anArticlesHotCommentsPageRefreshLoadMoreAndALike() throws Exception {
        // The returned user's childId is checked at the end against the liked comment's praisedBy
        // list.
        Users.User user = login();
        // Extras follow the fragment name as key/value pairs. Type "0" with content id 1 opens an
        // article's list, whose first page the test expects to hold ten comments.
        ThirdActivity third = open(ThirdActivity.class, "HotCommentsFragment", "type", "0", AppConfig.VarChar.PARAM_CONTENT_ID_KEY, "1");
        assertEquals("热门评论", ((TextView) third.findViewById(R.id.tv_main_title)).getText().toString());
        RecyclerView list = third.findViewById(R.id.hotcomments_fragment_rcy);
        await(() -> list.getAdapter().getItemCount() == 10);
        View first = rows(list).getChildAt(0);
        assertEquals("第一个来报到！", ((TextView) first.findViewById(R.id.tv_hot_comments_item_mine_comments)).getText().toString());
        // The first row's thumb-up count starts at 9, so the like at the end of the test must show
        // 10.
        assertEquals("9", ((TextView) first.findViewById(R.id.tv_hot_comments_item_thumb_up)).getText().toString());

        // The fragment is taken from the container so that its refresh and load-more callbacks can
        // be called directly, without simulating a swipe gesture.
        HotCommentsFragment page = (HotCommentsFragment) third.getSupportFragmentManager().findFragmentById(R.id.fl_third_show_content);
        SmartRefreshLayout refresh = third.findViewById(R.id.srl_hot_comment_refresh_layout);
        page.onLoadmore(refresh);
        // The second page adds two rows, so the count goes from 10 to 12.
        await(() -> list.getAdapter().getItemCount() == 12);
        page.onLoadmore(refresh);
        // The third list request returns no rows. The page reports the end of the list with a
        // toast instead of adding rows, so there are three requests in total.
        await(() -> StubServer.requests("discuss/list").size() == 3 && "松手啊~人家下面没有啦（//▽//）".equals(toast()));
        page.onRefresh(refresh);
        // Refresh replaces the list with the first page again, so the count drops from 12 back to
        // 10.
        await(() -> list.getAdapter().getItemCount() == 10);

        first.findViewById(R.id.tv_hot_comments_item_thumb_up).performClick();
        // The row is looked up again instead of reading the captured view, and the test waits for
        // its count to become 10.
        await(() -> "10".equals(((TextView) rows(list).getChildAt(0).findViewById(R.id.tv_hot_comments_item_thumb_up)).getText().toString()));
        // The server side must also record the like: comment 0 in the stub state has the user's
        // childId among its praisers.
        assertTrue(StubServer.state().comments().get(0).praisedBy.contains(user.childId));
    }

    @Test
    public void theListsOfAVideoAndOfAnActivityAndAnEmptyOne() throws Exception {
        login();
        // Type "1" with id 6 opens a video's comments, and the test expects six rows.
        ThirdActivity video = open(ThirdActivity.class, "HotCommentsFragment", "type", "1", AppConfig.VarChar.PARAM_CONTENT_ID_KEY, "6");
        RecyclerView videoList = video.findViewById(R.id.hotcomments_fragment_rcy);
        await(() -> videoList.getAdapter().getItemCount() == 6);

        // Type "2" with id 1 opens an activity's comments. Its second row is a reply, so that
        // row's quoted-comment area must be visible and show the parent author and text.
        ThirdActivity activity = open(ThirdActivity.class, "HotCommentsFragment", "type", "2", AppConfig.VarChar.PARAM_CONTENT_ID_KEY, "1");
        RecyclerView activityList = activity.findViewById(R.id.hotcomments_fragment_rcy);
        await(() -> activityList.getAdapter().getItemCount() == 3);
        View reply = rows(activityList).getChildAt(1);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ll_hot_comments_item_others_comments_layout).getVisibility());
        assertEquals("豆豆：我要报名！", ((TextView) reply.findViewById(R.id.tv_hot_comments_item_others_comments)).getText().toString());

        // Article 4 has no comments, so the page must show the empty-state view and hide the
        // refresh layout.
        ThirdActivity empty = open(ThirdActivity.class, "HotCommentsFragment", "type", "0", AppConfig.VarChar.PARAM_CONTENT_ID_KEY, "4");
        View emptyState = empty.findViewById(R.id.emptystate_ll);
        await(() -> emptyState.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.srl_hot_comment_refresh_layout).getVisibility());
    }

    @Test
    public void aReplyWithTwoImagesAfterAFailedUploadAndARefusedBlankReplyUploadsThemAndPostsOnce() throws Exception {
        Users.User user = login();
        // Both storage permissions are granted up front, so picking images needs no permission
        // round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pictures("c.png", "d.png");
        ThirdActivity third = open(ThirdActivity.class, "HotCommentsFragment", "type", "2", AppConfig.VarChar.PARAM_CONTENT_ID_KEY, "1");
        RecyclerView list = third.findViewById(R.id.hotcomments_fragment_rcy);
        await(() -> list.getAdapter().getItemCount() == 3);
        // The reply control of the first row, which is comment 23, opens the reply box.
        View replyMaster = rows(list).getChildAt(0).findViewById(R.id.ll_hot_comments_item_reply_master);
        replyMaster.performClick();
        awaitOss(third);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog box = ShadowDialog.getLatestDialog();
        // The select-images toggle shows the image slots, and clicking the first slot starts the
        // image picker.
        box.findViewById(R.id.articledetails_fragment_selectimgs_rb).performClick();
        rows(box.findViewById(R.id.articledetails_fragment_images_rv)).getChildAt(0).performClick();
        pickImages(third, 2);
        // 凭证失效时上传失败，服务器又拒绝空白回复：再发时只带这一次上传的两张图
        publishAfterAFailedUploadAndABlankReply(third, box, replyMaster, "我也来");
        await(() -> "评论成功".equals(toast()));
        // The endpoint receives two posts, the refused blank one and the one carrying text, but
        // the last stored comment is the only reply checked.
        assertEquals(2, StubServer.requests("activity/i/discuss").size());
        List<State.Comment> all = StubServer.state().comments();
        State.Comment reply = all.get(all.size() - 1);
        assertEquals("我也来", reply.content);
        assertEquals(23, reply.replyDiscussId);
        assertEquals(user.childId, reply.childId);
        // The reply carries only the two images of the successful upload.
        assertEquals(2, reply.imgs.size());
        assertEquals(4, StubServer.state().ossObjects.size());
    }
}
