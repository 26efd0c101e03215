/*
 * Drives the robot chat on MainActivity against the stub server: hold-to-talk, too-short presses,
 * typed chat, lines whose reply audio fails, the light-chat button and a tap on the model in the
 * GL surface view. The heard words come from the daidaiabu.speech system property. Tests set it
 * just around a press and clear it in finally so it cannot leak into a later press or test. lines
 * and fourQuickLinesGetOneReplyEach are package-visible so TextChatFragmentTest can reuse them;
 * fourQuickLinesGetOneReplyEach calls theFirstAndThirdRepliesCannotBeSpoken to rig the stub's
 * speech routes before it sends.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.app.Dialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.stubserver.Json;
import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.live2d.LAppModel;
import com.example.administrator.daidaiabu.utils.PlayAudioUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.toast;
import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RobotFragmentTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    /** The logged-in user's robot page, once it holds the chat robot's key and the speech token. */
    private MainActivity robotPage() throws Exception {
        MainActivity main = start(MainActivity.class).get();
        // Blocks until the stub server has seen the speech token request.
        awaitRequests("speech/token/create");
        // The extra 100 ms of main-looper time lets that answer reach the page before the test
        // acts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main;
    }

    /** The rows of a chat list as its adapter shows them: "> " before the user's words, "< " before the robot's. */
    @SuppressWarnings("unchecked")
    static List<String> lines(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            // Rows are bound afresh from the adapter, so rows off screen are read too.
            adapter.bindViewHolder(holder, i);
            TextView sent = holder.itemView.findViewById(R.id.tv_show_text_chat_send_message);
            TextView received = holder.itemView.findViewById(R.id.tv_show_text_chat_receive_message);
            // The received view is read without a null check, so every row type must hold either
            // the send view or the receive view.
            out.add(sent != null ? "> " + sent.getText() : "< " + received.getText());
        }
        return out;
    }

    private static void hold(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 1200 ms of main-looper time between down and up keeps the press long enough not to be
        // rejected like the 200 ms press in the short-press test.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static List<String[]> chatRecordRows() {
        List<String[]> rows = new ArrayList<>();
        // The query has no ORDER BY; the tests take rows in insert order, with the user's line
        // first and the reply second.
        try (Cursor c = DayDayUpApp.getApplication().getDataBase().rawQuery("select content, audioPath, contentType from ChatRecord", null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        return rows;
    }

    @Test
    public void holdToTalkSpeaksTheReplyAndKeepsBothLines() throws Exception {
        // A 3000 ms clip keeps the reply playing when it is checked, and the later 3000 ms idle
        // lets it end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Users.User user = login();
        MainActivity main = robotPage();
        // Robolectric draws no GL frames, so update is called directly to load the model before
        // any motion is read.
        main.getLive2dManager().update(null);
        RecyclerView list = main.findViewById(R.id.rv_robot_chat_content);

        System.setProperty("daidaiabu.speech", "你叫什么名字");
        try {
            hold(main.findViewById(R.id.btn_robot_send_audio));
        } finally {
            System.clearProperty("daidaiabu.speech");
        }
        // Waits for both list rows and for the chat-record upload, so the table and the stub user
        // hold the reply before the checks below.
        until(() -> list.getAdapter().getItemCount() == 2 && !StubServer.requests("i/chatRecord").isEmpty());

        List<String[]> rows = chatRecordRows();
        assertEquals(2, rows.size());
        assertEquals("你叫什么名字", rows.get(0)[0]);
        assertEquals("send", rows.get(0)[2]);
        String reply = "我叫呆呆酱，是你的专属陪伴机器人哦";
        assertEquals(reply, rows.get(1)[0]);
        assertEquals("receive", rows.get(1)[2]);
        // The reply row's audioPath names a saved file whose first four bytes are the RIFF tag of
        // a WAV file.
        byte[] audio = Files.readAllBytes(new File(rows.get(1)[1]).toPath());
        assertEquals("RIFF", new String(audio, 0, 4, StandardCharsets.US_ASCII));
        assertTrue(PlayAudioUtils.getInstance().isPlaying());
        LAppModel model = main.getModel();
        assertEquals("talk", model.getCurrentMotion());
        // The stub user holds the uploaded record, so the reply's text reached the server.
        assertEquals(reply, user.chatRecords.get(0).get("msgContent"));
        assertEquals("< " + reply, lines(list).get(1));

        // 放完了回到待机动作
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("idle", model.getCurrentMotion());

        // 什么也没听到
        hold(main.findViewById(R.id.btn_robot_send_audio));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("呆呆酱没有听清，再说一遍吧~", toast(R.id.toast_content_tv));
        // The row count stays at 2 and the chat API still has one call, so an empty result is
        // neither shown nor sent.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, StubServer.requests("robot/openapi/api").size());
    }

    @Test
    public void aTooShortPressShowsItsWarningForASecondAndAPressWithinItKeepsItsPrompt() throws Exception {
        login();
        MainActivity main = robotPage();
        View button = main.findViewById(R.id.btn_robot_send_audio);
        // Both presses reuse down time t; the up 200 ms later is what makes a press too short.
        long t = SystemClock.uptimeMillis();
        System.setProperty("daidaiabu.speech", "你好");
        try {
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        } finally {
            System.clearProperty("daidaiabu.speech");
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt dialog stays up and changes to the too-short warning.
        assertTrue(prompt.isShowing());
        assertEquals("说话时间太短！", ((TextView) prompt.findViewById(R.id.tv_main_robot_chat_record_audio_text)).getText().toString());
        // After one second of main-looper time the delayed close hides the prompt.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(prompt.isShowing());
        // 太短的这一下听到的话不发出去
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_robot_chat_content)).getAdapter().getItemCount());

        // 一秒之内又按住：上一次推迟的关闭不会关掉这次的提示
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 1200 ms passes the pending close, yet the prompt still shows the listening text of the
        // new press.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertTrue(prompt.isShowing());
        assertEquals("呆呆酱在听，松开发送", ((TextView) prompt.findViewById(R.id.tv_main_robot_chat_record_audio_text)).getText().toString());
    }

    @Test
    public void textChatRefusesAnEmptyMessageAndAnswersTwoInARow() throws Exception {
        login();
        MainActivity main = robotPage();
        RecyclerView list = main.findViewById(R.id.rv_robot_chat_content);
        main.findViewById(R.id.iv_robot_switch_text).performClick();
        assertTrue(main.findViewById(R.id.et_robot_input_text).isShown());
        TextView input = main.findViewById(R.id.et_robot_input_text);

        // Whitespace alone is refused like empty input, with the toast and no row.
        input.setText("  ");
        main.findViewById(R.id.btn_robot_send_text).performClick();
        assertEquals("请输入聊天内容~", toast(R.id.toast_content_tv));
        assertEquals(0, list.getAdapter().getItemCount());

        input.setText("你好");
        main.findViewById(R.id.btn_robot_send_text).performClick();
        input.setText("今天吃什么");
        main.findViewById(R.id.btn_robot_send_text).performClick();
        // Both lines go out before either reply returns. Only the two user rows have a fixed
        // order, so the replies are checked with contains.
        until(() -> list.getAdapter().getItemCount() == 4);
        List<String> lines = lines(list);
        assertEquals(Arrays.asList("> 你好", "> 今天吃什么"), lines.subList(0, 2));
        assertTrue(lines.contains("< 你好呀，我是呆呆酱，很高兴认识你~"));
        assertTrue(lines.contains("< 呆呆酱听到你说“今天吃什么”啦，再多说一点吧~"));
        // The input box is cleared after a send.
        assertEquals("", input.getText().toString());
        List<String> asked = new ArrayList<>();
        for (Req r : StubServer.requests("robot/openapi/api")) {
            asked.add(r.get("info"));
        }
        // Sorting in natural order fixes the check against reply timing; 今 (U+4ECA) sorts before 你
        // (U+4F60).
        asked.sort(null);
        assertEquals(Arrays.asList("今天吃什么", "你好"), asked);

        // 聊天机器人不认这个 key：只提示，不加回复
        StubServer.state().data().getAsJsonObject("robotKey").addProperty("key", "another-key");
        input.setText("在吗");
        main.findViewById(R.id.btn_robot_send_text).performClick();
        // Waits for the third chat API call, then idles 100 ms so the failure toast is shown.
        until(() -> StubServer.requests("robot/openapi/api").size() == 3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("呆呆酱没有听懂，再说一遍吧~", toast(R.id.toast_content_tv));
        // The count goes from 4 to 5, the user's line alone, with no reply row.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /**
     * The speech of the reply to "一" fails at synthesis once the reply to "二" is synthesized, and
     * the audio of the reply to "三" fails to download once the reply to "四" is synthesized.
     */
    static void theFirstAndThirdRepliesCannotBeSpoken() {
        Map<String, String> media = StubServer.state().speechMedia;
        // The synthesizer route holds the request for the first reply until the second reply's
        // text is in the map. Failures therefore arrive after later replies have already
        // succeeded.
        StubServer.current().raw("speech/tts/synthesizer", req -> {
            String text = req.json.getAsJsonObject().get("text").getAsString();
            if (text.contains("“一”")) {
                awaitSynthesized(media, "“二”");
                // A 500 answer makes the first reply's speech fail at synthesis.
                return Json.Reply.json(500, Json.obj("error", "busy"));
            }
            // Requests can run at once, so the map is locked while the next id is taken from its
            // size; with an empty map the first id is m1.
            synchronized (media) {
                String id = "m" + (media.size() + 1);
                media.put(id, text);
                return Json.obj("media_id", id);
            }
        });
        StubServer.current().raw("speech/media/get", req -> {
            // The media route looks up the text stored under media_id and holds the third reply
            // until the fourth is synthesized.
            if (media.get(req.get("media_id", "")).contains("“三”")) {
                awaitSynthesized(media, "“四”");
                // A 404 answer makes the third reply's audio download fail.
                return Json.Reply.json(404, Json.obj("error", "no such media"));
            }
            return new Json.Reply(200, "audio/wav", new byte[44]);
        });
    }

    /** Waits (5 s at most) until a reply with these words has been synthesized. */
    private static void awaitSynthesized(Map<String, String> media, String words) throws InterruptedException {
        // Polls every 50 ms, up to 100 times; if the words never appear it returns quietly and the
        // caller sends its failure anyway.
        for (int i = 0; i < 100 && media.values().stream().noneMatch(t -> t.contains(words)); i++) Thread.sleep(50);
    }

    /**
     * Once the page (a robot or text chat page) holds its speech token, sends "一" to "四" at once,
     * as theFirstAndThirdRepliesCannotBeSpoken sets them up: each reply shows once.
     */
    static void fourQuickLinesGetOneReplyEach(FragmentActivity host, Class<?> page, TextView input, View send, RecyclerView list) throws Exception {
        // Finds the attached fragment of the given class; Optional.get throws if the host has
        // none.
        Object fragment = host.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        // The private mAccessToken field is read by reflection because it is the sign that the
        // page holds its speech token.
        Field token = page.getDeclaredField("mAccessToken");
        token.setAccessible(true);
        until(() -> {
            try {
                return token.get(fragment) != null;
            } catch (IllegalAccessException e) {
                // until takes a check that cannot throw checked exceptions, so the access error
                // becomes an AssertionError.
                throw new AssertionError(e);
            }
        });
        // The routes are rigged only after the token is held, so the token request itself is not
        // affected.
        theFirstAndThirdRepliesCannotBeSpoken();
        // All four lines are clicked in one pass without waiting, so their replies and speech
        // requests overlap.
        for (String line : new String[]{"一", "二", "三", "四"}) {
            input.setText(line);
            send.performClick();
        }
        // Eight rows are four user lines and four replies.
        until(() -> list.getAdapter().getItemCount() == 8);
        List<String> lines = lines(list);
        for (String line : new String[]{"一", "二", "三", "四"}) {
            // Each reply must appear exactly once, whether its speech failed or not. The assertion
            // message lists all rows.
            assertEquals(lines.toString(), 1, Collections.frequency(lines, "< 呆呆酱听到你说“" + line + "”啦，再多说一点吧~"));
        }
    }

    @Test
    public void repliesWhoseSpeechFailsShowEachOnce() throws Exception {
        login();
        MainActivity main = robotPage();
        main.findViewById(R.id.iv_robot_switch_text).performClick();
        fourQuickLinesGetOneReplyEach(main, RobotFragment.class, main.findViewById(R.id.et_robot_input_text), main.findViewById(R.id.btn_robot_send_text),
                main.findViewById(R.id.rv_robot_chat_content));
    }

    @Test
    public void lightChatSaysTheServersChatsInTurnAndReportsTheTask() throws Exception {
        Users.User user = login();
        MainActivity main = robotPage();
        RecyclerView list = main.findViewById(R.id.rv_robot_chat_content);
        // The first tap shows the first chat from the server.
        main.findViewById(R.id.tv_robot_random_chat).performClick();
        until(() -> list.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.tv_robot_random_chat).performClick();
        // The second tap's task report is awaited too, since the row can appear before the report
        // reaches the stub.
        until(() -> list.getAdapter().getItemCount() == 2 && StubServer.requests("task/i/specificTask").size() == 2);
        // The two taps say the server's chats in turn, first then second.
        assertEquals(Arrays.asList("< 今天也要元气满满哦！", "< 你知道吗？海獭睡觉的时候会手牵手，怕被水冲散。"), lines(list));
        assertEquals("9", StubServer.requests("task/i/specificTask").get(1).get("type"));
        // The stub user's progress is keyed by today's date plus "/9" and reaches 2 after two
        // taps.
        assertEquals(2, (int) user.taskProgress.get(java.time.LocalDate.now() + "/9"));
    }

    @Test
    public void theModelOfModelIndexLoadsAndATapOnAHitAreaStartsItsMotion() throws Exception {
        // modelIndex is saved before the activity starts so the page reads it when it loads the
        // model.
        SPUtils.saveInt(DayDayUpApp.getApplication(), "modelIndex", 7);
        MainActivity main = start(MainActivity.class).get();
        // 没有 GL 帧时由测试代替渲染器调用 update
        main.getLive2dManager().update(null);
        // The manager holds two models once update has run.
        assertEquals(2, main.getLive2dManager().getModelNum());
        LAppModel model = main.getModel();
        assertEquals("idle", model.getCurrentMotion());

        View view = main.getRobotGLSurfaceView();
        // For a 480×800 view, ratio is 1.6667, x is 240 and y is (1.1667 / 3.3333) × 800 = 280, so
        // the tap is centred horizontally and 0.35 of the height down.
        float ratio = (float) view.getHeight() / view.getWidth();
        float x = view.getWidth() / 2f;
        float y = (ratio - 0.5f) / (2 * ratio) * view.getHeight();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and up 50 ms apart at that point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("tap_mouth", model.getCurrentMotion());
    }
}
