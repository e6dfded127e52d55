/*
 * Shows an onboarding dialog before a file conversion and then starts the conversion. inflateView
 * builds the layout and wires Cancel and OK. OK records in prefs that onboarding was shown, then
 * either starts JalbenexConverterActivity with the stored fileName and fileUri or opens a file
 * chooser that reports back to this fragment. Chooser results are passed on to the target
 * callbacks, and the dialog closes only when that target accepts them. fileUri and fileName
 * survive recreation through onSaveInstanceState and onCreateDialog, and isTablet, set in
 * onAttach, chooses the dialog style and whether the layout is rebuilt on configuration changes.
 */
package com.fenlerel.jalbenex_converter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.dialog.BaseDialogFragment;
import app.fileitems.FileEntry;
import app.dorbenix.FullscreenDialog;

import com.fenlerel.prefs.PrefsStore;
import app.files2.FontUtils;
import app.ui.AppContext;
import app.util.DialogUtils;

public class JalbenexOnboardingFragment extends BaseDialogFragment implements DirectoryChooserFragment.ChooserCallbacks {
    /**
     * Shared store named after this class, holding the shown-once flag that isFirstRun reads and
     * the OK handler sets.
     */
    public static final PrefsStore prefs = new PrefsStore(JalbenexOnboardingFragment.class.getName());

    public View rootView;
    public boolean isTablet;
    public String fileName;
    public Uri fileUri;

    /**
     * Before onboarding has been shown, a short-lived animation view is given the asset so the
     * animation is loaded ahead of the dialog; the view itself is dropped.
     */
    public static void preloadAnimation() {
        if (isFirstRun()) {
            LottieAnimationView animationView = new LottieAnimationView(AppContext.get());
            animationView.setAnimation("lottie_animations/file_converter.json");
        }
    }

    public static boolean isFirstRun() {
        // A new store with the same name as prefs reads the same flag; the default of false makes
        // this true until OK has been pressed once.
        return !new PrefsStore(JalbenexOnboardingFragment.class.getName()).prefs.getBoolean("JALBENEX_ONBOARDING_SHOWN_ONCE", false);
    }

    @Override
    public void onCancel() {
        // A cancel from the chooser is passed to the target's callbacks before this dialog closes.
        findTarget(DirectoryChooserFragment.ChooserCallbacks.class, false).onCancel();
        dismiss();
    }

    /**
     * Called from onCreateView and from onConfigurationChanged; the latter passes a null inflater,
     * so one is taken from the activity, and rootView is replaced on every call.
     */
    public final View inflateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        LayoutInflater layoutInflater = inflater;
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        rootView = layoutInflater.inflate(R.layout.jalbenex_onboarding_fragment, container, false);
        FontUtils.applyTypeface((TextView) rootView.findViewById(R.id.cancel), "Roboto-Medium");
        FontUtils.applyTypeface((TextView) rootView.findViewById(R.id.ok), "Roboto-Medium");

        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously, so it is stored before the converter
                // starts or the chooser opens.
                prefs.edit().putBoolean("JALBENEX_ONBOARDING_SHOWN_ONCE", true).commit();
                // Both fields must be set to skip picking; if either is null, the user picks a
                // file starting at the root, with this fragment receiving the chooser callbacks.
                if (fileName != null && fileUri != null) {
                    Intent intent = new Intent(getActivity(), JalbenexConverterActivity.class);
                    // The URI goes to the converter as a string under the key the converter reads.
                    intent.putExtra(FileBrowserActivity.convertedFileUriKey, fileUri.toString());
                    intent.putExtra(JalbenexConverterActivity.convertedFileNameExtra, fileName);
                    getActivity().startActivityForResult(intent, 5);
                    dismiss();
                } else {
                    DirectoryChooserFragment.newInstance(ChooserMode.PickFile, FileEntry.rootUri).showFromFragment(JalbenexOnboardingFragment.this);
                }
            }
        });

        return rootView;
    }

    @Override
    public boolean onDirectoryChosen(Uri folderUri) {
        // The chooser is opened only in PickFile mode, so this callback trips the debug assertion
        // and reports false.
        Debug.assertTrue(false);
        return false;
    }


    @Override
    public boolean onSaveRequested(Uri directoryUri, Uri fileUri, @Nullable FileEntry selectedFolder, String fileName, String fileExt, String destExt) {
        // The request goes to the target; if it declines, the dialog stays open so another file
        // can be picked.
        if (findTarget(DirectoryChooserFragment.ChooserCallbacks.class, false).onSaveRequested(directoryUri, fileUri, selectedFolder, fileName, fileExt, destExt)) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEntriesChosen(FileEntry[] selectedFiles) {
        Debug.assertTrue(false);
        return false;
    }

    @Override
    public void setPickerActive(boolean isActive) {
        // The onboarding dialog stays as it is while the picker is open.
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Set on attach, so it is known before onCreateDialog and onConfigurationChanged use it.
        isTablet = DialogUtils.isTablet(activity, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isTablet) {
            return;
        }

        // On phones the old views are removed and the layout is inflated again in a posted
        // runnable; inflateView does not attach to the container, hence the explicit addView.
        final ViewGroup container = (ViewGroup) getView();
        container.removeAllViews();
        container.post(new Runnable() {
            @Override
            public void run() {
                View viewHierarchy = inflateView(null, container);
                container.addView(viewHierarchy);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields are restored only when both keys are present; otherwise they keep whatever the
        // caller set.
        if (savedInstanceState != null && savedInstanceState.containsKey(FileBrowserActivity.CONVERTED_FILE_URI_KEY) && savedInstanceState.containsKey(JalbenexConverterActivity.convertedFileNameExtra)) {
            fileUri = savedInstanceState.getParcelable(FileBrowserActivity.CONVERTED_FILE_URI_KEY);
            fileName = savedInstanceState.getString(JalbenexConverterActivity.convertedFileNameExtra);
        }
        // Phones get a fullscreen dialog with its toolbar hidden, tablets the base dialog without
        // a title bar.
        if (!isTablet) {
            FullscreenDialog dialog = new FullscreenDialog(getActivity());
            if (dialog.toolbar != null)
                dialog.toolbar.setVisibility(View.GONE);
            return dialog;
        } else {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that onCreateDialog reads back.
        outState.putParcelable(FileBrowserActivity.CONVERTED_FILE_URI_KEY, fileUri);
        outState.putString(JalbenexConverterActivity.convertedFileNameExtra, fileName);
    }

}
