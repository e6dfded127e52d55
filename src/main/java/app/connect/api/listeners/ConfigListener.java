package app.connect.api.listeners;

import android.content.Context;

/**
 * Checks a value that is about to be set in the connect config: its type, its upper bound and
 * whether the store may take it.
 */
public interface ConfigListener {
    int getMaxValue();

    boolean isValueValid(Context context, String value, Object rawValue, ConfigStore configManager);

    Class<?> getValueClass(String value);
}
