/*
 * Shows a bottom-sheet popup that lists the apps able to view a given URI, followed by a fixed set
 * of "open as" types. onCreate reads the URI and MIME type from the launching intent, queries the
 * matching activities and hands them to OpenWithAdapter. Each row's click calls either
 * launchWithApp or returnOpenAsType, and both read dataUri and mimeType from the activity, so
 * those fields must be set before the list is shown. Picking an app starts it with an explicit
 * view intent, while picking a type returns the chosen MIME type to the caller as a result. In
 * both cases the popup then finishes.
 */
package com.fenlerel.libfilemng;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsFactory;
import app.files2.FileExtUtils;
import app.inapp.googleplay.IntentUtils;
import app.resources2.ColorResources;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.ViewIds;
import app.dorbenix.BottomPopupActivity;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.ui.BottomOfferOtherActivity;

import archive.ArchiveUtils;

import java.util.List;

public class OpenWithActivity extends BottomPopupActivity {

	/**
	 * Lays out one flat list: position 0 is the "open with" title, positions 1 to n are the n
	 * queried activities, position n+1 is the "open as" title, and the remaining positions are the
	 * OpenAsOptions in declaration order.
	 */
	public class OpenWithAdapter extends RecyclerView.Adapter {
		public List<ActivityInfo> activities;

		public OpenWithAdapter(List<ActivityInfo> activities) {
			this.activities = activities;
		}

		/**
		 * Type 1 marks the two title rows and type 2 marks every app or option row; with n = 3,
		 * positions 0 and 4 are the titles.
		 */
		@Override
		public int getItemViewType(int position) {
			if (position == 0 ||
					position == activities.size() + 1)
				return 1;

			return 2;
		}

		@Override
		public int getItemCount() {
			// Adds two rows for the titles; with 3 activities and 5 options this gives 10 rows.
			return activities.size() +
					OpenAsOptions.values().length + 2;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			TextViewHolder tvh = (TextViewHolder)holder;
			switch (getItemViewType(position)) {
				case 1:
					if (position == 0) {
						tvh.labelView.setText(StringResources.fc_menu_open_with);
					} else {
						tvh.labelView.setText(StringResources.fc_menu_open_as);
					}
					break;

				case 2:
					// Positions 1 to n are apps, so the list index is position - 1.
					if (position <= activities.size()) {
						tvh.labelView.setText(
								activities.get(position - 1).loadLabel(
										AppContext.get().getPackageManager()));
						((IconViewHolder)tvh).iconView.setImageDrawable(
								activities.get(position - 1).loadIcon(
										AppContext.get().getPackageManager()));
					} else {
						// Skips the n apps and both titles: with n = 3, position 5 maps to option
						// 0 (DOCUMENT) and position 9 to option 4 (OTHER).
						int opt = position - activities.size() - 2;
						tvh.labelView.setText(
								OpenAsOptions.values()[opt].label);
						((IconViewHolder)tvh).iconView.setImageResource(
								OpenAsOptions.values()[opt].icon);
					}
					break;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			switch (viewType) {
				case 1:
					return new TextViewHolder(
							inflater.inflate(
								LayoutRes.open_with_item_title, parent, false));

				case 2:
					return new IconViewHolder(
							inflater.inflate(
								LayoutRes.open_with_item, parent, false));
			}
			// getItemViewType produces only types 1 and 2, so any other value gets no holder.
			return null;
		}

		/**
		 * Holder for the title rows; IconViewHolder extends it, so app and option rows share the
		 * same click handling.
		 */
		public class TextViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener {
			public TextView labelView;

			public TextViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				labelView = itemView.findViewById(ViewIds.list_item_label);
			}

			@Override
			public void onClick(View view) {
				// NO_POSITION means the holder has no current adapter position, and the click is
				// then ignored.
				int position = getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;

				// Uses the same position mapping as onBindViewHolder; the title rows are clickable
				// but return without acting.
				if (position <= activities.size()) {
					if (position == 0) {
						// the open with title TextView
						return;
					}

					launchWithApp(
							outerActivity(),
							activities.get(position - 1));
				} else {
					if (position == activities.size() + 1) {
						// the open as title TextView
						return;
					}

					returnOpenAsType(
							outerActivity(),
							position - activities.size() - 2);
				}
			}
		}

		public class IconViewHolder extends TextViewHolder {
			public AppCompatImageView iconView;

			public IconViewHolder(View itemView) {
				super(itemView);
				iconView = itemView.findViewById(ViewIds.list_item_icon);
			}
		}

		/**
		 * Hands the enclosing activity to the static launch and result helpers.
		 */
		final OpenWithActivity outerActivity() {
			return OpenWithActivity.this;
		}
	}

	/**
	 * Each option pairs a label and an icon resource with the MIME type returned to the caller;
	 * ordinal order is the row order under the "open as" title, and OTHER uses the wildcard type.
	 */
	public enum OpenAsOptions {
		DOCUMENT(StringResources.txt_document, DrawableIds.ic_ext_txt, "text/plain"),
		VIDEO(StringResources.video_file, DrawableIds.ic_mime_video, "video/mp4"),
		IMAGE(StringResources.image_file, DrawableIds.ic_mime_image, "image/jpeg"),
		AUDIO(StringResources.audio_file, DrawableIds.ic_mime_audio, "audio/mpeg"),
		OTHER(StringResources.open_as_other, DrawableIds.ic_mime_unknown, "*/*");

		final public int label;
		final public int icon;
		final public String mime;

		private OpenAsOptions(int label, int icon, String mime) {
			this.label = label;
			this.icon = icon;
			this.mime = mime;
		}
	}

	/**
	 * Bound in onCreate; adjustSheetLayout drives its expanded and collapsed states.
	 */
	public BottomSheetBehavior sheetBehavior;

	/** A tap outside the sheet closes the popup. */

	public final View.OnClickListener rootClickListener = v -> finish();
	/**
	 * Container whose width adjustSheetLayout resets from a dimension resource; its layout params
	 * must be RelativeLayout params for the cast there.
	 */
	public View popupContainer;

	// Launched activity arguments
	public Uri dataUri;
	public String mimeType;

	/**
	 * Builds an explicit ACTION_VIEW intent for the chosen activity, using the stored URI and MIME
	 * type plus read and write URI grants so the target can access the content.
	 */
	public static void launchWithApp(OpenWithActivity act, ActivityInfo info) {
		Intent intent = new Intent();
		intent.setDataAndType(act.dataUri, act.mimeType);
		String pkgName = info.applicationInfo.packageName;
		intent.setComponent(new ComponentName(pkgName, info.name));
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		String fileName = act.getIntent().getStringExtra(
				"EXTRA_NAME");

		// A missing name is replaced by the text "null" so the extension lookup and the analytics
		// event get a non-null string.
		if (fileName == null) {
			fileName = "null";
		}
		String ext = FileExtUtils.getExtension(fileName);
		AnalyticsFactory.logEventWith3Params("open_with_app",
				"pkg", pkgName,
				"pkg_name", info.name,
				"ext", ext);

		// Marks the intent so that isOpenWithIntent recognises it.
		intent.putExtra("open_with_app", true);

		// Whether the extension and MIME type are known office types decides the flag recorded for
		// this package before the launch.
		boolean hasSupported = FcOfficeFiles.isKnownComponent(ext, act.mimeType);
		OpenFileUtils.updateOfficeSuiteFlag(pkgName, hasSupported);
		IntentUtils.startActivitySafely(act, intent);
		// The popup finishes right after the launch call.
		act.finish();
	}

	/**
	 * opt is the OpenAsOptions ordinal computed by the click handler; the result carries that
	 * option's MIME type, the original URI, the parent URI and the name back to the caller with
	 * RESULT_OK.
	 */
	public static void returnOpenAsType(OpenWithActivity act, int opt) {
		String mime = OpenAsOptions.values()[opt].mime;
		Intent ret = new Intent();
		ret.putExtra("EXTRA_MIME", mime);
		ret.putExtra("EXTRA_URI", act.dataUri);
		ret.putExtra("EXTRA_PARENT",
				(Uri) act.getIntent().getParcelableExtra("EXTRA_PARENT"));
		String fileName = act.getIntent().getStringExtra("EXTRA_NAME");
		ret.putExtra("EXTRA_NAME", fileName);

		// Applied after the name is copied into the result, so the result keeps a null name while
		// analytics logs the extension of "null".
		if (fileName == null) {
			fileName = "null";
		}

		AnalyticsFactory.logEventWith2Params("open_with_type",
				"mime", mime,
				"ext", FileExtUtils.getExtension(fileName));

		act.setResult(RESULT_OK, ret);
		act.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-reads the width dimension, which can resolve differently under the new configuration,
		// and resets the sheet state.
		adjustSheetLayout();
	}

	public final void adjustSheetLayout() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
				popupContainer.getLayoutParams();

		int width = Math.round(
				getResources().getDimension(Dimens.open_with_layout_width));
		lp.width = width;
		popupContainer.setLayoutParams(lp);

		// Expands the sheet first, then outside TV mode posts a collapse 1 ms later on the main
		// handler, so the sheet ends collapsed except in TV mode, where it stays expanded.
		sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		if (!DeviceUtils.isTvMode()) {
			AppContext.mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sheetBehavior.setState(
							BottomSheetBehavior.STATE_COLLAPSED);
				}
			}, 1);
		}
	}

	/**
	 * Returns true when the extras hold either boolean flag set to true; a null intent or missing
	 * extras give false.
	 */
	public static boolean isOpenWithIntent(Intent intent) {
		if (intent == null)
			return false;

		Bundle bundle = intent.getExtras();
		if (bundle  == null)
			return false;

		boolean ret = bundle.getBoolean("open_with_app", false);
		if (ret)
			return true;

		ret = bundle.getBoolean("open_with_type", false);
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so that it is in place when the content view
		// is inflated.
		ThemeUtils.setTranslucentTheme(this);

		// setStatusBarColor exists only from API 21; the color depends on whether the theme is
		// light or dark.
		if (Build.VERSION.SDK_INT >= 21) {
			int statusBarColor;
			if (ThemeUtils.isLightTheme(this)) {
				statusBarColor = 0xFF1D84D6;
			} else {
				statusBarColor = 0xFF1D1D1D;
			}

			getWindow().setStatusBarColor(statusBarColor);
		}

		// Dim the content behind the popup
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setDimAmount(0.5f);

		super.onCreate(savedInstanceState);

		// Checks that the caller supplied a URI; dataUri below is read from the same extra.
		Debug.check(getIntent().hasExtra("EXTRA_URI"));

		setContentView(LayoutRes.open_with_layout);

		popupContainer = findViewById(ViewIds.fab_bottom_popup_container);
		popupContainer.setBackgroundResource(ColorResources.transparent);

		sheetBehavior =
				BottomSheetBehavior.from(
						findViewById(ViewIds.bottom_sheet));

		sheetBehavior.addBottomSheetCallback(new BottomOfferOtherActivity.SheetCallback(this));

		// Clicks on the root view finish the activity through rootClickListener.
		findViewById(ViewIds.open_with_root).setOnClickListener(rootClickListener);

		RecyclerView rv = findViewById(ViewIds.list);
		rv.setLayoutManager(new LinearLayoutManager(this));

		// Must be set before the adapter is built and before any row click, since launchWithApp
		// and returnOpenAsType read these fields.
		dataUri = getIntent().getParcelableExtra("EXTRA_URI");
		mimeType = getIntent().getStringExtra("EXTRA_MIME");
		OpenWithAdapter adapter = new OpenWithAdapter(
				ArchiveUtils.queryActivities(false, dataUri, mimeType));
		rv.setAdapter(adapter);

		// Runs after popupContainer and sheetBehavior are bound, which adjustSheetLayout needs.
		adjustSheetLayout();
	}
}
