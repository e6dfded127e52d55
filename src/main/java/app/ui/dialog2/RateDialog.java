/*
 * Shows a five-star rating prompt with a rate button and a cancel button. The constructor inflates
 * the layout and registers the dialog as its own dismiss listener. onClick records whether the
 * user chose to rate. onDismiss reports that result, forwards to any outside dismiss listener, and
 * resets the rating stats when the prompt was skipped. show counts successful displays in shared
 * preferences and sets the static showing flag, which onDismiss clears.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.about.ResultCallback;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.promo.HelpLauncher;
import app.resources2.LayoutRes;
import app.resources.strings2.StyleResources;
import app.resources2.ViewIds;
import app.syncprefs.PrefsHelper;

public class RateDialog extends Dialog implements View.OnClickListener,
    DialogInterface.OnDismissListener {
  public ResultCallback    resultCallback;
  public DialogInterface.OnDismissListener dismissListener;
  public Activity           activity;
  public ImageView          imageView;
  /**
   * Stays true unless the rate button is tapped, so cancel, back or any other dismissal counts as
   * skipped.
   */
  public  boolean rateDialogSkipped   = true;
  /**
   * Static, so it reflects the most recently shown or dismissed instance across all RateDialogs.
   */
  public static  boolean showing;

  public RateDialog(Activity context, ResultCallback callback) {
    super(context, StyleResources.RateDialog5Theme);

    if (context == null) {
      return;
    }

    activity = context;
    resultCallback = callback;

    // Calls super because this class's setOnDismissListener override only stores an outside
    // listener, which onDismiss then forwards to.
    super.setOnDismissListener(this);
    LayoutInflater    li   = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View              root = li.inflate(LayoutRes.rate_dialog_5_stars, null, false);
    setOwnerActivity(context);
    Button button1 = (Button) root.findViewById(ViewIds.rateDialog5ButtonRate);
    Button button2 = (Button) root.findViewById(ViewIds.rateDialog5ButtonCancel);
    imageView = (ImageView) root.findViewById(ViewIds.rateDialog5Image);
    button1.setOnClickListener(this);
    button2.setOnClickListener(this);
    setContentView(root);
  }

  @Override
  public void onClick(View v) {
    int  id    = v.getId();

    if (id == ViewIds.rateDialog5ButtonCancel) {
      this.dismiss();
    } else if (id == ViewIds.rateDialog5ButtonRate) {
      AnalyticsFactory.newEvent("rate_5_stars").send();
      rateDialogSkipped = false;
      // Choosing to rate turns the prompt off through HelpLauncher before the dialog closes.
      HelpLauncher.disableRateDialog(activity);
      this.dismiss();
    }
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    if (imageView != null) {
      // Clears the bitmap so the dismissed dialog no longer holds the image.
      imageView.setImageBitmap(null);
    }

    if (resultCallback != null) {
      // Reports true only when the rate button was tapped.
      resultCallback.onResult(!rateDialogSkipped);
    }

    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }

    if (rateDialogSkipped) {
      HelpLauncher.resetRateStats(true, true);
    }

    RateDialog.showing = false;
  }

  @Override
  public void setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
    dismissListener = onDismissListener;
  }

  @Override
  public void show() {
    // Errors from showing are logged. The counter and the showing flag are only updated
    // once the dialog is shown.
    try {
      super.show();
    } catch (final Throwable e) {
      Logger.logMessage(3, "RateDialog", "show failed: " + e);
      return;
    }

    AnalyticsFactory.newEvent("rate_dialog_displayed").send();
    Logger.logMessage(3, "RateDialog", "incrementShowsCounter");

    // The preferences are loaded lazily into the shared HelpLauncher field on the first show.
    if (HelpLauncher.ratePrefs == null) {
      HelpLauncher.ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
    }

    try {
      // Reads the stored count, using 0 if absent, and writes it back plus one. Failures here are
      // ignored, so the showing flag is still set.
      int showsCounter = HelpLauncher.ratePrefs.getInt("shows_counter", 0) + 1;

      PrefsHelper.putInt2(HelpLauncher.ratePrefs, "shows_counter", showsCounter);
    } catch (final Throwable e) {
    }

    RateDialog.showing = true;
  }
}
