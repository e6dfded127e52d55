/*
 * A HashMap that its constructor pre-fills with two ConfigEntry values keyed "arg0" and "arg1".
 */
package com.fenlerel.cfgmanager;

import core.app.config.ConfigEntry;

import java.util.HashMap;

@SuppressWarnings({"serial"})
public final class ConfigTemplates extends HashMap<String, ConfigEntry> {
    public ConfigTemplates() {
        // Each key matches the entry's second constructor argument.
        put("arg0", new ConfigEntry("TEMLATE", "arg0", "true"));
        put("arg1", new ConfigEntry("TEMLATE", "arg1", "true"));
    }
}
