/*
 * Declares the subscription commands of the connect API and the plain data objects those commands
 * take and return. Each abstract method ties a command name from @Command to named parameters from
 * @Param, and annotations attach the authorisation type, examples, descriptions and nullability.
 * Many operations appear twice under one Java name: one overload is keyed by a product string and
 * marked @Deprecated, and the other is keyed by a numeric subscription id. The nested classes are
 * mutable beans with public fields, getters and setters, and several have a one-String constructor
 * that fills fixed sample values. The background account-add commands return a job id, and the
 * status query takes that id as input.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.beans.DeviceType;
import com.fenlerel.connect.common.beans.KeyValidationResponse;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.beans.SubKeyReservation;
import com.fenlerel.connect.common.beans.SubscriptionAccountJob;
import com.fenlerel.connect.common.beans.SubscriptionAccountStatus;
import com.fenlerel.connect.common.beans.SubscriptionAccountsStatus;
import com.fenlerel.connect.common.beans.SubscriptionKeyRequest;
import com.fenlerel.connect.common.beans.SubscriptionOrigin;
import com.fenlerel.connect.common.beans.UserRole;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Deprecated;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Server;
import com.fenlerel.connect.common.io.Transactionless;
import com.fenlerel.connect.common.util.SizeUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The interface-level annotations give the whole command group its path segment and its server
 * resource and type; each member below adds only its own command name, parameters and per-command
 * annotations.
 */
@Path("subscriptions")
@Server(resource = "/api", value = Server.Type.connect)
public interface Subscriptions {

	String PRODUCT = "OFFICESUITE_NOW";
	/**
	 * Serves as the example for the plan parameters of create-subscription and
	 * upgrade-subscription. The SubscriptionResult sample constructor sets this same string as its
	 * pricing plan.
	 */
	String PLAN_BIZ = "business";

	/**
	 * Shared description text for the product parameters. Editing it changes the documentation of
	 * all of them at once.
	 */
	String PRODIDDESC = "Product ID for the subscription.";

	@Authorisation(Authorisation.Type.user)
	@Command("create-new-subscription")
	@Example("")
    @Nullable
    @Description({
            "Create subscription for the logged-in user.",
            "In this method client app specifies the number of users (for business only)",
            "This method should be called right after paypal payment is performed",
            "The new subscription's master will be the logged-in account",
            "Expiration date will correspond to the payment expiration date",
            "The payment parameter should be of type (inap item) that corresponds to the subscription plan and number of users",
            "Returns information about the new subscription"
    })
	SubscriptionResult createNewSubscription(
            @NonNull @Param("product")  @Example(PRODUCT)  @Description( PRODIDDESC ) String product,
            @NonNull @Param("num-accounts") @Description("Number of users. Should be null for any plan other than 'business'") @Example("0") Integer numAccounts,
			@NonNull @Param("payment") @Example("") @Description("Initial payment information") Payments.PaymentIn payment
	);

	  @Authorisation(Authorisation.Type.application)
	  @Command("find-subscription-by-key")
	  SubscriptionResult findSubscriptionByKey(
	      @NonNull @Example("AAAA-BBBB") @Description("Subscription Key") @Param("key") String key
	  );

	   /**
	    * Overload of createSubscription that takes a SubscriptionKeyRequest object instead of a
	    * bare key. Java chooses between this, the String form and the four-argument form only by
	    * argument types, so passing a null literal to a one-argument call is ambiguous and will
	    * not compile without a cast.
	    */
	   @Authorisation(Authorisation.Type.application)
	  @Command("create-subscription-with-key-request")
	  @Example("")
	  @Nullable
      @Description({
              "Create subscription from subscription key for the logged in user.",
              "The key itself holds information about the plan, number of users and validity",
              "The new subscription's master will be the logged-in account",
              "Returns information about the subscription"
      })
	  SubscriptionResult createSubscription(
		  @NonNull @Param("request") @Example("abcd-efgh") SubscriptionKeyRequest request
	  );

	/**
	 * Bare-key form of the key-based create. Its command name differs from the request-object
	 * form, which keeps the two commands distinct even though they share a Java method name.
	 */
	@Authorisation(Authorisation.Type.application)
	@Command("create-subscription-with-key")
	@Example("")
    @Nullable
    @Description({
            "Create subscription from subscription key for the logged in user.",
            "The key itself holds information about the plan, number of users and validity",
            "The new subscription's master will be the logged-in account",
            "Returns information about the subscription"
    })
	SubscriptionResult createSubscription(@NonNull @Param("key") @Example("abcd-efgh") String key);

	/**
	 * Four-argument create in which the client names the plan itself. Its parameter list matches
	 * upgradeSubscription, which takes the same product, plan, seat count and payment.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("create-subscription")
	@Example("")
	@Nullable
	@Description({
			"Create subscription for the logged-in user.",
			"In this method client app specifies the plan type (business/group/personal) and number of users (for business only)",
			"This method should be called right after paypal payment is performed",
			"The new subscription's master will be the logged-in account",
			"Expiration date will correspond to the payment expiration date",
			"The payment parameter should be of type (inap item) that corresponds to the subscription plan and number of users",
			"Returns information about the new subscription"
	})
	SubscriptionResult createSubscription(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("plan") @Example(PLAN_BIZ) @Description("The plan for the subscription. Possible values 'business'/'personal','group'") String plan,
			@NonNull @Param("num-accounts") @Example("0") @Description("Number of users. Should be null for any plan other than 'business'") Integer numAccounts,
			@NonNull @Param("payment") @Example("") @Description("Initial payment information") Payments.PaymentIn payment
	);


	 @Authorisation(Authorisation.Type.application)
	 @Command("reserve-subscription-key-request")
	 @Description({})
	 @Example("")
	 @Nullable
	 SubKeyReservation reserveKey(@NonNull @Param("request") @Example("abcd-efgh") SubscriptionKeyRequest request);

	 /**
	  * String-key form of the reservation. As with createSubscription, reserveKey(null) does not
	  * compile because both overloads accept a null reference, so cast the null to the intended
	  * type.
	  */
	 @Authorisation(Authorisation.Type.application)
	 @Command("reserve-subscription-key")
	 @Description({})
	 @Example("")
	 @Nullable
	 SubKeyReservation reserveKey(@NonNull @Param("key") @Example("abcd-efgh") String key);


	/**
	 * Checks a key against a target application and a set of feature names, returning a
	 * KeyValidationResponse that may be null. Because features is a Set, duplicate names collapse
	 * before the call is made.
	 */
	@Authorisation(Authorisation.Type.application)
	@Command("validate-key")
	@Description({})
	@Example("")
	@Nullable
	KeyValidationResponse validateKey(@NonNull @Param("key") @Example("abcd-efgh") String key,
								  @NonNull @Param("target-app") @Example("abcd-efgh") String targetApp,
								  @NonNull @Param("features") @Example("abcd-efgh") Set<String> features
	);

	@Authorisation(Authorisation.Type.user)
	@Command("get-subscriptions")
    @Description({
            "Get current account's subscriptions. ",
            "TODO: describe that SubscriptionResult will not be fully loaded"
    })
	@Example("")
	@NonNull
	List<SubscriptionResult> getSubscriptions(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);

	/**
	 * Id-keyed lookup that sits beside the product-keyed get-subscription. The id is the same kind
	 * of value as the sid field of SubscriptionResult, which is declared as a boxed Long in both
	 * places.
	 */
	@Authorisation(Authorisation.Type.user)
	@Transactionless
	@Nullable
	@Command("get-subscription-by-id")
    @Description({
            "Get current account's subscription. ",
            "Includes account data if subscription is master, and this account's data - otherwise."
    })
	@Example("")
	SubscriptionResult getSubscription(@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid
	);

	/**
	 * Product-keyed form of the lookup. getSubscription(null) is ambiguous between the Long and
	 * String overloads, so a null argument needs a cast to one of them.
	 */
	@Authorisation(Authorisation.Type.user)
	@Transactionless
	@Nullable
	@Command("get-subscription")
    @Description({
            "Get current account's subscription. ",
            "Includes account data if subscription is master, and this account's data - otherwise."
    })
	@Deprecated("use get-subscription-by-id")
	@Example("")
	SubscriptionResult getSubscription(@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);


	@Command("is-trial-consumed")
	@Transactionless
	@Description("If the specified account had in the past a subscription with trial for the pricing plan that is associated to the in-app then isTrialPossible should return false, otherwise - true.")
	@Example("")
	@NonNull
	Boolean isTrialConsumed(@NonNull @Param("inapp") @Example("com.fenlerel.office.yearly.with.trial") @Description("InApp item id") String inApp);

	/**
	 * Returns a MergeSubscriptionResult whose type tells the outcome. The three-argument
	 * constructor of that class carries the other owner's email and name alongside the type.
	 */
	@Command("merge-subscription")
	@Example("")
    @NonNull
    @Description("Instead of calling 'save-payment' to associate anonymoys subscription to the current account, clients can call 'merge-subs'")
	MergeSubscriptionResult mergeSubscription(
			@NonNull @Param("source-device-id") @Description("Source device id") String sourceDeviceId,
			@NonNull @Param("subscription") @Description("Source device id") Long subscriptionId
	);

	/**
	 * Id-keyed cancel that returns the updated SubscriptionResult, which may be null.
	 * cancelOnlySubscription takes the same id but returns Void, for callers that need no result
	 * back.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("cancel-subscription-by-id")
    @Description({
            "Cancel subscription.",
            "Timestamp of the cancel is saved in the subscription",
            "Returns information about the subscription"
    })
	@Example("")
	@Nullable
	SubscriptionResult cancelSubscription(
            @NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId
	);


	/**
	 * Product-keyed cancel. It shares its Java name with the id form, so the argument type alone
	 * selects the command.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("cancel-subscription")
    @Description({
            "Cancel subscription.",
            "Timestamp of the cancel is saved in the subscription",
            "Returns information about the subscription"
    })
	@Deprecated("use cancel-subscription-by-id")
	@Example("")
	@Nullable
	SubscriptionResult cancelSubscription(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);

	/**
	 * Returns java.lang.Void, whose only possible value is null. A call therefore either completes
	 * with null or ends in an exception, and it carries no data back.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("cancel-only-subscription-by-id")
	@Description({
			"Cancel subscription.",
			"Timestamp of the cancel is saved in the subscription",
			"Returns information about the subscription"
	})
	@Example("")
	@Nullable
	Void cancelOnlySubscription(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId
	);

	/**
	 * Product-keyed Void cancel. Like every Void command here, it returns null when it completes
	 * normally.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("cancel-only-subscription")
	@Description({
			"Cancel subscription.",
			"Timestamp of the cancel is saved in the subscription",
			"Returns information about the subscription"
	})
	@Deprecated("use cancel-only-subscription-by-id")
	@Example("")
	@Nullable
	Void cancelOnlySubscription(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);

	/**
	 * Changes the plan of an existing subscription using the same four inputs as
	 * create-subscription. Only a product-keyed form exists, with no id-keyed overload.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("upgrade-subscription")
    @Description({
            "Change subscription's pricing plan.",
            "If user already has a subscription, he cannot create new one ('create-subscription' method will throw an exception)",
            "We still need to provide means to allow the user to change subscription (to change to different pricing plan)",
            "This method is similar to 'create-subscription' - it needs plan, payment and number of accounts",
            "This method will upgrade(/or downgrade) the plan to the new desired plan",
            "Returns information about the new/updated subscription"
    })
	@Example("")
	@Nullable
	SubscriptionResult upgradeSubscription(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("plan") @Example(PLAN_BIZ) String plan,
			@NonNull @Param("num-accounts") @Example("0") Integer numAccounts,
			@NonNull @Param("payment") @Example("") Payments.PaymentIn payment
	);
	/**
	 * Id-keyed disable with no product-keyed twin. Its Void result is null on normal return.
	 */
	@Command("disable-subscription-by-id")
    @Description("Disable subscription.")
	@Example("")
	@Nullable
	Void disableSubscription(
            @NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId
	);

	/**
	 * Extends a subscription identified by its id, using a key. The one-argument String overload
	 * below is the deprecated form that takes only the key.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("extend-subscription-by-id-with-key")
    @Description({
            "Extend subscription with subscription key.",
            "The provided subscription key should be of the same 'plan' as the plan of the logged user subscription",
            "The validity of the subscription will be extended with the validity of the key",
            "The number of users will be changed to the number of users of the key (if plan is 'business')",
            "Returns information about the subscription"
    })
	@Example("")
	@Nullable
	SubscriptionResult extendSubscription(
            @NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId,
            @NonNull @Param("key") @Example("") String key
	);

	/**
	 * Key-only extension. Next to the (Long, String) overload, a one-argument String call resolves
	 * here and a two-argument call resolves to the id form.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("extend-subscription-with-key")
    @Description({
            "Extend subscription with subscription key.",
            "The provided subscription key should be of the same 'plan' as the plan of the logged user subscription",
            "The validity of the subscription will be extended with the validity of the key",
            "The number of users will be changed to the number of users of the key (if plan is 'business')",
            "Returns information about the subscription"
    })
@Deprecated("use extend-subscription-by-id-with-key")
	@Example("")
	@Nullable
	SubscriptionResult extendSubscription(
			@NonNull @Param("key") @Example("") String key
	);


	/**
	 * Product-keyed seat change. Here accounts is an Integer seat value, not a list of account
	 * names as in the add-accounts commands, and a payment is passed with it.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("change-accounts-num")
    @Description({
            "Add to (or remove from) account slots(seats) from subscription",
            "This method requires valid subscription payment"
    })
	@Deprecated("use change-accounts-num-by-subscription")
	@Example("")
	@Nullable
	Void changeAccountsNum(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("accounts") @Example("10")  Integer accounts,
			@NonNull @Param("payment") @Example("") Payments.PaymentIn payment
	);

	/**
	 * Takes the reservation as a plain string and requires user authorisation, unlike the
	 * key-based create commands above, which use application authorisation.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("create-subscription-with-reservation")
	@Example("")
    @Nullable
    @Description({
            "Create subscription from subscription key for the logged in user.",
            "The key itself holds information about the plan, number of users and validity",
            "The new subscription's master will be the logged-in account",
            "Returns information about the subscription"
    })
	SubscriptionResult createSubscriptionWithRsrv(@NonNull @Param("reservation") @Example("0123456789abcdef") String reservation);

	/**
	 * Id-keyed renewal with a new payment. The updated SubscriptionResult may be null.
	 */
	@Nullable
	@Authorisation(Authorisation.Type.user)
	@Command("renew-subscription-by-id")
    @Description("Renew existing subscription")
	@Example("")
	SubscriptionResult renewSubscription(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId,
			@NonNull @Param("payment") @Description("Payment information") @Example("") Payments.PaymentIn payment
	);

	/**
	 * Product-keyed renewal. The two renew overloads differ only in the type of their first
	 * parameter, String or Long.
	 */
	@Nullable
	@Authorisation(Authorisation.Type.user)
	@Command("renew-subscription")
    @Description("Renew existing subscription")
	@Deprecated("use renew-subscription-by-id")
	@Example("")
	SubscriptionResult renewSubscription(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("payment") @Description("Payment information") @Example("") Payments.PaymentIn payment
	);


	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-account-with-role")
	@Example("")
	@Description({
			"Add account to the logged-in user's subscription",
			"If this account is already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)"
	})
	Void addAccount(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("account") @Example("user1@example.com") String account,
			@Nullable @Param("role") UserRole role
	);


	/**
	 * Takes the same inputs as add-account-with-role but returns a SubscriptionAccountStatus
	 * instead of Void. This lets callers read the per-account outcome rather than only completion
	 * or an exception.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-account-with-role-and-status")
	@Description({
			"Add account to the logged-in user's subscription",
			"If this account is already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)",
			"Returns SubscriptionAccountStatus"
	})
	@Example("")
	SubscriptionAccountStatus addAccountStatus(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("account") @Example("user1@example.com") String account,
			@Nullable @Param("role") UserRole role
	);

	/**
	 * Takes a SubAccount, an id plus a name, instead of a bare string. SubAccount.convert(String)
	 * builds one from just an id, leaving the name null.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-account-with-role-ext")
	@Description({
			"Add account to the logged-in user's subscription",
			"If this account is already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)"
	})
	@Example("")
	@Deprecated("use add-account-by-subscription-with-role-ext")
	Void addAccountExt(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("account") @Example("user1@example.com") SubAccount account,
			@Nullable @Param("role") UserRole role
	);


	/**
	 * Product-keyed SubAccount add that returns a SubscriptionAccountStatus instead of Void.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-account-with-role-ext-and-status")
	@Description({
			"Add account to the logged-in user's subscription",
			"If this account is already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)",
			"Returns status"
	})
	@Example("")
	@Deprecated("use add-account-by-subscription-with-role-ext-and-status")
	SubscriptionAccountStatus addAccountExtStatus(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("account") @Example("user1@example.com") SubAccount account,
			@Nullable @Param("role") UserRole role
	);



	/**
	 * Id-keyed bulk add without a role. It shares its Java name with three other addAccounts
	 * overloads, which differ by the type of the first parameter and by whether a role follows.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-accounts-by-subscription")
	@Description({
			"Add accounts to the logged-in user's subscription, if multiusers allowed",
			"If one or more of these accounts are already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)"
	})
	@Example("")
	Void addAccounts(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts
	);


	/**
	 * Product-keyed bulk add without a role.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-accounts")
	@Description({
			"Add accounts to the logged-in user's subscription, if multiusers allowed",
			"If one or more of these accounts are already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)"
	})
	@Example("")
	@Deprecated("use add-accounts-by-subscription")
	Void addAccounts(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts
	);

	/**
	 * Id-keyed bulk add in which one role applies to every account in the list. A null role is
	 * accepted by its annotation.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-accounts-by-subscription-with-role")
	@Description({
			"Add accounts to the logged-in user's subscription, if multiusers allowed",
			"If one or more of these accounts are already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)"
	})
	@Example("")
	Void addAccounts(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts,
			@Nullable @Param("role") UserRole role
	);


	/**
	 * Product-keyed bulk add with a role. With the id form above, addAccounts(someString, list,
	 * role) and addAccounts(1L, list, role) reach different commands.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-accounts-with-role")
	@Description({
			"Add accounts to the logged-in user's subscription, if multiusers allowed",
			"If one or more of these accounts are already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)"
	})
	@Example("")
	@Deprecated("use add-accounts-by-subscription-with-role")
	Void addAccounts(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts,
			@Nullable @Param("role") UserRole role
	);


	@Authorisation(Authorisation.Type.user)
	@Command("retrieve-existing-jobs-by-subscription")
	@Description({
			"Retrieves all existing subscription jobs of an account",
			"The job object contains three fields = id and two dates",
			"1. id - this is the id of pending subscription account",
			"The two dates represent pending and processed accounts: started, finished",
			"2. started - cannot be null; this is the date that the pending account object was created",
			"3. finished - can be null; if 'finished!=null' that means that the job will no longer continue",
			"either because all accounts are added to the subscription (except for those that already have a sub), or because 'tooManyAccounts' reached",
			"24 HOURS AFTER THE BACKGROUND JOB IS SET TO FINISHED IT WILL BE DELETED!"
	})
	@NonNull
	@Example("")
	List<SubscriptionAccountJob> retrieveExistingJobs(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId,
			@NonNull @Param("running") @Example("true") @Description({ "If true - Return only running tasks", "If false or empty - return all tasks"}) Boolean running
	);


	/**
	 * Product-keyed job listing with the same running filter.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("retrieve-existing-jobs")
	@Description({
			"Retrieves all existing subscription jobs of an account",
			"The job object contains three fields = id and two dates",
			"1. id - this is the id of pending subscription account",
			"The two dates represent pending and processed accounts: started, finished",
			"2. started - cannot be null; this is the date that the pending account object was created",
			"3. finished - can be null; if 'finished!=null' that means that the job will no longer continue",
			"either because all accounts are added to the subscription (except for those that already have a sub), or because 'tooManyAccounts' reached",
			"24 HOURS AFTER THE BACKGROUND JOB IS SET TO FINISHED IT WILL BE DELETED!"
	})
	@NonNull
	@Example("")
	@Deprecated("use retrieve-existing-jobs-by-subscription")
	List<SubscriptionAccountJob> retrieveExistingJobs(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("running") @Example("true") @Description({ "If true - Return only running tasks", "If false or empty - return all tasks"}) Boolean running
	);


	@Authorisation(Authorisation.Type.user)
	@Command("add-accounts-in-background")
	@Description({
			"Add accounts to the logged-in user's subscription, if multiusers allowed",
			"This method will return numeric (long) id pointing to the background job that handles new subscription accounts",
			"24 HOURS AFTER THE BACKGROUND JOB FINISHES IT WILL BE DELETED!",
			"'finishes' means that the job will no longer continue",
			"either because all accounts are added to the subscription (except for those that already have a sub)",
			"or because 'tooManyAccounts' reached",
			"Client applications might query this job id for status update via method 'add-accounts-status'"
	})
	@NonNull
	@Example("")
	Long addAccountsInBackground(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) @Description({
					"List of accounts to be added into the subscription",
					"Might be account id or account email",
					"There is no limit to the number of accounts that can be passed to this method, but just to be sure do not pass more that 1024 accounts"
			}) List<String> accounts,
			@Nullable @Param("role") @Example("userAdmin") @Description({
					"The user role to be added to all of the accounts passed to this method",
					"Might be null - if so - no user role added (will create regular subscription accounts)"
			}) UserRole role
	);


	/**
	 * Id-keyed background add that takes SubAccount entries. Its job id feeds
	 * addAccountsStatus(Long, long), and retrieveExistingJobs(Long, Boolean) lists the jobs of the
	 * same subscription.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("add-accounts-in-background-ext-by-subscription")
	@Description({
			"Add accounts to the logged-in user's subscription, if multiusers allowed",
			"This method will return numeric (long) id pointing to the background job that handles new subscription accounts",
			"24 HOURS AFTER THE BACKGROUND JOB FINISHES IT WILL BE DELETED!",
			"'finishes' means that the job will no longer continue",
			"either because all accounts are added to the subscription (except for those that already have a sub)",
			"or because 'tooManyAccounts' reached",
			"Client applications might query this job id for status update via method 'add-accounts-status'"
	})
	@NonNull
	@Example("")
	Long addAccountsInBackgroundExt(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) @Description({
					"List of accounts to be added into the subscription",
					"Might be account id or account email",
					"There is no limit to the number of accounts that can be passed to this method, but just to be sure do not pass more that 1024 accounts"
			}) List<SubAccount> accounts,
			@Nullable @Param("role") @Example("userAdmin") @Description({
					"The user role to be added to all of the accounts passed to this method",
					"Might be null - if so - no user role added (will create regular subscription accounts)"
			}) UserRole role
	);


	/**
	 * Product-keyed background add with SubAccount entries. Its accounts and role parameters match
	 * those of the id-keyed form exactly.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("add-accounts-in-background-ext")
	@Description({
			"Add accounts to the logged-in user's subscription, if multiusers allowed",
			"This method will return numeric (long) id pointing to the background job that handles new subscription accounts",
			"24 HOURS AFTER THE BACKGROUND JOB FINISHES IT WILL BE DELETED!",
			"'finishes' means that the job will no longer continue",
			"either because all accounts are added to the subscription (except for those that already have a sub)",
			"or because 'tooManyAccounts' reached",
			"Client applications might query this job id for status update via method 'add-accounts-status'"
	})
	@NonNull
	@Example("")
	@Deprecated("use add-accounts-in-background-ext-by-subscription")
	Long addAccountsInBackgroundExt(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) @Description({
					"List of accounts to be added into the subscription",
					"Might be account id or account email",
					"There is no limit to the number of accounts that can be passed to this method, but just to be sure do not pass more that 1024 accounts"
			}) List<SubAccount> accounts,
			@Nullable @Param("role") @Example("userAdmin") @Description({
					"The user role to be added to all of the accounts passed to this method",
					"Might be null - if so - no user role added (will create regular subscription accounts)"
			}) UserRole role
	);

	@Authorisation(Authorisation.Type.user)
	@Command("add-accounts-status-by-subscription")
	@Description({
			"Load add-accounts-in-background status",
			"The status object contains two arrays: ",
			"1. pending - the accounts not processed yet",
			"2. statuses - little json objects containing the processed account, the processed date and the account job status",
			"Status of an account is one of the following : added, alreadyPartOfThisSub, alreadyPartOfOtherSub, tooManyAccounts",
			"If status = added then the account is now a part of the desired subscription",
			"alreadyPartOfThisSub, alreadyPartOfOtherSub indicate that account is not added",
			"Statuses 'added', ''alreadyPartOfThisSub, 'alreadyPartOfOtherSub ' do not stop the job - the rest of the accounts will be eventually added",
			"If we reach 'tooManyAccounts' (too many accounts in subscription) - the job stops",
			"There are two dates returned with the as well as the pending and processed accounts: started, finished",
			"non-null 'finished' date means that the job will no longer continue - either because all accounts are added to the subscription (except for those that already have a sub), or because 'tooManyAccounts' reached",
			"Do not call this method too often, if client application needs to show a progress bar - loop for status as long as it reaches 'finished' state, but pause (sleep) in-between calls for at lease 500ms",
			"Client application might choose not to call the 'status' method at all - 'add-accounts' job will run as long as it has to, and just listing accounts would show the updates to the subscription"
	})
	@NonNull
	@Transactionless
	@Example("")
	SubscriptionAccountsStatus addAccountsStatus(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long subscriptionId,
			@Param("job") @Example("123456") @Description("Job id; Obtained via 'add-accounts-in-background' call") long jobId
	);


	/**
	 * Product-keyed status poll. Only the first parameter differs from the id form, and the job id
	 * is a primitive long in both.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("add-accounts-status")
	@Description({
			"Load add-accounts-in-background status",
			"The status object contains two arrays: ",
			"1. pending - the accounts not processed yet",
			"2. statuses - little json objects containing the processed account, the processed date and the account job status",
			"Status of an account is one of the following : added, alreadyPartOfThisSub, alreadyPartOfOtherSub, tooManyAccounts",
			"If status = added then the account is now a part of the desired subscription",
			"alreadyPartOfThisSub, alreadyPartOfOtherSub indicate that account is not added",
			"Statuses 'added', ''alreadyPartOfThisSub, 'alreadyPartOfOtherSub ' do not stop the job - the rest of the accounts will be eventually added",
			"If we reach 'tooManyAccounts' (too many accounts in subscription) - the job stops",
			"There are two dates returned with the as well as the pending and processed accounts: started, finished",
			"non-null 'finished' date means that the job will no longer continue - either because all accounts are added to the subscription (except for those that already have a sub), or because 'tooManyAccounts' reached",
			"Do not call this method too often, if client application needs to show a progress bar - loop for status as long as it reaches 'finished' state, but pause (sleep) in-between calls for at lease 500ms",
			"Client application might choose not to call the 'status' method at all - 'add-accounts' job will run as long as it has to, and just listing accounts would show the updates to the subscription"
	})
	@Deprecated("use add-accounts-status-by-subscription")
	@NonNull
	@Transactionless
	@Example("")
	SubscriptionAccountsStatus addAccountsStatus(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@Param("job") @Example("123456") @Description("Job id; Obtained via 'add-accounts-in-background' call") long jobId
	);

	@Authorisation(Authorisation.Type.user)
	@Transactionless
	@NonNull
	@Command("list-accounts-by-subscription")
	@Description({
			"List accounts from a subscription using pagination",
			"This method should be used in order to retrieve large amount of accounts in big business subscriptions"
	})
	@Example("")
	PaginatedResults<SubscriptionAccount> listAccounts(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@Nullable @Param("options") @Example("")  @Description("List options - size and cursor") ListOptions options
	);

	/**
	 * Product-keyed paged listing of full account entries.
	 */
	@Authorisation(Authorisation.Type.user)
	@Transactionless
	@NonNull
	@Command("list-accounts")
	@Description({
			"List accounts from a subscription using pagination",
			"This method should be used in order to retrieve large amount of accounts in big business subscriptions"
	})
	@Example("")
	@Deprecated("use list-accounts-by-subscription")
	PaginatedResults<SubscriptionAccount> listAccounts(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@Nullable @Param("options") @Example("")  @Description("List options - size and cursor") ListOptions options
	);

	/**
	 * Pages through SubscriptionAccountInfo entries, which hold only id, email, name and role.
	 * They lack the devices, added date, phone and master flag that listAccounts entries carry.
	 */
	@Authorisation(Authorisation.Type.user)
	@Transactionless
	@NonNull
	@Command("quick-list-accounts-by-subscription")
	@Description({
			"List accounts from a subscription using pagination",
			"This method should be used in order to retrieve large amount of accounts in big business subscriptions"
	})
	@Example("")
	PaginatedResults<SubscriptionAccountInfo> quickList(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@Nullable @Param("options") @Example("")  @Description("List options - size and cursor") ListOptions options
	);

	/**
	 * Product-keyed quick listing.
	 */
	@Authorisation(Authorisation.Type.user)
	@Transactionless
	@NonNull
	@Command("quick-list-accounts")
	@Description({
			"List accounts from a subscription using pagination",
			"This method should be used in order to retrieve large amount of accounts in big business subscriptions"
	})
	@Example("")
	@Deprecated("use quick-list-accounts-by-subscription")
	PaginatedResults<SubscriptionAccountInfo> quickList(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@Nullable @Param("options") @Example("")  @Description("List options - size and cursor") ListOptions options
	);

	/**
	 * Id-keyed seat change that takes the seat Integer and a payment, returning Void.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("change-accounts-num-by-subscription")
	@Description({
			"Add to (or remove from) account slots(seats) from subscription",
			"This method requires valid subscription payment"
	})
	@Example("")
	Void changeAccountsNum(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("accounts") @Example("10")  Integer accounts,
			@NonNull @Param("payment") @Example("") Payments.PaymentIn payment
	);


	@Authorisation(Authorisation.Type.user)
	@NonNull
	@Command("list-all-subscriptions")
	@Description("List all account subscriptions")
	@Example("")
	@Transactionless
	List<SubscriptionResult> listAllSubscriptions();


	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("remove-accounts-by-subscription")
	@Description("Remove accounts from subscription, if multiusers allowed")
	@Transactionless
	@Example("")
	Void removeAccounts(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts
	);

	/**
	 * Product-keyed removal of accounts, returning Void.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("remove-accounts")
	@Description("Remove accounts from subscription, if multiusers allowed")
	@Deprecated("use remove-accounts-by-subscription")
	@Example("")
	Void removeAccounts(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts
	);

	@Authorisation(Authorisation.Type.user)
	@NonNull
	@Command("reset-devices-all-by-subscription")
	@Description({
			"Use this method to remove devices that use the premium features of a subscription",
			"If 'account' and 'device' parameters are both not empty - removes specific device",
			"If 'account' parameter is no empty - remove devices of specific user",
			"If both 'account' and 'device' parameters are empty - remove all devices"
	})
	@Example("")
	Boolean resetDevices(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("account") @Example("user1@example.com") String account,
			@Nullable @Param("device") @Example("abdcef-012345") String device
	);

	/**
	 * Product-keyed device reset with the same nullability on account and device.
	 */
	@Authorisation(Authorisation.Type.user)
	@NonNull
	@Command("reset-devices-all")
	@Description({
			"Use this method to remove devices that use the premium features of a subscription",
			"If 'account' and 'device' parameters are both not empty - removes specific device",
			"If 'account' parameter is no empty - remove devices of specific user",
			"If both 'account' and 'device' parameters are empty - remove all devices"
	})
	@Deprecated("use reset-devices-all-by-subscription")
	@Example("")
	Boolean resetDevices(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("account") @Example("user1@example.com") String account,
			@Nullable @Param("device") @Example("abdcef-012345") String device
	);

	/**
	 * Product-keyed payment save. It returns Payments.SavePaymentResult, a type nested in Payments
	 * rather than here.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("save-payment")
	@Example("")
	@Deprecated("use save-payment-by-subscription")
	@NonNull
    @Description({
            "Once subscription is created based on a paypal payment it should be periodically extended",
            "This method should be called 'offline' each time a new payment is reported by paypal for an account"
    })
	Payments.SavePaymentResult savePayment(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("payment") @Example("") Payments.PaymentIn payment
	);

	/**
	 * Takes the product, the subscription id and the payment. As a three-argument call, it cannot
	 * simply replace the two-argument product form at a call site.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("save-payment-by-subscription")
	@Example("")
	@NonNull
    @Description({
            "Once subscription is created based on a paypal payment it should be periodically extended",
            "This method should be called 'offline' each time a new payment is reported by paypal for an account"
    })
	Payments.SavePaymentResult savePayment(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("payment") @Example("") Payments.PaymentIn payment
	);

	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("set-role")
	@Deprecated("use set-role-by-subscription")
	@Example("")
	@Description("The master of the subscription can mark one or more other accounts as \"delegated admin\" accounts.")
	SubscriptionResult setUserRole(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts,
			@Nullable @Param("role") UserRole role
	);

	/**
	 * Id-keyed role change with the same list-and-role inputs.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("set-role-by-subscription")
	@Example("")
	@Description("The master of the subscription can mark one or more other accounts as \"delegated admin\" accounts.")
	SubscriptionResult setUserRole(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("accounts") @Example({"user1@example.com","user2@example.com"}) List<String> accounts,
			@Nullable @Param("role") UserRole role
	);

	/**
	 * Sends metadata as a map of string pairs. The returned SubscriptionResult has a metadata map
	 * of the same String-to-String shape.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("meta-set-by-subscription")
	@Example("")
	@Description({
			"Edit subscription metadata",
			"Attach key-value pairs to the subscription",
			"Use this method to store information about business account"
	})
	SubscriptionResult meta(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("metadata") @Example({"a","b","c"}) Map<String, String> metadata
	);


	/**
	 * Product-keyed metadata edit.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("meta-set")
	@Deprecated("use meta-set-by-subscription")
	@Example("")
	@Description({
			"Edit subscription metadata",
			"Attach key-value pairs to the subscription",
			"Use this method to store information about business account"
	})
	SubscriptionResult meta(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@NonNull @Param("metadata") @Example({"a","b","c"}) Map<String, String> metadata
	);


	@Deprecated("use account-profile-by-subscription")
	@Authorisation(Authorisation.Type.user)
	@Command("account-profile")
	@Example("")
	@NonNull
	@Description("Load single account profile in the context of a subscription")
	@Transactionless
	SubscriptionAccount accountProfile(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product,
			@Nullable @Param("account") @Example("") @Description("Account ID or account email") String account
	);

	/**
	 * Id-keyed profile lookup. The account argument takes an id or an email.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("account-profile-by-subscription")
	@Example("")
	@NonNull
	@Description("Load single account profile in the context of a subscription")
	@Transactionless
	SubscriptionAccount accountProfile(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@Nullable @Param("account") @Example("") @Description("Account ID or account email") String account
	);

	/**
	 * Returns BasicSubsriptionInfo, which carries only origin, created and validTo, rather than
	 * the full SubscriptionResult.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("basic-subscription-info")
	@Example("")
	@NonNull
	@Deprecated("use basic-subscription-info-by-id")
	BasicSubsriptionInfo basicSubscriptionInfo(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);

	/**
	 * Id-keyed form of the basic info lookup.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("basic-subscription-info-by-id")
	@Example("")
	@NonNull
	BasicSubsriptionInfo basicSubscriptionInfo(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid
	);

	@Authorisation(Authorisation.Type.user)
	@Command("get-subscription-events-by-id")
	@Example("")
	@NonNull
	@Description("Load subscription life events - such as payments, creation, etc.")
	List<SubscriptionEventResult> getSubscriptionEvents(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid
	);


	/**
	 * Product-keyed event listing.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("get-subscription-events")
	@Example("")
	@NonNull
	@Description("Load subscription life events - such as payments, creation, etc.")
	@Deprecated("use get-subscription-events-by-id")
	List<SubscriptionEventResult> getSubscriptionEvents(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);

	@Authorisation(Authorisation.Type.user)
	@Command("leave-subscription-by-id")
	@Description("If a account (but not the master) wants to leave a group/business subscription, he can use this method")
	@Example("")
	@NonNull
	Boolean leaveSubscription(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid
	);



	/**
	 * Product-keyed leave.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("leave-subscription")
	@Description("If a account (but not the master) wants to leave a group/business subscription, he can use this method")
	@Deprecated("use leave-subscription-by-id")
	@Example("")
	@Transactionless
	@NonNull
	Boolean leaveSubscription(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);

	/**
	 * Returns plan periods for a product. Each SubscriptionHistory built from a null plan through
	 * its constructor or setter holds "Unknown" as its plan.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("get-subscription-history")
	@Description("If a account (but not the master) wants to leave a group/business subscription, he can use this method")
	@Example("")
	@NonNull
	List<SubscriptionHistory> getSubscriptionHistory(
			@NonNull @Param("product") @Example(PRODUCT) @Description( PRODIDDESC ) String product
	);

	/**
	 * Id-keyed SubAccount add. Its Java overload differs from the product-keyed
	 * add-account-with-role-ext only in the type of the first parameter.
	 */
	@Authorisation(Authorisation.Type.user)
	@Command("add-account-by-subscription-with-role-ext")
	@Description({
			"Add account to the logged-in user's subscription",
			"If this account is already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)"
	})
	@Example("")
	@Nullable
	Void addAccountExt(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("account") @Example("user1@example.com") SubAccount account,
			@Nullable @Param("role") UserRole role
	);


	/**
	 * Id-keyed SubAccount add that returns a SubscriptionAccountStatus instead of Void.
	 */
	@Authorisation(Authorisation.Type.user)
	@Nullable
	@Command("add-account-by-subscription-with-role-ext-and-status")
	@Description({
			"Add account to the logged-in user's subscription",
			"If this account is already part of a different subscription the method will throw exception",
			"In that case client application must call 'send-invitation' to those accounts (with a button click or something)",
			"Returns status"
	})
	@Example("")
	SubscriptionAccountStatus addAccountExtStatus(
			@NonNull @Param("subscription") @Example("1234567890") @Description("Subscription id") Long sid,
			@NonNull @Param("account") @Example("user1@example.com") SubAccount account,
			@Nullable @Param("role") UserRole role
	);


	/**
	 * Result of merge-subscription: a Type tag plus the other owner's email and name. Those two
	 * fields stay null unless the three-argument constructor or the setters fill them, and the
	 * no-argument constructor leaves every field null, including type.
	 */
	class MergeSubscriptionResult {
		/**
		 * Three outcome constants. The anotherUserEmail and anotherUserName fields are named for
		 * the third one.
		 */
		public enum  Type{
			ok,
			alreadyOwnedByThisUser,
			alreadyOwnedByAnotherNamedUser,
			;
		}
		public Type type;
		public String anotherUserEmail;
		public String anotherUserName;
		public MergeSubscriptionResult(){

		}


		public MergeSubscriptionResult(Type type) {
			this.type = type;
		}

		public MergeSubscriptionResult(Type type, String anotherUserEmail, String anotherUserName) {
			this.type = type;
			this.anotherUserEmail = anotherUserEmail;
			this.anotherUserName = anotherUserName;
		}

		public String getAnotherUserEmail() {
			return anotherUserEmail;
		}

		public String getAnotherUserName() {
			return anotherUserName;
		}

		public Type getType() {
			return type;
		}

		public void setAnotherUserEmail(String anotherUserEmail) {
			this.anotherUserEmail = anotherUserEmail;
		}

		public void setAnotherUserName(String anotherUserName) {
			this.anotherUserName = anotherUserName;
		}

		public void setType(Type type) {
			this.type = type;
		}
	}

	/**
	 * Account reference used by the SubAccount-based add commands: an id string, which those
	 * commands accept as an account id or an email, plus a display name that may be null.
	 */
	class SubAccount {
		public String id;
		public String name;
		public SubAccount(){}
		public SubAccount(String id, String name) {
			this.id = id;
			this.name = name;
		}

		// Sample instance; the argument is ignored
		public SubAccount( String value ) {
			// Fills fixed sample values, so new SubAccount(someId) does not keep someId. convert
			// uses the two-argument constructor, which keeps the id.
			id = "test@pest.com";
			name = "Test Account 123";
		}

		/**
		 * Wraps a single id with a null name. For example, convert("a1") gives id "a1" and name
		 * null.
		 */
		static public SubAccount convert(String id ){
			return new SubAccount(id, null);
		}

		/**
		 * Builds a new ArrayList with one SubAccount per element, in the collection's iteration
		 * order. Duplicates stay, an empty collection yields an empty list, and a null collection
		 * throws NullPointerException from the for-each. Example: ["a","b","a"] gives three
		 * entries with ids a, b and a, all with null names.
		 */
		static public List<SubAccount> convert(Collection<String> col ){

			ArrayList<SubAccount> res = new ArrayList<>();
			for(String id : col )
				res.add(new SubAccount(id, null));

			return res;

		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * One device bound to a subscription account: its token, its type, when it was added and last
	 * used, and a display name. Setters return this, so calls chain, as in new
	 * AccountDevice().setToken(t).setName(n).
	 */
	@Example("device")
	class AccountDevice {
		public String token;
		public DeviceType deviceType;
		public Date added;
		public Date used;
		public String name;

		public AccountDevice() {
		}

		/**
		 * Keeps the given token but fixes the type to mobile and the name to a placeholder. It
		 * stamps both dates with the current time.
		 */
		public AccountDevice(String token) {
			this.token = token;
			this.deviceType = DeviceType.mobile;
			// added and used come from two separate Date constructions. They are distinct objects
			// and can differ by the milliseconds between the two calls.
			this.added = new Date();
			this.used = new Date();
			this.name = "Device Name";
		}

		public Date getAdded() {
			return added;
		}

		public DeviceType getDeviceType() {
			return deviceType;
		}

		public String getName() {
			return name;
		}

		public String getToken() {
			return token;
		}

		public Date getUsed() {
			return used;
		}

		public AccountDevice setAdded(Date added) {
			this.added = added;
			return this;
		}

		public AccountDevice setDeviceType(DeviceType deviceType) {
			this.deviceType = deviceType;
			return this;
		}

		public AccountDevice setName(String name) {
			this.name = name;
			return this;
		}

		public AccountDevice setToken(String token) {
			this.token = token;
			return this;
		}

		public AccountDevice setUsed(Date used) {
			this.used = used;
			return this;
		}

		/**
		 * Prints name before deviceType, unlike the field order. Null string fields print as
		 * 'null' inside the quotes.
		 */
		@Override
		public String toString() {
			return "{" +
					"token='" + token + '\'' +
					", name='" + name + '\'' +
					", deviceType=" + deviceType +
					", added=" + added +
					", used=" + used +
					'}';
		}
	}

	/**
	 * Full per-account view inside a subscription, returned by listAccounts and accountProfile and
	 * held in SubscriptionResult.accounts. Most setters return this for chaining.
	 */
	@Example("account")
    class SubscriptionAccount {
        public String accountId;
        public String accountEmail;
        public String name;
        public UserRole role;
        public Date added;
        /**
         * Starts as an empty ArrayList, so getDevices is non-null unless setDevices is given null.
         * setDevices stores the caller's list object itself, so later changes to that list show
         * through.
         */
        public List<AccountDevice> devices = new ArrayList<>();
        /**
         * Primitive boolean, so it defaults to false and can never be null. It is read through
         * isMaster() and written through setMaster().
         */
        public boolean isMaster;
        public String accountPhone;

        public SubscriptionAccount() {
        }

        /**
         * Copies the id into name and leaves email, phone and role null, with isMaster false. It
         * appends three devices with fresh random UUID tokens to the initially empty list, so
         * devices.size() is 3.
         */
        public SubscriptionAccount(String accountId) {
            this.accountId = accountId;
            this.name = accountId;
            this.added = new Date();
            devices.add(new AccountDevice(UUID.randomUUID().toString()));
            devices.add(new AccountDevice(UUID.randomUUID().toString()));
            devices.add(new AccountDevice(UUID.randomUUID().toString()));
        }

        public String getAccountEmail() {
            return accountEmail;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getAccountPhone() {
            return accountPhone;
        }

        public Date getAdded() {
            return added;
        }

        public List<AccountDevice> getDevices() {
            return devices;
        }

        public String getName() {
            return name;
        }

        public UserRole getRole() {
            return role;
        }

        public boolean isMaster() {
            return isMaster;
        }

        public SubscriptionAccount setAccountEmail(String accountEmail) {
            this.accountEmail = accountEmail;
            return this;
        }

        public SubscriptionAccount setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public SubscriptionAccount setAccountPhone(String accountPhone) {
            this.accountPhone = accountPhone;
            return this;
        }

        public SubscriptionAccount setAdded(Date added) {
            this.added = added;
            return this;
        }

        public SubscriptionAccount setDevices(List<AccountDevice> devices) {
            this.devices = devices;
            return this;
        }

        public SubscriptionAccount setMaster(boolean master) {
            isMaster = master;
            return this;
        }

        public SubscriptionAccount setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Returns void, unlike the other setters. setName(n).setRole(r) compiles, but
         * setRole(r).setName(n) does not.
         */
        public void setRole(UserRole role) {
            this.role = role;
        }

        /**
         * Leaves out accountPhone and isMaster, and prints the role under the label 'delegated
         * admin'.
         */
        @Override
        public String toString() {
            return "SubscriptionAccount{" +
                    "accountId='" + accountId + '\'' +
                    ", accountEmail='" + accountEmail + '\'' +
                    ", name='" + name + '\'' +
                    ", added=" + added +
                    ", devices=" + devices +
					", delegated admin= " + role +
                    '}';
        }

    }

	/**
	 * Reduced account entry used by quickList, holding only id, email, name and role. Its setters
	 * return void, unlike those of SubscriptionAccount.
	 */
	@Example("info")
	class SubscriptionAccountInfo {
		public String accountId;
		public String accountEmail;
		public String name;
		public UserRole role;

		public SubscriptionAccountInfo() {
		}

		// Sample instance; the argument is ignored
		public SubscriptionAccountInfo( String value ){
			// Sample values: a new random UUID id on each construction, a fixed email and the
			// userAdmin role. name is left null.
			accountId = UUID.randomUUID().toString();
			accountEmail = "test@pest.com";
			role = UserRole.userAdmin;
		}

		/**
		 * Full constructor that stores each argument as given. role may be null.
		 */
		public SubscriptionAccountInfo(String accountId, String accountEmail, String name, UserRole role) {
			this.accountId = accountId;
			this.accountEmail = accountEmail;
			this.name = name;
			this.role = role;
		}

		public String getAccountEmail() {
			return accountEmail;
		}

		public String getAccountId() {
			return accountId;
		}

		public String getName() {
			return name;
		}

		public UserRole getRole() {
			return role;
		}

		public void setAccountEmail( String accountEmail ){
			this.accountEmail = accountEmail;
		}

		public void setAccountId( String accountId ){
			this.accountId = accountId;
		}

		public void setName( String name ){
			this.name = name;
		}

		public void setRole(UserRole role) {
			this.role = role;
		}

		/**
		 * Prints email first and id last, which is a different order from the field declarations.
		 */
		@Override
		public String toString() {
			return "SubscriptionAccountInfo{" +
					"accountEmail='" + accountEmail + '\'' +
					", name='" + name + '\'' +
					", role=" + role +
					", accountId='" + accountId + '\'' +
					'}';
		}

	}

	/**
	 * Full subscription state returned by the create, get, cancel, extend, renew, role and
	 * metadata commands. Collection fields start as empty HashMaps or ArrayLists, except
	 * lastPaymentPayload, which starts null. Setters store the given objects directly, and all
	 * return this for chaining except setDisabled, which returns void.
	 */
	@Example("result")
	class SubscriptionResult {
		public String product;
		public String productTitle;
		public String pricingPlan;
		public String licenseType;
		public String masterId;
		public String masterName;
		public Date validFrom;
		public Date validTo;
		public Date created;
		public Date canceled;
		public String pricingPlanTitle;
		/**
		 * Boxed, so it is null after the no-argument constructor. The sample constructor sets it
		 * to 10.
		 */
		public Integer maxAccounts;
		public Long storagePerAccount;
		public Boolean isInTrial;
		/**
		 * Keyed by DeviceType with an Integer count for each. get on an absent type returns null
		 * rather than zero.
		 */
		public Map<DeviceType, Integer> devicesPerAccount = new HashMap<>();
		public Map<String, String> features = new HashMap<>();
		public Map<String, String> settings = new HashMap<>();
		public Map<String, String> metadata = new HashMap<>();
		public List<SubscriptionAccount> accounts = new ArrayList<>();
		public SubscriptionOrigin origin;


		/**
		 * Unlike the other maps, this starts as null, so getLastPaymentPayload can return null and
		 * needs a check before iterating. The sample constructor replaces it with an empty map.
		 */
		public Map<String, String> lastPaymentPayload = null;
		public String lastPaymentOrigin;
		public String lastPaymentManageUrl;

		/**
		 * Identifies the subscription object
		 */
		public Long sid;
		/**
		 * Null unless set. It has a void setter and is left out of toString.
		 */
		public Date disabled;

		public SubscriptionResult() {
		}

		// Sample instance; the argument is ignored
		public SubscriptionResult( String value ) {

			// The product and plan strings set here are equal to the PRODUCT and PLAN_BIZ
			// constants of the enclosing interface.
			setProduct( "OFFICESUITE_NOW" );
			setPricingPlan( "business" );
			setPricingPlanTitle( "Business" );
			setLicenseType( "Monthly" );
			setMasterId( "master.account@subscription.com" );
			setMasterName( "Master Name" );
			// validFrom is the current time minus 100 days and validTo the current time plus 100
			// days, where TimeUnit.DAYS.toMillis(100) is 8,640,000,000 ms, a value held as a long.
			// The window spans about 200 days around the moment of construction, with a few
			// milliseconds of difference because currentTimeMillis is read twice.
			setValidFrom( new Date( System.currentTimeMillis() - TimeUnit.DAYS.toMillis( 100 ) ) );
			setValidTo( new Date( System.currentTimeMillis() + TimeUnit.DAYS.toMillis( 100 ) ) );
			// created receives the same Date object as validFrom, not a copy. Calling setTime on
			// one therefore changes the other.
			setCreated( getValidFrom() );
			setCanceled( null );
			setMaxAccounts( 10 );
			setStoragePerAccount( SizeUnit.parse( "5gb" ) );
			// Puts into the map created at field initialisation through the getter, so no map has
			// to be created first.
			getDevicesPerAccount().put( DeviceType.desktop, 2 );
			getDevicesPerAccount().put( DeviceType.mobile, 5 );
			features.put( "OSP-A", "yes" );
			features.put( "OSP-I", "no" );
			features.put( "OSP-W", "no" );
			metadata.put( "a", "b" );
			metadata.put( "c", "d" );
			metadata.put( "e", "f" );
			// Each sample account brings three devices of its own, giving the sample two accounts
			// and six devices in total. isInTrial, sid, productTitle and disabled stay null.
			accounts.add( new SubscriptionAccount( "slave.user1@subscription.com" ) );
			accounts.add( new SubscriptionAccount( "slave.user2@subscription.com" ) );
			origin = SubscriptionOrigin.manual;
			// Replaces the field's null default with an empty map, so code reading the sample can
			// iterate it directly.
			lastPaymentPayload = new HashMap<>();
			lastPaymentOrigin = null;
			lastPaymentManageUrl = null;
		}

		public List<SubscriptionAccount> getAccounts() {
			return accounts;
		}

		public Date getCanceled() {
			return canceled;
		}

		public Date getCreated() {
			return created;
		}

		public Map<DeviceType, Integer> getDevicesPerAccount() {
			return devicesPerAccount;
		}

		public Date getDisabled() {
			return disabled;
		}

		public Map<String, String> getFeatures() {
			return features;
		}

		/**
		 * The getter drops the 'is' prefix of the field's name. It returns a boxed Boolean that
		 * may be null.
		 */
		public Boolean getInTrial() {
			return isInTrial;
		}

		public String getLastPaymentManageUrl() {
			return lastPaymentManageUrl;
		}

		public String getLastPaymentOrigin() {
			return lastPaymentOrigin;
		}

		public Map<String, String> getLastPaymentPayload() {
			return lastPaymentPayload;
		}

		public String getLicenseType() {
			return licenseType;
		}

		public String getMasterId() {
			return masterId;
		}

		public String getMasterName() {
			return masterName;
		}

		public Integer getMaxAccounts() {
			return maxAccounts;
		}

		public Map<String, String> getMetadata() {
			return metadata;
		}

		public SubscriptionOrigin getOrigin() {
			return origin;
		}

		public String getPricingPlan() {
			return pricingPlan;
		}

		public String getPricingPlanTitle() {
			return pricingPlanTitle;
		}

		public String getProduct() {
			return product;
		}

		public String getProductTitle() {
		    return productTitle;
		}

		public Map<String, String> getSettings() {
			return settings;
		}

		public Long getSid() {
			return sid;
		}

		public Long getStoragePerAccount() {
			return storagePerAccount;
		}

		public Date getValidFrom() {
			return validFrom;
		}

		public Date getValidTo() {
			return validTo;
		}

		public SubscriptionResult setAccounts(List<SubscriptionAccount> accounts) {
			this.accounts = accounts;
			return this;
		}

		public SubscriptionResult setCanceled(Date canceled) {
			this.canceled = canceled;
			return this;
		}

		public SubscriptionResult setCreated(Date created) {
			this.created = created;
			return this;
		}

		public SubscriptionResult setDevicesPerAccount(Map<DeviceType, Integer> devicesPerAccount) {
			this.devicesPerAccount = devicesPerAccount;
			return this;
		}

		public void setDisabled(Date disabled) {
			this.disabled = disabled;
		}

		public SubscriptionResult setFeatures(Map<String, String> features) {
			this.features = features;
			return this;
		}

		public SubscriptionResult setInTrial(Boolean inTrial) {
			isInTrial = inTrial;
			return this;
		}

		public SubscriptionResult setLastPaymentManageUrl(String lastPaymentManageUrl) {
			this.lastPaymentManageUrl = lastPaymentManageUrl;
			return this;
		}

		public SubscriptionResult setLastPaymentOrigin(String lastPaymentOrigin) {
			this.lastPaymentOrigin = lastPaymentOrigin;
			return this;
		}

		public SubscriptionResult setLastPaymentPayload(Map<String, String> lastPaymentPayload) {
			this.lastPaymentPayload = lastPaymentPayload;
			return this;
		}

		public SubscriptionResult setLicenseType(String licenseType) {
			this.licenseType = licenseType;
			return this;
		}

		public SubscriptionResult setMasterId(String masterId) {
			this.masterId = masterId;
			return this;
		}

		public SubscriptionResult setMasterName(String masterName) {
			this.masterName = masterName;
			return this;
		}

		public SubscriptionResult setMaxAccounts(Integer maxAccounts) {
			this.maxAccounts = maxAccounts;
			return this;
		}

		public SubscriptionResult setMetadata(Map<String, String> metadata) {
			this.metadata = metadata;
			return this;
		}

		public SubscriptionResult setOrigin(SubscriptionOrigin origin) {
			this.origin = origin;
			return this;
		}

		public SubscriptionResult setPricingPlan(String pricingPlan) {
			this.pricingPlan = pricingPlan;
			return this;
		}

		public SubscriptionResult setPricingPlanTitle(String pricingPlanTitle) {
			this.pricingPlanTitle = pricingPlanTitle;
			return this;
		}

		public SubscriptionResult setProduct( String product ){
			this.product = product;
			return this;
		}

		public SubscriptionResult setProductTitle( String productTitle ) {
		    this.productTitle = productTitle;
		    return this;
		}

		public SubscriptionResult setSettings(Map<String, String> settings) {
			this.settings = settings;
			return this;
		}

		public SubscriptionResult setSid(Long sid) {
			this.sid = sid;
			return this;
		}

		public SubscriptionResult setStoragePerAccount(Long storagePerAccount) {
			this.storagePerAccount = storagePerAccount;
			return this;
		}

		public SubscriptionResult setValidFrom(Date validFrom) {
			this.validFrom = validFrom;
			return this;
		}

		public SubscriptionResult setValidTo(Date validTo) {
			this.validTo = validTo;
			return this;
		}

		/**
		 * Omits productTitle, isInTrial and disabled. accounts print through
		 * SubscriptionAccount.toString, which in turn prints each device.
		 */
		@Override
		public String toString() {
			return "SubscriptionResult{" +
					"product='" + product + '\'' +
					", pricingPlan='" + pricingPlan + '\'' +
					", licenseType='" + licenseType + '\'' +
					", masterId='" + masterId + '\'' +
					", masterName='" + masterName + '\'' +
					", validFrom=" + validFrom +
					", validTo=" + validTo +
					", created=" + created +
					", canceled=" + canceled +
					", pricingPlanTitle='" + pricingPlanTitle + '\'' +
					", maxAccounts=" + maxAccounts +
					", storagePerAccount=" + storagePerAccount +
					", devicesPerAccount=" + devicesPerAccount +
					", features=" + features +
					", settings=" + settings +
					", metadata=" + metadata +
					", accounts=" + accounts +
					", origin=" + origin +
					", lastPaymentPayload=" + lastPaymentPayload +
					", lastPaymentOrigin='" + lastPaymentOrigin + '\'' +
					", lastPaymentManageUrl='" + lastPaymentManageUrl + '\'' +
					", sid=" + sid +
					'}';
		}
	}

	/**
	 * One life event of a subscription: a type string, a creation date and a string payload map
	 * that starts empty. The setters for created and payload return this, but setType returns
	 * void.
	 */
	@Example("event")
	class SubscriptionEventResult implements Comparable<SubscriptionEventResult> {
		public String type;
		public Date created;
		public Map<String, String> payload = new HashMap<>();

		public SubscriptionEventResult() {
		}

		public SubscriptionEventResult(String type) {
			this.type = type;
		}

		// Newest events first
		@Override
		public int compareTo(SubscriptionEventResult o) {
			// Compares the other event's date to this one's, which reverses natural Date order.
			// Example: if event A is created at t=1000 ms and B at t=2000 ms, A.compareTo(B) is
			// positive, so A sorts after B. A null created date on either side throws
			// NullPointerException.
			return o.getCreated().compareTo(getCreated());
		}

		public Date getCreated() {
			return created;
		}

		public Map<String, String> getPayload() {
			return payload;
		}

		public String getType() {
			return type;
		}

		public SubscriptionEventResult setCreated(Date created) {
			this.created = created;
			return this;
		}

		public SubscriptionEventResult setPayload(Map<String, String> payload) {
			this.payload = payload;
			return this;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Three-field summary returned by basic-subscription-info: origin, creation date and end of
	 * validity. Its setters return void.
	 */
	@Example("info")
	class BasicSubsriptionInfo {
		public SubscriptionOrigin origin;
		public Date created;
		public Date validTo;

		public BasicSubsriptionInfo() {

		}

		/**
		 * Unlike the other sample constructors, this one fills nothing, so every field stays null.
		 */
		public BasicSubsriptionInfo( String value ) {

		}

		public BasicSubsriptionInfo(SubscriptionOrigin origin, Date created, Date validTo) {
			this.origin = origin;
			this.created = created;
			this.validTo = validTo;
		}

		public Date getCreated() {
			return created;
		}

		public SubscriptionOrigin getOrigin() {
			return origin;
		}

		public Date getValidTo() {
			return validTo;
		}

		public void setCreated(Date created) {
			this.created = created;
		}

		public void setOrigin(SubscriptionOrigin origin) {
			this.origin = origin;
		}

		public void setValidTo(Date validTo) {
			this.validTo = validTo;
		}

		@Override
		public String toString() {
			return "BasicSubsriptionInfo{" +
					"origin=" + origin +
					", created=" + created +
					", validTo=" + validTo +
					'}';
		}
	}

	/**
	 * One period of a subscription's plan history, from one date to another. The three-argument
	 * constructor and the setter replace a null plan with PRICING_PLAN_UNKNOWN, but the
	 * no-argument constructor and direct writes to the public field can still leave it null.
	 */
	@Example("")
	class SubscriptionHistory {
		public static final String PRICING_PLAN_UNKNOWN = "Unknown";
		public String pricingPlan;
		public Date from;
		public Date to;

		public SubscriptionHistory() {

		}

		public SubscriptionHistory(String pricingPlan, Date from, Date to) {
			// Example: new SubscriptionHistory(null, a, b) stores "Unknown" as pricingPlan. from
			// and to are kept as given, and their order is not compared.
			this.pricingPlan = null == pricingPlan ? PRICING_PLAN_UNKNOWN : pricingPlan;
			this.from = from;
			this.to = to;
		}

		// Sample instance; the argument is ignored
		public SubscriptionHistory( String value ) {
			// Sample period: from and to are two separate Date objects taken in quick succession.
			// They match or differ by a few milliseconds.
			this.pricingPlan = "Business";
			this.from = new Date();
			this.to = new Date();
		}

		public Date getFrom() {
			return from;
		}

		public String getPricingPlan() {
			return pricingPlan;
		}

		public Date getTo() {
			return to;
		}

		public void setFrom(Date from) {
			this.from = from;
		}

		public void setPricingPlan(String pricingPlan) {
			// Applies the same null replacement as the constructor, so setPricingPlan(null) makes
			// getPricingPlan return "Unknown".
			this.pricingPlan = null == pricingPlan ? PRICING_PLAN_UNKNOWN : pricingPlan;
		}

		public void setTo(Date to) {
			this.to = to;
		}
	}
}
