/*
 * Opens the training guide page in ShowActivity with no url or title and checks that its web view
 * was pointed at the stub server's guide page. It then fetches that page and checks its title.
 * ExpectFunctionFragmentTest reuses fetch to read its own page.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.webkit.WebView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainGuideFragmentTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    /** The page the stub server answers for a URL. */
    static String fetch(String url) throws Exception {
        // Reads the whole response and decodes it as UTF-8 so the Chinese page text compares
        // correctly.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsTheGuidePage() throws Exception {
        // The url and title are both null, so the guide address comes from the fragment itself
        // rather than from the bundle.
        ShowActivity page = TextChatFragmentTest.show("TrainGuideFragment", null, null);
        WebView web = page.findViewById(R.id.wv_show_robot_train_guide_content);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(StubServer.baseUrl() + "h5/robot/guide.html", url);
        assertTrue(fetch(url).contains("<title>调教指南</title>"));
    }
}
