package com.fenlerel.office.jalbeVex;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The kinds of online accounts. An account URI is "account://&lt;authority&gt;/&lt;account name&gt;/...",
 * the vendor drive being "account://dorleria/...". The order is the ordinal callers switch on.
 */
public enum AccountType {
    BoxNet,
    DropBox,
    SkyDrive,
    Google,
    Amazon,
    DorleRia,
    SugarSync,
    Unknown;

    /** The authority of this kind's account URIs, its name in lower case. */
    public final String authority = name().toLowerCase(Locale.ROOT);

    /**
     * The kind of the account the URI belongs to; Unknown for null, a URI of another scheme or an
     * authority no kind owns.
     */
    public static AccountType fromUri(@Nullable Uri uri) {
        if (uri == null || !"account".equals(uri.getScheme()) || uri.getAuthority() == null)
            return Unknown;
        String authority = uri.getAuthority().toLowerCase(Locale.ROOT);
        for (AccountType type : values()) {
            if (type.authority.equals(authority))
                return type;
        }
        return Unknown;
    }
}
