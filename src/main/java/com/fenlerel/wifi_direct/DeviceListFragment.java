/*
 * Lists Wi-Fi Direct peers and, when one is tapped, connects to it and starts SendService to push
 * the queued file URIs. The hosting activity must implement ConnectionHost. It performs the actual
 * connection, shows dialogs, runs posted work, and is told through onReadyToSend once sending
 * starts. Peer lists and connection info arrive through the WifiP2pManager listener methods. When
 * this device is group owner it lacks the client's address, so it pings the group subnet on a
 * background thread and then looks the client up in the ARP table before sending.
 */
package com.fenlerel.wifi_direct;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.dialog2.CheckBoxDialog;
import com.fenlerel.libfilemng.ResourceIds;
import app.files2.FontUtils;
import com.fenlerel.util.arp.ArpLookup;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * A ListFragment that displays available peers on discovery and requests the
 * parent activity to handle user interaction events
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DeviceListFragment extends ListFragment implements WifiP2pManager.ConnectionInfoListener, WifiP2pManager.PeerListListener
{
	/**
	 * Backing list shared with PeerAdapter; it is refilled in place so the adapter sees the
	 * changes.
	 */
	List<WifiP2pDevice> peers = new ArrayList<WifiP2pDevice>();
	/**
	 * The one progress dialog for discovery or connecting; a shown one is dismissed before a new
	 * one replaces it.
	 */
	ProgressDialog progressDialog = null;
	/** Runs the delayed hiding of the discovery progress (WiFiDirectActivity.discoverPeers). */
	final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
	View rootView = null;
	/**
	 * Files queued through addFileUri; the whole list goes to whichever peer is chosen.
	 */
	ArrayList<Uri> fileUris = new ArrayList<Uri>();
	String mimeType;
	
	/**
	 * Latest info from onConnectionInfoAvailable; null until the first callback.
	 */
	private WifiP2pInfo connectionInfo;
	private WifiP2pDevice selectedDevice;
	/**
	 * Set only by a tap, so connection info that arrives before the user picks a peer does not
	 * start a transfer.
	 */
	private boolean connectRequested = false;
	
	interface ScanCallback
	{
		void onScanComplete();
	}

	final class PeerAdapter extends ArrayAdapter<WifiP2pDevice>
	{
		private List<WifiP2pDevice> items;

		public PeerAdapter(Context context, int textViewResourceId,
				List<WifiP2pDevice> objects)
		{
			super(context, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Rows are inflated without a parent and reused through convertView.
				v = vi.inflate(ResourceIds.layout.wifi_direct_row_devices, null);
			}
			WifiP2pDevice device = items.get(position);
			if (device != null)
			{
				TextView top = (TextView) v.findViewById(ResourceIds.id.device_name);
				TextView bottom = (TextView) v.findViewById(ResourceIds.id.device_details);
				if (top != null)
				{
					top.setText(device.deviceName);
				}
				if (bottom != null)
				{
					
					// Status values not matched below keep the "unknown" text.
					int status = ResourceIds.string.device_unkown;
					
					switch (device.status) {
					case WifiP2pDevice.AVAILABLE:
						status = ResourceIds.string.device_available;
						break;

					case WifiP2pDevice.INVITED:
						status = ResourceIds.string.device_invited;
						break;

					case WifiP2pDevice.CONNECTED:
						status = ResourceIds.string.device_connected;
						break;

					case WifiP2pDevice.FAILED:
						status = ResourceIds.string.device_failed;
						break;
						
					case WifiP2pDevice.UNAVAILABLE:
						status = ResourceIds.string.device_unavailable;
						break;

					default:
						break;
					}
					
					bottom.setText(getString(status));
				}
			}
			return v;

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The adapter wraps the peers field itself, not a copy.
		this.setListAdapter(new PeerAdapter(getActivity(),
				ResourceIds.layout.wifi_direct_row_devices, peers));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		rootView = inflater.inflate(ResourceIds.layout.wifi_direct_device_list, null);
		
		FontUtils.applyTypeface((TextView) rootView.findViewById(android.R.id.empty), "Roboto-Light");
		FontUtils.applyTypeface((TextView) rootView.findViewById(ResourceIds.id.subtitle), "Roboto-Medium");
		
		return rootView;
	}

	/**
	 * Initiate a connection with the peer.
	 */
	private void connect(final WifiP2pDevice device) {
		WifiP2pConfig config = new WifiP2pConfig();
		config.deviceAddress = device.deviceAddress;
		// Push-button WPS setup, so no PIN is needed.
		config.wps.setup = WpsInfo.PBC;
		
		config.groupOwnerIntent = 0; 	// imi dori ca eu sa fiu client,
										// nu group owner

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Indeterminate and cancelable; the device address is appended to the message text.
		progressDialog = ProgressDialog.show(
				getActivity(),
				getString(ResourceIds.string.wifi_direct_connect_to_title),
				getString(ResourceIds.string.wifi_direct_connect_to_text) + device.deviceAddress,
				true, true);

		((ConnectionHost) getActivity()).connectTo(config);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// The choice is recorded before acting so later connection callbacks know the user asked
		// for a transfer.
		WifiP2pDevice device = (WifiP2pDevice) getListAdapter().getItem(position);
		connectRequested = true;
		selectedDevice = device;
	
		// Already connected: as group owner this device must first find the client's IP, and as
		// client it sends straight to the group owner. While connectionInfo is still null, the tap
		// only records the choice.
		if (device.status == WifiP2pDevice.CONNECTED) {
		
			if (connectionInfo != null) {
				if (connectionInfo.isGroupOwner)
					connectToGroup(device, v);
				else {
					sendFiles(fileUris, connectionInfo.groupOwnerAddress.getHostAddress());
					((ConnectionHost) getActivity()).onReadyToSend();
				}
			}
			
		} else {
			connect(device);
		}

		
	}
	
	/**
	 * Pings the subnet off the main thread, then on the view's thread derives the subnet prefix
	 * and asks the ARP table for a matching peer IP. With no match and a known device, the user is
	 * offered a reconnect.
	 */
	private void connectToGroup(final WifiP2pDevice device, final View v) {
		final WifiP2pInfo info = this.connectionInfo;
		
		final ScanCallback callback = new ScanCallback() {

			@Override
			public void onScanComplete() {
				v.post(new Runnable() {
					
					@Override
					public void run() {
						String goHostAddress = connectionInfo.groupOwnerAddress.getHostAddress();
						String IPPrefix = goHostAddress.substring(0, goHostAddress.lastIndexOf("."));
						String ip = ArpLookup.findIpByPrefix(IPPrefix);

						if (ip != null)	{
							sendFiles(fileUris, ip);
							((ConnectionHost) getActivity()).onReadyToSend();
						} else {
						
							// The call from onConnectionInfoAvailable passes null, so no reconnect
							// dialog is shown in that path.
							if (device != null) {
							
								CheckBoxDialog wifiDirectDialog = new CheckBoxDialog(getActivity(),
										ResourceIds.string.wifi_direct_receive_notification_title,
										ResourceIds.string.wifi_direct_reconnect_dialog_message,
										ResourceIds.string.yes,
										ResourceIds.string.no)
							    {
									@Override
									public void onPositiveClick() {
										((ConnectionHost)getActivity()).postWhenReady(new Runnable() {
											
											@Override
											public void run() {
												connect(device);
											}
										});
										
									}
							    };
							    ((ConnectionHost)getActivity()).display(wifiDirectDialog);
								
							}
						}
							
					}
				});
			}
		};
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// ping every address of the group's subnet so that the ARP table gets filled
				byte [] grupIPbytes =  info.groupOwnerAddress.getAddress();
				
				// Host bytes 1 to 254 of the group owner's /24 subnet, skipping the network and
				// broadcast addresses.
				for (int i = 1; i < 255; i++) {
					grupIPbytes[3] = (byte)i;
					
					InetAddress grupIPbytesInetAddr = null;
					try {
						grupIPbytesInetAddr = InetAddress.getByAddress(grupIPbytes);
					} catch (UnknownHostException e) {
						e.printStackTrace();
						continue;
					}
					
					try {
						// The result is ignored; only the effect on the ARP table matters, so a 1
						// ms timeout is enough.
						grupIPbytesInetAddr.isReachable(1);
					} catch (IOException e) {
						e.printStackTrace();
					} 
					
				}
				
				if (callback != null)
					callback.onScanComplete();
			}
		}) .start();
		
	}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList peerList)
	{

		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		peers.clear();
		peers.addAll(peerList.getDeviceList());
		((PeerAdapter) getListAdapter()).notifyDataSetChanged();
		if (peers.size() == 0)
		{
			return;
		}

	}

	@Override
	public void onConnectionInfoAvailable(final WifiP2pInfo info) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		
		connectionInfo = info;
		// The list becomes visible as soon as any connection info arrives.
		this.getView().setVisibility(View.VISIBLE);
		
		// Nothing is sent until a group actually exists and the user has tapped a peer.
		if (connectRequested && info.groupFormed) {
		
			if (info.isGroupOwner) {
				connectToGroup(null, rootView);
			} else if (!fileUris.isEmpty()) {

				
				// As client, the group owner's address is known directly, so no subnet scan is
				// needed.
				sendFiles(fileUris, info.groupOwnerAddress.getHostAddress());
				((ConnectionHost) getActivity()).onReadyToSend();
			}
		}
	}
	
	
	private void sendFiles (ArrayList<Uri> fileUris, String grpOwnerAddr) {
		new StringBuilder("Intent ----> Start Sender Service").append(fileUris.toString());
          
        Intent serviceIntent = new Intent(getActivity(), SendService.class);
        serviceIntent.setAction("com.fenlerel.wifi_direct.SEND_FILE");
    	
        serviceIntent.putParcelableArrayListExtra("file_urls", this.fileUris);
        serviceIntent.putExtra("go_host", grpOwnerAddr);
        serviceIntent.putExtra("go_port", 53674);
        
        // The MIME type is set on the intent only when one was given.
        if (mimeType != null)
        	serviceIntent.setType(mimeType);
        getActivity().startService(serviceIntent);
	}
	
	public final void addFileUri (final Uri fileUri) {
		fileUris.add(fileUri);
	}

	/**
	 * getActivity() is cast to this type without a check, so any other host activity throws
	 * ClassCastException.
	 */
	public interface ConnectionHost {
		public void connectTo(final WifiP2pConfig config);
		public void attachFragment (final DeviceListFragment fragment);
		public void postWhenReady(final Runnable runnable);
		public void display (final Dialog dialog);
		public void onReadyToSend();
	}
}
