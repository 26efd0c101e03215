/*
 * Covers the settings screen and the pages it leads to: version check, rating and about pages, the
 * push switch, clearing the cache and signing out. Each test logs in and opens its page by
 * fragment name. The version test changes the stub's version list between taps to get each dialog
 * in turn, and the page tests fetch the linked pages from the stub server to check their content.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetUpTheAppFragmentTest extends AppTest {

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The page the stub server answers at the URL (loopback only). */
    private static String fetch(String url) throws Exception {
        // Sends a GET to the URL, fails the test unless the status is 200, and returns the whole
        // body; the "\A" delimiter makes `next()` read to the end. An empty body makes `next()`
        // throw `NoSuchElementException`.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void versionCheckTellsANewerVersionOrTheNewest() throws Exception {
        login();
        ShowActivity settings = open(ShowActivity.class, "SetUpTheAppFragment");
        // The label changes to the newer-version text once the check that runs when the page opens
        // has been answered.
        until("the newer version", () -> "有新版本哯！".equals(((TextView) settings.findViewById(R.id.setupthe_app_fragment_version_code_tv)).getText().toString()));
        settings.findViewById(R.id.setupthe_app_fragment_checkversion_rl).performClick();
        until("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_main_dialog_force_update_title) != null);
        assertEquals("最新版本V 2.4.7", text(ShadowDialog.getLatestDialog(), R.id.tv_main_dialog_force_update_title));

        // Removing the last version entry and adding 2.4.6, the version the app reports (see the
        // about page assertion), makes the next check find nothing newer.
        StubServer.state().list("versions").remove(StubServer.state().list("versions").size() - 1);
        StubServer.state().putVersion("A", "2.4.6", "1", "当前版本", "files/app-2.4.7.apk");
        // The current dialog is kept so that the wait below ends only when a new one is shown.
        Dialog update = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.setupthe_app_fragment_checkversion_rl).performClick();
        until("the newest dialog", () -> ShadowDialog.getLatestDialog() != update);
        // This dialog's message is read as the first child of the update button's parent view.
        assertEquals("已经是最新版本啦", ((TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btn_main_force_update_button).getParent()).getChildAt(0)).getText().toString());

        // Versions compare part by part: 2.10.0 is newer than 2.4.6
        StubServer.state().list("versions").remove(StubServer.state().list("versions").size() - 1);
        // 2.10.0 takes 2.4.6's place, and the expected result is the update dialog again.
        StubServer.state().putVersion("A", "2.10.0", "1", "新版本", "files/app-2.4.7.apk");
        Dialog newest = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.setupthe_app_fragment_checkversion_rl).performClick();
        until("the 2.10.0 dialog", () -> ShadowDialog.getLatestDialog() != newest);
        assertEquals("最新版本V 2.10.0", text(ShadowDialog.getLatestDialog(), R.id.tv_main_dialog_force_update_title));
    }

    @Test
    public void rateAndTheAboutPagesOpenTheirPages() throws Exception {
        login();
        ShowActivity settings = open(ShowActivity.class, "SetUpTheAppFragment");
        settings.findViewById(R.id.setupthe_app_fragment_score_rl).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        String link = rate.getBundleExtra("FragmentInfo").getString("link");
        // The rating page link is built from the server base, and its content is then fetched from
        // the stub.
        assertEquals(AppConfig.Network.SERVER + "h5/mine/score.html", link);
        assertTrue(fetch(link).contains("给呆呆酱打分"));

        ThirdActivity about = open(ThirdActivity.class, "AboutDaiJiangFragment");
        assertEquals(AppConfig.Network.URL_ABOUT_DAIJIANG_WEBPAGE, ((X5WebView) about.findViewById(R.id.about_daijiang_fragment_wb)).getUrl());
        assertTrue(fetch(AppConfig.Network.URL_ABOUT_DAIJIANG_WEBPAGE).contains("呆呆酱档案"));
        ThirdActivity join = open(ThirdActivity.class, "JoinDayDayUpFragment");
        assertEquals(AppConfig.Network.URL_JOIN_DAYDAYUP_WEBPAGE, ((X5WebView) join.findViewById(R.id.join_daydayup_fragment_wv)).getUrl());
        assertTrue(fetch(AppConfig.Network.URL_JOIN_DAYDAYUP_WEBPAGE).contains("加入呆呆阿布"));
        ThirdActivity version = open(ThirdActivity.class, "AboutDayDayUpFragment");
        assertTrue(((TextView) version.findViewById(R.id.about_daydayup_fragment_versioncode_tv)).getText().toString().contains("2.4.6"));
    }

    @Test
    public void pushSwitchAndClearCache() throws Exception {
        login();
        Context app = RuntimeEnvironment.getApplication();
        ThirdActivity push = open(ThirdActivity.class, "PushSettingsFragment");
        SwitchButton accept = push.findViewById(R.id.btn_is_accept_push_service);
        assertTrue(accept.isChecked());
        // The switch starts on, and the first toggle turns it off. Each read below passes the
        // default opposite to the expected value, so each assertion passes only if the toggle
        // really stored that value.
        accept.toggle(false);
        assertFalse(SPUtils.getBoolean(app, AppConfig.VarChar.IS_ACCEPT_PUSH_KEY, true));
        accept.toggle(false);
        assertTrue(SPUtils.getBoolean(app, AppConfig.VarChar.IS_ACCEPT_PUSH_KEY, false));

        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pictures.cache"))) {
            // Writes 4096 bytes into the cache directory so the reported cache size is not "0.0B".
            out.write(new byte[4096]);
        }
        ShowActivity settings = open(ShowActivity.class, "SetUpTheAppFragment");
        TextView size = settings.findViewById(R.id.setupthe_app_fragment_cachesize_tv);
        assertNotEquals("0.0B", size.getText().toString());
        settings.findViewById(R.id.setupthe_app_fragment_clearcache_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clean_cache_dialog_determine_tv).performClick();
        // Confirming in the dialog clears the cache, shows the success toast and resets the size
        // label to "0.0B".
        assertEquals("清理成功～", toast());
        assertEquals("0.0B", size.getText().toString());
        settings.findViewById(R.id.setupthe_app_fragment_clearcache_rl).performClick();
        // With the cache already empty, a second tap only shows the "already clean" toast.
        assertEquals("已经很干净哯～", toast());
    }

    @Test
    public void signOutClearsTheLoginAndTellsTheServer() throws Exception {
        Users.User user = login();
        ShowActivity settings = open(ShowActivity.class, "SetUpTheAppFragment");
        settings.findViewById(R.id.setupthe_app_fragment_exitlogin_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_to_leave_call_sure).performClick();
        assertTrue(settings.isFinishing());
        // Signing out leaves an empty token and a `childId` of 0 in local storage.
        assertEquals("", SPUtils.getString(RuntimeEnvironment.getApplication(), AppConfig.VarChar.TOKEN_KEY));
        assertEquals(0L, SPUtils.getLong(RuntimeEnvironment.getApplication(), AppConfig.VarChar.CHILD_ID_KEY));
        until("the app status", () -> "0".equals(StubServer.state().appStatus(user.childId)));
        // Sign-out is also expected to send a request to "exp/i/count".
        awaitRequests("exp/i/count");
    }
}
