/*
 * The main file browser screen. It hosts one content fragment in content_container and keeps the
 * breadcrumbs, drawer, toolbar menu and BrowserController in step with the location that fragment
 * reports through updateLocation. onCreate loads settings on a worker thread and waits for them,
 * sets pick mode from the intent action, adds the start fragment and passes the launching intent
 * to onNewIntent. openUri turns a location URI into a fragment pushed by
 * showFragmentWithBackStack. openEntry and openFile turn a file into a pick result, an Open-as
 * dialog or a viewer intent that startOpenIntent launches. Startup popups wait in startupDialogs
 * and are shown one at a time, each started after the previous one is dismissed.
 */
package com.fenlerel.libfilemng;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.KeyCodes;
import com.fenlerel.PermissionResultHandler;
import com.fenlerel.android.ActivityCallbacks;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ads.AdContainer;
import app.ads.banner.AdListener2;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.BreadCrumbs;
import com.fenlerel.android.ui.CenteredImageSpan;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import app.premium.GoPremiumHelper;
import app.tagmanager.RemoteConfig;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.SafEntry;
import com.fenlerel.libfilemng.filters.AllFilesFilter;
import com.fenlerel.libfilemng.filters.AudioFilesFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.MimeTypeFilter;
import com.fenlerel.libfilemng.filters.VideoFilesFilter;
import com.fenlerel.libfilemng.fragment.ActionModeController;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.DirFragmentHost;
import com.fenlerel.libfilemng.fragment.DummyFragment;
import com.fenlerel.libfilemng.fragment.FeatureNotSupportedHelper;
import app.navigation.FragmentFactory;
import app.navigation.FragmentHelper;
import com.fenlerel.libfilemng.fragment.IFilesController;
import com.fenlerel.libfilemng.fragment.KeyHandler;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import app.navigation.MenuHandler;
import app.navigation.SelectionMode;
import com.fenlerel.libfilemng.fragment.analyze.AnalyzeCaches;
import com.fenlerel.libfilemng.fragment.analyze.AnalyzeDirFragment;
import com.fenlerel.libfilemng.fragment.dialog.AlertDialogFragment;
import com.fenlerel.libfilemng.fragment.dialog.WarningDialogFactory;
import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;
import com.fenlerel.libfilemng.fragment.dialog.OpenAsDialog;
import com.fenlerel.libfilemng.fragment.imageviewer.ImageViewActivity;
import com.fenlerel.libfilemng.host.HostAccess;
import com.fenlerel.libfilemng.library.LibraryLoader2;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.saf.SafProviders;
import com.fenlerel.libfilemng.saf.model.SafRootInfo;
import com.fenlerel.libfilemng.safpermrequest.SafRequestHint;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.search.EnumerateFilesService;
import com.fenlerel.login.LoginServiceLocator;
import app.about.AccountEntryUtils;
import app.about.AccountOperations;
import app.about.Restrictions;
import com.fenlerel.office.ActionReceiver;
import com.fenlerel.office.ActivityHooks;
import com.fenlerel.office.Component;
import com.fenlerel.office.FileClipboard;
import com.fenlerel.office.FileSaver;
import app.about.HiddenFilesSettings;
import app.common.browser.ImageViewerSettings;
import app.core.android.ui.bottombar.BottomBarState;
import app.paste.task.PasteCallback;
import app.resources2.TaskHost;
import app.resources2.OptionsMenuPresenter;
import app.resources2.BrowserMenuController;
import app.navigation.DirectoryView;
import app.resources2.Popup;
import app.resources2.PopupHost;
import app.resources2.UriOps;
import app.filebrowser.navdrawer.DrawerController;
import com.fenlerel.office.OfficeDefaultPrefs;
import app.about.PackageUtils;
import app.promo.HelpLauncher;
import com.fenlerel.office.filesList.IAccountEntry;
import app.fileitems.FileEntry;
import app.features.FeatureFlags;
import app.attribution.Analytics;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.office.monetization.DataLayerVariable;
import com.fenlerel.office.monetization.EngagementNotification;
import premium.PromoManager;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.ui.MaterialListChooser;
import app.util.MimeUtils;
import com.fenlerel.prefs.PrefsStore;
import app.inapp.googleplay.EulaTrackingThread;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.BannerReceiver;
import com.fenlerel.connect.BroadcastHelper;
import app.media.server.MediaProxy;
import com.fenlerel.util.ActivityUtils;
import app.files2.FileExtUtils;
import app.files2.FontUtils;
import com.fenlerel.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import com.fenlerel.filemao.R;

public abstract class FileBrowserActivity extends
		OptionalNavigationDrawerActivity implements
		SearchManager.OnCancelListener, SearchManager.OnDismissListener,
		FragmentManager.OnBackStackChangedListener, ActivityCallbacks,
		BreadCrumbs.BreadCrumbsListener, NameDialogFragment.NameDialogListener,
		OpenAsDialog.OpenAsListener, FeatureNotSupportedHelper.FeatureCallback,
		DirFragmentHost, PopupHost, PathCallback,
		StorageMonitor.Observer, FileBrowserHost, SafProviders.SafRootsListener,
		ActionReceiver.Callback, com.fenlerel.office.Refreshable, TaskHost, AccountOperations.NewAccountListener, app.navigation.PlayerHost,
		BannerReceiver.PremiumStateListener, app.about.FileBrowserReceiver.ReceiverCallback {

	/**
	 * Extra key for the parent folder of an opened file. openEntry reads it from its extras, and
	 * createViewIntent and openFile put it on the intents they build, so a viewer can page through
	 * the sibling files.
	 */
	public static String uriParentKey = "UriParent";
	/** Intent extra keys shared with the converters and viewers this screen starts. */
	public static final String EXTRA_URI = "EXTRA_URI";
	public static final String EXTRA_FILE_URI = "EXTRA_FILE_URI";
	public static final String CONVERTED_FILE_URI_KEY = "CONVERTED_FILE_URI";
	public static final String convertedFileUriKey = "converted_file_uri_key";
	public static final String SOURCE_URI_KEY = "SOURCE_URI";
	/** The file name put on every view intent openFile starts. */
	public static final String STRING_EXTRA_KEY = "com.fenlerel.office.OfficeIntent.FILE_NAME";
    private static boolean safPermissionGranted = false;
	private final int mode = 1;

	/**
	 * Created by createController in onCreate. It holds the action mode, selected count, view
	 * mode, files container and filter, and updateLocation points it at whichever fragment is
	 * current.
	 */
	private BrowserController controller;
	/**
	 * The last location reported by updateLocation. It is null until the first report, and
	 * isCurrentLocation returns false while it is null. onRefreshRequested, onDismiss, onCancel
	 * and onPromoPopupDismissed hand it to setFragment again.
	 */
	public LocationInfo currentLocationInfo;

	/**
	 * Given the current fragment as its listener in updateLocation when that fragment is a
	 * MenuHandler.Callback, and null otherwise.
	 */
	private OptionsMenuPresenter fragmentListener;
	/**
	 * Holds the current fragment's DirectoryView and SelectionMode callbacks. When there is no
	 * files container, onCreateOptionsMenu and onOptionsItemSelected use its callback for the
	 * folder's own toolbar items.
	 */
	private BrowserMenuController menuController;

	/**
	 * Cleared by handleNewIntent and onSearchRequestedInternal.
	 */
	protected boolean fileSavePending = false;
	/**
	 * Null until the SAF roots loader delivers its result to onSafRootsLoaded. While it is null,
	 * getSafEntries returns an empty array.
	 */
	private Collection<SafRootInfo> safRoots = null;
	/**
	 * Time of the last open that openFile accepted. openFile ignores any call made less than 400
	 * ms after it. Starting at -9000 means the first open is never held back.
	 */
	protected long lastOpenTime = -9000;

	/**
	 * Set once in onCreate from the launch action. While it is set, an opened file is returned to
	 * the caller instead of being viewed, and the screen reports itself read-only, not editable
	 * and without long-press selection.
	 */
	private boolean pickMode = false;
	/**
	 * True when a BROWSE request (or, in handleNewIntent, any handled intent) carries no data URI.
	 */
	private boolean browseRequested = false;
    /**
     * The support action mode now running. It is kept through onSupportActionModeStarted and
     * onSupportActionModeFinished, and handleBack finishes it before it does anything else.
     */
    private ActionMode actionMode;
	/**
	 * Created in onPostCreate, activated in onResume, deactivated in onPause, and released and
	 * nulled in onDestroy.
	 */
	protected PrivoViaManager privoViaManager;
	/**
	 * A new BannerReceiver is registered on every onResume and unregistered from the local
	 * broadcast manager in onPause.
	 */
	private BannerReceiver registrationHelper;
	/**
	 * Built lazily by buildProgressDialog, which a delayed task posts from onResume.
	 */
	AlertDialog progressDialog = null;
    private View progressView = null;
    /**
     * Time of the back press that showed the exit toast. A second press within 2000 ms of it
     * leaves the screen.
     */
    private long lastBackPressTime;

    /**
	 * Remaining pending account popups (write enable path, media unmounted)
	 * that should be shown
	 */
    public Queue<Popup> startupDialogs = new ConcurrentLinkedQueue<Popup>();
    /**
     * True while a popup taken from startupDialogs is on screen. attach starts the next popup
     * only when this is false, so popups show one at a time.
     */
    public volatile boolean startupDialogShowing;
    /** The breadcrumbs view, found in onCreate; null in a layout without one. */
    public BreadCrumbs breadCrumbs;
    /** The bottom bar, which the music controller hides while it is shown. */
    public final BottomBarState bottomBarState = new BottomBarState();
    /**
     * The popup taken from startupDialogs that is now on screen. onHostReady and onDestroy dismiss
     * it while startupDialogShowing is set.
     */
    private Popup currentAccountTask;
    private Toast exitToast;
    /**
     * Read from the MEDIA_MOUNTED_EXTRA of the intent, and kept across recreation in the saved
     * state. With the matching feature flag, onResume finishes the screen when it is set.
     */
    private boolean mediaMounted = false;
    /**
     * While this is set, isMediaMountedNow reports false. handleNewIntent clears it when a new
     * intent says that media was mounted.
     */
    public boolean suppressMediaMounted = false;
	/**
	 * Set from the intent at the start of handleNewIntent and cleared at its end, so it is
	 * non-null only while that call opens the URI.
	 */
	private Component openedFromComponent;
    /**
     * Static, so it is shared by every instance in the process. The write-permission popup in
     * onResume is queued only while this is still 0, that is, once per process.
     */
    public static int startupDialogCount = 0;

	/**
	 * Created only in Pro builds. Its storage receiver is unregistered in onDestroy.
	 */
	private SafProviders safHelper;
	private LoaderManager.LoaderCallbacks<Collection<SafRootInfo>> rootsLoaderCallbacks;
    /**
     * Created on first use in handleNewIntent; saveLastOpenedUri writes through a fresh instance
     * of its own.
     */
    private DataLayerVariable lastOpenedUriPrefs;
	/**
	 * Each entry is refreshed by refreshAllViews, in the order it was added.
	 */
	private List<Refreshable> refreshListeners = new ArrayList<Refreshable>();

    /**
     * The layout that onCreate inflates. It must contain content_container, which every fragment
     * lookup here uses.
     */
    public int getLayoutId() {
		return R.layout.file_browser;
	}
	
	/**
	 * Replaces a content: data URI with the file URI that UriOps.contentToFileUri returns, keeping
	 * the intent's type. The intent is left as it is when the conversion gives null or the scheme
	 * is not content.
	 */
	private static void resolveContentUri(Intent intent)
	{
		Uri uri = intent.getData();
		if (uri != null && "content".equals(uri.getScheme()))
		{
			uri = UriOps.contentToFileUri(intent.getData(), true);
			if (uri != null)
				intent.setDataAndType(uri, intent.getType());
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A hook for subclasses that runs before any base activity has been created.
		initBeforeCreate();
		super.onCreate(savedInstanceState);
		// the device's app restrictions can change while the browser runs: they are applied again and the roots rebuilt
		app.about.FileBrowserReceiver restrictionsReceiver = new app.about.FileBrowserReceiver(this);
		app.about.Restrictions.receiversByActivity.put(this, restrictionsReceiver);
		TrackingApplication.registerReceiverSafely(restrictionsReceiver, new android.content.IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));

        final Intent intent = getIntent();
		resolveContentUri(intent);
		Uri data = intent.getData();
		if (data != null && "content".equals(data.getScheme())) {
			data = UriOps.contentToFileUri(intent.getData(), true);
			if (data != null) {
				intent.setDataAndType(data, intent.getType());
			}
		}

		// Check for pick mode.
		String action = intent.getAction();
		// A GET_CONTENT intent counts only when FileSaver does not treat it as a save request.
		// PICK_FILE, the ringtone picker and this package's ".OPEN_DIR" action always count.
		if ((Intent.ACTION_GET_CONTENT.equals(action) && !FileSaver.isSaveIntent(intent))
				|| "org.openintents.action.PICK_FILE".equals(action)
				|| RingtoneManager.ACTION_RINGTONE_PICKER.equals(action)
				|| (getPackageName() + ".OPEN_DIR").equals(action))
			pickMode = true;

		mediaMounted = intent.getBooleanExtra("MEDIA_MOUNTED_EXTRA", false);
		// A BROWSE request without data opens no particular location.
		if ("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE".equals(action) && intent.getData() == null)
			browseRequested = true;

		// Settings, licensing and initBackgroundServices load on a worker thread while the layout
		// inflates. ready.block() then holds the main thread until that work ends, so all code
		// below sees the loaded state.
		final ConditionVariable ready = new ConditionVariable();
		new Thread(new Runnable() {
			@Override
			public final void run() {
				HiddenFilesSettings.loadFromPrefs();
				OfficeDefaultPrefs.load();
				ImageViewerSettings.load();
				// The file enumeration service starts only when the intent carries no data URI.
				if (intent.getData() == null) {
					Intent enumerateService = new Intent(TrackingApplication.get(), EnumerateFilesService.class);
					startService(enumerateService);
				}
				LicenseManager.initInstance();
				initBackgroundServices();
				// Opened last, so ready.block() in onCreate returns only after every load above
				// has run, including the subclass's initBackgroundServices.
				ready.open();
			}
		}).start();
		
		setContentView(getLayoutId());
		ready.block();
		// The toolbar is optional. When it is present it becomes the support action bar, which the
		// drawer setup and the home indicator below then use.
		Toolbar toolbar = (Toolbar) findViewById(R.id.inner_action_bar);

		if(toolbar != null) {
			setSupportActionBar(toolbar);
		}

        drawerFragment = createDrawerSpec();
		// The navigation drawer must be built after setContentView and setSupportActionBar; the
		// checks flag any other order. hasDrawerLayout is true only when the navigator has no fixed
		// pane, that is, when not in a two-pane layout.
		if (drawerFragment != null) {
			Debug.check(contentViewSet);
			Debug.check(actionBarSet);
			drawerController = new DrawerController(drawerFragment);
			hasDrawerLayout = drawerController.getTwoPaneLayout() == null;
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// A drawer toggle is built only when the layout has a DrawerLayout. Otherwise the up
		// indicator is replaced by the menu icon.
		DrawerLayout layout = getDrawerLayout();
		if (layout != null) {
			ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, layout, 0, 0) {
					@Override
					public void onDrawerSlide(View drawerView, float slideOffset) {
						super.onDrawerSlide(drawerView, slideOffset);
						// A positive offset means the drawer is coming into view.
						if (slideOffset > 0) {
							// hide the action mode and the keyboard while the drawer is sliding in
							BrowserController browser = controller;
							if (browser.actionMode != null) {
								// The controller records that the action mode was suspended and
								// drops its reference, so that it does not finish the mode a
								// second time.
								browser.actionModeSuspended = true;
								browser.actionMode.finish();
								browser.actionMode = null;
							}
							View currentFocus = browser.activity.getCurrentFocus();
							if (currentFocus != null) {
								((InputMethodManager) browser.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
							}
						} else {
							// At offset 0 the drawer is fully closed. A selection that is still
							// present gets its action mode back, with the controller as its
							// callback.
							BrowserController browser = controller;
							if (browser.selectedCount > 0 && browser.actionMode == null) {
								browser.activity.startSupportActionMode(browser);
							}
						}
					}

					@Override
					public void onDrawerClosed(View view) {
						super.onDrawerClosed(view);
					}

					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);
					}

					@Override
					public void onDrawerStateChanged(int newState) {
						super.onDrawerStateChanged(newState);
						// The drawer contents are rebuilt and the toggle icon is synced each time
						// the drawer starts settling, so it opens with the current state.
						if (newState == DrawerLayout.STATE_SETTLING) {
							refreshDrawerSpec();
							syncState();
						}
					}
				};
			setDrawerToggle(drawerToggle);
		} else {
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
		}

		// BottomBarState holds the bar for the music controller, and hasBottomBar and
		// getBottomToolbar read it from there.
		bottomBarState.bottomBar = findViewById(R.id.bottom_navigation);
		// The listener is set here, so crumb taps reach onCrumbClicked.
		breadCrumbs = getBreadCrumbs();
		if (breadCrumbs != null) {
			breadCrumbs.setBreadCrumbsListener(this);
			breadCrumbs.setViewsFocusable(true);
			breadCrumbs.setFocusable(true);
		}

		controller = createController();
		menuController = new BrowserMenuController(this);

		// A pick request with a MIME type filters the list to that type from the start.
		if (pickMode) {
			String type = getIntent().getType();
			if (type != null) {
				FileExtFilter filter = new MimeTypeFilter(type);
				controller.setFilter(filter, true);
			}
		}

		refreshDrawerSpec();

		// On a fresh start, the start fragment is added first, and the launching intent then goes
		// through onNewIntent, so its URI is pushed on top of the start fragment. On a recreation,
		// the fragment manager restores the fragments itself.
		if (savedInstanceState == null) {
			Fragment dir = createFragment(getStartUri(), null);
			getSupportFragmentManager().beginTransaction().add(
					R.id.content_container, dir).commit();
			updateAdVisibility(dir);
			onNewIntent(getIntent());
		} else {
			// Restores an operation started by launchOperation that was still waiting for its
			// result (request code 3) when the activity was recreated.
			pendingOp = (PendingOp) savedInstanceState
					.getSerializable("com.fenlerel.libfilemng.fbactivity.pendingop");
			mediaMounted = savedInstanceState.getBoolean("MEDIA_MOUNTED_EXTRA", false);
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("FeatureNotSupportedDialog");
			// A restored FeatureNotSupportedDialog is given a new handler bound to this activity
			// instance.
			if (fragment != null) {
				((AlertDialogFragment) fragment).handler = new FeatureNotSupportedHelper(this);
			}
		}
		// Pro builds load the SAF roots for the drawer. The loader itself is restarted on each
		// onResume.
		if (HostAccess.isPro()) {
			safHelper = new SafProviders();
			rootsLoaderCallbacks = safHelper.createRootsLoader(this);
		} else {
			StringBuilder buf = new StringBuilder();
			buf.append("SAF: ");
			buf.append(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
			buf.append(",");
			buf.append(checkCallingOrSelfPermission("android.permission.MANAGE_DOCUMENTS") == PackageManager.PERMISSION_GRANTED);
		}

		((SearchManager)getSystemService(SEARCH_SERVICE)).setOnCancelListener(this);
		((SearchManager)getSystemService(SEARCH_SERVICE)).setOnDismissListener(this);

		// Created after the controller, so that updateLocation can wire both to the first fragment
		// that reports.
		fragmentListener = createFragmentListener();

		openedFromComponent = null;
	}

	/**
	 * Runs only the base activities' onCreate, for a launch that finishes at once without the
	 * browser.
	 */
	public final void baseOnCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        controller.activity.supportInvalidateOptionsMenu();
    }

    /**
     * A factory that subclasses may override to supply their own presenter.
     */
    public OptionsMenuPresenter createFragmentListener() {
		return new OptionsMenuPresenter();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		// This path only runs in a two-pane layout, where there is a drawer spec but no
		// DrawerLayout. The pane opens on a fresh start, or when onSaveInstanceState recorded it
		// as open; with the flag missing it stays closed.
		super.onPostCreate(savedInstanceState);
		// if no open state saved, open the drawer
		if ((savedInstanceState == null || savedInstanceState.getBoolean("twopaneLayoutOpen"))
			&& drawerFragment != null && !hasDrawerLayout)
			drawerController.getTwoPaneLayout().openPane();

		// Created after fragments are restored, so the current fragment, if it listens for
		// results, is wired in. onResume and onPause use privoViaManager, so it must exist before
		// them.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
		PasteCallback listener = fragment instanceof PasteCallback ?
				(PasteCallback)fragment : null;
		privoViaManager = new PrivoViaManager(this, this, listener);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The default toolbar is used when nothing is selected and the fragment handles
        // action-mode menus. A folder that only supplies SelectionCallbacks gets its own overflow
        // menu in the else branch.
        if (controller.selectedCount <= 0 && controller.actionModeListener != null) {
            controller.activity.getMenuInflater().inflate(R.menu.default_toolbar, menu);

            MenuItem menuItem = menu.findItem(R.id.menu_switch_view_mode);
            if (menuItem != null) {
                // The icon shows the mode the button switches to. viewMode 0 gets the module icon
                // and any other value gets the list icon; handleMenuItemSelected switches 0 to
                // grid and 1 to list.
                menuItem.setIcon(controller.viewMode == 0 ?
                        R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
            }

            controller.actionModeListener.prepareMenu(menu);

            Configuration newConfig = TrackingApplication.get().getResources().getConfiguration();
            // controller.hasPendingState is set to whether the layout runs right to left, and the
            // icon loop below reads it back.
            controller.hasPendingState = newConfig.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if(controller.actionModeListener.showMenuIcons()) {
                // Each title is rebuilt as "*", three spaces and the title, or the reverse for
                // RTL, and the "*" is covered by an image span of the item's icon. For "Sort" in
                // LTR this gives "*   Sort" with the span on 0..1; in RTL it gives "Sort   *",
                // length 8, with the span on 7..8.
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    boolean rtl = controller.hasPendingState;
                    if (Debug.check(item != null)) {
                        // put the icon in front of the title (after it for RTL)
                        SpannableStringBuilder title;
                        int end;
                        int start;
                        if (rtl) {
                            title = new SpannableStringBuilder().append(item.getTitle()).append("   ").append("*");
                            end = title.length();
                            start = end - 1;
                        } else {
                            title = new SpannableStringBuilder().append("*").append("   ").append(item.getTitle());
                            start = 0;
                            end = 1;
                        }
                        // Items whose icon has no constant state keep their plain title.
                        if (item.getIcon() != null && item.getIcon().getConstantState() != null) {
                            Drawable icon = item.getIcon();
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            title.setSpan(new CenteredImageSpan(icon), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            item.setTitle(title);
                        }
                    }
                }
            }
        } else if (controller.actionModeListener == null && menuController.callback != null && menuController.callback.getOverflowMenuResId() != 0) {
            // a folder (DirFragment) fills the toolbar with its own menu
            controller.activity.getMenuInflater().inflate(menuController.callback.getOverflowMenuResId(), menu);
            menuController.callback.onCreateMenu(menu);
        }

        // The base activity adds its items after the fragment's items.
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The base class gets the item first; this covers the drawer toggle and home.
        boolean handled = super.onOptionsItemSelected(menuItem);

        if (handled)
            return true;

        // With no files container, the folder's selection callback takes the item first, then the
        // action-mode listener; with neither, the item is not handled.
        if (controller.filesContainer == null) {
            if (controller.actionModeListener == null && menuController.callback != null)
                return menuController.callback.onMenuItemClicked(menuItem); // a folder's own toolbar items
            return controller.actionModeListener != null && controller.actionModeListener.handleMenuItem(menuItem);
        }

        return handleMenuItemSelected(menuItem);
    }

    /**
     * Only called with controller.filesContainer non-null, which find, sort and filter use
     * directly. Known ids return true even when the current fragment is not of the type they act
     * on. An unknown id goes to the action-mode listener, and returns true if there is none.
     */
    private boolean handleMenuItemSelected(MenuItem menuItem) {
        final BrowserController hw = controller;

        int id = menuItem.getItemId();
        if (id == R.id.menu_switch_view_mode) {
            if (hw.viewMode == 0) {
                Analytics.trackEvent("FB", "toolbar", "switch_view_grid");
                if (getFragment() instanceof DirFragment) ((DirFragment) getFragment()).setViewMode(DirViewMode.Grid, true);
            } else if (hw.viewMode == 1) {
                Analytics.trackEvent("FB", "toolbar", "switch_view_list");
                if (getFragment() instanceof DirFragment) ((DirFragment) getFragment()).setViewMode(DirViewMode.List, true);
            }
        } else if (id == R.id.menu_find) {
            Analytics.trackEvent("FB", "toolbar", "find");
            hw.filesContainer.openSearch();
        } else if (id == R.id.menu_browse) {
            Analytics.trackEvent("FB", "toolbar", "browse");
            if (getFragment() instanceof BasicDirFragment) ((BasicDirFragment) getFragment()).navigateToStartPage();
        } else if (R.id.menu_new_folder == id) {
            Analytics.trackEvent("FB", "toolbar", "new_folder");
            if (getFragment() instanceof DirFragment) ((DirFragment) getFragment()).createNewFolder();
        } else if (id == R.id.menu_paste) {
            Analytics.trackEvent("FB", "toolbar", "paste");
            if (getFragment() instanceof DirFragment) ((DirFragment) getFragment()).pasteInto(null);
        } else if (id == R.id.menu_sort) {
            AlertDialog.Builder b = new AlertDialog.Builder(hw.activity);
            final Context c = b.getContext();
            View view = LayoutInflater.from(c).inflate(R.layout.material_dialog_list_chooser_layout, null);
            final MaterialListChooser chooserView = (MaterialListChooser) view.findViewById(R.id.listChooser);
            chooserView.setRadioButtonLayout(R.layout.fb_radio_button_layout);
            chooserView.setList(c.getResources().getStringArray(R.array.sort_items));
            // the same listener serves both buttons: descending when the negative one is pressed
            DialogInterface.OnClickListener sortListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IFilesController.SortBy sortBy;
                    // List positions map 0 to Name, 1 to Type, 2 to Size and 3 to Modified. Any
                    // other position falls back to Name.
                    switch (chooserView.getSelectedItemPosition()) {
                        case 1:
                            sortBy = IFilesController.SortBy.Type;
                            break;
                        case 2:
                            sortBy = IFilesController.SortBy.Size;
                            break;
                        case 3:
                            sortBy = IFilesController.SortBy.Modified;
                            break;
                        default:
                            sortBy = IFilesController.SortBy.Name;
                            break;
                    }

                    hw.filesContainer.setSort(sortBy, which == DialogInterface.BUTTON_NEGATIVE);
                }
            };
            b.setTitle(hw.activity.getString(R.string.sortBy_menu))
                    .setView(view)
                    .setPositiveButton(hw.activity.getString(R.string.ascending), sortListener)
                    .setNegativeButton(hw.activity.getString(R.string.descending), sortListener);
            final AlertDialog sortDialog = b.create();

            // The chooser opens on the current sort key, using the reverse of the mapping above.
            IFilesController.SortBy sortBy = hw.filesContainer.getSortBy();
            int selection = 0;
            switch (sortBy) {
                case Type:
                    selection = 1;
                    break;
                case Size:
                    selection = 2;
                    break;
                case Modified:
                    selection = 3;
                    break;
                default:
                    break;
            }

            chooserView.setSelection(selection);
            sortDialog.show();
        } else if (id == R.id.menu_filter) {
            AlertDialog.Builder builderFilter = new AlertDialog.Builder(hw.activity);

            final Context c = builderFilter.getContext();
            View view = LayoutInflater.from(c).inflate(R.layout.material_dialog_list_chooser_layout, null);
            final MaterialListChooser chooserView = (MaterialListChooser) view.findViewById(R.id.listChooser);
            chooserView.setRadioButtonLayout(R.layout.fb_radio_button_layout);
            chooserView.setList(c.getResources().getStringArray(R.array.filter_items));
            builderFilter.setTitle(hw.activity.getString(R.string.filterBy_menu))
                    .setView(view)
                    .setPositiveButton(hw.activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FileExtFilter extFilter = null;
                            // Positions 1 to 3 choose image, audio or video files. Position 0
                            // leaves the filter null, which shows every file.
                            switch (chooserView.getSelectedItemPosition()) {
                                case 1:
                                    extFilter = new ImageFilesFilter();
                                    break;
                                case 2:
                                    extFilter = new AudioFilesFilter();
                                    break;
                                case 3:
                                    extFilter = new VideoFilesFilter();
                                    break;
                            }

                            hw.setFilter(extFilter, true);
                        }
                    })
                    .setNegativeButton(hw.activity.getString(R.string.cancel), null);
            final AlertDialog filterDialog = builderFilter.create();

            // A null filter or an AllFilesFilter preselects position 0.
            FileExtFilter fileFilter = hw.filesContainer.getFilter();
            int selection = 0;
            if (fileFilter != null && !(fileFilter instanceof AllFilesFilter)) {
                if (fileFilter instanceof ImageFilesFilter)
                    selection = 1;
                else if (fileFilter instanceof AudioFilesFilter)
                    selection = 2;
                else if (fileFilter instanceof VideoFilesFilter)
                    selection = 3;
            }
            chooserView.setSelection(selection);
            filterDialog.show();
        } else {
            if (controller.actionModeListener != null) {
                return controller.actionModeListener.handleMenuItem(menuItem);
            }
        }

        return true;
    }

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		LibraryLoader2.log("FBA.onResume()");
		super.onResume();
		// A new receiver on each resume, matching the unregister in onPause.
		registrationHelper = new BannerReceiver(this);
		registrationHelper.register();
		UriOps.getAccountMethods().replaceGlobalNewAccountListener(this);
		// privoViaManager is created in onPostCreate, which runs before this.
		privoViaManager.activate();

		AdContainer.resumeAds(this);

        boolean shouldFinish = FeatureFlags.shouldCloseOnMediaMounted() && mediaMounted;
		// A screen opened for mounted media closes here, before the observers, loaders and popups
		// below are set up.
		if (shouldFinish) {
			finish();
		} else {
			TextView tv = (TextView) findViewById(R.id.drawer_header_text);
			if (tv != null)
				FontUtils.applyTypeface(tv, "Roboto-Regular");

			View view = findViewById(R.id.ad_layout);
			if (view instanceof AdContainer) {
				((AdContainer) view).refreshAd();
			}

			// Added here and removed in onPause, so onMediaMounted and onMediaUnmounted only
			// arrive while the screen is resumed.
			StorageMonitor.getInstance().addObserver(this);
			if (HostAccess.isPro()) {
				// Restarting loader 1 reloads the SAF roots on each resume; the result arrives in
				// onSafRootsLoaded.
				getLoaderManager().restartLoader(1, null, rootsLoaderCallbacks);
			}

			ActivityHooks.prepare();

			// Paired with the removal in onPause, so onBackStackChanged updates the ads only while
			// the screen is resumed.
			getSupportFragmentManager().addOnBackStackChangedListener(this);
			ActivityHooks.register(this, this);
			// After 2000 ms the progress dialog is built. buildProgressDialog is synchronized and
			// checks for null, so repeated resumes build it only once.
			if(progressDialog == null) {
				TrackingApplication.mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buildProgressDialog();
					}
				}, 2000);
			}

			StatManager.reportStats();

            // The write-permission popup goes through attachPopup, so it waits behind any popup
            // already showing. onStorageReady runs right after it is queued, without waiting for
            // the user's answer.
            if (FeatureFlags.shouldRequestStoragePermission() && startupDialogCount <= 0) {
                startupDialogCount++;
                attachPopup(new WritePermissionDialog("android.permission.WRITE_EXTERNAL_STORAGE"));
                onStorageReady();
            }
			EulaTrackingThread.startIfNeeded();

			// Ads are enabled or disabled again for the fragment now shown.
			updateAdVisibility(getFragment());
		}
	}

	/**
	 * Handles search intent.
	 * 
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// A content: URI becomes a file URI before either path below reads it.
		resolveContentUri(intent);

        // An intent without the shortcut extra is handled at once. A shortcut's target is first
        // looked up on a pool thread, because it may no longer exist.
        if (!intent.hasExtra("is-shortcut")) {
			handleNewIntent(intent);
			return;
		}

		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] objects) {
				return UriOps.getEntry(intent.getData(), (String) null);
			}

			@Override
			protected void onPostExecute(Object o) {
				FileEntry entry = (FileEntry) o;
				// Back on the main thread, the shortcut opens only when its entry exists and is
				// accessible. Otherwise a toast names a missing folder or a missing file,
				// depending on the shortcut's kind.
				if (entry != null && entry.isAccessible()) {
					handleNewIntent(intent);
				} else {
					if (intent.hasExtra("is-dir-shortcut"))
						Toast.makeText(TrackingApplication.get(), R.string.dir_not_found, Toast.LENGTH_LONG).show();
					else if (Debug.check(intent.hasExtra("is-archive-shortcut")))
						Toast.makeText(TrackingApplication.get(), R.string.anon_file_not_found, Toast.LENGTH_LONG).show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void handleNewIntent(final Intent intent) {
		// A filter passed in the intent replaces the current one before any location opens.
		FileExtFilter filter = intent.getParcelableExtra("com.fenlerel.filemanager.filter");
		if (filter != null) {
			controller.setFilter(filter, true);
		}

		openedFromComponent = (Component) intent.getSerializableExtra("opened_from_component");

		// Only BROWSE, GET_CONTENT and VIEW open a location. Other actions only update the
		// mounted-media state below.
		if ("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE".equals(intent.getAction())
				|| Intent.ACTION_GET_CONTENT.equals(intent.getAction())
				|| Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			Uri scrollTo = null;
			Intent currentIntent = getIntent();
			if (currentIntent != null) {
				String currentAction = currentIntent.getAction();
				// For pick, ringtone and file-view launches, the activity's own intent is
				// rewritten to point at the file's folder. For example, "/sdcard/Music/a.mp3"
				// becomes the folder "/sdcard/Music/", and a VIEW launch also scrolls to the file.
				// A path that ends in a separator or names a directory is left alone.
				if ("org.openintents.action.PICK_FILE".equals(currentAction)
						|| RingtoneManager.ACTION_RINGTONE_PICKER.equals(currentAction)
						|| Intent.ACTION_VIEW.equals(currentAction) && "vnd.android.cursor.item/file".equals(currentIntent.getType())) {
					if (RingtoneManager.ACTION_RINGTONE_PICKER.equals(currentAction)) {
						String type = currentIntent.getType();
						if (type == null || type.length() <= 0)
							currentIntent.setDataAndType(currentIntent.getData(), "audio/*");
					}

					Uri fileUri = currentIntent.getData();
					if (fileUri != null) {
						String scheme = fileUri.getScheme();
						if (scheme == null || scheme.equals("file")) {
							String path = fileUri.getPath();
							if (path != null && !new File(path).isDirectory()) {
								int end = path.lastIndexOf(File.separatorChar);
								if (end >= 0 && end < path.length() - 1) {
									String parentPath = path.substring(0, end + 1);
									File file = new File(parentPath);
									if (file.isDirectory()) {
										currentIntent.setDataAndType(Uri.fromFile(file), currentIntent.getType());
										if (Intent.ACTION_VIEW.equals(currentAction))
											scrollTo = fileUri;
									}
								}
							}
						}
					}
				}
			}

			// A scroll target found above wins over the intent's scrollToUri extra.
			if (scrollTo == null)
				scrollTo = intent.getParcelableExtra("scrollToUri");

			fileSavePending = false;
			browseRequested = uri == null;
			Bundle bundle = null;
			// A highlight flag is passed on to the fragment only when the intent sets it, in a
			// one-entry bundle.
			if (intent.hasExtra("highlightWhenScrolledTo")) {
				bundle = new Bundle(1);
				bundle.putBoolean("highlightWhenScrolledTo",
						intent.getBooleanExtra("highlightWhenScrolledTo", false));
			}

			boolean isOpenContextMenu = intent.getBooleanExtra("open_context_menu", false);
			// GET_CONTENT without data reopens the URI that saveLastOpenedUri stored last, if
			// there is one. With data, the new URI is stored.
			if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
				if (uri == null) {
					if (lastOpenedUriPrefs == null)
						lastOpenedUriPrefs = new DataLayerVariable("last_opened_uri_shared_preds_name");
					String lastUriString = lastOpenedUriPrefs.getString("last_opened_uri_key", null);
					uri = lastUriString == null ? null : Uri.parse(lastUriString);
				} else {
					saveLastOpenedUri(uri);
				}
			}
			if (uri != null) {
				if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
					saveLastOpenedUri(uri);
				}
				openUri(uri, scrollTo, isOpenContextMenu, bundle, intent.getAction(), intent.getType());
			}
		}

		// Read again for every intent. An intent that says media was mounted lifts the suppression
		// set earlier.
		mediaMounted = intent.getBooleanExtra("MEDIA_MOUNTED_EXTRA", false);
		if (mediaMounted) suppressMediaMounted = false;

		openedFromComponent = null;
	}

	@Override
	public void onPause() {
		// The analyzer caches are cleared and the registrations made in onResume are undone, in
		// roughly the reverse order.
		AnalyzeCaches.INSTANCE.clearAll();
		AdContainer.pauseAds(this);
		privoViaManager.deactivate();
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
		ActivityHooks.unregister(this);
		StorageMonitor.getInstance().removeObserver(this);
		super.onPause();

		if (registrationHelper != null) {
			BroadcastHelper.localBroadcastManager.unregisterReceiver(registrationHelper);
		}
	}

	@Override
	public void onBackStackChanged() {
		FragmentManager manager = getSupportFragmentManager();
		Fragment fragment = manager.findFragmentById(R.id.content_container);
		updateAdVisibility(fragment);
	}

	@Override
	public void onStart() {
		LibraryLoader2.log("FBA.onStart()");

		// The drawer is rebuilt before the base onStart runs.
		refreshDrawerSpec();

		super.onStart();
	}

	/**
	 * Returns null in a layout without breadcrumbs. updateBreadCrumbs and setBreadCrumbsVisible
	 * expect the view; setSearchMode and setSettingsMode check for null first.
	 */
	protected final BreadCrumbs getBreadCrumbs() {
		return (BreadCrumbs) findViewById(R.id.breadcrumbs);
	}

	@Override
	public final void onSafRootsLoaded(Collection<SafRootInfo> roots) {
		safRoots = roots;
		refreshDrawerSpec();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragment = getFragment();
		// A fragment that is a KeyHandler gets each key first. The menu, soft-left and F10 keys
		// then open the action bar's overflow.
		if ((fragment instanceof KeyHandler) && ((KeyHandler)fragment).handleKey(keyCode, event))
			return true;

		if (keyCode == KeyEvent.KEYCODE_MENU
				|| KeyCodes.isKeyFromExternalDevice(event, keyCode, KeyCodes.keyMenu)
				|| keyCode == KeyEvent.KEYCODE_SOFT_LEFT
				|| keyCode == KeyEvent.KEYCODE_F10) {
			getSupportActionBar().openOptionsMenu();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keycode, KeyEvent event) {
		BasicDirFragment frag;

		if ((keycode == KeyEvent.KEYCODE_SPACE || keycode == KeyEvent.KEYCODE_MOVE_HOME
				|| keycode == KeyEvent.KEYCODE_MOVE_END || keycode == KeyEvent.KEYCODE_PAGE_UP
				|| keycode == KeyEvent.KEYCODE_PAGE_DOWN
				|| keycode == KeyEvent.KEYCODE_TAB
				|| keycode == KeyEvent.KEYCODE_MENU
				|| KeyCodes.isKeyFromExternalDevice(event, keycode, KeyCodes.keyMenu))
				&& !isPaneOpen()) {
			Fragment fragment = getFragment();
			if (fragment instanceof BasicDirFragment) {
				frag = (BasicDirFragment) fragment;
				return frag.handleKeyDown(keycode, event);
			}
		} else if (keycode == KeyEvent.KEYCODE_ESCAPE || keycode == KeyEvent.KEYCODE_DEL) {
			handleBack(true);
			return true;
		} else if (keycode == KeyEvent.KEYCODE_MENU
				|| KeyCodes.isKeyFromExternalDevice(event, keycode, KeyCodes.keyMenu)
				|| keycode == KeyEvent.KEYCODE_SOFT_LEFT
				|| keycode == KeyEvent.KEYCODE_F10) {
			Toolbar bar = (Toolbar) findViewById(R.id.inner_action_bar);
			if (bar != null) {
				bar.requestFocusFromTouch();
				return true;
			}
		} else if (keycode == KeyEvent.KEYCODE_F1) {
			HostAccess.attachActivity(this);
			return true;
		}

		return super.onKeyUp(keycode, event);
	}

	/**
	 * Returns false for the analyzer or before any location is known. The clearBackStack parameter
	 * is removed from uri before comparing. With clearStack, deep search is stripped from the
	 * current location, and a deep-search location also matches any uri for which
	 * UriUtils.isSubPathOf(uri, cur) holds.
	 */
	private boolean isCurrentLocation(Uri uri, boolean clearStack) {
		FragmentManager manager = getSupportFragmentManager();
		Fragment fragment = manager.findFragmentById(R.id.content_container);
		if (fragment != null && fragment instanceof AnalyzeDirFragment)
			return false;
		if (currentLocationInfo == null)
			return false;
		Uri cur = currentLocationInfo.uri;
		uri = UriUtils.removeQueryParameters(uri, new String[]{"clearBackStack"});
		if (clearStack)
			cur = UriOps.stripDeepSearch(currentLocationInfo.uri);
		return UriUtils.areUrisEqual(uri, cur) ||
				(clearStack && "deepsearch".equals(currentLocationInfo.uri.getScheme())
						&& UriUtils.isSubPathOf(uri, cur));
	}

	/**
	 * Requires the breadcrumbs view.
	 */
	public void updateBreadCrumbs(List<LocationInfo> locations) {
		BreadCrumbs crumbs = getBreadCrumbs();
		crumbs.updateBreadcrumbs(locations);
	}

	@Override
	public void addFragments(List<LocationInfo> locations, Fragment currentFragment) {
		updateLocation(locations, currentFragment);
	}

	/**
	 * The fragment on screen reports its path: breadcrumbs, drawer selection and listeners follow it.
	 */
	public void updateLocation(List<LocationInfo> locations, Fragment currentFragment) {
		LocationInfo top = locations.get(locations.size()-1);
		if (Debug.check(top != null) && isCurrentLocation(top.uri, false))
			return;

		updateBreadCrumbs(locations);

		setFragment(top);
		currentLocationInfo = top;

		// Each role is assigned by the interface the fragment implements; a fragment without that
		// interface clears the role, so nothing stale from the previous fragment stays attached.
		if (currentFragment instanceof IFilesController.IFilesContainer) {
			controller.setFilesContainer((IFilesController.IFilesContainer) currentFragment);
		} else {
			controller.setFilesContainer(null);
		}

		if (currentFragment instanceof ActionModeController.ActionModeCallback) {
			controller.setActionModeListener((ActionModeController.ActionModeCallback) currentFragment);
		} else {
			controller.setActionModeListener(null);
		}

		if (currentFragment instanceof MenuHandler.Callback) {
			fragmentListener.setListener((MenuHandler.Callback) currentFragment);
		} else {
			fragmentListener.setListener(null);
		}
		// view mode, filter and sort of the folder come from the menu controller
		menuController.setListener(currentFragment instanceof DirectoryView.Callbacks ? (DirectoryView.Callbacks) currentFragment : null);
		// the fragment's toolbar and selection menus go to it
		menuController.callback = menuController.holder.callback = currentFragment instanceof SelectionMode.SelectionCallbacks ? (SelectionMode.SelectionCallbacks) currentFragment : null;
		if (menuController.callback != null)
			menuController.callback.onActionModeStarted(menuController); // its selection ends through the controller
		supportInvalidateOptionsMenu();
	}

	@Override
	public final void showFragment(final Fragment fragment) {
		showFragmentWithBackStack(fragment, false);
	}

	@Override
	public final void openEntry(Uri forCurrentUri, final FileEntry fileToOpen, String forceViewer, final Bundle extras) {
		// The target URI is resolved asynchronously, from forCurrentUri when it is given and from
		// the entry's own URI otherwise. Everything below runs in the callback.
		UriOps.resolveUri(forCurrentUri != null ? forCurrentUri : fileToOpen.getUri(), fileToOpen, new UriOps.UriCallback() {
            @Override
            public void onResult(final Uri uri) {
                // A URI that cannot be resolved shows a file-not-found message with the entry's
                // name, and nothing opens.
                if (uri == null) {
                    String errorMsg = String.format(getString(R.string.file_not_found), fileToOpen.getName());
                    HelpLauncher.showMessage(FileBrowserActivity.this, errorMsg);
                    return;
                }

                // A DirFragment's sort order is passed to the viewer, so that an image viewer
                // pages in the same order as the list.
                DirSort sortBy = null;
                boolean sortReverse = false;
                Fragment f = getFragment();
                if (f instanceof DirFragment) {
                    sortBy = ((DirFragment) f).sortMode;
                    sortReverse = ((DirFragment) f).sortReverse;
                }

                String mimeType = null;
                String extension = null;
                Uri parent = null;
                // A parent given in the extras wins over the entry's own parent URI.
                if (extras != null) {
                    parent = extras.getParcelable(uriParentKey);
                }

                String name;
                if (fileToOpen != null) {
                    mimeType = fileToOpen.getMimeType();
                    extension = fileToOpen.getExtension();
                    if (parent == null) {
                        parent = fileToOpen.getParentUri();
                    }
                    name = fileToOpen.getFileName();
                } else {
                    name = UriOps.getDisplayName(uri);
                    if (!TextUtils.isEmpty(name)) {
                        extension = FileExtUtils.getExtension(name);
                    }
                }

                // lastOpenTime moves forward only when openFile accepts the open, so a rejected
                // tap does not restart the 400 ms window.
                if (openFile(uri, mimeType, extension, parent, name,
                        fileToOpen.getUri(), fileToOpen, FileBrowserActivity.this,
                        pickMode, lastOpenTime, sortBy, sortReverse,
                        "File commander", extras)) {
                    lastOpenTime = System.currentTimeMillis();
                }
            }
        });
	}

	/**
	 * Tries each builder in turn until one gives an intent. First the built-in viewer for asset
	 * epub or jpg files, then the image viewer for image extensions, then a typed intent by
	 * extension, then by the extension that matches the MIME type when that differs, and last a
	 * plain VIEW intent. A non-null MIME type then overrides the type of whatever intent was
	 * chosen.
	 */
	private static Intent createViewIntent(Uri uri, String extension, String mimeType, Uri parentUri, DirSort sortBy, boolean sortReverse) {
        Intent intent = null;
        if (uri.getScheme().equals("assets") && ("epub".equals(extension) || "jpg".equals(extension))) {
            intent = PackageUtils.buildViewIntentForType(uri, extension, false);
        }
        if (intent == null && ImageFilesFilter.IMAGE_VIEWER_EXTS.contains(extension)) {
            if (ImageViewerSettings.isEnabled()) {
                intent = new Intent(TrackingApplication.get(), ImageViewActivity.class);
				intent.setData(uri);
                intent.putExtra(uriParentKey, parentUri);
            } else {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(uri, "image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(uriParentKey, parentUri);
            }

            // Sort extras are added only to image intents, for paging through the folder.
            if (sortBy != null) {
                intent.putExtra("EXTRA_SORT_BY", sortBy);
                intent.putExtra("EXTRA_SORT_REVERSE", sortReverse);
            }
        }

        if (intent == null) {
            intent = PackageUtils.buildViewIntentForType(uri, extension, false);
        }

        if (intent == null) {
            String mime = MimeUtils.getExtensionForMime(mimeType);
            if (!TextUtils.isEmpty(mime) && !mime.equals(extension)) {
                intent = PackageUtils.buildViewIntentForType(uri, mime, false);
            }
        }

        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, mimeType);
        }

        if (mimeType != null) {
            intent.setDataAndType(intent.getData(), mimeType);
        }

        return intent;
    }

	/**
	 * Static so that activities other than this one can open files. It returns false only when the
	 * 400 ms guard rejects the call, and true on every other path, including pick results and the
	 * Open-as dialog.
	 */
	public static boolean openFile(Uri uri, String mimeType, String extension, Uri parentUri, String name,
								   Uri originalUri, FileEntry fileToOpen, AppCompatActivity activity, boolean isForPickMode,
								   long lastOpenTime, DirSort sortBy, boolean sortReverse, String flurryModule, Bundle extras) {
		// Media that needs the proxy is played through a proxy URI built from the original URI and
		// the file name. A ringtone pick keeps the real URI.
		if (MediaProxy.needsMediaProxy(uri, mimeType, name)
				&& !RingtoneManager.ACTION_RINGTONE_PICKER.equals(activity.getIntent().getAction())) {
			MediaProxy.getInstance();
			uri = MediaProxy.buildUri(originalUri, fileToOpen != null ? fileToOpen.getFileName() : UriOps.getDisplayName(uri));
		}

		long now = System.currentTimeMillis();
		// For example, with lastOpenTime 10 000 and now 10 300, the gap of 300 ms is under 400, so
		// the open is dropped.
		if (now - lastOpenTime < 400) {
			return false;
		}

		if (isForPickMode) {
			// The caller's "crop" extra asks for the picked image to be cropped first. The crop
			// result comes back with request code 0, and onActivityResult passes a RESULT_OK
			// result on to the caller.
			Bundle crop = activity.getIntent().getExtras();

			String cropString = null;
			if (crop != null) {
				cropString = crop.getString("crop");
			}

			boolean handled = false;
			if (cropString != null) {
				Intent cropI;
				Bundle map = new Bundle();
				// "circle" adds circleCrop=true, and all of the caller's extras are added after
				// it.
				if (cropString.equals("circle")) {
					map.putString("circleCrop", "true");
				}

				cropI = new Intent("com.android.camera.action.CROP");
				cropI.setDataAndType(uri, mimeType);
				cropI.putExtras(map);
				cropI.putExtras(crop);

				cropI.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				try {
					activity.startActivityForResult(cropI, 0);
					handled = true;
				} catch (ActivityNotFoundException ignored) {
				}
			}

			// Without a crop request, or with no crop app to handle it, the picked URI is returned
			// directly with read and write grants.
			if (!handled) {
				final Intent i = new Intent();
				i.setDataAndType(uri, mimeType);
				i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// A ringtone pick first asks for storage read permission;
				// RingtonePermissionHandler sets the result and finishes. The request code is the
				// absolute hash of a fixed string.
				if (RingtoneManager.ACTION_RINGTONE_PICKER.equals(activity.getIntent().getAction())) {
					RingtonePermissionHandler handler =
							new RingtonePermissionHandler(uri, i, activity);
					ActivityUtils.requestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", Math.abs("pickRingtone_FileBrowserActivity".hashCode()), handler);
				} else {
					// A GET_CONTENT pick stores the parent folder for the next pick and returns it
					// as parent_uri.
					if (activity.getIntent() != null && Intent.ACTION_GET_CONTENT.equals(activity.getIntent().getAction())) {
						saveLastOpenedUri(parentUri);
						i.putExtra("parent_uri", parentUri);
					}
					activity.setResult(AppCompatActivity.RESULT_OK, i);
					activity.finish();
				}
			}
		} else {
			if (!TextUtils.isEmpty(extension)) {
				Analytics.trackEvent("FB", "app", "opened_" + extension);
			}

			// The Open-as dialog is shown when the entry asks for it, which only counts in an
			// OpenAsListener activity, or whenever the extension is empty. The entry's flag is
			// reset, so the next open goes the normal way.
			if (activity instanceof OpenAsDialog.OpenAsListener && fileToOpen != null && fileToOpen.isOpenAs() ||
					TextUtils.isEmpty(extension)) {
				if (fileToOpen != null) {
					fileToOpen.setOpenAs(false);
				}

				OpenAsDialog dialog = new OpenAsDialog();
				Bundle args = new Bundle();
				args.putParcelable("URI_PARAM", uri);
				args.putParcelable("PARENT_PARAM", parentUri);
				args.putString("NAME_PARAM", name);
				dialog.setArguments(args);
				dialog.show(activity.getSupportFragmentManager(), "OpenAsDialog");
			} else {
				Intent intent;

				// "Open with" sends a plain VIEW intent with the entry's MIME type, so the system
				// picks the app.
				if (fileToOpen != null && fileToOpen.isOpenWith()) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(uri, mimeType);
                } else {
					Uri viewUri;
					// before API 24 content apks are copied to a file first
					if ("apk".equals(extension) && uri.getScheme().equals("content") && Build.VERSION.SDK_INT < 24) {
						viewUri = UriOps.getFileUri(uri);
						// When no file URI can be had, DownloadApkActivity takes over the APK and
						// the open is reported as done.
						if (viewUri == null) {
							Intent downloadIntent = new Intent(activity, DownloadApkActivity.class);
							downloadIntent.putExtra("uri", uri.toString());
							downloadIntent.putExtra("ext", extension);
							activity.startActivity(downloadIntent);
							return true;
						}
					} else {
						viewUri = uri;
					}

                    // When the extension is empty, the extension matching the MIME type is used to
                    // pick the viewer.
                    intent = createViewIntent(viewUri, TextUtils.isEmpty(extension) ? MimeUtils.getExtensionForMime(mimeType) : extension,
                            mimeType, parentUri, sortBy, sortReverse);
                    uri = viewUri;
                }

                if ("pdf".equals(extension)) {
                    if ((!(activity instanceof FileBrowserActivity)) && !TextUtils.isEmpty(null)) {
                        intent.putExtra("com.fenlerel.office.EDIT_MODE_EXTRA", (String) null);
                    }
                }

                // Every view intent carries the parent, the analytics module name and the file
                // name. The save path and shortcut flag are copied only when the extras have them.
                intent.putExtra(FileBrowserActivity.uriParentKey, parentUri);
                intent.putExtra("flurry_analytics_module", flurryModule);
                intent.putExtra("com.fenlerel.office.OfficeIntent.FILE_NAME", name);
                if (extras != null) {
                    Parcelable savePathObj = extras.getParcelable("save_as_path");
                    if (savePathObj != null) {
                        intent.putExtra("save_as_path", savePathObj);
                    }

                    if (extras.getBoolean("is-shortcut", false)) {
                        intent.putExtra("is-shortcut", true);
                    }
                }

                startOpenIntent(uri, parentUri, name, intent, activity);
            }
        }

        return true;
    }

	/**
	 * Marks intents whose parent is a templates location, and turns asset xls, doc or ppt hosts
	 * into NEW_DOCUMENT requests before starting.
	 */
	private static void startOpenIntent(Uri uri, Uri parentUri, String name, Intent intent, Activity activity) {
		if (parentUri != null && parentUri.getScheme().equals("templates")) {
			intent.putExtra("TEMPLATE_EXTRA", true);
		}

        if (uri.getScheme().equals("assets")) {
            String host = uri.getHost();
            if (host != null && (host.startsWith("xls") || host.startsWith("doc") || host.startsWith("ppt"))) {
				if (intent != null) {
					intent.setAction("com.fenlerel.office.OfficeIntent.NEW_DOCUMENT");
				}
			}
		}

		// setFlags replaces any flags set earlier with the read and write grants. parent_uri is
		// sent as a string, empty when there is no parent.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("parent_uri", parentUri != null ? parentUri.toString() : "");

		try {
			// Inside this activity, the intent starts through startWithMimeCheck with request code 6.
			// Elsewhere, suite launchers start in a new task with show_advert_request_extra 5, and
			// other targets start normally.
			if (activity instanceof FileBrowserActivity) {
				((FileBrowserActivity) activity).startWithMimeCheck(intent, intent.getType());
			} else {
				intent.putExtra("IS_CALLED_FROM_OFFICE_SUITE", true);

				String className = null;
				// Only an explicit component can match one of the suite launchers; an implicit
				// intent always takes the normal start path.
				if (intent.getComponent() != null)
					className = intent.getComponent().getClassName();
				boolean isRun = false;
				if (className != null) {
					isRun = className.equals(Component.Word.launcherName) ||
							className.equals(Component.Recognizer.launcherName) ||
							className.equals(Component.PowerPoint.launcherName) ||
							className.equals(Component.MessageViewer.launcherName) ||
							className.equals(Component.Pdf.launcherName) ||
							className.equals(Component.Excel.launcherName);
				}
				if (!isRun) {
					if (activity != null) {
						try {
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
                            // When no app takes the intent, API 21 and later show a toast; older
                            // versions try a chooser instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ActivityUtils.showToast(-1);
                            } else {
                                Intent chooser = Intent.createChooser(intent, null);
                                if (chooser == null) {
                                    ActivityUtils.showToast(-1);
                                }
                                ActivityUtils.startActivitySafely(activity, chooser);
                            }
						}
					}
				} else {
					intent.putExtra("show_advert_request_extra", 5);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ActivityUtils.startActivitySafely(activity, intent);
				}
			}
		} catch (ActivityNotFoundException e) {
			// A start failure that reaches here falls back to a chooser, and any error from that
			// is only printed.
			try {
				Intent chooser = Intent.createChooser(intent, null);
				ActivityUtils.startActivitySafely(activity, chooser);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Request code 6 is not one of the codes onActivityResult handles itself, so its result goes
	 * to the base class. With no matching app, API 21 and later show a centered toast, and older
	 * versions start a chooser for a result.
	 */
	public void startWithMimeCheck(Intent intent, String mimeType) {
		try {
			startActivityForResult(intent, 6);
		} catch (ActivityNotFoundException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Toast t = Toast.makeText(this, R.string.noApplications, Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
            } else {
                Intent chooser = Intent.createChooser(intent, null);
                ActivityUtils.startActivityForResultSafely(this, chooser, 6);
            }
		}
	}

	@Override
	public final boolean isReadOnly() {
		return pickMode;
	}

	@Override
	public void onDestroy() {
		// The login UI is dismissed, and the restrictions receiver registered in onCreate is
		// removed from the shared map and unregistered.
		LoginServiceLocator.getLoginService(this).dismissLogin();
		TrackingApplication.unregisterReceiverSafely(app.about.Restrictions.receiversByActivity.remove(this));

		// Any later launch is no longer the first run.
		PrefsStore.Editor shpr = PrefsStore.open("first_run").edit();
		shpr.putBoolean("first_run", false).apply();

		super.onDestroy();

		UriOps.getAccountMethods().removeGlobalNewAccountListener(this);

		AdContainer.destroyAds(this);

		// Nulled after release, so a later call to getPrivoViaManager sees null rather than a
		// released manager.
		if (privoViaManager != null) {
			privoViaManager.release();
			privoViaManager = null;
		}

		// Only the popup on screen is dismissed. Queued ones stay in startupDialogs, and the
		// running flag is cleared.
		if (startupDialogShowing && currentAccountTask != null) {
			currentAccountTask.dismiss();
		}

		startupDialogShowing = false;

		// The storage receiver belongs to the SafProviders created only in Pro builds.
		if (HostAccess.isPro() && safHelper != null) {
			TrackingApplication.unregisterReceiverSafely(safHelper.storageReceiver);
		}

		// Clipboard contents do not outlive this screen.
		FileClipboard.clear();

		// The IAP test mode flag is reset on every destroy; any failure while doing this is
		// ignored.
		try {
			PrefsStore.Editor prefs = PrefsStore.open("filebrowser_settings").edit();
			prefs.putBoolean("iapTestMode", false);
			prefs.apply();
		} catch (Throwable ignored) {}
	}

	/**
	 * When the storage root needs a SAF grant or a conversion, the operation starts and a
	 * DummyFragment is returned as a marker; openUri then only closes the drawer. Otherwise it
	 * returns null, and a normal fragment is created.
	 */
	public Fragment showAccountDialog(Uri uri) {
		StorageRootConvertOp op = new StorageRootConvertOp(uri, this);

		Fragment frag = null;
		SafStatus path = op.checkSafStatus((Activity) this);
		if (path == SafStatus.REQUEST_NEEDED ||
				path == SafStatus.CONVERSION_NEEDED) {
			op.start(this);
			frag = new DummyFragment();
		}

		return frag;
	}

	/**
	 * Returns null when FragmentFactory has no fragment for the URI. scrollToUri goes into the
	 * fragment's arguments under "scrollToUri". The clearBackStack flag of the uri is left out, as
	 * FragmentFactory does, so that createSafFragment matches settings://, helpfeedback:// etc.
	 */
	private Fragment createFragment(Uri uri, Uri scrollToUri) {
		Bundle extra = null;
		if (scrollToUri != null) {
			extra = new Bundle();
			extra.putParcelable("scrollToUri", scrollToUri);
		}
		return createSafFragment(UriUtils.removeQueryParameters(uri, new String[]{"clearBackStack"}), extra);
	}

	/**
	 * The fragment for uri, with extra merged into its arguments. Subclasses handle their own
	 * locations first.
	 */
	public Fragment createSafFragment(Uri uri, Bundle extra) {
		// The account check comes first. A DummyFragment from it is returned as it is, without the
		// extra merged in.
		Fragment frag = showAccountDialog(uri);
		if (frag == null) {
			frag = FragmentFactory.createFragment(uri, null);

			// The extra is merged into the fragment's arguments, and a bundle is created when the
			// fragment has none.
			if (frag != null && extra != null) {
				Bundle args = frag.getArguments();
				if (args == null) {
					args = new Bundle();
					frag.setArguments(args);
				}

				args.putAll(extra);
			}
		}

		return frag;
	}

	@Override
	public final void onCrumbClicked(LocationInfo locationInfo, int position) {
		FragmentManager fm = getSupportFragmentManager();
		List<LocationInfo> locations = getBreadCrumbs().getLocationInfos();

		boolean foundCurrent = false;

		for (int i = position; i >= 0; i--) {
			Uri uri = locations.get(i).uri;
			if (uri == null)
				continue;

			String targetFragment = uri.toString();
			int entryCount = fm.getBackStackEntryCount();
			for (int j = entryCount - 1; j >= 0; j--) {
				FragmentManager.BackStackEntry bse = fm.getBackStackEntryAt(j);
				if (targetFragment.equals(bse.getBreadCrumbTitle())) {
					int id = bse.getId();

					fm.popBackStack(id, 0);
					if (i == position) {
						foundCurrent = true;
					}

					// Ends the outer loop after the first match.
					i = -1;
					break;
				}
			}
		}

		if (!foundCurrent) {
			Fragment currentFragment = createFragment(locationInfo.uri, null);
			if (currentFragment != null) {
				showFragmentWithBackStack(currentFragment, false);
			}
		}
	}

	/**
	 * Does nothing once the activity is finishing. A null fragment with clearBackStack only
	 * empties the stack, which returns to the base fragment; openUri does this for the start URI.
	 */
	public final void showFragmentWithBackStack(final Fragment currentFragment, boolean clearBackStack) {
		if (isFinishing())
			return;

		EngagementNotification.trackAppOpened();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		Fragment previous = getSupportFragmentManager().findFragmentById(
				R.id.content_container);

		if (clearBackStack) {
			try {
				// A null name with INCLUSIVE pops every entry. An IllegalStateException, thrown
				// when the state is already saved, is caught, and the new fragment is still added.
				fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} catch (IllegalStateException e) {
				StringBuilder buf = new StringBuilder();
				buf.append("Can't popBackState: ");
				buf.append(e);
			}
		}

		if (currentFragment != null) {
			try {
				// Each fragment is added to the back stack with its URI string as the breadcrumb
				// title, which onCrumbClicked matches. An error while building the transaction is
				// reported, and nothing is committed.
				ft = ft.addToBackStack(null).replace(R.id.content_container, currentFragment);
				if (currentFragment instanceof IFilesController.IFilesContainer) {
					Uri uri = ((IFilesController.IFilesContainer) currentFragment).getCurrentUri();
					if (Debug.check(uri != null)) {
						ft.setBreadCrumbTitle(uri.toString());
					}
				}
			} catch (Exception e)
			{
				Debug.report(e);
				return;
			}

			// Allowing state loss lets navigation started from async callbacks go through after
			// onSaveInstanceState.
			ft.commitAllowingStateLoss();
		}

		// The analyzer is told about the switch even when only the stack was cleared, with a null
		// new fragment.
		AnalyzeDirFragment.onFragmentSwitched(previous, currentFragment);
	}

	@Override
	public final void openUri(Uri uri, Uri scrollToUri, boolean isOpenContextMenu, Bundle extraFrameworkBundle,
							  String intentAction, String intentType) {
		if (uri == null || uri.getScheme() == null)
			return;
		if (!"lib".equals(uri.getScheme()) && !"deepsearch".equals(uri.getScheme()))
			LibraryLoader2.log("FBA.onUriClick()");

		// A search URI opens the system search, after hiding the folder's own search bar.
		if (uri.getScheme().equals("search")) {
			closeDrawer();
			Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_container);
			if (current != null && current instanceof DirFragment) {
				((DirFragment) current).setSearchVisible(false);
			}
			onSearchRequested();
		} else if (FragmentFactory.isRestrictedUri(uri)) {
			Restrictions.showAccessDeniedDialog(this);
		} else {
			// Adding a storage location starts SafRequestHint with request code 1; a RESULT_OK
			// result makes onActivityResult rebuild the drawer.
			if (uri.toString().equalsIgnoreCase("storage://add") && Build.VERSION.SDK_INT >= 21) {
				closeDrawer();
				Intent intent = new Intent(this, SafRequestHint.class);
				startActivityForResult(intent, 1);
			} else {
				// saf and screenshots URIs are turned into concrete locations before they are
				// compared or used to build a fragment.
				if (uri.getScheme().equals("saf")) {
					uri = SafProviders.resolveSafUri(uri);
				} else if (uri.getScheme().equals("screenshots")) {
					// the Screenshots shortcut opens the device's screenshots folder
					uri = app.inapp.googleplay.IntentUtils.getScreenshotsUri();
				}

				if (scrollToUri != null && scrollToUri.getScheme().equals("saf")) {
					scrollToUri = SafProviders.resolveSafUri(scrollToUri);
				}

				// Open dialogs and the login are closed before any navigation.
				dismissDialogs();
				LoginServiceLocator.getLoginService(this).dismissLogin();

				boolean forceNewFragment = false;

				// Reopening the location already shown only closes the drawer, and scrolls to
				// scrollToUri when a DirFragment is showing.
				if (isCurrentLocation(uri, true)) {
					closeDrawer();
					if (scrollToUri != null && getFragment() instanceof DirFragment) {
						((DirFragment) getFragment()).scrollToAndHighlight(scrollToUri);
					}
				} else {
					final String uriString = uri.toString();
					// The start URI empties the back stack instead of pushing another copy of the
					// start page.
					if (getStartUri().equals(uri)) {
						showFragmentWithBackStack(null, true);
						closeDrawer();
					} else {
						if (FileEntry.VAULT_URI.equals(uri) && !Vault.hasVaultFeature()) {
							showNotSupported();
						} else {
							final Fragment fragment = createFragment(uri, scrollToUri);
							if (fragment == null) {
								Toast.makeText(this, "Not yet supported", Toast.LENGTH_SHORT).show();
							} else {
								// Remote, SAF, SMB, FTP and storage locations opened from elsewhere
								// than their own file list, and any URI with clearBackStack, replace
								// the history instead of adding to it.
								if (uri.getQueryParameter("clearBackStack") != null || !browsing && (
										uri.getScheme().equals("remotefiles") ||
										uri.getScheme().equals("saf") ||
										uri.getScheme().equals("smb") ||
										uri.getScheme().equals("ftp") ||
										uriString.startsWith("storage") ||
										uriString.startsWith("rf"))) {
									forceNewFragment = true;
								}

								if (fragment instanceof DummyFragment) {
									closeDrawer();
								}
								else if (fragment instanceof DialogFragment) {
									((DialogFragment) fragment).show(getSupportFragmentManager(), "FC");
									closeDrawer();
								} else {
									if(isOpenContextMenu){
										Bundle args = fragment.getArguments();
										if (args == null) {
											args = new Bundle();
											fragment.setArguments(args);
										}

										args.putBoolean("open_context_menu", isOpenContextMenu);
									}
									// The caller's bundle becomes the fragment's arguments when it
									// has none, and is merged into them otherwise.
									if (extraFrameworkBundle != null) {
										Bundle args = fragment.getArguments();
										if (args == null) {
											fragment.setArguments(extraFrameworkBundle);
										} else {
											args.putAll(extraFrameworkBundle);
										}
									}
								final boolean forceNewFragment2 = forceNewFragment;
								// The fragment is shown only after the permission check passes.
								// Adding an account needs GET_ACCOUNTS, library URIs need storage
								// read, and other URIs skip the check. Request codes are hashes of
								// fixed strings.
								PermissionResultHandler handler = new PermissionResultHandler() {
									@Override
									public void onPermissionChecked(boolean granted) {
										if (granted) {
											showFragmentWithBackStack(fragment, forceNewFragment2);
											closeDrawer();
										}
									}
								};

								if (uri.equals(FileEntry.ADD_ACCOUNT_URI)) {
									ActivityUtils.requestPermission(this, "android.permission.GET_ACCOUNTS", "addAccount_FileBrowserActivity".hashCode(), handler);
								} else if (uri.getScheme().equals("lib")) {
									ActivityUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", "onUriClick_FileBrowserActivity".hashCode(), handler);
								} else {
									handler.onChanged(true);
								}
							}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Dismisses every DialogFragment in the support fragment manager, including ones that openUri
	 * showed with the "FC" tag.
	 */
	private void dismissDialogs() {
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> fragments = fm.getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof DialogFragment) {
					((DialogFragment) fragment).dismiss();
				}
			}
		}
	}

	@Override
	public final void onMediaMounted() {
		TrackingApplication.mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshDrawerSpec();

				Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_container);
				if (Debug.check(f instanceof BasicDirFragment)) {
					((BasicDirFragment) f).refreshData();
				}
			}
		}, 500);
	}

	@Override
	public final void onMediaUnmounted() {
		TrackingApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDrawerSpec();

                Fragment f = getSupportFragmentManager().
                        findFragmentById(R.id.content_container);
                if (Debug.check(f instanceof BasicDirFragment)) {
                    ((BasicDirFragment) f).refreshData();
                }
            }
        }, 2000);
	}

	@Override
	public void onBackPressed() {
		handleBack(false);
	}

	/**
	 * Back first closes the drawer. For keyboard back, focus returns to the main layout 500 ms
	 * later.
	 */
	private void handleBack(boolean clearFocus) {
		boolean backPressedOnce = false;

		if (isDrawerOpen()) {
			closeDrawer();
			if (clearFocus) {
				TrackingApplication.mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						View mainLayout = findViewById(R.id.main_layout);
						if (mainLayout != null)
							mainLayout.requestFocusFromTouch();
					}
				}, 500);
			}
		} else {
			// Next it ends a running action mode. With an empty back stack it asks for a second
			// press: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the
			// toast again. A non-empty stack pops one entry.
			if (actionMode != null) {
				actionMode.finish();
			} else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				long time = System.currentTimeMillis();
				if (time - lastBackPressTime > 2000) {
					lastBackPressTime = time;
					exitToast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT);
					exitToast.show();
					backPressedOnce = true;
				} else {
					if (exitToast != null) {
						exitToast.cancel();
						exitToast = null;
					}
				}
				if (!backPressedOnce) {
					// onExiting runs just before the base class closes the screen.
					onExiting();
					super.onBackPressed();
				}
				return;
			}

			super.onBackPressed();
		}
	}

	/**
	 * Called right before the activity is closed with the back key.
	 */
	public void onExiting() {
	}

	/**
	 * Written to the same settings file that canShowInterstitial reads.
	 */
	public static void setHideGoPremium(boolean hide) {
		PrefsStore.Editor editor = PrefsStore.open("filebrowser_settings").edit();
		editor.putBoolean("hideGoPremiumInHomeScreen", hide);
		editor.apply();
	}

    /**
     * No interstitial in multi-window mode on API 24 and later. Otherwise the decision depends on
     * the stored fileOpenCount.
     */
    public static boolean canShowInterstitial(Activity activity) {
        if (Build.VERSION.SDK_INT >= 24) {
            if (activity.isInMultiWindowMode()) {
                return false;
            }
        }
        PrefsStore prefsStore = PrefsStore.open("filebrowser_settings");
        int fileOpenCount = prefsStore.getInt("fileOpenCount", 0);
        return shouldShowInterstitialAd(fileOpenCount);
    }

    /**
     * Never for premium users. With both remote values at the default of 3, counts 3, 6 and 9 show
     * an ad, while 2, 4 and 5 do not.
     */
    public static boolean shouldShowInterstitialAd(int fileOpenCount) {
		if(LicenseManager.getInstance().isPremiumActive()) {
			return false;
		}

		int numToShowInterstitialAfter = RemoteConfig.getInt("showInterstitialAdAfterNumFilesOpened", 3);
		int numFilesToOpenBeforeNextShow = RemoteConfig.getInt("showInterstitialAdEveryNumFilesOpened", 3);

		return fileOpenCount >= numToShowInterstitialAfter && ((fileOpenCount - numToShowInterstitialAfter) % numFilesToOpenBeforeNextShow) == 0;
	}

	/**
	 * Whether the image viewer puts an ad page at this distance from the current image: the same
	 * rule as the interstitials, each image paged to counting as one file opened.
	 */
	public static boolean isAdPosition(int distance) {
		return shouldShowInterstitialAd(distance);
	}

	@TargetApi(19)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppCompatActivity ctx = this;

		if (this instanceof AppCompatActivity) {
			ctx = (AppCompatActivity) this;
		} else {
			throw new AssertionError("Look at the source :)");
		}

		// Account flows get the result first. Request 0 is a crop for a pick, 1 the SAF grant
		// screen and 3 an operation from launchOperation; any other code, and 0 or 1 without
		// RESULT_OK, goes to the base class.
		if (UriOps.getAccountMethods().swallowActivityResult(
				requestCode, resultCode, data, ctx)) {
		} else if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			refreshDrawerSpec();
		} else if (requestCode == 3) {
			// For request 3, pendingOp.rollback runs on RESULT_OK, and the pending operation is
			// cleared whatever the result.
			if (resultCode == RESULT_OK && pendingOp != null) {
				pendingOp.rollback(this);
			}
			pendingOp = null;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Rebuilds the drawer; account, license and premium changes call this.
	 */
	public void refreshContent() {
		refreshDrawerSpec();
	}

	@Override
	public void onAccountAdded(final BaseAccount account) {
		// The callback may come from another thread, so the account opens on the UI thread, and
		// not at all once the activity is destroyed.
		if (!isDestroyed()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openAccount(account);
				}
			});
		}
	}

	/**
	 * The drawer is rebuilt first so that the new account is listed, then its location opens.
	 */
	public void openAccount(BaseAccount account) {
		refreshContent();
		openUri(account.toUri(), null, false, null, null, null);
	}

	@Override
	public final PrivoViaManager getPrivoViaManager() {
		return privoViaManager;
	}

	@Override
	public final PrivoViaManager getTaskManager() {
		return privoViaManager;
	}

	@Override
	public final void onRefreshRequested() {
		setFragment(currentLocationInfo);
	}

	@Override
	public void onDismiss() {
		setFragment(currentLocationInfo);
	}

	@Override
	public void onCancel() {
		setFragment(currentLocationInfo);
	}

	@Override
	public final void attachPopup(Popup currentAccountTask) {
		startupDialogs.add(currentAccountTask);
		if (!startupDialogShowing)
			showNextStartupDialog();
	}

    public void showNextStartupDialog() {
        // An empty queue or a finishing activity clears the flag. A popup polled while finishing
        // is dropped.
        currentAccountTask = startupDialogs.poll();
        if (currentAccountTask == null || isFinishing()) {
            startupDialogShowing = false;
        } else {
            startupDialogShowing = true;
            // The activity listens for the popup, so its dismissal comes back through
            // onPopupDismissed.
            currentAccountTask.setListener(this);
            currentAccountTask.show(this);
        }
    }

	@Override
	public final boolean onPopupDismissed(Popup pddialog, boolean finishActivity) {
		// after dismissing other pending write requests for the same path
		// will never appear.
		if (pddialog instanceof WritePermissionDialog) {
			// Queued write-permission popups for the same path are marked as started.
			for (Popup task : startupDialogs) {
				if (task instanceof WritePermissionDialog
						&& ((WritePermissionDialog) pddialog).path
						.equals(((WritePermissionDialog) task).path)) {
					((WritePermissionDialog) task).started = true;
				}
			}
		}

		// The popup decides whether the whole screen closes; otherwise the next queued popup is
		// shown.
		if (finishActivity) {
			finish();
		} else {
			showNextStartupDialog();
		}
		return true;
	}

	/**
	 * The popup on screen is dismissed; queued ones stay.
	 */
	@Override
	public final void onHostReady() {
		if (startupDialogShowing && currentAccountTask != null)
			currentAccountTask.dismiss();
	}

	public final void confirmDeleteAccount(final Uri uri) {
		WarningDialogFactory.createWarningDialog(this, R.string.delete_account_confirmation,
				getString(R.string.delete_account_message_format, getString(R.string.app_name)),
				new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				// The account is removed and the screen updated only for the positive button, and
				// only when deleteAccount succeeds.
				if (which == DialogInterface.BUTTON_POSITIVE
						&& UriOps.getAccountMethods().deleteAccount(uri)) {
					FileBrowserActivity.this.onAccountRemoved(uri);
				}
            }
        }).show();
	}

	public void onAccountRemoved(Uri uri) {
		// Screens of the removed account are popped first, and then the drawer and lists are
		// rebuilt.
		popAccountBackStack();
		refreshContent();
		refreshAllViews();
	}

	public void refreshAllViews() {
		// Refreshable listeners run first, then content listeners, in the order each was added.
		// The current BasicDirFragment reloads 300 ms later; that same fragment instance is
		// reloaded even if it is replaced in the meantime.
		for (Refreshable r : refreshListeners) {
			r.refresh();
		}
		for (OnContentChangedListener l : contentChangedListeners) {
			l.onContentChanged();
		}

		FragmentManager sfm = getSupportFragmentManager();
		Fragment f = sfm.findFragmentById(R.id.content_container);
		if (f instanceof BasicDirFragment) {
			final BasicDirFragment basicFrag = (BasicDirFragment) f;
			TrackingApplication.mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					basicFrag.refreshData();
				}
			}, 300);
		}
	}

	/**
	 * Pops the account locations from the top of the back stack.
	 */
	protected final void popAccountBackStack() {
		// Accounts are read without forcing a refresh.
		List<FileEntry> accounts = getCloudAccountEntries(false);

		// Pops while the top fragment is a DirFragment on an "account" URI of a removed account, and
		// stops at the first fragment that is not, or when nothing is left to pop.
		while (true) {
			FragmentManager sfm = getSupportFragmentManager();
			Fragment f = sfm.findFragmentById(R.id.content_container);
			if (!(f instanceof DirFragment))
				return;

			Uri uri = ((DirFragment) f).getCurrentUri();
			if (uri == null || !"account".equals(uri.getScheme()))
				return;

			String uriString = UriUtils.toStringWithoutTrailingSlash(uri);
			boolean found = false;
			for (FileEntry account : accounts) {
				if (uriString.startsWith(UriUtils.toStringWithoutTrailingSlash(account.getUri()))) {
					found = true;
					break;
				}
			}

			if (found)
				return;

			// A failed pop means the stack was already empty.
			if (!getSupportFragmentManager().popBackStackImmediate())
				return;
		}
	}

	/**
	 * Each account entry gets the navigation row layout. The drawer icon for the known account
	 * types overrides the entry's own icon, and other types keep theirs.
	 */
	public static List<FileEntry> getCloudAccountEntries(boolean refresh) {
		List<IAccountEntry> accounts = AccountEntryUtils.listAccountEntries(refresh);
		List<FileEntry> list = new ArrayList<FileEntry>();
		for (FileEntry account : accounts) {
			account.setLayoutResId(R.layout.navigation_list_item);

			AccountType type = AccountType.fromUri(account.getUri());
			int icon = account.getIcon();
			switch (type) {
                case BoxNet:
                    icon = R.drawable.ic_nd_box;
                    break;
                case DropBox:
                    icon = R.drawable.ic_nd_dropbox;
                    break;
                case SugarSync:
                    icon = R.drawable.ic_nd_sugarsync;
                    break;
                case SkyDrive:
                    icon = R.drawable.ic_nd_skysdrive;
                    break;
                case Google:
                    icon = R.drawable.ic_nd_drive;
                    break;
                case Amazon:
                    icon = R.drawable.ic_nd_amazon;
                    break;
                case DorleRia:
                    icon = R.drawable.ic_nd_osdrive;
                    break;
                default:
                    break;
            }

			if (icon != 0) {
				((BaseEntry)account)._icon = icon;
			}

			list.add(account);
		}

		return list;
	}

	/**
	 * Lists only SAF roots that SafProviders supports, each as a navigation row. The array is
	 * empty while the roots have not loaded.
	 */
	public final FileEntry[] getSafEntries() {
		List<FileEntry> list = new ArrayList<FileEntry>();
		if (safRoots != null) {
			for (SafRootInfo info : safRoots) {
				if (SafProviders.isSupported(info)) {
					SafEntry entry = new SafEntry(info.getTitle(this), null, info.summary, info.icon, info);
					entry.setLayoutResId(R.layout.navigation_list_item);
					list.add(entry);
					new StringBuilder().append("SAF: added ").append(info.authority);
				} else {
					new StringBuilder().append("SAF: not added ").append(info.authority);
				}
			}
		}

		return list.toArray(new FileEntry[list.size()]);
	}

	@Override
	public final void onNameConfirmed(Bundle args, NameDialogFragment.NameDlgType type, String name) {
		// A storage rename is stored in StorageProps under the URI string, and the drawer is
		// rebuilt to show it. Args without _uriToRename change nothing.
		Uri uri = (Uri)args.getParcelable("_uriToRename");
		if (Debug.check(uri != null)) {
			SharedPreferences.Editor editor = TrackingApplication.get().getSharedPreferences("com.fenlerel.office.StorageProps", MODE_PRIVATE).edit();
			editor.putString(uri.toString(), name);
			editor.apply();
			refreshDrawerSpec();
		}
	}

	@Override
	public final boolean isNameAvailable(Uri targetUri, String name, boolean[] isFolderExists) {
		return true;
	}

	@Override
	public final boolean isEditable() {
		return !pickMode;
	}

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Synchronized, and builds the dialog only while it is null, so overlapping delayed calls from
     * repeated resumes build one dialog.
     */
    private synchronized void buildProgressDialog() {
        if (progressDialog == null) {
            progressView = getLayoutInflater().inflate(R.layout.progress_dialog_material, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(progressView);
            progressDialog = builder.create();
        }
    }

	@Override
	public final void onFinished() {
		refreshDrawerSpec();
	}

	@Override
	public final void launchOperation(Intent intent, PendingOp pendingOp) {
		this.pendingOp = pendingOp;
		startActivityForResult(intent, 3);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("com.fenlerel.libfilemng.fbactivity.pendingop", pendingOp);
		// The pane flag is written only while the pane is open. onPostCreate reads a missing flag
		// as closed and leaves the pane shut.
		if (isPaneOpen())
            outState.putBoolean("twopaneLayoutOpen", true);
		outState.putBoolean("MEDIA_MOUNTED_EXTRA", mediaMounted);
	}

	/**
	 * Size classes below 3 (Configuration.SCREENLAYOUT_SIZE_LARGE) count as small, that is, small,
	 * normal and undefined.
	 */
	protected final boolean isSmallScreen() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < 3;
	}

	public Spinner getSortSpinner() {
		return null;
	}

	public void onAnalyzerModeChanged(IFilesController.IFilesContainer.AnalyzerMode mode) {
		Debug.check(mode == null);
	}

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        // Tracked so that handleBack can end the mode.
        actionMode = mode;
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        actionMode = null;
    }

    @Override
	public boolean canGoUp() {
		return Debug.check(false);
	}

	@Override
	public final Fragment getFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.content_container);
	}

	public Fragment getCurrentFragment() {
		return getFragment();
	}

	@Override
	public final Context getActivityContext() {
		return this;
	}

	/**
	 * The home screen is the start location; openUri clears the back stack when it is opened.
	 */
	public Uri getStartUri() {
		return FileEntry.HOME_URI;
	}

	/**
	 * A factory that subclasses may override; onCreate calls it once.
	 */
	public BrowserController createController() {
		return new BrowserController(this);
	}

	@Override
	public void showHome() {
		openUri(getStartUri(), null, false, null, null, null);
	}

	@Override
	public final void onOpenAs(String mime, final Uri file, final Uri parent, final String name) {
		if (!mime.isEmpty()) {
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(file, mime);
			intent.putExtra("flurry_analytics_module", "File commander");
			startOpenIntent(file, parent, name, intent, this);
		}
		else {
			// get list of apps that can open this file
			List<ActivityInfo> infos = ActivityChooser.getOpenAsActivities(file);
			final Intent[] intents = new Intent[infos.size()];
			for (int i = 0; i < intents.length; ++i) {
				// create an intent for every activity
				intents[i] = new Intent(Intent.ACTION_VIEW);
				intents[i].setDataAndType(file, "*/*");
				intents[i].setClassName(infos.get(i).packageName, infos.get(i).name);
				intents[i].putExtra("flurry_analytics_module", "File commander");
			}
			if (intents.length > 0) {
				// the onItemClick listener
				final AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						try {
							// Errors from starting the chosen app are ignored.
							startOpenIntent(file, parent, name, intents[position], FileBrowserActivity.this);
						} catch (Throwable e) { }
					}
				};
				// change the item layout to fit the dialog style
				ListView list = new ListView(this);
				list.setDividerHeight(0);
				list.setAdapter(new ActivityChooser.ActivityInfoAdapter(infos, this));
				// set the dialog view
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.fc_menu_open_with);
				builder.setView(list);
				final AlertDialog dialog = builder.create();
				// attach the itemListener after creating the dialog (to be able to dismiss it on item click)
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						dialog.dismiss();
						itemListener.onItemClick(adapterView, view, position, id);
					}
				});
				dialog.show();
			}
		}
	}

	public void showNotSupported() {
		Debug.check(false);
	}

	/**
	 * A hook that runs right after the write-permission popup is queued in onResume.
	 */
	public void onStorageReady() {

	}

	@Override
	public final void onSearchRequestedInternal() {
		// Opens FileSaver at the root path in mode 3. Request code 4329 is not handled in
		// onActivityResult here, so its result goes to the base class.
		Intent toSave = new Intent(this, FileSaver.class);
        toSave.putExtra("path", FileEntry.ROOT_PATH);
        toSave.putExtra("mode", 3);
        startActivityForResult(toSave, 4329);

        fileSavePending = false;
	}

	private static void saveLastOpenedUri(Uri uri) {
		// A null URI is ignored. handleNewIntent reads the stored value back for a GET_CONTENT
		// without data.
		if (uri != null) {
			DataLayerVariable lastOpenedUriPrefs = new DataLayerVariable("last_opened_uri_shared_preds_name");
			lastOpenedUriPrefs.putString("last_opened_uri_key", uri.toString());
		}
	}
	
	@Override
	public void onLicenseChanged(boolean premium, int newLicenseLevel) {
		// The license manager is updated before the drawer and lists are rebuilt, so they read the
		// new state. The fragment is told last.
		LicenseManager.getInstance().onLicenseChanged(premium, newLicenseLevel);
		refreshContent();
        refreshAllViews();
		Fragment f = getFragment();
		if (f instanceof BannerReceiver.PremiumStateListener) {
			((BannerReceiver.PremiumStateListener) f).onLicenseChanged(premium, newLicenseLevel);
		}
	}

	/**
	 * Runs on the main thread before any base onCreate.
	 */
	public void initBeforeCreate() {
	}

	/**
	 * Runs on onCreate's worker thread, and onCreate waits for it before it builds the UI.
	 */
	public void initBackgroundServices() {
	}

	@Override
	public boolean isLoadingDisabled() {
		return false;
	}

	public void onEntrySelected(FileEntry entry) {
	}

	public View getExtraView() {
		return null;
	}

	public PromoManager.Promo getCurrentPromo() {
		return null;
	}

	/**
	 * adLoaded is set only when an ad loads. The host loads the next interstitial on opened,
	 * closed and left-application, so that may run more than once for one ad.
	 */
	public static final class InterstitialListener implements AdListener2 {
		public boolean adLoaded = false;
		private AdLogic.InterstitialHost listener;

		public InterstitialListener(AdLogic.InterstitialHost listener) {
			this.listener = listener;
		}

		@Override
		public final void onAdLoaded() {
			// Logging only builds strings that are not used; the flag is the only effect.
			adLoaded = true;
			if (AdLogicFactory.adLogsEnabled) {
				String tag = AdLogicFactory.logTag;
			}
		}

		@Override
		public final void onAdFailedToLoad(int errorCode) {
			if (AdLogicFactory.adLogsEnabled) {
				String tag = AdLogicFactory.logTag;
				new StringBuilder("Interstitial FailedToLoad ").append(AdLogicFactory.getErrorName(errorCode));
			}
		}

		@Override
		public final void onAdOpened() {
			notifyListener();
		}

		@Override
		public final void onAdClosed() {
			notifyListener();
		}

		@Override
		public final void onAdLeftApplication() {
			notifyListener();
		}

		/**
		 * Each of opened, closed and left-application asks the host to load the next interstitial.
		 */
		private void notifyListener() {
			if (listener != null) {
				listener.loadInterstitialAd();
			}
		}
	}

	private void updateAdVisibility(Fragment frag) {
		// An ad-free BasicDirFragment turns the ad container off. Any other fragment, including
		// null, turns it back on.
		if (frag instanceof BasicDirFragment && (((BasicDirFragment) frag).isAdFree())) {
			View view = findViewById(R.id.ad_layout);
			if (view instanceof AdContainer) {
				((AdContainer) view).disableAds();
			}
		} else {
			View view = findViewById(R.id.ad_layout);
			if (view instanceof AdContainer) {
				((AdContainer) view).enableAds();
			}
		}
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The ad is refreshed because canShowInterstitial also depends on multi-window mode.
        View view = findViewById(R.id.ad_layout);
        if (view instanceof AdContainer) {
            ((AdContainer) view).refreshAd();
        }
	}
	
	public final boolean isMediaMountedNow() {
		return suppressMediaMounted ? false : mediaMounted;
	}

	@Override
	public void showInterstitial() {

	}

	/**
	 * The list allows duplicates, so a listener added twice is refreshed twice, and remove takes
	 * out one occurrence.
	 */
	public final void addRefreshListener(Refreshable r) {
		refreshListeners.add(r);
	}

	public final void removeRefreshListener(Refreshable r) {
		refreshListeners.remove(r);
	}

	/**
	 * Show or hide the BreadCrumbs title/crumbs
	 * @param visible Whether or not BreadCrumbs should be visible
	 */
	protected final void setBreadCrumbsVisible(boolean visible) {
		BreadCrumbs bc = getBreadCrumbs();
		bc.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void refresh() {

	}

	public void onActionModeToggled(boolean started) {

	}

	/**
	 * Refreshed by refreshAllViews after account or license changes.
	 */
	public interface Refreshable {
		void refresh();
	}

	/** A fragment that reloads when the content it shows may have changed elsewhere. */
	public interface OnContentChangedListener {
		void onContentChanged();
	}

	public interface Listener extends OnContentChangedListener {
	}

	/** Told by refreshAllViews; listeners is the same list. */
	public final List<OnContentChangedListener> contentChangedListeners = new ArrayList<>();
	/**
	 * Both names refer to one list, so a listener added through either is told once by
	 * refreshAllViews.
	 */
	public final List<OnContentChangedListener> listeners = contentChangedListeners;

	/** A fragment had its login dialogs closed; this screen closes its own dialogs too. */
	public void onDialogsDismissed() {
		dismissDialogs();
	}

	/** While a fragment searches, its search bar takes the place of the breadcrumbs. */
	public void setSearchMode(boolean searchMode) {
		if (getBreadCrumbs() != null)
			setBreadCrumbsVisible(!searchMode);
	}

	/** True while a settings screen fills the content: the breadcrumbs make way for its title. */
	public boolean settingsMode;

	/**
	 * The flag is kept for callers, and the breadcrumbs are hidden while it is on.
	 */
	public void setSettingsMode(boolean on) {
		settingsMode = on;
		if (getBreadCrumbs() != null)
			setBreadCrumbsVisible(!on);
	}

	/** Opens the premium screen for a feature (e.g. "auto_convert_files_screen"); it logs the feature as the purchase source. */
	public void openFeature(String feature, @Nullable Bundle extras) {
		Intent intent = new Intent();
		intent.setComponent(GoPremiumHelper.getComponentForFeature(feature));
		intent.putExtra("PurchasedFrom", feature);
		if (extras != null)
			intent.putExtras(extras);
		startActivity(intent);
	}

	/** The largest file the converter takes, in bytes: remote "fc_conversion_max_size" in MB, 50 by default. */
	public static int getMaxConversionSize() {
		// With the default of 50 this is 50 × 1024 × 1024 = 52 428 800 bytes.
		return RemoteConfig.getInt("fc_conversion_max_size", 50) * 1024 * 1024;
	}

	/** The toolbar is built again for the screen now shown. */
	public void updateActionBar() {
		supportInvalidateOptionsMenu();
	}

	/**
	 * After sign-in with a pending chat invite, the chats open; the invite itself stays pending with
	 * the login until the chat screen takes it.
	 */
	public void handleFriendInvite(String inviteId) {
		openUri(FileEntry.CHATS_URI, null, null);
	}

	/** Storage roots changed (an SD card or USB drive came or went): drawer and lists are rebuilt. */
	public void rebuildRoots() {
		refreshDrawerSpec();
		refreshAllViews();
	}

	/** A file preview shown over the browser (agitation hints stay away while set); this build has no preview screen, so it stays null. */
	public View previewUi;

	/** The app restrictions changed (FileBrowserReceiver applied them): the roots and lists are rebuilt. */
	public void onRestrictionsChanged() {
		rebuildRoots();
	}

	/** The premium state changed: what depends on it is shown again. */
	public void onPremiumStateChanged() {
		refreshContent();
		refreshAllViews();
	}

	/** The go-premium screen shown over the browser was closed: the drawer selection is synced again, as after other dialogs. */
	public void onPromoPopupDismissed() {
		setFragment(currentLocationInfo);
	}

	/** Screens that show no music controller over their content say so here. */
	public boolean hidesMusicController() {
		return false;
	}

	/** The vault was deleted: the drawer no longer shows it as open. */
	public void onVaultRemoved() {
		refreshDrawerSpec();
	}

	public BrowserController getController() {
		return controller;
	}

	/** True once the screen is finishing or gone. */
	public boolean isClosing() {
		return isFinishing() || isDestroyed();
	}

	/**
	 * Opens uri as a new location; extras go into the fragment's arguments. A true
	 * "clearBackStack" extra drops the earlier screens, as the query parameter does.
	 */
	public void openUri(Uri uri, Uri scrollToUri, Bundle extras) {
		if (extras != null && extras.getBoolean("clearBackStack"))
			uri = uri.buildUpon().appendQueryParameter("clearBackStack", "true").build();
		openUri(uri, scrollToUri, false, extras, null, null);
	}

	public void navigateTo(Uri uri, Uri scrollToUri, Bundle extras) {
		openUri(uri, scrollToUri, extras);
	}

	/** True while the file list opens a folder of its own (openLocation): it keeps its parent below it. */
	private boolean browsing;

	/**
	 * browsing is set only for the synchronous openUri call. openUri reads it when deciding
	 * whether a remote or storage location replaces the history, so a file list opening such a
	 * folder keeps its parent.
	 */
	public void openLocation(Uri uri, Uri scrollToUri, Bundle extras) {
		browsing = true;
		openUri(uri, scrollToUri, extras);
		browsing = false;
	}

	/**
	 * Unlike openLocation, this leaves browsing false, so remote, SAF and storage locations
	 * replace the history.
	 */
	public void openFolder(Uri uri, Uri scrollToUri, Bundle extras) {
		openUri(uri, scrollToUri, extras);
	}

	// ---------------------------------------------------------------------------------------
	// app.navigation.PlayerHost: what the folder fragments (their `container`) ask of this screen.
	// The browser's own state answers where it has it; features this screen does not have (a
	// music player of its own, move/delete bars, a column setting) answer "none".

	/** The music player's controller; the app's browser (FcFileBrowserWithDrawer) has one. */
	@Override
	public com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic getMusicPlayerLogic() {
		return null;
	}

	/** Opens an entry (PlayerHost's name for openEntry): dstRestore is the folder to come back to. */
	@Override
	public void navigateTo(@Nullable Uri dstRestore, @androidx.annotation.NonNull FileEntry src, @Nullable String dataType, @Nullable Bundle args) {
		openEntry(dstRestore, src, dataType, args);
	}

	@Override
	public boolean isAttached() {
		return !isFinishing() && !isDestroyed();
	}

	@Override
	public void setLocations(List<LocationInfo> locations, Fragment showImmediately) {
		updateLocation(locations, showImmediately);
	}

	@Override
	public boolean isInActionMode() {
		return false;
	}

	@Override
	public boolean isLoaded() {
		return currentLocationInfo != null;
	}

	@Override
	public boolean isNavigating() {
		return false;
	}

	@Override
	public com.google.android.material.appbar.AppBarLayout getAppBarLayout() {
		View v = findViewById(R.id.app_bar_layout);
		return v instanceof com.google.android.material.appbar.AppBarLayout ? (com.google.android.material.appbar.AppBarLayout) v : null;
	}

	@Override
	public TextView getPathLabel() {
		return null;
	}

	@Override
	public com.fenlerel.libfilemng.musicplayer.CategoryTabs getTabs() {
		return null;
	}

	@Override
	public boolean canNavigateUp() {
		return getSupportFragmentManager().getBackStackEntryCount() > 0;
	}

	@Override
	public void reload() {
		refresh();
	}

	@Override
	public void showMessageDialog(String title, @Nullable String msg) {
		new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	public View getEmptyStateView() {
		return null;
	}

	@Override
	public void setColumnCount(int count) {
	}

	@Override
	public void onSaveState(Bundle state) {
	}

	@Override
	public boolean isSelectable() {
		return !pickMode;
	}

	@Override
	public boolean isEntrySelected(@androidx.annotation.NonNull FileEntry entry) {
		return false;
	}

	@Override
	public View getFragmentView() {
		Fragment f = getCurrentFragment();
		return f != null ? f.getView() : null;
	}

	@Override
	public void setProgressVisible(boolean visible) {
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// Reaches the swipe-to-refresh view only when a DirFragment with one is showing.
		Fragment f = getCurrentFragment();
		if (f instanceof DirFragment && ((DirFragment) f).swipeRefresh != null)
			((DirFragment) f).swipeRefresh.setRefreshing(refreshing);
	}

	@Override
	public android.widget.Button getPositiveButton() {
		return null;
	}

	@Override
	public android.widget.Button getNegativeButton() {
		return null;
	}

	/** The search field under the toolbar (file_browser layout); DirFragment shows and hides it. */
	@Override
	public com.fenlerel.libfilemng.fragment.LocalSearchEditText getSearchBar() {
		return findViewById(R.id.searchTextToolbar);
	}

	@Override
	public boolean isSearchOpen() {
		return getSearchBar() != null && getSearchBar().getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isPasteMode() {
		return false;
	}

	@Override
	public boolean isCopyMode() {
		return false;
	}

	@Override
	public boolean isTablet() {
		return app.util.DialogUtils.isTablet(this, false);
	}

	@Override
	public com.fenlerel.libfilemng.fragment.base.LongPressMode getLongPress(FileEntry file) {
		return getLongPressState();
	}

	@androidx.annotation.NonNull
	@Override
	public com.fenlerel.libfilemng.fragment.base.LongPressMode getLongPressState() {
		// In pick mode, a long press does nothing; otherwise it starts selection.
		return pickMode ? com.fenlerel.libfilemng.fragment.base.LongPressMode.Nothing : com.fenlerel.libfilemng.fragment.base.LongPressMode.Selection;
	}

	@Override
	public void clearSelection() {
		// Clears the selection only when a DirFragment is showing.
		DirFragment f = getCurrentDirFragment();
		if (f != null)
			f.clearSelection();
	}

	@Override
	public void selectPosition(int position) {
	}

	@Override
	public boolean isMultiSelectMode() {
		return false;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public int getViewModeIndex() {
		return -1;
	}

	@Override
	public void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	@Override
	public void showLoadError(Throwable e) {
		FragmentHelper.onLoadError(this, e);
	}

	@Override
	public void openFragment(Fragment fragment) {
		showFragment(fragment);
	}

	@Override
	public void openBrowse() {
		// Opens the root location as a normal push, without the clearBackStack extra.
		openUri(FileEntry.ROOT_URI, null, null);
	}

	@Override
	public DirFragment getCurrentDirFragment() {
		Fragment f = getCurrentFragment();
		return f instanceof DirFragment ? (DirFragment) f : null;
	}

	@Override
	public void refreshUi() {
		updateActionBar();
	}

	@Override
	public void refreshState() {
		refreshContent();
	}

	@Override
	public void invalidateToolbar() {
		updateActionBar();
	}

	@Override
	public void updateSearchHint(String query, @Nullable String previousQuery) {
	}

	@Override
	public View getSearchLayout() {
		return findViewById(R.id.search_layout);
	}

	@Override
	public TextView getSearchResultsView() {
		return findViewById(R.id.searchTextToolbarResults);
	}

	@Override
	public boolean canBrowseArchives() {
		return true;
	}

	@Override
	public boolean isMusicPlayerEnabled() {
		// False unless a subclass returns a music player logic.
		return getMusicPlayerLogic() != null;
	}

	@Override
	public void setMoveCount(int count) {
	}

	@Override
	public void setContentFits(boolean fits) {
	}

	@Override
	public boolean isPickMode() {
		return pickMode;
	}

	@Override
	public android.widget.Button getMoveButton() {
		return null;
	}

	@Override
	public android.widget.Button getDeleteButton() {
		return null;
	}

	@Override
	public android.widget.Button getActionButton() {
		return null;
	}

	@Override
	public View getBottomToolbar() {
		return bottomBarState.bottomBar;
	}

	@Override
	public boolean supportsCloud() {
		return true;
	}

	@Override
	public boolean isCompactMode() {
		return false;
	}

	@Override
	public boolean isAdBackEnabled() {
		return false;
	}

	@Override
	public boolean hasBottomBar() {
		// True when the layout inflated in onCreate has a bottom_navigation view.
		return bottomBarState.bottomBar != null;
	}

	@Override
	public boolean handleShare(FileEntry entry) {
		return false;
	}

	@Override
	public int getContentHeight() {
		// Zero while no fragment view exists.
		View v = getFragmentView();
		return v != null ? v.getHeight() : 0;
	}

	@Override
	public boolean consumeBack() {
		return false;
	}

	@Override
	public boolean isApplyToDisabled() {
		return false;
	}

	@Override
	public boolean canChangeViewMode() {
		return true;
	}

	@Override
	public boolean isAccountOptionAvailable() {
		return !pickMode;
	}

	@Override
	public boolean isAccountOptionEnabled() {
		return !pickMode;
	}

	@Override
	public void setSearchVisible(boolean visible) {
		// The search bar is shown or hidden, and the breadcrumbs take the opposite state.
		if (getSearchBar() != null)
			getSearchBar().setVisibility(visible ? View.VISIBLE : View.GONE); // isSearchOpen reads it
		setSearchMode(visible);
	}

	@Override
	public void showRegisterDialog(String title, String message) {
		showMessageDialog(title, message);
	}

	/** The analyzer's mode switch in the toolbar; this screen's layout has none (null). */
	public View getAnalyzerModeView() {
		return null;
	}

	/** An interstitial was shown (InterstitialCounter.Listener). */
	@Override
	public void onAdShown() {
	}
}
