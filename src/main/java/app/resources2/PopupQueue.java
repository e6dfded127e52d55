package app.resources2;

import android.app.Activity;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import k.h.b.g_2;

public final class PopupQueue implements PopupHost
{
    public final Activity activity;
    public final Popup.PopupListener listener;
    public final Queue<Popup> queue;

    public volatile boolean showing;
    public Popup current;

    public PopupQueue(Activity activity, Popup.PopupListener listener)
    {
        g_2.d(activity, "activity");
        this.activity = activity;
        this.listener = listener;
        queue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void attachPopup(final Popup popup)
    {
        g_2.d(popup, "popup");

        queue.add(popup);
        if (!showing)
            showNext();
    }

    public void showNext()
    {
        current = queue.poll();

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
        g_2.d(popup, "popup");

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
