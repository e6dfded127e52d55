/*
 * Shows a text-entry dialog for naming a new folder, file or archive, or for renaming an entry or
 * a chat group, and sends the result to a NameDialogListener found through findTarget.
 * onCreateDialog builds the AlertDialog and the length filter, then posts initFields so that the
 * text and selection are set once the view exists. Setting that text runs afterTextChanged, which
 * checks the syntax with FileUtils.checkFileName and uniqueness with the listener's
 * isNameAvailable, enables or disables OK, and calls updateValidationUi. errorMessage and
 * hintVisible are state shared by the validator, the length filter and the UI update. The static
 * helpers build the argument bundles each dialog type reads.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.util.DialogUtils;
import app.res.AttrIds;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.files2.FileExtUtils;
import app.filemng.dialog.NameShowListener;
import app.filemng.dialog.NameFocusListener;
import com.fenlerel.util.FileUtils;
import app.ui.AppContext;
import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;

/**
 * Dialog that asks for a new file, folder or group name.
 */
public class NameDialogFragment extends TransactionDialogFragment implements TextWatcher {

    /**
     * Each constant holds the string resource used as the dialog title, unless the arguments carry
     * a nonzero "title_res".
     */
    public static enum NameDlgType {
        NewFolder(StringResources.new_folder),
        Rename(StringResources.rename),
        NewZip(StringResources.menu_compress),
        RenameGroupName(StringResources.chat_group_name_change_title),
        NewFile(StringResources.new_file);
        public final int titleRid;

        private NameDlgType(int titleRid) {
            this.titleRid = titleRid;
        }
    }

    /**
     * isNameAvailable may write into isFolderExists[0]: afterTextChanged passes a one-element
     * array and reads index 0 to choose between the folder-exists and file-exists messages.
     */
    public interface NameDialogListener {
        /**
         * Callback to confirm name change.
         * @param args the same bundle as has been passed to the dialog
         * @param dlgType Type of this dialog {new folder, rename...}
         * @param enteredName the entered name or <code>null</code> if dialog was cancelled
         */
        void onNameConfirmed(Bundle args, NameDlgType dlgType, String enteredName);

        /**
         * Confirm name validation (not existing)
         * @param targetUri uri whose name will be replaced (or <code>null</code>, if none)
         * @param name name to be checked for unique existence
         * @return true if it is OK to switch to name in question
         */
        boolean isNameAvailable(@Nullable Uri targetUri, String name, @Nullable boolean[] isFolderExists);
    }

    /**
     * A length filter that also reports the cap: when an edit is cut it shows maxLengthMessage,
     * clears hintVisible and schedules itself for 1500 ms later to restore normal validation.
     */
    public class NameLengthFilter extends InputFilter.LengthFilter implements Runnable {
        public NameLengthFilter(int maxLength) {
            super(maxLength);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Cancelling the pending restore first means that repeated over-long edits keep the
            // message up until 1500 ms after the last rejected one.
            nameEditText.removeCallbacks(this);
            // super returns null when the edit fits; otherwise it returns the shortened
            // replacement, which may be empty.
            CharSequence sForbidden = super.filter(source, start, end, dest, dstart, dend);
            if (sForbidden != null) {
                errorMessage = maxLengthMessage;
                hintVisible = false;
                updateValidationUi();
                nameEditText.postDelayed(this, 1500);
            } else {
                // An accepted edit restores the normal state at once instead of waiting for the
                // delay.
                run();
            }
            return sForbidden;
        }

        @Override
        public void run() {
            hintVisible = true;
            // The identity check finds whether the current error is the length message: if so,
            // full validation runs again to replace it; any other error is only redrawn.
            if (errorMessage == maxLengthMessage)
                afterTextChanged(nameEditText.getText());
            else
                updateValidationUi();
        }
    }

    /**
     * extension keeps its leading dot, for example ".jpg", and is empty for folders; initialName
     * is the text the dialog started from or restored.
     */
    public String initialName = "", extension = "";
    public EditText nameEditText;
    public AlertDialog dialog;
    public View rootView;
    public CharSequence errorMessage; // not null when there is invalid name
    public CharSequence maxLengthMessage;
    public boolean hintVisible = true;
    /**
     * Read from the "uri" argument; newFolderArguments stores none, so it is null for new folders.
     */
    @Nullable
    public Uri targetUri;


    public final NameDialogListener getListener() {
        return findTarget(NameDialogListener.class, false);
    }

    public NameDlgType getDlgType() {
        return (NameDlgType) getArguments().getSerializable("dlg-type");
    }

    /**
     * Runs from the post queued in onCreateDialog. A saved "name" replaces the argument name, so
     * typed text survives recreation, and the extension is taken from that possibly restored name.
     * Example: "photo.jpg" gives extension ".jpg" and selects 0..5, so only "photo" is highlighted
     * for overtyping.
     */
    public void initFields(Bundle args, Bundle savedState) {
        boolean isFolderRenaming = args.getBoolean("is_folder");
        String initialName = args.getString("initial_name");
        NameDlgType dlgType = (NameDlgType)args.getSerializable("dlg-type");
        targetUri = args.getParcelable("uri");
        if (savedState != null)
            initialName = savedState.getString("name");

        String extension = isFolderRenaming ? "" : FileExtUtils.getExtensionWithDot(initialName);
        this.extension = extension;
        this.initialName = initialName;
        // The watcher is added before setText so that setting the starting text validates it
        // straight away and sets the OK button's state.
        nameEditText.addTextChangedListener(this);
        nameEditText.setText(initialName);
        if (!extension.isEmpty()) {
            // A failure while setting the selection is logged with the inputs rather than thrown.
            try {
                nameEditText.setSelection(0, initialName.length() - extension.length());
            } catch (Throwable t) {
                Debug.logThrowableWith(t, isFolderRenaming + " █ " + initialName + " █ " + dlgType + " █ " + this.initialName + " █ " + nameEditText.getText());
            }
        } else
            nameEditText.selectAll();
        // The folder-specific label is set first, and the group label then overrides it, because
        // createTransactionDialog also sets "is_folder".
        if (isFolderRenaming)
            ((TextView) rootView.findViewById(ViewIds.new_name_label)).setText(StringResources.enter_new_folder_name);
        if (dlgType == NameDlgType.RenameGroupName) {
            ((TextView) rootView.findViewById(ViewIds.new_name_label)).setText(StringResources.chat_group_name_change_subtitle);
        }
    }

    /**
     * Draws one of three states. With an error: red hint, red underline, warning icon and greyed
     * OK text. With no error and hintVisible set: hidden hint, blue underline, and OK text that
     * matches the button's enabled state. With no error and hintVisible cleared by the length
     * filter, nothing changes.
     */
    public final void updateValidationUi() {
        TextView wrongNameHint = (TextView)rootView.findViewById(ViewIds.wrong_name_hint);
        if (errorMessage != null) {
            wrongNameHint.setText(errorMessage);
            wrongNameHint.setVisibility(View.VISIBLE);
            int red = ContextCompat.getColor(AppContext.get(), ColorResources.fb_red);
            wrongNameHint.setTextColor(red);
            nameEditText.getBackground().setColorFilter(red, PorterDuff.Mode.SRC_IN);
            Drawable dRed = DialogUtils.getDrawable(getActivity(), DrawableIds.ic_warning_red);
            nameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, dRed, null);
            TypedValue value = new TypedValue();
            getActivity().getTheme().resolveAttribute(AttrIds.inactive_button_color, value, true);
            int grey = value.data;
            // Only the text colour is greyed here; the enabled state itself is set by
            // afterTextChanged.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(grey);
        } else if (hintVisible) {
            wrongNameHint.setVisibility(View.INVISIBLE);

            TypedValue value = new TypedValue();
            getContext().getTheme().resolveAttribute(AttrIds.active_button_color, value, true);
            int blue = value.data;
            int buttonColor = blue;
            // A disabled OK button without an error, such as a rename whose name is unchanged,
            // still gets the inactive colour.
            if (!dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()) {
                getContext().getTheme().resolveAttribute(AttrIds.inactive_button_color, value, true);
                buttonColor = value.data;
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
            nameEditText.getBackground().setColorFilter(blue, PorterDuff.Mode.SRC_IN);
            nameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isFolderRenaming = getArguments().getBoolean("is_folder");
        String enteredName = nameEditText.getText().toString().trim();

        boolean enabled = true;
        errorMessage = null;

        // remove the last error highlighting!
        CharacterStyle[] spans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
        // Removes metric-affecting spans on every edit so that no earlier highlighting outlives
        // the text it marked.
        for (int i = 0; i < spans.length; i++) {
            s.removeSpan(spans[i]);
        }

        if (FileUtils.checkFileName(enteredName) == 0) {
            if (!enteredName.equals(initialName)) {
                boolean[] isFolderExists = new boolean[1];
                enabled = getListener().isNameAvailable(targetUri, enteredName, isFolderExists);
                if (!enabled) {
                    errorMessage = getActivity().getString(isFolderExists[0] ? StringResources.folder_already_exists : StringResources.file_already_exists);
                }
            }
        } else {
            enabled = false;
            errorMessage = getActivity().getString(isFolderRenaming ?
                    StringResources.invalid_folder_name : StringResources.invalid_file_name);
            // For group renames the group message replaces the file or folder message chosen just
            // above.
            if (getDlgType() == NameDlgType.RenameGroupName)
                errorMessage = getActivity().getString(StringResources.invalid_group_name);
        }

        // This runs on every edit and replaces the 255-character NameLengthFilter with a plain
        // 28-character cap, so group names never show the max-length message.
        if (getDlgType() == NameDlgType.RenameGroupName){
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(28);
            nameEditText.setFilters(filters);
        }

        // A rename may not confirm the name it started with, but this disables OK without setting
        // an error, so no red hint appears.
        if ((getDlgType() == NameDlgType.Rename || getDlgType() == NameDlgType.RenameGroupName) && s.toString().equals(initialName))
            enabled = false;

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        updateValidationUi();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(LayoutRes.dialog_name, null);
        nameEditText = (EditText)rootView.findViewById(ViewIds.new_name);

        // Serves both buttons: any button other than positive reports a null name to the listener
        // and dismisses.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    listenerOf(NameDialogFragment.this).onNameConfirmed(getArguments(), getDlgType(), null);
                    dismiss();
                } else {
                    // The extension warning applies only when "care_about_extension_change" is
                    // set, which renameArguments does, and only to files. The new extension starts
                    // at the last dot, and a dot at index 0 counts as none. The comparison ignores
                    // case. Example: "a.txt" renamed to "a.TXT" passes, while "a.md" or "a" shows
                    // the warning, whose OK submits the name.
                    if (getArguments().getBoolean("care_about_extension_change") && extension != null) {
                        if (!getArguments().getBoolean("is_folder")) {
                            String newName = nameEditText.getText().toString().trim();
                            int dotPos = newName.lastIndexOf('.');
                            String ext = null;
                            if (dotPos > 0)
                                ext = newName.substring(dotPos);
                            if (TextUtils.isEmpty(ext) ? !extension.isEmpty() : !ext.equalsIgnoreCase(extension)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(StringResources.extension_changed_title);
                                builder.setMessage(StringResources.extension_changed_message);
                                builder.setIcon(DrawableIds.ic_warning_grey600_24dp);
                                builder.setPositiveButton(StringResources.ok, (d,w) -> { submitName(NameDialogFragment.this);});
                                builder.setNegativeButton(StringResources.cancel, null);
                                AlertDialog dlg = builder.create();
                                DialogUtils.showDialog(dlg);
                                return;
                            }
                        }
                    }
                    submitName(NameDialogFragment.this);
                }
            }
        };

        // A nonzero "title_res" argument overrides the title that comes from the dialog type.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title_res", 0) != 0
                        ? getArguments().getInt("title_res") : getDlgType().titleRid)
                .setView(rootView)
                .setPositiveButton(getActivity().getString(StringResources.ok), listener)
                .setNegativeButton(getActivity().getString(StringResources.cancel), listener)
                .create();

        // load initial data from arguments
        rootView.post(() -> {
            initFields(getArguments(), savedInstanceState);
        });
        // The 255-character filter is installed now, before the posted initFields runs, so it also
        // applies to the starting text.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new NameLengthFilter(255);
        // maxLengthMessage must hold this exact object before any filtering, because
        // NameLengthFilter.run compares errorMessage against it by identity.
        maxLengthMessage = getActivity().getString(StringResources.file_name_max_length_reached_popup_msg);
        nameEditText.setFilters(filters);
        nameEditText.setOnFocusChangeListener(new NameFocusListener(this));

        nameEditText.requestFocus();
        dialog.setOnShowListener(new NameShowListener(this));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the raw, untrimmed text, which initFields reads back under "name".
        outState.putString("name", nameEditText.getText().toString());
    }

    /** The arguments initFields reads: the dialog type, the name to start from and its entry. */
    public static Bundle renameArguments(FileEntry entry) {
        Bundle args = new Bundle();
        args.putSerializable("dlg-type", NameDlgType.Rename);
        args.putBoolean("is_folder", entry.isDirectory());
        args.putString("initial_name", entry.getName());
        args.putParcelable("uri", entry.getUri());
        // Only renames ask for the extension-change warning; the other builders leave this flag
        // out, so it reads as false.
        args.putBoolean("care_about_extension_change", true);
        return args;
    }

    /** Offers "name.zip" for the archive made from the entry. */
    public static Bundle newZipArguments(FileEntry entry) {
        // Suggests an archive name. A file loses its extension and one more character, the dot, so
        // "report.pdf" becomes "report.zip". A folder keeps its full name, so "docs" becomes
        // "docs.zip". "is_folder" is not set, so it reads as false.
        Bundle args = new Bundle();
        args.putSerializable("dlg-type", NameDlgType.NewZip);
        String name = entry.getName();
        String ext = entry.isDirectory() ? "" : FileExtUtils.getExtension(name);
        String base = ext.isEmpty() ? name : name.substring(0, name.length() - ext.length() - 1);
        args.putString("initial_name", base + ".zip");
        args.putParcelable("uri", entry.getUri());
        return args;
    }

    public static Bundle newFolderArguments() {
        Bundle args = new Bundle();
        args.putSerializable("dlg-type", NameDlgType.NewFolder);
        args.putBoolean("is_folder", true);
        // The starting name is the localized new-folder string, and no uri is stored, so targetUri
        // stays null.
        args.putString("initial_name", AppContext.get().getString(StringResources.new_folder));
        return args;
    }

    /**
     * The name dialog of a command that names no file: the chat's rename (R.id.menu_rename_group)
     * starts from the name given; its listener gets the new name.
     */
    public static NameDialogFragment createTransactionDialog(int op, @Nullable FileEntry entry, @Nullable Uri uri, String initialName) {
        // Setting "is_folder" makes initFields skip the extension split and select all of the
        // text.
        Bundle args = new Bundle();
        args.putSerializable("dlg-type", NameDlgType.RenameGroupName);
        args.putString("initial_name", initialName);
        args.putBoolean("is_folder", true);
        args.putParcelable("uri", uri);
        NameDialogFragment dialog = new NameDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public static NameDialogListener listenerOf(NameDialogFragment fragment) {
        return fragment.getListener();
    }

    /**
     * When a listener is found, it receives the trimmed text and the dialog is dismissed; the
     * bundle it gets is the dialog's own arguments.
     */
    public static void submitName(NameDialogFragment fragment) {
        NameDialogListener listener = fragment.getListener();
        if (!Debug.checkFalse(listener == null)) {
            listener.onNameConfirmed(fragment.getArguments(), fragment.getDlgType(),
                    fragment.nameEditText.getText().toString().trim());
            fragment.dismiss();
        }
    }
}
