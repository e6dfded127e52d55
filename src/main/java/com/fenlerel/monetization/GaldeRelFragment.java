/*
 * Full-screen dialog that lists promoted apps and closes its host activity when dismissed.
 * onCreateDialog builds the FullscreenDialog and keeps it in the dialog field. onCreateView
 * inflates the content and subscribes to PromoViewModel, and each list the LiveData emits goes to
 * showItems. showItems looks up its views through the stored dialog, so it relies on
 * onCreateDialog having run first. The two static launchers pick the host activity; the exit
 * variant also marks its intent so that dismissal removes the whole task.
 */
package com.fenlerel.monetization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources.strings2.StyleResources;
import app.resources2.ViewIds;
import app.promo.GaldeRelAdapter;
import app.promo.PromoViewModel;
import com.fenlerel.android.KitkatTaskRemovalActivity;
import app.dorbenix.FullscreenDialog;

import java.util.ArrayList;

public class GaldeRelFragment extends DialogFragment
{

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public PromoViewModel viewModel;
    public FullscreenDialog dialog;


    public static void launchExitActivity(Context context)
    {
        Intent intent = new Intent(context, GaldeRelExitActivity.class);
        // onDismiss checks only that this key is present, not its value, when it chooses task
        // removal over a plain finish.
        intent.putExtra("REMOVE_TASK_ON_DISMISS", true);
        context.startActivity(intent);
    }

    public static void launchGaldeRel(Context context)
    {
        Intent intent = new Intent(context, GaldeRelActivity.class);
        context.startActivity(intent);
    }

    public final void showItems(ArrayList<GaldeRelItem> items)
    {
        // The view lookup and container resizing happen once, on the first list; later emissions
        // reuse the cached RecyclerView.
        if (recyclerView == null)
        {
            recyclerView = dialog.findViewById(ViewIds.app_promo_recycler_view);

            View container = dialog.findViewById(ViewIds.container);
            if (container instanceof FrameLayout)
            {
                FrameLayout fl = (FrameLayout) container;
                ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
                if (layoutParams != null)
                {
                    // Both the container and its FrameLayout parent are set to full height, so the
                    // list area takes the dialog's whole height.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    fl.setLayoutParams(layoutParams);
                    fl.invalidate();
                }
                ViewParent parent = container.getParent();
                if (parent instanceof FrameLayout)
                {
                    fl = (FrameLayout) parent;
                    layoutParams = fl.getLayoutParams();
                    if (layoutParams != null)
                    {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        fl.setLayoutParams(layoutParams);
                        fl.invalidate();
                    }
                }
            }
        }
        if (layoutManager == null)
        {
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
        }
        // A new adapter is built for every emitted list and replaces the previous one; the old
        // adapter is not updated in place.
        adapter = new GaldeRelAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        FragmentActivity context = getActivity();
        dialog = new FullscreenDialog(context);
        dialog.setTitle(StringResources.apps_promo_feature_title);
        dialog.toolbar.setTitleTextAppearance(context, StyleResources.FMToolbarTitleTextAppearance);
        // The instanceof test also matches any subclass of the exit activity; GaldeRelActivity
        // keeps the dialog's default navigation icon.
        if (context instanceof GaldeRelExitActivity)
        {
            dialog.setNavigationIconResource(DrawableIds.ic_close_white);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutRes.our_apps_fragment, container, false);
        // The view model is scoped to this fragment, so it and its item list outlive configuration
        // changes. Observing with the fragment as owner stops delivery once the fragment is
        // destroyed.
        viewModel = ViewModelProviders.of(this).get(PromoViewModel.class);
        LiveData<ArrayList<GaldeRelItem>> live = viewModel.getItems();
        live.observe(this, this::showItems);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        // Skips finishing when the activity is gone or already finishing.
        if (activity != null && !activity.isFinishing())
        {
            if (activity.getIntent().hasExtra("REMOVE_TASK_ON_DISMISS"))
                KitkatTaskRemovalActivity.finishActivityAndRemoveTask(activity);
            else
                activity.finish();
        }
    }
}
