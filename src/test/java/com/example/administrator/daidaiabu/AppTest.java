package com.example.administrator.daidaiabu;

import android.app.Activity;
import android.content.Intent;
import android.net.InetAddresses;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.administrator.daidaiabu.stubserver.Req;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.stubserver.Users;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stub server on the address setting for every test, and helpers
 * to start screens and follow the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.NumericAddresses.class)
public abstract class AppTest {

    /**
     * Robolectric's InetAddresses.isNumericAddress resolves the name, so "localhost" counts as an IP
     * address and the OSS SDK sends its objects to "//key"; on a device only an address literal is
     * numeric, and the SDK PUTs to "/key" of a named endpoint such as AppConfig's.
     */
    @Implements(InetAddresses.class)
    public static class NumericAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
        }
    }

    @Before
    public void startStubServer() throws Exception {
        StubServer.start(URI.create(AppConfig.Network.SERVER).getPort());
    }

    /**
     * The default EventBus, the IM client, OkGo's answer cache and the last accepted click are
     * statics of the sandbox: a test's screens would go on receiving the next test's events and
     * messages, a "server down" test would get earlier answers, and a first click could count as a
     * double click.
     */
    @After
    @SuppressWarnings("unchecked")
    public void stopStubServer() throws Exception {
        StubServer.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field listeners = EMChatManager.class.getDeclaredField("messageListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EMClient.getInstance().chatManager())).clear();
        Field connection = EMClient.class.getDeclaredField("connectionListeners");
        connection.setAccessible(true);
        ((List<?>) connection.get(EMClient.getInstance())).clear();
        Field memory = OkGo.getInstance().getCacheStore().getClass().getDeclaredField("memory");
        memory.setAccessible(true);
        ((Map<String, String>) memory.get(OkGo.getInstance().getCacheStore())).clear();
        Field click = ViewUtils.class.getDeclaredField("sLastClickTime");
        click.setAccessible(true);
        click.setLong(null, 0);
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
        ActivityController<?> next = next(from);
        return next == null ? null : next.get();
    }

    /** The controller of the screen that the given one opened last, created, started and resumed. */
    protected static ActivityController<?> next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the host's page has made its OSS client from the credentials' answer (10 s at most). */
    protected static void awaitOss(FragmentActivity host) throws Exception {
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        Field oss = page.getClass().getDeclaredField("oss");
        oss.setAccessible(true);
        for (int i = 0; i < 200 && oss.get(page) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the OSS client", oss.get(page));
    }

    /** Runs the main looper until the stub server has seen a request on the path, or 10 s. */
    protected List<Req> awaitRequests(String path) throws InterruptedException {
        for (int i = 0; i < 200 && StubServer.requests(path).isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return StubServer.requests(path);
    }
}
