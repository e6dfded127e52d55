/*
 * Drives the screen that controls a local HTTP file server on port 1200, showing the network name,
 * the server address, an on/off switch, a connection-security switch and an optional SD card
 * permission row. onCreateView inflates the layout, draws the switch thumb and track in code,
 * reads the SD card write state and builds the fade animators, then calls updateNetworkInfo.
 * updateNetworkInfo works out wifiSsid and serverUrl and hands off to updateViews, which renders
 * everything from wifiSsid, HttpServerService.isRunning(), viewsShown and sdCardRowState. Two
 * broadcast receivers, registered in onResume and unregistered in onPause, re-run those two
 * methods when connectivity or server state changes. User actions go to the host
 * HttpServerActivity's controller.presenter.
 */
package com.fenlerel.http_server;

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
import android.provider.Settings;
import android.text.Spannable;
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

import com.google.android.material.snackbar.Snackbar;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.safpermrequest.SafRequestHint;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.util.net.BaseNetworkUtils;

import app.analytics.FirebaseAnalyticsHelper;
import app.ui.AppContext;
import app.core2.DimenUtils;
import h.k.httpserver.ShowOnStartListener;
import app.storage.StorageRegistry;
import app.resources2.ThemeUtils;
import app.support.text.util.Strings;
import common.AnalyticsInit;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class HttpServerFragment extends Fragment {
    /**
     * Pixel value, not dp: dpToPx runs once when the class loads. It insets the thumb circle from
     * each edge of its bitmap.
     */
    public static final float ICON_INSET_DP = DimenUtils.dpToPx(2.5f);
    /**
     * Pixel distance by which the inner ellipse of each thumb is pulled in at top and bottom,
     * leaving crescents of the circle halves visible.
     */
    public static final float ARROW_OFFSET_DP = DimenUtils.dpToPx(2.0f);
    /**
     * Side length in pixels of both square thumb bitmaps; all thumb geometry is measured inside
     * this square.
     */
    public static final int ICON_SIZE_DP = DimenUtils.dpToPx(73);
    /**
     * Null until onCreateView inflates the layout; updateNetworkInfo checks it to skip view
     * updates before the views exist.
     */
    public ScrollView rootScrollView;
    public TextView networkNameLabel;
    public ImageView addressImage;
    public TextView ipAddressLabel;
    public ArrowBoxTextView instructionLabel;
    /**
     * Null means no network or no usable IPv4 address, and updateViews then shows the no-network
     * layout. It holds "VPN" off Wi-Fi, and otherwise the string from WifiInfo.getSSID().
     */
    public String wifiSsid;
    /**
     * Only overwritten when an address is found, so it can keep an older URL while wifiSsid is
     * null.
     */
    public String serverUrl;
    public SwitchCompat serverSwitch;
    public TextView onLabel;
    public TextView offLabel;
    public RelativeLayout settingContainer;
    public SwitchCompat connectionsSwitch;
    public ImageView noNetworkImage;
    public TextView noNetworkLabel;
    public AppCompatButton wifiButton;
    /**
     * Instance fields, so they outlive a recreated view; onCreateView rebuilds them when they no
     * longer target the current views.
     */
    public ObjectAnimator iconFadeIn, ipAddressFadeIn, instructionFadeIn, instructionFadeOut;
    /**
     * True once the address views have been faded in for a running server. updateViews uses it to
     * choose between animating out and hiding at once. It is saved across recreation.
     */
    public boolean viewsShown = false;
    public LinearLayout sdCardRow;
    public AppCompatButton sdPermButton;
    /**
     * Set only when the write check returns ordinal 1. The Allow button passes it to
     * SafRequestHint.createIntent.
     */
    public Uri sdCardUri;
    /**
     * Set when the write check returns ordinal 0. The Allow button then shows a snackbar and moves
     * the row to read-only instead of asking for access.
     */
    public boolean noWritePermission = false;

    // SD card row has 4 possible states:
    // 1. "Allow" button - ask the user for permission
    // 2. permission granted - button disabled
    // 3. read only - button disabled
    // 4. SD card row not shown
    public int sdCardRowState = 4;

    /**
     * Matched in onActivityResult to recognise the SD card access request started by the Allow
     * button.
     */
    private static final int PICK_FILE_SD_CARD_REQUEST_CODE = 658;

    /**
     * Recomputes wifiSsid and serverUrl from the current connection and then refreshes the views.
     * It is called at the end of onCreateView and on every connectivity broadcast.
     */
    public final void updateNetworkInfo() {
        boolean connected = BaseNetworkUtils.isConnected(BaseNetworkUtils.Connection.ANY, false, false);

        // Cleared first so a stale name cannot survive when no address is found below.
        wifiSsid = null;

        if (!connected) {
            // With wifiSsid null this renders the no-network layout before the server is stopped.
            updateViews();
            // no network: stop the server
            HttpServerActivity activity = (HttpServerActivity) getActivity();
            // Requires the host to be HttpServerActivity; the cast fails otherwise.
            activity.controller.presenter.stop();
            return;
        }

        String ipAddress;

        // on Wi-Fi: read the SSID and prefer the wlan address
        if (BaseNetworkUtils.isWiFiNetwork()) {
            Context appContext = AppContext.get().getApplicationContext();
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            wifiSsid = info.getSSID();

            // show wlan IP even over VPN
            ipAddress = findIpAddress(false);
            if (ipAddress == null) {
                // if not available, show tun IP
                ipAddress = findIpAddress(true);
            }
        } else {
            // otherwise assume VPN and use the tun/ppp address
            wifiSsid = "VPN";

            ipAddress = findIpAddress(true);

        }
        if (ipAddress != null) {
            serverUrl = "http://" + ipAddress + ":1200";
        } else {
            // Connected but without any IPv4 address: treated as no network, so updateViews shows
            // the no-network layout.
            wifiSsid = null;
        }

        // views exist only after onCreateView
        if (rootScrollView != null) {
            // Runs only when the views exist; before onCreateView only the fields are updated.
            updateViews();
        }
    }

    /**
     * Returns the first non-loopback IPv4 address of an up interface whose lower-cased name starts
     * with wlan, or also tun or ppp when useTunIp is true. Interfaces are taken in enumeration
     * order. Because && binds tighter than ||, wlan interfaces always qualify. Addresses
     * containing a colon (IPv6) are skipped. The result is null when nothing matches or
     * enumeration throws SocketException.
     */
    public final String findIpAddress(boolean useTunIp) {
        try {
            for (NetworkInterface interfaceEntry : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // "tun" is a virtual network device for VPN in Linux systems and Android
                if (interfaceEntry.isUp()) {
                    String name = interfaceEntry.getName().toLowerCase();
                    if (name.startsWith("wlan") || useTunIp && (name.startsWith("tun") || name.startsWith("ppp"))) {
                        for (InetAddress inetAddress : Collections.list(interfaceEntry.getInetAddresses())) {
                            if (!inetAddress.isLoopbackAddress()) {
                                String ipAddress = inetAddress.getHostAddress();
                                if (!ipAddress.contains(":")) {
                                    return ipAddress;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request marks the row as granted; a cancelled request
        // leaves the state unchanged.
        if (requestCode == PICK_FILE_SD_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // SD card access granted
            sdCardRowState = 2;
            updateViews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Unregisters the same receiver instances registered in onResume, keeping each
        // registration paired with one removal.
        getContext().unregisterReceiver(connectivityReceiver);
        getContext().unregisterReceiver(serverStateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        HttpServerActivity parentActivity = (HttpServerActivity) getActivity();
        // Re-shown on every resume, and the inner action bar is raised above sibling views if the
        // layout has one.
        parentActivity.actionBarContainer.setVisibility(View.VISIBLE);
        View innerActionBar = getActivity().findViewById(R.id.inner_action_bar);
        if (innerActionBar != null) {
            innerActionBar.bringToFront();
        }

        // Connectivity changes re-run updateNetworkInfo; the server-state broadcast only
        // re-renders with the current network data.
        getContext().registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        getContext().registerReceiver(serverStateReceiver,
                new IntentFilter("com.fenlerel.action_server_state_changed"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootScrollView = (ScrollView) inflater.inflate(R.layout.http_server_fragment, container, false);
        networkNameLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_network_label);

        // Tapping the network name opens the system Wi-Fi settings.
        networkNameLabel.setOnClickListener(v -> {
            HttpServerActivity httpServerActivity = (HttpServerActivity) getActivity();
            httpServerActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });

        addressImage = (ImageView) rootScrollView.findViewById(R.id.http_server_fragment_address_image);
        ipAddressLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_ip_address_label);
        instructionLabel = (ArrowBoxTextView) rootScrollView.findViewById(R.id.http_server_fragment_instruction_label);
        TypedValue tv = new TypedValue();
        // The theme attribute resolves to a color resource id, which is then turned into the arrow
        // box color.
        getActivity().getTheme().resolveAttribute(R.attr.http_server_fragment_instruction_bgcolor, tv, true);
        instructionLabel.setArrowBoxColor(ResourcesCompat.getColor(getResources(), tv.resourceId, getActivity().getTheme()));
        // Chooses between the two hard-coded palettes used for every drawable built below.
        boolean isLightTheme = ThemeUtils.isLightTheme(getActivity());

        // server status switch
        serverSwitch = (SwitchCompat) rootScrollView.findViewById(R.id.http_server_fragment_server_switch);

        // thumb
        Bitmap bgBitmap;
        Canvas canvas;
        Paint paint;
        RectF oval = new RectF();
        BitmapDrawable offThumbDrawable, onThumbDrawable;

        // thumb-off
        bgBitmap = Bitmap.createBitmap(ICON_SIZE_DP, ICON_SIZE_DP, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bgBitmap);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Circle bounds inset by ICON_INSET_DP on every side of the square bitmap.
        oval.set(ICON_INSET_DP, ICON_INSET_DP, ICON_SIZE_DP - ICON_INSET_DP, ICON_SIZE_DP - ICON_INSET_DP);

        // draw light part of off circle
        int lightSideColor = isLightTheme ? 0xffa0bed6 : 0xffffd75d;
        paint.setColor(lightSideColor);
        // Angles start at 3 o'clock and run clockwise, so 180 to 360 fills the top half with the
        // light color; 0 to 180 below fills the bottom half with the dark color.
        canvas.drawArc(oval, 180.0f, 180.0f, true, paint);
        // draw darker part of off circle
        int darkSideColor = isLightTheme ? 0xff6287a4 : 0xffcd991f;
        paint.setColor(darkSideColor);
        canvas.drawArc(oval, 0.0f, 180.0f, true, paint);

        // draw inner rounded rect
        oval.set(ICON_INSET_DP, ICON_INSET_DP + ARROW_OFFSET_DP, ICON_SIZE_DP - ICON_INSET_DP, ICON_SIZE_DP - ARROW_OFFSET_DP - ICON_INSET_DP);
        int penColor = isLightTheme ? 0xff87a9c9 : 0xfff8c92f;
        paint.setColor(penColor);
        canvas.drawRoundRect(oval, oval.width() / 2, oval.height() / 2, paint);
        int tipColor = isLightTheme ? 0xff577594 : 0xffffab00;
        paint.setColor(tipColor);
        // Small 2 dp dot at the centre; ICON_SIZE_DP / 2 uses integer division.
        canvas.drawCircle(ICON_SIZE_DP / 2, ICON_SIZE_DP / 2, DimenUtils.dpToPx(2.0f), paint);

        offThumbDrawable = new BitmapDrawable(getResources(), bgBitmap);

        // thumb on
        bgBitmap = Bitmap.createBitmap(ICON_SIZE_DP, ICON_SIZE_DP, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bgBitmap);
        oval.set(ICON_INSET_DP, ICON_INSET_DP, ICON_SIZE_DP - ICON_INSET_DP, ICON_SIZE_DP - ICON_INSET_DP);
        // draw light part of on circle
        lightSideColor = isLightTheme ? 0xff6bb1f5 : 0xffffd75d;
        paint.setColor(lightSideColor);
        canvas.drawArc(oval, 180.0f, 180.0f, true, paint);
        // draw darker part of on circle
        darkSideColor = isLightTheme ? 0xff1a79c4 : 0xffcd991f;
        paint.setColor(darkSideColor);
        canvas.drawArc(oval, 0.0f, 180.0f, true, paint);

        // draw inner rounded rect
        oval.set(ICON_INSET_DP, ICON_INSET_DP + ARROW_OFFSET_DP, ICON_SIZE_DP - ICON_INSET_DP, ICON_SIZE_DP - ARROW_OFFSET_DP - ICON_INSET_DP);
        penColor = isLightTheme ? 0xff4498f2 : 0xfff8c92f;
        paint.setColor(penColor);
        canvas.drawRoundRect(oval, oval.width() / 2, oval.height() / 2, paint);
        tipColor = isLightTheme ? 0xffe6f4ff : 0xffffffff;
        paint.setColor(tipColor);
        canvas.drawCircle(ICON_SIZE_DP / 2, ICON_SIZE_DP / 2, DimenUtils.dpToPx(2.0f), paint);

        onThumbDrawable = new BitmapDrawable(getResources(), bgBitmap);

        // A StateListDrawable uses the first state set that matches. The checked entry must come
        // before the empty catch-all, or the off image would always show.
        StateListDrawable thumbDrawable = new StateListDrawable();
        thumbDrawable.addState(new int[]{android.R.attr.state_checked}, onThumbDrawable);
        thumbDrawable.addState(new int[]{}, offThumbDrawable);
        serverSwitch.setThumbDrawable(thumbDrawable);

        // track
        float radius = DimenUtils.dpToPx(18 * 2.0f);
        GradientDrawable outerRectOffColored = new GradientDrawable();
        outerRectOffColored.setShape(GradientDrawable.RECTANGLE);
        outerRectOffColored.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Two-stop linear gradient for the outer rim of the track, using the default top-to-bottom
        // orientation.
        outerRectOffColored.setColors(new int[]
                {
                        isLightTheme ? 0xffb5b5b5 : 0xff101010,
                        isLightTheme ? 0xffffffff : 0xff424242
                });
        outerRectOffColored.setCornerRadii(new float[]{
                radius, radius, radius, radius, radius, radius, radius, radius});

        GradientDrawable innerTrackOff = new GradientDrawable();
        innerTrackOff.setShape(GradientDrawable.RECTANGLE);
        innerTrackOff.setColor(isLightTheme ? 0xffc4c4c4 : 0xff242424);
        innerTrackOff.setCornerRadii(new float[]{
                radius, radius, radius, radius, radius, radius, radius, radius});

        LayerDrawable trackOff = new LayerDrawable(new Drawable[]{outerRectOffColored, innerTrackOff});
        // The inner layer is inset 2 dp at top and bottom only, so the gradient rim shows above
        // and below it.
        trackOff.setLayerInset(1, 0, DimenUtils.dpToPx(2.0f), 0, DimenUtils.dpToPx(2.0f));

        // Identical rim to the off track; only the inner layer color differs between the states.
        GradientDrawable outerRectOnColored = new GradientDrawable();
        outerRectOnColored.setShape(GradientDrawable.RECTANGLE);
        outerRectOnColored.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        outerRectOnColored.setColors(new int[]
                {
                        isLightTheme ? 0xffb5b5b5 : 0xff101010,
                        isLightTheme ? 0xffffffff : 0xff424242
                });
        outerRectOnColored.setCornerRadii(new float[]{
                radius, radius, radius, radius, radius, radius, radius, radius});

        GradientDrawable innerTrackOn = new GradientDrawable();
        innerTrackOn.setShape(GradientDrawable.RECTANGLE);
        innerTrackOn.setColor(isLightTheme ? 0xff8aefa2 : 0xff4888a5);
        innerTrackOn.setCornerRadii(new float[]{
                radius, radius, radius, radius, radius, radius, radius, radius});


        LayerDrawable trackOn = new LayerDrawable(new Drawable[]{outerRectOnColored, innerTrackOn});
        trackOn.setLayerInset(1, 0, DimenUtils.dpToPx(2.0f), 0, DimenUtils.dpToPx(2.0f));


        StateListDrawable trackDrawable = new StateListDrawable();
        trackDrawable.addState(new int[]{android.R.attr.state_checked}, trackOn);
        trackDrawable.addState(new int[]{}, trackOff);

        serverSwitch.setTrackDrawable(trackDrawable);

        // The same listener instance is detached and reattached by updateViews when it syncs the
        // checked state.
        serverSwitch.setOnCheckedChangeListener(serverSwitchListener);
        offLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_off_label);
        onLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_on_label);

        // container for all setting-related views:
        settingContainer = (RelativeLayout) rootScrollView.findViewById(R.id.http_server_fragment_setting_container);

        // connections setting switch
        boolean disableSecurity = HttpServerActivity.getSharedPrefs().getBoolean("disable_security", true);
        connectionsSwitch = (SwitchCompat) rootScrollView.findViewById(R.id.http_server_fragment_connections_setting_switch);
        connectionsSwitch.setChecked(disableSecurity);
        connectionsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HttpServerActivity httpServerActivity = (HttpServerActivity) getActivity();
            httpServerActivity.controller.presenter.setEnabled(isChecked);
        });
        // increase clickable area for connectionsSwitch
        if (connectionsSwitch != null) {
            // Posted so the hit rect is read after layout. The rect grows by 16 dp left and right
            // and 14 dp top and bottom; with 1 px per dp, a rect of (100,50,160,80) becomes
            // (84,36,176,94). The parent holds a single touch delegate.
            connectionsSwitch.post(() -> {
                if (connectionsSwitch != null) {
                    Rect delegateArea = new Rect();
                    connectionsSwitch.getHitRect(delegateArea);
                    delegateArea.left -= DimenUtils.dpToPx(16);
                    delegateArea.top -= DimenUtils.dpToPx(14);
                    delegateArea.right += DimenUtils.dpToPx(16);
                    delegateArea.bottom += DimenUtils.dpToPx(14);

                    // TouchDelegate will be delegated all the touch events to the widget
                    // when we taps inside the delegated area.
                    TouchDelegate touchDelegate = new TouchDelegate(delegateArea, connectionsSwitch);
                    View parentView = (View) connectionsSwitch.getParent();
                    parentView.setTouchDelegate(touchDelegate);
                }
            });
        }

        noNetworkImage = (ImageView) rootScrollView.findViewById(R.id.http_server_fragment_no_network_image);
        noNetworkLabel = (TextView) rootScrollView.findViewById(R.id.http_server_fragment_no_network_label);
        wifiButton = rootScrollView.findViewById(R.id.http_server_fragment_wifi_button);
        // The button appears only in the no-network layout, and it asks the presenter to reset.
        wifiButton.setOnClickListener(v -> {
            HttpServerActivity httpServerActivity = (HttpServerActivity) getActivity();
            httpServerActivity.controller.presenter.reset();
        });

        // set SD card row state:
        sdCardRow = rootScrollView.findViewById(R.id.http_server_fragment_sd_card_row);
        sdPermButton = rootScrollView.findViewById(R.id.http_server_fragment_sd_perm_btn);
        // Starts the SD card access request when the volume can be written to; otherwise it
        // reports no write permission and switches the row to read-only.
        sdPermButton.setOnClickListener(v -> {
            if (!noWritePermission) {
                Intent intent = SafRequestHint.createIntent(sdCardUri);
                startActivityForResult(intent, PICK_FILE_SD_CARD_REQUEST_CODE);
            } else {
                Snackbar.make(rootScrollView, R.string.pc_file_transfer_no_write_permission_toast_text, 0)
                        .setDuration(4000).show();
                sdCardRowState = 3;
                updateViews();
            }
        });

        // Unlike the other texts, the address should always be displayed as LTR.
        View ipAddressLabelContainer = rootScrollView.findViewById(R.id.http_server_fragment_ip_address_label_container);
        // Forces left-to-right layout for the address container.
        ViewCompat.setLayoutDirection(ipAddressLabelContainer, ViewCompat.LAYOUT_DIRECTION_LTR);

        // Only removable volumes whose SafStatus is NOT_PROTECTED change the row state, and when
        // there are several, the last such volume decides. The cases follow the declaration order
        // of the enum that checkWriteAccess returns: 0 and 1 show the Allow button, 2 and 3 hide
        // the row, and 4 is flagged through Debug.verify.
        for (String volume : StorageRegistry.scanVolumes()) {
            Uri uri = Strings.toUri(volume);
            if (StorageRegistry.isRemovable(volume)) {
                SafStatus safStatus = AnalyticsInit.getSafStatus(uri);
                if (safStatus == SafStatus.NOT_PROTECTED) {
                    switch (AnalyticsInit.checkWriteAccess(uri, (Activity) null).ordinal()) {
                        case 0:
                            sdCardRowState = 1;
                            noWritePermission = true;
                            break;
                        case 1:
                            sdCardRowState = 1;
                            sdCardUri = uri;
                            break;
                        case 2:
                        case 3:
                            sdCardRowState = 4;
                            break;
                        case 4:
                            Debug.verify(false); // should never come here
                            break;
                    }
                }
            }
        }

        // The animators are created when one of the fade-ins is missing or still targets views
        // from an earlier onCreateView(); otherwise the existing instances are reused.
        if (iconFadeIn == null || ipAddressFadeIn == null || instructionFadeIn == null
                || iconFadeIn.getTarget() != addressImage) {
            // The new views have not been shown yet.
            viewsShown = false;
            // All four animators run for 300 ms. The fade-ins start from alpha 0.
            iconFadeIn =
                    ObjectAnimator.ofFloat(addressImage, "alpha", 0, 1);
            iconFadeIn.setDuration(300);

            ipAddressFadeIn =
                    ObjectAnimator.ofFloat(ipAddressLabel, "alpha", 0, 1);
            ipAddressFadeIn.setDuration(300);

            // The instruction label grows from zero scale while fading in. ShowOnStartListener
            // receives this fragment.
            PropertyValuesHolder iAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
            instructionFadeIn =
                    ObjectAnimator.ofPropertyValuesHolder(instructionLabel, iAlpha, scaleX, scaleY);
            instructionFadeIn.setDuration(300);
            instructionFadeIn.setInterpolator(new FastOutSlowInInterpolator());
            instructionFadeIn.addListener(new ShowOnStartListener(this));

            // Fades only alpha; updateViews uses it in place of reversing the scale animation.
            instructionFadeOut =
                    ObjectAnimator.ofFloat(instructionLabel, "alpha", 1, 0);
            instructionFadeOut.setDuration(300);
            instructionFadeOut.setInterpolator(new FastOutSlowInInterpolator());
        }

        if (savedInstanceState != null) {
            viewsShown = savedInstanceState.getBoolean("views_shown");
            // A saved granted state replaces the current state only when the scan left the row
            // hidden, so a fresh scan result of Allow wins.
            if (sdCardRowState == 4 && savedInstanceState.getInt("sd_card_row_state") == 2) {
                sdCardRowState = 2;
            }
        }

        // Runs last, once every view field is assigned; rootScrollView is now non-null, so
        // updateViews runs too.
        updateNetworkInfo();

        return rootScrollView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are read back in onCreateView.
        outState.putBoolean("views_shown", viewsShown);
        outState.putInt("sd_card_row_state", sdCardRowState);
    }

    /**
     * One instance per fragment, so onPause unregisters the exact object that onResume registered.
     */
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkInfo();
        }
    }

    public final ServerStateReceiver serverStateReceiver = new ServerStateReceiver();

    public class ServerStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateViews();
        }
    }

    /**
     * Posted 200 ms after the icon and address fade-ins. updateViews removes it when the server
     * stops, so a pending start cannot fire afterwards.
     */
    public Runnable instructionStartTask = () -> {
        // start next animation on the instruction label
        instructionFadeIn.start();
    };

    /**
     * Checking the switch logs an analytics event and resumes the server through the presenter;
     * unchecking stops it.
     */
    public CompoundButton.OnCheckedChangeListener serverSwitchListener =
            (buttonView, isChecked) -> {
                if (isChecked) {
                    HttpServerActivity activity =
                            (HttpServerActivity) getActivity();
                    FirebaseAnalyticsHelper.createEvent("pcft_service_started").send();
                    activity.controller.presenter.resume();
                } else {
                    HttpServerActivity activity =
                            (HttpServerActivity) getActivity();
                    activity.controller.presenter.stop();
                }
            };

    /**
     * Renders the screen from wifiSsid, HttpServerService.isRunning(), viewsShown and
     * sdCardRowState. It dereferences every view field, so it needs onCreateView to have run.
     */
    public final void updateViews() {
        // check if network connection is on
        if (wifiSsid != null) {
            // network is ok
            noNetworkImage.setVisibility(View.GONE);
            noNetworkLabel.setVisibility(View.GONE);
            wifiButton.setVisibility(View.GONE);
            networkNameLabel.setVisibility(View.VISIBLE);
            serverSwitch.setVisibility(View.VISIBLE);
            offLabel.setVisibility(View.VISIBLE);
            onLabel.setVisibility(View.VISIBLE);
            settingContainer.setVisibility(View.VISIBLE);

            String labelStart;
            int linkStart = -1;
            String linkText = wifiSsid;
            // On Android 8.1 and later, or when the SSID reads "<unknown ssid>", the link shows
            // the Wi-Fi settings text in the short label; otherwise the full label embeds the
            // SSID. The link span runs from the first occurrence of the link text to the end of
            // the label.
            if (wifiSsid.equals("<unknown ssid>") ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // instead, the link text should be changed to "Wi-Fi settings" instead of the wireless network name.
                linkText = getString(R.string.wifi_settings);
                labelStart = getString(R.string.http_server_fragment_network_name_short, linkText);
                linkStart = labelStart.indexOf(linkText);
            } else {
                labelStart = getString(R.string.http_server_fragment_network_name, wifiSsid);
                linkStart = labelStart.indexOf(linkText);
            }

            Spannable span = new SpannableString(labelStart);
            // Debug.verify returns the condition, so the color and underline spans are skipped
            // when the link text is not found (index -1).
            if (Debug.verify(linkStart >= 0)) {
                TypedValue typedValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.http_server_fragment_highlight_color, typedValue, true);

                span.setSpan(
                        new ForegroundColorSpan(getResources().getColor(typedValue.resourceId)),
                        linkStart,
                        labelStart.length(),
                        0
                );
                span.setSpan(new UnderlineSpan(), linkStart, labelStart.length(), 0);
            }
            networkNameLabel.setText(span);

            ipAddressLabel.setText(serverUrl);
            // The address views fade in only on the transition to running; while viewsShown stays
            // true, repeated updates do not restart the animations.
            if (HttpServerService.isRunning()) {
                addressImage.setVisibility(View.VISIBLE);
                ipAddressLabel.setVisibility(View.VISIBLE);

                if (!viewsShown) {
                    iconFadeIn.start();
                    ipAddressFadeIn.start();
                    instructionLabel.postDelayed(instructionStartTask, 200);
                }
                viewsShown = true;

                // The listener is removed while the switch is set, so syncing the switch does not
                // call resume or stop on the presenter again.
                serverSwitch.setOnCheckedChangeListener(null);
                serverSwitch.setChecked(true);
                serverSwitch.setOnCheckedChangeListener(serverSwitchListener);
            } else {
                // Stops an instruction fade-in that is running or still waiting on its 200 ms
                // post.
                instructionFadeIn.cancel();
                instructionLabel.removeCallbacks(instructionStartTask);

                // Visible views are animated out by reversing their fade-ins; views never shown
                // are just made invisible.
                if (viewsShown) {
                    iconFadeIn.reverse();
                    ipAddressFadeIn.reverse();
                    // instructionLabel can only fade out:
                    instructionFadeOut.start();
                } else {
                    addressImage.setVisibility(View.INVISIBLE);
                    ipAddressLabel.setVisibility(View.INVISIBLE);
                    instructionLabel.setVisibility(View.INVISIBLE);
                }

                viewsShown = false;

                serverSwitch.setOnCheckedChangeListener(null);
                serverSwitch.setChecked(false);
                serverSwitch.setOnCheckedChangeListener(serverSwitchListener);
            }

            // update background according to state
            boolean serviceStarted = HttpServerService.isRunning();
            TypedValue tv = new TypedValue();
            // resolveAttribute with resolveRefs true yields the final value in tv.data, used
            // directly as the background color.
            getActivity().getTheme().resolveAttribute(
                    serviceStarted ? R.attr.http_server_fragment_on_background : R.attr.http_server_fragment_off_background,
                    tv,
                    true
            );
            ViewCompat.setBackground(rootScrollView, new ColorDrawable(tv.data));

            // Values 1 and 2 show the row with the button enabled only for 1; value 3 shows a
            // disabled read-only button; value 4 hides the row.
            switch (sdCardRowState) {
                case 1:
                case 2:
                    sdCardRow.setVisibility(View.VISIBLE);
                    sdPermButton.setEnabled(sdCardRowState == 1);
                    sdPermButton.setText(getString(
                            sdCardRowState == 1 ? R.string.allow : R.string.pc_file_transfer_sd_card_btn_disabled_text)
                    );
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
            // The no-network layout hides everything else. Resetting viewsShown means the address
            // views fade in again once the network and a running server return.
            noNetworkImage.setVisibility(View.VISIBLE);
            noNetworkLabel.setVisibility(View.VISIBLE);
            wifiButton.setVisibility(View.VISIBLE);
            networkNameLabel.setVisibility(View.GONE);
            addressImage.setVisibility(View.GONE);
            ipAddressLabel.setVisibility(View.GONE);
            instructionLabel.setVisibility(View.GONE);
            serverSwitch.setVisibility(View.GONE);
            offLabel.setVisibility(View.GONE);
            onLabel.setVisibility(View.GONE);
            settingContainer.setVisibility(View.GONE);
            sdCardRow.setVisibility(View.GONE);
            viewsShown = false;
        }
    }
}
