/*
 * Tests an incoming chat request from a second stub-server user against the app's screens. Each
 * test checks the accept/deny prompt, the chat status the stub server records for the app's user,
 * and the control lines the requester gets back. Every test logs in, creates an OtherUser, logs
 * the app's IM client in as the app's user and opens a screen, then sends lines through the relay.
 * Delivery and screen work do not finish inside send, so checks on them poll with until. Prompts
 * are looked up with shownDialog for the page under test, because dialogs of earlier screens may
 * still be listed as shown.
 */
package com.example.administrator.daidaiabu.ui.view.robot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.GuideActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static com.example.administrator.daidaiabu.ui.view.robot.OtherUser.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat request from another user (BaseActivity turns IM messages into ChatEvent) on the robot page
 * and on a ThirdActivity page: the first request shows SureToChatDialog; accept, deny, no answer in
 * 15 s and the requester's hang-up.
 */
public class SureToChatDialogTest extends AppTest {
    /**
     * The requestChatStr value that marks a line as a chat request; a line sent with null instead
     * is a plain chat line.
     */
    private static final String REQUEST = "ddup_请求聊天";

    @After
    public void forgetScreens() {
    }

    /** The texts of a chat list's rows, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    public static List<String> lines(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for every position instead of reading the list's
            // children, so rows that are not laid out or are off screen still count.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts(holder.itemView, out);
        }
        return out;
    }

    /** The text of the latest (custom view) toast, or "". */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // No toast yet, a toast without a custom view, or a view without toast_content_tv all give
        // the empty string.
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content_tv);
        return text == null ? "" : text.getText().toString();
    }

    private static void texts(View view, List<String> out) {
        // Walks the row depth-first and adds each non-empty TextView text in child order, so a row
        // with two filled labels adds two entries and blank labels add none.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static String chatStatus(Users.User u) {
        // Null when the stub server holds no chat status for the user; otherwise, for example,
        // "0>" plus the requester's name after an accept, "2>" after a deny and "3>" after the 15
        // s timeout. Here name is the requester's child id as text.
        return StubServer.state().chatStatus(u.childId) == null ? null
                : StubServer.state().chatStatus(u.childId).get("status") + ">" + StubServer.state().chatStatus(u.childId).get("userAcept");
    }

    @Before
    public void playAudio() {
        // Gives every media source a 300 ms duration and no preparation delay, so audio the pages
        // play has media info in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void onTheRobotPageTheFirstRequestShowsAndAcceptingChatsWithTheRequester() throws Exception {
        Users.User me = login();
        OtherUser other = new OtherUser("13800000002", "小伙伴");
        OtherUser.imLogin(me);
        MainActivity main = start(MainActivity.class).get();
        Activity page = main;
        awaitRequests("speech/token/create");
        RecyclerView chat = main.findViewById(R.id.rv_robot_chat_content);

        other.send(me, "你好呀", REQUEST);
        // The request reaches the page only after the relay and the IM client have passed it on,
        // so the prompt is polled for rather than checked straight after send.
        until(() -> shownDialog(page, R.id.tv_sure_to_chat_call_sure) != null);
        shownDialog(page, R.id.tv_sure_to_chat_call_sure).findViewById(R.id.tv_sure_to_chat_call_sure).performClick();
        until(() -> ("0>" + other.name).equals(chatStatus(me)));
        // The acceptance comes back as a line whose text is a single space and whose
        // requestChatStr is the accept marker; received joins them as "text|requestChatStr".
        until(() -> received(other).contains(" |ddup_同意开始聊天"));
        // 对方的话由呆呆酱说出来
        until(() -> lines(chat).contains("你好呀"));
        // 最后一句和挂断一起到：各按各的标识处理
        other.sendAtOnce(me, "今天开心吗", null, " ", "ddup_结束聊天");
        // The hang-up toast appears only when the looper handles that batch, so it is polled. The
        // next check shows the last chat line of the same batch was not lost.
        until(() -> "对方已经挂断，结束聊天了哦～".equals(toast()));
        until(() -> lines(chat).contains("今天开心吗"));
    }

    @Test
    public void onAThirdActivityPageAcceptingOpensTheRobotPageInChatWithTheRequester() throws Exception {
        Users.User me = login();
        OtherUser other = new OtherUser("13800000002", "小伙伴");
        OtherUser.imLogin(me);
        // The controller is kept, so the accept intent can later be delivered to this same
        // MainActivity.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Activity page = chatRecordPage(mainController);

        other.send(me, "一起聊天吧", REQUEST);
        until(() -> shownDialog(page, R.id.tv_sure_to_chat_call_sure) != null);
        shownDialog(page, R.id.tv_sure_to_chat_call_sure).findViewById(R.id.tv_sure_to_chat_call_sure).performClick();
        // Accepting on a ThirdActivity page starts MainActivity rather than chatting in place; the
        // requester's name rides as chatFrom in the bundle extra named bundle.
        Intent toMain = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(other.name, toMain.getBundleExtra("bundle").getString("chatFrom"));
        until(() -> ("0>" + other.name).equals(chatStatus(me)));

        // Robolectric only records started intents, so the intent is handed to the stopped
        // MainActivity with newIntent, then restart and resume bring it to the front as a device
        // would.
        mainController.newIntent(toMain).restart().resume();
        RecyclerView chat = main.findViewById(R.id.rv_robot_chat_content);
        // The request's own text becomes a chat line, and a later plain line with a null
        // requestChatStr is added too.
        until(() -> lines(chat).contains("一起聊天吧"));
        other.send(me, "你在干嘛", null);
        until(() -> lines(chat).contains("你在干嘛"));
    }

    @Test
    public void onAThirdActivityPageDenySendsStatusTwoAndNoAnswerIn15sSendsStatusThreeAndLeaves() throws Exception {
        Users.User me = login();
        OtherUser other = new OtherUser("13800000002", "小伙伴");
        OtherUser.imLogin(me);
        Activity page = chatRecordPage();

        other.send(me, "在吗", REQUEST);
        until(() -> shownDialog(page, R.id.tv_sure_to_chat_call_cancel) != null);
        shownDialog(page, R.id.tv_sure_to_chat_call_cancel).findViewById(R.id.tv_sure_to_chat_call_cancel).performClick();
        // Denying records status 2 for the requester and sends the deny marker back.
        until(() -> ("2>" + other.name).equals(chatStatus(me)));
        until(() -> received(other).contains(" |ddup_拒绝开始聊天"));

        // The denied request's timeout is gone: a request 10 s later still gets its whole 15 s
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        other.send(me, "再问一次", REQUEST);
        until(() -> shownDialog(page, R.id.tv_sure_to_chat_call_sure) != null);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // These checks catch a surviving timer. The first request is now 10 + 6 = 16 s old, so its
        // 15 s timer would already have closed the prompt and set status 3; the status must still
        // be the deny.
        assertNotNull(shownDialog(page, R.id.tv_sure_to_chat_call_sure));
        assertEquals("2>" + other.name, chatStatus(me));
        // Another 9 s brings the second request to 6 + 9 = 15 s. Its own timer fires: status 3,
        // the end marker to the requester and the prompt closed.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        until(() -> ("3>" + other.name).equals(chatStatus(me)));
        until(() -> received(other).contains(" |ddup_结束聊天"));
        assertNull(shownDialog(page, R.id.tv_sure_to_chat_call_sure));
    }

    @Test
    public void theRequestersHangUpClosesTheDialog() throws Exception {
        Users.User me = login();
        OtherUser other = new OtherUser("13800000002", "小伙伴");
        OtherUser.imLogin(me);
        Activity page = chatRecordPage();

        other.send(me, "在吗", REQUEST);
        until(() -> shownDialog(page, R.id.tv_sure_to_chat_call_sure) != null);
        Dialog dialog = shownDialog(page, R.id.tv_sure_to_chat_call_sure);
        // A hang-up is a single-space line carrying the end marker, the same form the requester
        // receives on timeout.
        other.send(me, " ", "ddup_结束聊天");
        until(() -> !dialog.isShowing());
    }

    /** Collects the lines of the ChatEvents that the screens' IM listeners post. */
    public static class ChatEvents {
        /**
         * Subscribers may append from the posting thread while the test reads the list, so a
         * copy-on-write list keeps reads from failing on concurrent change.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onChatEvent(ChatEvent event) {
            lines.add(event.getMessage());
        }
    }

    /**
     * From the start (Guide -> Skip -> Splash -> Main), each covered screen stopped as a device stops
     * it: only the screen in front turns an incoming line into a ChatEvent, so a line on the robot
     * page comes once and a request on the content hub arms one 15 s timer, which the hang-up cancels.
     */
    @Test
    public void onlyTheScreenInFrontTurnsIncomingLinesIntoChatEvents() throws Exception {
        Users.User me = login();
        OtherUser other = new OtherUser("13800000002", "小伙伴");
        OtherUser.imLogin(me);
        ActivityController<GuideActivity> guide = start(GuideActivity.class);
        guide.get().findViewById(R.id.btn_guide_skip).performClick();
        ActivityController<?> splash = next(guide.get());
        guide.pause().stop().destroy();
        // Advances 1.5 s of main-looper time so the splash screen's delayed step to the next
        // screen has run before next reads it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        ActivityController<?> main = next(splash.get());
        // Splash is stopped but not destroyed, so the check below also shows that a stopped but
        // live screen posts no ChatEvent of its own.
        splash.pause().stop();
        ChatEvents events = new ChatEvents();
        EventBus.getDefault().register(events);
        other.send(me, "第一句", null);
        until(() -> events.lines.contains("第一句"));
        // One more second lets any duplicate post arrive; the list must still hold exactly one
        // entry.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("第一句"), events.lines);

        main.get().findViewById(R.id.tv_robot_entry_content).performClick();
        Activity hub = next(main.get()).get();
        // Main is stopped behind the content hub, so the hub alone should arm the request's timer.
        main.pause().stop();
        other.send(me, "在吗", REQUEST);
        until(() -> shownDialog(hub, R.id.tv_sure_to_chat_call_sure) != null);
        Dialog dialog = shownDialog(hub, R.id.tv_sure_to_chat_call_sure);
        other.send(me, " ", "ddup_结束聊天");
        until(() -> !dialog.isShowing());
        // 16 s of looper time passes the 15 s the request armed, and a real second lets work off
        // the main thread settle. Neither status 3 nor an end marker may appear, because the
        // hang-up cancelled the timer.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        Thread.sleep(1000);
        assertNotEquals("3>" + other.name, chatStatus(me));
        assertFalse(received(other).contains(" |ddup_结束聊天"));
    }

    /** The robot page's chat-record entry opens a ThirdActivity page; the robot page stops behind it. */
    private Activity chatRecordPage(ActivityController<MainActivity> mainController) throws InterruptedException {
        MainActivity main = mainController.get();
        awaitRequests("speech/token/create");
        main.findViewById(R.id.tv_robot_entry_chat_record).performClick();
        Activity record = follow(main);
        // Stopping the main page leaves the ThirdActivity page as the only screen in front when a
        // request arrives.
        mainController.pause().stop();
        assertTrue(record instanceof ThirdActivity);
        return record;
    }

    private Activity chatRecordPage() throws InterruptedException {
        // Builds and sets up a fresh MainActivity when the caller has no controller to keep.
        return chatRecordPage(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private static List<String> received(OtherUser other) {
        // Rethrows the poll's checked exception as AssertionError, so callers such as the lambdas
        // passed to until need no throws clause and a failed poll still fails the test.
        try {
            return other.received();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
