/*
 * Opens the main page's outfit grid and chooses the third model, checking the saved index, the
 * swap of the character view and the tick mark. It then chooses the same model again to show
 * nothing is reloaded.
 */
package com.example.administrator.daidaiabu.adapter.fragment.robot;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.After;
import org.junit.Test;

import static com.example.administrator.daidaiabu.ui.activity.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Outfit: the robot page's grid of models; choosing one saves "modelIndex" and reloads the
 * character with it, choosing the worn one changes nothing.
 */
public class RobotChangeClothesAdapterTest extends AppTest {

    @After
    public void forgetScreens() {
    }

    private static boolean ticked(RecyclerView grid, int position) {
        // getChildAt counts laid-out children, which match adapter positions only while the grid
        // shows its first item as child 0.
        return grid.getChildAt(position).findViewById(R.id.iv_main_robot_change_clothes_select).isShown();
    }

    @Test
    public void choosingAModelSavesModelIndexAndReloadsTheCharacter() throws Exception {
        MainActivity main = start(MainActivity.class).get();
        main.findViewById(R.id.tv_robot_entry_clothes).performClick();
        RecyclerView grid = main.findViewById(R.id.rv_robot_change_clothes);
        // Waits for all eight models to be laid out and for the tick on the first one, the model
        // worn at start.
        until(() -> grid.isShown() && grid.getChildCount() == 8 && ticked(grid, 0));
        ViewGroup live2d = main.findViewById(R.id.fl_robot_live2d);
        // Keeps the current character view so it can be compared by identity once the choice
        // reloads it.
        Object character = live2d.getChildAt(0);

        grid.getChildAt(2).findViewById(R.id.sdv_main_robot_change_clothes_img).performClick();
        assertEquals(2, SPUtils.getInt(main, "modelIndex", 0));
        assertSame(main.getRobotGLSurfaceView(), live2d.getChildAt(0));
        // The container holds the page's GL view, yet not the old child, so the page put a new
        // surface view in.
        assertNotSame(character, live2d.getChildAt(0));
        until(() -> ticked(grid, 2) && !ticked(grid, 0));

        Object reloaded = live2d.getChildAt(0);
        grid.getChildAt(2).findViewById(R.id.sdv_main_robot_change_clothes_img).performClick();
        // Choosing the worn model again leaves the very same view in place and the tick where it
        // was.
        assertSame(reloaded, live2d.getChildAt(0));
        assertTrue(ticked(grid, 2));
    }
}
