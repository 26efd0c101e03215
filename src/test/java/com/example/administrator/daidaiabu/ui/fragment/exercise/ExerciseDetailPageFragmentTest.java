/*
 * Tests the activity detail page that ShowActivity hosts, and its JavaScript bridge. open() starts
 * the page the way list rows do and remembers the URL the WebView loaded. click() fetches that
 * page's HTML from the stub server, finds the first onclick call of a bridge method, parses the
 * arguments and invokes the matching method on the registered "bridge" object. The app's answers
 * are read back as the last javascript: URL the WebView loaded. Server effects are checked through
 * the activity and comment records that StubServer.state() holds.
 */
package com.example.administrator.daidaiabu.ui.fragment.exercise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.State;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.idle;
import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity detail page. Under Robolectric the WebView runs no script: the calls the served page
 * makes (its onclick='bridge.x(...)' handlers) are read from the page and made on the bridge object
 * the app added, and the app's answers are the javascript: URLs it loads.
 */
public class ExerciseDetailPageFragmentTest extends AppTest {
    /**
     * Group 1 is the bridge method name and group 2 the raw argument text. The lazy .*? stops at
     * the first ")'", so each handler is matched on its own.
     */
    private static final Pattern CALL = Pattern.compile("onclick='bridge\\.(\\w+)\\((.*?)\\)'");
    /** The page the last opened detail shows. */
    private String mPage;

    @Test
    public void thePageLoadsWithTheUserRecordsTheBrowseAndCollects() throws Exception {
        // Before login, collecting must send the user to LoginActivity instead of the server.
        ShowActivity show = open(1);
        show.findViewById(R.id.right_icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());

        Users.User user = login();
        show = open(4);
        // After login, the page URL carries the activity id and the user's childId.
        assertEquals(AppConfig.Network.SERVER + "h5/activity/detail.html?activityId=4&childId=" + user.childId,
                web(show).getUrl());
        awaitRequests("activity/browse");
        // After the browse request, activity 4's viewCount reads 411.
        assertEquals(411, activity(4).get("viewCount").getAsInt());
        awaitRequests("activity/detail");

        ImageView collect = show.findViewById(R.id.right_icon);
        collect.performClick();
        until(() -> user.activityCollects.contains(4L));
        // The icon is read only after an idle, once the collect state is recorded, so the drawable
        // update has run.
        idle(100);
        assertEquals(R.drawable.after_knocking_down_black_icon, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        // A second click uncollects, leaving the user's collects empty and the icon back to its
        // earlier drawable.
        until(() -> user.activityCollects.isEmpty());
        idle(100);
        assertEquals(R.drawable.before_the_down_black_icon, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBridgeLikesSharesThumbsUpAndOpensImagesAndMoreComments() throws Exception {
        Users.User user = login();
        ShowActivity show = open(1);

        click(show, "clickLikeIconOperation");
        until(() -> lastUrl(show).equals("javascript:likeBack('1')"));
        assertTrue(user.activityLikes.contains(1L));
        // The like is recorded both on the user and as a praiseCount of 13 on activity 1.
        assertEquals(13, activity(1).get("praiseCount").getAsInt());

        click(show, "clickShareIconOperation");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_tv).performClick();
        // The share answer comes only after a share target is chosen in the dialog.
        until(() -> lastUrl(show).equals("javascript:shareBack('1')"));
        awaitRequests("activity/share");
        assertEquals(1, activity(1).get("shareCount").getAsInt());

        click(show, "clickThumbUpIconOperation");
        until(() -> lastUrl(show).equals("javascript:thumbUpBack('1')"));
        assertTrue(comment("我要报名！").praisedBy.contains(user.childId));

        click(show, "clickImageOperation");
        Intent preview = shadowOf(show).getNextStartedActivity();
        assertEquals(BigPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the activity's image URLs, and the first of them is the server's
        // activity1.png.
        assertEquals(AppConfig.Network.SERVER + "files/search/activity1.png", preview.getStringArrayListExtra("imageListData").get(0));

        click(show, "clickMoreHotCommentsOperation");
        // This start is read from the application's shadow, not from the activity's shadow.
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), more.getComponent().getClassName());
        Bundle info = more.getBundleExtra("FragmentInfo");
        assertEquals("HotCommentsFragment", info.getString("FragmentName"));
        assertEquals("2", info.getString("type"));
        assertEquals("1", info.getString(AppConfig.VarChar.PARAM_CONTENT_ID_KEY));
    }

    @Test
    public void aCommentWithTwoImagesIsUploadedAndPostedAndAnEmptyOneCannotBeSent() throws Exception {
        Users.User user = login();
        ShowActivity show = open(1);
        click(show, "clickCommentsIconOperation");
        awaitOss(show);
        idle(200);
        Dialog box = ShadowDialog.getLatestDialog();
        // Publish starts disabled while the input is empty, so a blank comment cannot be sent.
        assertFalse(box.findViewById(R.id.articledetails_fragment_published_bt).isEnabled());

        // 图片：点添加，授予存储权限，在选图页选两张
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Each file holds "picture <name>", which lets the uploaded objects be matched to
                // their source files later.
                out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
            }
        }
        box.findViewById(R.id.articledetails_fragment_selectimgs_rb).performClick();
        RecyclerView slots = box.findViewById(R.id.articledetails_fragment_images_rv);
        // Without a measure and layout pass, the RecyclerView has no child views to click.
        layout(slots);
        slots.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(show).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The results {0, 0} are PackageManager.PERMISSION_GRANTED for both requested permissions.
        show.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        ShadowActivity.IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
        // The picker is built from the exact intent the app started for a result.
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        layout(grid);
        // Grid positions 1 and 2 are picked, and position 0 is skipped.
        for (int i = 1; i <= 2; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        find(selector.getWindow().getDecorView(), TextView.class, "完成").performClick();
        // The selector's result is delivered to the app as the answer to its pick request.
        shadowOf(show).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // After two images are picked, the slot adapter holds 3 items.
        assertEquals(3, slots.getAdapter().getItemCount());

        ((EditText) box.findViewById(R.id.articledetails_fragment_inputbox_et)).setText("我也要参加");
        box.findViewById(R.id.articledetails_fragment_published_bt).performClick();
        until(() -> lastUrl(show).startsWith("javascript:commentBack("));
        State.Comment mine = comment("我也要参加");
        assertEquals(user.childId, mine.childId);
        // The comment is stored with type "2", which matches the type used for activities in the
        // more-comments intent.
        assertEquals("2", mine.type);
        assertEquals(2, mine.imgs.size());
        for (String img : mine.imgs) {
            // Each image must sit under the OSS endpoint's demo-bucket, and its body must be one
            // of the two files written above.
            assertTrue(img, img.startsWith(AppConfig.Network.OSS_ENDPOINT + "/demo-bucket/"));
            try (InputStream in = new URL(img).openStream()) {
                // The "\A" delimiter makes the Scanner return the whole stream as one token.
                String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(body, body.equals("picture a.png") || body.equals("picture b.png"));
            }
        }
    }

    /** Opens the detail page of the activity as the list's rows do. */
    private ShowActivity open(int activityId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, activityId);
        bundle.putString("FragmentName", "ExerciseDetailPageFragment");
        intent.putExtra("FragmentInfo", bundle);
        ShowActivity.startShowActivity(RuntimeEnvironment.getApplication(), intent);
        // startShowActivity only records the intent on the application, so the activity is built
        // from that recorded intent.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle(200);
        // click() reads this URL, so it must be set before any bridge call.
        mPage = web(show).getUrl();
        return show;
    }

    private static WebView web(ShowActivity show) {
        // The X5WebView wraps a platform WebView, and the unwrapped view is needed for
        // Robolectric's WebView shadow.
        return (WebView) ((X5WebView) show.findViewById(R.id.articledetails_fragment_wv)).getView();
    }

    private static String lastUrl(ShowActivity show) {
        return shadowOf(web(show)).getLastLoadedUrl();
    }

    /** Makes the page's first call of the method on the app's bridge, as its onclick handler would. */
    private void click(ShowActivity show, String method) throws Exception {
        String html;
        // The page is fetched again on every call, so each click reads the current HTML of the
        // page.
        try (InputStream in = new URL(mPage).openStream()) {
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher m = CALL.matcher(html);
        while (m.find()) {
            if (!m.group(1).equals(method)) continue;
            // Entities are decoded with &amp; last, so "&amp;lt;" becomes "&lt;" and is not
            // decoded a second time to "<".
            String args = m.group(2).replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            // The arguments are wrapped in brackets and parsed leniently, so "3,'a'" becomes [3,
            // "a"].
            JsonArray parsed = JsonParser.parseString("[" + args + "]").getAsJsonArray();
            List<Object> values = new ArrayList<>();
            // Numeric arguments become int and all others become String, and the method is looked
            // up by these values.
            for (JsonElement e : parsed) values.add(e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsInt() : e.getAsString());
            Object bridge = shadowOf(web(show)).getJavascriptInterface("bridge");
            for (Method call : bridge.getClass().getMethods()) {
                // The first public method with the same name and number of arguments is the one
                // invoked.
                if (call.getName().equals(method) && call.getParameterCount() == values.size()) {
                    call.setAccessible(true);
                    call.invoke(bridge, values.toArray());
                    // The idle lets the work the call posts run before the caller checks results.
                    idle(100);
                    return;
                }
            }
        }
        // Reached when no onclick handler calls the method, or when no bridge method accepts that
        // number of arguments.
        throw new AssertionError("no call " + method);
    }

    private static void layout(View list) {
        // The view is laid out at an exact 1080×1920 so that its adapter creates children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The first view of the type (its text starting with the given one, if any) under the view, or null. */
    private static <T extends View> T find(View view, Class<T> type, String... text) {
        // The search is depth-first and returns the first match. When a text is given, every view
        // of the requested type is cast to TextView.
        if (type.isInstance(view) && (text.length == 0 || ((TextView) view).getText().toString().startsWith(text[0]))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static com.google.gson.JsonObject activity(int id) {
        // The activity is looked up by its activityId in the stub's "activities" list. A missing
        // id fails the test.
        for (JsonElement e : StubServer.state().list("activities")) {
            if (e.getAsJsonObject().get("activityId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no activity " + id);
    }

    private static State.Comment comment(String content) {
        // Returns the first comment whose content equals the text exactly. A missing comment fails
        // the test.
        for (State.Comment c : StubServer.state().comments()) {
            if (c.content.equals(content)) return c;
        }
        throw new AssertionError("no comment " + content);
    }
}
