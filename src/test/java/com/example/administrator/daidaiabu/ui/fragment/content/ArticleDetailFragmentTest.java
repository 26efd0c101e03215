/*
 * Tests the article detail page hosted in ShowActivity against the stub server. Each test opens
 * the page with an article id and acts through the page's JS bridge. DetailPages.click reads the
 * onclick calls from the served HTML and makes the nth one on the bridge object. The app's answers
 * are read as the last javascript: URL it loaded. Results are checked both in the UI and in the
 * stub server's state: the user's browses, collects and likes, posted comments, and request
 * counts. A logged-in user, a guest and a user after a token change are covered.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.await;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.click;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.lastUrl;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.open;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.pickImages;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.pictures;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.rows;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailFragmentTest extends AppTest {

    @Test
    public void pageLoadsWithTheUserRecordsTheBrowseAndCollectTogglesIconAndServer() throws Exception {
        Users.User user = login();
        ShowActivity show = open(ShowActivity.class, "ArticleDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "2");
        X5WebView page = show.findViewById(R.id.wv_show_article_detail_content);
        // The page URL is the detail base, the article id, then "&childId=" and the logged-in
        // user's childId; for a guest that id is 0.
        assertEquals(AppConfig.Network.URL_ARTICLE_DETAIL + "2&childId=" + user.childId, page.getUrl());
        assertEquals("文章详情", ((TextView) show.findViewById(R.id.tv_main_title)).getText().toString());
        // The browse must reach the server as "article/2" in the user's records.
        await(() -> user.browses.contains("article/2"));
        awaitRequests("article/detail");

        // The title bar's right icon is the collect toggle; its drawable resource shows the
        // current state.
        ImageView collect = show.findViewById(R.id.right_icon);
        collect.performClick();
        // Each tap flips the state: the first adds article 2 to the user's collects and the second
        // empties them, with the icon following each time.
        await(() -> user.articleCollects.contains(2L));
        await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.after_knocking_down_black_icon);
        collect.performClick();
        await(() -> user.articleCollects.isEmpty());
        await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.before_the_down_black_icon);
    }

    @Test
    public void likeAndUnlikeAnswerOneToThePageAndShareIsReported() throws Exception {
        Users.User user = login();
        X5WebView page = open(ShowActivity.class, "ArticleDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "4")
                .findViewById(R.id.wv_show_article_detail_content);
        // Index 0 makes the first clickLikeIconOperation handler found in the page's HTML.
        click(page, "clickLikeIconOperation", 0);
        await(() -> "javascript:likeBack('1')".equals(lastUrl(page)));
        assertEquals(Arrays.asList(4L), Arrays.asList(user.articleLikes.toArray()));
        click(page, "clickLikeIconOperation", 0);
        // The second tap removes the like, and exactly two like requests have reached the server.
        await(() -> user.articleLikes.isEmpty() && StubServer.requests("article/i/like").size() == 2);
        // Unlike also answers likeBack('1'), so the last URL is the same as after the like.
        assertEquals("javascript:likeBack('1')", lastUrl(page));

        click(page, "clickShareIconOperation", 0);
        // Share opens a dialog; choosing QQ in it is what reports the share to the server, once.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_tv).performClick();
        await(() -> StubServer.state().count("article/4/share") == 1);
        assertEquals("javascript:shareBack('1')", lastUrl(page));
    }

    @Test
    public void commentWithTwoImagesUploadsBothToOssAndPostsTheirUrls() throws Exception {
        Users.User user = login();
        // Each file holds the bytes "picture " plus its name, so uploaded bodies can be compared
        // with them later.
        pictures("a.png", "b.png");
        ShowActivity show = open(ShowActivity.class, "ArticleDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "2");
        X5WebView page = show.findViewById(R.id.wv_show_article_detail_content);
        click(page, "clickCommentsIconOperation", 0);
        awaitOss(show);
        Dialog box = ShadowDialog.getLatestDialog();
        // Publish stays disabled while the input is empty.
        assertFalse(box.findViewById(R.id.articledetails_fragment_published_bt).isEnabled());

        // 图片：点添加，授予存储权限，在选图页选两张
        box.findViewById(R.id.articledetails_fragment_selectimgs_rb).performClick();
        RecyclerView slots = rows(box.findViewById(R.id.articledetails_fragment_images_rv));
        // The first slot is the add button; tapping it asks for storage permission before the
        // selector opens.
        slots.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(show).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant is passed in by hand, with 0 (PERMISSION_GRANTED) for each of the two
        // permissions expected.
        show.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        pickImages(show, 2);
        // Three slots: the two picked images and one more.
        assertEquals(3, slots.getAdapter().getItemCount());

        ((EditText) box.findViewById(R.id.articledetails_fragment_inputbox_et)).setText("两张图");
        box.findViewById(R.id.articledetails_fragment_published_bt).performClick();
        await(() -> lastUrl(page).startsWith("javascript:commentBack("));
        // The newest comment in the server state is the one this box just posted.
        State.Comment posted = StubServer.state().comments().get(StubServer.state().comments().size() - 1);
        assertEquals("两张图", posted.content);
        assertEquals(user.childId, posted.childId);
        assertEquals(2, posted.imgs.size());
        for (String url : posted.imgs) {
            // Each image URL must lie under the OSS endpoint's "/ddup-app-pic/" path.
            assertTrue(url, url.startsWith(AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/"));
            // Fetching the URL returns the uploaded bytes, which must equal one of the two files'
            // contents.
            try (InputStream in = new URL(url).openStream()) {
                String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
                assertTrue(body, body.equals("picture a.png") || body.equals("picture b.png"));
            }
        }
    }

    @Test
    public void aBlankCommentIsRefusedAndNothingIsPosted() throws Exception {
        login();
        X5WebView page = open(ShowActivity.class, "ArticleDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "5")
                .findViewById(R.id.wv_show_article_detail_content);
        int before = StubServer.state().comments().size();
        click(page, "clickCommentsIconOperation", 0);
        Dialog box = ShadowDialog.getLatestDialog();
        EditText input = box.findViewById(R.id.articledetails_fragment_inputbox_et);
        // Whitespace enables the button, but publishing it only shows the "评论内容不能为空" toast and
        // adds no comment.
        input.setText("   ");
        assertTrue(box.findViewById(R.id.articledetails_fragment_published_bt).isEnabled());
        box.findViewById(R.id.articledetails_fragment_published_bt).performClick();
        await(() -> "评论内容不能为空".equals(toast()));
        assertEquals(before, StubServer.state().comments().size());
        // Clearing the text disables the button again.
        input.setText("");
        assertFalse(box.findViewById(R.id.articledetails_fragment_published_bt).isEnabled());
    }

    @Test
    public void thumbUpCountsOnceImagesPreviewCopyAndMoreHotComments() throws Exception {
        Users.User user = login();
        ShowActivity show = open(ShowActivity.class, "ArticleDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "1");
        X5WebView page = show.findViewById(R.id.wv_show_article_detail_content);
        // The server's first comment is the one the thumb-up goes to, checked through its
        // praisedBy set.
        State.Comment hottest = StubServer.state().comments().get(0);
        click(page, "clickThumbUpIconOperation", 0);
        await(() -> "javascript:thumbUpBack('1')".equals(lastUrl(page)));
        assertTrue(hottest.praisedBy.contains(user.childId));
        // A second thumb-up only shows the toast; no second discussPraise request is made.
        click(page, "clickThumbUpIconOperation", 0);
        assertEquals("不能重复赞噢╮(╯▽╰)╭", toast());
        assertEquals(1, StubServer.requests("article/i/discussPraise").size());

        // Index 1 is the page's second image handler; the preview opens at subscript 1 of a
        // two-image list.
        click(page, "clickImageOperation", 1);
        Intent preview = shadowOf(show).getNextStartedActivity();
        assertEquals(BigPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("imgSubscript", -1));
        assertEquals(2, preview.getStringArrayListExtra("imageListData").size());

        // The copied page text must start with the article's heading line "头条·第1期".
        click(page, "copyWebPageTextOperation", 0);
        ClipboardManager clip = (ClipboardManager) show.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("头条·第1期\n"));

        // "More hot comments" opens ThirdActivity with type "0" and content id "1".
        click(page, "clickMoreHotCommentsOperation", 0);
        Intent more = shadowOf(show).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("HotCommentsFragment", more.getBundleExtra("FragmentInfo").getString("FragmentName"));
        assertEquals("0", more.getBundleExtra("FragmentInfo").getString("type"));
        assertEquals("1", more.getBundleExtra("FragmentInfo").getString(AppConfig.VarChar.PARAM_CONTENT_ID_KEY));
    }

    @Test
    public void aGuestIsSentToLoginAndAnExpiredLoginAnswersZero() throws Exception {
        ShowActivity show = open(ShowActivity.class, "ArticleDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, "7");
        X5WebView page = show.findViewById(R.id.wv_show_article_detail_content);
        // With nobody logged in, the page URL carries childId=0.
        assertTrue(page.getUrl().endsWith("articleId=7&childId=0"));
        // As a guest, both the bridge like and the collect icon start LoginActivity, and neither a
        // like request nor a collect request is made.
        click(page, "clickLikeIconOperation", 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        show.findViewById(R.id.right_icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StubServer.requests("article/i/like").isEmpty() && StubServer.requests("article/i/collect").isEmpty());

        Users.User user = login();
        // After login, newToken is called on the server's users. The like then answers
        // likeBack('0') and stores nothing.
        StubServer.state().users().newToken(user);
        click(page, "clickLikeIconOperation", 0);
        await(() -> "javascript:likeBack('0')".equals(lastUrl(page)));
        assertTrue(user.articleLikes.isEmpty());
    }
}
