/*
 * Opens a web link in ShowActivity's link-detail fragment and checks that its WebView loads
 * exactly that URL and that the close control finishes the activity.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.webkit.WebView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;

import static com.example.administrator.daidaiabu.ui.fragment.content.DetailPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetLinkDetailFragmentTest extends AppTest {

    @Test
    public void opensTheLinkAndCloseEndsThePage() throws Exception {
        String link = StubServer.baseUrl() + "h5/video/share.html?videoId=9";
        ShowActivity show = open(ShowActivity.class, "NetLinkDetailFragment", AppConfig.VarChar.LINK_DETAIL_KEY, link);
        WebView page = show.findViewById(R.id.wv_show_net_link_detail_content);
        // The URL is set only once loading starts, so the test waits for it before comparing.
        DetailPages.await(() -> page.getUrl() != null);
        assertEquals(link, page.getUrl());
        show.findViewById(R.id.close_iv).performClick();
        // isFinishing becoming true shows that the close icon calls finish on the hosting
        // activity.
        assertTrue(show.isFinishing());
    }
}
