/*
 * Declares the partner-facing API as an annotated Java interface. Each method is one command under
 * the "partners" path, and its command name, accepted authorisation types, description lines and
 * example values are attached as annotations. Parameters carry their own @Param names,
 * descriptions and examples, so names such as "old-password" come from the annotations rather than
 * from the Java parameter names. The three paginated listing commands take their examples from
 * builder classes in the nested Util class instead of literal strings. The descriptions set an
 * order of use: login returns the token for later calls, and logout invalidates it.
 */
package com.fenlerel.connect.common.api;

import com.fenlerel.connect.common.beans.BillingPeriod;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.beans.PartnerAccountId;
import com.fenlerel.connect.common.beans.PartnerAccountProfile;
import com.fenlerel.connect.common.beans.PartnerBatchProfile;
import com.fenlerel.connect.common.beans.PartnerProfile;
import com.fenlerel.connect.common.beans.PartnerResellerId;
import com.fenlerel.connect.common.beans.PartnerResellerProfile;
import com.fenlerel.connect.common.beans.PartnerSubscriptionProfile;
import com.fenlerel.connect.common.beans.PartnerToken;
import com.fenlerel.connect.common.beans.PartnerTransactionProfile;
import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Path("partners")
public interface Partners {

	/**
	 * This is the only command here that lists partner_nu instead of partner among its
	 * authorisation types. Its description makes the returned PartnerToken the token for all later
	 * partner calls, so this command starts a session.
	 */
	@Command("login")
	@Authorisation({Authorisation.Type.partner_nu, Authorisation.Type.partner_sign})
	@Description({
			"Email + password login for a partner account. ",
			"Returns token that should be used in all partner API calls"
	})
	@Example("abcd-123")
	PartnerToken login(
			@Param("email")
			@Description("Partner account email")
			@Example("partner@partner.com")
			String email,
			@Param("password")
			@Description("Partner account password")
			@Example("password")
			String password);

	/**
	 * Returns boxed Void, so the only value an implementation can return is null. Per the
	 * description, the token used for this call stops working afterwards, so this must be the last
	 * call made with it.
	 */
	@Command("logout")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Logout partner account",
			"Invalidates the partner API token and no more calls can be made with it"
	})
	@Example("")
	Void logout();

	/**
	 * The result holds only summary entries (PartnerAccountId); the full profile of one account
	 * comes from account-profile.
	 */
	@Command("accounts-list")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Returns a list of all accounts (id, name, email) of the partner",
			"Only master account can execute this method"
	})
	@Example({"account1", "account2", "account3"})
	List<PartnerAccountId> accountsList();

	/**
	 * This is a Java overload of accountProfile with no arguments, exposed under its own command
	 * name. It is the only command here that lists partner alone, without partner_sign.
	 */
	@Command("account-profile-current")
	@Authorisation(Authorisation.Type.partner)
	@Description({
			"Returns complete account profile of the currently logged user"
	})
	PartnerAccountProfile accountProfile();

	/**
	 * The id is a boxed Long, so it can arrive as null. Per the description, a caller asking for
	 * its own id is served, while other ids need the master account.
	 */
	@Command("account-profile")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Returns complete account profile of the partner account for the id parameter",
			"If the ID parameter is the same as the ID of the logged-in partner account - the method will be executed",
			"Otherwise only master account has permissions to load other partner account's complete profile."
	})
	PartnerAccountProfile accountProfile(
			@Param("id")
			@Description("Partner account id")
			@Example("1234567890")
			Long id);

	/**
	 * The id, new email, new name and a free String-to-String metadata map are all passed
	 * together. The command returns PartnerAccountProfile, the same type the two account-profile
	 * commands return.
	 */
	@Command("account-edit")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Edit partner account profile",
			"Master account can edit every account's profile",
			"Each account can edit his own profile",
			"Metadata is a free String to String map that should contain data such as phone, address, position, or anything else"
	})
	@Example("")
	PartnerAccountProfile accountEdit(
			@Param("id")
			@Description("Partner account id")
			@Example("1234567890")
			Long id,
			@Param("email")
			@Description("Partner account new email")
			@Example("new-email@partner.com")
			String email,
			@Param("name")
			@Description("Partner account new name")
			@Example("New Name")
			String name,
			@Param("metadata")
			@Description("Partner account new metadata")
			@Example({"address", "position", "skype"})
			Map<String, String> metadata);

	/**
	 * Like logout, this returns boxed Void. The description limits deleting accounts other than
	 * the caller's own to the master account.
	 */
	@Command("account-delete")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Delete partner account",
			"Only master account can delete other accounts"
	})
	@Example("")
	Void accountDelete(
			@Param("id")
			@Description("Account id")
			@Example("01234567890")
			Long id);

	/**
	 * This takes only email and password, with no name or metadata, which account-edit accepts. It
	 * returns the PartnerAccountId summary rather than a full profile.
	 */
	@Command("account-create")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Create new partner account",
			"Only master account can execute this method",
			"Returns partner account info (id, name, email)"
	})
	@Example("")
	PartnerAccountId accountCreate(
			@Param("email")
			@Description("Partner account email")
			@Example("partner-account@partner.com")
			String email,
			@Param("password")
			@Description("Partner account password")
			@Example("password")
			String password);

	/**
	 * There is no id parameter: per the description it acts on the current account and checks the
	 * old password first.
	 */
	@Command("account-change-pass")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Change password of the currently account",
			"Needs old password to verify"
	})
	@Example("")
	Void accountChangePass(
			@Param("old-password")
			@Description("Old password")
			@Example("old-password")
			String oldPassword,
			@Param("new-password")
			@Description("New password")
			@Example("new-password")
			String newPassword);

	/**
	 * Loads the partner as a whole (PartnerProfile), as distinct from the per-account profiles
	 * above; it takes no parameters.
	 */
	@Command("partner-profile")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description("Load partner complete profile")
	@Example("")
	PartnerProfile loadPartnerProfile();

	/**
	 * Edits only name and metadata, and returns the same PartnerProfile type that partner-profile
	 * loads.
	 */
	@Command("partner-edit")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Edit partner profile (name and metadata)",
			"Only master account can edit partner profile",
	})
	@Example("")
	PartnerProfile editPartnerInfo(
			@Param("name")
			@Description("Partner new name")
			@Example("New Partner Name")
			String name,

			@Param("metadata")
			@Description("Partner new metadata")
			@Example({"fax", "phone", "vat", "address"})
			Map<String, String> metadata);

	/**
	 * Returns PartnerResellerId, the same summary type that resellers-list returns for each
	 * reseller.
	 */
	@Command("reseller-create")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Create new partner reseller",
			"Only master account can create reseller"
	})
	@Example("")
	PartnerResellerId resellerCreate(
			@Param("email")
			@Description("Reseller notification email")
			@Example("email@reseller.com")
			String email,
			@Param("name")
			@Description("Reseller name")
			@Example("Reseller Name")
			String name);

	/**
	 * Like account-delete, this returns boxed Void and takes a boxed Long id.
	 */
	@Command("reseller-delete")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Delete reseller",
			"Only master account can delete resellers",
	})
	@Example("")
	Void resellerDelete(
			@Param("id")
			@Description("Reseller id")
			@Example("1234567890")
			Long id);

	/**
	 * Takes the same id, email, name and metadata shape as account-edit. It returns
	 * PartnerResellerProfile, the type that reseller-load-profile also returns.
	 */
	@Command("reseller-edit")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Edit reseller profile (name, email, metadata)",
			"Metadata is a free string to string map to keep data such as fax, skype, address, contract No, etc.",
			"Only master account can edit resellers"
	})
	@Example("")
	PartnerResellerProfile resellerEdit(
			@Param("id")
			@Description("Reseller id")
			@Example("1234567890")
			Long id,
			@Param("email")
			@Description("Reseller new email")
			@Example("new-email@reseller.com")
			String email,
			@Param("name")
			@Description("Reseller new name")
			@Example("New Name")
			String name,
			@Param("metadata")
			@Description("Reseller new metadata")
			@Example({"address", "phone", "notes"})
			Map<String, String> metadata);

	/**
	 * Returns summary entries only; pair it with reseller-load-profile to get the full profile of
	 * one id.
	 */
	@Command("resellers-list")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Load resellers info list (only id, name, email)",
			"Complete reseller profile is obtained via 'reseller-load-profile'"
	})
	@Example("")
	List<PartnerResellerId> resellersList();

	@Command("reseller-load-profile")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description("Load complete profile of a reseller")
	@Example("")
	PartnerResellerProfile resellerLoadProfile(
			@Param("id")
			@Description("Reseller id")
			@Example("1234567890")
			Long id);

	/**
	 * The reseller is a boxed Long that the description allows to be null, so a batch need not
	 * belong to a reseller. Count is a boxed Integer giving the number of keys. Period uses
	 * BillingPeriod, whose described values are monthly and yearly.
	 */
	@Command("partner-gen-batch")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Generate new subscriptions key batch",
			"The batch must be associated with a pricing plan and period",
			"Batch might be associated with a reseller, but not necessarily"
	})
	@Example("")
	PartnerBatchProfile partnerGenerateBatch(
			@Param("reseller")
			@Description("Reseller id; might be null")
			@Example("1234567890")
			Long reseller,
			@Param("product")
			@Description("Product Id; Always 'OFFICESUITE_NOW'")
			@Example("OFFICESUITE_NOW")
			String product,
			@Param("plan")
			@Description("Pricing plan id")
			@Example("personal")
			String plan,
			@Param("period")
			@Description("Billing period; values: monthly, yearly")
			@Example("monthly")
			BillingPeriod period,
			@Param("count")
			@Description("Number of subscription keys")
			@Example("200")
			Integer count);

	/**
	 * Unlike partner-gen-batch, this takes a seat count (users) and a master address instead of a
	 * key count. It returns PartnerSubscriptionProfile, the element type of
	 * partner-list-subscriptions.
	 */
	@Command("partner-create-subscription")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Create subscription ('comples subscription', 'business subscription')",
			"Susbcription might be associated with a reseller, but not necessarily"
	})
	@Example("")
	PartnerSubscriptionProfile partnerCreateSubscription(
			@Param("reseller")
			@Description("Reseller id")
			@Example("1234567890")
			Long reseller,
			@Param("product")
			@Description("Product Id")
			@Example("OFFICESUITE_NOW")
			String product,
			@Param("plan")
			@Description("Pricing plan id")
			@Example("personal")
			String plan,
			@Param("users")
			@Description("Number of seats in subscription")
			@Example("10")
			Integer users,
			@Param("master")
			@Description("Master of the subscription")
			@Example("master@subscription.com")
			String master,
			@Param("period")
			@Description("Billing period; values: monthly, yearly")
			@Example("monthly")
			BillingPeriod period);

	/**
	 * Takes only the subscription's Long id and a BillingPeriod; the description ties the period
	 * to how long the subscription is extended.
	 */
	@Command("partner-extend-subscription")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Description({
			"Extend subscription ('complex subscription', 'business subscription') for a certain amount of time"
	})
	@Example("")
	PartnerSubscriptionProfile partnerExtendSubscription(
			@Param("subscription")
			@Description("Subscription id")
			@Example("1234567890")
			Long subscription,
			@Param("period")
			@Description("Billing period; values: monthly, yearly")
			@Example("monthly")
			BillingPeriod period);

	@Command("partner-list-transactions")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Example(builder = Util.PartnerListTransactions.class)
	PaginatedResults<PartnerTransactionProfile> partnerListTransactions(
			@Param("cursor")
			@Description("Cursor for next page")
			@Example("Next page cursor")
			String cursor);

	/**
	 * Narrows the listing by reseller id and pages by cursor, with the same parameter shape as
	 * partner-list-batches.
	 */
	@Command("partner-list-subscriptions")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Example(builder = Util.PartnerListSubscriptions.class)
	PaginatedResults<PartnerSubscriptionProfile> partnerListSubscriptions(
			@Param("id")
			@Description("Reseller id")
			@Example("1234567890")
			Long id,
			@Param("cursor")
			@Description("Cursor for next page")
			@Example("Next page cursor")
			String cursor);

	/**
	 * Same id-plus-cursor shape as partner-list-subscriptions, with batch profiles as elements.
	 */
	@Command("partner-list-batches")
	@Authorisation({Authorisation.Type.partner, Authorisation.Type.partner_sign})
	@Example(builder = Util.PartnerListBatches.class)
	PaginatedResults<PartnerBatchProfile> partnerListBatches(
			@Param("id")
			@Description("Reseller id")
			@Example("1234567890")
			Long id,
			@Param("cursor")
			@Description("Cursor for next page")
			@Example("Next page cursor")
			String cursor);

	class Util {

		public static class PartnerListBatches implements Example.Builder {

			@Override
			public PaginatedResults<PartnerBatchProfile> build() {
				// Each call builds a new result: a random UUID string as the first
				// PaginatedResults argument, so it differs on every build, plus a fixed-size list
				// from Arrays.asList holding two default-constructed profiles, so each generated
				// example shows exactly two entries.
				return new PaginatedResults<>(UUID.randomUUID().toString(),
						Arrays.asList(new PartnerBatchProfile(), new PartnerBatchProfile()));
			}
		}

		public static class PartnerListSubscriptions implements Example.Builder {

			@Override
			public PaginatedResults<PartnerSubscriptionProfile> build() {
				// Same construction as PartnerListBatches: a fresh random UUID string and two
				// default PartnerSubscriptionProfile entries.
				return new PaginatedResults<>(UUID.randomUUID().toString(),
						Arrays.asList(new PartnerSubscriptionProfile(), new PartnerSubscriptionProfile()));
			}
		}

		public static class PartnerListTransactions implements Example.Builder {

			@Override
			public PaginatedResults<PartnerTransactionProfile> build() {
				// Same construction again, with two default PartnerTransactionProfile entries for
				// the partner-list-transactions example.
				return new PaginatedResults<>(UUID.randomUUID().toString(),
						Arrays.asList(new PartnerTransactionProfile(), new PartnerTransactionProfile()));
			}
		}
	}
}
