/*
 * Checks the stored chat history page in ThirdActivity against rows written straight into the
 * ChatRecord table. The page first shows the newest page of rows, and each pull-down on the
 * SmartRefreshLayout adds the next older page of ten above it. The helpers insert rows, open the
 * page, read the adapter back as "> " and "< " lines and fake the pull gesture. pullDown waits for
 * the row count to grow, so it is only called while older rows remain; pullDownAtTheTop is for the
 * pull after that. Clicking a robot row with an audio path starts playback.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.PlayAudioUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.toast;
import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatRecordFragmentTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    /** "> line n" for the user's rows, "< line n" for the robot's. */
    @SuppressWarnings("unchecked")
    private static List<String> lines(RecyclerView list) {
        // Each row is created and bound afresh from the adapter rather than read from laid-out
        // children, so rows scrolled off screen are read too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView sent = holder.itemView.findViewById(R.id.tv_third_chat_record_send_message);
            // A row whose layout has the send text view is the user's; any other row is read
            // through the receive text view.
            out.add(sent != null ? "> " + sent.getText() : "< " + ((TextView) holder.itemView.findViewById(R.id.tv_third_chat_record_receive_message)).getText());
        }
        return out;
    }

    private static void drag(SmartRefreshLayout layout, RecyclerView list) {
        // Scrolls to the first row so the drag starts with the list at its top.
        list.scrollToPosition(0);
        // Idles 100 ms so the scroll is applied before the touch events arrive.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves walk y from 50 to 410 in 40-pixel steps, 10 ms apart, and the up at 200 ms
            // ends a 400-pixel pull.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    private static void pullDown(SmartRefreshLayout layout, RecyclerView list, int rowsBefore) throws Exception {
        drag(layout, list);
        // Any growth will do here; callers assert the exact count afterwards.
        until(() -> list.getAdapter().getItemCount() > rowsBefore);
        // Two more seconds of main-looper time let the refresh's posted work finish before the
        // caller reads the rows.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
    }

    /** Pulls once more when every row is shown: only the "all" toast. */
    private static void pullDownAtTheTop(SmartRefreshLayout layout, RecyclerView list) throws Exception {
        int rows = list.getAdapter().getItemCount();
        drag(layout, list);
        // Waits until a toast exists; the count check below shows the pull loaded nothing.
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是所有勾搭咯 (￣▽￣)", toast(R.id.toast_content_tv));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Stores the rows "line 1" to "line n", odd ones the user's, even ones the robot's with audio. */
    private static void insertRows(int n) {
        for (int i = 1; i <= n; i++) {
            // Even i are robot rows with an audio path and contentType receive; odd i are user
            // rows with a null path and contentType send. The saveTime minute is 10 + i, so for
            // the 20 or 25 rows used here time order matches insert order.
            boolean robot = i % 2 == 0;
            DayDayUpApp.getApplication().getDataBase().execSQL("insert into ChatRecord (content, saveTime, audioPath, contentType) values (?, ?, ?, ?)",
                    new Object[]{"line " + i, "2024-05-01 10:" + (10 + i) + ":00", robot ? "/sdcard/robot_" + i + ".mp3" : null, robot ? "receive" : "send"});
        }
    }

    private static ThirdActivity openChatRecord() {
        Bundle info = new Bundle();
        info.putString("FragmentName", "ChatRecordFragment");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdActivity.class).putExtra("FragmentInfo", info)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same intent goes through ThirdActivity.startShowActivity and then to Robolectric,
        // which builds the activity from it.
        ThirdActivity.startShowActivity(RuntimeEnvironment.getApplication(), intent);
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // when the test reads its views.
        return Robolectric.buildActivity(ThirdActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNewestRowsAndPullingDownLoadsOlderOnesTenAPage() throws Exception {
        // Every source gets a 300 ms clip with no preparation delay, so the playback started by
        // the click at the end can report playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        insertRows(25);
        ThirdActivity page = openChatRecord();
        RecyclerView list = page.findViewById(R.id.rv_third_chat_record_content);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_third_chat_refresh_layout);
        until(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("> line 21", lines(list).get(0));
        assertEquals("< line 22", lines(list).get(1));

        pullDown(refresh, list, 5);
        assertEquals(15, list.getAdapter().getItemCount());
        pullDown(refresh, list, 15);
        List<String> lines = lines(list);
        assertEquals(25, lines.size());
        for (int i = 1; i <= 25; i++) {
            assertEquals((i % 2 == 0 ? "< " : "> ") + "line " + i, lines.get(i - 1));
        }

        // 全都显示了：再拉只提示
        pullDownAtTheTop(refresh, list);

        // 点呆呆酱的一行播放它的语音
        list.scrollToPosition(1);
        // Idles so row 1 is laid out; findViewHolderForAdapterPosition returns null for rows that
        // are not.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(PlayAudioUtils.getInstance().isPlaying());
    }

    @Test
    public void rowsThatMakeWholePagesShowTheLastPageFirst() throws Exception {
        insertRows(20);
        ThirdActivity page = openChatRecord();
        RecyclerView list = page.findViewById(R.id.rv_third_chat_record_content);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_third_chat_refresh_layout);
        until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("> line 11", lines(list).get(0));
        pullDown(refresh, list, 10);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("> line 1", lines(list).get(0));
        pullDownAtTheTop(refresh, list);
    }
}
