/*
 * Exercises the push receiver by broadcasting the intents the push SDK sends to the app's package,
 * then idling the main looper so the receiver has run before any assertion. Plain messages are
 * judged by the toast they may raise. Notification taps are judged by the FragmentInfo bundle of
 * the activity the receiver starts.
 */
package com.example.administrator.daidaiabu.ui.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.daidaiabu.ui.activity.mine.MinePages.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DayDayUpReceiverTest extends AppTest {
    /**
     * This is the target of every broadcast and the owner of the started-activity queue that tap
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A pushed message, as the push SDK broadcasts it. */
    private void message(String content) {
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_MESSAGE).putExtra(MessageReceiver.EXTRA_CONTENT, content));
        ShadowLooper.idleMainLooper();
    }

    /** A tap on a notification whose open type leaves it to the app; the page that opens. */
    private Bundle tap(String extraMap) {
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_OPEN_TYPE, MessageReceiver.OPEN_TYPE_NO_ACTION).putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraMap));
        ShadowLooper.idleMainLooper();
        // If the receiver started nothing, opened is null and the test fails at getBundleExtra.
        Intent opened = shadowOf(app).getNextStartedActivity();
        return opened.getBundleExtra("FragmentInfo");
    }

    @Test
    public void aGrowUpMessageForThisUserShowsTheToast() {
        Users.User user = login();
        // A grow-up message names a child. 10099 is not the logged-in user's child, so no toast
        // may appear.
        message("{\"childId\":10099,\"levelBefore\":2,\"levelAfter\":3,\"bonus\":5}");
        assertNull(ShadowToast.getLatestToast());
        message("{\"childId\":" + user.childId + ",\"levelBefore\":2,\"levelAfter\":3,\"bonus\":5}");
        // For the user's own child, the toast shows the new level from levelAfter, here 3.
        assertEquals("LV 3", toast());
    }

    @Test
    public void aNotificationTapOpensTheContentOrTheMessages() {
        login();
        // contentType selects the detail page: 0 is an article, 1 a video and 2 an activity.
        // contentId is passed on as a string for the article and as an int for the activity.
        Bundle article = tap("{\"contentId\":\"12\",\"contentType\":\"0\"}");
        assertEquals("ArticleDetailFragment", article.getString("FragmentName"));
        assertEquals("12", article.getString(AppConfig.VarChar.LINK_DETAIL_KEY));
        assertEquals("VideoDetailFragment", tap("{\"contentId\":\"3\",\"contentType\":\"1\"}").getString("FragmentName"));
        Bundle activity = tap("{\"contentId\":\"4\",\"contentType\":\"2\"}");
        assertEquals("ExerciseDetailPageFragment", activity.getString("FragmentName"));
        assertEquals(4, activity.getInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY));

        // With pushType set, the tap opens the message page instead. Its title and tab position
        // are the replies tab (1) for comment and the praise tab (2) for praise.
        Bundle replies = tap("{\"pushType\":\"comment\",\"contentType\":\"1\"}");
        assertEquals("ReplyToMineMessageAndPraiseMeFragment", replies.getString("FragmentName"));
        assertEquals("回复我的", replies.getString("TitleName"));
        assertEquals(1, replies.getInt("tabPosition"));
        Bundle praises = tap("{\"pushType\":\"praise\",\"contentType\":\"2\"}");
        assertEquals("赞我的", praises.getString("TitleName"));
        assertEquals(2, praises.getInt("tabPosition"));
    }
}
