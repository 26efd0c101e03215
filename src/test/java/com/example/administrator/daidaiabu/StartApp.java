/*
 * Walks the app screen by screen under Robolectric with real drawing, capturing each screen before
 * acting on it and then moving to the activity it started. save draws the decor view, and texts
 * walks the same tree for its words.
 */
package com.example.administrator.daidaiabu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.daidaiabu.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): runs the launcher GuideActivity against the stub server, taps Skip as a
 * first-time user would, follows every screen that opens and writes a PNG and the visible texts of
 * each into target/start (or -Dstart.out). Not a test: surefire runs it only when named with -Dtest.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The output folder comes from the start.out system property, or target/start when unset.
        // mkdirs leaves an existing folder as it is.
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        Activity screen = start(GuideActivity.class).get();
        // Ends after six screens, or earlier when a screen started no activity and follow returned
        // null.
        for (int n = 1; screen != null && n <= 6; n++) {
            // 300 ms of looper time let posted layout and drawing run before the capture.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // The n prefix keeps the files in visiting order. The first pair is
            // 1-GuideActivity.png and 1-GuideActivity.txt.
            save(screen, new File(out, n + "-" + screen.getClass().getSimpleName()));
            View skip = screen.findViewById(R.id.btn_guide_skip);
            if (skip != null && skip.isShown()) {
                skip.performClick();
            }
            // 2 s of looper time let delayed work after the click, such as a timed screen change,
            // start the next activity.
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            screen = follow(screen);
        }
    }

    private static void save(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            texts(root, texts);
        }
        System.out.println("screen: " + base.getPath() + ".png");
    }

    private static void texts(View view, PrintWriter out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Subclasses of TextView such as Button print too. Texts come out depth first, in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
