/*
 * Models a push request whose public fields Jackson serializes into a snake_case JSON body, and
 * posts it over HTTP. Callers build a message with simple or the setters, derive per-recipient
 * copies with forRegistrationIds or forTopic (both via duplicate), optionally call
 * addCustomHeaders, then pass it to send. send hands the message to Util.post, which serializes it
 * with the shared static mapper, writes it as the POST body with headers built from the
 * entrypoint's API key and customPushHeaders, and returns the response text. Status codes 500 to
 * 505 come back as RetryException and are retried after a one-second pause; other failures
 * propagate at once.
 */
package com.fenlerel.connect.common.push;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fenlerel.connect.common.io.RetryException;
import com.fenlerel.connect.common.util.Initializer;
import com.fenlerel.connect.common.util.UtilLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessage {

	/**
	 * Counts total attempts in send, not extra retries. Each of the 5 attempts that ends in a
	 * RetryException is followed by a one-second sleep, so a full run of failures costs about 5
	 * seconds before the IOException.
	 */
	public static final int MAX_SEND_RETRIES = 5;

	@JsonProperty("collapse_key")
	@PushMessageDoc({
			"This parameter identifies a group of messages (e.g., with collapse_key: \"Updates Available\") that can be collapsed, so that only the last message gets sent when delivery can be resumed. This is intended to avoid sending too many of the same messages when the device comes back online or becomes active (see delay_while_idle).",
			"Note that there is no guarantee of the order in which messages get sent.",
			"Note: A maximum of 4 different collapse keys is allowed at any given time. This means a GCM connection server can simultaneously store 4 different send-to-sync messages per client app. If you exceed this number, there is no guarantee which 4 collapse keys the GCM connection server will keep." })
	public String collapseKey;

	/**
	 * Excluded from the JSON and not copied by duplicate, so messages from forRegistrationIds or
	 * forTopic start with it null.
	 */
	@JsonIgnore
	public String uniqueMessageId;

	@PushMessageDoc({
			"This parameter specifies the custom key-value pairs of the message's payload.",
			"For example, with data:{\"score\":\"3x1\"}:",
			"On Android, this would result in an intent extra named score with the string value 3x1.",
			"On iOS, if the message is sent via APNS, it represents the custom data fields. If it is sent via GCM connection server, it would be represented as key value dictionary in AppDelegate application:didReceiveRemoteNotification:.",
			"The key should not be a reserved word (\"from\" or any word starting with \"google\" or \"gcm\"). Do not use any of the words defined in this table (such as collapse_key).",
			"Values in string types are recommended. You have to convert values in objects or other non-string data types (e.g., integers or booleans) to string." })
	public Map<String, ?> data;

	@JsonProperty("delay_while_idle")
	@PushMessageDoc({
			"When this parameter is set to true, it indicates that the message should not be sent until the device becomes active.",
			"The default value is false." })
	public Boolean delayWhileIdle;

	@JsonProperty("dry_run")
	@PushMessageDoc({ "This parameter, when set to true, allows developers to test a request without actually sending a message.",
			"The default value is false." })
	public Boolean dryRun;

	@PushMessageDoc("This parameter specifies the package name of the application where the registration tokens must match in order to receive the message.")
	public String name;

	@PushMessageDoc("This parameter specifies the predefined, user-visible key-value pairs of the notification payload. ")
	public PushMessageNotification notification;

	/**
	 * Defaults to high rather than null, so a message built without setPriority still carries a
	 * priority value.
	 */
	@PushMessageDoc({
			"Sets the priority of the message. Valid values are \"normal\" and \"high.\" On iOS, these correspond to APNs priority 5 and 10.",
			"By default, messages are sent with normal priority. Normal priority optimizes the client app's battery consumption, and should be used unless immediate delivery is required. For messages with normal priority, the app may receive the message with unspecified delay.",
			"When a message is sent with high priority, it is sent immediately, and the app can wake a sleeping device and open a network connection to your server.",
			"For more information, see Setting the priority of a message." })
	public Priority priority = Priority.high;

	/**
	 * Defaults to true, so a new message asks for content_available unless it is set to false or
	 * null.
	 */
	@JsonProperty("content_available")
	@PushMessageDoc({
			"On iOS, use this field to represent content-available in the APNS payload. When a notification or message is sent and this is set to true, an inactive client app is awoken.",
			"On Android, data messages wake the app by default.", "On Chrome, currently not supported." })
	public Boolean contentAvailable = true;

	/**
	 * Filled in one of three ways: directly, by forRegistrationIds with two or more IDs, or by
	 * setTo when it is given a comma-separated string.
	 */
	@JsonProperty("registration_ids")
	@PushMessageDoc(dontUse = true, value = {
			"This parameter specifies a list of devices (registration tokens, or IDs) receiving a multicast message. It must contain at least 1 and at most 1000 registration tokens.",
			"Use this parameter only for multicast messaging, not for single recipients. Multicast messages (sending to more than 1 registration tokens) are allowed using HTTP JSON format only." })
	public List<String> registrationIds;

	/**
	 * Sent as HTTP headers rather than JSON fields, because send passes them to PushMessageHeaders
	 * together with the API key. It stays null until addCustomHeaders runs, and duplicate does not
	 * copy it.
	 */
	@JsonIgnore
	public Map<String, String> customPushHeaders;

	@JsonProperty("time_to_live")
	@PushMessageDoc({
			"This parameter specifies how long (in seconds) the message should be kept in GCM storage if the device is offline. ",
			"The maximum time to live supported is 4 weeks, and the default value is 4 weeks. For more information, see Setting the lifespan of a message." })
	public Integer timeToLive;

	@JsonProperty("to")
	@PushMessageDoc({ "The value must be a registration token, notification key, or topic.",
			"This parameter specifies the recipient of a message.", "Required, string" })
	public String to;

	/**
	 * Replaces any existing header map with one holding only apns-push-type. Its value is "alert,
	 * background" normally, or "background" when excludeNtf is true.
	 */
	public void addCustomHeaders(final boolean excludeNtf) {
		customPushHeaders = new HashMap<String, String>() {
			{
				put("apns-push-type", excludeNtf ? "background" : "alert, background");
			}
		};
	}

	/**
	 * Makes a shallow copy: data, notification and the registration ID list are the same objects
	 * as in the original, and uniqueMessageId and customPushHeaders are left unset.
	 */
	public PushMessage duplicate() {
		PushMessage m = new PushMessage();
		m.setTo(getTo());
		m.setData(getData());
		m.setTimeToLive(getTimeToLive());
		m.setCollapseKey(getCollapseKey());
		m.setContentAvailable(isContentAvailable());
		m.setDelayWhileIdle(getDelayWhileIdle());
		m.setDryRun(getDryRun());
		m.setName(getName());
		m.setNotification(getNotification());
		m.setPriority(getPriority());
		// Runs after setTo, so the copied list replaces anything setTo derived from a comma in to.
		m.setRegistrationIds(getRegistrationIds());
		return m;
	}

	/**
	 * For example, ["t1"] gives to "t1" and no list, while ["t1","t2"] gives the list with to
	 * null. An empty list takes the multicast branch and is stored as is; a null list throws
	 * NullPointerException at size().
	 */
	public PushMessage forRegistrationIds(final List<String> registrationIds) {
		PushMessage m = duplicate();
		if (registrationIds.size() == 1) {
			m.setRegistrationIds(null);
			// Goes through setTo, so a single ID that contains a comma is split into
			// registrationIds instead.
			m.setTo(registrationIds.get(0));
		} else {
			m.setRegistrationIds(registrationIds);
			m.setTo(null);
		}
		return m;
	}

	/**
	 * The list is cleared before setTo. A topic containing a comma therefore ends up as the split
	 * list, with to keeping the copied value.
	 */
	public PushMessage forTopic(final String topic) {
		PushMessage m = duplicate();
		m.setRegistrationIds(null);
		m.setTo(topic);
		return m;
	}

	public String getCollapseKey() {
		return collapseKey;
	}

	public Map<String, ?> getData() {
		return data;
	}

	public Boolean getDelayWhileIdle() {
		return delayWhileIdle;
	}

	public Boolean getDryRun() {
		return dryRun;
	}

	public String getName() {
		return name;
	}

	public PushMessageNotification getNotification() {
		return notification;
	}

	public Priority getPriority() {
		return priority;
	}

	public List<String> getRegistrationIds() {
		return registrationIds;
	}

	public Integer getTimeToLive() {
		return timeToLive;
	}

	public String getTo() {
		return to;
	}

	public String getUniqueMessageId() {
		return uniqueMessageId;
	}

	public Boolean isContentAvailable() {
		return contentAvailable;
	}

	public void setCollapseKey(final String collapseKey) {
		this.collapseKey = collapseKey;
	}

	public void setContentAvailable(final Boolean contentAvailable) {
		this.contentAvailable = contentAvailable;
	}

	public void setData(final Map<String, ?> data) {
		this.data = data;
	}

	public void setDelayWhileIdle(final Boolean delayWhileIdle) {
		this.delayWhileIdle = delayWhileIdle;
	}

	public void setDryRun(final Boolean dryRun) {
		this.dryRun = dryRun;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setNotification(final PushMessageNotification notification) {
		this.notification = notification;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public void setRegistrationIds(List<String> registrationId) {
		this.registrationIds = registrationId;
	}

	public void setTimeToLive(final Integer timeToLive) {
		this.timeToLive = timeToLive;
	}

	/**
	 * A comma-separated value fills registrationIds and leaves the current to untouched:
	 * setTo("a,b") gives the fixed-size list [a, b] and keeps the old to. Null or comma-free
	 * values are stored as given.
	 */
	public void setTo(final String to) {
		if (to != null && to.contains(",")) {
			setRegistrationIds(Arrays.asList(to.split(",")));
		} else {
			this.to = to;
		}
	}

	public void setUniqueMessageId(final String uniqueMessageId) {
		this.uniqueMessageId = uniqueMessageId;
	}

	/**
	 * Only RetryException is retried; any other IOException from Util.post leaves on the first
	 * attempt. Because the message is passed as an Object, the JSON-serializing overload of post
	 * is chosen.
	 */
	public static String send(final PushMessageEntrypoint conf, final PushMessage message) throws IOException {
		for (int i = 0; i < MAX_SEND_RETRIES; i++) {
			try {
				return Util.post(conf.getUrl(), new PushMessageHeaders(conf.getApiKey(), message.customPushHeaders), message);
			} catch (RetryException re) {
				try {
					UtilLogger.log("RetryException, response code:", re.getCode());
					// An interrupt during this pause is only logged, and the loop goes on to the
					// next attempt.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					UtilLogger.log(e);
				}
			}
		}
		// Reached only after every one of the MAX_SEND_RETRIES attempts has ended in
		// RetryException.
		throw new IOException("Error sending push message!");
	}

	/**
	 * The text argument becomes the notification body. to goes through setTo, so a comma-separated
	 * to becomes a registration ID list.
	 */
	public static PushMessage simple(final String to, final String title, final String subtitle, final String text,
			final Map<String, ?> data) {
		PushMessage msg = new PushMessage();
		msg.setNotification(PushMessageNotification.simple(title, subtitle, text));
		msg.setTo(to);
		msg.setData(data);
		return msg;
	}

	/**
	 * Holds HTTP helpers that share one static ObjectMapper, set up in the static block through
	 * Initializer under the name "PushMessage.Util".
	 */
	public static class Util {

		public static ObjectMapper mapper;

		static {
			Initializer.init("PushMessage.Util", () -> {
				mapper = new ObjectMapper();
				// Leaves map entries whose value is null, such as those in data, out of the JSON,
				// and ignores unknown properties when reading.
				mapper = mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
				mapper = mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				return mapper;
			});
		}

		/**
		 * Joins key=value pairs with &, URL-encoding values in UTF-8 and writing keys raw.
		 * Example: {a: "x y"} gives "a=x+y"; a null value gives "a=", and an empty map gives "".
		 * Pair order follows the map's iteration order.
		 */
		public static String encode(final Map<String, String> params) throws UnsupportedEncodingException {
			StringBuilder sb = new StringBuilder();
			for (String key : params.keySet()) {
				String value = params.get(key);
				sb.append(sb.length() == 0 ? "" : "&").append(key).append("=");
				if (value != null)
					sb.append(URLEncoder.encode(value, "UTF-8"));
			}
			return sb.toString();
		}

		/**
		 * Form-encodes params with encode and posts the result through the String overload.
		 */
		public static String post(final String url, final Map<String, String> headers, final Map<String, String> params) throws Throwable {
			return post(url, headers, Util.encode(params));
		}

		/**
		 * Serializes the object to JSON with the shared mapper and posts that text.
		 */
		public static String post(final String url, final Map<String, String> headers, final Object object) throws IOException, RetryException {
			return post(url, headers, mapper.writeValueAsString(object));
		}

		public static String post(final String url, final Map<String, String> headers, final String content) throws IOException, RetryException {
			final URL u = new URL(url);
			final HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			// Set before the caller's headers, so a Content-Type entry in headers replaces this
			// default.
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			for (String key : headers.keySet()) {
				c.setRequestProperty(key, headers.get(key));
			}

			try {
				OutputStream os = c.getOutputStream();
				// The body is always sent as UTF-8 bytes.
				os.write(content.getBytes("UTF-8"));
				os.close();

				StringBuilder text = new StringBuilder();
				String line;
				// Lines are appended without separators, so a multi-line response comes back as
				// one line. The reader decodes with the platform default charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
				while ((line = reader.readLine()) != null) {
					text.append(line);
				}
				reader.close();
				return text.toString();
			} catch (Throwable t) {
				// Any failure while writing or reading lands here. The status code is read and the
				// connection disconnected even if getResponseCode itself throws, in which case
				// that exception replaces t.
				int code;
				try {
					code = c.getResponseCode();
				} finally {
					c.disconnect();
				}
				// Only 500 through 505 count as retryable. For example, 503 becomes
				// RetryException(503) for send to retry, while 404 rethrows the original failure.
				boolean retry = code >= 500 && code <= 505;
				if (retry) {
					throw new RetryException(code);
				} else {
					// t is effectively final, so Java's precise rethrow lets it leave under the
					// IOException clause.
					throw t;
				}
			}
		}

	}
}
