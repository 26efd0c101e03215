/*
 * Checks the guide screen on a first run and on a later run. On a first run there are five pages
 * with five dots, the shown page's dot uses the checked drawable, and Skip clears IsFirstRun,
 * finishes and opens the splash screen. On a later run the guide finishes at once and starts the
 * splash screen.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTest {

    @Test
    public void firstRunShowsFivePagesAndSkipOpensSplash() {
        GuideActivity guide = start(GuideActivity.class).get();
        ViewPager pager = guide.findViewById(R.id.vp_guide_content);
        LinearLayout dots = guide.findViewById(R.id.ll_guide_dots);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());

        pager.setCurrentItem(3);
        // getCreatedFromResId tells which drawable resource a dot image was made from, so after
        // moving to page 3 only dot 3 shows as checked.
        assertEquals(R.drawable.dot_circle_checked, shadowOf(((android.widget.ImageView) dots.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dot_circle_unchecked, shadowOf(((android.widget.ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        guide.findViewById(R.id.btn_guide_skip).performClick();
        // The read defaults to true, so reading false proves Skip wrote the flag.
        assertFalse(SPUtils.getBoolean(guide, "IsFirstRun", true));
        assertTrue(guide.isFinishing());
        Activity next = follow(guide);
        assertEquals(SplashActivity.class, next.getClass());
    }

    @Test
    public void laterRunGoesStraightToSplash() {
        GuideActivity first = start(GuideActivity.class).get();
        // The first guide serves only as a Context. The preference lasts for the rest of the test,
        // so the second guide reads false.
        SPUtils.saveBoolean(first, "IsFirstRun", false);
        GuideActivity guide = start(GuideActivity.class).get();
        assertTrue(guide.isFinishing());
        // Reads the started intent instead of following it, so the splash screen is never built.
        assertEquals(SplashActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
