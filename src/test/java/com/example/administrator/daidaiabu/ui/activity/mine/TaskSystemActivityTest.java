/*
 * Checks the task list of TaskSystemActivity with the clock at 13:59 on 14 March 2018 and task "1"
 * marked done. Rows are found by title through MinePages.row, which lays the list out so the
 * needed holders exist. Each row's button label shows its state, and a tap either starts a screen,
 * does nothing or claims coins. The second test moves the clock to 14:01 after the list is shown.
 * The claim then fails with the server's message, and the reloaded list marks the task ended.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskSystemActivityTest extends AppTest {
    private Users.User user;
    /**
     * open() sets this field, and task() and button() read it, so open() must run before either.
     */
    private TaskSystemActivity tasks;

    @Before
    public void loggedInAtNoon() {
        user = login();
        user.tasksDone.add("1");
        // At 13:59 the noon fragment is still claimable and the evening one has not begun. The
        // second test relies on this one-minute margin.
        StubServer.state().setNow(LocalDateTime.of(2018, 3, 14, 13, 59));
    }

    /** The row of the task with the title, from the list as it is now. */
    private View task(String title) {
        RecyclerView list = tasks.findViewById(R.id.activity_task_ststem_rcv);
        // Each loop step calls row(), which measures and lays out the list again. Rows with no
        // title view are skipped, and an unknown title fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView t = row.findViewById(R.id.tv_task_item_child_layout_title);
            if (t != null && t.getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no task " + title);
    }

    private String button(String title) {
        return ((TextView) task(title).findViewById(R.id.tv_task_item_child_layout_guide)).getText().toString();
    }

    private void open() throws InterruptedException {
        tasks = start(TaskSystemActivity.class).get();
        // The adapter appears only once the task data has been loaded, so waiting for it means the
        // rows are ready.
        until("the task list", () -> ((RecyclerView) tasks.findViewById(R.id.activity_task_ststem_rcv)).getAdapter() != null);
    }

    @Test
    public void listsNewbieAndDailyTasksAndEachButtonOpensItsScreenOrClaims() throws Exception {
        open();
        assertEquals("已完成", button("注册呆呆阿布"));
        assertEquals("已完成", button("完善呆呆信息库"));
        assertEquals("前往", button("每日签到"));
        assertEquals("领取", button("午安时间碎片"));
        assertEquals("未开始", button("晚安时间碎片"));
        // With no chats made, the chat task's progress reads "0/5".
        assertEquals("0/5", ((TextView) task("随机聊天撩5次").findViewById(R.id.tv_task_item_child_layout_progress)).getText().toString());

        task("每日签到").findViewById(R.id.fl_task_item_child_layout_task_type).performClick();
        assertEquals(SigninActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        task("初次见面说“你好”").findViewById(R.id.fl_task_item_child_layout_task_type).performClick();
        Intent main = shadowOf(tasks).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The hello task opens MainActivity with a "bundle" extra whose "taskHello" key holds
        // "taskHello".
        assertEquals("taskHello", main.getBundleExtra("bundle").getString("taskHello"));
        task("完善呆呆信息库").findViewById(R.id.fl_task_item_child_layout_task_type).performClick();
        // A task that is already done starts no screen when its button is tapped.
        assertEquals(null, shadowOf(tasks).getNextStartedActivity());

        // 问号打开任务说明：未开始的晚安碎片不能领，午安碎片从说明框领取
        task("晚安时间碎片").findViewById(R.id.rl_task_item_child_layout_tips).performClick();
        // For a task that has not started, the dialog's button keeps the "未开始" label.
        assertEquals("未开始", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_task_tips_click_tv)).getText().toString());
        task("午安时间碎片").findViewById(R.id.rl_task_item_child_layout_tips).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_task_tips_click_tv).performClick();
        until("the claim", () -> "领取午安时间碎片".equals(toast()));
        until("the list again", () -> "已领取".equals(button("午安时间碎片")));
        // The claim pays 5 coins and adds a coin record whose summary is the task title.
        assertEquals(5, user.coin);
        assertEquals("午安时间碎片", user.coinRecord.get(0).get("summary").getAsString());
    }

    @Test
    public void aClaimOutsideItsHoursAnswers307() throws Exception {
        open();
        assertEquals("领取", button("午安时间碎片"));
        StubServer.state().setNow(LocalDateTime.of(2018, 3, 14, 14, 1));
        // The row still reads "领取" from the earlier load, but the server's clock is now outside
        // the window.
        task("午安时间碎片").findViewById(R.id.fl_task_item_child_layout_task_type).performClick();
        until("the refusal", () -> "不在时间段内".equals(toast()));
        until("the list again", () -> "已结束".equals(button("午安时间碎片")));
        // The refused claim pays nothing.
        assertEquals(0, user.coin);
    }
}
