/*
 * Robolectric tests for the music player screen, with PlayMusicService created by hand and its
 * binder stored on the app before each test, as the real start-up would do. Both the screen and
 * the tests reach the player only through that app-level PlayService, which service() reads back.
 * Each song reports a length of one minute. The tests cover play and pause, next and previous with
 * wrap-around, the three play modes and their saved values, seeking, the song list dialog with
 * paging, and the error page when the stub server is down. The service is destroyed after each
 * test, so no player state carries over.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.ui.service.content.PlayMusicService;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
import com.example.administrator.daidaiabu.ui.view.dialog.MusicListDialog;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.await;
import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerActivityTest extends AppTest {
    private ServiceController<PlayMusicService> mService;

    /** What SplashActivity does: the bound music service is kept by the app; songs last a minute here. */
    @Before
    public void bindMusicService() {
        // The provider returns the same info for every source, a 60000 ms length, which is why the
        // seek bar's max is 60000 below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        mService = Robolectric.buildService(PlayMusicService.class).create();
        // The binder returned by onBind is the PlayService the activity uses, so it has to be set
        // before any activity is opened.
        DayDayUpApp.getDayDayUpApp().setPlayService((PlayService) mService.get().onBind(new Intent()));
    }

    @After
    public void unbindMusicService() {
        mService.destroy();
    }

    @Test
    public void playsTheFirstSongThenPauseNextPreviousModesAndSeek() throws Exception {
        MusicPlayerActivity music = open();
        PlayService player = service();
        assertTrue(music.findViewById(R.id.ll_music_player_success_page).isShown());
        assertEquals("时空洞之歌 1", text(music, R.id.tv_music_player_song_name));
        assertEquals(PlayService.PlayStatus.PLAYING, player.callGetCurrentPlayStatus());
        // The link is built from the stub server's base URL, so song 1 plays from
        // files/content/song1.wav there.
        assertEquals(StubServer.baseUrl() + "files/content/song1.wav", player.callGetLink());

        music.findViewById(R.id.iv_music_player_play_pause).performClick();
        assertEquals(PlayService.PlayStatus.PAUSE, player.callGetCurrentPlayStatus());
        music.findViewById(R.id.iv_music_player_play_pause).performClick();
        assertEquals(PlayService.PlayStatus.PLAYING, player.callGetCurrentPlayStatus());

        music.findViewById(R.id.iv_music_player_next_song).performClick();
        assertEquals("时空洞之歌 2", text(music, R.id.tv_music_player_song_name));
        assertEquals(StubServer.baseUrl() + "files/content/song2.wav", player.callGetLink());
        // From song 2 (index 1), the first previous goes to index 0 and the second wraps to the
        // last index, 9, which is 时空洞之歌 10.
        music.findViewById(R.id.iv_music_player_last_song).performClick();
        music.findViewById(R.id.iv_music_player_last_song).performClick();
        assertEquals("时空洞之歌 10", text(music, R.id.tv_music_player_song_name));
        assertEquals(9, player.callGetCurrentPlayPosition());

        // Each click moves one step through the cycle list loop → random (saved as 2) → single
        // loop (saved as 1, with a toast) → list loop (saved as 0).
        music.findViewById(R.id.iv_music_player_change_mode).performClick();
        assertEquals(PlayService.PlayMode.RANDOM_MODE, player.callGetMode());
        assertEquals(2, SPUtils.getInt(music, "playMode", 0));
        music.findViewById(R.id.iv_music_player_change_mode).performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SPUtils.getInt(music, "playMode", 0));
        // In single-loop mode, next stays on the same song, so the position is still 9.
        music.findViewById(R.id.iv_music_player_next_song).performClick();
        assertEquals(9, player.callGetCurrentPlayPosition());
        music.findViewById(R.id.iv_music_player_change_mode).performClick();
        assertEquals(PlayService.PlayMode.LIST_LOOP, player.callGetMode());
        // The default here is -1, not 0, so the check fails if the mode was never saved.
        assertEquals(0, SPUtils.getInt(music, "playMode", -1));

        SeekBar seek = music.findViewById(R.id.sb_music_player_progress);
        assertEquals(60000, seek.getMax());
        seek.setProgress(30000);
        // setProgress alone does not call the listener's stop-tracking callback, so the test calls
        // it to send the seek to the player.
        music.onStopTrackingTouch(seek);
        // 播放器收到了拖到的位置（Robolectric 的播放器在下一轮消息里才完成跳转）
        assertEquals(30000, shadowOf(mediaPlayer()).getPendingSeek());
    }

    @Test
    public void theSongListPicksASongAndLoadsMore() throws Exception {
        MusicPlayerActivity music = open();
        music.findViewById(R.id.iv_music_player_show_music_list).performClick();
        MusicListDialog dialog = (MusicListDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_music_player_music_list_content);
        // Idling lets the dialog's RecyclerView lay out its rows before they are counted and
        // clicked.
        idle();
        assertEquals(10, rows.getAdapter().getItemCount());
        // Picking row 4 plays 时空洞之歌 5 and marks that entry as playing in the service's own music
        // list.
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rl_music_player_music_list_item).performClick();
        idle();
        assertEquals("时空洞之歌 5", text(music, R.id.tv_music_player_song_name));
        assertEquals(4, service().callGetCurrentPlayPosition());
        assertTrue(service().callGetMusicList().get(4).isPlaying());

        // Load-more asks for pageNo 2 and appends 10 songs to both the dialog and the service
        // list. The third request adds nothing, so both stay at 20 and the toast is shown.
        dialog.onLoadmore(dialog.findViewById(R.id.srl_music_player_music_list_layout));
        await("radioStation/songList", 2);
        assertEquals("2", StubServer.requests("radioStation/songList").get(1).get("pageNo"));
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals(20, service().callGetMusicList().size());
        dialog.onLoadmore(dialog.findViewById(R.id.srl_music_player_music_list_layout));
        await("radioStation/songList", 3);
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("人家下面没有了 (//▽//) ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServerDownTheErrorPageRetries() throws Exception {
        // The port is read before the server stops so that it can be restarted on the same address
        // the app calls.
        int port = URI.create(AppConfig.Network.SERVER).getPort();
        StubServer.stop();
        MusicPlayerActivity music = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        // The loop polls at most 20 times, each round running 200 ms of looper time and sleeping
        // 50 ms of real time so the failed request can report back.
        for (int i = 0; i < 20 && !music.findViewById(R.id.ll_music_player_error_page).isShown(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(music.findViewById(R.id.ll_music_player_error_page).isShown());

        StubServer.start(port);
        music.findViewById(R.id.tv_music_player_flush_network).performClick();
        await("radioStation/songList", 1);
        // 1600 ms covers the 1.5 s delay before the success page is shown.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(music.findViewById(R.id.ll_music_player_success_page).isShown());
        assertEquals("时空洞之歌 1", text(music, R.id.tv_music_player_song_name));
    }

    /** The service's MediaPlayer (PlayMusicService.mMediaPlayerManager.mMediaPlayer). */
    private MediaPlayer mediaPlayer() throws Exception {
        // Reads two private fields by reflection: the service's manager and then its MediaPlayer.
        // A renamed field makes getDeclaredField throw NoSuchFieldException.
        Field manager = PlayMusicService.class.getDeclaredField("mMediaPlayerManager");
        manager.setAccessible(true);
        Object m = manager.get(mService.get());
        Field player = m.getClass().getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(m);
    }

    public static PlayService service() {
        return DayDayUpApp.getDayDayUpApp().getPlayService();
    }

    /** Opens the player as the hub's tile does and waits for its song list (the page shows after 1.5 s). */
    public static MusicPlayerActivity open() throws Exception {
        // Runs the activity through setup with a plain intent, waits for the first song list
        // request, then lets the delayed page show.
        MusicPlayerActivity music = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)).setup().get();
        await("radioStation/songList", 1);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        return music;
    }

    private static String text(MusicPlayerActivity music, int id) {
        return ((TextView) music.findViewById(id)).getText().toString();
    }
}
