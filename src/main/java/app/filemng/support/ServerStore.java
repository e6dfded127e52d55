/*
 * Persists FTP, SMB and WebDAV server entries in a local SQLite table, with passwords encrypted by
 * a password-based DES cipher and stored as Base64 text. Saving goes through toContentValues. The
 * listing and lookup methods build typed server objects with serverFromCursor, which decrypts with
 * the same passphrase and salt. Each query names its projection, so the COL_ constants index
 * cursor positions rather than the table's creation order. One shared instance owns the open
 * helper, and the static helpers add, check or rebuild the id and key query parameters that
 * findServerFromUri reads back.
 */
package app.filemng.support;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.login.LoginPrefs;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.SmbServer;
import com.fenlerel.libfilemng.WebDavServer;
import com.fenlerel.util.UrlEncodedQueryString;

import archive.ArchiveUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.json.JSONException;

public class ServerStore {

    private static final String TABLE_NAME = "servers";

    /**
     * onCreate and the queries refer to these names by array index, so the entries must not be
     * reordered.
     */
    public static final String[] COLUMNS = {
        "_id",
        "type",
        "name",
        "user",
        "pass",
        "authNotRequired",
        "display",
        "port",
        "encoding",
        "connection",
        "encryption",
        "domain",
        "private_key"
    };

    /**
     * Numbers the COL_ constants during static initialization; it is declared first, so it is
     * already 0 when they read it.
     */
    public static int columnCursor = 0;

    /**
     * Indexes 0 to 11 match COLUMNS positions, so they are valid for any cursor queried with the
     * full COLUMNS projection.
     */
    public static final int COL_ID = columnCursor++;
    public static final int COL_TYPE = columnCursor++;
    public static final int COL_NAME = columnCursor++;
    public static final int COL_USER = columnCursor++;
    public static final int COL_PASS = columnCursor++;
    public static final int COL_AUTH_NOT_REQUIRED = columnCursor++;
    public static final int COL_DISPLAY = columnCursor++;
    public static final int COL_PORT = columnCursor++;
    public static final int COL_ENCODING = columnCursor++;
    public static final int COL_CONNECTION = columnCursor++;
    public static final int COL_ENCRYPTION = columnCursor++;
    public static final int COL_DOMAIN = columnCursor++;

    static {
        // the private_key column has no index constant
        columnCursor++;
    }

    /**
     * Reused one-element argument array for the _id = ? clauses in saveServer and deleteServer.
     */
    public static String[] idArgs = new String[1];

    /**
     * Upserts by the type, host and user triple: a row with all three equal is overwritten,
     * otherwise a new row is added. The result is the update's row count in the first case, but
     * the new row ID, or -1 on failure, in the second.
     */
    public long saveServer(NetworkServer server) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMNS[0], COLUMNS[1], COLUMNS[2]}, "type = ? AND " + COLUMNS[2] + " = ? AND " + COLUMNS[3] + " = ?", new String[]{server.type.name(), server.host, server.user}, null, null, null, null);
        long affectedRows;
        db.beginTransaction();
        try {
            if (cursor.moveToFirst()) {
                ContentValues values = toContentValues(server);
                // COL_ID is 0, which is also _id in this three-column projection.
                idArgs[0] = cursor.getString(COL_ID);
                affectedRows = db.update(TABLE_NAME, values, COLUMNS[0] + " = ?", idArgs);
            } else {
                affectedRows = db.insert(TABLE_NAME, null, toContentValues(server));
            }
            db.setTransactionSuccessful();
        } finally {
            cursor.close();
            db.endTransaction();
        }
        return affectedRows;
    }

    /**
     * Builds the row for a supported server. The password is encrypted with PBE at 20 iterations
     * over the shared passphrase and salt, then Base64-encoded without line breaks. Fields that do
     * not apply to a subclass are left out, and unsupported server classes throw.
     */
    public final ContentValues toContentValues(NetworkServer server) {
        ContentValues values = new ContentValues(12);
        values.put("type", server.type.name());
        values.put("name", server.host);
        values.put("user", server.user);
        String pass = server.pass;
        String encryptedPass;
        try {
            byte[] bytes;
            // A null password is stored as the encryption of zero bytes.
            if (pass != null) {
                bytes = pass.getBytes("utf-8");
            } else {
                bytes = new byte[0];
            }
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(cipherPassword));
            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            // PBEWithMD5AndDES takes an 8-byte salt.
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(Arrays.copyOf("SALT_PLACEHOLDER".getBytes("utf-8"), 8), 20));
            encryptedPass = new String(Base64.encode(pbeCipher.doFinal(bytes), Base64.NO_WRAP), "utf-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        values.put("pass", encryptedPass);
        values.put("display", server.displayName);
        // The guest flag is stored as 1 or 0, which serverFromCursor reads back as != 0.
        values.put("authNotRequired", Integer.valueOf(server.guest ? 1 : 0));
        if (server instanceof SmbServer) {
            values.put("domain", ((SmbServer) server).domain);
        } else if (server instanceof FtpServer) {
            FtpServer ftpServer = (FtpServer) server;
            values.put("port", Integer.valueOf(ftpServer.port));
            values.put("encoding", ftpServer.encoding);
            // The FTP modes are saved by enum name; serverFromCursor maps null or unknown names to
            // Passive and Explicit.
            values.put("encryption", ftpServer.crypt.name());
            values.put("connection", ftpServer.conn.name());
        } else if (server instanceof WebDavServer) {
            values.put("port", Integer.valueOf(((WebDavServer) server).port));
        } else {
            throw new RuntimeException(server.getClass().toString());
        }
        return values;
    }

    /**
     * Deletes by the server's id alone and reports whether any row was removed, so a server never
     * saved, or already deleted, gives false.
     */
    public boolean deleteServer(NetworkServer server) {
        int deletedRows = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            idArgs[0] = server.id + "";
            deletedRows = db.delete(TABLE_NAME, COLUMNS[0] + " = ?", idArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return deletedRows > 0;
    }

    /**
     * Runs one query per requested type, so results are grouped in argument order and sorted by
     * _id within each group. The cast to T is unchecked, so callers must request only types whose
     * rows build into T.
     */
    public <T extends NetworkServer> List<T> getServersByType(NetworkServer.Type... types) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<T> serverList = new ArrayList<>();
        for (NetworkServer.Type type : types) {
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, "type = ?", new String[]{type.name()}, null, null, "_id ASC");
            if (cursor.moveToFirst()) {
                do {
                    serverList.add((T) serverFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return serverList;
    }

    /**
     * Resolves a server from its id and key query parameters. The id lookup wins when that row
     * exists and the key is absent or equal to that server's key. Otherwise a non-empty key
     * triggers a scan of all servers for a matching key, and without a key the result is null.
     * Example: id 5 with a stale key falls through to the scan.
     */
    public NetworkServer findServerFromUri(Uri uri) {
        NetworkServer server;
        NetworkServer server2 = null;
        String serverId = uri.getQueryParameter("msserverkey69");
        String key = uri.getQueryParameter("msserverhash69");
        if (serverId != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Parsing turns a form such as 007 into 7 for the text comparison, and a non-numeric
            // id throws NumberFormatException.
            serverId = Integer.valueOf(serverId).intValue() + "";
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, "_id = ?", new String[]{serverId}, null, null, "_id ASC");
            if (cursor.moveToFirst()) {
                server2 = serverFromCursor(cursor);
            }
            cursor.close();
            if (server2 != null && (TextUtils.isEmpty(key) || key.equals(server2.getKey()))) {
                return server2;
            }
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key)) {
            server = null;
        } else {
            Iterator<NetworkServer> iterator = getAllServers().iterator();
            // Stops at the first server whose key equals the parameter, or ends with null once the
            // iterator is exhausted.
            do {
                if (!iterator.hasNext()) {
                    server = null;
                    break;
                }
                server = iterator.next();
            } while (!key.equals(server.getKey()));
        }
        return server;
    }

    public List<NetworkServer> getAllServers() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null, COLUMNS[0] + " ASC");
        List<NetworkServer> serverList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                NetworkServer server = serverFromCursor(cursor);
                serverList.add(server);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return serverList;
    }

    /**
     * Maps the stored type string to a subclass. SMB matches ignoring case, while FTP, FTPS and
     * both WebDAV types must match exactly, and any other value throws. The row's _id becomes the
     * server id.
     */
    public NetworkServer serverFromCursor(Cursor cursor) {
        NetworkServer server;
        String type = cursor.getString(COL_TYPE);
        if (type.equalsIgnoreCase(NetworkServer.Type.SMB.name())) {
            String domain = cursor.getString(COL_DOMAIN);
            String name = cursor.getString(COL_NAME);
            String user = cursor.getString(COL_USER);
            String pass = decryptPassword(cursor.getString(COL_PASS));
            boolean authNotRequired = cursor.getInt(COL_AUTH_NOT_REQUIRED) != 0;
            String display = cursor.getString(COL_DISPLAY);
            server = new SmbServer(domain, name, user, pass, authNotRequired, display);
        } else if (type.equals(NetworkServer.Type.FTP.name()) || type.equals(NetworkServer.Type.FTPS.name())) {
            FtpServer.ConnectionMode connMode;
            FtpServer.EncryptionMode encMode;
            NetworkServer.Type theType = NetworkServer.Type.valueOf(type);
            String name = cursor.getString(COL_NAME);
            int port = cursor.getInt(COL_PORT);
            String user = cursor.getString(COL_USER);
            String pass = decryptPassword(cursor.getString(COL_PASS));
            boolean authNotRequired = cursor.getInt(COL_AUTH_NOT_REQUIRED) != 0;
            String encoding = cursor.getString(COL_ENCODING);
            String display = cursor.getString(COL_DISPLAY);
            String connection = cursor.getString(COL_CONNECTION);
            if (connection != null && connection.equalsIgnoreCase(FtpServer.ConnectionMode.Active.name())) {
                connMode = FtpServer.ConnectionMode.Active;
            } else {
                connMode = FtpServer.ConnectionMode.Passive;
            }
            String encMode2 = cursor.getString(COL_ENCRYPTION);
            if (encMode2 != null && encMode2.equalsIgnoreCase(FtpServer.EncryptionMode.Implicit.name())) {
                encMode = FtpServer.EncryptionMode.Implicit;
            } else {
                encMode = FtpServer.EncryptionMode.Explicit;
            }
            server = new FtpServer(theType, name, port, user, pass, authNotRequired, encoding, display, connMode, encMode);
        } else if (type.equals(NetworkServer.Type.WEBDAV_PLAIN.name()) || type.equals(NetworkServer.Type.WEBDAV_SSL.name())) {
            server = new WebDavServer(NetworkServer.Type.valueOf(type), cursor.getString(COL_NAME), cursor.getInt(COL_PORT), cursor.getString(COL_USER),
                    decryptPassword(cursor.getString(COL_PASS)), cursor.getInt(COL_AUTH_NOT_REQUIRED) != 0, cursor.getString(COL_DISPLAY));
        } else {
            throw new RuntimeException(type);
        }
        server.id = cursor.getInt(COL_ID);
        return server;
    }

    /**
     * Serializes persistServerList, so two calls cannot interleave reading the table and writing
     * the preference.
     */
    public static final Object lock = new Object();

    /**
     * Stores every saved server as JSON in login preferences. A null JSON string leaves the stored
     * value untouched, and JSON or IO errors are only printed.
     */
    public void persistServerList() {
        try {
            synchronized (lock) {
                String listString = ArchiveUtils.toJsonString(getAllServers());
                if (listString != null) {
                    LoginPrefs.storeValue("SERVERS_LIST", listString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the id and key parameters when they are missing; existing values are kept and only
     * asserted by Debug.check to match this server.
     */
    public static Uri withServerParams(Uri uri, NetworkServer server) {
        String key = uri.getQueryParameter("msserverkey69");
        if (key != null) {
            Debug.check(Integer.valueOf(key).intValue() == server.id);
        } else {
            uri = uri.buildUpon().appendQueryParameter("msserverkey69", server.id + "").build();
        }
        String hash = uri.getQueryParameter("msserverhash69");
        if (hash != null) {
            Debug.check(hash.equals(server.getKey()));
        } else {
            uri = uri.buildUpon().appendQueryParameter("msserverhash69", server.getKey()).build();
        }
        return uri;
    }

    /**
     * Rebuilds the query by splitting on the separators of UrlEncodedQueryString and decoding each
     * name and value. It then passes the two server parameters with a null value before setting
     * the result on a copy of the URI.
     */
    public static Uri stripServerParams(Uri uri) {
        String queryString = uri.getEncodedQuery();
        UrlEncodedQueryString queryParam = new UrlEncodedQueryString();
        if (queryString != null) {
            StringTokenizer st = new StringTokenizer(queryString.toString(), UrlEncodedQueryString.separators);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                String value = null;
                // 61 is '='. A token without it is kept as a name with a null value, and only the
                // first '=' splits, so any later ones stay in the value.
                int idx = token.indexOf(61);
                if (idx != -1) {
                    value = token.substring(idx + 1);
                    token = token.substring(0, idx);
                }
                try {
                    String name = URLDecoder.decode(token, "UTF-8");
                    if (value != null) {
                        value = URLDecoder.decode(value, "UTF-8");
                    }
                    queryParam.addParameter(name, value, true);
                } catch (UnsupportedEncodingException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        queryParam.addParameter("msserverkey69", null, false);
        queryParam.addParameter("msserverhash69", null, false);
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.query(queryParam.toString());
        return uriBuilder.build();
    }

    /**
     * Opens version 1 of servers.db with the application context.
     */
    public static class ServerDbHelper extends SQLiteOpenHelper {

        public ServerDbHelper() {
            super(AppContext.get(), "servers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table puts authNotRequired last, unlike COLUMNS; reads still line up with the
            // COL_ constants because every query passes its own projection.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMNS[0] + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMNS[1] + " TEXT," + COLUMNS[2] + " TEXT," + COLUMNS[3] + " TEXT," + COLUMNS[4] + " TEXT," + COLUMNS[6] + " TEXT," + COLUMNS[7] + " INTEGER," + COLUMNS[8] + " TEXT," + COLUMNS[9] + " TEXT," + COLUMNS[10] + " TEXT," + COLUMNS[11] + " TEXT," + COLUMNS[12] + " TEXT," + COLUMNS[5] + " INTEGER" + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            onCreate(db);
        }
    }

    public ServerDbHelper dbHelper = new ServerDbHelper();

    /**
     * Eagerly created shared instance; SQLiteOpenHelper opens the database file only on first use.
     */
    public static final ServerStore instance = new ServerStore();

    public static ServerStore getInstance() {
        return instance;
    }

    /**
     * Passphrase shared by encryption and decryption; changing it makes previously stored
     * passwords unreadable.
     */
    public static final char[] cipherPassword = "KEY_PLACEHOLDER".toCharArray();

    /**
     * Reverses toContentValues: it Base64-decodes with default flags, which accept the unwrapped
     * encoding, then decrypts with the same key, salt and iteration count. Any failure is rethrown
     * as RuntimeException.
     */
    public String decryptPassword(String encrypted) {
        try {
            byte[] bytes;
            if (encrypted != null) {
                bytes = Base64.decode(encrypted, Base64.DEFAULT);
            } else {
                bytes = new byte[0];
            }
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(cipherPassword));
            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(Arrays.copyOf("SALT_PLACEHOLDER".getBytes("utf-8"), 8), 20));
            return new String(pbeCipher.doFinal(bytes), "utf-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
