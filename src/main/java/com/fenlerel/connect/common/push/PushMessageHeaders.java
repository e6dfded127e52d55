package com.fenlerel.connect.common.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers for a JSON push request. Content-Type here overrides Util.post's form default.
 */
public class PushMessageHeaders extends HashMap<String, String> {
	public PushMessageHeaders(String apiKey) {
		put("Content-Type", "application/json");
		// A null apiKey gives "key=null".
		put("Authorization", "key=" + apiKey);
		put("Accept-Charset", "UTF-8");
		put("charset", "UTF-8");
	}

	/**
	 * The message's own headers are added after the standard ones and may replace them.
	 */
	public PushMessageHeaders(String apiKey, Map<String, String> customHeaders) {
		this(apiKey);
		if (customHeaders != null) {
			putAll(customHeaders);
		}
	}
}
