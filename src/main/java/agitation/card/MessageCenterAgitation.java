/*
 * Shows a message-center message in the agitation bar and can also show one as a popup. init loads
 * all messages on a background executor. When the load finishes, it picks the first popup-eligible
 * message and the first bar-eligible one, marks itself ready, notifies the conditions listener and
 * tries showPopup. onBindView colours and fills the bar view from the current message. onShow and
 * onDismiss re-read the stored JSON copy of that message from the message-center preferences,
 * update its tracking fields and save it back. When agitation is disabled, conditions count as
 * ready, but the item is never valid for the bar.
 */
package agitation.card;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.app.files.msgcenter.popup.MessagePopupDialog;
import base.app.files.msgcenter.popup.ShowPopupCallback;
import app.promotion.ConditionsListener;
import app.util.DialogUtils;
import app.logging.Logger;
import base.app.resources.DialogHost;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;

import app.async.AsyncTaskBase;
import app.files2.FileExtUtils;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.ui.AppHooks;
import base.app.validation.RuntimeValidatable;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.fragment.msgcenter.BaseMessage;
import com.fenlerel.office.fragment.msgcenter.IMessageCenterType;
import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

import archive.ArchiveUtils;

import java.util.List;

public class MessageCenterAgitation implements Agitation, BindableAgitation {
    public ConditionsListener.ConditionsReadyListener conditionsListener = null;
    public Agitation.AgitationBarController controller = null;
    /**
     * The message shown in the bar; null until init finishes loading or when no message qualifies.
     */
    public IMessageCenterType currentMessage = null;
    /**
     * The message for the popup dialog; it is chosen separately from the bar message, so one
     * message never fills both roles.
     */
    public IMessageCenterType popupMessage;
    public boolean ready = false;
    public boolean loaded = false;
    /**
     * showPopup does nothing unless this is true; it starts false.
     */
    public boolean popupEnabled = false;
    /**
     * These view references are filled by onBindView and are only valid after it has run.
     */
    public ViewGroup imageContainer = null;
    public TextView titleText = null;
    public ImageView closeImage = null;
    public TextView actionText = null;
    public Drawable closeIcon = null;
    public FrameLayout textContainer = null;

    public MessageCenterAgitation(Context context) {
    }

    /**
     * The guards return early until loading has finished, popups are enabled and a popup message
     * exists. Past them, controller must be set, because it is cast and dereferenced.
     */
    public final void showPopup() {
        if (!loaded || !popupEnabled || popupMessage == null) {
            return;
        }

        Activity activity = ((AgitationBarFragment) controller).activity;
        MessagePopupDialog dialog = new MessagePopupDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("message_tag", popupMessage);
        dialog.setArguments(arguments);

        DialogHost dialogHost = ArchiveUtils.getDialogHost(activity);
        // The dialog host defers the dialog until it can show it. The fallback adds the dialog
        // directly and uses commitAllowingStateLoss, so committing after the activity saved its
        // state does not throw.
        if (dialogHost != null) {
            dialogHost.showWhenReady(new ShowPopupCallback(dialog));
        }
        else {
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, "dialogMessagePopup");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean areConditionsReady() {
        // With agitation off, the item reports ready at once, so nothing waits on the background
        // load.
        if (!AdSettings2.isAgitationEnabled()) {
            return true;
        }
        return ready;
    }

    @Override
    public boolean isValidForAgitationBar() {
        if (!AdSettings2.isAgitationEnabled()) {
            return false;
        }

        boolean ret = true;

        // Only messages that implement RuntimeValidatable get a runtime check; all other messages
        // start as valid.
        if (currentMessage instanceof RuntimeValidatable) {
            ret = ((RuntimeValidatable) currentMessage).isValidInRuntime();
        }

        // A missing message or controller forces false whatever the runtime check returned.
        ret &= currentMessage != null && controller != null;
        return ret;
    }

    @Override
    public boolean isRunningNow() {
        return currentMessage != null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public CharSequence getMessage() {
        if (currentMessage != null) {
            // The bar text combines the message title and its bar-specific message.
            return MonetizationUtils.buildAgitationMessage(currentMessage.getTitle(),
                currentMessage.getAgitationBarMessage());
        }
        return null;
    }

    @Override
    public String getActionButtonText() {
        if (currentMessage != null) {
            return currentMessage.getBanderolCTA();
        }
        // With no current message, the button falls back to the go-premium action string.
        return AppContext.get().getString(StringResources.fc_go_premium_message_action);
    }

    @Override
    public void onClick() {
        if (currentMessage != null) {
            // Assumes controller is set whenever a message exists, since it is cast here before
            // the null check below.
            MessageCenterController.getInstance().handleMessageClick(currentMessage, ((AgitationBarFragment) controller).activity, null, true);
        }
        if (controller != null) {
            ((AgitationBarFragment) controller).hideAgitation();
        }
    }

    @Override
    public void onBindView(@NonNull ViewGroup v) {
        imageContainer = v.findViewById(ViewIds.go_premium_image_container);
        titleText = v.findViewById(ViewIds.go_premium_text);
        closeImage = v.findViewById(ViewIds.buttonCloseImage);
        actionText = v.findViewById(ViewIds.go_premium_action);
        // The close image must exist in the bound layout, otherwise reading its drawable throws.
        closeIcon = closeImage.getDrawable();
        textContainer = v.findViewById(ViewIds.go_premium_text_container);

        // Colors are hex strings; a bad or missing value leaves null, which means no recolor.
        String bgStr = currentMessage.getBanderolBackgroundColor();
        String textStr = currentMessage.getBanderolTextColor();
        Integer bgColor = null;
        Integer textColor = null;

        try {
            // The colour is parsed as hex into a long and narrowed to int. For example, "80FF0000"
            // keeps only its low 24 bits (0xFF0000) and is then made opaque as 0xFFFF0000. A null
            // or non-hex string throws, and the colour stays null.
            bgColor = (int) Long.parseLong(bgStr,16);
            // Full alpha is forced, so any alpha given in the string is discarded.
            bgColor = (bgColor & 0xFFFFFF) | 0xFF000000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            textColor = (int) Long.parseLong(textStr,16);
            textColor = (textColor & 0xFFFFFF) | 0xFF000000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (bgColor != null) {
            try {
                v.setBackgroundColor(bgColor);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (textColor != null) {
            try {
                // MULTIPLY tints the close icon with the text colour, so it matches the title and
                // action text.
                closeIcon.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
                titleText.setTextColor(textColor);
                actionText.setTextColor(textColor);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        LayoutInflater inflater = LayoutInflater.from(((AgitationBarFragment) controller).activity);
        // Inflating with a root attaches the layout to imageContainer and returns that container,
        // so the lookup below searches inside it.
        View view = inflater.inflate(LayoutRes.fb_go_premium_card_image_message, imageContainer);
        ImageView  imageView = view.findViewById(ViewIds.go_premium_image);
        if(currentMessage != null) {
            imageView.setImageDrawable(currentMessage.getIcon());
        }

        // Assumes the text container's layout params are margin params; it gets a 10 dp top
        // margin.
        FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) textContainer.getLayoutParams();
        params.setMargins(0, AppHooks.dpToPx(10.0F), 0, 0);

        // Allows long titles to wrap to at most five lines.
        titleText.setMaxLines(5);
    }

    @Override
    public void onShow() {
        // Show tracking goes to the stored JSON copy of the message, not to currentMessage. When
        // the key has no stored entry, nothing is recorded.
        if(currentMessage != null) {
            MessageCenterController controller = MessageCenterController.getInstance();
            String key = controller.getKeyBase(currentMessage);
            try {
                String after = MessageCenterController.preferences.getString(key, null);
                if (after != null) {
                    IMessageCenterType message = FileExtUtils.getJsonMapper().readValue(after, BaseMessage.class);
                    message.trackAgitationBarShow();
                    controller.save(message, false);
                }
            } catch (Throwable throwable) {
                // Any read, parse or save failure is caught here and logged as an error, so the
                // bar keeps showing.
                Debug.checkThrowable(throwable);

                Logger.log(Log.ERROR, "MessageCenterController", "setMessageAsRead error:" + throwable.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController controller) {
        this.controller = controller;
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener) {
        // Unlike the other items, the listener is not called here. It is called only when init's
        // load finishes, so a listener set after that point is never notified.
        conditionsListener = listener;
    }

    @Override
    public void init() {
        AsyncTaskBase task = new AsyncTaskBase() {
            @Override
            public Object compute() {
                // Runs on the executor passed to executeOnExecutor, keeping the message load off
                // the caller's thread.
                return MessageCenterController.getInstance().getAllMessagesPrv(true);
            }

            @Override
            public void onPostExecute(Object result) {
                IMessageCenterType currMessage = null;
                IMessageCenterType popupToShow = null;

                // The loop fills the popup slot first, so an early message that is eligible for
                // both roles becomes the popup. For example, with [A (popup and bar), B (bar)], A
                // is the popup and B goes to the bar. The loop stops once both slots are filled.
                for (IMessageCenterType msg : (List<IMessageCenterType>) result) {
                    if (popupToShow == null && msg.shouldShowInPopup()) {
                        popupToShow = msg;
                    } else if (currMessage == null && msg.shouldShowInAgitationBar()) {
                        currMessage = msg;
                    }
                    if (currMessage != null && popupToShow != null)
                        break;
                }

                currentMessage = currMessage;
                popupMessage = popupToShow;
                // The flags are set before the listener is notified, so areConditionsReady already
                // returns true inside the callback.
                ready = true;
                loaded = true;
                if (conditionsListener != null) {
                    conditionsListener.onConditionsReady(MessageCenterAgitation.this);
                }
                // The popup attempt comes last, after the bar item has reported ready.
                showPopup();
            }
        };
        task.executeOnExecutor(DialogUtils.executor, new Void[0]);
    }

    @Override
    public void onDismiss() {
        if(currentMessage != null) {
            MessageCenterController controller = MessageCenterController.getInstance();
            IMessageCenterType msg = currentMessage;

            // Marks the in-memory message closed as well. The stored copy is rewritten only if it
            // is not closed yet, which avoids a redundant save.
            msg.setClosedInAgitationBar(true);
            String key = controller.getKeyBase(msg);

            try {
                final String before = MessageCenterController.preferences.getString(key, null);
                if (before != null) {
                    IMessageCenterType message = FileExtUtils.getJsonMapper().readValue(before, BaseMessage.class);
                    if (message != null && !message.isClosedInAgitationBar()) {
                        message.setClosedInAgitationBar(true);
                        // Save
                        controller.save(message, false);
                    }
                }
            } catch (Throwable throwable) {
                Debug.checkThrowable(throwable);
                // Failures are logged rather than thrown, so a dismiss always completes.
                Logger.log(Log.ERROR, "MessageCenterController", "setMessageAsClosedInAgitationBar error:" + throwable.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
}
