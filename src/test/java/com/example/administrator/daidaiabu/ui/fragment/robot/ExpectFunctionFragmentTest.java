/*
 * Opens the expect-function page in ShowActivity with a stub-server URL and a title. It checks
 * that the web view loaded the URL, the title bar shows the title and the served page holds its
 * text. It then fires the web view client's error callback to show the error page, and taps its
 * retry to hide the error page and load the URL again.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpectFunctionFragmentTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    @Test
    public void showsThePageAndTitleItIsGivenAndRetriesAfterALoadError() throws Exception {
        String url = StubServer.baseUrl() + "h5/robot/expect.html";
        ShowActivity page = TextChatFragmentTest.show("ExpectFunctionFragment", url, "期望功能");
        WebView web = page.findViewById(R.id.wv_show_robot_expect_function_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("期望功能", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // fetch reads the page straight from the stub server, because the shadow web view records
        // the URL but renders nothing.
        assertTrue(TrainGuideFragmentTest.fetch(url).contains("呆呆酱正在努力学习中"));

        View error = page.findViewById(R.id.ll_show_article_detail_error_page);
        assertEquals(View.GONE, error.getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the fragment's client reacts by showing the error
        // layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Loading a blank page first means the last-loaded URL can match the page URL again only
        // if the retry reloaded it.
        web.loadUrl("about:blank");
        error.findViewById(R.id.tv_load_page_flush_network).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
