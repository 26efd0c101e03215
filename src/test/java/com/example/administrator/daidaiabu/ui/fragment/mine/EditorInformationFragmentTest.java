/*
 * Runs the profile editor end to end against the stub server. openEditor walks from the mine page
 * through the info page to the editor, and pick with spin drives the date and region picker
 * dialogs. chooseAvatar goes through the storage permission, the image selector and the crop
 * screen up to the OSS upload. The first test edits every field, saves, and checks the stub user
 * and the single task report. It then clears local preferences and logs in again to see the
 * profile come back from the server. The second test checks that a blank or taken nickname is
 * refused without changing the user.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.mine.AccountAppTest;
import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorInformationFragmentTest extends AccountAppTest {

    /** Mine, the avatar (profile), "编辑资料": the editor, with its tags and OSS credentials loaded. */
    private Activity openEditor() throws InterruptedException {
        Activity mine = start(MineActivity.class).get();
        // Waits for the stub user's default nickname, which means the profile has arrived before
        // the avatar is tapped.
        until("the profile", () -> text(mine, R.id.activity_mine_nickname_tv).equals("呆友"));
        tap(mine, R.id.activity_mine_headportrait_civ);
        Activity info = follow(mine);
        tap(info, R.id.information_activity_editor_btn);
        Activity editor = follow(info);
        ViewGroup tags = editor.findViewById(R.id.editor_information_taglayout);
        // Both conditions are needed: tags are later clicked by child index, and the avatar upload
        // relies on the OSS token having been requested.
        until("tags and OSS", () -> tags.getChildCount() > 0 && !StubServer.requests("oss/i/token").isEmpty());
        return editor;
    }

    /** Turns a picker wheel as a finger would (the wheel tells its listener). */
    private static void spin(NumberPicker wheel, int value) throws Exception {
        // setValueInternal is private in NumberPicker; called with notify set to true it fires the
        // value-change listener, which the public setValue does not.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /**
     * Depth-first walk that adds the view itself and then each matching descendant to out in
     * layout order; pick and chooseAvatar match wheels and grids by index in that order.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The open picker's wheels turned to the values, then "完成". */
    private static void pick(int... values) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // Values go to wheels in found order, so pick(2008, 8, 1) sets the first wheel to 2008,
        // the second to 8 and the third to 1; wheels beyond the values keep theirs, and more
        // values than wheels throws IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            spin((NumberPicker) wheels.get(i), values[i]);
        }
        List<View> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        // Clicks each TextView whose text equals the confirm label; if none matches, nothing is
        // clicked and the picked values are not applied.
        for (View text : texts) {
            if ("完成".contentEquals(((TextView) text).getText())) {
                text.performClick();
            }
        }
    }

    /** Avatar: storage permission, the image selector (one picture in Pictures), the crop page, the upload. */
    private void chooseAvatar(Activity editor) throws Exception {
        // Writes a 64x48 PNG into the public Pictures folder so that the selector's grid has one
        // picture to show.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        tap(editor, R.id.editor_information_fragment_avatar_iv);
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting alone does not call the editor back, so the result callback is invoked by hand
        // with two granted results (0 is PERMISSION_GRANTED), one for each of two requested
        // permissions.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});

        ShadowActivity.IntentForResult select = shadowOf(editor).getNextStartedActivityForResult();
        // Robolectric records the started intent without launching it, so the selector is built
        // from the class named in the recorded intent.
        Activity selector = start(Class.forName(select.intent.getComponent().getClassName()).asSubclass(Activity.class), select.intent);
        List<View> grids = new ArrayList<>();
        collect(selector.getWindow().getDecorView(), GridView.class, grids);
        GridView grid = (GridView) grids.get(0);
        grid.performItemClick(null, 1, 1);
        // Hands the selector's result code and intent back to the editor as its activity result,
        // which makes the editor start the crop page read next.
        shadowOf(editor).receiveResult(select.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        Activity cropper = start(Class.forName(crop.intent.getComponent().getClassName()).asSubclass(Activity.class), crop.intent);
        // Gives the crop page time to load the picture before its done button is pressed.
        idle(300);
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        until("the crop", cropper::isFinishing);
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // the app has the uploaded avatar once it loads it from its OSS address
        until("the upload", () -> StubServer.requests().stream().anyMatch(r -> "GET".equals(r.method) && r.fullPath.startsWith("oss/ddup-app-pic/")));
    }

    @Test
    public void editedFieldsAndACroppedAvatarAreSavedShownAtTheNextLoginAndTheFirstSaveReportsTask1() throws Exception {
        Users.User user = login();
        Activity editor = openEditor();
        tap(editor, R.id.editor_information_fragment_nicknameifedited_iv);
        type(editor, R.id.editor_information_fragment_nickname_et, "小呆瓜");
        tap(editor, R.id.editor_information_fragment_female_rb);
        tap(editor, R.id.editor_information_fragment_birthday_rl);
        // Year, month and day wheels; both the birthday text and the constellation derived from
        // that date are checked.
        pick(2008, 8, 1);
        assertEquals("2008.08.01", text(editor, R.id.editor_information_birthday_tv));
        assertEquals("狮子座", text(editor, R.id.editor_information_constellation_tv));
        tap(editor, R.id.editor_information_fragment_region_rl);
        // Province wheel index 2 and city index 1, read back as the two labels joined with a
        // middle dot.
        pick(2, 1);
        assertEquals("广东・深圳", text(editor, R.id.editor_information_province_tv) + text(editor, R.id.editor_information_city_tv));
        ViewGroup tags = editor.findViewById(R.id.editor_information_taglayout);
        // Children 0 and 3 are selected; the stub user must end up with exactly those two tags, in
        // that order.
        tags.getChildAt(0).performClick();
        tags.getChildAt(3).performClick();
        chooseAvatar(editor);
        // By now the avatar is the stub's only OSS object, so the first key is it; its file name
        // after the last slash must carry the app prefix and is reused to build the expected icon
        // address.
        String object = StubServer.state().ossObjects.keySet().iterator().next();
        object = object.substring(object.lastIndexOf('/') + 1);
        assertTrue(object.startsWith("daydayimg_android"));

        tap(editor, R.id.editor_information_fragment_submit_rl);
        // The first save reports a task to the server, and that request's type parameter must be
        // 1.
        until("the task report", () -> !StubServer.requests("task/i/specificTask").isEmpty());
        Req task = StubServer.requests("task/i/specificTask").get(0);
        assertEquals("1", task.get("type"));
        toastSays("完善呆呆信息库");
        assertEquals("小呆瓜", user.name);
        assertEquals("F", user.sex);
        assertEquals("2008.08.01", user.birthday);
        assertEquals("狮子座", user.constellation);
        assertEquals("广东・深圳", user.city);
        assertEquals(Arrays.asList("吃货", "二次元"), user.tags);
        assertEquals(AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/" + object, user.icon);
        until("the editor closes", editor::isFinishing);

        // 换一台设备再登录：资料来自服务器
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().clear().commit();
        Activity login = start(LoginActivity.class).get();
        type(login, R.id.login_phone_edit, user.tel);
        type(login, R.id.login_password_edit, user.password);
        tap(login, R.id.login_btn);
        until("the login", () -> !stored(AppConfig.VarChar.TOKEN_KEY).isEmpty());
        Activity mine = start(MineActivity.class).get();
        until("the profile", () -> text(mine, R.id.activity_mine_nickname_tv).equals("小呆瓜"));
        assertEquals("F", stored(AppConfig.VarChar.SEX_KEY));
        assertEquals("广东・深圳", stored(AppConfig.VarChar.REGION_KEY));
        // Tags are stored as one string with a bar after each tag, including the last.
        assertEquals("吃货|二次元|", stored(AppConfig.VarChar.DAIDAI_TAGS));
        assertEquals(user.icon, stored(AppConfig.VarChar.AVATAR_KEY));
    }

    @Test
    public void anEmptyNicknameOrOneAnotherUserHasIsRefused() throws Exception {
        Users.User user = login();
        // A second account already holds the nickname typed below, so the server must refuse it.
        StubServer.state().users().create("13800000009", "abc123", "大呆瓜");
        Activity editor = openEditor();
        tap(editor, R.id.editor_information_fragment_nicknameifedited_iv);
        // A nickname of spaces counts as empty and is refused in the app, so no update request
        // reaches the server.
        type(editor, R.id.editor_information_fragment_nickname_et, "  ");
        tap(editor, R.id.editor_information_fragment_submit_rl);
        toastSays("请输入昵称！");
        assertTrue(StubServer.requests("user/i/update").isEmpty());

        type(editor, R.id.editor_information_fragment_nickname_et, "大呆瓜");
        tap(editor, R.id.editor_information_fragment_submit_rl);
        toastSays("此昵称已被注册！");
        // The taken-name refusal keeps the user's old nickname, and with no successful save no
        // task report is sent.
        assertEquals("呆友", user.name);
        assertTrue(StubServer.requests("task/i/specificTask").isEmpty());
    }
}
