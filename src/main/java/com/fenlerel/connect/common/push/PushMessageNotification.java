/*
 * Holds the user-visible notification part of a push message, which Jackson serializes as the
 * notification object inside PushMessage's JSON. Fields carrying @JsonProperty appear under
 * snake_case keys such as body_loc_args or click_action; the rest use their field names, such as
 * badge or title. The setters store values without any checks, and unset fields stay null. simple
 * builds the common title, subtitle and body case that PushMessage.simple uses.
 */
package com.fenlerel.connect.common.push;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PushMessageNotification {

	/**
	 * A plain string, not a number, so the badge value is passed through as text under the key
	 * badge.
	 */
	@PushMessageDoc("iOS\tOptional, string\tIndicates the badge on client app home icon.")
	public String badge;

	@PushMessageDoc("Android, iOS\tOptional, string\tIndicates notification body text.")
	public String body;

	/**
	 * Serialized as a JSON array of strings. The setter keeps the caller's list reference, so
	 * later changes to that list show up in the message.
	 */
	@JsonProperty("body_loc_args")
	@PushMessageDoc({ "Android, iOS\tOptional, JSON array as string",
			"Indicates the string value to replace format specifiers in body string for localization.",
			"On iOS, this corresponds to \"loc-args\" in APNS payload.",
			"On Android, these are the format arguments for the string resource. For more information, see Formatting strings." })
	public List<String> bodyLocArgs;

	@JsonProperty("body_loc_key")
	@PushMessageDoc({ "Android, iOS\tOptional, string", "Indicates the key to the body string for localization.",
			"On iOS, this corresponds to \"loc-key\" in APNS payload.",
			"On Android, use the key in the app's string resources when populating this value." })
	public String bodyLocKey;

	@JsonProperty("click_action")
	@PushMessageDoc({ "Android, iOS\tOptional, string",
			"The action associated with a user click on the notification.",
			"On Android, if this is set, an activity with a matching intent filter is launched when user clicks the notification.",
			"If set on iOS, corresponds to category in APNS payload." })
	public String clickAction;

	/**
	 * setColor stores any string; nothing here checks the #rrggbb form.
	 */
	@PushMessageDoc("Android\tOptional, string\tIndicates color of the icon, expressed in #rrggbb format")
	public String color;

	/**
	 * simple leaves icon null, so messages that need an icon must set it with setIcon.
	 */
	@PushMessageDoc("Android\tRequired, string\tIndicates notification icon. On Android: sets value to myicon for drawable resource myicon.")
	public String icon;

	@PushMessageDoc({ "Android, iOS\tOptional, string",
			"Indicates a sound to play when the device receives the notification. Supports default, or the filename of a sound resource bundled in the app.",
			"Android sound files must reside in /res/raw/, while iOS sound files can be in the main bundle of the client app or in the Library/Sounds folder of the app\u00e2\u20ac\u2122s data container. See the iOS Developer Library for more information." })
	public String sound;

	/**
	 * Serialized under its own key, subtitle, separate from title; simple fills it from its second
	 * argument.
	 */
	@PushMessageDoc("Android, iOS (Watch)\tRequired (Android), Optional (iOS), string\tIndicates notification title. This field is not visible on iOS phones and tablets.")
	public String subtitle;

	@PushMessageDoc("Android\tOptional, string\tIndicates whether each notification message results in a new entry on the notification center on Android. If not set, each request creates a new notification. If set, and a notification with the same tag is already being shown, the new notification replaces the existing one in notification center.")
	public String tag;

	@PushMessageDoc("Android, iOS (Watch)\tRequired (Android), Optional (iOS), string\tIndicates notification title. This field is not visible on iOS phones and tablets.")
	public String title;

	@JsonProperty("title_loc_args")
	@PushMessageDoc({ "Android, iOS\tOptional, JSON array as string",
			"Indicates the string value to replace format specifiers in title string for localization.",
			"On iOS, this corresponds to \"title-loc-args\" in APNS payload.",
			"On Android, these are the format arguments for the string resource. For more information, see Formatting strings." })
	public List<String> titleLocArgs;

	@JsonProperty("title_loc_key")
	@PushMessageDoc({ "Android, iOS\tOptional, string", "Indicates the key to the title string for localization.",
			"On iOS, this corresponds to \"title-loc-key\" in APNS payload.",
			"On Android, use the key in the app's string resources when populating this value." })
	public String titleLocKey;

	/**
	 * Takes its arguments in the order title, subtitle, body, and PushMessage.simple relies on
	 * this when it passes its text argument as the body. Besides these three, only the click
	 * action is set; every other field stays null.
	 */
	public static PushMessageNotification simple(final String title, final String subtitle, final String body) {
		PushMessageNotification rv = new PushMessageNotification();
		rv.setTitle(title);
		rv.setBody(body);
		rv.setSubtitle(subtitle);
		// A fixed value applied to every notification built by simple. Changing it here changes
		// the click action of every PushMessage.simple message.
		rv.setClickAction("ms-dismiss-category");
		return rv;
	}

	public String getBadge() {
		return badge;
	}

	public String getBody() {
		return body;
	}

	public List<String> getBodyLocArgs() {
		return bodyLocArgs;
	}

	public String getBodyLocKey() {
		return bodyLocKey;
	}

	public String getClickAction() {
		return clickAction;
	}

	public String getColor() {
		return color;
	}

	public String getIcon() {
		return icon;
	}

	public String getSound() {
		return sound;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getTitleLocArgs() {
		return titleLocArgs;
	}

	public String getTitleLocKey() {
		return titleLocKey;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Keeps the given list itself, so changing that list later changes what this notification
	 * serializes.
	 */
	public void setBodyLocArgs(List<String> bodyLocArgs) {
		this.bodyLocArgs = bodyLocArgs;
	}

	public void setBodyLocKey(String bodyLocKey) {
		this.bodyLocKey = bodyLocKey;
	}

	public void setClickAction(String clickAction) {
		this.clickAction = clickAction;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Like setBodyLocArgs, stores the caller's list reference rather than a copy.
	 */
	public void setTitleLocArgs(List<String> titleLocArgs) {
		this.titleLocArgs = titleLocArgs;
	}

	public void setTitleLocKey(String titleLocKey) {
		this.titleLocKey = titleLocKey;
	}

}
