/*
 * Shows progress in one of two layouts: style 1 shows a bar with count and percentage text, and
 * any other style shows the bar beside a message. Setters called before onCreate only buffer their
 * values in fields. onCreate inflates the layout, finds the ProgressBar, replays the buffered
 * values onto it and tints default drawables with the theme accent. After creation the setters
 * write to the bar directly and call scheduleUpdate. That posts one message to a handler, which
 * redraws the count and percent text from the bar's current values.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.files2.FileExtUtils;
import app.resources2.AttrResources;
import app.resources.strings2.Color2;
import app.resources2.LayoutRes;
import app.resources.strings2.StyleableResources;
import app.resources2.ViewIds;

import java.text.NumberFormat;

public class MaterialProgressDialog extends AlertDialog {
	/**
	 * A value of 1 selects the layout with number and percent text; set it before onCreate runs.
	 */
	public              int style                = 0;
	public ProgressBar progressBar;
	public TextView    messageView;
	public boolean     matchWidth           = false;
	public int         max;
	public int         progress;
	public int         secondaryProgress;
	/**
	 * Buffered before creation. When it is true at onCreate for style 1, no handler is created, so
	 * the count and percent text are never updated.
	 */
	public boolean     pendingIndeterminate;
	public boolean     attached;

	public Drawable     indeterminateDrawable;
	public Drawable     progressDrawable;
	public CharSequence pendingMessage;
	public       int                      incrementBy;
	public       int                      incrementSecondaryBy;
	/**
	 * Decides which format initFormats picks. The constructors run initFormats while this is still
	 * false, so initFormats must run again after this is set to true, or the %d format receives
	 * strings.
	 */
	public       boolean                  useBytes;
	public       String                   progressFormat;
	public       TextView                 numberView;
	public       TextView                 percentView;
	public       NumberFormat             percentFormat;
	@Nullable
	public       Runnable                 cancelAction;
	public       Handler                  handler;

	public MaterialProgressDialog(Context context) {
		super(context);
		initFormats();
	}

	public MaterialProgressDialog(Context context, boolean matchWidth) {
		super(context);
		initFormats();
		this.matchWidth = matchWidth;
	}

	public static void tintDrawable(Context context, Drawable drawable) {
		// On API 21 and later the platform colorAccent attribute is read; below that, the app's
		// own attribute is used.
		TypedArray accentAttrs = Build.VERSION.SDK_INT >= 21
				? context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent})
				: context.getTheme().obtainStyledAttributes(new int[]{AttrResources.colorAccent});

		// For a layered bar, the background layer gets a fixed color and only the progress layer,
		// if present, gets the accent. Any other drawable is tinted as a whole.
		if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			Drawable      backgroundDrawable;

			if ((backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background)) != null) {
				backgroundDrawable.setColorFilter(context.getResources().getColor(Color2.fb_progress_background_color), PorterDuff.Mode.SRC_IN);
			}

			Drawable progressLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);
			if (progressLayer != null) {
				drawable = progressLayer;
			}
		}

		if (drawable != null) {
			// Uses 0 when the theme lacks the attribute.
			drawable.setColorFilter(accentAttrs.getColor(0, 0), PorterDuff.Mode.SRC_IN);
		}
		accentAttrs.recycle();
	}

	public final void initFormats() {
		progressFormat = useBytes ? "%1s / %2s" : "%1d/%2d";
		// With no fraction digits, 0.456 formats as 46% in an English locale.
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(0);
	}

	public final void scheduleUpdate() {
		// Skipping when message 0 is already queued merges bursts: ten setProgress calls before
		// the handler runs produce one redraw. Does nothing for other styles, or before onCreate
		// creates the handler.
		if (style == 1 && handler != null && !handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Before onCreate the value is buffered, and it is applied at the end of onCreate.
	 */
	public void setIndeterminate(boolean indeterminate) {
		if (progressBar != null) {
			progressBar.setIndeterminate(indeterminate);
		} else {
			pendingIndeterminate = indeterminate;
		}
	}

	/**
	 * Before onCreate the value is buffered. onCreate replays only values above zero, so a
	 * buffered 0 leaves the bar's own default.
	 */
	public void setMax(int max) {
		if (progressBar != null) {
			progressBar.setMax(max);
			scheduleUpdate();
		} else {
			this.max = max;
		}
	}

	public void setProgress(int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
			scheduleUpdate();
		} else {
			this.progress = progress;
		}

	}

	@Override
	public void onBackPressed() {
		// cancelAction runs before the default back handling, which cancels the dialog when it is
		// cancelable.
		if (cancelAction != null) {
			cancelAction.run();
		}

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Context       context      = getContext();
		LayoutInflater inflater     = LayoutInflater.from(context);
		TypedArray    tp           = context.obtainStyledAttributes(null, StyleableResources.AlertDialog, AttrResources.alertDialogStyle, 0);

		if (style == 1) {
			View view = inflater.inflate(LayoutRes.ms_alert_dialog_progress_material, null);
			progressBar = (ProgressBar) view.findViewById(ViewIds.progress);
			if (!pendingIndeterminate) {
				// The handler is bound to the thread running onCreate, so redraws run there after
				// scheduleUpdate posts message 0.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Read as long so that multiplying by 1024L cannot overflow int. For
						// example, a max of 3,000,000 would exceed the int range after scaling.
						long progress = (long) MaterialProgressDialog.this.progressBar.getProgress();
						long max      = (long) MaterialProgressDialog.this.progressBar.getMax();
						if (MaterialProgressDialog.this.progressFormat != null) {
							if (useBytes) {
								// Both values are scaled by 1024 before
								// FileExtUtils.formatFileSize, so in this mode progress and max
								// are counted in units of 1024.
								MaterialProgressDialog.this.numberView.setText(String.format(MaterialProgressDialog.this.progressFormat, FileExtUtils.formatFileSize(progress * 1024L), FileExtUtils.formatFileSize(max * 1024L)));
							} else {
								MaterialProgressDialog.this.numberView.setText(String.format(MaterialProgressDialog.this.progressFormat, progress, max));
							}
						} else {
							MaterialProgressDialog.this.numberView.setText("");
						}

						if (MaterialProgressDialog.this.percentFormat != null) {
							// For example, progress 45 of max 100 gives 0.45, shown as 45%.
							double       percent = (double) progress / (double) max;
							SpannableString tmp   = new SpannableString(MaterialProgressDialog.this.percentFormat.format(percent));
							tmp.setSpan(new StyleSpan(1), 0, tmp.length(), 33);
							MaterialProgressDialog.this.percentView.setText(tmp);
						} else {
							MaterialProgressDialog.this.percentView.setText("");
						}

					}
				};
				numberView = (TextView) view.findViewById(ViewIds.progress_number);
				percentView = (TextView) view.findViewById(ViewIds.progress_percent);
			}

			// The view is set before super.onCreate, which runs at the end, so AlertDialog
			// installs this layout.
			this.setView(view);
		} else {
			View view = inflater.inflate(LayoutRes.ms_progress_dialog_material, null);
			progressBar = (ProgressBar) view.findViewById(ViewIds.progress);
			// Full-width mode: the window background is transparent, touching outside does not
			// cancel, and the bar is stretched to the parent's width.
			if (matchWidth) {
				Window window = this.getWindow();
				if (window != null) {
					window.setBackgroundDrawable(new ColorDrawable(0));
				}

				this.setCanceledOnTouchOutside(false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				progressBar.setLayoutParams(params);
			}

			messageView = (TextView) view.findViewById(ViewIds.message);
			this.setView(view);
		}

		tp.recycle();
		// Replays values buffered before creation. progressBar is now set, so these calls reach
		// the bar directly and schedule a redraw.
		if (max > 0) {
			setMax(max);
		}

		if (progress > 0) {
			setProgress(progress);
		}

		if (secondaryProgress > 0) {
			if (progressBar != null) {
				progressBar.setSecondaryProgress(secondaryProgress);
				scheduleUpdate();
			} else {
				secondaryProgress = secondaryProgress;
			}
		}

		// An increment buffered before creation is added to the replayed progress: progress 10 and
		// incrementBy 5 give 15.
		if (incrementBy > 0) {
			if (progressBar != null) {
				progressBar.incrementProgressBy(incrementBy);
				scheduleUpdate();
			} else {
				this.incrementBy = this.incrementBy + incrementBy;
			}
		}

		if (incrementSecondaryBy > 0) {
			if (progressBar != null) {
				progressBar.incrementSecondaryProgressBy(incrementSecondaryBy);
				scheduleUpdate();
			} else {
				incrementSecondaryBy = incrementSecondaryBy + incrementSecondaryBy;
			}
		}

		// Without a custom drawable, the bar's default drawable is tinted with the accent.
		if (progressDrawable != null) {
			if (progressBar != null) {
				progressBar.setProgressDrawable(progressDrawable);
			} else {
				progressDrawable = progressDrawable;
			}
		} else {
			tintDrawable(getContext(), progressBar.getProgressDrawable());
		}

		if (indeterminateDrawable != null) {
			if (progressBar != null) {
				progressBar.setIndeterminateDrawable(indeterminateDrawable);
			} else {
				indeterminateDrawable = indeterminateDrawable;
			}
		} else {
			tintDrawable(getContext(), progressBar.getIndeterminateDrawable());
		}

		if (pendingMessage != null) {
			setMessage(pendingMessage);
		}

		// Applied after all values are replayed; scheduleUpdate then fills in the initial count
		// and percent text.
		setIndeterminate(pendingIndeterminate);
		scheduleUpdate();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// attached records whether the dialog is started.
		attached = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		attached = false;
	}

	@Override
	public void setMessage(CharSequence message) {
		// Before creation the text is kept in pendingMessage and applied in onCreate. Style 1 uses
		// AlertDialog's own message area; other styles use the layout's messageView.
		if (progressBar != null) {
			if (style == 1) {
				super.setMessage(message);
			} else {
				messageView.setText(message);
			}
		} else {
			pendingMessage = message;
		}

	}
}
