/*
 * Tests the complaint page. Submit starts disabled, and a whitespace-only complaint, clicked
 * through anyway, is refused with nothing stored on the stub server. A written complaint is stored
 * with the user's child id, after which the field is cleared and submit is disabled again.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.widget.EditText;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;

import org.junit.Test;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ListenToYourSpeechFragmentTest extends AppTest {

    @Test
    public void anEmptyComplaintIsRefusedAWrittenOneStored() throws Exception {
        Users.User user = login();
        ShowActivity page = open(ShowActivity.class, "ListenToYourSpeechFragment");
        EditText words = page.findViewById(R.id.et_show_slot_content);
        assertFalse(page.findViewById(R.id.btn_show_submit_slot).isEnabled());

        words.setText("   ");
        page.findViewById(R.id.btn_show_submit_slot).performClick();
        until("the refusal", () -> "吐槽失败，再尝试一下～".equals(toast()));
        // Counting the stub's slots list proves the refused complaint was not stored.
        assertEquals(0, StubServer.state().list("slots").size());

        words.setText("希望呆呆酱多讲几个段子");
        page.findViewById(R.id.btn_show_submit_slot).performClick();
        until("the thanks", () -> "你的吐槽呆呆酱收到了".equals(toast()));
        assertEquals("希望呆呆酱多讲几个段子", StubServer.state().list("slots").get(0).getAsJsonObject().get("content").getAsString());
        // The child id is compared as text, so it matches whether the stub kept it as a number or
        // as a string.
        assertEquals(String.valueOf(user.childId), StubServer.state().list("slots").get(0).getAsJsonObject().get("childId").getAsString());
        assertEquals("", words.getText().toString());
        // A successful send leaves an empty field, and an empty field disables submit again.
        assertFalse(page.findViewById(R.id.btn_show_submit_slot).isEnabled());
    }
}
