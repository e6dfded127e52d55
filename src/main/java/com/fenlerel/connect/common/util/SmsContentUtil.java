/*
 * Builds text messages from a template and pulls the leading code back out of received text.
 */
package com.fenlerel.connect.common.util;

public class SmsContentUtil {

    public static final String SMS_PREFFIX = "<#>";

    public static final String CODE_KEY = "code";
    public static final String HASH_KEY = "hash";

    public static String constructContent(String messageTemplate, String secret, String hash) {
        // Prefixes the marker and a space, then replaces every ${code} with the secret and every
        // ${hash} with the hash, or with nothing when the hash is null.
        return SMS_PREFFIX + " " + messageTemplate.replace("${" + CODE_KEY + "}", secret)
                .replace("${" + HASH_KEY + "}", hash == null ? "" : hash);
    }

    public static String extractSecretFromContent(String contents) {
        // Removes the marker, trims, and takes the first run of word characters. For "<#> 482913
        // is your code", the result is 482913. Null or empty input gives null.
        return contents == null || contents.equals("") ? null : contents.replace(SMS_PREFFIX, "").trim().split("\\W+")[0];
    }
}
