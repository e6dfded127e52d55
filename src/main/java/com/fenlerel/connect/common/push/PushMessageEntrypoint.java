package com.fenlerel.connect.common.push;

/**
 * Where push messages are posted: the push service URL and the key sent with each message.
 */
public interface PushMessageEntrypoint {
    String getUrl();

    String getApiKey();
}
