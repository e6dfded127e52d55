/*
 * Base fragment for pages that show nearby endpoints around the user's avatar, over a pulsing wave
 * backdrop. onViewCreated starts the waves, adds the subclass's ScatteredView container and shows
 * the avatar. From then on, addEndpoint and removeEndpoint keep the endpoints map and the
 * container's child views in step, with each child tagged by its Endpoint. Subclasses choose the
 * container layout and where each new view goes. Each wave pulse reschedules itself while `active`
 * is true, and onDestroyView and onDetach clear the flag so the chain ends at the next pulse.
 */
package com.fenlerel.screensharing.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.ScatteredView;
import com.fenlerel.filemao.R;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public abstract class NearbyConnectionsFragment extends Fragment implements View.OnLayoutChangeListener
{
    /**
     * Each PulseRunnable reads this flag. startWaveAnimation sets it to true, and view destruction
     * or detach sets it to false.
     */
    protected boolean active = true;
    /**
     * Keyed by endpointId. The field is package-visible so HostFragment can check which ids are
     * currently shown.
     */
    Map<String, Endpoint> endpoints = new HashMap<>();
    private ScatteredView endpointsView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        startWaveAnimation((ViewGroup) view.findViewById(R.id.endpoints_layout));
        // A change in the root view's bounds restarts the waves through onLayoutChange.
        view.addOnLayoutChangeListener(this);

        final int layout = getLayoutResId();
        // endpointsView is set only here, so endpoints can be added or removed only after
        // onViewCreated. The container is inflated with the root view's layout params and then
        // attached to endpoints_layout.
        endpointsView = (ScatteredView) LayoutInflater.from(getActivity()).inflate(layout, (ViewGroup) view, false);
        endpointsView.setUseEndpointIdSeed(true);
        endpointsView.setMinRadius(0);
        ((ViewGroup) view.findViewById(R.id.endpoints_layout)).addView(endpointsView);
        Bitmap bm = ScreenSharingActivity.getAvatarBitmap(getActivity());
        // If no avatar bitmap is available, the layout's own image stays.
        if (bm != null) {
            ImageView iv = (ImageView) view.findViewById(R.id.user_avatar);
            iv.setImageBitmap(bm);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
    }

    public boolean addEndpoint(Endpoint endpoint)
    {
        boolean added = false;
        boolean exists = false;

        // Duplicates are found by matching ids against the tagged child views, not by looking in
        // the map.
        for (int i = 0; i < endpointsView.getChildCount(); i++) {
            View view = endpointsView.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof Endpoint) {
                Endpoint ep = (Endpoint) tag;
                if (ep.endpointId.equals(endpoint.endpointId)) {
                    exists = true;
                    break;
                }
            }
        }
        if (exists) {
            // For a known id, no view is added and false is returned. Every shown view re-reads
            // its name and picture from the Endpoint already in its tag, so the passed object's
            // data is not used.
            refreshEndpoints();
        } else {
            // The map entry is made before the view exists. Only the name is set here; the picture
            // is applied by refreshEndpoints.
            endpoints.put(endpoint.endpointId, endpoint);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_endpoint, endpointsView, false);
            view.setTag(endpoint);
            TextView endpointNameView = (TextView) view.findViewById(R.id.endpoint_name);
            endpointNameView.setText(endpoint.endpointName);

            // The subclass must attach the view to the container itself, choosing the position and
            // any listeners.
            addEndpointView(endpointsView, view);

            endpointsView.invalidate();
            added = true;
        }

        return added;
    }

    protected abstract void addEndpointView(ScatteredView container, View view);

    public void removeEndpoint(String endpointId)
    {
        // The map entry is removed even if no view matches. At most the first child view with this
        // id is removed.
        endpoints.remove(endpointId);

        for (int i = 0; i < endpointsView.getChildCount(); i++) {
            View view = endpointsView.getChildAt(i);
            Object tag = view.getTag();
            if (tag == null || !(tag instanceof Endpoint)) {
                continue;
            }
            Endpoint ep = (Endpoint) tag;
            if (!ep.endpointId.equals(endpointId)) {
                continue;
            }
            endpointsView.removeViewAt(i);
            break;
        }
    }

    public final void refreshEndpoints()
    {
        // Rewrites each tagged view from its Endpoint, so changes to an endpoint's name or picture
        // show only after this call.
        for (int i = 0; i < endpointsView.getChildCount(); i++) {
            View view = endpointsView.getChildAt(i);
            Object tag = view.getTag();
            if (tag == null || !(tag instanceof Endpoint)) {
                continue;
            }
            Endpoint ep = (Endpoint) tag;
            ImageView pic = (ImageView) view.findViewById(R.id.endpoint_pic);
            pic.setImageBitmap(ep.pic);
            TextView name = (TextView) view.findViewById(R.id.endpoint_name);
            name.setText(ep.endpointName);
            view.invalidate();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Pulses run only when the bounds have actually changed. All wave images are stopped and
        // hidden, and then new pulses are scheduled on the root view.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.waves_container);
            for (int childId = 0; childId < viewGroup.getChildCount(); childId++) {
                View ch = viewGroup.getChildAt(childId);
                ch.clearAnimation();
                ch.setVisibility(View.GONE);
            }
            startWaveAnimation((ViewGroup) v);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        active = false;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        active = false;
    }

    protected abstract int getLayoutResId();

    private void startWaveAnimation(ViewGroup container)
    {
        active = true;
        final int nWaves = 3;
        final int millis = 2000;
        for (int i = 0; i < nWaves; i++) {
            // Waves are staggered 2000 ms apart, starting at 0, 2000 and 4000 ms. Each then
            // repeats every 6000 ms, so with three waves one pulse lands every 2000 ms.
            container.postDelayed(new PulseRunnable(container, i), i * millis);
        }
    }

    private final class PulseRunnable implements Runnable
    {
        private final ViewGroup group;
        private final int index;

        public PulseRunnable(ViewGroup group, int index)
        {
            this.group = group;
            this.index = index;
        }

        @Override
        public final void run()
        {
            ViewGroup container = (ViewGroup) group.findViewById(R.id.waves_container);
            // The index picks a child of waves_container, so that container needs at least three
            // image children.
            ImageView imgView = (ImageView) container.getChildAt(index);

            if (active) {
                Animation anim = AnimationUtils.loadAnimation(
                        TrackingApplication.get(), R.anim.pulse);
                if (imgView.getVisibility() != View.VISIBLE)
                    imgView.setVisibility(View.VISIBLE);

                imgView.setAnimation(anim);
                anim.start();

                final int nextWave = 6000;
                // Rescheduling happens only while active, which keeps the chain going.
                group.postDelayed(new PulseRunnable(group, index), nextWave);
            } else {
                // When inactive, the wave is hidden and nothing is rescheduled, which ends this
                // wave's chain.
                imgView.setVisibility(View.INVISIBLE);
            }

            // ensure user avatar and endpoints view overlap the wave animation
            group.findViewById(R.id.user_avatar).bringToFront();
            group.findViewById(R.id.endpoints_view).bringToFront();
        }
    }

    public static class Endpoint implements Serializable
    {
        static final long serialVersionUID = 1;

        public String endpointId;
        public String endpointName;
        /**
         * Transient, so the picture is not serialized and is null after deserialization.
         */
        public transient Bitmap pic;
        public InetAddress address;
    }
}
