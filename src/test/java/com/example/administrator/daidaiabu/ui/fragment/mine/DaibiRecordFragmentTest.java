/*
 * Checks the coin record page, opened through ThirdActivity, against records held by the stub
 * server for the logged-in user. Two entries are listed newest first with signed amounts, and no
 * entries shows the empty state. The header's right icon opens the strategy web page, whose
 * address is also fetched directly; from there the right text starts the shop page. The list tests
 * wait with until because the records arrive after the page opens.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Json;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DaibiRecordFragmentTest extends AppTest {

    /**
     * Reads the text of a TextView found by id inside a row or page; the cast fails if the id
     * names another view type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachChangeNewestFirst() throws Exception {
        Users.User user = login();
        // The first entry has the earlier time and the second the later; the assertions expect the
        // later one in row 0, so order follows the time, not the order of adding.
        user.coinRecord.add(Json.obj("summary", "每日签到", "createTime", "2018-03-14 10:00:00", "changes", 8));
        user.coinRecord.add(Json.obj("summary", "兑换补签卡", "createTime", "2018-03-15 09:00:00", "changes", -20));
        ThirdActivity page = open(ThirdActivity.class, "DaibiRecordFragment");
        RecyclerView list = page.findViewById(R.id.daibi_record_fragment_rcv);
        until("the record", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("兑换补签卡", text(row(list, 0), R.id.daibi_record_adapter_title_tv));
        // Amounts keep their sign: changes -20 shows "-20" and changes 8 shows "+8", so positives
        // get a plus added.
        assertEquals("-20", text(row(list, 0), R.id.daibi_detail_tv));
        assertEquals("+8", text(row(list, 1), R.id.daibi_detail_tv));
        assertEquals("2018-03-14 10:00:00", text(row(list, 1), R.id.daibi_record_adapter_time_tv));
    }

    @Test
    public void noChangeYetShowsTheEmptyState() throws Exception {
        login();
        ThirdActivity page = open(ThirdActivity.class, "DaibiRecordFragment");
        // With no records added after login, the empty-state layout must become visible instead of
        // list rows.
        until("the empty state", () -> page.findViewById(R.id.daibi_record_fragment_emptystate_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theStrategyPageOpensAndLeadsToTheShop() throws Exception {
        login();
        ThirdActivity record = open(ThirdActivity.class, "DaibiRecordFragment");
        record.findViewById(R.id.right_icon).performClick();
        android.app.Activity strategy = follow(record);
        assertEquals(AppConfig.Network.SERVER + "h5/collection/pageb.html",
                ((X5WebView) strategy.findViewById(R.id.savingdaibistrategy_fragment_wb)).getUrl());
        // Fetches the same address the web view was given and checks that the served page holds
        // the strategy title; the \A delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(AppConfig.Network.SERVER + "h5/collection/pageb.html").openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            assertTrue(s.useDelimiter("\\A").next().contains("攒呆币攻略"));
        }
        strategy.findViewById(R.id.right_tv).performClick();
        // The shop is started through an intent whose FragmentInfo bundle carries the fragment
        // name, the same kind of name open() is given.
        assertEquals("DaibiGroceryStoreFragment", shadowOf(strategy).getNextStartedActivity().getBundleExtra("FragmentInfo").getString("FragmentName"));
    }
}
