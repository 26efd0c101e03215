/*
 * Runs the robot text chat as its own page in ShowActivity. It checks that a send with an empty
 * input is refused, that two lines sent back to back both get replies, and it reuses
 * RobotFragmentTest's race where some replies' speech fails. The show helper builds any
 * ShowActivity page from a fragment name, url and title, and the web-view page tests share it.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.toast;
import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TextChatFragmentTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    /** A page that ShowActivity hosts by name (host name X). */
    static ShowActivity show(String fragmentName, String url, String title) {
        Bundle info = new Bundle();
        info.putString("FragmentName", fragmentName);
        info.putString("url", url);
        info.putString("title", title);
        // The bundle goes in the intent's FragmentInfo extra. Null url and title are stored as
        // null for pages that do not use them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("FragmentInfo", info);
        // The intent goes through startShowActivity and then to Robolectric, which builds the
        // activity from the same intent.
        ShowActivity.startShowActivity(RuntimeEnvironment.getApplication(), intent);
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    @Test
    public void refusesAnEmptyMessageAndAnswersTwoInARow() throws Exception {
        login();
        ShowActivity page = show("TextChatFragment", null, null);
        // Waits for the speech token request so the page is set up before the first send.
        awaitRequests("speech/token/create");
        RecyclerView list = page.findViewById(R.id.rv_text_chat_content);
        TextView input = page.findViewById(R.id.et_text_chat_input_text);

        // With the input untouched, the click gives the toast and makes no chat API call.
        page.findViewById(R.id.btn_text_chat_send_message).performClick();
        assertEquals("请输入聊天内容~", toast(R.id.toast_content_tv));
        assertTrue(StubServer.requests("robot/openapi/api").isEmpty());

        input.setText("你叫什么名字");
        page.findViewById(R.id.btn_text_chat_send_message).performClick();
        input.setText("再见");
        page.findViewById(R.id.btn_text_chat_send_message).performClick();
        // Both lines are sent before either reply returns, so the replies are checked with
        // contains.
        until(() -> list.getAdapter().getItemCount() == 4);
        List<String> lines = RobotFragmentTest.lines(list);
        assertEquals(Arrays.asList("> 你叫什么名字", "> 再见"), lines.subList(0, 2));
        assertTrue(lines.contains("< 我叫呆呆酱，是你的专属陪伴机器人哦"));
        assertTrue(lines.contains("< 拜拜，记得常来找呆呆酱玩~"));
        // Two different info values show that both lines were asked, not just the last one typed.
        assertEquals(2, StubServer.requests("robot/openapi/api").stream().map(r -> r.get("info")).distinct().count());
    }

    @Test
    public void repliesWhoseSpeechFailsShowEachOnce() throws Exception {
        login();
        ShowActivity page = show("TextChatFragment", null, null);
        // Runs the same four-line race with this page's own input, button, list and mAccessToken
        // field.
        RobotFragmentTest.fourQuickLinesGetOneReplyEach(page, TextChatFragment.class, page.findViewById(R.id.et_text_chat_input_text),
                page.findViewById(R.id.btn_text_chat_send_message), page.findViewById(R.id.rv_text_chat_content));
    }
}
