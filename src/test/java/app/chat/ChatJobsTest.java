package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.connect.login.ConnectLoginImpl;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.fragment.chats.ChatsEntry;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import fi.iki.elonen.NanoHTTPD;
import server.account.AccountServer;
import server.account.ChatServer;

/**
 * The chat jobs, signed in against the stand-in account server (the connect-address setting points the app at
 * it): Ana's chats with Bo and Cy are on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    AccountServer server;
    String ana, bo, cy;
    int configState;

    @Before
    public void signIn() throws Exception {
        // the device is on Wi-Fi
        android.net.ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[]{android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING}) {
            shadowOf(wifi).addCapability(capability);
        }
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        server = new AccountServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Properties settings = new Properties();
        settings.setProperty("connect-address", server.getAddress());
        RemoteConfig.properties = settings;
        ana = server.register("ana@example.com", "ana-pass", "Ana Lee").accountId;
        bo = server.register("bo@example.com", "bo-pass", "Bo Park").accountId;
        cy = server.register("cy@example.com", "cy-pass", "Cy Young").accountId;
        ConnectLogin login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
        login.signIn2("ana@example.com", "ana-pass", (error, needsAuth) -> { }, null);
        AccountJobsTest.settle(login::hasUser);
        // signed in, the main screen wants the remote settings loaded (issue 21 makes them load from what the app ships)
        configState = app.config.TagContainerManager.container.state;
        app.config.TagContainerManager.container.state = 1;
    }

    @After
    public void release() throws Exception {
        app.config.TagContainerManager.container.state = configState;
        server.stop();
        RemoteConfig.properties = null;
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
        app.browser.AppComponent.initialized = false;
    }

    private ChatServer.Group chat(String name, String... members) {
        ChatServer.Group group = server.chats.create(members[0], new HashSet<>(Arrays.asList(members)), name == null, null);
        group.name = name;
        return group;
    }

    /** The main screen on the Chats place, past the new user's EULA screen. */
    private FcFileBrowserWithDrawer openChats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, FileEntry.CHATS_URI).setClass(app, FcFileBrowserWithDrawer.class);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, view).setup().get();
        AccountJobsTest.settle(() -> false);
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
        eula.findViewById(R.id.button_start).performClick();
        shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        return main;
    }

    private static List<String> chatNames(FcFileBrowserWithDrawer main) {
        List<String> names = new ArrayList<>();
        if (main.getCurrentFragment() instanceof ChatsFragment) {
            for (FileEntry e : ((ChatsFragment) main.getCurrentFragment()).adapter.entries) {
                if (e instanceof ChatsEntry) {
                    names.add(((ChatsEntry) e)._chatItem._name);
                }
            }
        }
        return names;
    }

    @Test
    public void chatsListsTheUsersChats() throws Exception {
        chat("Trip", ana, bo, cy);
        chat(null, ana, bo);
        chat("Not hers", bo, cy);
        FcFileBrowserWithDrawer main = openChats();
        AccountJobsTest.settle(() -> chatNames(main).size() == 2);
        assertEquals(Arrays.asList("Bo Park", "Trip"), chatNames(main));
    }
}
