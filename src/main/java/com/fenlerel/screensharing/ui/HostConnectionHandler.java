/*
 * Turns discovery, connection and message events from PairingServer into the endpoint records and
 * screens of ScreenSharingActivity. A discovered peer whose announced name carries the expected
 * role prefix becomes an Endpoint stored by address in a static map. Once connected, this device's
 * avatar is sent to the peer as a PNG. Incoming messages then drive the accept-or-join exchange,
 * avatar updates and disconnect notices. activityRef and viewerMode are read on every event, and
 * onPeerConnected dereferences activityRef without a check, so both must be assigned before the
 * first callback.
 */
package com.fenlerel.screensharing.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenlerel.filemao.R;
import com.fenlerel.screensharing.impl.PairingServer;
import com.fenlerel.screensharing.impl.ServerService;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HostConnectionHandler implements PairingServer.PairingListener
{
	/**
	 * Static, so it is shared by every instance. It holds every endpoint seen, protected or not,
	 * and lookups in onMessage depend on it.
	 */
	private static Map<InetAddress, NearbyConnectionsFragment.Endpoint> endpointsByAddress = new HashMap<>();
	private static HostConnectionHandler instance = null;
	WeakReference<ScreenSharingActivity> activityRef;
	boolean viewerMode;
	/**
	 * Starts with room for 5 entries, the same count used as the viewer limit in onMessage.
	 */
	List<NearbyConnectionsFragment.Endpoint> pairedEndpoints = new ArrayList<>(5);

	private HostConnectionHandler()
	{

	}

	/**
	 * Created on the first call and returned unchanged after that.
	 */
	static HostConnectionHandler getInstance()
	{
		if (instance == null)
		{
			instance = new HostConnectionHandler();
		}
		return instance;
	}

	@Override
	public final void onPeerDiscovered(InetAddress address, String endpointName)
	{
		// With viewerMode set, only names starting "viewer_" are taken; otherwise only "host_".
		// For example, "viewer_Pixel" in viewerMode becomes an endpoint shown as "Pixel".
		String expectedPrefix = viewerMode ? "viewer_" : "host_";
		if (endpointName.startsWith(expectedPrefix))
		{
			NearbyConnectionsFragment.Endpoint endpoint = new NearbyConnectionsFragment.Endpoint();
			endpoint.endpointId = address.getHostAddress();
			endpoint.address = address;
			endpoint.endpointName = endpointName.substring(expectedPrefix.length());
			// protect is !viewerMode, so outside viewerMode a peer is handed to the activity at
			// once. In viewerMode it is only recorded in the map until a message 1 request accepts
			// it.
			registerEndpoint(endpoint, !viewerMode);
			PairingServer.getInstance().queueConnect(address);
		}
	}

	@Override
	public final void onPeerDisconnected(InetAddress address)
	{
		if (address != null)
		{
			removeEndpoint(address);

		} else
		{
			// Iterates a copy because removeEndpoint removes from the map, and changing the key
			// set mid-loop would throw ConcurrentModificationException. A null address means every
			// peer is treated as gone.
			Set<InetAddress> copy = new HashSet<>(endpointsByAddress.keySet());
			for (InetAddress inetAddress : copy)
			{
				removeEndpoint(inetAddress);
			}
		}
	}

	@Override
	public final void onPeerConnected(InetAddress address)
	{
		ScreenSharingActivity activity = activityRef.get();
		if (activity != null)
		{
			Bitmap myPic = ScreenSharingActivity.getAvatarBitmap(activity);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			myPic.compress(Bitmap.CompressFormat.PNG, 100, baos); 

			ByteBuffer buf = ByteBuffer.wrap(baos.toByteArray());
			// Sent as message 2, which the receiving side decodes in the case 2 branch below.
			PairingServer.getInstance().send(address, 2, buf);
		}
	}

	@Override
	public final void onMessage(InetAddress address, int messageId, ByteBuffer message)
	{
		NearbyConnectionsFragment.Endpoint endpoint = endpointsByAddress.get(address);
		final ScreenSharingActivity activity = activityRef.get();
		// Messages are dropped when the activity is gone or the sender never passed
		// onPeerDiscovered.
		if (activity != null && endpoint != null)
		{
			switch (messageId)
			{
				case 1:
				{
					if (activity.hosting)
					{ // accept viewer?
						// A viewer is accepted while fewer than 5 are paired, or when it is
						// already paired. With 5 paired, a sixth new endpoint gets a reply of 0.
						boolean accept = pairedEndpoints.size() < 5 || pairedEndpoints.contains(endpoint);
						if (accept)
						{
							ServerService.addViewer(address);
							registerEndpoint(endpoint, true);
						}
						// The reply reuses message id 1 with a single byte, 1 or 0, which the
						// other side reads in the else branch.
						ByteBuffer buffer = ByteBuffer.wrap(new byte[]{accept ? (byte) 1 : (byte) 0});
						PairingServer.getInstance().send(address, 1, buffer);

					} else
					{ // view host
						boolean accept = message.hasRemaining() && message.get() == 1; // an empty payload (notifyStopped) is no acceptance
						// Skipped when a VideoViewerFragment is already in the container, so a
						// repeat acceptance does not stack a second viewer.
						if (accept && !(activity.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof VideoViewerFragment))
						{
							Bundle args = new Bundle();
							// VideoViewerFragment.onCreateView reads this same key. InetAddress is
							// Serializable.
							args.putSerializable("com.fenlerel.screensharing.hostAddress", address);

							Fragment fragment = new VideoViewerFragment();
							fragment.setArguments(args);
							FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
							transaction.addToBackStack(null);
							transaction.replace(R.id.content_container, fragment);
							transaction.commit();
						}
					}
					break;
				}
				case 2:
				{
					// Decodes the whole backing array, not just the remaining bytes, so the buffer
					// must wrap exactly the image data. BitmapFactory returns null for bytes it
					// cannot decode.
					byte[] array = message.array();
					endpoint.pic = BitmapFactory.decodeByteArray(array, 0, array.length);
					endpoint.pic = endpoint.pic;
					Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
					if (fragment instanceof NearbyConnectionsFragment)
					{
						((NearbyConnectionsFragment) fragment).refreshEndpoints();
					}
					break;
				}
				case 3:
					// Message 3 reports this peer's connection as lost.
					activity.onConnectionStateChanged(address, false);
					break;
			}

		}
	}

	private void registerEndpoint(NearbyConnectionsFragment.Endpoint endpoint, boolean protect)
	{
		ScreenSharingActivity activity = activityRef.get();
		if (activity != null)
		{
			if (protect)
			{
				// The endpoint counts toward the viewer limit only when activity.addEndpoint
				// returns true. Without an activity, nothing is added to either list.
				if (activity.addEndpoint(endpoint))
				{
					pairedEndpoints.add(endpoint);
				}
			}
		}
		// Always stored, even without an activity. A second endpoint at the same address replaces
		// the first.
		endpointsByAddress.put(endpoint.address, endpoint);
	}

	public final NearbyConnectionsFragment.Endpoint removeEndpoint(InetAddress address)
	{
		// Returns null for an unknown address. The remove call below then finds nothing to take
		// out of pairedEndpoints.
		NearbyConnectionsFragment.Endpoint res = endpointsByAddress.remove(address);
		pairedEndpoints.remove(res);
		ScreenSharingActivity activity = activityRef.get();
		if (activity != null && res != null)
		{
			if (res != null)
			{
				// The on-screen list is only updated while a NearbyConnectionsFragment is showing.
				Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
				if (fragment instanceof NearbyConnectionsFragment)
				{
					((NearbyConnectionsFragment) fragment).removeEndpoint(res.endpointId);
				}
			}
		}
		return res;
	}
}
