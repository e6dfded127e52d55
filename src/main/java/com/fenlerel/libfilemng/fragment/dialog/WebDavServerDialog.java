/*
 * Shows a form for adding or editing a WebDAV server. newInstance puts an optional server into the
 * arguments, and the inherited server field decides the mode: null means add, otherwise edit.
 * onCreateDialog inflates the form, pre-fills the port and wires a radio listener that resets the
 * port to the protocol default. The positive button reads every field into a new WebDavServer and
 * hands it to updateServer or addServer. The inherited setupDialog and attachPortValidator finish
 * building the dialog, and onDialogShown adjusts focus navigation once the buttons exist.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.WebDavServer;
import com.fenlerel.connect.client.ResourceIds;

import java.io.Serializable;

public class WebDavServerDialog extends ServerDialog<WebDavServer>
{
    /**
     * @param arg
     *            may be {@code null} (in which case, "Add server" semantics are
     *            enforced); if not {@code null}, it must be an instance of
     *            {@link WebDavServer}.
     */
    public static WebDavServerDialog newInstance(final Serializable arg)
    {
        final WebDavServerDialog ret = new WebDavServerDialog();
        // A null arg leaves the fragment without arguments, which gives add mode.
        if (arg != null) {
            Bundle args = new Bundle();
            // The cast throws ClassCastException if arg is any other Serializable type.
            args.putSerializable("server", (WebDavServer) arg);
            ret.setArguments(args);
        }

        return ret;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        // A null server selects the add title, and any existing server selects the edit title.
        builder.setTitle(getString((server == null) ? ResourceIds.StringIds.add_server_title
                                             : ResourceIds.StringIds.edit_server_title));

        final View view = LayoutInflater.from(builder.getContext()).inflate(ResourceIds.LayoutIds.add_webdav_server, null);

        if (this.server != null)
            ((EditText) view.findViewById(ResourceIds.Id.serverPort)).setText("" + this.server.port);

        builder.setPositiveButton(this.getString(ResourceIds.StringIds.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                // Any checked id other than the plain button, including no selection, gives the
                // SSL type.
                NetworkServer.Type type = ((RadioGroup) view.findViewById(ResourceIds.Id.serverType)).getCheckedRadioButtonId() == ResourceIds.Id.typePlain
                            ? NetworkServer.Type.WEBDAV_PLAIN
                            : NetworkServer.Type.WEBDAV_SSL;

                String host = ((EditText) view.findViewById(ResourceIds.Id.host)).getText().toString();
                // parseInt throws NumberFormatException when the port text is empty or not a
                // number.
                int port = Integer.parseInt(((EditText) view.findViewById(ResourceIds.Id.serverPort)).getText().toString());
                String user = ((EditText) view.findViewById(ResourceIds.Id.user)).getText().toString();
                String pass = ((EditText) view.findViewById(ResourceIds.Id.pass)).getText().toString();

                boolean isGuest = ((CheckBox) view.findViewById(ResourceIds.Id.isGuest)).isChecked();

                String showas = ((EditText) view.findViewById(ResourceIds.Id.showas)).getText().toString();

                final NetworkServer webdavserver = new WebDavServer(type, host, port, user, pass, isGuest, showas);

                // An existing server with a non-negative id is updated in place under the same id.
                // In add mode, or when the id is negative, the entry is stored as a new server.
                if ((WebDavServerDialog.this.server != null) && (WebDavServerDialog.this.server.id >= 0))
                {
                    webdavserver.id = WebDavServerDialog.this.server.id;
                    updateServer(webdavserver);
                }
                else
                    addServer(webdavserver);
            }
        });

        ((RadioGroup)view.findViewById(ResourceIds.Id.serverType)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId)
            {
                // Switching the type overwrites any custom port with the default for that type: 80
                // for plain, 443 otherwise.
                if (checkedId == ResourceIds.Id.typePlain)
                    ((EditText) view.findViewById(ResourceIds.Id.serverPort)).setText("80");
                else
                    ((EditText) view.findViewById(ResourceIds.Id.serverPort)).setText("443");
            }
        });

        final Dialog dialog = setupDialog(this.server, builder, view);

        // The dialog returned is the one produced by attachPortValidator, not the plain result of
        // setupDialog.
        return attachPortValidator(dialog, view);
    }

    @Override
    protected final void onDialogShown(final View view, final DialogInterface dialog)
    {
        // The base handling runs first. Then all three buttons send upward focus to the showas
        // field, so moving up from the button row lands on that field.
        super.onDialogShown(view, dialog);

        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setNextFocusUpId(ResourceIds.Id.showas);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setNextFocusUpId(ResourceIds.Id.showas);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setNextFocusUpId(ResourceIds.Id.showas);
    }
}
