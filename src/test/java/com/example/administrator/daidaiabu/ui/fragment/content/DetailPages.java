package com.example.administrator.daidaiabu.ui.fragment.content;

import android.app.Activity;
import android.os.Environment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail pages as their callers open them (a host started through its startShowActivity with a
 * "FragmentInfo" bundle), and the H5 page's side of the JS bridge: under Robolectric the WebView runs
 * no script, so the calls the served page makes (its onclick='bridge.x(...)' handlers) are read from
 * the page and made on the bridge object the app added; the app's answers are the javascript: URLs it
 * loads.
 */
final class DetailPages {
    private static final Pattern CALL = Pattern.compile("onclick='bridge\\.(\\w+)\\((.*?)\\)'");
    /** The page each WebView shows (its last http URL: the app's javascript: answers come after it). */
    private static final java.util.Map<WebView, String> PAGES = new java.util.WeakHashMap<>();

    private DetailPages() {
    }

    /** Starts the host (ShowActivity or ThirdActivity) with FragmentName and the extras, as the app does. */
    static <A extends Activity> A open(Class<A> host, String fragmentName, String... keyValues) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", fragmentName);
        for (int i = 0; i + 1 < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        intent.putExtra("FragmentInfo", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.getMethod("startShowActivity", android.content.Context.class, Intent.class).invoke(null, RuntimeEnvironment.getApplication(), intent);
        return Robolectric.buildActivity(host, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /**
     * Publishes the text from the open reply box with the OSS credentials gone (the upload fails:
     * the notice, and the page's waiting overlay down), then blank (the server refuses it), then
     * again: the reply view opens the box before each new try.
     */
    static void publishAfterAFailedUploadAndABlankReply(Activity page, android.app.Dialog box, View reply, String text) throws InterruptedException {
        android.widget.EditText input = box.findViewById(R.id.articledetails_fragment_inputbox_et);
        java.util.Map<String, String> sts = new java.util.HashMap<>(StubServer.state().ossTokens);
        StubServer.state().ossTokens.clear();
        input.setText(text);
        box.findViewById(R.id.articledetails_fragment_published_bt).performClick();
        await(() -> "服务器错误，请稍后再试！".equals(toast()));
        org.junit.Assert.assertEquals(View.GONE, page.findViewById(R.id.articledetails_fragment_background).getVisibility());
        StubServer.state().ossTokens.putAll(sts);
        reply.performClick();
        input.setText("   ");
        box.findViewById(R.id.articledetails_fragment_published_bt).performClick();
        await(() -> "评论内容不能为空".equals(toast()));
        reply.performClick();
        input.setText(text);
        box.findViewById(R.id.articledetails_fragment_published_bt).performClick();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The system WebView inside the X5WebView. */
    static WebView web(com.tencent.smtt.sdk.WebView x5) {
        return (WebView) x5.getView();
    }

    /** The last URL the app loaded into the WebView (a page, or a javascript: answer to it). */
    static String lastUrl(com.tencent.smtt.sdk.WebView x5) {
        return shadowOf(web(x5)).getLastLoadedUrl();
    }

    /** The calls of the page the WebView shows, in page order: [method, args...]. */
    static List<Object[]> pageCalls(com.tencent.smtt.sdk.WebView x5) throws Exception {
        if (x5.getUrl().startsWith("http")) PAGES.put(web(x5), x5.getUrl());
        String html;
        try (InputStream in = new URL(PAGES.get(web(x5))).openStream()) {
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        List<Object[]> calls = new ArrayList<>();
        Matcher m = CALL.matcher(html);
        while (m.find()) {
            String args = m.group(2).replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            JsonArray parsed = JsonParser.parseString("[" + args + "]").getAsJsonArray();
            Object[] call = new Object[parsed.size() + 1];
            call[0] = m.group(1);
            for (int i = 0; i < parsed.size(); i++) {
                JsonElement e = parsed.get(i);
                call[i + 1] = e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsInt() : e.getAsString();
            }
            calls.add(call);
        }
        return calls;
    }

    /** Makes the page's nth (from 0) call of the method on the bridge the app added, as the page's handler would. */
    static void click(com.tencent.smtt.sdk.WebView x5, String method, int nth) throws Exception {
        for (Object[] call : pageCalls(x5)) {
            if (call[0].equals(method) && nth-- == 0) {
                Object[] args = new Object[call.length - 1];
                System.arraycopy(call, 1, args, 0, args.length);
                bridge(x5, method, args);
                return;
            }
        }
        throw new AssertionError("the page has no call " + method);
    }

    /** Calls the bridge object's method with the arguments. */
    static void bridge(com.tencent.smtt.sdk.WebView x5, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web(x5)).getJavascriptInterface("bridge");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("the bridge has no " + method);
    }

    /** Puts image files named so into the device's Pictures folder (the image selector lists them). */
    static void pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** In the image selector that the host started for a result: taps the first n images, then 完成; hands the result back. */
    static void pickImages(Activity host, int n) {
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 1; i <= n; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        text(selector.getWindow().getDecorView(), "完成").performClick();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    }

    /** Lays the RecyclerView out on a large area so that its rows exist. */
    static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The text of the latest toast (the app's toast layout), "" before any. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) return "";
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content_tv)).getText().toString();
    }

    /** The first view of the type under the view, or null. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown TextView whose text starts with the prefix, under the view, or null. */
    static TextView text(View view, String prefix) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
