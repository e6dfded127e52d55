// Stand-in for the account server (the vendor's can't be had): a small HTTP server on this machine that answers the
// client's auth, profile, storage, payments, device, device-data and events commands through the project's own CommandServer. Accounts, tokens,
// synced data and profile pictures are kept in memory and passwords are checked. Mail and SMS are not sent: the code
// that a mail or SMS would carry is kept in `codes`. Payments can't be checked with a store, so nothing is owned.
// Point the app at it with the `connect-address` setting (and `apps-address`, where the events go).
package server.account;

import com.fenlerel.connect.common.api.Applications;
import com.fenlerel.connect.common.api.Auth;
import com.fenlerel.connect.common.api.Connect;
import com.fenlerel.connect.common.api.DeviceStorage;
import com.fenlerel.connect.common.api.Events;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.api.Profile;
import com.fenlerel.connect.common.api.Storage;
import com.fenlerel.connect.common.beans.AccountData;
import com.fenlerel.connect.common.beans.Alias;
import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.beans.DeviceDataResult;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.CommandServer;
import com.fenlerel.connect.common.util.params.Params;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

public class AccountServer extends NanoHTTPD {
    /** A token lasts a day; refresh-access extends it. */
    public static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;

    /**
     * One account can be keyed under several identities in accounts, such as its email and a
     * verified phone, so every key maps to this same object and shares its password, profile and
     * data.
     */
    public static class Account {
        /**
         * The id is a random UUID made once per account; newAccount also copies it into
         * profile.identityId, and every token carries it as accountId.
         */
        public String accountId = UUID.randomUUID().toString();
        public String password;
        public UserProfile profile = new UserProfile();
        /**
         * Synced storage items keyed by their storage key; batch-update replaces a key's item and
         * issueToken copies all values into each new token.
         */
        public Map<String, AccountData> data = new ConcurrentHashMap<>();
    }

    /** Accounts by user name (email or phone), and by the tokens handed out. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /**
     * issueToken always fills tokens and tokenExpiry together and every removal drops both, so a
     * token found in tokens always has an expiry for user() to unbox.
     */
    public final Map<String, Account> tokens = new ConcurrentHashMap<>();
    public final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    /**
     * NanoHTTPD runs each connection on its own thread, and command() gets only the method
     * arguments, so serve() passes the request's headers to user() and device() through these
     * thread-locals.
     */
    public final ThreadLocal<String> requestToken = new ThreadLocal<>();
    /** The device's info as each device (by the request's pushtkn header) last saved it, and its last ping. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /**
     * Last ping time in epoch milliseconds, keyed like devices.
     */
    public final Map<String, Long> pings = new ConcurrentHashMap<>();
    public final ThreadLocal<String> requestDevice = new ThreadLocal<>();
    /** Each device's non-personal data (device-storage, by the pushtkn header), and the events the app logged (/events). */
    public final Map<String, Map<String, String>> deviceData = new ConcurrentHashMap<>();
    /**
     * The events from log-events, appended in arrival order and kept for the life of the server.
     */
    public final List<Events.EventBean> events = new CopyOnWriteArrayList<>();
    /** The code that the last mail or SMS to an identity (email or phone) would have carried. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Phone numbers waiting for their SMS code before they join an account, with that account. */
    public final Map<String, Account> pendingPhones = new ConcurrentHashMap<>();
    /** Uploaded profile pictures by key (served at /picture/KEY), with their content types. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /**
     * Content type for each key in pictures, given back as the response type when the picture is
     * served.
     */
    public final Map<String, String> pictureTypes = new ConcurrentHashMap<>();
    /**
     * The source of the six-digit codes in newCode().
     */
    private final SecureRandom random = new SecureRandom();
    public final CommandServer commands;
    /**
     * Handles the Files commands and the /files/ byte requests; it gets this server so it can
     * share its state.
     */
    public final FilesStore files = new FilesStore(this);
    public final ChatServer chats;

    public AccountServer() {
        // Binds to the loopback address only; port 0 lets the system pick a free port when the
        // server starts, and getAddress() reads it back.
        super("127.0.0.1", 0);
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                // Each proxied interface method names its command in its @Command annotation, and
                // command() switches on that name, so one handler serves all eight interfaces.
                return AccountServer.this.command(method.getAnnotation(Command.class).value(), args);
            }
        };
        commands = new CommandServer(
                Proxy.newProxyInstance(Auth.class.getClassLoader(), new Class[]{Auth.class}, handler),
                Proxy.newProxyInstance(Connect.class.getClassLoader(), new Class[]{Connect.class}, handler),
                Proxy.newProxyInstance(Profile.class.getClassLoader(), new Class[]{Profile.class}, handler),
                Proxy.newProxyInstance(Storage.class.getClassLoader(), new Class[]{Storage.class}, handler),
                Proxy.newProxyInstance(Payments.class.getClassLoader(), new Class[]{Payments.class}, handler),
                Proxy.newProxyInstance(Applications.class.getClassLoader(), new Class[]{Applications.class}, handler),
                Proxy.newProxyInstance(DeviceStorage.class.getClassLoader(), new Class[]{DeviceStorage.class}, handler),
                Proxy.newProxyInstance(Events.class.getClassLoader(), new Class[]{Events.class}, handler));
        // The Files proxy does not go through command(): FilesStore is its own invocation handler.
        commands.register(Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class}, files));
        chats = new ChatServer(this);
    }

    /** The value for the `connect-address` and `apps-address` settings; the client adds /api or /events. */
    public String getAddress() {
        // The port is known only once the server has started, so call this after start().
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Any method on a /files/ path goes to FilesStore, ahead of the POST-only check below.
        if (session.getUri().startsWith("/files/")) return files.serve(session); // the drive's file bytes
        if (session.getMethod() == NanoHTTPD.Method.GET && session.getUri().startsWith("/picture/")) {
            // substring(9) strips the nine characters of "/picture/", so "/picture/abc" looks up
            // key "abc"; the same key gives the content type.
            byte[] picture = pictures.get(session.getUri().substring(9));
            return picture == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
                    : newFixedLengthResponse(Response.Status.OK, pictureTypes.get(session.getUri().substring(9)), new ByteArrayInputStream(picture), picture.length);
        }
        // && binds tighter than ||, so this rejects anything that is not a POST and any POST to a
        // path other than /api or /events; for example, GET /api and POST /other both get 404.
        if (session.getMethod() != NanoHTTPD.Method.POST || !"/api".equals(session.getUri()) && !"/events".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        try {
            // NanoHTTPD reads a POST's form fields into getParameters() only after parseBody; the
            // map passed in receives the raw body, which is not used here.
            session.parseBody(new HashMap<String, String>());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
        }
        // Both values are set on every request before execute, even to null when a header is
        // absent, so a reused thread never keeps an earlier request's token or device.
        requestToken.set(session.getHeaders().get("tkn"));
        requestDevice.set(session.getHeaders().get("pushtkn"));
        String json = commands.execute(Params.simple(session.getParameters()), session.getHeaders());
        return newFixedLengthResponse(Response.Status.OK, "application/json", json);
    }

    /**
     * args follow the parameter order of the interface method named by command; errors are
     * reported by throwing ApiException with the client's error code.
     */
    public Object command(String command, Object[] args) {
        switch (command) {
            case "register":
            case "register-with-name": {
                // The third argument exists only on register-with-name; plain register passes
                // null, so newAccount names the user from the text before '@'.
                String name = command.equals("register") ? null : (String) args[2];
                String id = userName((String) args[0]);
                // An empty id is passed on so that newAccount rejects it; an id with '@' is an
                // email and is stored at once, still unverified, while anything else is treated as
                // a phone number.
                if (id.isEmpty() || id.contains("@")) {
                    return register(id, (String) args[1], name);
                }
                // a phone number: the account is made once the SMS code sent to it is entered (verify-phone-number)
                Account account = newAccount(free(id), (String) args[1], name);
                pendingPhones.put(id, account);
                codes.put(id, newCode());
                // The client learns that a code is pending from this error, with "timeout" set to
                // 600000, the ten-minute CODE_LIFETIME_MS.
                throw new ApiException(ApiErrorCode.pendingVerification, "code sent", "timeout", String.valueOf(CODE_LIFETIME_MS));
            }
            case "verify-phone-number": {
                String phone = userName((String) args[0]);
                Account account = pendingPhones.get(phone);
                // containsValue stops this command from finishing a number that save-phone-number
                // left pending for an existing account; the entered code is normalized like a user
                // name, so " 012345 " matches "012345".
                if (account == null || accounts.containsValue(account) || !userName((String) args[1]).equals(codes.get(phone))) {
                    throw new ApiException(ApiErrorCode.invalidAccountSecret);
                }
                pendingPhones.remove(phone);
                codes.remove(phone);
                account.profile.isVerified = true;
                // Index 0 is the phone alias that newAccount added when the pending account was
                // made.
                account.profile.aliases.get(0).status = Alias.Verified.yes;
                // putIfAbsent fails if the number was registered in the meantime; by then the
                // pending entry and its code are already gone.
                if (accounts.putIfAbsent(phone, account) != null) {
                    throw new ApiException(ApiErrorCode.identityAlreadyExists);
                }
                return issueToken(account, true);
            }
            case "sign-in": {
                Account account = accounts.get(userName((String) args[0]));
                if (account == null) {
                    throw new ApiException(ApiErrorCode.identityNotFound);
                }
                // Passwords are compared exactly as given, with no trimming or lower-casing.
                if (!account.password.equals(args[1])) {
                    throw new ApiException(ApiErrorCode.passwordDoesNotMatch);
                }
                return issueToken(account, false);
            }
            case "refresh-access": {
                // user() must run first: it rejects a missing or expired token before the old
                // token is dropped and a new one is issued.
                Account account = user();
                tokens.remove(requestToken.get());
                tokenExpiry.remove(requestToken.get());
                return issueToken(account, false);
            }
            case "update-name":
                // Each user() call resolves the same request token to the same account.
                user().profile.name = (String) args[0];
                return user().profile;
            case "change-password": {
                Account account = user();
                if (!account.password.equals(args[0])) {
                    throw new ApiException(ApiErrorCode.passwordDoesNotMatch);
                }
                // The current token stays valid after the change.
                account.password = (String) args[1];
                return null;
            }
            case "load-user-profile":
                return user().profile;
            case "sign-out":
                // Called only for its check, so a bad or expired token fails before anything is
                // removed.
                user();
                tokens.remove(requestToken.get());
                tokenExpiry.remove(requestToken.get());
                return null;
            case "batch-load": {
                // A null filter loads every item; otherwise only items whose key is in the
                // collection.
                Collection<?> filter = (Collection<?>) args[0];
                List<AccountData> items = new ArrayList<>();
                for (AccountData item : user().data.values()) {
                    if (filter == null || filter.contains(item.key)) {
                        items.add(item);
                    }
                }
                return items;
            }
            case "batch-update": {
                Account account = user();
                // All actions in one batch get the same timestamp, and its milliseconds are
                // returned to the client.
                Date updated = new Date();
                for (Storage.Action action : ((Storage.ActionsBatch) args[0]).getActions()) {
                    if (action.getType() == Storage.ActionType.remove) {
                        account.data.remove(action.getKey());
                    } else {
                        account.data.put(action.getKey(), new AccountData(action.getKey(), action.getData(), updated));
                    }
                }
                return updated.getTime();
            }
            case "reset-password": // the mail would carry a reset link with this code
                // existing() throws identityNotFound for an unknown identity; each new code
                // replaces the last one, and reset-password-attempt checks against the latest.
                codes.put(existing((String) args[0]), newCode());
                return null;
            case "reset-password-request": {
                String id = existing((String) args[0]);
                codes.put(id, newCode());
                // A name without '@' is a phone number; an email returns null, since its code
                // would go by mail.
                if (!id.contains("@")) {
                    // an SMS code is on its way: the client asks for it and the new password
                    throw new ApiException(ApiErrorCode.pendingVerification, "code sent", "timeout", String.valueOf(CODE_LIFETIME_MS));
                }
                return null;
            }
            case "reset-password-attempt": {
                String id = existing((String) args[0]);
                // Codes are compared after the same trim and lower-casing as user names; a wrong
                // code leaves the stored code in place.
                if (!userName((String) args[1]).equals(codes.get(id))) {
                    throw new ApiException(ApiErrorCode.invalidResetPasswordToken);
                }
                codes.remove(id);
                accounts.get(id).password = (String) args[2];
                // Signs the user in with the new password at once, with isUserNew false.
                return issueToken(accounts.get(id), false);
            }
            case "resend-validation":
            case "resend-validation-after-reset": {
                String id = existing((String) args[0]);
                if (accounts.get(id).profile.isVerified) {
                    throw new ApiException(ApiErrorCode.identityAlreadyValidated);
                }
                codes.put(id, newCode());
                return null;
            }
            case "resend-validation-after-save-alias": {
                // alias() looks up the normalized id among this account's aliases and throws
                // identityNotFound when none matches.
                Alias alias = alias(user(), (String) args[0]);
                if (alias.status == Alias.Verified.yes) {
                    throw new ApiException(ApiErrorCode.identityAlreadyValidated);
                }
                codes.put(alias.alias, newCode());
                return null;
            }
            case "save-email": {
                Account account = user();
                String email = free((String) args[0]);
                // Exactly one '@' is needed: for "a@b@c", indexOf gives 1 and lastIndexOf gives 3,
                // so it is rejected.
                if (!email.contains("@") || email.indexOf('@') != email.lastIndexOf('@')) {
                    throw new ApiException(ApiErrorCode.invalidEmail);
                }
                // The email joins the account at once, as an alias that can log in before it is
                // verified, so it can also be used for sign-in right away.
                account.profile.aliases.add(new Alias(email, "email", true, false, Alias.Verified.noButCanLogin));
                accounts.put(email, account);
                codes.put(email, newCode());
                return reissueToken(account);
            }
            case "save-phone-number": {
                Account account = user();
                String phone = free((String) args[0]);
                // An optional '+' and 6 to 15 digits: "+4412345678" passes, while "12-34" and
                // "12345" fail.
                if (!phone.matches("\\+?[0-9]{6,15}")) {
                    throw new ApiException(ApiErrorCode.phoneMissingCodeOrWrongFormat);
                }
                // The number joins no account until verify-number-after-save; the client is told a
                // code is pending, as for a phone registration.
                pendingPhones.put(phone, account);
                codes.put(phone, newCode());
                throw new ApiException(ApiErrorCode.pendingVerification, "code sent", "timeout", String.valueOf(CODE_LIFETIME_MS));
            }
            case "verify-number-after-save": {
                Account account = user();
                String phone = userName((String) args[0]);
                // The pending entry must point to this same account object, so one account cannot
                // finish a number that another saved.
                if (pendingPhones.get(phone) != account || !userName((String) args[1]).equals(codes.get(phone))) {
                    throw new ApiException(ApiErrorCode.invalidAccountSecret);
                }
                // Checked again because another account may have taken the number since it was
                // saved; this throws before the pending entry and code are removed.
                free(phone);
                pendingPhones.remove(phone);
                codes.remove(phone);
                account.profile.aliases.add(new Alias(phone, "phone", true, false, Alias.Verified.yes));
                // Only the first verified number becomes the profile's phoneNumber; later numbers
                // are added as aliases only.
                if (account.profile.phoneNumber == null) {
                    account.profile.phoneNumber = phone;
                    account.profile.hasPhoneNumber = true;
                }
                accounts.put(phone, account);
                return reissueToken(account);
            }
            case "delete-email":
            case "delete-phone-number": {
                Account account = user();
                Alias alias = alias(account, (String) args[0]);
                // The last alias of an account always stays, so an account is never left without
                // an identity.
                if (!alias.removable || account.profile.aliases.size() == 1) {
                    throw new ApiException(ApiErrorCode.errorParamParsing, "this alias stays");
                }
                account.profile.aliases.remove(alias);
                // Once unmapped, the identity no longer signs in to this account and can be
                // registered again.
                accounts.remove(alias.alias);
                return reissueToken(account);
            }
            case "save-profile-picture": {
                Account account = user();
                String type = (String) args[1];
                byte[] picture;
                try {
                    // The MIME decoder skips line breaks and other characters outside the base64
                    // alphabet; a null argument throws a NullPointerException, which is caught
                    // here, so it is rejected below as an empty picture.
                    picture = Base64.getMimeDecoder().decode((String) args[0]);
                } catch (RuntimeException e) {
                    picture = new byte[0];
                }
                if (type == null || !type.startsWith("image/") || picture.length == 0) {
                    throw new ApiException(ApiErrorCode.errorParamParsing, "a picture of an image/ type is needed");
                }
                if (account.profile.profilePic != null) {
                    // The key is the text after the last '/' of the old URL, so ".../picture/KEY"
                    // frees "KEY".
                    pictures.remove(account.profile.profilePic.substring(account.profile.profilePic.lastIndexOf('/') + 1));
                }
                String key = UUID.randomUUID().toString();
                pictures.put(key, picture);
                pictureTypes.put(key, type);
                // The URL points back at this server, where serve() answers it from pictures.
                account.profile.profilePic = getAddress() + "/picture/" + key;
                return account.profile;
            }
            case "remove-profile-picture": {
                Account account = user();
                if (account.profile.profilePic != null) {
                    pictures.remove(account.profile.profilePic.substring(account.profile.profilePic.lastIndexOf('/') + 1));
                }
                account.profile.profilePic = null;
                return account.profile;
            }
            case "get-bulk-features": {
                // nothing is owned: no purchase can be checked here
                Map<String, Payments.FeaturesResult> inapps = new HashMap<>();
                // args[1] holds the in-app item ids, and each one is answered as not owned; null
                // gives an empty map.
                if (args[1] != null) {
                    for (Object item : (Collection<?>) args[1]) {
                        inapps.put(String.valueOf(item), notOwned());
                    }
                }
                return new Payments.BulkFeatureResult(notOwned(), inapps);
            }
            case "save-payments": {
                // Called only to require a valid token.
                user();
                // a store purchase can't be verified with the store from here, so none is taken
                Map<String, Payments.SavePaymentResult> results = new HashMap<>();
                for (Object payment : (Collection<?>) args[0]) {
                    // Each payment is answered invalidPayment under its own id.
                    results.put(((Payments.PaymentIn) payment).getId(), new Payments.SavePaymentResult(Payments.SavePaymentResult.Status.invalidPayment));
                }
                return results;
            }
            case "save-device-info":
                // String.valueOf turns a missing pushtkn into "null", so all requests without that
                // header share one entry; the map is copied before it is stored.
                devices.put(String.valueOf(requestDevice.get()), new HashMap<>((Map<String, String>) args[0]));
                return null;
            case "ping-device":
                pings.put(String.valueOf(requestDevice.get()), System.currentTimeMillis());
                return null;
            case "store-device-data":
                // Goes through the same checks as the bulk form, as a one-entry map.
                return storeDeviceData(Collections.singletonMap((String) args[0], (String) args[1]));
            case "store-device-data-bulk":
                return storeDeviceData((Map<String, String>) args[0]);
            case "list-device-data": {
                List<DeviceDataResult> items = new ArrayList<>();
                // device() throws when there is no pushtkn. The TreeMap sorts items by key, so
                // pages come out in a stable alphabetical order.
                for (Map.Entry<String, String> item : new TreeMap<>(device()).entrySet()) {
                    items.add(new DeviceDataResult(item.getKey(), item.getValue()));
                }
                // Paged by the same helper FilesStore uses for its own listings, with the cursor
                // returned alongside the page.
                Pager<DeviceDataResult> page = FilesStore.page(items, (ListOptions) args[0]);
                return new PaginatedResults<>(page.cursor, page.items);
            }
            case "log-events":
                events.addAll((List<Events.EventBean>) args[0]);
                return null;
            case "check-connect-enabled":
                // the account services (sign-in, drive, chats) are served here
                return Boolean.TRUE;
            default:
                // mail, SMS and other identity services are not part of this stand-in
                throw new ApiException(ApiErrorCode.serverError, "command not served here: " + command);
        }
    }

    /** The data that the request's device (its pushtkn header) stored. */
    public Map<String, String> device() {
        // Unlike save-device-info, a missing or empty pushtkn is rejected here instead of stored
        // under "null".
        String device = requestDevice.get();
        if (device == null || device.isEmpty()) {
            throw new ApiException(ApiErrorCode.errorParamParsing, "no device");
        }
        // The first store for a device creates its map.
        return deviceData.computeIfAbsent(device, key -> new ConcurrentHashMap<>());
    }

    public Void storeDeviceData(Map<String, String> data) {
        // Every entry is checked before any is stored, so one bad entry means none of the batch is
        // saved.
        for (Map.Entry<String, String> item : data.entrySet()) {
            if (item.getKey() == null || item.getKey().isEmpty() || item.getValue() == null) {
                throw new ApiException(ApiErrorCode.errorParamParsing, "an id and a value are needed");
            }
        }
        device().putAll(data);
        return null;
    }

    public static String userName(String id) {
        return id == null ? "" : id.trim().toLowerCase();
    }

    public ApiToken register(String id, String password, String name) {
        Account account = newAccount(userName(id), password, name);
        // putIfAbsent makes the check and the insert one step, so of two registrations of the same
        // name only one succeeds.
        if (accounts.putIfAbsent(userName(id), account) != null) {
            throw new ApiException(ApiErrorCode.identityAlreadyExists);
        }
        return issueToken(account, true);
    }

    /** A new account of the user name (an email or a phone number), not yet stored. */
    public Account newAccount(String userName, String password, String name) {
        // The name is expected to be normalized already; an empty name, or a null or empty
        // password, is rejected before any '@' check.
        if (userName.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiException(ApiErrorCode.errorParamParsing, "user name and password are needed");
        }
        // Any name without '@' counts as a phone number here; only save-phone-number checks its
        // digits.
        boolean phone = !userName.contains("@");
        if (!phone && userName.indexOf('@') != userName.lastIndexOf('@')) {
            throw new ApiException(ApiErrorCode.invalidEmail);
        }
        Account account = new Account();
        account.password = password;
        UserProfile profile = account.profile;
        profile.connectType = 1;
        profile.hasCustomIdentity = true;
        profile.identityId = account.accountId;
        profile.currentAlias = userName;
        profile.name = name != null ? name : userName.split("@")[0];
        profile.email = phone ? null : userName;
        profile.hasEmail = !phone;
        profile.phoneNumber = phone ? userName : null;
        profile.hasPhoneNumber = phone;
        // a new identity stays unverified until its mail or SMS is confirmed
        profile.isVerified = false;
        // This first alias is the one verify-phone-number later marks verified.
        profile.aliases.add(new Alias(userName, phone ? "phone" : "email", false, false, Alias.Verified.noButCanLogin));
        return account;
    }

    /** A code lasts ten minutes, as the client is told. */
    public static final long CODE_LIFETIME_MS = 10L * 60 * 1000;

    public String newCode() {
        // A number from 0 to 999999, zero-padded to six digits: 42 gives "000042".
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The user name of a registered identity. */
    public String existing(String id) {
        String userName = userName(id);
        if (!accounts.containsKey(userName)) {
            throw new ApiException(ApiErrorCode.identityNotFound);
        }
        return userName;
    }

    /** The user name of an identity that no account holds yet. */
    public String free(String id) {
        String userName = userName(id);
        if (userName.isEmpty() || accounts.containsKey(userName)) {
            // An empty name is a parse error, and a name already in accounts is
            // identityAlreadyExists.
            throw new ApiException(userName.isEmpty() ? ApiErrorCode.errorParamParsing : ApiErrorCode.identityAlreadyExists);
        }
        return userName;
    }

    public static Alias alias(Account account, String id) {
        for (Alias alias : account.profile.aliases) {
            // Aliases are stored already normalized, so the id is normalized before comparing.
            if (alias.alias.equals(userName(id))) {
                return alias;
            }
        }
        throw new ApiException(ApiErrorCode.identityNotFound);
    }

    public static Payments.FeaturesResult notOwned() {
        // Status no, with no details and empty maps, for every item that is queried.
        return new Payments.FeaturesResult(Payments.FeaturesResult.Status.no, null, null, new HashMap<String, String>(), new HashMap<String, String>());
    }

    /** A new token in place of the request's, carrying the account's profile as it is now. */
    public ApiToken reissueToken(Account account) {
        // Callers have already passed user(), so the request token is not null here; removing it
        // makes the old token invalid.
        tokens.remove(requestToken.get());
        tokenExpiry.remove(requestToken.get());
        return issueToken(account, false);
    }

    public ApiToken issueToken(Account account, boolean isNew) {
        ApiToken token = new ApiToken();
        token.token = UUID.randomUUID().toString();
        token.accountId = account.accountId;
        token.expiresInMs = TOKEN_LIFETIME_MS;
        // The token holds the account's own profile object, not a copy.
        token.profile = account.profile;
        token.verified = account.profile.isVerified;
        token.isUserNew = isNew;
        // The data list is a copy taken at issue time.
        token.accountData = new ArrayList<>(account.data.values());
        tokens.put(token.token, account);
        // An absolute deadline: 24 × 60 × 60 × 1000 = 86,400,000 ms after now.
        tokenExpiry.put(token.token, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        return token;
    }

    /** The account whose token came with the request. */
    public Account user() {
        String token = requestToken.get();
        Account account = token == null ? null : tokens.get(token);
        // The null check must come first: tokenExpiry has an entry only for tokens in tokens, and
        // a missing one would fail on unboxing. An expired token is rejected but stays in both
        // maps.
        if (account == null || tokenExpiry.get(token) < System.currentTimeMillis()) {
            throw new ApiException(ApiErrorCode.tokenNotFound);
        }
        return account;
    }
}
