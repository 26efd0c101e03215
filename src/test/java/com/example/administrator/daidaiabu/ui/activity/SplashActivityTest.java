/*
 * Robolectric tests drive SplashActivity through three start-up paths. A normal launch shows the
 * version label, starts and binds PlayMusicService, and moves on to MainActivity once the main
 * looper has advanced 1500 ms. A launch with no active network raises a custom toast. A logged-in
 * launch must send exactly one chat-status post, which StubServer records. The first test
 * registers a binder for the service component before the activity starts, because the shadow
 * application hands that binder to bind calls on the component.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.ui.service.content.PlayMusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void showsVersionBindsMusicServiceAndOpensMainAfterDelay() {
        Context app = RuntimeEnvironment.getApplication();
        // The binder comes from a Robolectric-built service so the later assertSame can check that
        // the app stored this exact object.
        IBinder binder = Robolectric.setupService(PlayMusicService.class).onBind(new Intent());
        // This must run before the activity starts, because the bind made during launch needs a
        // binder registered for the component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayMusicService.class), binder);

        SplashActivity splash = start(SplashActivity.class).get();
        assertEquals("V 2.4.6", ((TextView) splash.findViewById(R.id.tv_splash_show_version_name)).getText().toString());
        assertEquals(PlayMusicService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // No activity has started yet, so the jump to MainActivity is deferred rather than made
        // during setup.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper clock by 1500 ms runs the work queued at launch, including the
        // service-connection callback and the start of MainActivity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertSame(binder, DayDayUpApp.getDayDayUpApp().getPlayService());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNetworkToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports no connectivity when the active network is null, and it is set before
        // the activity starts so the launch sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start(SplashActivity.class).get();
        // The toast uses a custom view, so its text is read from the toast_content_tv child view.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content_tv);
        assertEquals(splash.getString(R.string.network_off_line), toastText.getText().toString());
    }

    @Test
    public void loggedInUserPostsChatStatus() throws Exception {
        // login() from AppTest returns the user whose childId keys the chat state read below.
        Users.User user = login();
        start(SplashActivity.class);
        // awaitRequests returns what StubServer recorded on this path, and exactly one request,
        // answered with 200, is expected.
        List<Req> posted = awaitRequests("easemob/i/easemobHistory");
        assertEquals(1, posted.size());
        assertEquals(200, posted.get(0).status);
        // That single post leaves the server-side chat status for this child at "1".
        assertEquals("1", StubServer.state().chatStatus(user.childId).get("status"));
        // The other status endpoint must not be called on this path.
        assertTrue(StubServer.requests("easemob/i/userStatus").isEmpty());
    }
}
