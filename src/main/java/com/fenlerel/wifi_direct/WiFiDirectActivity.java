/*
 * Screen that finds Wi-Fi Direct peers and lets the user send shared content to one of them.
 * onCreate copies the content of an ACTION_SEND or ACTION_SEND_MULTIPLE intent into
 * DeviceListFragment as file URIs and a MIME type; shared text becomes a temporary HTML file
 * first. It also builds the filter for four P2P broadcasts and opens a WifiP2pManager channel.
 * onResume registers a WifiDirectReceiver2 and starts discovery, and onPause unregisters it. The
 * ConnectionHost methods let the fragment connect to a peer, remove the current group before a
 * follow-up action, request the peer list and close the screen. The static cancelConnection probes
 * whether Wi-Fi Direct is usable and reports the result to a listener.
 */
package com.fenlerel.wifi_direct;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import com.fenlerel.util.ActivityUtils;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.fenlerel.LoginUtilsActivity;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@TargetApi(14)
public class WiFiDirectActivity extends LoginUtilsActivity implements
        WifiP2pManager.ChannelListener, DeviceListFragment.ConnectionHost {
    /**
     * Restored from saved state. discoverPeers shows the "disabled" dialog on a failed discovery
     * only while this is false.
     */
    boolean wifiP2pEnabled = false;

    /**
     * A new receiver is made in each onResume and unregistered in onPause.
     */
    private BroadcastReceiver receiver = null;

    private final IntentFilter intentFilter = new IntentFilter();

    private WifiP2pManager wifiP2pManager;

    private WifiP2pManager.Channel channel;

    /**
     * Allows only one channel re-initialization per activity instance; later losses only show a
     * toast.
     */
    private boolean channelRetried = false;

    /**
     * Writes the shared text (and an optional screenshot) into a temporary
     * HTML file in the cache directory, so it can be sent as a file.
     */
    private Uri writeShareHtml(final CharSequence extraUrl, Bitmap extraImage) {
        // Stays null when extraUrl is null or any step fails; onCreate then adds no file.
        Uri res = null;
        if (extraUrl != null) {
            FileOutputStream f = null;
            try {
                File outputFile = null;
                File dir = getCacheDir();
                try {
                    // createTempFile gives a unique name in the cache directory. The rethrown
                    // error is logged by the IOException catch below.
                    outputFile = File.createTempFile(
                            "wifi_direct_office_suite", ".html", dir);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }

                f = new FileOutputStream(outputFile);

                String htmlContent = null;
                String extraUrlStr = extraUrl.toString();
                if (extraUrlStr.startsWith("http://")) {
                    String imgSrc = null;
                    if (extraImage != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Base64OutputStream stream = new Base64OutputStream(baos,
                                Base64.DEFAULT);
                        // Compresses the bitmap as JPEG at quality 80 through the Base64 stream,
                        // so baos holds the text for the data URI.
                        extraImage.compress(Bitmap.CompressFormat.JPEG, 80,
                                stream);
                        // closing writes out the final encoded bytes and padding
                        stream.close();
                        imgSrc = baos.toString();
                    }

                    htmlContent = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body><a href=\""
                            + extraUrlStr + "\">";
                    htmlContent += extraUrlStr;
                    if (imgSrc != null) {
                        htmlContent += "<br><img src=\"data:image/jpeg;base64,"
                                + imgSrc + "\"/>";
                    }
                    htmlContent += "</a></p>";
                } else {
                    htmlContent = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body>";
                    htmlContent += extraUrlStr;
                }
                htmlContent += "</body></html>";

                byte[] data = htmlContent.getBytes();
                f.write(data, 0, data.length);

                // Set only after the write succeeds, so a failed write returns null.
                res = Uri.fromFile(outputFile);

            } catch (FileNotFoundException e) {
                Log.e("wifidirect", "FileNotFoundException: " + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("wifidirect", "IOException: " + e.toString());
            } catch (Exception e) {
                Log.e("wifidirect", "Exception: " + e.toString());
            } finally {
                if (f != null) {
                    try {
                        f.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return res;
    }

    /**
     * Opens its own channel and calls cancelConnect purely as a probe. Success, or a failure other
     * than P2P_UNSUPPORTED, reports true and sets this activity's component enabled setting. An
     * exception thrown while getting the manager or channel reports false.
     */
    public static void cancelConnection(final Context context,
            final WifiDirectStateListener listener) {
        try {
            final WifiP2pManager p2pManager = (WifiP2pManager) context
                    .getSystemService(Context.WIFI_P2P_SERVICE);
            final WifiP2pManager.Channel p2pChannel = p2pManager.initialize(
                    context, context.getMainLooper(), null);
            p2pManager.cancelConnect(p2pChannel,
                    new WifiP2pManager.ActionListener() {
                        @Override
                        public final void onFailure(final int reason) {
                            // only an unsupported P2P means Wi-Fi Direct is not usable
                            final boolean wifiDirectActive = reason != WifiP2pManager.P2P_UNSUPPORTED;
                            listener.onStateChanged(wifiDirectActive);
                            if (wifiDirectActive) {
                                context.getPackageManager()
                                        .setComponentEnabledSetting(
                                                new ComponentName(context,
                                                        WiFiDirectActivity.class),
                                                1, 1);
                            }
                        }

                        @Override
                        public final void onSuccess() {
                            listener.onStateChanged(true);
                            context.getPackageManager()
                                    .setComponentEnabledSetting(
                                            new ComponentName(context,
                                                    WiFiDirectActivity.class), 1, 1);
                        }
                    }
            );
        } catch (final Throwable e) {
            e.printStackTrace();
            listener.onStateChanged(false);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_direct_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.inner_action_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Restores the flag saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            wifiP2pEnabled = savedInstanceState.getBoolean("isWifiP2pEnabled");
        }

        final Intent intent = getIntent();
        final DeviceListFragment list = (DeviceListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frag_list);
        // With a single stream, its Uri is added. Otherwise shared text, plus an optional
        // "share_screenshot" bitmap, becomes an HTML file. The intent's type is copied even when
        // nothing was added.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                final Uri uri = (Uri) intent.getExtras().get(
                        Intent.EXTRA_STREAM);
                list.addFileUri(uri);
            } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                final CharSequence extraUrl = intent
                        .getCharSequenceExtra(Intent.EXTRA_TEXT);
                Bitmap extraImage = (Bitmap) intent.getExtras().get(
                        "share_screenshot");
                Uri uri = writeShareHtml(extraUrl, extraImage);
                if (uri != null) {
                    list.addFileUri(uri);
                }
            }
            list.mimeType = intent.getType();
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                final Bundle extras = intent.getExtras();
                list.fileUris = extras
                        .getParcelableArrayList(Intent.EXTRA_STREAM);
                list.mimeType = intent.getType();
            }
        }

        // Covers the P2P state, peer list, connection and this-device broadcasts; the filter is
        // used when the receiver is registered in onResume.
        intentFilter
                .addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter
                .addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter
                .addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter
                .addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        // This channel has no ChannelListener; only the initialize call in onChannelDisconnected
        // passes this activity.
        channel = wifiP2pManager.initialize(this, getMainLooper(), null);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean("isWifiP2pEnabled", wifiP2pEnabled);
        super.onSaveInstanceState(outState);
    }

    /**
     * register the BroadcastReceiver with the intent values to be matched
     */
    @Override
    public void onResume() {
        super.onResume();
        // The receiver gets the manager, channel and this activity for handling the P2P
        // broadcasts.
        receiver = new WifiDirectReceiver2(wifiP2pManager, channel, this);
        TrackingApplication.registerReceiverSafely(receiver, intentFilter);
        // Restarts discovery every time the screen returns to the foreground.
        discoverPeers();
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingApplication.unregisterReceiverSafely(receiver);
    }

    /**
     * Empties the fragment's peer list and refreshes its adapter; does nothing when the fragment
     * is missing.
     */
    public final void clearPeers() {
        final DeviceListFragment fragment = (DeviceListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frag_list);
        if (fragment != null) {
            fragment.peers.clear();
            final DeviceListFragment.PeerAdapter ad = ((DeviceListFragment.PeerAdapter) fragment.getListAdapter());
            ad.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.wifi_direct_action_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean res = true;
        final int itemId = item.getItemId();
        if (itemId == R.id.atn_direct_discover) {
            discoverPeers();
        } else if (itemId == R.id.wifi_direct_disconnect) {
            // A null runnable makes this a plain disconnect with no follow-up.
            postWhenReady(null);
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    private void discoverPeers() {
        final DeviceListFragment listFragment = (DeviceListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frag_list);
        // On success, runs on the UI thread and replaces any visible progress dialog with a new
        // cancelable one, dismissed after 4000 ms through the fragment's handler. It then asks the
        // host activity to request peers into the fragment.
        wifiP2pManager.discoverPeers(channel,
                new WifiP2pManager.ActionListener() {
                    @Override
                    public final void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (listFragment.progressDialog != null
                                        && listFragment.progressDialog.isShowing()) {
                                    listFragment.progressDialog.dismiss();
                                }
                                listFragment.progressDialog = ProgressDialog.show(
                                        listFragment.getActivity(),
                                        listFragment.getString(R.string.wifi_direct_discovery_title),
                                        listFragment.getString(R.string.wifi_direct_discovery_text),
                                        true, true, null);
                                listFragment.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // hide the discovery progress after a short while
                                        if (listFragment.progressDialog != null
                                                && listFragment.progressDialog.isShowing()) {
                                            listFragment.progressDialog.dismiss();
                                        }
                                    }
                                }, 4000L);
                                ((DeviceListFragment.ConnectionHost) listFragment.getActivity())
                                        .attachFragment(listFragment);
                            }
                        });
                    }

                    @Override
                    public final void onFailure(final int reasonCode) {
                        // A failure while wifiP2pEnabled is true is ignored, with no message.
                        if (!wifiP2pEnabled) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    final WiFiDirectActivity activity = WiFiDirectActivity.this;
                                    final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(
                                                final DialogInterface dialog,
                                                final int which) {
                                            // Only the negative button, labelled with the settings
                                            // string, opens Wi-Fi settings; the close button just
                                            // dismisses.
                                            switch (which) {
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    ActivityUtils.startActivitySafely(activity,
                                                            new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    };
                                    final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
                                    dlgBuilder
                                            .setIcon(R.drawable.ic_warning_grey600_24dp);
                                    dlgBuilder.setTitle(R.string.wifi_direct_disabled_title);
                                    dlgBuilder.setMessage(R.string.wifi_direct_disabled_text);
                                    dlgBuilder.setPositiveButton(
                                            dlgBuilder.getContext().getString(R.string.close),
                                            listener);
                                    dlgBuilder.setNegativeButton(
                                            dlgBuilder.getContext().getString(R.string.settings),
                                            listener);
                                    dlgBuilder.show();
                                }
                            });
                        }
                    }
                }
        );
    }

    @Override
    public final void connectTo(final WifiP2pConfig config) {
        // No listener is passed, so the outcome of this connect request gets no callback here.
        wifiP2pManager.connect(channel, config, null);
    }

    @Override
    public final void postWhenReady(final Runnable runnable) {
        // Runs the runnable on both success and failure, so the follow-up happens whether or not a
        // group existed to remove.
        wifiP2pManager.removeGroup(channel,
                new WifiP2pManager.ActionListener() {
                    @Override
                    public final void onFailure(final int reason) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    @Override
                    public final void onSuccess() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
        );
    }

    @Override
    public void onChannelDisconnected() {
        if (wifiP2pManager != null && !channelRetried) {
            Toast.makeText(this, "Channel lost. Trying again",
                    Toast.LENGTH_LONG)
                    .show();
            clearPeers();
            channelRetried = true;
            wifiP2pManager.initialize(this, getMainLooper(), this);
        } else {
            Toast.makeText(
                    this,
                    "Severe! Channel is probably lost premanently. Try Disable/Re-Enable P2P.",
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public final void onReadyToSend() {
        // Closes the screen once the fragment reports it is ready to send.
        finish();
    }

    @Override
    public final void display(final Dialog dialog) {
        dialog.show();
    }

    @Override
    public final void attachFragment(final DeviceListFragment fragment) {
        // The fragment is the PeerListListener, so the peer list arrives in it directly.
        wifiP2pManager.requestPeers(channel, fragment);
    }

}
