/*
 * A base activity that defers fragment work until it is safe to run. A 1×1-pixel spy view added to
 * the window's decor view marks the activity as displayed when it draws. postFragmentSafe runs a
 * task at once only when the activity is displayed, nothing is already queued and the fragment
 * manager has not saved its state; otherwise it queues the task. A later spy draw drains the queue
 * in order 50 ms afterwards. onResume invalidates the spy to trigger that draw, and onStop clears
 * the displayed flag so new work queues again.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.analytics.AnalyticsFactory;

import com.fenlerel.android.ui.Debug;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity
{
    /**
     * FIFO queue of deferred fragment work. It is touched only on the main thread:
     * postFragmentSafe hops there first, and the spy's callbacks run there.
     */
    public List<Runnable> fragPosted = new ArrayList<>();
    public View spy;
    /**
     * True while a drain is scheduled, so repeated draws schedule at most one drain at a time.
     */
    public boolean spyDrawPosted;
    public boolean displayed, rip, stopped;
    public static boolean ops1205;

    public static void assertSubclass(Activity activity)
    {
        if (!(activity instanceof BaseActivity))
            throw new AssertionError();
    }

    /**
     * Reports this class's own flag, which onDestroy sets only after super.onDestroy returns.
     */
    public boolean isDestroyed()
    {
        return rip;
    }

    public boolean isStopped()
    {
        return stopped;
    }

    @Override
    public void onCreate(@Nullable Bundle instance)
    {
        super.onCreate(instance);

        AppContext.initialize(this);

        View decorView = getWindow().getDecorView();

        // If the decor view is not a ViewGroup, the check reports a non-fatal error with its class
        // name and no spy is added.
        if (!Debug.checkNonFatalWithMessage(decorView instanceof ViewGroup,
                decorView == null ? "null" : decorView.getClass().getName()))
        {
            return;
        }

        ((ViewGroup)decorView).addView(spy = new View(this)
        {
            @Override
            public void onDraw(Canvas canvas)
            {
                displayed = true;
                // run() here resolves to the activity's private run, since View declares none. The
                // state-saved check is repeated before scheduling so work is not queued for a
                // drain while state is saved.
                if (!spyDrawPosted && !fragPosted.isEmpty() &&
                        !getSupportFragmentManager().isStateSaved())
                {
                    spyDrawPosted = true;
                    AppContext.mainHandler.postDelayed(() ->
                    {
                        spyDrawPosted = false;
                        run();
                    }, 50);
                }
            }

            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
            {
                // The view is always exactly 1×1 pixel, whatever the parent specifies, so it still
                // gets drawn without taking visible space.
                int size = 1;
                setMeasuredDimension(
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        rip = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Forces a fresh spy draw on each resume, which sets displayed and drains anything queued
        // while stopped.
        spy.postInvalidate();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop()
    {
        // Clearing displayed makes runNow fail, so anything posted after this waits for the next
        // draw.
        displayed = false;
        stopped = true;
        super.onStop();
    }

    public final void postFragmentSafe(Runnable run)
    {
        if (!AppHooks.isMainThread())
            AppContext.mainHandler.post(() -> postFragmentSafeImpl(run));
        else
            postFragmentSafeImpl(run);
    }

    // We use 3 criteria
    private void postFragmentSafeImpl(Runnable run)
    {
        if (isDestroyed())
            return;
        // A task that is posted while the queue drains goes to its end, so tasks still run in
        // posting order.
        if (!runNow()) {
            fragPosted.add(run);
        } else {
            run.run();
        }
    }

    private void run()
    {
        // Each item is removed before it runs, so a task that posts more work lets that work run
        // in this same loop.
        while (!fragPosted.isEmpty())
            fragPosted.remove(0).run();
    }

    private boolean runNow()
    {
        if (!displayed) {
            return false;
        }
        // A non-empty queue forces new work to queue, so it can never overtake older work.
        if (!fragPosted.isEmpty()) {
            return false;
        }
        return !getSupportFragmentManager().isStateSaved();
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar)
    {
        try {
            super.setSupportActionBar(toolbar);
        }
        catch (Throwable t) {
            // AppCompat throws this when the window theme already supplies an action bar. The
            // error is swallowed and the toolbar is not installed. The static flag records the
            // experiment once per process, and any other throwable goes to Debug.unexpected.
            if (t.getMessage() != null && t.getMessage().contains("This Activity already has an action bar supplied by the window decor.")) {
                if (!ops1205) {
                    ops1205 = true;
                    AnalyticsFactory.logExperiment("ops1205");
                }
            } else {
                Debug.unexpected(t);
            }
        }
    }
}
