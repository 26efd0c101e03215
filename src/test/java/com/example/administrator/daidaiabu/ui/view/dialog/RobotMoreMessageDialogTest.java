/*
 * Each test begins with openMore, which logs in, starts MainActivity, waits for its speech token
 * request, opens the more dialog and keeps the dialog's decor view in mDialog. Every other helper
 * reads that field, so openMore must run first. tap clicks menu and item views in order, waits
 * until exactly one new row has been appended to the dialog's content list with its pictures
 * sized, and returns that row. Assertions read views inside the rows and the parameters StubServer
 * recorded for picture, game and task requests. Task reports are tracked by their type parameter.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotGameActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The robot page's "more" dialog: each menu shows an item of its category from the stub server
 * (pictures sized by the image-info query), answers, songs, games, and the use-more (10) and joke
 * (3) task reports.
 */
public class RobotMoreMessageDialogTest extends AppTest {
    /**
     * Set by openMore. nextScreen reads this activity's started-activity queue.
     */
    private MainActivity mMain;
    /**
     * Decor view of the more dialog, so findViewById reaches both the menus and the rows.
     */
    private View mDialog;

    @After
    public void forgetScreens() {
    }

    private View openMore() throws Exception {
        login();
        mMain = start(MainActivity.class).get();
        awaitRequests("speech/token/create");
        mMain.findViewById(R.id.tv_robot_entry_more).performClick();
        // Scans every dialog shown so far and keeps the last one that is showing and holds the
        // rows container. Any other dialog the page opened is ignored.
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ll_main_robot_more_message_layout_content) != null) mDialog = d.getWindow().getDecorView();
        }
        return mDialog;
    }

    private ViewGroup rows() {
        return mDialog.findViewById(R.id.ll_main_robot_more_message_layout_content);
    }

    /** Taps the views in turn, then waits for one row more (and its picture size, if it has one). */
    private View tap(int... ids) throws InterruptedException {
        int before = rows().getChildCount();
        for (int id : ids) mDialog.findViewById(id).performClick();
        // Example: tap(menu icon, item) clicks twice but expects a single new row. The menu click
        // must add none and the item click adds one.
        until(() -> rows().getChildCount() == before + 1 && sized(rows().getChildAt(before)));
        return rows().getChildAt(before);
    }

    private static boolean sized(View row) {
        List<SimpleDraweeView> pictures = new ArrayList<>();
        find(row, SimpleDraweeView.class, pictures);
        // An aspect ratio of 0 means the picture's size has not been set yet. Hidden pictures are
        // not waited for.
        for (SimpleDraweeView p : pictures) if (p.isShown() && p.getAspectRatio() == 0) return false;
        return true;
    }

    private static <T> void find(View view, Class<T> type, List<T> out) {
        // A depth-first walk that includes the root view itself, collecting matches in tree order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
    }

    private static float ratio(View row) {
        List<SimpleDraweeView> pictures = new ArrayList<>();
        find(row, SimpleDraweeView.class, pictures);
        // Returns the row's first picture, as width over height. For example, a 120 by 160 picture
        // gives 0.75.
        return pictures.get(0).getAspectRatio();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The next screen the robot page started, passing over its permission request. */
    private Intent nextScreen() {
        Intent next = shadowOf(mMain).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(mMain).getNextStartedActivity();
        return next;
    }

    /** The texts of the latest (custom view) toast. */
    private static List<String> toastTexts() {
        List<TextView> views = new ArrayList<>();
        // Returns an empty list when there is no toast or when the toast has no custom view.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            find(ShadowToast.getLatestToast().getView(), TextView.class, views);
        }
        List<String> texts = new ArrayList<>();
        for (TextView v : views) texts.add(v.getText().toString());
        return texts;
    }

    private static List<String> taskTypes() {
        List<String> types = new ArrayList<>();
        // Returns the types in request order, one entry per task report.
        for (Req r : StubServer.requests("task/i/specificTask")) types.add(r.get("type"));
        return types;
    }

    @Test
    public void picturesAndStickersShowTheirCategorysPicturesInTurnAndOpenThePreview() throws Exception {
        openMore();
        View dance = tap(R.id.iv_main_robot_more_message_menu_meitu_icon, R.id.iv_main_robot_more_message_daidai_dance);
        // Repeated taps on the same item show the category's pictures in turn. The first dance
        // picture is 120 by 160 and the second is 160 by 120.
        assertEquals(120f / 160, ratio(dance), 0.001);
        assertEquals(160f / 120, ratio(tap(R.id.iv_main_robot_more_message_daidai_dance)), 0.001);
        assertEquals(200f / 120, ratio(tap(R.id.iv_main_robot_more_message_p_bizhi)), 0.001);
        assertEquals(1f, ratio(tap(R.id.iv_main_robot_more_message_menu_biaoqingbao_icon, R.id.iv_main_robot_more_message_doutu_taolu)), 0.001);
        List<String> categories = new ArrayList<>();
        for (Req r : StubServer.requests("i/prettyPic")) categories.add(r.get("category"));
        // Both dance taps and the wallpaper tap query i/prettyPic, with categories 1, 1 and 4. The
        // sticker tap goes to i/picPackage with category 3.
        assertEquals(Arrays.asList("1", "1", "4"), categories);
        assertEquals("3", StubServer.requests("i/picPackage").get(0).get("category"));

        List<SimpleDraweeView> pictures = new ArrayList<>();
        find(dance, SimpleDraweeView.class, pictures);
        pictures.get(0).performClick();
        Intent preview = nextScreen();
        assertEquals(BigPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets a one-item list holding the tapped picture's full URL under
        // imageListData.
        assertEquals(Arrays.asList(StubServer.baseUrl() + "files/robotextras/dance1.png"), preview.getStringArrayListExtra("imageListData"));
        until(() -> taskTypes().size() == 4);
        // Four rows were added, so there are four use-more reports of type 10.
        assertEquals(Arrays.asList("10", "10", "10", "10"), taskTypes());
    }

    @Test
    public void jokesReportTheJokeTaskAndEveryRowTheUseMoreTaskTillItIsDone() throws Exception {
        openMore();
        View joke = tap(R.id.iv_main_robot_more_message_menu_duanzi_icon, R.id.iv_main_robot_more_message_daidai_duanzi_wenzi);
        assertEquals("老师：用“一边……一边……”造句。小明：一边是海，一边是火焰山。", text(joke, R.id.tv_main_robot_more_message_pinzhishang_answer));
        assertEquals(160f / 200, ratio(tap(R.id.iv_main_robot_more_message_duanzi_tupian)), 0.001);
        tap(R.id.iv_main_robot_more_message_daidai_duanzi_wenzi);
        tap(R.id.iv_main_robot_more_message_duanzi_tupian);
        tap(R.id.iv_main_robot_more_message_daidai_duanzi_wenzi);
        // Five joke taps alternate between text and picture. Each sends a joke report (3) and a
        // use-more report (10), ten in all. The custom toast text 使用机器人资源5次 marks the use-more
        // task as done.
        until(() -> taskTypes().size() == 10 && toastTexts().contains("使用机器人资源5次"));
        assertEquals(5, java.util.Collections.frequency(taskTypes(), "3"));
    }

    @Test
    public void songGuessPersonalityTestAndPuzzleShowTheirAnswers() throws Exception {
        // A 3000 ms duration, which the song row shows as 3''.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        openMore();
        View song = tap(R.id.iv_main_robot_more_message_menu_changge_icon);
        assertEquals("3''", text(song, R.id.tv_main_robot_more_message_audio_duration));

        View guess = tap(R.id.iv_main_robot_more_message_menu_caitu_icon);
        assertEquals("猜猜这是什么水果？", text(guess, R.id.tv_main_robot_more_message_pinzhishang_title));
        // The get-answer button is looked up across the whole dialog. Only the guess row has one
        // at this point, and its answer arrives as a new row.
        View answer = tap(R.id.tv_main_robot_more_message_pinzhishang_get_answer);
        assertEquals("橘子", text(answer, R.id.tv_main_robot_more_message_pinzhishang_answer));

        View test = tap(R.id.iv_main_robot_more_message_menu_cexinli_icon);
        assertEquals("周末一大早醒来，你最想做的是？", text(test, R.id.tv_main_robot_more_message_content));
        assertTrue(test.findViewById(R.id.tv_main_robot_more_message_option_third).isShown());
        // This question offers three options, so the fourth option view stays hidden.
        assertTrue(!test.findViewById(R.id.tv_main_robot_more_message_option_fourth).isShown());
        test.findViewById(R.id.tv_main_robot_more_message_option_second).performClick();
        // The option is clicked inside this row, and the result arrives as the newest row, which
        // is polled for its text.
        until(() -> text(rows().getChildAt(rows().getChildCount() - 1), R.id.tv_main_robot_more_message_pinzhishang_answer)
                .equals("你元气满满，是朋友里的开心果。"));

        View puzzle = tap(R.id.iv_main_robot_more_message_menu_pinzhishang_icon);
        // Looked up inside the puzzle row because the guess row above has a button with the same
        // id. A dialog-wide search would find that one first.
        puzzle.findViewById(R.id.tv_main_robot_more_message_pinzhishang_get_answer).performClick();
        until(() -> text(rows().getChildAt(rows().getChildCount() - 1), R.id.tv_main_robot_more_message_pinzhishang_answer).equals("9 段"));
    }

    @Test
    public void aGameOpensRobotGameActivityWithItsPage() throws Exception {
        openMore();
        View game = tap(R.id.iv_main_robot_more_message_menu_wanyouxi_icon, R.id.iv_main_robot_more_message_wanyouxi_dalabengba);
        assertEquals("哒啦嘣吧", text(game, R.id.tv_main_robot_more_message_game_name));
        game.findViewById(R.id.tv_main_robot_more_message_game_url).performClick();
        Intent play = nextScreen();
        assertEquals(RobotGameActivity.class.getName(), play.getComponent().getClassName());
        // Builds the game screen from the started intent to check which page its WebView loads.
        Activity robotGame = Robolectric.buildActivity(RobotGameActivity.class, play).setup().get();
        com.tencent.smtt.sdk.WebView page = robotGame.findViewById(R.id.wv_robot_game_content);
        assertEquals(StubServer.baseUrl() + "h5/robotextras/game_drum.html", page.getUrl());
        // The game item is requested with category 2.
        assertEquals("2", StubServer.requests("i/game").get(0).get("category"));
    }

    @Test
    public void aCategoryWithoutContentAddsNoRowAndAsksToTapAgain() throws Exception {
        // Replaces the song list in the stub's robotMore data with an empty array before the
        // dialog opens, so the song request returns no content.
        StubServer.state().data().getAsJsonObject("robotMore").add("i/song", new JsonArray());
        openMore();
        int before = rows().getChildCount();
        mDialog.findViewById(R.id.iv_main_robot_more_message_menu_changge_icon).performClick();
        until(() -> "再点一次试试".equals(ShadowToast.getTextOfLatestToast()));
        // The toast asks for another tap, and the row count is unchanged.
        assertEquals(before, rows().getChildCount());
    }
}
