/*
 * Loads a remote-config driven list of promoted app entries and keeps the badge icon that signals
 * a new list. loadItems returns the cached items at once or starts a GaldeRelLoader on the shared
 * single-thread executor. The loader reads up to galdeRelMaxN indexed entries, starts their image
 * loads, waits on a CyclicBarrier, sorts the list and hands it back through onPostExecute. A null
 * list means the load failed, and the instance then forgets its loader so the next call retries.
 * The loader stores the remote list version in preferences before it calls updateBadgeIcons, which
 * rebuilds the static badge drawables by comparing the remote and saved versions.
 */
package app.promo;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import app.async.AsyncTaskBase;
import app.async.BackgroundTask;
import app.async.BackgroundTask2;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.core.lib.messagecenter.popup.IndicatorDrawable;
import app.resources.strings2.Dimen;
import app.util.DialogUtils;
import app.image.display.BitmapCache;
import app.resources2.DrawableIds;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.monetization.GaldeRelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GaldeRel
{
	/**
	 * Replaced by updateBadgeIcons, which reloads the plain icon and then layers a red dot on it
	 * when a newer list version is pending.
	 */
	public static Drawable badgeIcon = DialogUtils.getDrawable(DrawableIds.ic_our_apps);
	public static final Drawable whiteBadgeIcon = DialogUtils.getDrawable(DrawableIds.ic_our_apps_white);
	/**
	 * The badge callers show. It starts as the plain white icon and becomes the white icon plus
	 * dot only while a newer version is pending and not blocked.
	 */
	public static Drawable currentBadge = whiteBadgeIcon;
	/**
	 * Null until a load succeeds; once set, loadItems answers from it without loading again.
	 */
	public ArrayList<GaldeRelItem> items;
	/**
	 * The running or last loader; cleared after a failed load so that a retry can start.
	 */
	public GaldeRelLoader loadTask;

	public static boolean isEnabled()
	{
		// The config is refreshed first if needed, and the result is true only when the remote
		// flag is on and MonetizationUtils does not block the feature.
		RemoteConfig.refreshIfNeeded(false);
		return RemoteConfig.getBooleanOrDefault("galdeRelEnabled", false) &&
				!MonetizationUtils.isGaldeRelBlocked();
	}

	/**
	 * @return True if errors of our apps loading should be tracked, according to the remote config
	 */
	public static boolean isTrackingEnabled()
	{
		return RemoteConfig.getBooleanOrDefault("galdeRelEnableTracking", false);
	}

	/**
	 * Must run on the main thread. A call made while an uncancelled loader is running starts
	 * nothing, and the callback passed to that call is not invoked; only the callback given when
	 * the loader was created receives the result.
	 */
	@MainThread
	public void loadItems(GaldeRelCallback callback)
	{
		if (items != null) // if loaded we immediately return the items
		{
			callback.onItemsLoaded(items);
			return;
		}

		if (loadTask == null || loadTask.isCancelled())
		{
			loadTask = new GaldeRelLoader(loadedItems ->
			{
				items = loadedItems;
				// A failed load (a null list) drops the loader so the next loadItems starts a
				// fresh one; items is set to null in that case.
				if (loadedItems == null)
				{
					loadTask = null;
				}
				callback.onItemsLoaded(loadedItems);
			});

			loadTask.executeOnExecutor(executor);
		}
	}

	public interface GaldeRelCallback
	{
		void onItemsLoaded(ArrayList<GaldeRelItem> items);
	}

	/**
	 * One shared thread, so loaders from any GaldeRel instance run one after another.
	 */
	public static final Executor executor = Executors.newSingleThreadExecutor();

	/**
	 * Background task: compute builds the item list, and onPostExecute passes that list, or null
	 * on failure, to the callback.
	 */
	public static class GaldeRelLoader extends AsyncTaskBase<Object>
	{
		/**
		 * Created in compute with one party per kept item plus one for compute itself; null until
		 * then.
		 */
		public CyclicBarrier barrier;
		public GaldeRelCallback callback;
		/**
		 * Read from galdeRelMaxN at the start of compute; 0 means no entries are read.
		 */
		public int maxItems = 0;


		public GaldeRelLoader(GaldeRelCallback callback)
		{
			this.callback = callback;
		}

		@Override
		public void onCancelled()
		{
			// Resetting the barrier makes compute and every LoaderRunnable waiting on it throw
			// BrokenBarrierException, so a cancelled load stops waiting. Before compute creates
			// the barrier there is nothing to reset.
			super.onCancelled();

			if (barrier != null)
			{
				barrier.reset();
			}
		}


		/**
		 * One loaded image arriving at the loader's barrier. await blocks until every image is
		 * in, so it runs on its own thread; a cancelled load resets the barrier and ends it.
		 */
		public static class LoaderRunnable implements Runnable
		{
			public final GaldeRelLoader loader;

			public LoaderRunnable(GaldeRelLoader loader)
			{
				this.loader = loader;
			}

			@Override
			public void run()
			{
				try
				{
					loader.barrier.await();
				}
				catch (InterruptedException | BrokenBarrierException e)
				{
					e.printStackTrace();
				}
			}
		}

		public static void startLoading(GaldeRelLoader loader)
		{
			// Starts one LoaderRunnable on its own BackgroundTask thread unless the loader is
			// already cancelled, so no new party joins a cancelled load.
			if (!loader.isCancelled())
			{
				new BackgroundTask(new LoaderRunnable(loader)).start();
			}
		}

		@Override
		public Object compute()
		{
			// Example: galdeRelMaxN = 0 gives no iterations, an empty list and a one-party
			// barrier, whose await returns at once.
			maxItems = RemoteConfig.getInt("galdeRelMaxN", 0);

			final int version = RemoteConfig.getInt("galdeRelVersion", 0);
			// The version is saved before updateBadgeIcons runs, because that method compares the
			// remote version against this saved value.
			PrefsHelper.getPrefs("OUR_APPS_VERSION").edit().putInt("OUR_APPS_VERSION", version).apply();
			updateBadgeIcons();

			ArrayList<GaldeRelItem> result = new ArrayList<GaldeRelItem>();

			try
			{
				for (int i = 0; i < maxItems; i++)
				{
					// Keys are built per index with Locale.ENGLISH so the digits stay ASCII, e.g.
					// i = 2 gives "galdeRel2description". An empty value falls back to the Failback
					// key.
					String desc = RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%ddescription", i), null);
					if (TextUtils.isEmpty(desc))
					{
						desc = RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%ddescriptionFailback", i), null);
					}

					String marketURL = RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%dmarketURL", i), null);
					if (TextUtils.isEmpty(marketURL))
					{
						marketURL = RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%dfailbackMarketURL", i), null);
					}

					final GaldeRelItem item = new GaldeRelItem(
							RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%dtitle", i), null),
							desc,
							RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%dimageSrc", i), null),
							RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%dimageSrcFailback", i), null),
							marketURL,
							RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%dpackageName", i), null),
							RemoteConfig.resolveString(String.format(Locale.ENGLISH, "galdeRel%dAppID", i), null),
							RemoteConfig.getInt(String.format(Locale.ENGLISH, "galdeRel%dorderIndex", i), i)); // default index will be the same as this i
					// Entries that fail isValid are dropped, so result may hold fewer than
					// maxItems items.
					if (item.isValid())
					{
						result.add(item);
					}

					item.isInstalled = DialogUtils.isPackageInstalled(item.packageName);
				}

				// One party per kept item plus this thread. Example: three valid items give four
				// parties, and await returns once three other awaits arrive or the barrier is
				// reset.
				barrier = new CyclicBarrier(result.size() + 1);
				for (GaldeRelItem item : result)
				{
					// Each image load gets a BitmapLoadCallback tied to this loader and its item.
					BitmapCache.loadBitmap(item.imageSrc, new BitmapLoadCallback(this, item));
				}
				// BarrierResetTask is posted to the main handler to run 2000 ms later.
				AppContext.get().App_mainHandler.postDelayed(new BarrierResetTask(this), 2000);
				try
				{
					// An interrupt or a broken barrier is only printed, so the list is still
					// sorted and returned.
					barrier.await();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				catch (BrokenBarrierException e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				// Any other exception while building the list turns the result into null. If
				// tracking is on, its message is first logged as an our_apps_error event.
				if (GaldeRel.isTrackingEnabled())
				{
					final AnalyticsEvent event = AnalyticsFactory.newEvent("our_apps_error");
					event.putParam("exception", e.getMessage());
					event.logAsEvent();
				}

				result = null;
			}

			if (result != null)
			{
				// Sorting happens after the wait, using GaldeRelItem's own ordering.
				Collections.sort(result);
			}

			return result;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onPostExecute(Object result)
		{
			// The cast is unchecked because compute returns Object; the value is the list or null.
			ArrayList<GaldeRelItem> loadedItems = (ArrayList<GaldeRelItem>) result;
			super.onPostExecute(loadedItems);

			// When the loader comes from loadItems, this callback is its lambda, which stores the
			// list or clears the loader.
			callback.onItemsLoaded(loadedItems);
		}
	}

	/**
	 * Reads the text and padding dimensions on the calling thread. Then, on RemoteConfig.executor,
	 * it reads the remote galdeRelVersion, the saved version and the block flag, and the post step
	 * sets the badges.
	 */
	public static void updateBadgeIcons()
	{
		// We will use the same textSize for each IndicatorDrawable. It will depend on the dimension resource.
		float textSize = AppContext.get().getResources().getDimension(Dimen.badge_text_size_our_apps);
		float paddingSize = AppContext.get().getResources().getDimension(Dimen.badge_padding_our_apps);

		new BackgroundTask2()
		{
			public int version;
			public int savedVersion;
			public boolean blocked;

			@Override
			public void doInBackground()
			{
				// The plain icon is reloaded on every run, so a repeated call layers the dot onto
				// a fresh icon and not onto the previous LayerDrawable.
				badgeIcon = DialogUtils.getDrawable(DrawableIds.ic_our_apps);
				version = RemoteConfig.getRemoteInt("galdeRelVersion", 0);
				savedVersion = PrefsHelper.getPrefs("OUR_APPS_VERSION").getInt("OUR_APPS_VERSION", 0);
				blocked = MonetizationUtils.isGaldeRelBlocked();
			}

			@Override
			public void onPostExecute()
			{
				// Example: remote version 5, saved 4 and not blocked adds the dot; equal versions
				// or a block leave currentBadge plain white.
				if (version > savedVersion && !blocked)
				{
					// Create a simple dot indicator for both the icons.
					final IndicatorDrawable warningIndicator = new IndicatorDrawable(AppContext.get(), DrawableIds.red_dot_indicator, 0, false);
					warningIndicator.paint.setTextSize(textSize);
					warningIndicator.paint.getFontMetrics();
					// Bounds are recomputed after each change to the text size, the padding flag
					// and the padding.
					warningIndicator.resetBounds();
					warningIndicator.defaultPadding = false;
					warningIndicator.resetBounds();
					warningIndicator.padding = paddingSize;
					warningIndicator.resetBounds();
					warningIndicator.setCount(1);

					// Create the layer drawables.
					Drawable[] layers = new Drawable[2];

					layers[0] = badgeIcon;
					// The same indicator instance is the top layer of both LayerDrawables.
					layers[1] = warningIndicator;
					final LayerDrawable badgeLayer = new LayerDrawable(layers);
					badgeIcon = badgeLayer;

					layers = new Drawable[2];
					layers[0] = whiteBadgeIcon;
					layers[1] = warningIndicator;
					final LayerDrawable whiteBadgeLayer = new LayerDrawable(layers);

					currentBadge = whiteBadgeLayer;
				}
				else
				{
					// badgeIcon keeps the freshly reloaded plain icon on this path.
					currentBadge = whiteBadgeIcon;
				}
			}
		}.executeOnExecutor(RemoteConfig.executor);
	}
}
