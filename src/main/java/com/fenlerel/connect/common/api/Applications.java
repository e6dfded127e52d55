/*
 * Declares the remote commands under the applications path, with annotations giving each command
 * name, wire parameter names, examples and descriptions. Some commands carry a Blockable
 * annotation naming a ResultBuilder type such as Void or EmptyList. Message is the bean for a
 * scheduled message, with content fields and time-control fields, and convertToPush turns one into
 * a PushMessage for a given device.
 */
package com.fenlerel.connect.common.api;

import java.util.Set;
import com.fenlerel.connect.common.io.Blockable;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.ResultBuilder;
import com.fenlerel.connect.common.io.Zip;
import com.fenlerel.connect.common.push.PushMessage;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("applications")
public interface Applications
{
	@Blockable(ResultBuilder.Void.class)
	@Command("save-device-info")
	@Description("Save or update information about application installed on particular device")
	Void saveDeviceInfo(@Param("payload")
						@Example({"device", "brand", "model", "buildnumber"})
						@Description("") @Zip Map<String, String> payload);

	@Blockable(ResultBuilder.Void.class)
	@Command("ping-device")
	@Description("Save or update lastActive for device")
	Void pingDevice();

	/**
	 * The second parameter goes on the wire as limit but arrives in the Java parameter start.
	 */
	@Blockable(ResultBuilder.EmptyList.class)
	@Command("poll-messages")
	@Description("Poll every message that is active at the moment or in the future and matches the logical group.")
	@Example({"message-test", "message-pest"})
	List<Message> pollMessages(@Param("group")
							   @Example("promo")
							   @Description("logical group") String group,
							   @Param("limit")
							   @Example("10")
							   @Description("maximum number of messages. enter 0 to return all messages") int start);

	/**
	 * Only the old token is passed; the new token is taken from the request header.
	 */
	@Blockable(ResultBuilder.Void.class)
	@Command("change-push-token")
	@Description("When token regenerated, or updated - rename all entities with the new token, that is in the header")
	Void changePushToken(@Param("old-token")
						 @Example("msc://0000001111122222")
						 @Description("old token to be renamed")String oldToken);

	/**
	 * activeFrom, activeTo and payload must be set before convertToPush is called, or it throws a
	 * NullPointerException.
	 */
	@Example("")
	public static class Message
	{
		private long id;
		// Message Content
		private String title;
		private String subtitle;
		private String message;
		private Map<String, String> payload;

		// Time control
		private Integer daysInterval;
		private Integer durationHours;
		private Integer loops;
		private String trigger;
		private Date activeFrom;
		private Date activeTo;

		//region DEFAULT CONSTRUCTOR and CONVENIENCE CONSTRUCTOR

		public Message() {}

		/**
		 * Leaves every other field null, so the message cannot be converted to a push until
		 * payload and both dates are set.
		 */
		public Message(String title)
		{
			this.title = title;
		}

		public Message(String title, String message, Map<String, String> payload, Date activeFrom, Date activeTo)
		{
			this.title = title;
			this.message = message;
			this.payload = payload;
			this.activeFrom = activeFrom;
			this.activeTo = activeTo;
		}

		//endregion

		public static PushMessage convertToPush(String deviceId, Message message)
		{
			// A new raw map is filled so the message's own payload is left unchanged and Long
			// values can sit next to the String entries.
			Map payload = new HashMap();
			payload.putAll(message.getPayload());
			// Dates go in as epoch milliseconds from getTime, so a Date one second after the epoch
			// becomes 1000.
			payload.put("activeFrom", message.getActiveFrom().getTime());
			payload.put("activeTo", message.getActiveTo().getTime());

			PushMessage pushMessage = PushMessage.simple(deviceId, message.getTitle(), message.getSubtitle(),
					message.getMessage(), payload);

			// Add badge and sound to the notification
			pushMessage.getNotification().setBadge("1");
			pushMessage.getNotification().setSound("UILocalNotificationDefaultSoundName");

			return pushMessage;
		}

		public PushMessage convertToPush(String deviceId)
		{
			// Passes this message to the static form.
			return convertToPush(deviceId, this);
		}

		//region Utility methods

		public Date getActiveFrom() {return activeFrom;}

		public Date getActiveTo() {return activeTo;}

		public Integer getDaysInterval() {return daysInterval;}

		public Integer getDurationHours() {return durationHours;}

		public long getId() {return id;}

		public Integer getLoops() {return loops;}

		public String getMessage() {return message;}

		public Map<String, String> getPayload() {return payload;}

		public String getSubtitle() {return subtitle;}

		public String getTitle() {return title;}

		public String getTrigger() {return trigger;}

		// get/set methods

		public void setActiveFrom(Date activeFrom) {this.activeFrom = activeFrom;}

		public void setActiveTo(Date activeTo) {this.activeTo = activeTo;}

		public void setDaysInterval(Integer daysInterval) {this.daysInterval = daysInterval;}

		public void setDurationHours(Integer durationHours) {this.durationHours = durationHours;}

		public void setId(long id) {this.id = id;}

		public void setLoops(Integer loops) {this.loops = loops;}

		public void setMessage(String message) {this.message = message;}

		public void setPayload(Map<String, String> payload) {this.payload = payload;}

		public void setSubtitle(String subtitle) {this.subtitle = subtitle;}

		public void setTitle(String title) {this.title = title;}

		public void setTrigger(String trigger) {this.trigger = trigger;}

		//endregion
	}

	/**
	 * Has no Blockable annotation, unlike the commands above.
	 */
	@Command("update-notification-token")
	@Description("Stores the device's new push token")
	Void updateNotificationToken(@Param("token") @Example("msc://0000001111122222") String token);

	/**
	 * Takes a set, so a duplicate address is passed only once.
	 */
	@Command("send-windows-download-link")
	@Description("Mails the desktop download link to the given addresses")
	Void sendWindowsDownloadLink(@Param("emails") @Example("user@test.com") Set<String> emails);
}
