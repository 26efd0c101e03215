/*
 * Drives the main page against the stub server: the robot page and its badges after the splash,
 * the soft and forced update dialogs, the stay time and app status posted on leaving, recreating
 * and reconnecting, and task links handed in by intent. until and idle move the main looper's
 * clock in 50 ms steps while sleeping in real time, so answers coming from other threads reach the
 * page. requests keeps only the calls carrying one user's token. until is public and static so
 * other tests, such as the outfit test, can wait the same way.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.content.ContentActivity;
import com.example.administrator.daidaiabu.ui.activity.content.SpaceTimeholeActivity;
import com.example.administrator.daidaiabu.ui.activity.exercise.ExerciseActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity;
import com.example.administrator.daidaiabu.ui.fragment.robot.ChatRecordFragment;
import com.example.administrator.daidaiabu.ui.fragment.robot.RobotFragment;
import com.example.administrator.daidaiabu.ui.view.robot.OtherUser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.google.gson.JsonArray;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s of real time. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms sleep give about 10 s of real time. Each round also moves the
        // looper clock 50 ms, so delayed posts come due.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The condition is checked once more after the loop, so one never met fails with this
        // message instead of passing silently.
        assertTrue("condition not met in time", done.getAsBoolean());
    }

    /** Lets the given time pass on the main looper, 50 ms at a time, each with 50 ms of real time. */
    public static void idle(long ms) throws InterruptedException {
        // Rounds up to whole 50 ms steps: idle(120) runs at t = 0, 50 and 100, so 150 ms pass.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast(int id) {
        // The app's toasts carry their own view, so the text is found by id in the latest one.
        // With no toast shown, this throws NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }

    /** The requests on a path that carry the user's token (screens of earlier tests still on EventBus send others). */
    public static List<Req> requests(String path, Users.User user) {
        // A request without a token gives null from get, which equals rejects, so such requests
        // are left out.
        return StubServer.requests(path).stream().filter(r -> user.token.equals(r.get("token"))).collect(java.util.stream.Collectors.toList());
    }

    private String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when the activity started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashOpensTheRobotPageWithItsEntriesAndBadges() throws Exception {
        Users.User user = login();
        // With 160 points the page must show LV.3. The stay-time test shows 59 points as LV.1.
        user.exp = 160;
        // Two unread system messages must become the badge text 2 on the mine entry.
        user.unreadSystem = 2;
        LocalDate today = LocalDate.now();
        // Three sign-ins, of which only the two in this month count. On the 1st of a month the
        // first two share one key, so the expected count drops to 1.
        user.signins.put(today.withDayOfMonth(1).toString(), "1");
        user.signins.put(today.toString(), "2");
        user.signins.put(today.minusMonths(1).toString(), "3");
        JsonArray tasks = StubServer.state().list("tasks");
        // Walks backwards so removing an entry doesn't shift the ones still to be checked. Only
        // task types 2 and 9 stay on the server's list.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            int type = tasks.get(i).getAsJsonObject().get("type").getAsInt();
            if (type != 2 && type != 9) tasks.remove(i);
        }

        SplashActivity splash = start(SplashActivity.class).get();
        // 1.5 s of looper time let the splash screen's delay run out, so it starts the main page.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        MainActivity main = (MainActivity) follow(splash);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_page_content) instanceof RobotFragment);
        assertSame(main.getRobotGLSurfaceView(), ((ViewGroup) main.findViewById(R.id.fl_robot_live2d)).getChildAt(0));

        BGABadgeTextView mine = main.findViewById(R.id.btv_robot_entry_mine);
        BGABadgeTextView growUp = main.findViewById(R.id.btv_robot_entry_grow_up);
        // The four values come from separate answers, so the wait covers them together. The
        // asserts below then report which one is off.
        until(() -> mine.isShowBadge() && growUp.isShowBadge() && text(main, R.id.tv_robot_sign_days).length() > 0
                && "LV.3".equals(text(main, R.id.tv_robot_level)));
        assertEquals("LV.3", text(main, R.id.tv_robot_level));
        assertEquals("2", mine.getBadgeViewHelper().getBadgeText());
        assertEquals("2", growUp.getBadgeViewHelper().getBadgeText());
        assertEquals("本月签到" + (today.getDayOfMonth() == 1 ? 1 : 2) + "天", text(main, R.id.tv_robot_sign_days));

        // entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.tv_robot_entry_content, R.id.tv_robot_entry_exercise, R.id.tv_robot_entry_space_timehole,
                R.id.btv_robot_entry_mine, R.id.btv_robot_entry_grow_up};
        Class<?>[] screens = {ContentActivity.class, ExerciseActivity.class, SpaceTimeholeActivity.class,
                MineActivity.class, DaidaiGrowUpActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Each click is checked straight after it, so the class name read is the one that
            // click started.
            assertEquals(screens[i].getName(), nextStarted(main));
        }
        // 进成长页面之前先上报陪伴时长
        until(() -> requests("exp/i/count", user).size() == 1);
        main.findViewById(R.id.tv_robot_entry_chat_record).performClick();
        // The chat record entry opens ThirdActivity, which must host ChatRecordFragment in its
        // content frame.
        ThirdActivity third = (ThirdActivity) follow(main);
        assertTrue(third.getSupportFragmentManager().findFragmentById(R.id.fl_third_show_content) instanceof ChatRecordFragment);
    }

    @Test
    public void aNewerVersionOpensTheSoftDialogUntilPutOffAndTheSameVersionNone() throws Exception {
        start(MainActivity.class).get();
        // 3 s of looper time let the page send its version check. awaitRequests then waits until
        // the stub server has received it.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        awaitRequests("version");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog soft = ShadowAlertDialog.getLatestAlertDialog();
        // The stub's newest version is 2.4.7, and the title shows it after "最新版本V ".
        assertEquals("最新版本V 2.4.7", ((TextView) soft.findViewById(R.id.tv_main_dialog_un_force_update_title)).getText().toString());
        ((CheckBox) soft.findViewById(R.id.cb_main_un_force_update_check_box)).setChecked(true);
        soft.findViewById(R.id.btn_main_un_force_remind_later_button).performClick();
        assertFalse(soft.isShowing());

        // 选了“三天内不再提醒”：再次启动不弹窗
        StubServer.reset();
        start(MainActivity.class).get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        awaitRequests("version");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The latest dialog is still the first one, so the second page opened none.
        assertSame(soft, ShadowAlertDialog.getLatestAlertDialog());

        // 服务器上的版本和本机相同：不弹窗
        com.example.administrator.daidaiabu.utils.SPUtils.saveString(soft.getContext(), "date", "");
        StubServer.reset();
        // The first entry of the stub's version list is removed, and a 2.4.6 entry, the same
        // version as the app, is put in its place.
        StubServer.state().list("versions").remove(0);
        StubServer.state().putVersion("A", "2.4.6", "1", "当前版本", "files/app-2.4.7.apk");
        start(MainActivity.class).get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        awaitRequests("version");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertSame(soft, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aForcedVersionOpensTheForceDialogAndItsButtonDownloadsTheApk() throws Exception {
        // Version 2.5.0 with 0, where the soft case passes 1, must bring up the force dialog. Its
        // download points at the stub's APK file.
        StubServer.state().putVersion("A", "2.5.0", "0", "必须更新的版本", "files/app-2.4.7.apk");
        assertEquals("哇，下载完成，点击安装", forcedDownload("2.5.0"));
        // The file lands in external storage under the last name of its path and must match the
        // stub's copy byte for byte.
        File apk = new File(Environment.getExternalStorageDirectory(), "app-2.4.7.apk");
        assertArrayEquals(Files.readAllBytes(new File(StubServer.state().dir(), "files/app-2.4.7.apk").toPath()), Files.readAllBytes(apk.toPath()));

        // a file of less than one kilobyte
        StubServer.state().putVersion("A", "2.5.1", "0", "必须更新的版本", "files/detail/pic1.png");
        assertEquals("哇，下载完成，点击安装", forcedDownload("2.5.1"));
        assertEquals(420, new File(Environment.getExternalStorageDirectory(), "pic1.png").length());
    }

    /** Opens the main page, whose force dialog's button downloads the newest version: the progress dialog's last message. */
    private String forcedDownload(String version) throws Exception {
        // Clearing the recorded dialogs makes the wait below see only this page's dialog, not one
        // from an earlier call.
        ShadowAlertDialog.reset();
        start(MainActivity.class).get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最新版本V " + version, ((TextView) force.findViewById(R.id.tv_main_dialog_force_update_title)).getText().toString());
        // The force dialog has no remind-later button, so the update can't be put off.
        assertNull(force.findViewById(R.id.btn_main_un_force_remind_later_button));

        force.findViewById(R.id.btn_main_force_update_button).performClick();
        // The click opens a progress dialog, the latest one shown. Its message is read once it has
        // any text.
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView message = progress.findViewById(R.id.tv_main_force_update_message);
        until(() -> message.getText().length() > 0);
        return message.getText().toString();
    }

    @Test
    public void aRecreatedMainPageAnswersTheHomeKeyTheScreenAndAChatDropOnce() throws Exception {
        Users.User user = login();
        ActivityController<MainActivity> controller = start(MainActivity.class);
        // The page posts app status 1 once it is up, so waiting for it means the first instance
        // has finished starting.
        until(() -> "1".equals(StubServer.state().appStatus(user.childId)));
        // Recreating leaves a destroyed first instance behind. What follows checks that only the
        // new instance answers.
        controller.recreate();
        idle(500);
        // The status posts counted so far, so later ones can be told apart.
        int statuses = requests("easemob/i/userStatus", user).size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // A screen-on broadcast and a home-key close of system dialogs, the latter with reason
        // homekey, lead to the stay-time report awaited next.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        until(() -> requests("exp/i/count", user).size() >= 1);
        // Logs the user into the chat service so that the logout below is a drop the page answers
        // by logging in again.
        OtherUser.imLogin(user);
        int logins = StubServer.requests("im/login").size();
        EMClient.getInstance().logout(true, new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
            }
        });
        until(() -> StubServer.requests("im/login").size() > logins);
        // One more second lets any extra answer from the old instance arrive before counting.
        idle(1000);
        // the stay time, the app status and the chat login again, each by the live page alone
        assertEquals("1 1 1", requests("exp/i/count", user).size() + " " + (requests("easemob/i/userStatus", user).size() - statuses)
                + " " + (StubServer.requests("im/login").size() - logins));
    }

    @Test
    public void resumeAndLeavePostTheAppStatusAndADoubleBackPostsTheStayTime() throws Exception {
        Users.User user = login();
        // 59 points show LV.1. The stay of at least 70 s reported below must lift the level to
        // LV.2.
        user.exp = 59;
        MainActivity main = start(MainActivity.class).get();
        until(() -> "1".equals(StubServer.state().appStatus(user.childId)) && "LV.1".equals(text(main, R.id.tv_robot_level)));

        // 70 s of looper time are the stay that the report must cover.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed: it only asks by toast whether to leave and sends nothing, as
        // the unfiltered empty request list shows.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.ask_is_goning_to_leave), toast(R.id.toast_content_tv));
        assertTrue(StubServer.requests("exp/i/count").isEmpty());
        // The second back leaves the page: it posts the stay time and app status 0 and starts the
        // home screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);

        until(() -> requests("exp/i/count", user).size() == 1);
        // The time field counts seconds, so 70 s on the clock must give at least 70.
        assertTrue(Integer.parseInt(requests("exp/i/count", user).get(0).get("time")) >= 70);
        until(() -> "LV.2".equals(text(main, R.id.tv_robot_level)));
        assertEquals("0", StubServer.state().appStatus(user.childId));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void taskLinksSwitchToChatOpenTheMoreMenuAndStartTheWaitTask() throws Exception {
        Users.User user = login();
        ActivityController<MainActivity> controller = start(MainActivity.class);
        MainActivity main = controller.get();
        for (String task : new String[]{"taskHello", "taskRandomChat", "taskDuanzi", "taskMore", "taskRobot"}) {
            main.findViewById(R.id.iv_robot_switch_voice).performClick();
            // Resetting the recorded dialogs lets the check below see only a dialog that this link
            // opened.
            ShadowDialog.reset();
            // 任务页面打开主界面的方式
            Bundle bundle = new Bundle();
            bundle.putString(task, task);
            Intent intent = new Intent(main, MainActivity.class);
            intent.putExtra("bundle", bundle);
            // The same intent reaches the running page through newIntent while it is stopped and
            // restarted, the way a task page brings the main page back.
            BaseActivity.startAct(main, intent);
            controller.pause().stop().newIntent(intent).restart().resume();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

            // Chat links must show the text bar, the joke and more links the more menu, and
            // taskRobot neither. The task name labels each failure.
            boolean chat = task.equals("taskHello") || task.equals("taskRandomChat");
            boolean more = task.equals("taskDuanzi") || task.equals("taskMore");
            assertEquals(task, chat, main.findViewById(R.id.ll_robot_text_bar).isShown());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(task, more, dialog != null && dialog.isShowing()
                    && dialog.findViewById(R.id.iv_main_robot_more_message_menu_duanzi_icon) != null);
            if (more) {
                // The menu is dismissed so the next round starts with none open.
                dialog.dismiss();
            }
        }

        // 守护呆呆酱：在本页停满 5 分钟上报任务 11，第二次已经做过
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        until(() -> requests("task/i/specificTask", user).size() == 1);
        // The completion toast has its own layout, recognised by its describe text view.
        until(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView().findViewById(R.id.toast_task_complete_describe_tv) != null);
        assertEquals("守护呆呆酱5分钟", toast(R.id.toast_task_complete_describe_tv));
        // The toasts shown so far, so the second completion can be shown to add none.
        int toasts = ShadowToast.shownToastCount();
        // The stub keys done tasks by today's ISO date and the task type, here 11.
        String key = LocalDate.now() + "/11";
        assertTrue(user.tasksDone.contains(key));

        // Putting taskRobot straight into the shared bundle and then pausing and resuming restarts
        // the wait without a new intent.
        BaseActivity.sActivityBundle.putString("taskRobot", "taskRobot");
        controller.pause().resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        until(() -> requests("task/i/specificTask", user).size() == 2);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The second report is sent, but the stub keeps the day's progress at 1 and the page shows
        // no second toast.
        assertEquals(1, (int) user.taskProgress.get(key));
        assertEquals(toasts, ShadowToast.shownToastCount());
        for (Req r : requests("task/i/specificTask", user)) {
            assertEquals("11", r.get("type"));
        }
    }
}
