/*
 * Opens DaidaiGrowUpActivity from MainActivity's robot entry. It checks that the activity loads
 * the growth page built from the server address, childId and token. It also checks that the page
 * content shows level 3 and experience 120. The test then drives the WebViewClient by hand. An
 * error shows the error page and retry hides it. A finished load clears the loading page, and the
 * URL stays the same.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.network.HttpGetManager;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.After;
import org.junit.Test;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Growth: the robot page's grow-up entry opens DaidaiGrowUpActivity with the user's growth page
 * (h5/robot/growup.html); a page that fails shows the error page, whose retry loads it again.
 */
public class DaidaiGrowUpActivityTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    @Test
    public void showsTheUsersGrowthPageAndRetriesAFailedOne() throws Exception {
        Users.User user = login();
        user.level = 3;
        user.exp = 120;
        MainActivity main = start(MainActivity.class).get();
        // The entry is tapped only after this startup request, so main has finished its first
        // network work.
        awaitRequests("speech/token/create");
        main.findViewById(R.id.btv_robot_entry_grow_up).performClick();
        // opensAScreen passes over main's intent without a component and waits for the real
        // screen.
        until(() -> PretendChatActivityTest.opensAScreen(main));
        DaidaiGrowUpActivity growUp = (DaidaiGrowUpActivity) follow(main);

        com.tencent.smtt.sdk.WebView x5 = growUp.findViewById(R.id.wv_daidai_grow_up_content);
        String page = AppConfig.Network.SERVER + "h5/robot/growup.html?childId=" + user.childId + "&token=" + user.token;
        assertEquals(page, x5.getUrl());
        // The same URL is fetched directly to check that the server renders the user's level and
        // experience into the page.
        String html = HttpGetManager.getInstance().getData(page);
        assertTrue(html.contains("LV.3") && html.contains("经验 120"));

        // getView() yields the platform WebView, whose client Robolectric records, so callbacks
        // can be invoked on it.
        WebView web = (WebView) x5.getView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The error callback is called with code -2 for the page URL, as a failed load would
        // report it.
        client.onReceivedError(web, -2, "net::ERR_FAILED", page);
        assertTrue(growUp.findViewById(R.id.ll_daidai_grow_up_error_page).isShown());
        growUp.findViewById(R.id.tv_daidai_grow_up_flush_network).performClick();
        assertFalse(growUp.findViewById(R.id.ll_daidai_grow_up_error_page).isShown());
        client.onPageFinished(web, page);
        until(() -> !growUp.findViewById(R.id.ll_daidai_grow_up_loading_page).isShown());
        assertEquals(page, x5.getUrl());
    }
}
