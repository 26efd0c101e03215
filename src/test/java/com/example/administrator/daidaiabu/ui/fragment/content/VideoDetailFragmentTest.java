/*
 * Tests the video detail page in ShowActivity, which takes one of two modes depending on the
 * video. For video 3 the page loads the server's detail URL, which carries the childId, and the
 * native bottom bar stays hidden. In that mode actions arrive as bridge calls, and the app answers
 * them with javascript: URLs. For video 6 the page loads a plain player URL, and the native bar
 * handles likes, collects, shares, the comment list and image replies. Results are checked in the
 * views and in the users, comments, requests and share counts that StubServer records.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.State;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.await;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.click;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.lastUrl;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.open;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.pickImages;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.publishAfterAFailedUploadAndABlankReply;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.pictures;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.rows;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailFragmentTest extends AppTest {

    @Test
    public void aUsableVideoLoadsItsPageAndTheBridgeLikesThumbsUpAndOpensMoreComments() throws Exception {
        Users.User user = login();
        // For this fragment the LINK_DETAIL_KEY extra carries the video id, not a link.
        ShowActivity show = open(ShowActivity.class, "VideoDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "3");
        X5WebView page = show.findViewById(R.id.wv_show_video_detail_content);
        await(() -> page.getUrl() != null);
        // The detail URL is built from the video id and the logged-in user's childId, for example
        // "?videoId=3&childId=" followed by that id.
        assertEquals(AppConfig.Network.URL_VIDEO_DETAILS_URL + "?videoId=3&childId=" + user.childId, page.getUrl());
        assertEquals(View.GONE, show.findViewById(R.id.article_details_fragment_bottom_operation_ll).getVisibility());
        // The browse is recorded on the stub user as "video/3".
        await(() -> user.browses.contains("video/3"));

        click(page, "clickLikeIconOperation", 0);
        // The app answers a bridge call by loading a javascript: URL. likeBack('1') is the answer
        // checked after the like.
        await(() -> "javascript:likeBack('1')".equals(lastUrl(page)));
        assertTrue(user.videoLikes.contains(3L));
        click(page, "clickThumbUpIconOperation", 0);
        await(() -> lastUrl(page).startsWith("javascript:thumbUpBack("));
        // The thumb-up from the page lands on comment index 14 of the stub state.
        assertTrue(StubServer.state().comments().get(14).praisedBy.contains(user.childId));
        click(page, "clickMoreHotCommentsOperation", 0);
        Intent more = shadowOf(show).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), more.getComponent().getClassName());
        // The more-comments intent opens ThirdActivity with type "1" and content id "3", the same
        // pair the hot-comments tests use for a video.
        assertEquals("1", more.getBundleExtra("FragmentInfo").getString("type"));
        assertEquals("3", more.getBundleExtra("FragmentInfo").getString(AppConfig.VarChar.PARAM_CONTENT_ID_KEY));
    }

    @Test
    public void otherwiseTheNativeModeShowsCommentsHotFiveAndLikesCollectsShares() throws Exception {
        Users.User user = login();
        ShowActivity show = open(ShowActivity.class, "VideoDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "6");
        X5WebView page = show.findViewById(R.id.wv_show_video_detail_content);
        await(() -> page.getUrl() != null);
        // Video 6 gets the player URL without childId, and the native bottom bar is shown.
        assertEquals(StubServer.baseUrl() + "h5/video/player.html?videoId=6", page.getUrl());
        assertEquals(View.VISIBLE, show.findViewById(R.id.article_details_fragment_bottom_operation_ll).getVisibility());
        TextView likes = show.findViewById(R.id.article_details_fragment_under_wear_num_tv);
        TextView comments = show.findViewById(R.id.article_details_fragment_comments_num_tv);
        // The comment count is the last value to fill in, so the test waits on it and then reads
        // the like count of 13.
        await(() -> "6".equals(comments.getText().toString()));
        assertEquals("13", likes.getText().toString());

        comments.performClick();
        RecyclerView list = show.findViewById(R.id.comments_view_rcv);
        // Seven items are a header plus the six comments. The first comment sits at position 1.
        await(() -> list.getAdapter().getItemCount() == 7);
        RecyclerView hot = show.findViewById(R.id.video_details_comments_head_layout_civ);
        // The header's hot list is expected to hold 5 comments. It fills asynchronously, so the
        // test waits for its adapter to exist before counting.
        await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, show.findViewById(R.id.comments_view_index_hottv).getVisibility());
        show.findViewById(R.id.comments_view_index_hottv).performClick();
        // Tapping the hot header starts HotCommentsFragment.
        assertEquals("HotCommentsFragment", shadowOf(show).getNextStartedActivity().getBundleExtra("FragmentInfo").getString("FragmentName"));

        likes.performClick();
        // A like raises the count from 13 to 14 and adds video 6 to the user's likes.
        await(() -> "14".equals(likes.getText().toString()));
        assertTrue(user.videoLikes.contains(6L));
        ImageView collect = show.findViewById(R.id.right_icon);
        collect.performClick();
        // After the collect, the icon must switch to the collected drawable and the stub must
        // record the collect.
        await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.after_knocking_down_black_icon);
        assertTrue(user.videoCollects.contains(6L));
        show.findViewById(R.id.article_details_fragment_share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_tv).performClick();
        // Sharing to QQ is recorded exactly once under "video/6/share".
        await(() -> StubServer.state().count("video/6/share") == 1);
    }

    @Test
    public void aReplyWithAnImageInTheNativeModeAfterAFailedUploadAndARefusedBlankReplyUploadsItAndShowsInTheList() throws Exception {
        Users.User user = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pictures("reply.png");
        ShowActivity show = open(ShowActivity.class, "VideoDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "6");
        TextView comments = show.findViewById(R.id.article_details_fragment_comments_num_tv);
        await(() -> "6".equals(comments.getText().toString()));
        comments.performClick();
        RecyclerView list = show.findViewById(R.id.comments_view_rcv);
        await(() -> list.getAdapter().getItemCount() == 7);
        // 第一行（列表头之后）是最新的一条：回复它
        View replyMaster = rows(list).getChildAt(1).findViewById(R.id.ll_hot_comments_item_reply_master);
        replyMaster.performClick();
        awaitOss(show);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog box = ShadowDialog.getLatestDialog();
        // The input hint names the author of the comment being replied to.
        assertEquals("回复星星:", ((EditText) box.findViewById(R.id.articledetails_fragment_inputbox_et)).getHint().toString());
        box.findViewById(R.id.articledetails_fragment_selectimgs_rb).performClick();
        rows(box.findViewById(R.id.articledetails_fragment_images_rv)).getChildAt(0).performClick();
        pickImages(show, 1);
        // 凭证失效时上传失败，服务器又拒绝空白回复：再发时只带这一次上传的图
        publishAfterAFailedUploadAndABlankReply(show, box, replyMaster, "带图回复");
        // The posted reply shows in the list, taking it from 7 to 8 items.
        await(() -> list.getAdapter().getItemCount() == 8);
        State.Comment reply = StubServer.state().comments().get(StubServer.state().comments().size() - 1);
        assertEquals("带图回复", reply.content);
        // The reply targets comment 22, the newest comment, which is the first row after the
        // header.
        assertEquals(22, reply.replyDiscussId);
        assertEquals(1, reply.imgs.size());
        // The image URL's last path segment must be a key of the stub's stored OSS objects.
        assertTrue(StubServer.state().ossObjects.containsKey(reply.imgs.get(0).substring(reply.imgs.get(0).lastIndexOf('/') + 1)));
        assertEquals(user.childId, reply.childId);
    }

    @Test
    public void anUnknownVideoShowsTheErrorPage() throws Exception {
        login();
        ShowActivity show = open(ShowActivity.class, "VideoDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "999");
        View error = show.findViewById(R.id.ll_show_article_detail_error_page);
        await(() -> error.getVisibility() == View.VISIBLE);
        // An unknown id shows the error page after exactly one detail request, with no retry.
        assertEquals(1, StubServer.requests("video/detail").size());
    }
}
