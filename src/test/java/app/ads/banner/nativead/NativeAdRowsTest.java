package app.ads.banner.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.connect.login.ConnectLoginImpl;
import app.fileitems.FileEntry;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import b.a.d0.a.account.ConnectLogin;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.entry.NativeAdListEntry;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import server.account.AccountServer;

/**
 * Native ads in the Chats list of a free user: the main screen hands the list its ads; once the network finds
 * no fill (stand-in), the ad row's placeholder gives way to a plain banner, also in the row further down that
 * the user scrolls to.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRowsTest {
    AccountServer server;
    app.config.TriggerRegistry config;
    int configState;

    @After
    public void release() {
        RemoteConfig.setValue("admobFBNative", "");
        if (app.config.TagContainerManager.container == config) {
            config.state = configState;
        }
        server.stop();
        b.a.d0.a.account.RemoteConfig.properties = null;
    }

    @Test
    public void chatsListShowsAdRowThatTakesBannerOnNoFill() throws Exception {
        com.fenlerel.files.Launch.wifi();
        com.fenlerel.files.Launch.androidId();
        server = AccountJobsTest.serverOnThisMachine();
        String ana = server.register("ana@example.com", "ana-pass", "Ana Lee").accountId;
        String bo = server.register("bo@example.com", "bo-pass", "Bo Park").accountId;
        server.chats.create(ana, new HashSet<>(Arrays.asList(ana, bo)), false, null).name = "Trip";
        server.chats.create(bo, new HashSet<>(Arrays.asList(ana, bo)), false, null).name = "Lunch";
        for (int i = 0; i < 10; i++) { // a list longer than the screen: a second ad row further down
            server.chats.create(bo, new HashSet<>(Arrays.asList(ana, bo)), false, null).name = "Plan " + i;
        }
        ConnectLogin login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
        login.signIn2("ana@example.com", "ana-pass", (error, needsAuth) -> { }, null);
        AccountJobsTest.settle(login::hasUser);
        config = app.config.TagContainerManager.container; // signed in, the main screen wants the remote settings loaded
        configState = config.state;
        config.state = 1;
        RemoteConfig.setValue("admobFBNative", "native-unit");

        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, FileEntry.CHATS_URI).setClass(app, FcFileBrowserWithDrawer.class);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, view).setup().get();
        MainScreen.settle();
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
        eula.findViewById(R.id.button_start).performClick();
        shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        AccountJobsTest.settle(() -> adRow(main, false) != null);

        ChatsFragment chats = (ChatsFragment) main.getCurrentFragment();
        assertTrue(chats.adapter.entries.get(1) instanceof NativeAdListEntry);
        MainScreen.settle(); // the ad finds no fill
        assertBanner(adRow(main, false));

        // the user scrolls down to the second ad row, once the list has loaded: its own ad finds no fill too
        // (a load that ends meanwhile shows the list from its top again, so the user scrolls again)
        ViewGroup second = null;
        for (int tries = 0; second == null && tries < 10; tries++) {
            for (int i = 0; i < chats.adapter.entries.size(); i++) {
                if (chats.adapter.entries.get(i) instanceof NativeAdListEntry && ((NativeAdListEntry) chats.adapter.entries.get(i))._useSecondary) {
                    ((RecyclerView) main.findViewById(R.id.files)).scrollToPosition(i);
                }
            }
            MainScreen.settle();
            second = adRow(main, true);
        }
        assertBanner(second);
    }

    /** The row holds the plain banner, not the placeholder. */
    private static void assertBanner(ViewGroup row) {
        assertEquals(1, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertFalse(Boolean.TRUE.equals(row.getChildAt(0).getTag(R.id.ad_placeholder)));
    }

    /** The shown row of the list that holds a native ad entry (the first or the second ad). */
    private static ViewGroup adRow(FcFileBrowserWithDrawer main, boolean secondary) {
        RecyclerView list = main.findViewById(R.id.files);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            Object holder = list.getChildViewHolder(child);
            if (holder instanceof app.browser.grid.EntryViewHolder
                    && ((app.browser.grid.EntryViewHolder) holder).entry instanceof NativeAdListEntry
                    && ((NativeAdListEntry) ((app.browser.grid.EntryViewHolder) holder).entry)._useSecondary == secondary) {
                return (ViewGroup) child;
            }
        }
        return null;
    }
}
