/*
 * Tests the generic web page fragment in ThirdActivity. It checks the title and link passed as
 * extras, and that the back key walks the WebView history, with history entries pushed by hand
 * because Robolectric's WebView does not navigate. The back image, unlike the back key, finishes
 * the activity.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.view.KeyEvent;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;

import org.junit.Test;

import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.open;
import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageFragmentTest extends AppTest {

    @Test
    public void showsItsLinkWithItsTitleAndBackWalksThePageHistory() throws Exception {
        String link = StubServer.baseUrl() + "h5/video/share.html?videoId=3";
        ThirdActivity third = open(ThirdActivity.class, "WebPageFragment", "link", link, "TitleName", "精选视频");
        X5WebView page = third.findViewById(R.id.webpage_fragment_wv);
        assertEquals("精选视频", ((TextView) third.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(link, page.getUrl());

        // 页面载入后记入历史；在页面里点了一个链接（WebViewClient 让 http 链接留在本页面里打开），也记入历史
        shadowOf(web(page)).pushEntryToHistory(link);
        String next = StubServer.baseUrl() + "h5/article/detail.html?articleId=1";
        // Returning false means the WebView itself loads the http link, so it stays on this page.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(page, next));
        web(page).loadUrl(next);
        shadowOf(web(page)).pushEntryToHistory(next);
        // With two history entries, the back key goes back to the first link and leaves the
        // activity running.
        third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(link, page.getUrl());
        assertFalse(third.isFinishing());
        // The back image ends the page even though the history could still go back.
        third.findViewById(R.id.back_img).performClick();
        assertTrue(third.isFinishing());
    }
}
