/*
 * Applies one JalbenexConvertService.JobState snapshot to the views of a JalbenexConverterActivity
 * when run. run first fills the heading for a non-idle state, then switches on the state's ordinal
 * to set the three step markers, the cancel buttons, the explanations, the separator pulses and
 * the upload, convert and download bars. The error case either restarts the job through the
 * activity or posts the activity's refreshTask. The success case posts an OpenResultFolder built
 * from this updater, which reads the same jobState and activity. Because run touches views, it has
 * to execute on the Android main thread, for example when posted to a handler.
 */
package com.fenlerel.jalbenex_converter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.filemao.R;
import com.fenlerel.util.net.BaseNetworkUtils;

import app.serial.util.StringUtils;
import app.converter.ConverterController;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;

/**
 * Redraws the converter screen for one snapshot of the job state. Each case sets every step
 * marker, cancel button, explanation and progress bar it relies on, because the screen may reach a
 * case from any earlier state.
 */
public class ConvertStateUpdater implements Runnable {

    /**
     * The snapshot this updater draws. OpenResultFolder later reads its entry through this field,
     * so it must stay the same object the success case saw.
     */
    public final JalbenexConvertService.JobState jobState;
    /**
     * Every view and bar that run changes is reached through this activity's fields and
     * findViewById, so the activity's layout must already be inflated when run executes.
     */
    public final JalbenexConverterActivity activity;

    /**
     * Only stores both references; nothing is drawn until run is called, so a new updater must be
     * built or posted for every state change.
     */
    public ConvertStateUpdater(JalbenexConverterActivity activity, JalbenexConvertService.JobState jobState) {
        this.activity = activity;
        this.jobState = jobState;
    }

    /**
     * Reads only jobState and the activity's current views. It does not remember the previous
     * state, which is why each case writes its views outright instead of changing them relative to
     * what was shown before.
     */
    @Override
    public void run() {
        // Any non-idle state hides the intro and fills the heading. The target name with the job's
        // target format comes first. Failing that, the intent's file name with the selector's
        // chosen format is used. Otherwise a generic "converting" text is shown.
        if (jobState.state != JalbenexConvertService.ConvertState.IDLE) {
            // Once a job is past idle, the format chooser is removed from the layout (GONE, not
            // just INVISIBLE), so it takes no space above the progress steps.
            activity.chooserContainer.setVisibility(View.GONE);
            // The ad request is scheduled only when the progress view is already visible.
            if (activity.progressContainer.getVisibility() == View.VISIBLE) {
                activity.scheduleAdRequest(false, false);
            }
            // Each of the three branches below looks up the same label in the title action bar, so
            // exactly one text is written per run.
            TextView fileNameLabel;
            // A non-null targetName means the job already carries its target format, so
            // jobState.job must be non-null whenever targetName is set, or getTarget_format()
            // fails.
            if (jobState.targetName != null) {
                fileNameLabel = (TextView) activity.titleActionBar.findViewById(R.id.file_name_label);
                final String localString = activity.getString(R.string.fc_convert_converting_from_to, jobState.targetName, jobState.job.getTarget_format());
                fileNameLabel.setText(localString);
            } else {
                // Both checks are needed: the file name comes from the launching intent and the
                // format from the adapter's current selection, and either one may be missing. For
                // a file "report.docx" with "pdf" selected, both values fill the
                // converting-from-to string.
                if (activity.getIntent().hasExtra(JalbenexConverterActivity.convertedFileNameExtra) && activity.formatAdapter.getSelectedTarget() != null) {
                    fileNameLabel = (TextView) activity.titleActionBar.findViewById(R.id.file_name_label);
                    final String localString = activity.getString(R.string.fc_convert_converting_from_to,
                            activity.getIntent().getStringExtra( JalbenexConverterActivity.convertedFileNameExtra), activity.formatAdapter.getSelectedTarget().getName());
                    fileNameLabel.setText(localString);
                } else {
                    // Reached when neither the job nor the intent and selector can give a name and
                    // a format.
                    fileNameLabel = (TextView) activity.titleActionBar.findViewById(R.id.file_name_label);
                    fileNameLabel.setText(R.string.fc_convert_files_converting);
                }
            }
        }
        // These locals are shared by all cases and reassigned inside each one; no value carries
        // over from one case to another.
        TextView textView;
        ImageView imageView;
        ProgressBar progressBar;
        ProgressBar subBar;
        ImageView imageView1, imageView2;
        // cases are ordinals of JalbenexConvertService.ConvertState
        switch ( jobState.state.ordinal()) {
            // Because the cases match ordinals, inserting or reordering constants in
            // JalbenexConvertService.ConvertState moves states to other layouts without any
            // compile error. Case 0 differs from case 2 only in the focus request.
            case 0:
                // Only ordinal 0 moves focus to the balance label. It then shares the upload
                // layout below.
                activity.findViewById(R.id.balance_label).requestFocus();
                // fall through
            case 2:
                // Upload states show the upload explanation and hide the convert one, undoing what
                // the convert and error cases set.
                activity.findViewById(R.id.explanation_convert).setVisibility(View.GONE);
                activity.findViewById(R.id.explanation_upload).setVisibility(View.VISIBLE);
                // Upload states give separator_1 80 dp and separator_2 20 dp. Later states shrink
                // or swap these sizes.
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_1), AppHooks.dpToPx(80.0f));
                // The second separator pulses at the smaller 20 dp while step 1 is active; the
                // convert and error cases swap the sizes to 20 dp and 80 dp.
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_2), AppHooks.dpToPx(20.0f));
                // Only the upload cancel button is offered while uploading; the convert and
                // download buttons are hidden so that none left over from an earlier state stays
                // visible.
                activity.findViewById(R.id.button_cancel_upload).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.button_cancel_convert).setVisibility(View.GONE);
                activity.findViewById(R.id.button_cancel_download).setVisibility(View.GONE);
                // All three step numbers are visible because no step is finished yet; later states
                // hide a number once its step gets a check or an error icon.
                activity.findViewById(R.id.progress_number1).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progress_number2).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progress_number3).setVisibility(View.VISIBLE);
                // Resetting every marker to the plain progress shape removes any complete
                // background that an earlier success or error layout set, for example when a
                // retried job returns to uploading.
                activity.findViewById(R.id.progress_image1).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                activity.findViewById(R.id.progress_image2).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                activity.findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                // Clearing the images removes check and error icons left from an earlier run of
                // this screen.
                imageView = (ImageView) activity.findViewById(R.id.progress_image1);
                imageView.setImageDrawable(null);
                imageView = (ImageView) activity.findViewById(R.id.progress_image2);
                imageView.setImageDrawable(null);
                imageView = (ImageView) activity.findViewById(R.id.progress_image3);
                imageView.setImageDrawable(null);
                // Progress is a fraction, and values above 1.0 are capped so the bar and label
                // never pass 100. For 0.426 the bar gets (int)(100 * 0.426) = 42 and the label
                // shows "42".
                float uploadProgress = jobState.progress;
                // Only the upper bound is capped here; a value at or below 1.0 is used unchanged.
                if (jobState.progress > 1.0f) {
                    uploadProgress = 1.0f;
                }
                // The maximum is set to 100 before it is read on the next step, so the product is
                // a percentage. The convert, download and error cases later read this same maximum
                // to mark the upload as full.
                activity.uploadProgressBar.setMax(100);
                // The cast truncates instead of rounding: 0.999 gives (int)(100 * 0.999) = 99, so
                // the bar reaches 100 only when progress is at least 1.0.
                int doneBytes = (int) (activity.uploadProgressBar.getMax() * uploadProgress);
                activity.uploadProgressBar.setProgress(doneBytes);
                textView = (TextView) activity.findViewById(R.id.progress_label_upload);
                // The label shows the same integer as the bar, so both always agree.
                String label_1 = activity.getString(R.string.fc_convert_file_uploading_progress, StringUtils.concat("", doneBytes));
                textView.setText(label_1);
                // The convert and download bars are reset to empty and determinate, undoing the
                // indeterminate spin that the convert or download cases may have left.
                activity.convertProgressBar.setIndeterminate(false);
                activity.convertProgressBar.setProgress(0);
                activity.downloadProgressBar.setIndeterminate(false);
                activity.downloadProgressBar.setProgress(0);
                // The download bar stays hidden until the download step.
                activity.downloadProgressBar.setVisibility(View.INVISIBLE);
                break;
            // Ordinal 1 resets every marker and bar to empty and then closes the activity.
            case 1:
                // The views are reset the same way as in the upload case, so the screen is in its
                // starting layout at the moment it closes.
                activity.findViewById(R.id.explanation_convert).setVisibility(View.GONE);
                activity.findViewById(R.id.explanation_upload).setVisibility(View.VISIBLE);
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_1), AppHooks.dpToPx(80.0f));
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_2), AppHooks.dpToPx(20.0f));
                activity.findViewById(R.id.button_cancel_upload).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progress_number1).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progress_number2).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progress_number3).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progress_image1).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                activity.findViewById(R.id.progress_image2).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                activity.findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                imageView = (ImageView) activity.findViewById(R.id.progress_image1);
                imageView.setImageDrawable(null);
                imageView = (ImageView) activity.findViewById(R.id.progress_image2);
                imageView.setImageDrawable(null);
                imageView2 = (ImageView) activity.findViewById(R.id.progress_image3);
                imageView2.setImageDrawable(null);
                // Unlike the upload case, the upload bar is emptied here instead of showing
                // jobState.progress.
                activity.uploadProgressBar.setIndeterminate(false);
                activity.uploadProgressBar.setProgress(0);
                activity.convertProgressBar.setIndeterminate(false);
                activity.convertProgressBar.setProgress(0);
                activity.downloadProgressBar.setIndeterminate(false);
                activity.downloadProgressBar.setProgress(0);
                // The activity is closed right after the reset; nothing else in this run reads the
                // views afterwards.
                activity.finish();
                break;
            // Upload is done here: step 1 gets a check and conversion runs with an indeterminate
            // bar. The convert cancel button appears only when
            // ConverterController.isUsingMConverter() is true.
            case 3:
                // The convert explanation becomes visible and its text is set further down,
                // replacing the error text that the error case writes into the same view.
                activity.findViewById(R.id.explanation_convert).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.explanation_upload).setVisibility(View.GONE);
                // The sizes are swapped from the upload case: the first separator shrinks to 20 dp
                // and the second pulses at 80 dp.
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_1), AppHooks.dpToPx(20.0f));
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_2), AppHooks.dpToPx(80.0f));
                // Upload and download cancel buttons are hidden here. The convert cancel button is
                // never hidden in this case, so when the condition below is false it keeps
                // whatever visibility an earlier state gave it.
                activity.findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                activity.findViewById(R.id.button_cancel_download).setVisibility(View.GONE);
                if (ConverterController.isUsingMConverter()) {
                    activity.findViewById(R.id.button_cancel_convert).setVisibility(View.VISIBLE);
                }
                textView = (TextView) activity.findViewById(R.id.progress_label_upload);
                // The upload label reads the bar's maximum (100 once an upload state has set it)
                // to show a finished upload.
                final String localString12 = activity.getString(R.string.fc_convert_file_uploading_progress, StringUtils.builder("").append(activity.uploadProgressBar.getMax()).toString());
                textView.setText(localString12);
                textView = (TextView) activity.findViewById(R.id.explanation_convert);
                textView.setText(R.string.fc_convert_files_convert_explanation);
                // Step 1's number is hidden because its marker now shows the check icon; INVISIBLE
                // keeps its space so the row does not shift.
                activity.findViewById(R.id.progress_number1).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.progress_number2).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progress_number3).setVisibility(View.VISIBLE);
                // The complete background for step 1 comes from the activity's static helper,
                // while steps 2 and 3 go back to the plain shape in case an earlier layout marked
                // them.
                JalbenexConverterActivity.setCompleteBackground(activity, R.id.progress_image1);
                activity.findViewById(R.id.progress_image2).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                activity.findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                imageView = (ImageView) activity.findViewById(R.id.progress_image1);
                imageView.setImageResource(R.drawable.converter_check);
                imageView1 = (ImageView) activity.findViewById(R.id.progress_image2);
                imageView1.setImageDrawable(null);
                imageView2 = (ImageView) activity.findViewById(R.id.progress_image3);
                imageView2.setImageDrawable(null);
                // The bar is switched to determinate before being filled; setProgress has no
                // visible effect on a bar that is still indeterminate.
                activity.uploadProgressBar.setIndeterminate(false);
                progressBar = activity.uploadProgressBar;
                progressBar.setProgress(progressBar.getMax());
                // jobState.progress is not read in this case, so conversion is shown only as an
                // indeterminate spin, not as a fraction.
                activity.convertProgressBar.setIndeterminate(true);
                // The download bar is emptied and hidden so that it appears only once the download
                // state makes it visible.
                activity.downloadProgressBar.setProgress(0);
                activity.downloadProgressBar.setIndeterminate(false);
                activity.downloadProgressBar.setVisibility(View.INVISIBLE);
                break;
            // Upload and conversion are done, so both get checks and full bars, and the download
            // bar turns visible and indeterminate. The download cancel button appears only when
            // ConverterController.isUsingMConverter() is true.
            case 5:
                // Both explanations are hidden while downloading, so no text from the upload,
                // convert or error states remains.
                activity.findViewById(R.id.explanation_convert).setVisibility(View.GONE);
                activity.findViewById(R.id.explanation_upload).setVisibility(View.GONE);
                // Both separators pulse at the small 20 dp size, since neither of the first two
                // steps is still in progress.
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_1), AppHooks.dpToPx(20.0f));
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_2), AppHooks.dpToPx(20.0f));
                activity.findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                activity.findViewById(R.id.button_cancel_convert).setVisibility(View.GONE);
                if (ConverterController.isUsingMConverter()) {
                    activity.findViewById(R.id.button_cancel_download).setVisibility(View.VISIBLE);
                }
                // Steps 1 and 2 hide their numbers behind checks, and only step 3 still shows its
                // number.
                activity.findViewById(R.id.progress_number1).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.progress_number2).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.progress_number3).setVisibility(View.VISIBLE);
                // The upload label is set to the upload bar's maximum again, in case this state is
                // the first one drawn after the screen was rebuilt.
                textView = (TextView) activity.findViewById(R.id.progress_label_upload);
                final String localString11 = activity.getString(R.string.fc_convert_file_uploading_progress, StringUtils.builder("").append(activity.uploadProgressBar.getMax()).toString());
                textView.setText(localString11);
                JalbenexConverterActivity.setCompleteBackground(activity, R.id.progress_image1);
                JalbenexConverterActivity.setCompleteBackground(activity, R.id.progress_image2);
                activity.findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                imageView = (ImageView) activity.findViewById(R.id.progress_image1);
                imageView.setImageResource(R.drawable.converter_check);
                imageView1 = (ImageView) activity.findViewById(R.id.progress_image2);
                imageView1.setImageResource(R.drawable.converter_check);
                imageView2 = (ImageView) activity.findViewById(R.id.progress_image3);
                imageView2.setImageDrawable(null);
                // subBar is reused for the upload bar and then for the convert bar: each is made
                // determinate and filled to its own maximum.
                activity.uploadProgressBar.setIndeterminate(false);
                subBar = activity.uploadProgressBar;
                subBar.setProgress(subBar.getMax());
                activity.convertProgressBar.setIndeterminate(false);
                subBar = activity.convertProgressBar;
                subBar.setProgress(subBar.getMax());
                // The download bar spins as indeterminate because jobState.progress is not read
                // here either.
                activity.downloadProgressBar.setIndeterminate(true);
                activity.downloadProgressBar.setVisibility(View.VISIBLE);
                break;
            // Ordinals 6 and 7 share one error layout. Step 1 stays checked, and step 2 shows the
            // error icon with its background cleared.
            case 6:
            // Both error ordinals set the try-again text in the convert explanation and hide every
            // cancel button, since there is no running step left to cancel.
            case 7:
                activity.findViewById(R.id.explanation_convert).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.explanation_upload).setVisibility(View.GONE);
                textView = (TextView) activity.findViewById(R.id.explanation_convert);
                textView.setText(R.string.fc_convert_files_error_convert_tryagain);
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_1), AppHooks.dpToPx(20.0f));
                // The separators use the same sizes as the convert case, which marks step 2 as the
                // step where the job stopped.
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_2), AppHooks.dpToPx(80.0f));
                activity.findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                activity.findViewById(R.id.button_cancel_convert).setVisibility(View.GONE);
                activity.findViewById(R.id.button_cancel_download).setVisibility(View.GONE);
                activity.findViewById(R.id.progress_number1).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.progress_number2).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.progress_number3).setVisibility(View.VISIBLE);
                JalbenexConverterActivity.setCompleteBackground(activity, R.id.progress_image1);
                // Clearing the background of step 2 removes the progress shape behind the error
                // icon. A later upload case puts the shape back with setBackgroundResource.
                activity.findViewById(R.id.progress_image2).setBackground(null);
                activity.findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                imageView = (ImageView) activity.findViewById(R.id.progress_image1);
                imageView.setImageResource(R.drawable.converter_check);
                imageView = (ImageView) activity.findViewById(R.id.progress_image2);
                imageView.setImageResource(R.drawable.ic_error);
                imageView1 = (ImageView) activity.findViewById(R.id.progress_image3);
                imageView1.setImageDrawable(null);
                // The upload bar is filled to its maximum, because the failure happened after the
                // upload.
                activity.uploadProgressBar.setIndeterminate(false);
                progressBar = activity.uploadProgressBar;
                final int maxProgress = progressBar.getMax();
                progressBar.setProgress(maxProgress);
                activity.convertProgressBar.setIndeterminate(false);
                // The download bar is emptied and made determinate, so no download progress shows
                // for a failed job.
                activity.downloadProgressBar.setProgress(0);
                activity.downloadProgressBar.setIndeterminate(false);
                // With a network and ConverterController.failoverToJalbenex(), a retry toast shows
                // and startConversion(true) restarts the job. The error layout stays until a later
                // state redraws it. Otherwise the error toast shows and refreshTask runs 50 ms
                // later.
                if (BaseNetworkUtils.isNetworkAvailable() && ConverterController.failoverToJalbenex()) {
                    // The toast uses the application context from AppContext, so it does not
                    // depend on the activity still being in the foreground.
                    Toast.makeText(AppContext.get(), R.string.retrying_conversion, Toast.LENGTH_SHORT).show();
                    // Calls checkBalanceAndConvert(true) on the activity; the screen keeps the
                    // error layout until the next state snapshot is drawn.
                    activity.checkBalanceAndConvert(true);
                } else {
                    Toast.makeText(AppContext.get(), R.string.fc_convert_files_error_convert, Toast.LENGTH_SHORT).show();
                    // refreshTask is posted on the shared AppContext handler with a 50 ms delay
                    // instead of being run inline, so it runs after this redraw has finished.
                    AppContext.handler.postDelayed(activity.refreshTask, 50L);
                }
                break;
            // All three steps are checked and all bars are full. After the success toast,
            // OpenResultFolder runs 1000 ms later, so the completed screen stays visible first.
            case 8:
                // Both explanations and all three cancel buttons are hidden, since the job has
                // ended.
                activity.findViewById(R.id.explanation_convert).setVisibility(View.GONE);
                activity.findViewById(R.id.explanation_upload).setVisibility(View.GONE);
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_1), AppHooks.dpToPx(20.0f));
                JalbenexConverterActivity.startPulseAnimation(activity.findViewById(R.id.separator_2), AppHooks.dpToPx(20.0f));
                activity.findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                activity.findViewById(R.id.button_cancel_convert).setVisibility(View.GONE);
                activity.findViewById(R.id.button_cancel_download).setVisibility(View.GONE);
                // All three numbers are hidden, because each step marker now shows a check on the
                // complete background.
                activity.findViewById(R.id.progress_number1).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.progress_number2).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.progress_number3).setVisibility(View.INVISIBLE);
                JalbenexConverterActivity.setCompleteBackground(activity, R.id.progress_image1);
                JalbenexConverterActivity.setCompleteBackground(activity, R.id.progress_image2);
                JalbenexConverterActivity.setCompleteBackground(activity, R.id.progress_image3);
                imageView = (ImageView) activity.findViewById(R.id.progress_image1);
                imageView.setImageResource(R.drawable.converter_check);
                imageView = (ImageView) activity.findViewById(R.id.progress_image2);
                imageView.setImageResource(R.drawable.converter_check);
                imageView = (ImageView) activity.findViewById(R.id.progress_image3);
                imageView.setImageResource(R.drawable.converter_check);
                // Each bar is made determinate before it is filled, for the same reason as in the
                // other cases: an indeterminate bar would not show the fill.
                activity.uploadProgressBar.setIndeterminate(false);
                subBar = activity.uploadProgressBar;
                subBar.setProgress(subBar.getMax());
                activity.convertProgressBar.setIndeterminate(false);
                subBar = activity.convertProgressBar;
                subBar.setProgress(subBar.getMax());
                activity.downloadProgressBar.setIndeterminate(false);
                subBar = activity.downloadProgressBar;
                subBar.setProgress(subBar.getMax());
                // The download bar is made visible here, since the convert case may have left it
                // INVISIBLE.
                activity.downloadProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(AppContext.get(), R.string.fc_convert_files_convert_success_2, Toast.LENGTH_SHORT).show();
                // The delayed task receives this updater, and through it the same jobState and
                // activity. It finishes the activity whether or not a result entry exists.
                AppContext.handler.postDelayed(new OpenResultFolder(this), 1000L);
                break;
            // Any ordinal without a case, such as 4, changes no step views; only the heading above
            // and the final invalidate take effect.
            default:
                break;
        }
        // Redraws the main layout after the visibility and size changes above.
        activity.progressContainer.invalidate();
    }
}
