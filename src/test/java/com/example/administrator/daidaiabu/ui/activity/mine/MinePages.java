package com.example.administrator.daidaiabu.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Helpers of the mine tests: wait for a result on the main looper, open a host screen by fragment
 * name, reach a list row, read the last toast.
 */
public final class MinePages {
    private MinePages() {
    }

    /** Runs the main looper until the condition holds (at most 10 s); fails when it never does. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Opens ShowActivity or ThirdActivity with the fragment name and string/int extras (key, value, ...). */
    public static <T extends Activity> T open(Class<T> host, String fragment, Object... extras) {
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", fragment);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) bundle.putInt((String) extras[i], (Integer) extras[i + 1]);
            else bundle.putString((String) extras[i], String.valueOf(extras[i + 1]));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtra("FragmentInfo", bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (host == ThirdActivity.class) ThirdActivity.startShowActivity(RuntimeEnvironment.getApplication(), intent);
        else ShowActivity.startShowActivity(RuntimeEnvironment.getApplication(), intent);
        T screen = Robolectric.buildActivity(host, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The view of a list's row, the list laid out first. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Text of the last toast (the app's styled toasts: the plain message, or a task's description), or "". */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return "";
        for (int id : new int[]{R.id.toast_content_tv, R.id.toast_task_complete_describe_tv, R.id.tv_toast_grow_up_after_level}) {
            TextView text = toast.getView().findViewById(id);
            if (text != null) return text.getText().toString();
        }
        return "";
    }
}
