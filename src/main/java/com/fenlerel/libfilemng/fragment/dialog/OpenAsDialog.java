/*
 * Lets the user choose a content kind for opening a file and sends the matching MIME type,
 * together with the file's uri, parent uri and name, to the hosting activity. The file details
 * come from saved state or the arguments. A fixed adapter over openAsLabels fills the list, and a
 * tap maps the chosen label to a MIME type and then dismisses.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;

import com.fenlerel.android.ui.Debug;

public class OpenAsDialog extends DialogFragment {

    /**
     * Display order of the choices; onItemClick maps by resource id rather than by position, so
     * changing the order does not change which MIME type a label sends.
     */
    public static final int[] openAsLabels = {
            StringResources.txt_document,
            StringResources.image_file,
            StringResources.audio_file,
            StringResources.video_file,
            StringResources.open_as_other
    };
    /**
     * uri, parentUri and name are read in onCreateDialog and written back in onSaveInstanceState
     * under the same keys.
     */
    public Uri uri;
    public Uri parentUri;
    public String name;
    public Dialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity is expected to implement OpenAsListener to receive the chosen type.
        Debug.check(context instanceof OpenAsListener);
    }

    /**
     * A read-only adapter: the list never changes, so observers are ignored, items and ids are
     * unused, and only one view type exists.
     */
    public class OpenAsAdapter implements ListAdapter {
        public OpenAsAdapter() {
        }

        public boolean areAllItemsEnabled() {
            return true;
        }

        public boolean isEnabled(int position) {
            return true;
        }

        public void registerDataSetObserver(DataSetObserver observer) {
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        public int getCount() {
            return openAsLabels.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0L;
        }

        public boolean hasStableIds() {
            return false;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is passed in; a reused row just gets its
            // label replaced.
            if (convertView == null) {
                convertView = View.inflate(getContext(), LayoutRes.dlg_open_as_list_item, null);
            }
            TextView label = (TextView) convertView.findViewById(ViewIds.text);
            label.setText(openAsLabels[position]);

            return convertView;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean isEmpty() {
            return openAsLabels.length == 0;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        Bundle args = getArguments();
        if (args != null) {
            uri = args.getParcelable("URI_PARAM");
            parentUri = args.getParcelable("PARENT_PARAM");
            name = args.getString("NAME_PARAM");
        }

        // Saved state takes precedence over the arguments. With no saved state, the arguments are
        // simply read a second time.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            uri = state.getParcelable("URI_PARAM");
            parentUri = state.getParcelable("PARENT_PARAM");
            name = state.getString("NAME_PARAM");
        }

        final ListView listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setAdapter(new OpenAsAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mimeType = null;
                if (openAsLabels[position] == StringResources.txt_document) {
                    mimeType = "text/plain";
                } else if (openAsLabels[position] == StringResources.audio_file) {
                    mimeType = "audio/mpeg";
                } else if (openAsLabels[position] == StringResources.video_file) {
                    mimeType = "video/mp4";
                } else if (openAsLabels[position] == StringResources.image_file) {
                    mimeType = "image/jpeg";
                } else if (openAsLabels[position] == StringResources.open_as_other) {
                    // "Other" maps to an empty but non-null string, so the listener is still
                    // called; null remains only for a label that has no branch.
                    mimeType = "";
                }
                if (mimeType != null) {
                    if (getActivity() instanceof OpenAsListener) {
                        ((OpenAsListener) getActivity()).onOpenAs(mimeType, uri, parentUri, name);
                    }
                }
                // Dismisses whether or not a listener received the choice.
                dialog.dismiss();
            }
        });

        builder.setTitle(StringResources.fc_menu_open_as);
        builder.setView(listView);
        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("URI_PARAM", uri);
        outState.putParcelable("PARENT_PARAM", parentUri);
        outState.putString("NAME_PARAM", name);
    }

    public interface OpenAsListener {
        /**
         * Callback issued with the chosen MIME type (empty for "other").
         */
        void onOpenAs(String mimetype, Uri uri, Uri parentUri, String name);
    }
}
