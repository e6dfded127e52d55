/*
 * Builds, on first access, a read-only map from a source file extension to the extension it should
 * be auto-converted to. The lazy block runs once, so whether the premium feature is enabled and
 * what the remote string holds are read a single time and reused by every later call. When the
 * feature is off the map is empty. Otherwise the remote value, or the built-in default list, is
 * parsed into pairs.
 */
package com.fenlerel.libfilemng

import app.core.premium.PremiumFeatures
import app.tagmanager.RemoteConfig
import java.util.Collections
import java.util.HashMap

class AutoConvertUtils {
    companion object {
        private val autoConvertExt = lazy {
            val str: Map<String, String> =
                    if (!PremiumFeatures.AUTO_CONVERT.isEnabled()) { emptyMap() } else run {
                        // space-separated "source:target" extension pairs
                        val autoConversionExt = RemoteConfig.getString(
                                "autoConversionExt",
                                "7z:zip " +
                                        "jar:zip " +
                                        "tar:zip " +
                                        "tar.bz2:zip " +
                                        "tar.gz:zip " +
                                        "tgz:zip " +
                                        "tbz2:zip " +
                                        "rar:zip " +
                                        "ac3:mp3 " +
                                        "ico:png " +
                                        "psd:pdf " +
                                        "flv:mp4"
                        )
                        val map = HashMap<String, String>()
                        // Splits on single spaces, so a doubled space yields an empty token, which
                        // is skipped. For "tar.gz:zip" the key is "tar.gz" and the value "zip". A
                        // repeated source extension keeps the last pair given.
                        for (s in autoConversionExt.split(" ")) {
                            if (s.isEmpty()) continue
                            val ext = s.substring(0, s.indexOf(':')).trim()
                            val format = s.substring(s.indexOf(':') + 1).trim()
                            map[ext] = format
                        }
                        map
                    }
            // Wrapped read-only so callers cannot change the shared cached map.
            Collections.unmodifiableMap(str)
        }

        @JvmStatic
        fun getAutoConvertExt(): Map<String, String> = autoConvertExt.value
    }
}
