/*
 * Instance wrappers over RemoteConfig lookups. The typed getters resolve the key with a null
 * default and then parse it, so a missing, empty or unparsable value yields the caller's default.
 */
package app.tagmanager;

public class GtmValues {
    public boolean getGtmBoolean(String key, boolean defaultValue) {
        return RemoteConfig.parseBoolean(getGtmString(key, null), defaultValue);
    }

    public float getGtmFloat(String key, float defaultValue) {
        return RemoteConfig.parseFloat(getGtmString(key, null), defaultValue);
    }

    public int getGtmInt(String key, int defaultValue) {
        return RemoteConfig.parseInt(getGtmString(key, null), defaultValue);
    }

    public String getGtmString(String key, String defaultValue) {
        return RemoteConfig.resolveString(key, defaultValue);
    }
}
