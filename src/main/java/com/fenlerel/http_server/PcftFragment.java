/*
 * Drives the control screen for a local HTTP file-transfer server. It finds a network name and an
 * IPv4 address, builds the server URL on port 1200, and switches the screen between a no-network
 * layout and a server panel; the panel's switch starts and stops the server through the activity's
 * welcome helper. onCreateView inflates and wires the views, draws the switch thumb and track in
 * code, works out the SD-card row state and builds the animators, then calls refreshNetworkState,
 * which ends in updateViews. Receivers registered in onResume and unregistered in onPause rerun
 * refreshNetworkState when connectivity changes and updateViews when the server state changes.
 * viewsShown and sdCardRowState are carried across recreation through the saved instance state.
 */
package com.fenlerel.http_server;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.resources2.ThemeUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.analytics.AnalyticsFactory;
import app.storage.saf.SafHelper;
import app.progress.StorageLocations;
import app.serial.util.StringUtils;

import com.google.android.material.snackbar.Snackbar;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.safpermrequest.SafRequestHint;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.util.net.BaseNetworkUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class PcftFragment extends Fragment
{
    /**
     * Side length in pixels of the square bitmaps that hold the on and off thumbs; for example, at
     * 2 px per dp it is 146.
     */
    public static final int iconSize = AppHooks.dpToPx(73f);
    /**
     * Inset on every side of the thumb bitmap for the two half-discs and the body, so the shapes
     * stay off the bitmap edge; at 2 px per dp this is 5 px, giving a circle bounded by 5..141.
     */
    public static final float iconPadding = AppHooks.dpToPx(2.5f);
    /** Vertical inset of the thumb's rounded body, applied on top of {@link #iconPadding}. */
    public static final float iconOffset = AppHooks.dpToPx(2f);

    /**
     * Root of the inflated layout; it anchors the Snackbar and takes the on or off background
     * color, and refreshNetworkState treats a non-null value as a sign that the views exist.
     */
    public ScrollView rootScrollView;
    public TextView networkLabel;
    public ImageView addressImage;
    public TextView ipAddressLabel;
    public ArrowBoxTextView instructionLabel;
    /**
     * Built in onCreateView. updateViews starts the fade-ins when the server turns on and reverses
     * them when it turns off.
     */
    public ObjectAnimator addressFadeIn, ipFadeIn, instructionFadeIn, instructionFadeOut;
    public SwitchCompat serverSwitch;
    public TextView offLabel, onLabel;
    public RelativeLayout settingContainer;
    public SwitchCompat connectionsSwitch;
    public ImageView noNetworkImage;
    public TextView noNetworkLabel;
    public AppCompatButton wifiButton;

    /**
     * True once the address views have been faded in for a running server, so updateViews animates
     * only on a change of state and not on every refresh; it is saved under "views_shown".
     */
    public boolean viewsShown = false;

    /**
     * A null networkName means no usable network and selects the no-network layout; serverUrl
     * keeps its last value when no address is found.
     */
    public String networkName, serverUrl;

    /**
     * SD-card row widgets; updateViews sets their visibility, enabled state and text from
     * sdCardRowState.
     */
    public LinearLayout sdCardRow;
    public AppCompatButton sdPermButton;
    /**
     * Set only when the write status check lands in its second case; it is then passed to the SAF
     * hint intent.
     */
    public Uri sdCardUri;
    /**
     * When true, the button shows a message and marks the row read-only instead of asking for
     * access.
     */
    public boolean noWritePermission = false;
    // 1: access can be requested, 2: access granted, 3: read only, 4: row hidden
    public int sdCardRowState = 4;

    /**
     * Both receivers are registered in onResume and unregistered in onPause, so broadcasts reach
     * the fragment only while it is resumed.
     */
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    public final ServerStateReceiver serverStateReceiver = new ServerStateReceiver();

    /**
     * Kept as a field so the same instance that postDelayed queued can be removed with
     * removeCallbacks if the server stops within the 200 ms delay.
     */
    public Runnable instructionAnimationStarter = () -> instructionFadeIn.start();

    /**
     * Attached to the server switch. updateViews detaches it while setting the checked state in
     * code, so syncing the switch to the service never starts or stops the server again.
     */
    public CompoundButton.OnCheckedChangeListener serviceSwitchListener = (compoundButton, b) -> {
        if (b) {
            AnalyticsFactory.createEvent("pcft_service_started").send();
            ((PcftActivity) getActivity()).getWelcomeHelper().startServer();
        } else {
            ((PcftActivity) getActivity()).getWelcomeHelper().stopServer();
        }
    };

    // Methods

    public static void handleConnectivityChange(PcftFragment fragment) {
        // Called by ConnectivityReceiver; re-detects the network and address, then redraws.
        fragment.refreshNetworkState();
    }

    /**
     * Called by ServerStateReceiver; only redraws, since the network and URL have not changed.
     */
    public static void handleServerStateChange(PcftFragment fragment) {
        fragment.updateViews();
    }

    /**
     * The network label is clickable and opens the system Wi-Fi settings screen.
     */
    public void onNetworkLabelClick(View view) {
        Activity activity = (PcftActivity) getActivity();
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    /**
     * Stores the choice under "disable_security" first, then sends it to the service only if the
     * server is already running; when it is stopped, only the stored preference changes.
     */
    public void onConnectionSettingChanged(CompoundButton compoundButton, boolean b) {
        Activity activity = (PcftActivity) ((PcftActivity) getActivity()).getWelcomeHelper().activity;
        PcftActivity.getSharedPrefs().edit().putBoolean("disable_security", b).apply();
        if (PcftService.isServerRunning()) {
            Intent intent = new Intent(activity, PcftService.class);
            intent.setAction("com.fenlerel.update_connection_setting");
            intent.putExtra("connection_setting_extra", b);
            activity.startService(intent);
        }
    }

    /**
     * Shown only in the no-network layout; it opens the same Wi-Fi settings screen as the network
     * label, started from the welcome helper's activity.
     */
    public void onWifiButtonClick(View view) {
        Activity activity = (PcftActivity) ((PcftActivity) getActivity()).getWelcomeHelper().activity;
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    /**
     * With write permission possible, it launches the SAF hint for sdCardUri under request code
     * 658, and onActivityResult handles the reply. Otherwise it shows a 4-second Snackbar, moves
     * the row to the read-only state 3 and redraws.
     */
    public void onSdPermButtonClick(View view) {
        if (!noWritePermission) {
            Intent i = SafRequestHint.createHintIntent(sdCardUri);
            startActivityForResult(i, 658);
        } else {
            Snackbar snackbar = Snackbar.make(rootScrollView, R.string.pc_file_transfer_no_write_permission_toast_text, Snackbar.LENGTH_LONG);
            // setDuration overrides the LENGTH_LONG passed to make, so the message stays for 4000
            // ms.
            snackbar.setDuration(4000);
            snackbar.show();
            sdCardRowState = 3;
            updateViews();
        }
    }

    public final String findLocalIpAddress(boolean vpnOnly)
    {
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.isUp()) {
                    String intfName=intf.getName().toLowerCase();
                    // Matching interfaces fall through to the address scan below; every other name
                    // is skipped. With vpnOnly set, wlan interfaces still qualify alongside tun
                    // and ppp.
                    if (intfName.startsWith("wlan") || (vpnOnly && (intfName.startsWith("tun") || intfName.startsWith("ppp"))))
                    {

                    }
                    else
                    {
                        continue;
                    }
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (!addr.isLoopbackAddress()) {
                            String ipv4 = addr.getHostAddress();
                            // IPv6 text forms always contain a colon, so this keeps the first IPv4
                            // address on the interface.
                            if (!ipv4.contains(":")) return ipv4;
                        }
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /** Tries to refresh both the network name and {@link #serverUrl}. */
    public final void refreshNetworkState() {
        // Any kind of connection counts here; a connection without a usable address is caught
        // further down.
        boolean networkAvailable = BaseNetworkUtils.isConnected(BaseNetworkUtils.Connection.ANY,
                false, false);
        // Cleared up front so that every path which finds no address leaves the screen in the
        // no-network layout.
        networkName = null;

        // Without a connection the screen shows the no-network layout and the server is stopped at
        // once.
        if (!networkAvailable) {
            updateViews();
            ((PcftActivity) getActivity()).getWelcomeHelper().stopServer();
            return;
        }

        String ipAddress;

        // On Wi-Fi, the SSID is the name and the wlan scan is tried before the VPN-inclusive one.
        // On any other connection the name is "VPN" and only tun, ppp or wlan addresses qualify,
        // so mobile data without one of these ends with a null name.
        if (AppHooks.isWifiConnected())
        {
            WifiManager wifiMgr = (WifiManager) AppContext.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // The SSID string is compared with "<unknown ssid>" in updateViews.
            networkName = wifiInfo.getSSID();

            ipAddress = findLocalIpAddress(false);
            if (ipAddress==null)
                ipAddress = findLocalIpAddress(true);
        }
        else
        {
            networkName="VPN";
            ipAddress = findLocalIpAddress(true);
        }

        if (ipAddress!=null)
        {
            serverUrl = "http://" + ipAddress + ":1200";
        }
        else
        {
            // A connection with no usable address is shown as no network; serverUrl is left
            // unchanged.
            networkName=null;
        }

        // updateViews dereferences the inflated views, so the redraw waits until the layout
        // exists.
        if (rootScrollView != null) {
            updateViews();
        }
    }

    public final void updateViews() {
        // A non-null name always comes with a serverUrl set in the same refresh, so the panel
        // below can show it.
        if ( networkName != null) {
            noNetworkImage.setVisibility(View.GONE);
            noNetworkLabel.setVisibility(View.GONE);
            wifiButton.setVisibility(View.GONE);

            networkLabel.setVisibility(View.VISIBLE);
            serverSwitch.setVisibility(View.VISIBLE);
            offLabel.setVisibility(View.VISIBLE);
            onLabel.setVisibility(View.VISIBLE);
            settingContainer.setVisibility(View.VISIBLE);

            String details;
            int nameStart;
            // From API 27 on, or when the SSID is unknown, the label names the Wi-Fi settings
            // screen instead of the network.
            if (networkName.equals("<unknown ssid>") || Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.O_MR1) {
                // Show a link to the Wi-Fi settings instead of the network name
                details = getString(R.string.http_server_fragment_network_name_short,
                        getString(R.string.wifi_settings));
                // The highlight runs from this index to the end of the string, so the settings
                // text or network name, and anything after it, is colored and underlined.
                nameStart = details.indexOf(getString(R.string.wifi_settings));
            } else {
                details = getString(R.string.http_server_fragment_network_name, networkName);
                nameStart = details.indexOf(networkName);
            }
            SpannableString networkNameSpannable = new SpannableString(details);

            // indexOf returns -1 when the text is missing; the spans are applied only when it is
            // found.
            if (Debug.check(nameStart >= 0)) {
                TypedValue typedValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.http_server_fragment_highlight_color,
                        typedValue, true);
                // The highlight attribute is read through its resource id, while the background
                // below uses the resolved color data directly.
                int color = getResources().getColor(typedValue.resourceId);
                networkNameSpannable.setSpan(new ForegroundColorSpan(color), nameStart,
                        details.length(), 0);
                networkNameSpannable.setSpan(new UnderlineSpan(), nameStart,
                        details.length(), 0);
            }
            networkLabel.setText(networkNameSpannable);
            ipAddressLabel.setText(serverUrl);

            if (PcftService.isServerRunning()) {
                addressImage.setVisibility(View.VISIBLE);
                ipAddressLabel.setVisibility(View.VISIBLE);
                // The fade-ins run only on a change from hidden to shown; the instruction bubble
                // follows 200 ms later.
                if (!viewsShown) {
                    addressFadeIn.start();
                    ipFadeIn.start();
                    instructionLabel.postDelayed(instructionAnimationStarter, 200);
                }
                viewsShown = true;
                // The listener is detached around setChecked, so the change made in code does not
                // call startServer again.
                serverSwitch.setOnCheckedChangeListener(null);
                serverSwitch.setChecked(true);
                serverSwitch.setOnCheckedChangeListener(serviceSwitchListener);
            } else {
                // Stops a pending or running bubble pop-in before hiding, so it cannot reappear
                // after the server stops.
                instructionFadeIn.cancel();
                instructionLabel.removeCallbacks(instructionAnimationStarter);
                if (viewsShown) {
                    // reverse plays alpha from its current value back to 0 while the views stay
                    // laid out.
                    addressFadeIn.reverse();
                    ipFadeIn.reverse();
                    instructionFadeOut.start();
                } else {
                    // On the first draw of a stopped server, the views are hidden at once but keep
                    // their layout space.
                    addressImage.setVisibility(View.INVISIBLE);
                    ipAddressLabel.setVisibility(View.INVISIBLE);
                    instructionLabel.setVisibility(View.INVISIBLE);
                }
                viewsShown = false;
                serverSwitch.setOnCheckedChangeListener(null);
                serverSwitch.setChecked(false);
                serverSwitch.setOnCheckedChangeListener(serviceSwitchListener);
            }

            TypedValue backgroundValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(PcftService.isServerRunning() ?
                            R.attr.http_server_fragment_on_background :
                            R.attr.http_server_fragment_off_background,
                    backgroundValue, true);
            int backgroundColor = backgroundValue.data;
            ViewCompat.setBackground(rootScrollView,
                    new ColorDrawable(backgroundColor));

            // 1 offers "Allow", 2 shows a disabled granted label, 3 shows a disabled read-only
            // label, 4 hides the row; any other value leaves the row as it was.
            switch (sdCardRowState) {
                case 1:
                    sdCardRow.setVisibility(View.VISIBLE);
                    sdPermButton.setEnabled(true);
                    sdPermButton.setText(getString(R.string.allow));
                    break;
                case 2:
                    sdCardRow.setVisibility(View.VISIBLE);
                    sdPermButton.setEnabled(false);
                    sdPermButton.setText(getString(R.string.pc_file_transfer_sd_card_btn_disabled_text));
                    break;
                case 3:
                    sdCardRow.setVisibility(View.VISIBLE);
                    sdPermButton.setEnabled(false);
                    sdPermButton.setText(getString(R.string.read_only_file_title));
                    break;
                case 4:
                    sdCardRow.setVisibility(View.GONE);
                    break;
            }
        } else {
            // No-network layout: only the image, message and Wi-Fi button remain.
            noNetworkImage.setVisibility(View.VISIBLE);
            noNetworkLabel.setVisibility(View.VISIBLE);
            wifiButton.setVisibility(View.VISIBLE);

            networkLabel.setVisibility(View.GONE);
            addressImage.setVisibility(View.GONE);
            ipAddressLabel.setVisibility(View.GONE);
            instructionLabel.setVisibility(View.GONE);
            serverSwitch.setVisibility(View.GONE);
            offLabel.setVisibility(View.GONE);
            onLabel.setVisibility(View.GONE);
            settingContainer.setVisibility(View.GONE);
            sdCardRow.setVisibility(View.GONE);
            // Reset so the fade-ins play again once a network returns with the server running.
            viewsShown = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 658 is the code used in onSdPermButtonClick; only RESULT_OK moves the row to granted, so
        // a cancel leaves it offering access.
        if (requestCode == 658 && resultCode == Activity.RESULT_OK) {
            sdCardRowState = 2;
            updateViews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Overrides

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root.
        rootScrollView = (ScrollView) inflater.inflate(R.layout.http_server_fragment, container, false);
        networkLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_network_label);
        networkLabel.setOnClickListener(this::onNetworkLabelClick);
        addressImage = (ImageView) rootScrollView.findViewById(R.id.http_server_fragment_address_image);
        ipAddressLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_ip_address_label);
        instructionLabel = (ArrowBoxTextView) rootScrollView.findViewById(R.id.http_server_fragment_instruction_label);
        TypedValue instructionColor = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.http_server_fragment_instruction_bgcolor, instructionColor,
                true);
        // The arrow box color comes from a theme attribute resolved to a resource id, then to a
        // color for the activity's theme.
        instructionLabel.setArrowBoxColor(ResourcesCompat.getColor(getResources(), instructionColor.resourceId,
                getActivity().getTheme()));
        // Selects the palette for the switch drawn below.
        boolean dayTheme = ThemeUtils.isLightTheme(getActivity());
        serverSwitch = (SwitchCompat) rootScrollView.findViewById(R.id.http_server_fragment_server_switch);
        {
            // Off thumb: two half-discs, the first sweeping 180–360 degrees (upper half) and the
            // second 0–180 (lower half), then an elliptical body and a 2 dp center dot. Radii of
            // half the width and height turn the rounded rect into an ellipse, inset vertically by
            // iconOffset; at 2 px per dp it spans 9..137 vertically.
            Bitmap switchBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            Canvas switchCanvas = new Canvas(switchBitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            RectF rect = new RectF();

            rect.set(iconPadding, iconPadding, iconSize - iconPadding, iconSize - iconPadding);
            paint.setColor(dayTheme ? 0xFFA0BED6 : 0xFFFFD75D);
            switchCanvas.drawArc(rect, 180, 180, true, paint);
            paint.setColor(dayTheme ? 0xFF6287A4 : 0xFFCD991F);
            switchCanvas.drawArc(rect, 0, 180, true, paint);

            rect.set(iconPadding, iconPadding + iconOffset, iconSize - iconPadding,
                    iconSize - iconPadding - iconOffset);
            paint.setColor(dayTheme ? 0xFF87A9C9 : 0xFFF8C92F);
            switchCanvas.drawRoundRect(rect, rect.width() / 2, rect.height() / 2, paint);
            paint.setColor(dayTheme ? 0xFF577594 : 0xFFFFAB00);
            switchCanvas.drawCircle(iconSize / 2, iconSize / 2, AppHooks.dpToPx(2), paint);
            BitmapDrawable offDrawable = new BitmapDrawable(getResources(), switchBitmap);
            // A new bitmap is needed because offDrawable still holds the first one; drawing on it
            // again would change the off thumb too.
            switchBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            switchCanvas = new Canvas(switchBitmap);
            rect.set(iconPadding, iconPadding, iconSize - iconPadding, iconSize - iconPadding);
            paint.setColor(dayTheme ? 0xFF6BB1F5 : 0xFFFFD75D);
            switchCanvas.drawArc(rect, 180, 180, true, paint);
            paint.setColor(dayTheme ? 0xFF1A79C4 : 0xFFCD991F);
            switchCanvas.drawArc(rect, 0, 180, true, paint);
            rect.set(iconPadding, iconPadding + iconOffset, iconSize - iconPadding,
                    iconSize - iconPadding - iconOffset);
            paint.setColor(dayTheme ? 0xFF4498F2 : 0xFFF8C92F);
            switchCanvas.drawRoundRect(rect, rect.width() / 2, rect.height() / 2, paint);
            paint.setColor(dayTheme ? 0xFFE6F4FF : 0xFFFFFFFF);
            switchCanvas.drawCircle(iconSize / 2, iconSize / 2, AppHooks.dpToPx(2), paint);
            BitmapDrawable onDrawable = new BitmapDrawable(getResources(), switchBitmap);
            // A StateListDrawable uses the first state set that matches, and the empty set matches
            // everything, so the checked entry must come first or the on thumb would never show.
            StateListDrawable sld = new StateListDrawable();
            // imporant: keep check before non-check
            sld.addState(new int[]{android.R.attr.state_checked}, onDrawable);
            sld.addState(new int[0], offDrawable);
            serverSwitch.setThumbDrawable(sld);
            // The track is a gradient rounded rectangle with a solid layer on top, inset 2 dp from
            // top and bottom, so only 2 dp strips of the gradient show above and below the solid
            // fill.
            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setShape(GradientDrawable.RECTANGLE);
            unchecked.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            int[] colors = dayTheme ? new int[]{0xFFB5B5B5, 0xFFFFFFFF} :
                    new int[]{0xFF101010, 0xFF424242};
            unchecked.setColors(colors);
            float corner = AppHooks.dpToPx(36);
            // Eight values: an x and y radius for each corner in the order the name gives.
            float[] topLeftTopRightBottomRightBottomLeft = new float[] { corner, corner, corner, corner,
                    corner, corner, corner, corner };
            unchecked.setCornerRadii(topLeftTopRightBottomRightBottomLeft);
            GradientDrawable uncheckedBorder = new GradientDrawable();
            uncheckedBorder.setShape(GradientDrawable.RECTANGLE);
            uncheckedBorder.setColor(dayTheme ? 0xFFC4C4C4 : 0xFF242424);
            uncheckedBorder.setCornerRadii(topLeftTopRightBottomRightBottomLeft);
            Drawable[] uncheckedLayers = { unchecked, uncheckedBorder };
            LayerDrawable uncheckedLayerDrawable = new LayerDrawable(uncheckedLayers);
            uncheckedLayerDrawable.setLayerInset(1, 0, AppHooks.dpToPx(2), 0, AppHooks.dpToPx(2));

            // The checked track uses the same gradient as the unchecked one and differs only in
            // the color of the top layer.
            GradientDrawable checked = new GradientDrawable();
            checked.setShape(GradientDrawable.RECTANGLE);
            checked.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            colors = dayTheme ? new int[]{0xFFB5B5B5, 0xFFFFFFFF} :
                    new int[]{0xFF101010, 0xFF424242};
            checked.setColors(colors);
            checked.setCornerRadii(topLeftTopRightBottomRightBottomLeft);
            GradientDrawable checkedBorder = new GradientDrawable();
            checkedBorder.setShape(GradientDrawable.RECTANGLE);
            checkedBorder.setColor(dayTheme ? 0xFF8AEFA2 : 0xFF4888A5);
            checkedBorder.setCornerRadii(topLeftTopRightBottomRightBottomLeft);
            Drawable[] checkedLayers = { checked, checkedBorder };
            LayerDrawable checkedLayerDrawable = new LayerDrawable(checkedLayers);
            checkedLayerDrawable.setLayerInset(1, 0, AppHooks.dpToPx(2), 0, AppHooks.dpToPx(2));
            // Same ordering rule as for the thumb.
            StateListDrawable trackSld = new StateListDrawable();
            // imporant: keep check before non-check
            trackSld.addState(new int[]{android.R.attr.state_checked}, checkedLayerDrawable);
            trackSld.addState(new int[0], uncheckedLayerDrawable);
            serverSwitch.setTrackDrawable(trackSld);
        }
        serverSwitch.setOnCheckedChangeListener(serviceSwitchListener);
        offLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_off_label);
        onLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_on_label);
        settingContainer = (RelativeLayout) rootScrollView.findViewById(R.id.http_server_fragment_setting_container);
        // The stored setting is applied before the listener is attached, so restoring it neither
        // rewrites the preference nor notifies the service.
        boolean mode = PcftActivity.getSharedPrefs().getBoolean("disable_security", false);
        connectionsSwitch = (SwitchCompat) rootScrollView.findViewById(R.id.http_server_fragment_connections_setting_switch);
        connectionsSwitch.setChecked(mode);
        connectionsSwitch.setOnCheckedChangeListener(this::onConnectionSettingChanged);
        if (connectionsSwitch != null) {
            // The hit rect is only valid after layout, hence the post. It is widened by 16 dp left
            // and right and 14 dp top and bottom, and set on the parent so nearby taps toggle the
            // switch.
            connectionsSwitch.post(() -> {
                if (connectionsSwitch != null) {
                    Rect touchRect = new Rect();
                    connectionsSwitch.getHitRect(touchRect);
                    final int paddingW = AppHooks.dpToPx(16);
                    int paddingH = AppHooks.dpToPx(14);
                    touchRect.left -= paddingW;
                    touchRect.top -= paddingH;
                    touchRect.right += paddingW;
                    touchRect.bottom += paddingH;
                    TouchDelegate touchDelegate = new TouchDelegate(touchRect, connectionsSwitch);
                    ((View) connectionsSwitch.getParent()).setTouchDelegate(touchDelegate);
                }
            });
        }
        noNetworkImage = (ImageView) rootScrollView.findViewById(R.id.http_server_fragment_no_network_image);
        noNetworkLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_no_network_label);
        wifiButton = (AppCompatButton) rootScrollView.findViewById(R.id.http_server_fragment_wifi_button);
        wifiButton.setOnClickListener(this::onWifiButtonClick);
        sdCardRow = (LinearLayout) rootScrollView.findViewById(R.id.http_server_fragment_sd_card_row);
        sdPermButton = (AppCompatButton) rootScrollView.findViewById(R.id.http_server_fragment_sd_perm_btn);
        sdPermButton.setOnClickListener(this::onSdPermButtonClick);
        // Force the layout direction to LTR
        ViewCompat.setLayoutDirection(rootScrollView.findViewById(
                R.id.http_server_fragment_ip_address_label_container),
                ViewCompat.LAYOUT_DIRECTION_LTR);
        {
            // Each storage path that is an SD card with an unprotected read status sets the row
            // from the write status. A later card overwrites an earlier one. The switch uses
            // ordinal positions, so reordering SafStatus changes which branch runs.
            for (String storage : StorageLocations.getPaths()) {
                Uri u = StringUtils.toUri(storage);
                if (StorageLocations.isSdCard(storage)) {
                    if (SafHelper.checkReadSafStatus(u) == SafStatus.NOT_PROTECTED) {
                        switch (SafHelper.checkSafStatus(u, null).ordinal()) {
                            // Row offers access, but noWritePermission makes the button show the
                            // read-only message instead of the hint.
                            case 0:
                                sdCardRowState = 1;
                                noWritePermission = true;
                                break;
                            // The only case that stores the URI the hint intent needs.
                            case 1:
                                sdCardRowState = 1;
                                sdCardUri = u;
                                break;
                            case 2:
                            case 3:
                                sdCardRowState = 4;
                                break;
                            case 4:
                                // Should not get here
                                Debug.check(false);
                                break;
                        }
                    }
                }
            }
        }
        // The animators are built for the current views and rebuilt whenever the views are
        // recreated, so they always target the inflated layout.
        if (addressFadeIn == null || ipFadeIn == null || instructionFadeIn == null
                || addressFadeIn.getTarget() != addressImage) {
            // Both address fade-ins take 300 ms, so reversing them hides the views in the same
            // time.
            addressFadeIn = ObjectAnimator.ofFloat(addressImage, "alpha", 0, 1);
            addressFadeIn.setDuration(300);
            ipFadeIn = ObjectAnimator.ofFloat(ipAddressLabel, "alpha", 0, 1);
            ipFadeIn.setDuration(300);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
            // The bubble fades and scales from nothing on both axes at once, giving a pop-in
            // effect.
            instructionFadeIn = ObjectAnimator.ofPropertyValuesHolder(instructionLabel, alphaHolder, scaleXHolder, scaleYHolder);
            instructionFadeIn.setDuration(300);
            instructionFadeIn.setInterpolator(new FastOutSlowInInterpolator());
            instructionFadeIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The label may be INVISIBLE or GONE when the pop-in starts, so it is made
                    // visible here or the animation would not be seen.
                    instructionLabel.setVisibility(View.VISIBLE);
                }
            });
            // Only alpha is animated, so the label keeps its scale and visibility after fading
            // out.
            instructionFadeOut = ObjectAnimator.ofFloat(instructionLabel, "alpha", 1, 0);
            instructionFadeOut.setDuration(300);
            instructionFadeOut.setInterpolator(new FastOutSlowInInterpolator());
        }
        if (savedInstanceState != null) {
            viewsShown = savedInstanceState.getBoolean("views_shown");
            // A saved granted state is restored only when the fresh scan hid the row; a scan
            // result of 1 takes precedence over a saved 2.
            if (sdCardRowState == 4) {
                int state = savedInstanceState.getInt("sd_card_row_state");
                if (state == 2) {
                    sdCardRowState = 2;
                    // No need for updateViews(), it will be called anyway
                }
            }
        }
        // rootScrollView is set by now, so this refresh also draws the views.
        refreshNetworkState();
        return rootScrollView;
    }

    @Override
    public void onPause() {
        // Pairs with the registrations in onResume; unregistering a receiver that was not
        // registered would throw.
        getContext().unregisterReceiver(connectivityReceiver);
        getContext().unregisterReceiver(serverStateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        {
            // Makes the activity's toolbar visible and brings the inner action bar, when the
            // layout has one, in front of it.
            PcftActivity activity = (PcftActivity) getActivity();
            activity.toolbar.setVisibility(View.VISIBLE);
            View innerActionBar = getActivity().findViewById(R.id.inner_action_bar);
            if (innerActionBar != null) {
                innerActionBar.bringToFront();
            }
        }
        // Connectivity broadcasts trigger a full refresh; the server's own state action triggers a
        // redraw only.
        getContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        getContext().registerReceiver(serverStateReceiver, new IntentFilter("com.fenlerel.action_server_state_changed"));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in onCreateView; the row state is restored only in the granted
        // case.
        outState.putBoolean("views_shown", viewsShown);
        outState.putInt("sd_card_row_state", sdCardRowState);
    }

    // Inner classes

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is an inner class, so it reaches the fragment through
            // PcftFragment.this.
            PcftFragment.handleConnectivityChange(PcftFragment.this);
        }
    }

    public class ServerStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Server state changes only need a redraw from the current network values.
            PcftFragment.handleServerStateChange(PcftFragment.this);
        }
    }
}
