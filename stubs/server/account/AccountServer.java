// Stand-in for the account server (the vendor's can't be had): a small HTTP server on this machine that answers the
// client's auth, profile and storage commands through the project's own CommandServer. Accounts, tokens and synced data
// are kept in memory and passwords are checked. Point the app at it with the `connect-address` setting.
package server.account;

import com.fenlerel.connect.common.api.Auth;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.api.Profile;
import com.fenlerel.connect.common.api.Storage;
import com.fenlerel.connect.common.beans.AccountData;
import com.fenlerel.connect.common.beans.Alias;
import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.CommandServer;
import com.fenlerel.connect.common.util.params.Params;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

public class AccountServer extends NanoHTTPD {
    /** A token lasts a day; refresh-access extends it. */
    public static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;

    public static class Account {
        public String accountId = UUID.randomUUID().toString();
        public String password;
        public UserProfile profile = new UserProfile();
        public Map<String, AccountData> data = new ConcurrentHashMap<>();
    }

    /** Accounts by user name (email or phone), and by the tokens handed out. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, Account> tokens = new ConcurrentHashMap<>();
    public final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    public final ThreadLocal<String> requestToken = new ThreadLocal<>();
    public final CommandServer commands;
    public final FilesStore files = new FilesStore(this);
    public final ChatServer chats;

    public AccountServer() {
        super("127.0.0.1", 0);
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                return AccountServer.this.command(method.getAnnotation(Command.class).value(), args);
            }
        };
        commands = new CommandServer(
                Proxy.newProxyInstance(Auth.class.getClassLoader(), new Class[]{Auth.class}, handler),
                Proxy.newProxyInstance(Profile.class.getClassLoader(), new Class[]{Profile.class}, handler),
                Proxy.newProxyInstance(Storage.class.getClassLoader(), new Class[]{Storage.class}, handler));
        commands.register(Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class}, files));
        chats = new ChatServer(this);
    }

    /** The value for the `connect-address` setting; the client adds /api. */
    public String getAddress() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getUri().startsWith("/files/")) return files.serve(session); // the drive's file bytes
        if (session.getMethod() != NanoHTTPD.Method.POST || !"/api".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        try {
            session.parseBody(new HashMap<String, String>());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
        }
        requestToken.set(session.getHeaders().get("tkn"));
        String json = commands.execute(Params.simple(session.getParameters()), session.getHeaders());
        return newFixedLengthResponse(Response.Status.OK, "application/json", json);
    }

    public Object command(String command, Object[] args) {
        switch (command) {
            case "register":
                return register((String) args[0], (String) args[1], null);
            case "register-with-name":
                return register((String) args[0], (String) args[1], (String) args[2]);
            case "sign-in": {
                Account account = accounts.get(userName((String) args[0]));
                if (account == null) {
                    throw new ApiException(ApiErrorCode.identityNotFound);
                }
                if (!account.password.equals(args[1])) {
                    throw new ApiException(ApiErrorCode.passwordDoesNotMatch);
                }
                return issueToken(account, false);
            }
            case "refresh-access": {
                Account account = user();
                tokens.remove(requestToken.get());
                tokenExpiry.remove(requestToken.get());
                return issueToken(account, false);
            }
            case "update-name":
                user().profile.name = (String) args[0];
                return user().profile;
            case "change-password": {
                Account account = user();
                if (!account.password.equals(args[0])) {
                    throw new ApiException(ApiErrorCode.passwordDoesNotMatch);
                }
                account.password = (String) args[1];
                return null;
            }
            case "load-user-profile":
                return user().profile;
            case "sign-out":
                user();
                tokens.remove(requestToken.get());
                tokenExpiry.remove(requestToken.get());
                return null;
            case "batch-load": {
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
            default:
                // mail, SMS and other identity services are not part of this stand-in
                throw new ApiException(ApiErrorCode.serverError, "command not served here: " + command);
        }
    }

    public static String userName(String id) {
        return id == null ? "" : id.trim().toLowerCase();
    }

    public ApiToken register(String id, String password, String name) {
        String userName = userName(id);
        if (userName.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiException(ApiErrorCode.errorParamParsing, "user name and password are needed");
        }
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
        profile.aliases.add(new Alias(userName, phone ? "phone" : "email", false, false, Alias.Verified.noButCanLogin));
        if (accounts.putIfAbsent(userName, account) != null) {
            throw new ApiException(ApiErrorCode.identityAlreadyExists);
        }
        return issueToken(account, true);
    }

    public ApiToken issueToken(Account account, boolean isNew) {
        ApiToken token = new ApiToken();
        token.token = UUID.randomUUID().toString();
        token.accountId = account.accountId;
        token.expiresInMs = TOKEN_LIFETIME_MS;
        token.profile = account.profile;
        token.verified = account.profile.isVerified;
        token.isUserNew = isNew;
        token.accountData = new ArrayList<>(account.data.values());
        tokens.put(token.token, account);
        tokenExpiry.put(token.token, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        return token;
    }

    /** The account whose token came with the request. */
    public Account user() {
        String token = requestToken.get();
        Account account = token == null ? null : tokens.get(token);
        if (account == null || tokenExpiry.get(token) < System.currentTimeMillis()) {
            throw new ApiException(ApiErrorCode.tokenNotFound);
        }
        return account;
    }
}
