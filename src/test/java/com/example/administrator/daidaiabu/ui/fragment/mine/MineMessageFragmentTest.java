/*
 * Drives the "my messages" screen and its reply, praise and system-message lists against
 * stub-server state built before each test. `@Before` logs in `me`, creates a second user `deer`,
 * and adds my comment, deer's reply to it, deer's thumb-up and one system message. The shared
 * fields let the tests check read marks and new comments on those same records. Reply tests go
 * through `openReply`, which opens a tab, taps 回复 and waits for the page's private `oss` field to
 * be set. `addPictures` then feeds the picker result and `publish` types into the input dialog and
 * submits it.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Json;
import com.example.administrator.daidaiabu.stubserver.State;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineMessageFragmentTest extends AppTest {
    private Users.User me;
    private Users.User deer;
    private State.Comment mine;
    private State.Comment reply;

    /**
     * Short form for a comment of type "0" on content 1, the article that the praise test later
     * expects to open.
     */
    private static State.Comment comment(long childId, String text, int replyTo) {
        return comment("0", 1, childId, text, replyTo);
    }

    /**
     * Appends a comment directly to the stub server's comment list and returns it so tests can
     * point replies at it. `discussId` is one more than the list size before the add, e.g. 3 when
     * two comments already exist. Ids therefore stay distinct only while nothing removes comments
     * from the list.
     */
    private static State.Comment comment(String type, long contentId, long childId, String text, int replyTo) {
        List<State.Comment> all = StubServer.state().comments();
        State.Comment c = new State.Comment();
        c.type = type;
        c.contentId = contentId;
        c.childId = childId;
        c.content = text;
        c.replyDiscussId = replyTo;
        // A fixed creation time keeps the rows independent of the clock.
        c.createTime = "2018-03-14 10:00";
        c.discussId = all.size() + 1;
        all.add(c);
        return c;
    }

    /** My comment on article 1, another user's reply to it and thumb-up of it; one new system message. */
    @Before
    public void aReplyAPraiseAndASystemMessage() {
        me = login();
        deer = StubServer.state().users().create("13800000009", "abc123", "小鹿");
        mine = comment(me.childId, "我的评论", 0);
        reply = comment(deer.childId, "回复你啦", mine.discussId);
        // One thumb-up on my comment, which is what gives the praise badge its count of 1.
        mine.praisedBy.add(deer.childId);
        StubServer.state().list("systemMessages").add(Json.obj("title", "新活动", "subTitle", "快来参加", "icon", "files/mine/sys_activity.png",
                "pushTime", "2018-03-20 08:00", "contentType", 0, "contentId", 2));
        // Gives the system badge the count of 1 that is asserted later.
        me.unreadSystem = 1;
    }

    /**
     * Returns the badge text only while the badge is visible and "" otherwise, so a hidden badge
     * never matches a count.
     */
    private static String badge(Activity page, int id) {
        BGABadgeTextView badge = page.findViewById(id);
        return badge.getBadgeViewHelper().isShowBadge() ? badge.getBadgeViewHelper().getBadgeText() : "";
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void repliesOpenMarkReadAndAReplyAndAThumbUpGoFromThere() throws Exception {
        ShowActivity messages = open(ShowActivity.class, "MineMessageFragment");
        // Only the reply badge is waited for. The praise and system badges are asserted right
        // after it, so they are expected to be filled by the same point.
        until("the counts", () -> "1".equals(badge(messages, R.id.minemessage_reply_btv)));
        assertEquals("1", badge(messages, R.id.minemessage_praise_btv));
        assertEquals("1", badge(messages, R.id.minemessage_system_btv));

        messages.findViewById(R.id.minemessage_reply_ll).performClick();
        Activity replies = follow(messages);
        RecyclerView list = replies.findViewById(R.id.message_only_recycleview_layout_recycle);
        until("the reply", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("小鹿", text(row, R.id.message_model_listadapter_nickname_tv));
        // Reply rows prefix the reply text with "回复我：" and my original comment with "我的评论：".
        assertEquals("回复我：回复你啦", text(row, R.id.message_model_listadapter_replyorpraiseme_tv));
        assertEquals("我的评论：我的评论", text(row, R.id.message_model_listadapter_minecomments_tv));
        // The unread dot is still visible on the first bind, even though the list then marks the
        // reply read on the server.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_model_listadapter_unread_iv).getVisibility());
        // A read reply is recorded in the user's `readMessages` under the key "reply/" plus the
        // reply's `discussId`.
        until("read", () -> me.readMessages.contains("reply/" + reply.discussId));

        row.findViewById(R.id.message_model_listadapter_like_tv).performClick();
        // Tapping like on a reply row records my `childId` in the reply's `praisedBy`.
        until("the thumb-up", () -> reply.praisedBy.contains(me.childId));

        row(list, 0).findViewById(R.id.message_model_listadapter_reply_ll).performClick();
        // Opening the reply box requests an OSS token first; waiting for that request keeps the
        // dialog lookups below from racing it.
        awaitRequests("oss/i/token");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.articledetails_fragment_inputbox_et)).setText("谢谢小鹿");
        ShadowDialog.getLatestDialog().findViewById(R.id.articledetails_fragment_published_bt).performClick();
        until("the answer", () -> "评论成功".equals(toast()));
        // New comments are appended, so the last one in the list is the answer just published.
        State.Comment answer = StubServer.state().comments().get(StubServer.state().comments().size() - 1);
        assertEquals("谢谢小鹿", answer.content);
        assertEquals(reply.discussId, answer.replyDiscussId);
        assertEquals(me.childId, answer.childId);
    }

    @Test
    public void praisesAndSystemMessagesOpenTheirItems() throws Exception {
        ShowActivity messages = open(ShowActivity.class, "MineMessageFragment");
        until("the counts", () -> "1".equals(badge(messages, R.id.minemessage_praise_btv)));
        messages.findViewById(R.id.minemessage_praise_ll).performClick();
        Activity praises = follow(messages);
        RecyclerView list = praises.findViewById(R.id.message_only_recycleview_layout_recycle);
        until("the praise", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("赞了我", text(row(list, 0), R.id.message_model_listadapter_replyorpraiseme_tv));
        assertEquals("小鹿", text(row(list, 0), R.id.message_model_listadapter_nickname_tv));
        // A read praise is keyed by the praised comment's id and the praising user's id, e.g.
        // "praise/1/" followed by deer's `childId`.
        until("read", () -> me.readMessages.contains("praise/" + mine.discussId + "/" + deer.childId));
        row(list, 0).findViewById(R.id.message_model_listadapter_details_rl).performClick();
        Intent article = shadowOf(praises).getNextStartedActivity();
        // Opening the praised item passes "1", the `contentId` that `comment(long, String, int)`
        // gives my comment.
        assertEquals("1", article.getBundleExtra("FragmentInfo").getString(AppConfig.VarChar.LINK_DETAIL_KEY));

        messages.findViewById(R.id.minemessage_system_ll).performClick();
        Activity system = follow(messages);
        RecyclerView notes = system.findViewById(R.id.system_message_fragment_rcy);
        // Four rows are expected, with the message added in setup at the top.
        until("the system messages", () -> notes.getAdapter().getItemCount() == 4);
        assertEquals("新活动", text(row(notes, 0), R.id.message_system_styletwo_title_tv));
        // The second system row opens the video detail page with id "3".
        row(notes, 1).findViewById(R.id.message_system_styletwo_rl).performClick();
        Intent video = shadowOf(system).getNextStartedActivity();
        assertEquals("VideoDetailFragment", video.getBundleExtra("FragmentInfo").getString("FragmentName"));
        assertEquals("3", video.getBundleExtra("FragmentInfo").getString(AppConfig.VarChar.LINK_DETAIL_KEY));
        assertTrue(StubServer.requests("sysMsg/list").size() >= 1);
    }

    /** Whether one of the pager's pages lists the reply in its first row. */
    private static boolean shows(androidx.viewpager.widget.ViewPager pager, String reply) {
        // Searches every page the pager currently holds rather than indexing by tab, and accepts a
        // page only when its list has exactly one row with the expected text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.message_only_recycleview_layout_recycle);
            if (list.getAdapter().getItemCount() == 1 && reply.equals(text(row(list, 0), R.id.message_model_listadapter_replyorpraiseme_tv))) return true;
        }
        return false;
    }

    @Test
    public void theVideoAndActivityTabsListTheirReplies() throws Exception {
        // The inner call creates my comment on content 3 of type "1" first; its `discussId` then
        // becomes the target of deer's reply. Together with the pair on the next line this gives
        // three replies in all, hence the badge of "3" below.
        comment("1", 3, deer.childId, "视频下回复你", comment("1", 3, me.childId, "好看的视频", 0).discussId);
        comment("2", 4, deer.childId, "活动里回复你", comment("2", 4, me.childId, "我也报名", 0).discussId);
        ShowActivity messages = open(ShowActivity.class, "MineMessageFragment");
        until("the counts", () -> "3".equals(badge(messages, R.id.minemessage_reply_btv)));
        messages.findViewById(R.id.minemessage_reply_ll).performClick();
        // The controller is kept, not just the activity, so that the activity can be recreated
        // later in the test.
        org.robolectric.android.controller.ActivityController<?> replies = next(messages);
        androidx.viewpager.widget.ViewPager pager = replies.get().findViewById(R.id.vp_show_recommend_video_content);
        String[] expected = {"回复我：回复你啦", "回复我：视频下回复你", "回复我：活动里回复你"};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            String reply = expected[tab];
            until("tab " + tab, () -> shows(pager, reply));
        }
        // Showing each tab marks its reply read, so all three replies end up in `readMessages`.
        until("all read", () -> me.readMessages.size() == 3);

        // 转屏：系统用无参构造重建各页，页面仍是"回复我的"
        replies.recreate();
        androidx.viewpager.widget.ViewPager again = replies.get().findViewById(R.id.vp_show_recommend_video_content);
        // The recreated activity has a new pager, which is looked up again before checking its
        // first tab.
        until("after recreating", () -> shows(again, expected[0]));
    }

    /**
     * Opens the replies' tab (0 图文, 1 视频, 2 活动; the 活动 one gets another user's reply to my
     * comment on activity 4), taps 回复 on its first row and waits for the OSS client: the tab's page.
     */
    private Fragment openReply(int tab) throws Exception {
        // Adds an activity-tab reply on top of the one from setup, which makes the reply badge
        // read "2".
        comment("2", 4, deer.childId, "活动里回复你", comment("2", 4, me.childId, "我也报名", 0).discussId);
        ShowActivity messages = open(ShowActivity.class, "MineMessageFragment");
        until("the counts", () -> "2".equals(badge(messages, R.id.minemessage_reply_btv)));
        messages.findViewById(R.id.minemessage_reply_ll).performClick();
        FragmentActivity replies = (FragmentActivity) follow(messages);
        ((androidx.viewpager.widget.ViewPager) replies.findViewById(R.id.vp_show_recommend_video_content)).setCurrentItem(tab);
        // The tab index picks the page's class; an index outside 0 to 2 throws
        // `ArrayIndexOutOfBoundsException`.
        Class<?> type = new Class<?>[]{MessageGraphicFragment.class, MessageVideoFragment.class, MessageExerciseFragment.class}[tab];
        // Pages are attached asynchronously, so the test waits for an instance of the class before
        // fetching it.
        until("the tab", () -> replies.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        Fragment page = replies.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.message_only_recycleview_layout_recycle);
        until("the reply", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.message_model_listadapter_reply_ll).performClick();
        // Reads the page's private field named `oss` by reflection; if no such field is declared
        // on the class, `getDeclaredField` throws `NoSuchFieldException`.
        Field oss = type.getDeclaredField("oss");
        oss.setAccessible(true);
        // Uploads need the client, so the helper returns only after the reply click has set it.
        until("the OSS client", () -> {
            try {
                return oss.get(page) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return page;
    }

    /** Adds the pictures (files written with these names) in the open input box. */
    private static void addPictures(Fragment page, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each picture is a real file in the app cache whose content is "picture " plus its
            // name; the upload stub in the ordering test tells the files apart by that body.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
            paths.add(file.getPath());
        }
        // The add tile starts the picker for a result when the storage permissions are granted;
        // without them it asks for permission instead (see the next test).
        tapAddPicture();
        ShadowActivity.IntentForResult pick = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        // Answers the picker with `RESULT_OK` and the paths under "select_result".
        shadowOf(page.getActivity()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    private static void tapAddPicture() {
        Dialog box = ShadowDialog.getLatestDialog();
        // Switches the input box to its image mode and taps the first tile of the image grid, the
        // add tile.
        box.findViewById(R.id.articledetails_fragment_selectimgs_rb).performClick();
        row(box.findViewById(R.id.articledetails_fragment_images_rv), 0).performClick();
    }

    @Test
    public void withoutStorageTheAddTileAsksForItAndTheGrantOpensThePicker() throws Exception {
        // 定位已经同意过，回复页不再问
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Fragment page = openReply(0);
        tapAddPicture();
        ShadowActivity host = shadowOf(page.getActivity());
        // The first activity started for a result is the system permission request, not the
        // picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, host.getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest ask = host.getLastRequestedPermission();
        // The permissions are granted on the application first, so that a later permission check
        // also sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // The result array holds two grants, one for each storage permission the page is expected
        // to ask for.
        page.getActivity().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MultiImageSelectorActivity.class.getName(), host.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static void publish(String text) {
        // Uses the most recent dialog, which is the reply input box opened by the row's 回复 button.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.articledetails_fragment_inputbox_et)).setText(text);
        box.findViewById(R.id.articledetails_fragment_published_bt).performClick();
    }

    @Test
    public void aReplyPostsAllItsPicturesOnceThoughTheLastUploadEndsFirstAndAnEarlierPostFailed() throws Exception {
        // The upload of a.png, started first, is answered half a second after that of b.png.
        Semaphore second = new Semaphore(0);
        // Stands in for the image bucket. The body of b.png releases the semaphore, and the a.png
        // upload waits up to 5 seconds for that release and then sleeps 500 ms, so b.png finishes
        // first. If b.png never arrives, `tryAcquire` returns false and a.png is answered without
        // delay.
        StubServer.current().raw("daydayimg_android", req -> {
            if (new String(req.body, StandardCharsets.UTF_8).equals("picture b.png")) second.release();
            else if (second.tryAcquire(5, TimeUnit.SECONDS)) Thread.sleep(500);
            req.state.ossObjects.put(req.path, req.body);
            // A 200 reply with an empty XML body and an ETag header is what the upload client
            // receives as success.
            return new Json.Reply(200, "application/xml", new byte[0]).header("ETag", "\"0\"");
        });
        // With storage already granted, the add tile opens the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment page = openReply(2);
        addPictures(page, "a.png", "b.png");
        // Blank text is refused with a toast, but the two uploads it started still run to the end.
        publish("  ");
        until("the refusal", () -> "评论内容不能为空".equals(toast()));
        until("both uploads", () -> StubServer.state().ossObjects.size() == 2);
        // Snapshot of the object keys stored by the refused attempt, to compare with the images of
        // the later successful post.
        Set<String> earlier = new HashSet<>(StubServer.state().ossObjects.keySet());

        RecyclerView list = page.getView().findViewById(R.id.message_only_recycleview_layout_recycle);
        row(list, 0).findViewById(R.id.message_model_listadapter_reply_ll).performClick();
        publish("谢谢小鹿");
        until("the answer", () -> "评论成功".equals(toast()));
        State.Comment answer = StubServer.state().comments().get(StubServer.state().comments().size() - 1);
        assertEquals("谢谢小鹿", answer.content);
        assertEquals(2, answer.imgs.size());
        // Checks that no posted image's file name, the part after the last '/', is among the keys
        // from the refused attempt.
        for (String img : answer.imgs) assertFalse(img, earlier.contains(img.substring(img.lastIndexOf('/') + 1)));
    }

    @Test
    public void aPictureReplyInTheArticlesTabIsPostedAndAFailedUploadSaysSoAndTakesTheWaitingOverlayDown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment page = openReply(0);
        addPictures(page, "a.png");
        publish("谢谢小鹿");
        until("the answer", () -> "评论成功".equals(toast()));
        State.Comment answer = StubServer.state().comments().get(StubServer.state().comments().size() - 1);
        assertEquals(1, answer.imgs.size());

        int before = StubServer.state().comments().size();
        RecyclerView list = page.getView().findViewById(R.id.message_only_recycleview_layout_recycle);
        row(list, 0).findViewById(R.id.message_model_listadapter_reply_ll).performClick();
        addPictures(page, "b.png");
        // Emptying the stub's token store is meant to make the next upload fail. The test then
        // expects the server-error toast, the waiting overlay hidden and no new comment.
        StubServer.state().ossTokens.clear();
        publish("再谢一次");
        until("the notice", () -> "服务器错误，请稍后再试！".equals(toast()));
        assertEquals(View.GONE, page.getView().findViewById(R.id.message_only_fragment_background).getVisibility());
        assertEquals(before, StubServer.state().comments().size());
    }
}
