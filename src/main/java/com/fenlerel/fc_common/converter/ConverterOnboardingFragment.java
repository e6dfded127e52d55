/*
 * Shows a full-screen onboarding dialog before file conversion. When its OK button is pressed, it
 * marks the dialog as shown and continues by one of three routes. If a source uri and converted
 * file name were restored, it opens ConverterActivity directly. If the arguments ask for the
 * system picker, it sends a GET_CONTENT request. Otherwise it opens a file-picking directory
 * chooser and forwards the picked file or the cancel to the listener that findCallback locates.
 * The view is rebuilt on configuration change unless a system picker is available, and the two
 * restorable values are kept in the saved state.
 */
package com.fenlerel.fc_common.converter;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.dialog.BaseDialogFragment;
import app.fileitems.FileEntry;
import app.dorbenix.FullscreenDialog;

import app.ui.common.DeviceUtils;

import ha.DialogSetup;

import j9.ChooserListenerDefaults;

import config.ConfigValues;

import u6.OnboardingBackListener;
import u6.OnboardingCancelListener;

import converterstate.HandleTouchListener;

import w7.Prefs;

public class ConverterOnboardingFragment extends BaseDialogFragment implements DirectoryChooserFragment.Listener {

    /**
     * Preferences keyed by this class's name; they hold the flag that records the onboarding was
     * shown.
     */
    public static final SharedPreferences prefs = Prefs.get(ConverterOnboardingFragment.class.getName());

    public View view;
    public String convertedFileName;
    public Uri sourceUri;
    public boolean systemPickerAvailable;
    public boolean useSystemPicker = false;

    /**
     * The config value is only the default for an unset flag. With no flag and
     * skipConverterOnboardingFragment false the result is true, and with that config true it is
     * false. Once OK has stored true, the result stays false.
     */
    public static boolean isOnboardingNeeded() {
        return !Prefs.get(ConverterOnboardingFragment.class.getName()).getBoolean("JALBENEX_ONBOARDING_SHOWN_ONCE",
                ConfigValues.getBoolean("skipConverterOnboardingFragment", false));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read once on attach; onConfigurationChanged uses it to decide whether to rebuild the
        // view.
        systemPickerAvailable = DeviceUtils.isSystemPickerAvailable(context, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogSetup.apply(this, new androidx.constraintlayout.helper.widget.a_2(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Values are restored only when both keys are present, so a bundle with just one of them
        // leaves both unset.
        if (savedInstanceState != null &&
            savedInstanceState.containsKey(FileBrowserActivity.EXTRA_URI)
            && savedInstanceState.containsKey("converted_file_name")) {
            sourceUri = savedInstanceState.getParcelable(FileBrowserActivity.EXTRA_URI);
            convertedFileName = savedInstanceState.getString("converted_file_name");
        }
        // With no arguments an empty bundle is used, so useSystemPicker falls back to false.
        final Bundle args = (getArguments() != null ? getArguments() : Bundle.EMPTY);
        useSystemPicker = args.getBoolean("USE_SYSTEM_PICKER", false);

        FullscreenDialog dialog = new FullscreenDialog(getActivity());
        dialog.setFullscreen(true);
        // The dialog's own title bar is hidden; any title comes from the toolbar in the inflated
        // layout.
        dialog.titleBar.setVisibility(View.GONE);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (systemPickerAvailable)
            return;
        // Assumes the view exists. The old content is removed, and a fresh view inflated for the
        // new configuration is added later through post.
        ViewGroup container = (ViewGroup) getView();
        container.removeAllViews();
        container.post(new Runnable() {
            @Override
            public void run() {
                // A null inflater makes createView fetch one from the activity, and the view field
                // then points at the new tree.
                final View view = createView(null, container);
                container.addView(view);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    public final View createView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        if (inflater == null)
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching it to the container, since the caller or the framework adds
        // it.
        view = inflater.inflate(R.layout.jalbenex_onboarding_fragment, container, false);

        TextView cancel = view.findViewById(R.id.cancel);
        // Cancel is optional because the layout may lack it, while the OK button below is assumed
        // to be present.
        if (cancel != null) {
            HandleTouchListener.setFont(cancel, "Roboto-Medium");
            cancel.setOnClickListener(new OnboardingCancelListener(this));
        }
        HandleTouchListener.setFont(view.findViewById(R.id.ok), "Roboto-Medium");
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously before any navigation, so
                // isOnboardingNeeded returns false from then on.
                prefs.edit().putBoolean("JALBENEX_ONBOARDING_SHOWN_ONCE", true).commit();
                // Request code 5 is delivered to the hosting activity's onActivityResult, and the
                // dialog closes at once because ConverterActivity takes over.
                if (convertedFileName != null && sourceUri != null) {
                    Intent intent = new Intent(getActivity(), ConverterActivity.class);
                    intent.putExtra(FileBrowserActivity.EXTRA_URI, sourceUri.toString());
                    intent.putExtra("converted_file_name", convertedFileName);
                    getActivity().startActivityForResult(intent, 5);
                    dismiss();
                } else if (useSystemPicker) {
                    // Asks for a single openable file of any type, with request code 37 delivered
                    // to the activity.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    getActivity().startActivityForResult(intent, 37);
                    dismiss();
                } else {
                    // The chooser starts at the root entry as a child of this fragment, and this
                    // dialog stays open until the chooser reports a pick or a cancel.
                    DirectoryChooserFragment dcf = DirectoryChooserFragment.newInstance(ChooserMode.PickFile, FileEntry.ROOT);
                    dcf.showIn(ConverterOnboardingFragment.this);
                }
            }
        });
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new OnboardingBackListener(this));
            toolbar.setNavigationIcon(com.fenlerel.filemao.R.drawable.abc_ic_ab_back_material);
            toolbar.setTitle(R.string.fb_menu_convert);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Either value may be null here; onCreateDialog reads both back.
        outState.putParcelable(FileBrowserActivity.EXTRA_URI, sourceUri);
        outState.putString("converted_file_name", convertedFileName);
    }

    @Override
    public boolean onFilePicked(Uri treeUri, Uri fileUri, @Nullable FileEntry dstFolderEntry, String fileName, String ext, String mime) {
        // The pick is handed to the listener that findCallback locates, and this dialog closes
        // only if that listener returns true.
        if (findCallback(DirectoryChooserFragment.Listener.class, false).onFilePicked(treeUri, fileUri, dstFolderEntry, fileName, ext, mime)) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEntriesPicked(FileEntry[] entries) {
        // The chooser is opened here only in PickFile mode, so a multi-entry pick is unexpected;
        // it is flagged and refused.
        Debug.assertTrue(false);
        return false;
    }

    @Override
    public void onChooserCanceled() {
        // Forwards the cancel to the same listener that handles picks, then closes this dialog
        // too.
        findCallback(DirectoryChooserFragment.Listener.class, false).onChooserCanceled();
        dismiss();
    }

    @Override
    public void onChooserClosed(boolean canceled) {
        ChooserListenerDefaults.onChooserClosed(this, canceled);
    }

    @Override
    public boolean onFolderPicked(Uri destTreeUri) {
        // A PickFile chooser should not report folder picks, so this one is also flagged and
        // refused.
        Debug.assertTrue(false);
        return false;
    }
}
