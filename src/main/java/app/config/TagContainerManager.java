/*
 * Keeps a live rule container built from a JSON document of triggers and variables, answers value
 * lookups from it, and refreshes it from a remote archive at most every twelve hours. Loading
 * picks the newest downloaded JSON file when its version beats the bundled asset archive, streams
 * it through parseContainer into a new TriggerRegistry, adds device and app values, then swaps it
 * into the volatile container field. Lookups call scheduleFetch, which starts a background
 * download; after a successful download the container is reloaded. Values pushed through the data
 * layer or setValue go into the current container and into customValues, so each later container
 * gets them too.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.analytics.AnalyticsFactory;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.events.ValueListener;
import app.tagmanager.TagDataSink;
import b.a.d0.a.account.RemoteConfig;
import b.a.d0.a.account.ServerUrls;
import app.ui.dialog.DeviceSerialProvider;
import app.async.BackgroundTask;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.cfgmanager.AlwaysConditionParams;
import com.fenlerel.util.net.Tls12SocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * All state is static and is read from preferences when the class loads, so the first use of any
 * member restores the saved check time and version.
 */
public class TagContainerManager {
    /**
     * getNoBackupFilesDir exists only from API 21, so older devices keep the files in the normal
     * files directory.
     */
    public static final File configDir = new File(Build.VERSION.SDK_INT < 21 ? AppContext.get().getFilesDir() : AppContext.get().getNoBackupFilesDir(), "configManager");
    /**
     * Single trigger id that addDefaultValues registers with an always-true condition; variables
     * enabled by this list are active in every state.
     */
    public static final List<Long> alwaysEnabledIds = Collections.singletonList(2147479555L);
    /**
     * Holds the keys "version" (app version code at the last remote check) and "lastCheck" (time
     * of that check in milliseconds).
     */
    public static final SharedPreferences prefs = AppContext.get().getSharedPreferences("configManager", Context.MODE_PRIVATE);
    public static volatile TriggerRegistry container =  new TriggerRegistry();
    /**
     * Stays -1 until a first remote check has been stored.
     */
    public static volatile int savedVersion = prefs.getInt("version", -1);
    public static final int appVersionCode = DialogUtils.getVersionCode();
    /**
     * Counts only while savedVersion equals appVersionCode; after an app update the stored time is
     * treated as 0, which makes a fetch due.
     */
    public static volatile long lastCheckTime = prefs.getLong("lastCheck", -1);
    public static final ValueListener valueListener = new ValueListener() {
        @Override
        public void onValueChanged(String key, Object obj) {
            // The value is turned into text by concatenation, so a removal, which passes null,
            // stores the text "null".
            setValue(key, obj + "");
        }

        @Override
        public void onValueRemoved(String key, Object value) {
            setValue(key, value + "");
        }
    };
    /** The app's own values (device, licence, account); each change is set into the container. */
    public static final DataLayer dataLayer = new DataLayer(valueListener);
    /**
     * Key-value pairs set through setValue; addDefaultValues copies them into every newly loaded
     * container. Also used as the lock that keeps setValue and the container swap in order.
     */
    public static final ConcurrentHashMap<String, String> customValues = new ConcurrentHashMap<>();
    /**
     * Serializes download runs, so only one writes into configDir at a time.
     */
    public static final Object loadLock = new Object();
    /**
     * Set before the background task starts and cleared in its finally block; while true,
     * scheduleFetch returns without starting another task.
     */
    public static volatile boolean loading = false;

    /** Loads this class, so its saved state and the data layer are set up. */
    public static void init() {
    }

    public static String getValue(String key) {
        return getValueFromContainer(key, null, null);
    }

    @Nullable
    public static Map<String, String> getOverrides() {
        return null;
    }

    /**
     * The filter arguments take no part in the lookup. Each lookup first calls
     * scheduleFetch(false), which returns at once unless a check is due, and then resolves the key
     * against whichever container is current at that moment.
     */
    public static String getValueFromContainer(String key, @Nullable String[] reporterFilters, @Nullable List<String> reporterFilterKeys) {
        String ret;
        scheduleFetch(false);

        ret = container.resolveVariable(key, null, null);

        return ret;
    }

    /**
     * Synchronized, so the download thread and other callers never build and swap containers at
     * the same time. If no container can be loaded, the current one stays in place and only the
     * fetch scheduling below still runs.
     */
    public synchronized static void applyLoadedContainer(boolean fromFile) {
        long start = System.currentTimeMillis();

        final TriggerRegistry newContainer = loadContainer(false);
        if (newContainer != null) {
            // Copying customValues and swapping the container under the same lock that setValue
            // takes means a concurrent setValue either lands in customValues before the copy or
            // writes into the new container after the swap, so no value is lost.
            synchronized (customValues) {
                newContainer.runLocked(() -> addDefaultValues(newContainer));
                container = newContainer;
            }
        }

        long stop = System.currentTimeMillis();
        if (newContainer != null) {
            AnalyticsFactory.setUserProperty("gtm_container_version", newContainer.containerVersion);
            DialogUtils.setReportKey("cfg", ServerUrls.getGtmId() + "-" + newContainer.version);
            newContainer.onLoaded();
        }

        // Callers pass true when loading from stored files; the reload that download triggers
        // itself passes false, so it does not schedule another check.
        if (fromFile)
            scheduleFetch(false);
    }

    @NonNull
    public static HttpsURLConnection openConnection(URL url, String method, String msg) throws IOException {
        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        // 30 seconds, applied to connecting only; no read timeout is set.
        urlConnection.setConnectTimeout(30000);
        urlConnection.setUseCaches(false);

        Tls12SocketFactory.forceTLSv12(urlConnection);

        urlConnection.setRequestMethod(method);
        urlConnection.connect();

        int status = urlConnection.getResponseCode();

        if (status != 200) {
            Log.w("ConfigManager", "got: " + status);
        }
        return urlConnection;
    }

    public static boolean isUsingDefault() {
        // True once a remote check has been recorded under the current app version code; a stored
        // time from an earlier app version counts as 0.
        boolean ret = (savedVersion == appVersionCode ? lastCheckTime : 0) > 0;

        return ret;
    }

    /**
     * Returns 0 when the container's version id is null or not a whole number.
     */
    public static int getContainerVersion() {
        try {
            return Integer.parseInt(container.containerVersion);
        } catch (Exception ignored) {
        }

        return 0;
    }

    public static boolean isTestContainer() {
        return "GTM-XXXXXX1".equals(ServerUrls.getGtmId()) || "GTM-XXXXXX2".equals(ServerUrls.getGtmId());
    }

    @Nullable
    public static String findCachedZipName() {
        // The text under the "gtm_files" key is expected to name the bundled archive as
        // "<id>-<version>.zip" for the current id.
        String content = AppUtils.readString("gtm_files");
        String latestName = null;
        String prefix = ServerUrls.getGtmId() + "-";
        int prefixLen = prefix.length();
        String suffix = ".zip";
        int suffixLen = suffix.length();
        int index;
        int endIndex;
        // Each match takes the text from the prefix up to and including the next ".zip". With
        // prefix "ID-" and content "other.zip ID-5.zip" the result is "ID-5.zip". If several names
        // match, Debug.check flags it and the last one wins.
        for (index = content.indexOf(prefix); index >= 0; index = content.indexOf(prefix, endIndex)) {
            Debug.check(latestName == null);
            endIndex = content.indexOf(suffix, index + prefixLen);
            Debug.check(endIndex > index + prefixLen);
            endIndex += suffixLen;
            latestName = content.substring(index, endIndex);
        }
        return latestName;
    }

    /**
     * Takes the text between the last '-' and the last '.'; "ID-42.json" gives 42. A name without
     * a '.' or with a non-numeric part gives -11, because the substring or parse throws.
     */
    public static int parseVersionFromName(String content) {
        int i = -11;

        String nameString = "0";
        try {
            String s = content.substring(0, content.lastIndexOf('.'));
            nameString = s.substring(s.lastIndexOf('-') + 1);

            i = Integer.valueOf(nameString);
        } catch (Throwable t) {
            // file naming issue
        }

        return i;
    }

    @WorkerThread
    public static void download(boolean force) {
        configDir.mkdirs();
        URL url;

        // With force, a timestamp query parameter makes each forced request URL distinct.
        String location = ServerUrls.getCfgPath() + ServerUrls.getGtmId() + ".zip" + (force ? "?t=" + System.currentTimeMillis() : "");

        HttpsURLConnection urlConnection = null;

        File zipFile = null;
        File outputName = null;
        FileOutputStream out = null;
        InputStream os = null;
        // IO errors are only reported once the downloaded archive passed the hash check
        boolean reportIoErrors = false;
        // the container is only reloaded after a new version was stored
        boolean reload = false;

        try {
            url = new URL(location);
            long remoteVersion = -1;

            String msg = "checking: " + location + " isDefault:" + isUsingDefault();
            urlConnection = openConnection(url, "HEAD", msg);
            // Any status other than 200 ends the run before the check time is stored, so the next
            // lookup can try again.
            if (urlConnection.getResponseCode() == 200) {
                try {
                    remoteVersion = Integer.valueOf(urlConnection.getHeaderField("x-goog-meta-containerversionid"));
                } catch (Throwable th) {
                    // An unreadable version header becomes -11, so the archive is downloaded only
                    // if the loaded version is below -11.
                    remoteVersion = -11;
                }
            } else {
                return;
            }

            // The check time and app version are stored even when nothing newer is found, which
            // holds off further checks for twelve hours.
            lastCheckTime = System.currentTimeMillis();
            savedVersion = appVersionCode;
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putLong("lastCheck", lastCheckTime).putInt("version", appVersionCode).apply();
            if (remoteVersion > container.version) {
                long containerVersion = container.version;

                IoUtils.disconnect(urlConnection);

                msg = "downloading: " + location + " isDefault:" + isUsingDefault();
                urlConnection = openConnection(url, "GET", msg);
                if (urlConnection.getResponseCode() == 200) {
                    zipFile = new File(configDir, ServerUrls.getGtmId() + ".zip");
                    out = new FileOutputStream(zipFile);
                    os = urlConnection.getInputStream();

                    long copied = IoUtils.copy(os, out);
                    List<String> hashes = urlConnection.getHeaderFields().get("x-goog-hash");
                    // The header list must contain "md5=" followed by the digest that
                    // computeFileMd5 gives for the saved archive. Otherwise the IOException drops
                    // the run without logging, because reportIoErrors is still false.
                    boolean hasHash = hashes != null && hashes.contains("md5=" + DeviceSerialProvider.computeFileMd5(zipFile.getPath()));
                    if (!hasHash) {
                        throw new IOException("Config hash check failed");
                    }
                    reportIoErrors = true;

                    outputName = new File(configDir, ServerUrls.getGtmId() + ".json");
                    ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
                    FileOutputStream jsonOut = null;
                    try {
                        // Only the first entry of the archive is read; it is taken to be the
                        // container JSON.
                        zin.getNextEntry();
                        jsonOut = new FileOutputStream(outputName);
                        copied = IoUtils.copy(zin, jsonOut);
                    } finally {
                        IoUtils.closeQuietly(jsonOut);
                        IoUtils.closeQuietly(zin);
                    }
                    // An empty first entry leaves no versioned file, so the container is not
                    // reloaded.
                    if (copied > 0) {
                        File saveName = new File(configDir, ServerUrls.getGtmId() + "-" + remoteVersion + ".json");
                        File last = findNewestJsonFile();
                        // The rename gives the file its versioned name, which findNewestJsonFile
                        // and loadContainer later parse. If the rename fails, the unversioned file
                        // is deleted in the finally block and nothing is reloaded.
                        if (outputName.renameTo(saveName)) {
                            saveName.getAbsolutePath();
                            reload = true;
                            // Only for the test ids, the file that was newest before this download
                            // is deleted, unless it has the same path as the new file.
                            if (last != null && isTestContainer()) {
                                if (!Debug.checkFalse(last.getAbsolutePath().equals(saveName.getAbsolutePath()))) {
                                    last.getAbsolutePath();
                                    last.delete();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable cachedVersion) {
            // An IOException, or a SecurityException whose message reports EACCES, is logged only
            // after the archive passed the hash check; any other throwable is always logged.
            if (cachedVersion instanceof IOException ||
                    (cachedVersion instanceof SecurityException &&
                    String.valueOf(cachedVersion.getMessage()).contains("EACCES (Permission denied)"))) {
                if (reportIoErrors) {
                    Debug.logThrowable(cachedVersion);
                }
            } else {
                Debug.logThrowable(cachedVersion);
            }
        } finally {
            IoUtils.disconnect(urlConnection);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(os);
            // The temporary archive and the unversioned JSON are always deleted; after a
            // successful rename the unversioned file no longer exists, and the delete just returns
            // false.
            if (zipFile != null) {
                zipFile.getAbsolutePath();
                zipFile.delete();
            }
            if (outputName != null) {
                outputName.getAbsolutePath();
                outputName.delete();
            }
        }

        // Reload runs outside the try, after the stream and temporary files are released.
        if (reload) {
            applyLoadedContainer(false);
        }
    }

    @Nullable
    public static File findNewestJsonFile() {
        File ret = null;
        long last = -1;
        File[] files = configDir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(ServerUrls.getGtmId() + "-") && name.endsWith(".json")) {
                long version = parseVersionFromName(file.getName());
                if (version >= last) {
                    last = version;
                    ret = file;
                }
            }
        }
        // A zero-length newest file is deleted and null is returned; older files are not tried in
        // its place.
        if (ret != null && ret.length() == 0) {
            ret.delete();
            return null;
        }
        return ret;
    }

    /**
     * Called inside the new container's lock before it becomes current. Custom values go in last,
     * so a custom key that matches a device key replaces it.
     */
    public static void addDefaultValues(final TriggerRegistry container) {
        // Registers the always-true trigger whose id is listed in alwaysEnabledIds, so that list
        // enables the variables added below.
        container.addTrigger(2147479555, "Always", "ALWAYS",
                Collections.singletonList(new Condition2("EQUALS", new AlwaysConditionParams())));

        putValue(container, "platform", "Android");
        putValue(container, "sdk version", Build.VERSION.SDK_INT + "");

        // Avoids repeating the maker: manufacturer "Acme" with model "Acme X1" gives "Acme X1",
        // while model "X1" gives "Acme X1" too.
        if (Build.MODEL.startsWith(Build.MANUFACTURER) || Build.MANUFACTURER.equals("unknown")) {
            putValue(container, "device name", Build.MODEL);
        } else {
            putValue(container, "device name", Build.MANUFACTURER + " " + Build.MODEL);
        }

        putValue(container, "device model", Build.MODEL);
        putValue(container, "device id", Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID));
        putValue(container, "app id", AppContext.get().getPackageName());
        putValue(container, "os version", Build.VERSION.RELEASE);

        try {
            PackageInfo info = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0);
            putValue(container, "app version", info.versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            Debug.logThrowable(e);
        }

        putValue(container, "true", "true");

        for (Map.Entry<String, String> entry : customValues.entrySet()) {
            putValue(container, entry.getKey(), entry.getValue());
        }
    }

    public static void scheduleFetch(boolean force) {
        // Nothing is fetched while the setting checked by AdSettings2.isEnabled is off.
        if (!AdSettings2.isEnabled(false))
            return;
        if (loading)
            return;
        boolean needed = force;
        if (!needed) {
            long now = System.currentTimeMillis();
            long lastCheckTime = (savedVersion == appVersionCode ? TagContainerManager.lastCheckTime : 0);
            // Due when no versioned container is loaded or when more than twelve hours (43,200,000
            // ms) have passed since the last check under this app version.
            if (container.version <= 0 || now > lastCheckTime + 1000 * 60 * 60 * 12)
                needed = true;
        }

        // no download for a test container that has no version yet
        needed = needed && !(container.version == 0 && isTestContainer());

        // Without a network connection nothing is started and loading stays false, so a later
        // lookup tries again.
        if (needed && AppHooks.isAnyNetworkConnected()) {
            loading = true;
            new BackgroundTask(() -> {
                try {
                    synchronized (loadLock) {
                        download(force);
                    }
                } finally {
                    loading = false;
                }
            }).start();
        }
    }

    /**
     * Reads the "variable" array into ret and, when out is not null, writes the fields it reads to
     * out in the same order. Unknown fields are skipped and are not copied.
     */
    public static void readVariables(JsonReader in, JsonWriter out, final TriggerRegistry ret) throws IOException {
        in.beginArray();
        if (out != null) out.name("variable").beginArray();
        while (in.hasNext()) {
            List<Long> enablingTriggerIds = new ArrayList<Long>();
            List<Long> disablingTriggerIds = new ArrayList<Long>();
            ArrayList<Param2> parameter = new ArrayList<Param2>();
            String type = null;
            String name = null;
            in.beginObject();
            if (out != null) out.beginObject();
            while (in.hasNext()) {
                String fieldName = in.nextName();
                if (fieldName.equals("type")) {
                    type = in.nextString();
                    if (out != null) out.name("type").value(type);
                } else if (fieldName.equals("name")) {
                    name = in.nextString();
                    if (out != null) out.name("name").value(name);
                } else if (fieldName.equals("parameter")) {
                    in.beginArray();
                    if (out != null) out.name("parameter").beginArray();
                    while (in.hasNext()) {
                        in.beginObject();
                        if (out != null) out.beginObject();
                        String key = null;
                        String value = null;
                        String t = null;
                        while (in.hasNext()) {
                            fieldName = in.nextName();
                            if (fieldName.equals("value")) {
                                value = in.nextString();
                                if (out != null) out.name("value").value(value);
                            } else if (fieldName.equals("key")) {
                                key = in.nextString();
                                if (out != null) out.name("key").value(key);
                            } else if (fieldName.equals("type")) {
                                t = in.nextString();
                                if (out != null) out.name("type").value(t);
                            } else {
                                in.skipValue();
                            }
                        }
                        in.endObject();
                        if (out != null) out.endObject();
                        parameter.add(new Param2(t, key, value));
                    }
                    in.endArray();
                    if (out != null) out.endArray();
                } else if (fieldName.equals("enablingTriggerId") && in.peek() != JsonToken.NULL) {
                    if (out != null) out.name("enablingTriggerId").beginArray();
                    enablingTriggerIds = readLongList(in, out);
                    if (out != null) out.endArray();
                } else if (fieldName.equals("disablingTriggerId") && in.peek() != JsonToken.NULL) {
                    if (out != null) out.name("disablingTriggerId").beginArray();
                    disablingTriggerIds = readLongList(in, out);
                    if (out != null) out.endArray();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            if (out != null) out.endObject();
            // A "vc" variable holds a JSON object in the value of its first parameter; each key of
            // that object becomes its own TEMPLATE variable, with the outer name recorded as its
            // parent.
            if (type.equals("vc")) {
                String json = null;
                try {
                    Param2 p = parameter.get(0);
                    Debug.checkNonFatalWithMessage("collection".equals(p.type), p.type);
                    Debug.checkNonFatalWithMessage("template".equals(p.name), p.type);
                    // Drops newlines and a trailing comma before "}": the text "{\n \"a\":
                    // \"1\",\n}" becomes "{ \"a\": \"1\",}" and then "{ \"a\": \"1\"}", which
                    // JSONObject accepts.
                    json = p.value.replace("\n", "").replace(" }", "}").replace(",}", "}");
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(json);
                    } catch (Exception e) {
                        Debug.logThrowable(e);
                    }
                    if (jo == null) {
                        throw new IllegalArgumentException(json);
                    }
                    for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                        String key = it.next();
                        String value = jo.getString(key);
                        final List<Param2> p2 = Collections.singletonList(new Param2("TEMPLATE", "value", value));
                        ret.addVariable(key, new Variable(key, name, "vc", p2, enablingTriggerIds, disablingTriggerIds));
                    }
                } catch (Exception e) {
                    // A broken "vc" entry is logged and skipped; the rest of the array is still
                    // read.
                    Debug.logThrowableWith(e, "Problem with: " + name + " - " + json + " " + parameter);
                }
            } else {
                ret.addVariable(name, new Variable(name, null, type, parameter, enablingTriggerIds, disablingTriggerIds));
            }
        }
        in.endArray();
        if (out != null) out.endArray();
    }

    /**
     * Writes only the values to out; the caller writes the field name and the array brackets
     * around them.
     */
    public static List<Long> readLongList(JsonReader in, JsonWriter out) throws IOException {
        List<Long> ret = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            long value = in.nextLong();
            ret.add(value);
            if (out != null) out.value(value);
        }
        in.endArray();
        return ret;
    }

    /**
     * Reads the "trigger" array into ret. A trigger without "triggerId" is added with id -1, and
     * one without "filter" gets a null condition list.
     */
    public static void readTriggers(JsonReader in, JsonWriter out, final TriggerRegistry ret) throws IOException {
        in.beginArray();
        if (out != null) out.name("trigger").beginArray();
        while (in.hasNext()) {
            int triggerId = -1;
            String name = null;
            String event = null;
            ArrayList<Condition2> triggerCondition = null;

            in.beginObject();
            if (out != null) out.beginObject();
            while (in.hasNext()) {
                String fieldName = in.nextName();
                if (fieldName.equals("triggerId")) {
                    triggerId = in.nextInt();
                    if (out != null) out.name("triggerId").value(triggerId);
                } else if (fieldName.equals("name")) {
                    name = in.nextString();
                    if (out != null) out.name("name").value(name);
                } else if (fieldName.equals("type")) {
                    event = in.nextString();
                    if (out != null) out.name("type").value(event);
                } else if (fieldName.equals("filter")) {
                    triggerCondition = new ArrayList<>();
                    in.beginArray();
                    if (out != null) out.name("filter").beginArray();
                    while (in.hasNext()) {
                        HashMap<String, Param2> parameters = new HashMap<>();
                        String t = null;
                        in.beginObject();
                        if (out != null) out.beginObject();
                        while (in.hasNext()) {
                            fieldName = in.nextName();
                            if (fieldName.equals("type")) {
                                t = in.nextString();
                                if (out != null) out.name("type").value(t);
                            } else if (fieldName.equals("parameter")) {
                                in.beginArray();
                                if (out != null) out.name("parameter").beginArray();
                                while (in.hasNext()) {
                                    in.beginObject();
                                    if (out != null) out.beginObject();
                                    String value = null;
                                    String key = null;
                                    String t2 = null;
                                    while (in.hasNext()) {
                                        fieldName = in.nextName();
                                        if (fieldName.equals("value")) {
                                            value = in.nextString();
                                            if (out != null) out.name("value").value(value);
                                        } else if (fieldName.equals("key")) {
                                            key = in.nextString();
                                            if (out != null) out.name("key").value(key);
                                        } else if (fieldName.equals("type")) {
                                            t2 = in.nextString();
                                            if (out != null) out.name("type").value(t2);
                                        } else {
                                            in.skipValue();
                                        }
                                    }
                                    in.endObject();
                                    if (out != null) out.endObject();
                                    Param2 p = new Param2(t2, key, value);
                                    // Parameters are keyed by their "key" field, so a repeated key
                                    // keeps only its last parameter.
                                    parameters.put(key, p);
                                }
                                in.endArray();
                                if (out != null) out.endArray();
                            } else {
                                in.skipValue();
                            }
                        }
                        in.endObject();
                        if (out != null) out.endObject();
                        triggerCondition.add(new Condition2(t, parameters));
                    }
                    in.endArray();
                    if (out != null) out.endArray();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            if (out != null) out.endObject();

            ret.addTrigger(triggerId, name, event, triggerCondition);

        }
        in.endArray();
        if (out != null) out.endArray();
    }

    /**
     * When toFile is true, the fields that are read are also written to "out.json" in external
     * storage; if that file cannot be opened, parsing goes on without it. Any failure closes the
     * reader and is rethrown as a RuntimeException, which loadContainer catches.
     */
    public static void parseContainer(TriggerRegistry ret, final JsonReader in, boolean toFile) {
        try {
            in.beginObject();
            JsonWriter out = null;
            if (toFile) {
                try {
                    File outFile = new File(Environment.getExternalStorageDirectory(), "out.json");
                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(outFile));
                    out = new JsonWriter(new OutputStreamWriter(os));
                } catch (Exception e) {
                    out = null;
                }

                if (out != null) {
                    try {
                        out.setIndent("");
                        out.beginObject();
                    } catch (Exception e) {
                    }
                }
            }
            while (in.hasNext()) {
                String name = in.nextName();
                if (name.equals("containerVersionId")) {
                    ret.containerVersion = in.nextString();
                    if (out != null) out.name("containerVersionId").value(ret.containerVersion);
                } else if (name.equals("trigger")) {
                    readTriggers(in, out, ret);
                } else if (name.equals("variable")) {
                    readVariables(in, out, ret);
                } else if (name.equals("folder")) {
                    in.skipValue();
                } else if (name.equals("builtInVariable")) {
                    in.skipValue();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            if (out != null) out.endObject();
            in.close();
            if (toFile && out != null) {
                out.close();
            }
        } catch (Throwable e) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null when there is neither a downloaded file nor a bundled archive name, or when
     * opening or parsing fails. Parsing runs inside the new container's lock.
     */
    public static TriggerRegistry loadContainer(boolean toFile) {
        try {
            JsonReader reader;
            TriggerRegistry newContainer = new TriggerRegistry();
            long jsonContainerVersion = -1;
            File json = findNewestJsonFile();
            boolean fromJson = false;
            if (json != null) {
                json.getAbsolutePath();
                fromJson = true;
            }
            if (fromJson) {
                jsonContainerVersion = parseVersionFromName(json.getName());
            }
            long cachedVersion = -1;
            String cachedName = findCachedZipName();
            if (cachedName != null) {
                cachedVersion = parseVersionFromName(cachedName);
            }

            // a downloaded file is used only when it is newer than the bundled asset
            if (fromJson && Debug.check(jsonContainerVersion > 0) && jsonContainerVersion > cachedVersion) {
                json.getAbsolutePath();
                newContainer.version = (int) (jsonContainerVersion);
                reader = new JsonReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(json)), "UTF-8"));
            } else if (cachedName != null) {
                ServerUrls.getGtmId();
                newContainer.version = (int) (cachedVersion);
                // The bundled archive is opened from the app's assets by the name found in
                // "gtm_files", and its first entry is read as the JSON.
                ZipInputStream zin = new ZipInputStream(new BufferedInputStream(AppContext.get().getAssets().open(cachedName)));
                zin.getNextEntry();
                reader = new JsonReader(new InputStreamReader(zin, "UTF-8"));
            } else {
                return null;
            }
            final JsonReader in = reader;
            newContainer.runLocked(() -> parseContainer(newContainer, in, toFile));

            return newContainer;
        } catch (Throwable e) {
            Debug.logThrowable(e);
        }
        return null;
    }

    /**
     * Changes the current container at once; customValues makes the value survive the next
     * container swap.
     */
    public static void setValue(String key, String value) {
        // store for future containers
        value = RemoteConfig.getProperty(key, value);
        synchronized (customValues) {
            putValue(container, key, value);
            customValues.put(key, value);
        }
    }

    /**
     * Skips all work when the cached source value is already equal to val. Otherwise, under the
     * container's write lock, it clears both caches so every later lookup is resolved again, then
     * stores val. The report key is set even when nothing changed.
     */
    public static void putValue(@NonNull TriggerRegistry c, String key, String val) {
        String oldValue = c.sourceCache.get(key);
        if ((oldValue == null || !oldValue.equals(val))) {
            c.lock.writeLock().lock();

            c.customValues.put(key, val);
            try {
                c.sourceCache.clear();
                c.resultCache.clear();

                // Only the first variable under the key is kept and updated. One without enabling
                // triggers gets the always-enabled list, so the value is active in every state.
                List<Variable> rules = c.variables.get(key);
                if (rules != null) {
                    Debug.checkFalseWith(rules.size() > 1, key + " has more vars");

                    Variable rule = rules.get(0);
                    rule.cachedName = val;
                    if (rule.enableTriggerIds.isEmpty()) {
                        rule.enableTriggerIds = alwaysEnabledIds;
                        rule.disableTriggerIds.isEmpty();
                    }
                    c.variables.put(key, Collections.singletonList(rule));
                } else {
                    final List<Param2> p = Collections.singletonList(new Param2("TEMPLATE", "value", val));
                    // A key the container does not define becomes a new "v" variable with a
                    // TEMPLATE parameter, enabled by the always trigger.
                    c.addVariable(key, new Variable(key, null, "v", p, alwaysEnabledIds, null));
                }
                // Stored after the clear above, so the next call with the same value returns
                // early.
                c.sourceCache.put(key, val);
            } finally {
                c.lock.writeLock().unlock();
            }
        }

        DialogUtils.setReportKey("cfg: " + key, val);
    }

    /**
     * Values pushed by the app. A new or changed value goes to the listener; a null value removes
     * the key.
     */
    public static class DataLayer implements TagDataSink {
        /**
         * The last non-null value pushed for each key; it is used only to detect changes and
         * removals.
         */
        public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
        public final ValueListener listener;

        public DataLayer(ValueListener listener) {
            this.listener = listener;
        }

        public void push(String key, Object value) {
            put(key, value);
        }

        /**
         * Null removes the key and reports the removal only if a value was there; a value equal to
         * the stored one reports nothing, so repeated pushes do not reach the container.
         */
        public void put(String key, @Nullable Object value) {
            if (value == null) {
                if (values.remove(key) != null)
                    listener.onValueRemoved(key, null);
                return;
            }
            Object old = values.put(key, value);
            if (!value.equals(old))
                listener.onValueChanged(key, value);
        }
    }
}
