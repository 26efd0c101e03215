/*
 * Tests the coin shop's prize exchange against the stub server. prize waits for the six prizes of
 * the exchange area and opens one; fill types the four contact fields and submits, after which a
 * confirm dialog must be accepted. One test exchanges with enough coins, then finds the exchange
 * in the record tab and on its detail page. Another checks that a blank address and then too few
 * coins are both refused with nothing changed. The last uses the replenish card to sign a missed
 * day.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExchangeGoodsDetailsFragmentTest extends AppTest {

    /**
     * The two overloads read a TextView's text by id, one from a row view and one from a page.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the shop and taps the prize in the exchange area's row. */
    private Activity prize(ShowActivity shop, int position) throws InterruptedException {
        RecyclerView prizes = shop.findViewById(R.id.daibi_exchange_area_rcy);
        // Waits for exactly six prizes; the positions callers pass assume that list.
        until("the prizes", () -> prizes.getAdapter().getItemCount() == 6);
        row(prizes, position).performClick();
        return follow(shop);
    }

    private void fill(Activity details, String name, String tel, String qq, String address) {
        ((EditText) details.findViewById(R.id.exchangegoodsdetails_fragment_name_et)).setText(name);
        ((EditText) details.findViewById(R.id.exchangegoodsdetails_fragment_phone_et)).setText(tel);
        ((EditText) details.findViewById(R.id.exchangegoodsdetails_fragment_qqnum_et)).setText(qq);
        ((EditText) details.findViewById(R.id.exchangegoodsdetails_fragment_address_et)).setText(address);
        // Submit runs the app's field checks first; only when they pass does the confirm dialog
        // open, which callers accept themselves.
        details.findViewById(R.id.exchangegoodsdetails_fragment_submit_bt).performClick();
    }

    @Test
    public void exchangeWithEnoughCoinsLowersThemAndShowsInTheRecordWithItsDetail() throws Exception {
        Users.User user = login();
        // 150 coins; the assertion below expects 50 left, so the prize at position 3 costs 100.
        user.coin = 150;
        ShowActivity shop = open(ShowActivity.class, "DaibiGroceryStoreFragment");
        Activity details = prize(shop, 3);
        until("the prize's summary", () -> text(details, R.id.exchangegoodsdetails_fragment_prizesintroduce_tv).length() > 0);
        assertEquals("呆呆酱公仔", text(details, R.id.exchangegoodsdetails_fragment_title_tv));
        assertEquals("剩：3件", text(details, R.id.exchangegoodsdetails_fragment_count_tv));
        fill(details, "小呆", "13800000002", "10086", "北京市海淀区");
        ShadowDialog.getLatestDialog().findViewById(R.id.exchange_goods_determine_dialog_ok).performClick();
        until("the exchange", () -> "兑换成功！".equals(toast()));
        assertTrue(details.isFinishing());
        assertEquals(50, user.coin);
        // The new coin record entry sits at index 0 of the stub user's record list.
        assertEquals("兑换呆呆酱公仔", user.coinRecord.get(0).get("summary").getAsString());

        ShowActivity again = open(ShowActivity.class, "DaibiGroceryStoreFragment");
        ((ViewPager) again.findViewById(R.id.daibigrocerystore_fragment_vp)).setCurrentItem(1);
        RecyclerView records = again.findViewById(R.id.daibiexchange_record_rcy);
        // The adapter stays null until the record tab has loaded, so it is checked before
        // counting.
        until("the exchange record", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        assertEquals("呆呆酱公仔", text(row(records, 0), R.id.daibiexchange_record_adapter_goodsname_tv));
        assertEquals("处理中", text(row(records, 0), R.id.daibiexchange_record_adapter_progressofstate));
        row(records, 0).performClick();
        Activity detail = follow(again);
        until("the detail", () -> detail.findViewById(R.id.daibiexchangerecorddetails_fragment_useraddress_ll).getVisibility() == View.VISIBLE);
        assertEquals("北京市海淀区", text(detail, R.id.daibiexchangerecorddetails_fragment_useraddress_tv));
        assertEquals("10086", text(detail, R.id.daibiexchangerecorddetails_fragment_userqq_tv));
    }

    @Test
    public void aMissingFieldOrTooFewCoinsIsRefused() throws Exception {
        Users.User user = login();
        // 60 coins, below the 100 the same prize cost in the first test.
        user.coin = 60;
        Activity details = prize(open(ShowActivity.class, "DaibiGroceryStoreFragment"), 3);
        fill(details, "小呆", "13800000002", "10086", "");
        // The blank address is refused at once in the app, before any dialog, so the toast is read
        // without waiting.
        assertEquals("收货地址不可为空！", toast());
        fill(details, "小呆", "13800000002", "10086", "北京市海淀区");
        ShadowDialog.getLatestDialog().findViewById(R.id.exchange_goods_determine_dialog_ok).performClick();
        until("the refusal", () -> toast().startsWith("呆币不足"));
        assertEquals(60, user.coin);
        assertEquals(0, user.exchanges.size());
        // Exactly one exchange request: the blank-address attempt sent none, and the refused one
        // did reach the server.
        assertEquals(1, StubServer.requests("prize/i/exchange").size());
    }

    @Test
    public void aReplenishCardSignsTheLatestMissedDayOfTheMonth() throws Exception {
        Users.User user = login();
        user.coin = 20;
        // Fixes the stub clock and marks the previous day as signed, so the latest missed day is
        // the one before that, the day checked below.
        StubServer.state().setNow(java.time.LocalDateTime.of(2018, 3, 14, 10, 0));
        user.signins.put("2018-03-13", "1");
        Activity details = prize(open(ShowActivity.class, "DaibiGroceryStoreFragment"), 0);
        // The replenish card hides the contact form section.
        assertEquals(View.GONE, details.findViewById(R.id.exchangegoodsdetails_fragment_ll1).getVisibility());
        details.findViewById(R.id.exchangegoodsdetails_fragment_retroactive_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exchange_goods_determine_dialog_ok).performClick();
        until("the exchange", () -> "兑换成功！".equals(toast()));
        assertEquals("5", user.signins.get("2018-03-12"));
        assertTrue(user.replenished.contains("2018-03-12"));
        // The day is signed with value 5 and marked replenished; 20 coins pay for the card
        // exactly, leaving 0.
        assertEquals(0, user.coin);
    }
}
