package com.fenlerel.office.jalbeVex.accounts;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cloud.upload.CursorPage;
import app.fileitems.FileEntry;
import app.prefs.memory.AccountStorage;
import app.prefs.memory.InMemoryPrefs;

import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.AccountType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An online account the user added. It is kept serialized in the accounts list, so everything
 * it needs later (name, SDK preferences, properties) is held in its serializable fields; clients
 * and activities are transient. Its URI is "account://&lt;type authority&gt;/&lt;name&gt;".
 * <p>
 * The preferences an SDK writes through an {@link AccountStorage} context live in the account
 * and are saved with it.
 */
public abstract class BaseAccount implements Serializable, Parcelable, AccountStorage.PrefsStore {
    private static final long serialVersionUID = 1L;

    /** The account name (e-mail or display name); null until the sign-in reports it. */
    @Nullable
    public String _name;
    @NonNull
    public final AccountType _type;
    /** Preferences files an SDK keeps for this account, by file name. */
    @Nullable
    private HashMap<String, Map<String, Serializable>> _preferences;
    @Nullable
    private HashMap<String, String> _properties;

    protected BaseAccount(@NonNull AccountType type, @Nullable String name) {
        _type = type;
        _name = name;
    }

    @NonNull
    public AccountType getType() {
        return _type;
    }

    @Nullable
    public String getName() {
        return _name;
    }

    /** The root URI of the account's files. */
    @NonNull
    public Uri toUri() {
        Uri.Builder b = new Uri.Builder().scheme("account").authority(_type.authority);
        if (_name != null)
            b.appendPath(_name);
        return b.build();
    }

    @Nullable
    public synchronized String getProperty(@NonNull String key) {
        return _properties != null ? _properties.get(key) : null;
    }

    /** Sets (or, for a null value, removes) a property kept with the account. */
    public synchronized void setProperty(@NonNull String key, @Nullable String value) {
        if (value == null) {
            if (_properties != null)
                _properties.remove(key);
            return;
        }
        if (_properties == null)
            _properties = new HashMap<>();
        _properties.put(key, value);
    }

    /** The preferences file of the given name kept in the account. */
    @NonNull
    @Override
    public synchronized InMemoryPrefs getPrefs(@Nullable String name) {
        return new InMemoryPrefs(this, name, _preferences != null ? _preferences.get(name) : null);
    }

    /** Same preferences, under the name the sign-in code asks for them. */
    @NonNull
    public InMemoryPrefs getPreferences(@Nullable String name) {
        return getPrefs(name);
    }

    /** Keeps a preferences file in the account and saves the account. */
    @Override
    public void save(@Nullable String name, @Nullable Map<String, Serializable> prefs) {
        synchronized (this) {
            if (prefs == null || prefs.isEmpty()) {
                if (_preferences != null)
                    _preferences.remove(name);
            } else {
                if (_preferences == null)
                    _preferences = new HashMap<>();
                _preferences.put(name, new HashMap<>(prefs));
            }
        }
        AccountMethods.get().save(this);
    }

    /** Whether the library can search this account; accounts with a search API say yes. */
    public boolean isSearchSupported() {
        return false;
    }

    public boolean isRecursiveSearchSupported() {
        return false;
    }

    /**
     * All files of the given extensions, read into the account's search cache; null where the
     * account cannot search.
     */
    @Nullable
    public List<FileEntry> initSearchCache(@Nullable Object state, @NonNull Set<String> extensions) {
        return null;
    }

    /** Files of the given types; null where the account cannot search. */
    @Nullable
    public List<FileEntry> searchByType(@Nullable Set<String> extensions, @Nullable Set<String> mimeTypes) {
        return searchByType(extensions, mimeTypes, null);
    }

    @Nullable
    public List<FileEntry> searchByType(@Nullable Set<String> extensions, @Nullable Set<String> mimeTypes, @Nullable Set<String> bannedExtensions) {
        return null;
    }

    /** Files of the given types among the cached entries; null where nothing is cached. */
    @Nullable
    public List<FileEntry> searchCached(@Nullable Set<String> extensions, @Nullable Set<String> mimeTypes, @Nullable Set<String> bannedExtensions, boolean recursive) {
        return null;
    }

    /** One page of the files under uri whose names match; null where the account cannot search. */
    @Nullable
    public CursorPage<FileEntry, ?> searchRecursiveByName(@NonNull Uri uri, @NonNull String name, @Nullable Object cursor) throws IOException {
        return null;
    }

    /**
     * Reads a folder's listing again on the next visit. Accounts that cache listings (the vendor
     * drive) override this and removeFromCache; the others list straight from the server, so
     * there is nothing of theirs to drop.
     */
    public void reloadFilesystemCache(@NonNull Uri uri, boolean root) {
        removeFromCache(uri);
    }

    public void removeFromCache(@NonNull Uri uri) {
        // listed straight from the server: no listing cache of this account
    }

    /** Accounts are one account when their URIs are the same. */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof BaseAccount && toUri().equals(((BaseAccount) o).toUri()));
    }

    @Override
    public int hashCode() {
        return toUri().hashCode();
    }

    /** The URI string; also the key under which a pending sign-in finds the account. */
    @NonNull
    @Override
    public String toString() {
        return toUri().toString();
    }

    // ---- Parcelable: the account travels in its serialized form.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            dest.writeByteArray(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<BaseAccount> CREATOR = new Creator<BaseAccount>() {
        @Override
        public BaseAccount createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
                return (BaseAccount) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BaseAccount[] newArray(int size) {
            return new BaseAccount[size];
        }
    };
}
