package com.example.administrator.daidaiabu;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stub server on the address setting for every test, and helpers
 * to start screens and follow the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startStubServer() throws Exception {
        StubServer.start(URI.create(AppConfig.Network.SERVER).getPort());
    }

    @After
    public void stopStubServer() {
        StubServer.stop();
    }

    /** Creates a user on the stub server and stores it as the logged-in user. */
    protected Users.User login() {
        Users.User user = StubServer.state().users().create("13800000001", "abc123", "呆友");
        SPUtils.saveLong(RuntimeEnvironment.getApplication(), AppConfig.VarChar.CHILD_ID_KEY, user.childId);
        SPUtils.saveString(RuntimeEnvironment.getApplication(), AppConfig.VarChar.TOKEN_KEY, user.token);
        return user;
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup();
    }

    /** The screen that the given one opened last, created, started and resumed. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the stub server has seen a request on the path, or 5 s. */
    protected List<Req> awaitRequests(String path) throws InterruptedException {
        for (int i = 0; i < 100 && StubServer.requests(path).isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return StubServer.requests(path);
    }
}
