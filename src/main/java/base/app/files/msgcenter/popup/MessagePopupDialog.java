package base.app.files.msgcenter.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.fenlerel.office.fragment.msgcenter.IMessageCenterType;
import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

/**
 * Shows a message center message (argument "message_tag") as a popup; its action button handles
 * the message like a click on it in the agitation bar.
 */
public class MessagePopupDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final IMessageCenterType message = (IMessageCenterType) getArguments().getSerializable("message_tag");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(message.getIcon())
                .setTitle(message.getTitle())
                .setMessage(message.getAgitationBarMessage())
                .setNegativeButton(android.R.string.cancel, null);
        if (message.getBanderolCTA() != null) {
            builder.setPositiveButton(message.getBanderolCTA(), (dialog, which) ->
                    MessageCenterController.getInstance().handleMessageClick(message, getActivity(), null, false));
        }
        return builder.create();
    }
}
