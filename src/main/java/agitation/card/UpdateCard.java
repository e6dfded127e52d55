/*
 * Agitation card that offers an app update once an update check has returned an intent action for
 * it. init waits for remote config, then either runs the update check with this object as callback
 * or, when ads are off or at level zero, marks the card ready at once. The ready flag is guarded
 * by the object's lock. Readiness reaches the listener when the check finishes or, if it is
 * already ready, as soon as the listener is registered. Clicking or dismissing records
 * lastCloseUpgrateTime, which starts the wear-out wait checked by isValidForAgitationBar.
 */
package agitation.card;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ui.AppContext;
import app.ui.AppHooks;
import app.tagmanager.RemoteConfig;
import app.promotion.ConditionsListener;
import app.update.UpdateCallback;
import app.update.UpdateChecker;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.syncprefs.PrefsHelper;
import app.core.settings.ads.AdSettings;
import app.promo.HelpLauncher;

import com.fenlerel.monetization.MonetizationUtils;

public class UpdateCard implements
        Agitation,
        BindableAgitation,
        UpdateCallback
{
    public final SharedPreferences preferences;
    public String intentAction;
    /**
     * Set once the check finishes or is skipped; it is read and written under this object's lock.
     */
    public boolean ready = false;
    public ConditionsListener.ConditionsReadyListener conditionsListener;

    public UpdateCard(SharedPreferences preferences)
    {
        this.preferences = preferences;
    }

    @Override
    public void onFinished()
    {
        // The flag is set under the lock, but the listener is called outside it, so the callback
        // does not run while holding this monitor.
        synchronized (this)
        {
            ready = true;
        }
        notifyConditionsReady();
    }

    @Override
    public synchronized boolean areConditionsReady()
    {
        // Only cards with ads enabled at a level above zero wait for the update check; all others
        // are ready at once.
        return !(AdSettings.isEnabled() && AdSettings.getLevel() > 0) || ready;
    }

    @Override
    public void onNoUrlReceived()
    {
        intentAction = null;
    }

    @Override
    public void onUrlReceived(String intentAction)
    {
        this.intentAction = intentAction;
    }

    public final void notifyConditionsReady()
    {
        if (conditionsListener != null)
        {
            conditionsListener.onConditionsReady(this);
        }
    }

    @Override
    public String getActionButtonText()
    {
        return AppContext.get().getString(StringResources.fc_update_card_action);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public CharSequence getMessage()
    {
        return MonetizationUtils.formatMessage(AppContext.get().getString(StringResources.fc_update_card_title),
                AppContext.get().getString(StringResources.fc_update_card_message));
    }

    @Override
    public void init()
    {
        RemoteConfig.runWhenLoaded(() ->
        {
            if (AdSettings.isEnabled() && AdSettings.getLevel() > 0)
            {
                // This object is the callback: onUrlReceived or onNoUrlReceived sets intentAction,
                // and onFinished marks the card ready.
                HelpLauncher.checkForUpdates(MonetizationUtils.UpdatesOrigin.Card, this);
            }
            else
            {
                synchronized (this)
                {
                    ready = true;
                }
                notifyConditionsReady();
            }
        }, null);
    }

    @Override
    public boolean isRunningNow()
    {
        return intentAction != null;
    }

    @Override
    public boolean isValidForAgitationBar()
    {
        // A negative or missing agitateWearOutUpdate value turns the card off.
        if (RemoteConfig.getFloat("agitateWearOutUpdate",
                -1) < 0)
            return false;

        if (!AdSettings.isEnabled())
            return false;

        // No intent action means no update to offer. Past this check, 8.64E07F is the number of
        // milliseconds in a day: with agitateWearOutUpdate 2 the card returns 172,800,000 ms after
        // the last close, and a stored time of 0 lets it show at once.
        if (!isRunningNow())
            return false;

        // the wear-out period is configured in days
        return System.currentTimeMillis()
                - preferences.getLong("lastCloseUpgrateTime", 0) >=
                RemoteConfig.getFloat("agitateWearOutUpdate",
                        -1)
                        * 8.64E07F;
    }

    @Override
    public void onBindView(@NonNull ViewGroup root)
    {
        root.setBackgroundColor(ContextCompat.getColor(AppContext.get(),
                ColorResources.fb_go_premium_card_yellow));

        ViewGroup container = (ViewGroup) root.findViewById(ViewIds.go_premium_image_container);

        // Inflates with the root's own context, so binding needs no controller.
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        inflater.inflate(LayoutRes.fb_go_premium_shuffle_card_image, container);

        ImageView image = container.findViewById(
                ViewIds.go_premium_image);
        image.setImageResource(DrawableIds.ic_refresh);

        int textColor = ContextCompat.getColor(AppContext.get(),
                ColorResources.fb_go_premium_card_yellow_text);
        TextView txtMessage = (TextView) root.findViewById(ViewIds.go_premium_text);
        txtMessage.setTextColor(textColor);

        TextView txtAction = (TextView) root.findViewById(ViewIds.go_premium_action);
        txtAction.setTextColor(textColor);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.findViewById(
                ViewIds.go_premium_text_container).getLayoutParams();
        // Gives the text block a 10 dp top margin and sets the other three margins to zero.
        lp.setMargins(0, AppHooks.dpToPx(10),
                0, 0);
    }

    @Override
    public void onClick()
    {
        // Built from the action stored by onUrlReceived; a null intent skips launching, and a
        // cancelled one is ignored.
        final PendingIntent updatePendingIntent = UpdateChecker.createUpdatePendingIntent(intentAction);
        if (updatePendingIntent != null)
        {
            try
            {
                updatePendingIntent.send();
            }
            catch (PendingIntent.CanceledException ignored)
            {
            }
        }

        // The time is saved even when nothing launched, so a click and a dismiss both restart the
        // wear-out wait.
        PrefsHelper.putLong(preferences, "lastCloseUpgrateTime",
                System.currentTimeMillis());
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController controller)
    {
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onDismiss()
    {
        PrefsHelper.putLong(preferences, "lastCloseUpgrateTime",
                System.currentTimeMillis());
    }

    @Override
    public synchronized void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener)
    {
        conditionsListener = listener;
        // A listener registered after the check has finished is notified immediately, so it cannot
        // miss the ready event; registration and readiness share the lock.
        if (ready)
        {
            notifyConditionsReady();
        }
    }
}
