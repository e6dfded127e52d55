/*
 * Shows a one-time onboarding screen for the file converter, as a plain dialog or a full-screen
 * dialog depending on DialogUtils.isDialogMode at attach time. Its OK button records in shared
 * preferences that onboarding was seen. It then either opens ConverterActivity for an already
 * known file or opens a DirectoryChooserFragment to pick one, with this fragment acting as the
 * chooser's callback target. Chooser results and cancellation are passed on to the fragment
 * returned by findTarget. The file URI and name survive recreation through the saved instance
 * state.
 */
package com.fenlerel.converter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.syncprefs.PrefsHelper;
import app.files2.FontUtils;
import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.dorbenix.FullscreenDialog;
import app.util.DialogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.dialog.BaseDialogFragment;

public class ConverterOnboardingFragment extends BaseDialogFragment implements
        DirectoryChooserFragment.ChooserCallbacks {

    /**
     * Opened once under the class name; shouldShowOnboarding reads the same store and the OK
     * button writes the flag into it.
     */
    public static final SharedPreferences prefs;
    public boolean useDialogStyle;
    public View rootView;
    /**
     * When both this and convertedFileName are set, OK goes straight to ConverterActivity;
     * otherwise it opens the file picker.
     */
    public Uri convertedFileUri;
    public String convertedFileName;

    static {
        prefs = PrefsHelper.getPrefs(ConverterOnboardingFragment.class.getName());
    }

    /**
     * createView calls this with a null inflater, so the activity's inflater service is used; each
     * call replaces rootView and wires both buttons again.
     */
    public final View inflateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        if (inflater == null)
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.jalbenex_onboarding_fragment, container, false);

        FontUtils.applyTypeface((TextView)rootView.findViewById(R.id.cancel), "Roboto-Medium");
        FontUtils.applyTypeface((TextView)rootView.findViewById(R.id.ok), "Roboto-Medium");

        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so shouldShowOnboarding returns false from this
                // point on.
                prefs.edit().putBoolean("JALBENEX_ONBOARDING_SHOWN_ONCE", true).commit();
                if (convertedFileName != null && convertedFileUri != null) {
                    Intent i = new Intent(getActivity(), ConverterActivity.class);
                    i.putExtra(FileBrowserActivity.EXTRA_URI, convertedFileUri.toString());
                    i.putExtra("converted_file_name", convertedFileName);
                    // Started from the host activity with request code 5, so the result goes to
                    // that activity and not to this fragment, which closes.
                    getActivity().startActivityForResult(i, 5);
                    dismiss();
                } else {
                    // The picker starts at FileEntry.rootUri and reports back through this
                    // fragment's ChooserCallbacks methods.
                    DirectoryChooserFragment.newInstance(
                            ChooserMode.PickFile, FileEntry.rootUri).showFromFragment(ConverterOnboardingFragment.this);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onCancel() {
        // Cancellation reaches the target's callbacks before this dialog closes.
        findTarget(DirectoryChooserFragment.ChooserCallbacks.class, false).onCancel();
        dismiss();
    }

    @Override
    public void setPickerActive(boolean isPicking) {
        // The onboarding dialog stays as it is while the picker is open.
    }


    @Override
    public boolean onEntriesChosen(FileEntry[] entries) {
        // Debug.check(false) flags a callback this fragment does not handle; it reports nothing as
        // handled.
        Debug.check(false);
        return false;
    }

    @Override
    public boolean onSaveRequested(Uri folder, Uri file, @Nullable FileEntry folderEntry, String dir, String name, String extension) {
        // The picked file goes to the target unchanged; this dialog closes only when the target
        // handles it and otherwise stays open.
        if (findTarget(DirectoryChooserFragment.ChooserCallbacks.class, false).onSaveRequested(folder, file,
                folderEntry, dir, name, extension)) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDirectoryChosen(Uri folder) {
        Debug.check(false);
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here because onCreateDialog and onConfigurationChanged read it, and both run after
        // attach.
        useDialogStyle = DialogUtils.isDialogMode(context, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useDialogStyle)
            return;
        // In full-screen mode the layout is rebuilt for the new configuration: old views are
        // removed now, and a fresh view is inflated in a runnable posted to the container.
        final ViewGroup container = (ViewGroup)getView();
        container.removeAllViews();
        container.post(new Runnable() {
            @Override
            public void run() {
                View view = createView(ConverterOnboardingFragment.this, null, container);
                container.addView(view);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both keys are required; onSaveInstanceState writes both even when null, so a restored
        // value can still be null, which the OK button treats as no known file.
        if (savedInstanceState != null && savedInstanceState.containsKey(FileBrowserActivity.EXTRA_URI)
                && savedInstanceState.containsKey("converted_file_name")) {
            convertedFileUri = (Uri) savedInstanceState.getParcelable(FileBrowserActivity.EXTRA_URI);
            convertedFileName = savedInstanceState.getString("converted_file_name");
        }

        if (!useDialogStyle) {
            // The full-screen variant hides the FullscreenDialog toolbar, while the dialog variant
            // drops the window title instead.
            FullscreenDialog d = new FullscreenDialog(getActivity());
            d.toolbar.setVisibility(View.GONE);
            return d;
        } else {
            Dialog d = super.onCreateDialog(savedInstanceState);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return d;
        }
    }

    public static boolean shouldShowOnboarding() {
        // True until the OK button stores the flag; the cancel button does not store it, so
        // onboarding can show again later.
        return !PrefsHelper.getPrefs(ConverterOnboardingFragment.class.getName()).getBoolean("JALBENEX_ONBOARDING_SHOWN_ONCE", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container);
    }

    public static View createView(ConverterOnboardingFragment fragment, LayoutInflater inflater, ViewGroup container) {
        return fragment.inflateView(null, container);
    }

    public static void preloadAnimation() {
        if (shouldShowOnboarding()) {
            // Runs only while onboarding is still due: with caching on, setAnimation loads the raw
            // animation into Lottie's composition cache for the onboarding view, and this
            // throwaway view is discarded.
            LottieAnimationView lav = new LottieAnimationView(AppContext.get());
            lav.setCacheComposition(true);
            lav.setAnimation(R.raw.file_converter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FileBrowserActivity.EXTRA_URI, convertedFileUri);
        outState.putString("converted_file_name", convertedFileName);
    }
}
