package com.example.administrator.daidaiabu.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Steps the account tests share (login, register, password, profile): typing, tapping, waiting for
 * the background requests, the text of the last toast and the stored user.
 */
public abstract class AccountAppTest extends AppTest {

    /** A screen opened with the given intent, created, started and resumed. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, or fails after 8 s. */
    protected static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 160; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets time pass on the main looper (delayed posts run), with real time for the network. */
    protected static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms / 2);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's own toast styles), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        View text = toast.getView().findViewById(R.id.toast_content_tv);
        if (text == null) {
            text = toast.getView().findViewById(R.id.toast_task_complete_describe_tv);
        }
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Waits for a toast with the given text. */
    protected static void toastSays(String expected) throws InterruptedException {
        until("toast " + expected, () -> expected.equals(toast()));
    }

    protected static String stored(String key) {
        return SPUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    protected static long storedLong(String key) {
        return SPUtils.getLong(RuntimeEnvironment.getApplication(), key);
    }
}
