/*
 * Declares the account commands under the auth path: registration, sign-in, verification and
 * password reset, most returning an ApiToken for later authenticated calls. The constants hold the
 * wire parameter names and the sample and description texts, so the annotations that reuse them
 * stay consistent across commands. The parameter named id carries either an email or a phone
 * number, depending on the command. Two reset flows appear: resetPassword mails a new password,
 * while resetPasswordRequest followed by resetPasswordAttempt sets a chosen password using the SMS
 * code.
 */
package com.fenlerel.connect.common.api;

import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Result;

@Path("auth")
public interface Auth
{
	public static final String PARAM_ACCOUNT_ID = "id";
	public static final String PARAM_PASSWORD = "password";
	/**
	 * The verify command sends the account as aid, not under PARAM_ACCOUNT_ID.
	 */
	public static final String PARAM_VERIFY_ACCOUNT_ID = "aid";
	public static final String PARAM_VERIFY_CODE = "code";
	public static final String PARAM_OLD_EMAIL = "oldEmail";
	public static final String PARAM_ACCOUNT_SECRET = "secret";
	/**
	 * The wire name here is xchangeCode, while Connect sends its exchange code as code.
	 */
	public static final String PARAM_XCHANGE_CODE = "xchangeCode";

	public static final String SAMPLE_EMAIL = "user@test.com";
	public static final String DESCRIBE_EMAIL = "Account's email";
	public static final String SAMPLE_PASSWORD = "password123";
	public static final String DESCRIBE_PASSWORD = "Account's password";
	public static final String SAMPLE_UUID = "11dbd9cc-8f95-471a-a673-57f4d9e24f66";
	public static final String DESCRIBE_XCHANGE_CODE = "XChange code given by some other MS application";

	@Command("register")
	@Description({"Register new account with email and password and obtain ApiToken",
			"This will create an Account object with a custom Identity",
			"Identity is set to 'not verified' state",
			"After registration account is considered to be signed-in so ApiToken is returned"})
	@Example(SAMPLE_EMAIL)
	@Result("ApiToken to use in authenticated calls")
	public ApiToken register(@Param(PARAM_ACCOUNT_ID) @Description(DESCRIBE_EMAIL) @Example(SAMPLE_EMAIL) String email,
							 @Param(PARAM_PASSWORD) @Description(DESCRIBE_PASSWORD) @Example(SAMPLE_PASSWORD) String password);

	/**
	 * Marked unused in its description and documented with an empty result.
	 */
	@Command("verify")
	@Description(unused = true)
	@Result("")
	public Void verify(@Param(PARAM_VERIFY_ACCOUNT_ID) @Description(DESCRIBE_EMAIL) @Example(SAMPLE_EMAIL) String accountId,
					   @Param(PARAM_VERIFY_CODE) @Description("Verification code") @Example(SAMPLE_PASSWORD) String code);

	@Command("sign-in")
	@Description({"Login account with email and password and obtain new ApiToken",
			"Account should have been already registered"})
	@Example(SAMPLE_EMAIL)
	@Result("ApiToken to use in authenticated calls")
	public ApiToken signIn(@Param(PARAM_ACCOUNT_ID) @Description(DESCRIBE_EMAIL) @Example(SAMPLE_EMAIL) String email,
						   @Param(PARAM_PASSWORD) @Description(DESCRIBE_PASSWORD) @Example(SAMPLE_PASSWORD) String password);

	@Command("sign-in-by-xchange-code")
	@Description({"Login account with xchange code and obtain ApiToken",
			"Xchange tokens are obtained via method profile:issue-xchange-code"})
	@Example(SAMPLE_EMAIL)
	@Result("ApiToken to use in authenticated calls")
	public ApiToken signInByXChangeCode(@Param(PARAM_XCHANGE_CODE) @Description(DESCRIBE_XCHANGE_CODE) @Example(SAMPLE_UUID) String xchangeCode);

	/**
	 * Differs from resetPasswordRequest: here the new password is generated and mailed rather than
	 * chosen by the user.
	 */
	@Command("reset-password")
	@Description({"Reset account's password",
			"Sends email to the user with his new password"})
	public Void resetPassword(@Param(PARAM_ACCOUNT_ID) @Description(DESCRIBE_EMAIL) @Example(SAMPLE_EMAIL) String param);

	@Command("resend-validation")
	@Description({"Resend verification email to account",
			"When account is created via 'register' method verification link is sent to accounts email",
			"This API call will trigger sending the same email one more time"})
	Void resendValidation(@Param(PARAM_ACCOUNT_ID) @Description(DESCRIBE_EMAIL) @Example(SAMPLE_EMAIL) String email);

	/**
	 * Its parameters carry examples but no descriptions, unlike register.
	 */
	@Command("register-with-name")
	@Description("Register new account with user name (email or phone), password and full name and obtain ApiToken")
	public ApiToken registerWithName(@Param(PARAM_ACCOUNT_ID) @Example(SAMPLE_EMAIL) String id,
									 @Param(PARAM_PASSWORD) @Example(SAMPLE_PASSWORD) String password,
									 @Param("name") @Example("John Smith") String name);

	/**
	 * The code is the one sent by SMS to this phone number; success returns an ApiToken, as after
	 * register.
	 */
	@Command("verify-phone-number")
	@Description("Sign up with a phone number confirmed by the SMS code and obtain ApiToken")
	public ApiToken verifyPhoneNumber(@Param("phone") @Example("+15550100") String phoneNumber,
									  @Param(PARAM_VERIFY_CODE) @Example("123456") String code);

	/**
	 * The first step of the reset flow; for a phone number it sends the SMS code that
	 * resetPasswordAttempt then needs.
	 */
	@Command("reset-password-request")
	@Description("Starts a password reset: a link goes to an email, an SMS code to a phone number")
	public Void resetPasswordRequest(@Param(PARAM_ACCOUNT_ID) @Example(SAMPLE_EMAIL) String id);

	/**
	 * The phone number and code must match the ones from resetPasswordRequest.
	 */
	@Command("reset-password-attempt")
	@Description("Sets a new password with the SMS code sent to the phone number and obtains ApiToken")
	public ApiToken resetPasswordAttempt(@Param("phone") @Example("+15550100") String phoneNumber,
										 @Param(PARAM_VERIFY_CODE) @Example("123456") String code,
										 @Param(PARAM_PASSWORD) @Example(SAMPLE_PASSWORD) String password);

	@Command("resend-validation-after-reset")
	@Description("Resend verification email after a password reset")
	Void resendValidationAfterReset(@Param(PARAM_ACCOUNT_ID) @Example(SAMPLE_EMAIL) String email);
}
