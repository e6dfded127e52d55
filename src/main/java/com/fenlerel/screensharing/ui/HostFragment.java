/*
 * Shows the host's screen-sharing page, where real viewers appear among five placeholder slots.
 * onCreate builds the placeholders, and onViewStateRestored adds them to the view before asking
 * the activity to start hosting, so paired viewers the activity feeds back in can take their
 * places. addEndpoint and removeEndpoint keep the slot count steady: adding a real viewer drops
 * the last shown placeholder, and removing one brings back the first missing placeholder. Tapping
 * a real viewer offers a disconnect menu, and the stop button and onStop end the hosting session.
 */
package com.fenlerel.screensharing.ui;

import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.android.ui.ScatteredView;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.office.analytics.AnalyticsEvents;
import com.fenlerel.screensharing.impl.ServerService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class HostFragment extends NearbyConnectionsFragment implements View.OnClickListener
{
    /**
     * Every method here tells a placeholder from a real viewer by the
     * "com.fenlerel.fileman.empty_endpoint_" prefix on the id.
     */
    private Endpoint[] placeholders = new Endpoint[5];

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < placeholders.length; i++) {
            Endpoint ep = new Endpoint();
            ep.endpointName = getString(R.string.trash_empty);
            // The index suffix keeps the five ids distinct (slot 2 gets "...empty_endpoint_2"), so
            // all five can sit in the endpoints map, which is keyed by id.
            ep.endpointId = "com.fenlerel.fileman.empty_endpoint_" + i;
            ep.pic = BitmapFactory.decodeResource(getResources(), R.drawable.connect_user_pic);
            placeholders[i] = ep;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.host_fragment, container, false);
        AppCompatButton c = (AppCompatButton) v.findViewById(R.id.button_stop);
        c.setOnClickListener(this);
        ColorStateList clr = ScreenSharingFragment.createTintList(VersionCompatibilityUtils.get().getColor(R.color.screen_sharing_host_button));
        c.setSupportBackgroundTintList(clr);
        return v;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Placeholders must be in place before startHosting runs, because each paired viewer it
        // adds comes back through addEndpoint and removes a shown placeholder.
        for (Endpoint ep : placeholders) {
            super.addEndpoint(ep);
        }
        // The hosting channel is "host_" followed by the signed-in user's token.
        String userToken = LoginServiceLocator.getLoginService(getContext()).getUserToken();
        ((ScreenSharingActivity) getActivity()).startHosting("host_" + userToken);
    }

    @Override
    protected final int getLayoutResId()
    {
        // The base class inflates this layout as the ScatteredView that holds the endpoint views.
        return R.layout.nearby_viewers;
    }

    @Override
    protected final void addEndpointView(final ScatteredView container, final View endpointView)
    {
        final Endpoint endpoint = (Endpoint) endpointView.getTag();
        final String endpointId = endpoint.endpointId;
        final InetAddress address = endpoint.address;

        if (!endpointId.startsWith("com.fenlerel.fileman.empty_endpoint_")) {
            // insert at a random position while placeholder slots remain, otherwise append
            List<Integer> emptyChildren = new ArrayList<>();
            // Collects the child indices that hold placeholders. For example, children [P0, real,
            // P2] give [0, 2]. A random pick of 2 inserts the new view at index 2 and pushes P2 to
            // index 3, and addEndpoint then removes one placeholder.
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                Endpoint ep = (Endpoint) view.getTag();
                if (ep.endpointId.startsWith("com.fenlerel.fileman.empty_endpoint_")) {
                    emptyChildren.add(i);
                }
            }
            Random random = new Random();
            // When no placeholder remains, the view is appended after all the others.
            int posToAdd = emptyChildren.isEmpty() ? container.getChildCount() : emptyChildren.get(random.nextInt(emptyChildren.size()));
            container.addView(endpointView, posToAdd);

            endpointView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The activity is null once the fragment has been detached, and then the tap
                    // does nothing.
                    final ScreenSharingActivity activity = (ScreenSharingActivity) getActivity();
                    if (activity == null)
                        return;
                    PopupMenu popupMenu = new PopupMenu(activity, endpointView);
                    popupMenu.getMenu().add(R.string.wifi_direct_disconnect);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            // The address was captured when the view was added. The viewer is
                            // messaged first, then dropped from the shared state, and the server
                            // drops it only if the shared state still held an entry for it.
                            ScreenSharingActivity.notifyDisconnected(address);
                            final Endpoint ep = activity.sharingState.removeEndpoint(address);
                            if (ep != null) {
                                ServerService.removeViewer(ep.address);
                            }
                            AnalyticsEvents.event("Screen Sharing - Disconnected by Host").param("Disconnected by host", "").send();
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
        } else {
            // Placeholders are appended in order, with no click handling.
            container.addView(endpointView);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.button_stop:
                ((ScreenSharingActivity) getActivity()).stopHosting();
                break;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // This runs on every onStop, so the server session ends whenever this page stops being
        // visible, not only when it is closed.
        ServerService.stopSession();
    }

    @Override
    public final boolean addEndpoint(Endpoint endpoint)
    {
        // The superclass returns false when a view with this id is already shown. In that case,
        // and for any placeholder, no slot is swapped.
        boolean ret = super.addEndpoint(endpoint);
        if (!ret || endpoint.endpointId.startsWith("com.fenlerel.fileman.empty_endpoint_"))
            return ret;
        // a real endpoint takes the place of the last shown placeholder
        Set<String> views = endpoints.keySet();
        // Scans from the end for a placeholder that is still shown. With all five shown, the first
        // viewer removes slot 4 and the next removes slot 3. Removing a placeholder id returns
        // early in removeEndpoint, so this never triggers a refill.
        for (int i = placeholders.length - 1; i >= 0; i--) {
            String id = placeholders[i].endpointId;
            if (views.contains(id)) {
                removeEndpoint(id);
                break;
            }
        }
        return ret;
    }

    @Override
    public final void removeEndpoint(String endpointId)
    {
        super.removeEndpoint(endpointId);
        // Removing a placeholder stops here, which prevents addEndpoint and removeEndpoint from
        // calling each other in a loop.
        if (endpointId.startsWith("com.fenlerel.fileman.empty_endpoint_"))
            return;
        // refill the freed slot with the first placeholder not shown
        Set<String> views = endpoints.keySet();
        // Brings back the lowest-numbered missing placeholder. For example, if slots 3 and 4 are
        // gone, slot 3 returns and is appended at the end. addEndpoint returns early for it, so no
        // further swap happens.
        for (Endpoint endpoint : placeholders) {
            if (!views.contains(endpoint.endpointId)) {
                addEndpoint(endpoint);
                break;
            }
        }
    }
}
