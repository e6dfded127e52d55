package com.fenlerel.files;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The start command (see the README): Robolectric plays the host. It creates the Application that
 * the manifest names, starts the launcher activity (or -Dactivity=..., with -Daction=... and
 * -Ddata=URI), takes it to resumed, runs the main looper, starts the screens the app opens on top
 * (clicking the views -Dclick=id,... names, as a user would), prints the texts of the visible views
 * and saves a PNG of the window as target/start.png. -Dgrant=1 allows the permissions the manifest
 * asks for, as the user would in the system's dialog; -Dlog=1 prints the app's log.
 */
@RunWith(Launch.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the host runs the class-file jars that the app loads with DexClassLoader; the device has a phone's wallpaper service
@org.robolectric.annotation.Config(shadows = {ShadowJarDexFile.class, DeviceWallpaper.class})
public class Launch {
    /** Starts the app's process as the device does: the manifest's providers are created before the Application's onCreate. */
    public static class Device extends RobolectricTestRunner {
        public Device(Class<?> test) throws org.junit.runners.model.InitializationError {
            super(test);
        }

        @Override
        protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, org.junit.runners.model.FrameworkMethod method,
                java.lang.reflect.Method bootstrapped) throws Throwable {
            Object environment = ((org.robolectric.internal.AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrapped);
        }
    }

    /** Called with the screen on top after each step of the run (SmallPhoneWalkTest checks it there), or null. */
    static java.util.function.Consumer<Activity> afterStep;
    /** The -Dclick steps of the run that reached nothing on the screen. */
    static final List<String> missed = new ArrayList<>();

    @Test
    public void start() throws Exception {
        if (System.getProperty("log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // the device's primary storage: -Dstorage=DIR (default target/sdcard)
        File storage = new File(System.getProperty("storage", "target/sdcard")).getAbsoluteFile();
        storage.mkdirs();
        mount(storage);
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 4 << 20, 2 << 20, 2 << 20); // the device's storage: 16 GB, half of it free
        Context context = RuntimeEnvironment.getApplication();
        // the device's decoder: every media file plays, for three minutes
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers")); // e.g. +h1200dp: a taller screen
        }
        if (System.getProperty("grant") != null) {
            // the user allows what the manifest asks for when the system asks
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        wifi();
        textViewer();
        if (System.getProperty("accounts") != null) {
            // -Daccounts=1: the stand-in account server runs on this machine and the connect-address and apps-address settings point at it
            server.account.AccountServer accounts = new server.account.AccountServer();
            accounts.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            java.util.Properties settings = new java.util.Properties();
            settings.setProperty("connect-address", accounts.getAddress());
            settings.setProperty("apps-address", accounts.getAddress());
            android.content.ContentResolver.setMasterSyncAutomatically(true); // the device syncs its data automatically, as Android's default has it
            b.a.d0.a.account.RemoteConfig.properties = settings;
        }
        if (System.getProperty("settings") != null) {
            // -Dsettings=FILE: the settings that the device's config provider hands the app (key=value lines, as it gives them)
            java.util.Properties given = new java.util.Properties();
            try (java.io.Reader in = new java.io.FileReader(System.getProperty("settings"))) {
                given.load(in);
            }
            java.util.Properties settings = b.a.d0.a.account.RemoteConfig.properties != null ? b.a.d0.a.account.RemoteConfig.properties : new java.util.Properties();
            for (String key : given.stringPropertyNames()) {
                settings.setProperty(key.toLowerCase(java.util.Locale.ENGLISH), given.getProperty(key));
            }
            b.a.d0.a.account.RemoteConfig.properties = settings;
        }
        String activity = System.getProperty("activity");
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        if (activity == null) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
            activity = info.activityInfo.name;
            if (System.getProperty("data") == null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
        }
        if (System.getProperty("data") != null) {
            intent.setData(Uri.parse(System.getProperty("data")));
        }
        for (String extra : System.getProperty("extras", "").split(",")) { // -Dextras=key=words,...: the intent's text extras
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                intent.putExtra(pair[0].trim(), pair[1]);
            }
        }
        intent.setClassName(context, activity);
        // Android creates the service that the screens bind to for their file tasks; Robolectric hands over the binder it is given
        android.app.Service tasks = Robolectric.buildService(com.fenlerel.libfilemng.copypaste.PrivoViaServiceImpl.class).create().get();
        shadowOf((android.app.Application) context).setComponentNameAndServiceForBindService(new android.content.ComponentName(context,
                com.fenlerel.libfilemng.copypaste.PrivoViaServiceImpl.class), tasks.onBind(new Intent(context, tasks.getClass())));
        shadowOf((android.app.Application) context).setUnbindServiceCallsOnServiceDisconnected(false); // as Android: only a lost service calls it
        Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        boolean answered = false; // the first screen's result is printed
        stack.push(open(Class.forName(activity).asSubclass(Activity.class), intent));
        settle();
        // Screens the app opens on top (onboarding, EULA) are started as Android would; -Dclick=id,id,...
        // clicks those views, in turn, on the screen on top; a screen that finishes hands its result back.
        List<String> clicks = new ArrayList<>();
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.trim().isEmpty()) {
                clicks.add(id.trim());
            }
        }
        for (int step = 0; step < 60; step++) {
            Activity top = stack.peek().get();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null && context.getPackageName().equals(service.getComponent().getPackageName())) {
                // a service the app starts is created and handed its command, as Android would
                System.out.println("== starts " + service.getComponent().getClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                settle();
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && context.getPackageName().equals(next.getComponent().getPackageName())) {
                System.out.println("== opens " + next.getComponent().getClassName());
                // as Android: the covered screen pauses, the new one resumes, then the covered one stops (one that finished goes instead)
                boolean covered = !stack.peek().get().isFinishing();
                if (covered) {
                    stack.peek().pause();
                }
                org.robolectric.android.controller.ActivityController<? extends Activity> opened = open(screen(context, next.getComponent()), next);
                if (covered) {
                    stack.peek().stop();
                }
                stack.push(opened);
            } else if (next != null) {
                System.out.println("== hands on to " + next); // another app of the device's
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy(); // as Android ends a finished screen, with the dialogs it shows
                if (stack.size() == 1 && (top.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
                    result(top); // it answers in the first screen's place: the result goes to whoever started that one
                    answered = true;
                    continue;
                }
                if (!stack.peek().get().isFinishing()) {
                    stack.peek().restart(); // the screen beneath starts again, takes the result, then resumes
                }
                shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                if (!stack.peek().get().isFinishing()) {
                    stack.peek().resume();
                }
            } else if (!clicks.isEmpty()) {
                String id = clicks.remove(0);
                boolean reached = step(top, id);
                if (!reached) {
                    missed.add(id);
                }
                System.out.println("== click " + id + (reached ? "" : ": not on the screen"));
            } else {
                break;
            }
            settle();
            frames(stack.peek().get());
            if (afterStep != null) {
                afterStep.accept(stack.peek().get());
            }
        }
        if (!answered && stack.size() == 1 && stack.peek().get().isFinishing()) {
            result(stack.peek().get());
        }
        show(stack.peek().get());
    }

    /** Takes a new screen to resumed, as Android does; one that finishes in onCreate is neither started nor shown. */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> open(Class<? extends Activity> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); // a device draws the first frame a frame's time later
        return controller.get().isFinishing() ? controller : controller.start().postCreate(null).resume().visible();
    }

    /** Prints what a finished screen hands back to the one that started it. */
    private static void result(Activity finished) {
        Intent data = shadowOf(finished).getResultIntent();
        System.out.println("== result " + (shadowOf(finished).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : shadowOf(finished).getResultCode())
                + (data != null ? " " + data.getData() : ""));
    }

    /** One app of the device's: a text viewer that opens text/plain files and takes shared text. */
    static void textViewer() throws Exception {
        android.content.ComponentName viewer = new android.content.ComponentName("org.example.textviewer", "org.example.textviewer.ViewerActivity");
        org.robolectric.shadows.ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(viewer).nonLocalizedLabel = "Text viewer";
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        apps.addIntentFilterForActivity(viewer, filter);
        android.content.IntentFilter send = new android.content.IntentFilter(Intent.ACTION_SEND); // it also takes shared text
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        apps.addIntentFilterForActivity(viewer, send);
    }

    /**
     * One user step on the top screen, or the popup or dialog above it: "id" clicks a view, "menu:id" picks an options menu item
     * ("menu:home" opens the drawer), "text:Label" clicks the row showing Label, "long:Label" long-presses it,
     * "ctx:Label=id" picks an item of that file's context menu, "set:id=words" types words into a field,
     * "back" presses back. As a user's finger, a step reaches only a view shown on the screen with a width and a height, and an
     * item that its menu shows. As on a device, it goes to the dialogs and popups of the screen on top, not to a covered screen's.
     */
    static boolean step(Activity top, String id) {
        String pkg = top.getPackageName();
        android.app.Dialog dialog = topDialog(top);
        View popup = topPopup(top);
        View root = popup != null ? popup : dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        if (id.equals("back")) { // to the popup or dialog on top, as its window has the keys
            if (root == popup) {
                popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            } else if (root != top.getWindow().getDecorView()) {
                dialog.onBackPressed();
            } else {
                top.onBackPressed();
            }
            return true;
        } else if (id.equals("menu:home")) { // the toolbar's navigation (drawer) button, where the screen shows it
            return navigation(top.getWindow().getDecorView()) && top.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        } else if (id.startsWith("menu:")) {
            // an item of the options menu as the screen created and prepared it, visible and enabled (one in the overflow too, which
            // a user opens); as the toolbar does, it goes to the activity, then its fragments
            android.view.Menu menu = shadowOf(top).getOptionsMenu();
            int res = top.getResources().getIdentifier(id.substring(5), "id", pkg);
            android.view.MenuItem item = menu == null ? null : menu.findItem(res != 0 ? res : top.getResources().getIdentifier(id.substring(5), "id", "android"));
            return item != null && item.isVisible() && item.isEnabled() && top.onMenuItemSelected(0, item);
        } else if (id.startsWith("text:") || id.startsWith("long:")) {
            // the last row showing the label (an open drawer's before the screen's) that takes the press
            List<View> found = new ArrayList<>();
            find(root, id.substring(5), found);
            for (int i = found.size() - 1; i >= 0; i--) {
                for (View view = shown(found.get(i)) ? found.get(i) : null; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                    if (id.startsWith("text:") ? view.isClickable() : view.isLongClickable()) {
                        return id.startsWith("text:") ? view.performClick() : view.performLongClick();
                    }
                    if (view.getParent() instanceof android.widget.AdapterView) { // a list's cell takes the tap as its item click, a long press as its long item click
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        return id.startsWith("text:") ? list.performItemClick(view, position, list.getItemIdAtPosition(position)) : list.showContextMenuForChild(view);
                    }
                }
            }
            return false;
        } else if (id.startsWith("ctx:")) { // ctx:Label=item: the item of the row's context menu
            String[] parts = id.substring(4).split("=", 2);
            List<View> found = new ArrayList<>();
            find(root, parts[0], found);
            for (View view = found.isEmpty() || !shown(found.get(0)) ? null : found.get(0); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                    Object holder = ((androidx.recyclerview.widget.RecyclerView) view.getParent()).getChildViewHolder(view);
                    androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentActivity) top).getSupportFragmentManager().findFragmentById(
                            top.getResources().getIdentifier("content_container", "id", pkg));
                    return contextItem((com.fenlerel.libfilemng.fragment.base.DirFragment) f, ((app.browser.grid.EntryViewHolder) holder).entry,
                            top.getResources().getIdentifier(parts[1], "id", pkg), view);
                }
            }
            return false;
        } else if (id.startsWith("web:")) { // web:ADDRESS: the screen's web page goes to ADDRESS (relative to it), as its link takes it
            android.webkit.WebView web = webView(root);
            android.webkit.WebViewClient client = web == null ? null : shadowOf(web).getWebViewClient();
            if (client == null) {
                return false;
            }
            String url;
            try {
                url = new java.net.URL(new java.net.URL(web.getUrl()), id.substring(4)).toString();
            } catch (java.net.MalformedURLException e) {
                return false;
            }
            if (!client.shouldOverrideUrlLoading(web, url)) { // as the engine: the page loads, then reports its start and end
                web.loadUrl(url);
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
            return true;
        } else if (id.startsWith("set:")) {
            String[] parts = id.substring(4).split("=", 2);
            View view = shownById(root, top.getResources().getIdentifier(parts[0], "id", pkg));
            boolean typed = view instanceof TextView && shown(view);
            if (typed) {
                ((TextView) view).setText(parts[1]);
            }
            return typed;
        }
        int res = top.getResources().getIdentifier(id, "id", pkg);
        View view = shownById(root, res != 0 ? res : top.getResources().getIdentifier(id, "id", "android"));
        if (!shown(view) || !view.isEnabled()) {
            return false; // a disabled button takes no tap
        }
        view.performClick(); // a check box toggles with no listener of its own
        return true;
    }

    /** Whether a toolbar under view shows its navigation button (home, or the drawer's) on the screen. */
    static boolean navigation(View view) {
        if (view instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) view).getNavigationIcon() != null) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { // the button holding the toolbar's navigation icon
                View button = ((ViewGroup) view).getChildAt(i);
                if (button instanceof android.widget.ImageButton && ((android.widget.ImageButton) button).getDrawable()
                        == ((androidx.appcompat.widget.Toolbar) view).getNavigationIcon() && shown(button)) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (navigation(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks item id of a row's context menu, built and prepared for the row's entry as its popup does (DirFragment.showContextMenu),
     * if that menu shows it (visible and enabled).
     */
    static boolean contextItem(com.fenlerel.libfilemng.fragment.base.DirFragment dir, app.fileitems.FileEntry entry, int id, View row) {
        com.fenlerel.libfilemng.fragment.base.DirFragment.EntryMenuHandler handler = dir.new EntryMenuHandler(entry);
        app.ui.widget.menu.IndexedMenu menu = new app.ui.widget.menu.IndexedMenu(dir.getActivity());
        new androidx.appcompat.view.SupportMenuInflater(dir.getActivity()).inflate(dir.getContextMenuResId(), menu);
        handler.onMenuItemsUpdated(menu, -1); // as the popup's refresh: the fragment sets the items for the entry
        android.view.MenuItem item = menu.findItem(id);
        boolean shown = item != null && item.isVisible() && item.isEnabled();
        if (shown) {
            handler.onMenuItemClick(item, row);
        }
        return shown;
    }

    /** The view of that id under view that is shown on the screen (another of the id may take no room), or null. */
    static View shownById(View view, int id) {
        if (view.getId() == id && shown(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownById(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A view a user can reach: shown on the screen, with a width and a height. */
    static boolean shown(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The screen class that Android starts for a component: an alias's target (the app starts some screens by alias name). */
    static Class<? extends Activity> screen(Context context, android.content.ComponentName name) throws Exception {
        String target = null;
        try {
            target = context.getPackageManager().getActivityInfo(name, 0).targetActivity;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: Robolectric starts the class itself
        }
        return Class.forName(target != null ? target : name.getClassName()).asSubclass(Activity.class);
    }

    /** The first web view under view, or null. */
    static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView web = webView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    /**
     * The windows of the screen's dialogs and popups still showing, in the order shown: a dialog bears the screen's token, a popup
     * the token of the window it stands on (a covered or finished screen's are not among them).
     */
    static List<View> windows(Activity activity) {
        View root = activity.getWindow().getDecorView();
        java.util.Set<android.os.IBinder> own = new java.util.HashSet<>(java.util.Arrays.asList(activity.getWindow().getAttributes().token, root.getWindowToken()));
        List<View> windows = new ArrayList<>();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != root && window.isShown() && own.contains(((android.view.WindowManager.LayoutParams) window.getLayoutParams()).token)) {
                own.add(window.getWindowToken()); // a popup over it is the screen's too
                windows.add(window);
            }
        }
        return windows;
    }

    /** The screen's dialog shown last that is still up (one closed over it leaves it in front), or null. */
    static android.app.Dialog topDialog(Activity activity) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        List<View> windows = windows(activity);
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && windows.contains(shown.get(i).getWindow().getDecorView())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The window of a popup (such as View options) shown last above the screen, or null. */
    static View topPopup(Activity activity) {
        List<View> windows = windows(activity);
        View last = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        return last != null && last.getClass().getName().startsWith(android.widget.PopupWindow.class.getName()) ? last : null;
    }

    private static void find(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** A new user accepts the EULA that the screen host started, and host gets the EULA screen's answer. */
    public static void acceptEula(Activity host) throws InterruptedException {
        Intent onboarding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
        settle();
        eula.findViewById(com.fenlerel.filemao.R.id.button_start).performClick();
        settle();
        shadowOf(host).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        settle();
    }

    /** Draws a second of frames, so that animations (a drawer sliding open) reach their end. */
    static void frames(Activity activity) {
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    /** Puts the device on Wi-Fi (connected, validated, not metered), as a phone usually is. */
    public static void wifi() {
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
    }

    /** Gives the device its Android id, as every phone has one (the app's remote settings read it). */
    public static void androidId() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e67");
    }

    /** Makes the folder the device's mounted primary storage volume, on a device with its Android id. */
    static void mount(File storage) {
        androidId();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath()); // Download, Pictures, ... are its folders
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(storage.getPath()); // the user's storage, as Environment.isExternalStorageManager() reads it
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                storage, "Internal storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    /** Runs the main looper while background loaders finish (about two seconds at most). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the visible texts of the top window and saves a picture of the screen with the dialogs and popups on top. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("== fragment " + f.getClass().getName());
            }
        }
        printTexts(root);
        android.app.Dialog dialog = topDialog(activity);
        if (dialog != null) {
            System.out.println("== dialog " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }
        View popup = topPopup(activity);
        if (popup != null) {
            System.out.println("== popup");
            printTexts(popup);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // what the user sees: over the screen, each of its dialog and popup windows still showing, in the order shown, where its window puts it
        for (View window : windows(activity)) {
            android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            android.graphics.Rect place = new android.graphics.Rect();
            android.view.Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()), params.x, params.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File("target", "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (System.getProperty("tree") != null) { // -Dtree=1: every view with its id, visibility and bounds
            System.out.println("  " + view.getClass().getSimpleName() + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "")
                    + " v" + view.getVisibility() + " " + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
