/*
 * Declares the remote commands for the signed-in user's own account, grouped under the "profile"
 * path: name, email, password, picture, devices, sign-out, deletion and email or phone aliases.
 * Each method is tied to a wire command name by @Command, and each argument to a request key by
 * @Param, so the Java names can differ from what callers send. Every command here is declared with
 * Authorisation.Type.user. Some commands also name a @Blockable builder class, and that class
 * matches the method's return type.
 */
package com.fenlerel.connect.common.api;

import java.util.Map;
import com.fenlerel.connect.common.beans.AccountBillingInfo;
import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Blockable;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Result;
import com.fenlerel.connect.common.io.ResultBuilder;

@Path("profile")
public interface Profile {

	//region Command (methods)
	@Command("send-email-template")
	@Blockable(ResultBuilder.BooleanFalse.class)
	@Description(unused = true)
	@Authorisation(Authorisation.Type.user)
	public @Result("Returns true if email was successfully sent")
	@Example("true")
	Boolean sendEmailTemplate(@Description("The name of the template") @Param("template") @Example("ios-invite") String templateName);

	/**
	 * Returns the updated UserProfile, so the caller does not need a separate load after renaming.
	 */
	@Command("update-name")
	@Description("Change user name")
	@Example("user@test.com")
	@Authorisation(Authorisation.Type.user)
	UserProfile updateName(@Description("The name of the account") @Example("User Name") @Param("name") String name);

	/**
	 * Returns Void because the address is not switched by this call; the description says only a
	 * confirmation mail to the new address is sent.
	 */
	@Command("change-email")
	@Description({
			"Change email of account",
			"This method will change nothing - it only sends confirmation email to the user 'new email'",
			"Once the user clicks on the link in his mail - new account will be created with the new email"
	})
	@Authorisation(Authorisation.Type.user)
	Void changeEmail(@Description("New email for the account") @Param("new-email") @Example("othermail@example.com") String newEmail);

	/**
	 * The wire keys "old" and "new" differ from the Java parameter names, so a request must use
	 * "old" and "new".
	 */
	@Command("change-password")
	@Description("Change account password")
	@Authorisation(Authorisation.Type.user)
	Void changePassword(@Description("Old password") @Param("old") @Example("password123") String oldPassword,
						@Description("New password") @Param("new") @Example("password321") String newPassword);

	/**
	 * The picture is passed inline as Base64 text together with its content type, which the
	 * description says must start with "image/", as in "image/gif". Returns the updated
	 * UserProfile, as removeProfilePicture does.
	 */
	@Command("save-profile-picture")
	@Description("Save profile picture for custom identity")
	@Authorisation(Authorisation.Type.user)
	@Example("user@test.com")
	UserProfile saveProfilePicture(@Description("Base64-encoded picture") @Example("R0lGODlhAQABAIAAAAUEBAAAACwAAAAAAQABAAACAkQBADs=") @Param("picture") String picture,
								   @Description("Content type of image; must start with 'image/'") @Example("image/gif") @Param("contentType") String contentType);

	/**
	 * Returns the code as a plain String, such as "0000-11111-2222", for the application ID given
	 * in "application".
	 */
	@Command("issue-xchange-code")
	@Description("Issue new xchange code for alternative app")
	@Authorisation(Authorisation.Type.user)
	@Example("0000-11111-2222")
	String issueXChangeCode(@Description("The ID of the application we need exchange code to be issued") @Param("application") @Example("com.fenlerel.filemao") String application);

	/**
	 * Takes no arguments, so it acts on the calling account.
	 */
	@Command("remove-profile-picture")
	@Authorisation(Authorisation.Type.user)
	@Example("user@test.com")
	@Description("Remove profile picture of custom identity")
	UserProfile removeProfilePicture();

	/**
	 * Takes no parameters; per the description, the token to extend is the one sent as a header
	 * value.
	 */
	@Command("refresh-access")
	@Blockable(ResultBuilder.ApiToken.class)
	@Description( {
			"Extends the expiration value of a token",
			"If a valid token (non-expired) is passed as header value - the same token will be extended",
			"Use this method carefully - you should call it only once a day/ or once per app usage"
	})
	@Example("user@test.com")
	@Authorisation(Authorisation.Type.user)
	ApiToken refreshApiAccess();

	@Command("load-account-info")
	@Blockable(AccountBillingInfo.BlockableBuider.class)
	@Description("Load account info, including devices, subscriptions and payments")
	@Example("user@test.com")
	@Authorisation(Authorisation.Type.user)
	AccountBillingInfo loadAccountInfo();

	/**
	 * Removes one device by its push token; resetAllDevices clears every device at once.
	 */
	@Command("remove-device")
	@Blockable(ResultBuilder.Void.class)
	@Description( { "Remove device from account's data", "Devices are associated with payments and subscriptions - they use free slots of a payment/subscription", "" +
			"User can remove a device if he does not use that device anymore so that the device count restrictions would apply"
	})
	@Authorisation(Authorisation.Type.user)
	Void removeDevice(@Description("Device push token to be removed from the account") @Param("token") @Example("01234456789") String token);


	@Command("reset-all-devices")
	@Blockable(ResultBuilder.Void.class)
	@Description( {
			"Reset all devices in account",
			"Devices are associated with payments and subscriptions - they use free slots of a payment/subscription",
			"User can remove all associated devices so that device count restrictions would apply"
	})
	@Authorisation(Authorisation.Type.user)
	Void resetAllDevices();

	@Command("delete-account")
	@Blockable(ResultBuilder.Void.class)
	@Description("Delete user's account and all data")
	@Authorisation(Authorisation.Type.user)
	Void deleteAccount();

	@Command("sign-out")
	@Description("Invalidate the token passed as header value")
	@Authorisation(Authorisation.Type.user)
	Void signOut();
	//endregion

	@Command("save-email")
	@Authorisation(Authorisation.Type.user)
	@Description("Adds an email alias to the account; a validation mail is sent")
	ApiToken saveEmail(@Param("email") @Example("user@test.com") String email);

	/**
	 * Returns nothing; the phone alias is confirmed only by calling verifyNumberAfterSave with the
	 * same number and the SMS code.
	 */
	@Command("save-phone-number")
	@Authorisation(Authorisation.Type.user)
	@Description("Adds a phone alias to the account; an SMS code is sent")
	Void savePhoneNumber(@Param("phone") @Example("+15550100") String phoneNumber);

	/**
	 * Must follow savePhoneNumber for the same "phone" value; it is the step in this pair that
	 * returns an ApiToken.
	 */
	@Command("verify-number-after-save")
	@Authorisation(Authorisation.Type.user)
	@Description("Confirms a saved phone alias with the SMS code and obtains a fresh ApiToken")
	ApiToken verifyNumberAfterSave(@Param("phone") @Example("+15550100") String phoneNumber,
								   @Param("code") @Example("123456") String code);

	/**
	 * Resends the mail for an address already passed to saveEmail.
	 */
	@Command("resend-validation-after-save-alias")
	@Authorisation(Authorisation.Type.user)
	@Description("Resend the validation mail of an email alias")
	Void resendValidationAfterSaveAlias(@Param("email") @Example("user@test.com") String email);

	@Command("save-meta")
	@Authorisation(Authorisation.Type.user)
	@Description("Saves account metadata entries")
	Void saveMeta(@Param("meta") @Example("") Map<String, String> meta);

	/**
	 * Returns an ApiToken, as saveEmail does.
	 */
	@Command("delete-email")
	@Authorisation(Authorisation.Type.user)
	@Description("Removes an email alias from the account")
	ApiToken deleteEmail(@Param("email") @Example("user@test.com") String email);

	/**
	 * Returns an ApiToken, as deleteEmail does.
	 */
	@Command("delete-phone-number")
	@Authorisation(Authorisation.Type.user)
	@Description("Removes a phone alias from the account")
	ApiToken deletePhoneNumber(@Param("phone") @Example("+15550100") String phoneNumber);

	/**
	 * Read-only counterpart to the alias commands above.
	 */
	@Command("load-user-profile")
	@Authorisation(Authorisation.Type.user)
	@Description("Loads the account's profile with all its aliases")
	UserProfile loadUserProfile();
}
