package com.fenlerel.office;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.promo.HelpLauncher;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.prefs.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The online accounts the user added. They are kept serialized, one after another and in Base64,
 * in the "accounts" preferences, where HelpLauncher.deserializeAccounts reads them back.
 */
public final class AccountMethods {
    private static final String PREFS = "accounts";
    private static final String KEY_LIST = "list";

    private static AccountMethods instance;

    @Nullable
    private ArrayList<BaseAccount> accounts;

    private AccountMethods() {
    }

    public static synchronized AccountMethods get() {
        if (instance == null)
            instance = new AccountMethods();
        return instance;
    }

    /** A copy of the saved accounts. */
    @NonNull
    public synchronized List<BaseAccount> getAccounts() {
        return new ArrayList<>(load());
    }

    /** The saved account whose files the URI is in, or null. */
    @Nullable
    public synchronized BaseAccount findAccount(@Nullable Uri uri) {
        if (uri == null || !"account".equals(uri.getScheme()))
            return null;
        String uriString = withSlash(uri.toString());
        for (BaseAccount account : load()) {
            if (account.getName() != null && uriString.startsWith(withSlash(account.toUri().toString())))
                return account;
        }
        return null;
    }

    /** Saves the account: it replaces the saved one with its URI, or is added. */
    public synchronized void save(@NonNull BaseAccount account) {
        ArrayList<BaseAccount> list = load();
        int i = list.indexOf(account);
        if (i >= 0)
            list.set(i, account);
        else if (account.getName() != null)
            list.add(account);
        else
            return; // not signed in yet: saved once its name is known
        persist(list);
    }

    /** Removes the account with this URI; true when there was one. */
    public synchronized boolean remove(@NonNull Uri accountUri) {
        BaseAccount account = findAccount(accountUri);
        if (account == null)
            return false;
        ArrayList<BaseAccount> list = load();
        list.remove(account);
        persist(list);
        return true;
    }

    /**
     * A sign-in finished: the account is saved and the file browser in front opens it.
     */
    public BaseAccount handleAddAcount(@NonNull BaseAccount account) {
        save(account);
        Activity activity = AppContext.get().getCurrentActivity();
        if (activity instanceof FileBrowserActivity)
            ((FileBrowserActivity) activity).onAccountAdded(account);
        return account;
    }

    private ArrayList<BaseAccount> load() {
        if (accounts == null) {
            accounts = new ArrayList<>();
            String data = PrefsStore.open(PREFS).getString(KEY_LIST, null);
            if (data != null)
                accounts.addAll(HelpLauncher.deserializeAccounts(data));
        }
        return accounts;
    }

    private void persist(List<BaseAccount> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            for (BaseAccount account : list)
                out.writeObject(account);
            out.close();
            PrefsStore.open(PREFS).edit().putString(KEY_LIST, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            Debug.logThrowable(e);
        }
    }

    private static String withSlash(String s) {
        return s.endsWith("/") ? s : s + "/";
    }
}
