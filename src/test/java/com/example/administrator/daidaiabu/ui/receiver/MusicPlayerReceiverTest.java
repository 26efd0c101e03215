/*
 * Checks that the buttons on the playing-song notification drive the music service. Before each
 * test, every media source is given a 60-second duration, a PlayMusicService is created, and its
 * binder is registered on DayDayUpApp as the play service. After each test, the service is
 * destroyed. The test renders notification 1 by applying its RemoteViews, clicks a button, idles,
 * and asks the service for its status or position, re-reading the notification after every step.
 */
package com.example.administrator.daidaiabu.ui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivityTest;
import com.example.administrator.daidaiabu.ui.service.content.PlayMusicService;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.idle;
import static com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivityTest.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerReceiverTest extends AppTest {
    private ServiceController<PlayMusicService> mService;

    @Before
    public void bindMusicService() {
        // MediaInfo(60000, 0) means a 60000 ms duration and no preparation delay, for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        mService = Robolectric.buildService(PlayMusicService.class).create();
        // The binder returned by onBind is cast to PlayService and set on the app, so code that
        // goes through DayDayUpApp's play service reaches this instance.
        DayDayUpApp.getDayDayUpApp().setPlayService((PlayService) mService.get().onBind(new Intent()));
    }

    @After
    public void unbindMusicService() {
        // Destroys the service built in the Before hook, so no instance carries into the next
        // test.
        mService.destroy();
    }

    @Test
    public void theNotificationsButtonsReachTheService() throws Exception {
        // Opening the player screen is what leads to notification 1 being posted. notificationView
        // waits for it.
        MusicPlayerActivityTest.open();
        View shown = notificationView();
        assertEquals("时空洞之歌 1", ((TextView) shown.findViewById(R.id.tv_music_player_notify_title)).getText().toString());
        // While the first song plays, the play button is GONE.
        assertEquals(View.GONE, shown.findViewById(R.id.iv_music_player_notify_play).getVisibility());

        shown.findViewById(R.id.iv_music_player_notify_pause).performClick();
        idle();
        assertEquals(PlayService.PlayStatus.PAUSE, service().callGetCurrentPlayStatus());
        notificationView().findViewById(R.id.iv_music_player_notify_play).performClick();
        idle();
        assertEquals(PlayService.PlayStatus.PLAYING, service().callGetCurrentPlayStatus());
        notificationView().findViewById(R.id.iv_music_player_notify_next).performClick();
        idle();
        // Next moves from position 0 to 1, and the re-read notification carries the second song's
        // title.
        assertEquals(1, service().callGetCurrentPlayPosition());
        assertEquals("时空洞之歌 2", ((TextView) notificationView().findViewById(R.id.tv_music_player_notify_title)).getText().toString());

        notificationView().findViewById(R.id.iv_music_player_notify_close).performClick();
        idle();
        // Close removes notification 1 and leaves playback paused.
        assertNull(shadowOf(manager()).getNotification(1));
        assertEquals(PlayService.PlayStatus.PAUSE, service().callGetCurrentPlayStatus());
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification as the status bar shows it: its RemoteViews applied (waits for the song icon). */
    private static View notificationView() throws Exception {
        // Polls for up to 40 rounds of idle() while notification 1 is missing. The assertNotNull
        // below fails the test if it never appears.
        for (int i = 0; i < 40 && shadowOf(manager()).getNotification(1) == null; i++) {
            idle();
        }
        Notification n = shadowOf(manager()).getNotification(1);
        assertNotNull(n);
        // apply builds a new view tree from the RemoteViews as they are now. That is why callers
        // fetch the view again after each action instead of reusing an old one.
        return n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }
}
