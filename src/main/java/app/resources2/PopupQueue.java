package app.resources2;

import android.app.Activity;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.Intrinsics;

public final class PopupQueue implements PopupHost
{
    public final Activity activity;
    public final Popup.PopupListener listener;
    public final Queue<Popup> queue;

    public volatile boolean showing;
    public Popup current;

    public PopupQueue(Activity activity, Popup.PopupListener listener)
    {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.listener = listener;
        queue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void attachPopup(final Popup popup)
    {
        Intrinsics.checkNotNullParameter(popup, "popup");

        queue.add(popup);
        if (!showing)
            showNext();
    }

    public void showNext()
    {
        current = queue.poll();
        // An empty queue clears the flag, so a popup attached later is shown at once.
        showing = false;

        if (current != null)
        {
            if (!activity.isFinishing())
            {
                showing = true;
                current.setListener(this);
                current.show(activity);
            }
            else
            {
                showing = false;
            }
        }
    }

    @Override
    public boolean onPopupDismissed(final Popup popup, final boolean canceled)
    {
        Intrinsics.checkNotNullParameter(popup, "popup");

        if (listener != null && listener.onPopupDismissed(popup, canceled))
            return true;

        if (canceled)
            activity.finish();
        else
            showNext();
        return true;
    }

    @Override
    public void onHostReady()
    {
        if (current != null && showing)
            current.dismiss();
    }
}
