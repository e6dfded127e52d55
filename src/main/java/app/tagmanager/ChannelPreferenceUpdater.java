/*
 * Copies one channel's remote on/off flag (default on) into the channel preferences that
 * RemoteConfig.isChannelDisabled reads; any failure is reported and swallowed.
 */
package app.tagmanager;

import app.syncprefs.PrefsHelper;

import com.fenlerel.android.ui.Debug;

public final class ChannelPreferenceUpdater implements Runnable {
    public final String channel;

    public ChannelPreferenceUpdater(String channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        try {
            boolean enabled = RemoteConfig.getBooleanOrDefault("enable_channel_" + channel, true);
            PrefsHelper.putBooleanByName("enable_channel_preference", "enable_channel_" + channel, enabled);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
        }
    }
}
