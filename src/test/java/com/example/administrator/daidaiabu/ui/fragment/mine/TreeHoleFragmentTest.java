/*
 * Logs in a stub user, opens the tree-hole page in ShowActivity and checks that its web view URL
 * is the configured tree-hole address plus the user's child id and token. It then fetches that URL
 * from the stub server to check the page text.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TreeHoleFragmentTest extends AppTest {

    @Test
    public void opensTheUsersTreeHolePage() throws Exception {
        Users.User user = login();
        ShowActivity page = open(ShowActivity.class, "TreeHoleFragment");
        String url = ((X5WebView) page.findViewById(R.id.treehole_fragment_wv)).getUrl();
        assertEquals(AppConfig.Network.URL_TREE_HOLE + user.childId + "&token=" + user.token, url);
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token, so contains()
            // searches the full page rather than its first word.
            assertTrue(s.useDelimiter("\\A").next().contains("放进树洞"));
        }
    }
}
