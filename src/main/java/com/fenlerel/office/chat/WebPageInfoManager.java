/*
 * Fetches a page's HTML over HTTP and pulls link-preview fields (title, description, image, icon)
 * out of its meta, title and link tags, caching results per URL string. requestInfo is the entry
 * point: under the instance lock it answers from loaded, joins an existing pending list, or
 * registers a new list and starts a background fetch. That fetch runs readInfo and then parse,
 * stores a success and removes the list under the lock, and hands each waiting callback to
 * deliver. loaded and pending are the shared state, guarded by this instance's monitor. Failed
 * reads are not stored, so a later request for the same URL fetches again.
 */
package com.fenlerel.office.chat;

import android.text.Html;
import android.text.TextUtils;

import app.async.BackgroundTask;
import app.ui.AppContext;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the head of linked pages for link previews. Each URL is fetched once per process; callers
 * asking while a fetch runs wait for it. Callbacks run on the main thread, with null when the page
 * could not be read.
 */
public class WebPageInfoManager {
    /**
     * Created by getInstance, whose static synchronized check makes the first call create one
     * instance that later calls reuse.
     */
    public static WebPageInfoManager instance;

    /**
     * 65,536 characters. The read loop checks this before each 4096-char read, so the text handed
     * to parse can run up to 4,095 characters past it.
     */
    public static final int MAX_HEAD_CHARS = 64 * 1024;
    /**
     * Requires whitespace right after "<meta", so each whole meta tag with its attributes is one
     * match; a quoted value containing '>' cuts the match there.
     */
    public static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Only quoted values are captured: group 3 holds a double-quoted value and group 4 a
     * single-quoted one, so unquoted attributes such as content=x are skipped.
     */
    public static final Pattern ATTR = Pattern.compile("([a-zA-Z:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    /**
     * Matches only a title whose text contains no '<'.
     */
    public static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a link whose rel value contains "icon" anywhere, so "shortcut icon" and
     * "apple-touch-icon" both qualify; href is read from the match afterwards.
     */
    public static final Pattern ICON = Pattern.compile("<link\\s[^>]*rel\\s*=\\s*[\"'][^\"']*icon[^\"']*[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    public final HashMap<String, WebPageInfo> loaded = new HashMap<>();
    /**
     * A key here means a fetch for that URL is in flight, and its list holds every callback to
     * answer when it ends.
     */
    public final HashMap<String, ArrayList<InfoCallback>> pending = new HashMap<>();

    public static synchronized WebPageInfoManager getInstance() {
        if (instance == null) {
            instance = new WebPageInfoManager();
        }
        return instance;
    }

    /**
     * Setting cancelled drops any answer that has not been delivered yet.
     */
    public static abstract class InfoCallback {
        public volatile boolean cancelled;

        public abstract void onLoaded(Object data);
    }

    /**
     * Checking loaded, joining pending and registering a new list happen in one synchronized
     * block, so two callers for the same new URL start one fetch. The task starts after the lock
     * is released, so the network read does not hold it.
     */
    public void requestInfo(final String url, InfoCallback callback) {
        synchronized (this) {
            if (loaded.containsKey(url)) {
                deliver(loaded.get(url), callback);
                return;
            }
            ArrayList<InfoCallback> waiting = pending.get(url);
            if (waiting != null) {
                waiting.add(callback);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(callback);
            pending.put(url, waiting);
        }
        new BackgroundTask() {
            @Override
            public void runBody() {
                // Runs outside the lock. A null result from any failure is still delivered to the
                // waiters.
                WebPageInfo info = readInfo(url);
                ArrayList<InfoCallback> waiting;
                synchronized (WebPageInfoManager.this) {
                    if (info != null) {
                        loaded.put(url, info);
                    }
                    // Removing the list in the same locked block as the cache write means a later
                    // request finds either the cached info or no pending entry and starts its own
                    // fetch, so no callback is left in a list nobody will drain.
                    waiting = pending.remove(url);
                }
                // Callbacks are posted in the order they joined, after the lock is released.
                for (InfoCallback cb : waiting) {
                    deliver(info, cb);
                }
            }
        }.start();
    }

    /**
     * Even a cached hit is posted to AppContext.mainHandler rather than called directly, so
     * onLoaded never runs inside requestInfo itself.
     */
    public static void deliver(final WebPageInfo info, final InfoCallback callback) {
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This is checked when the posted runnable runs, so setting cancelled at any time
                // before then suppresses onLoaded.
                if (!callback.cancelled) {
                    callback.onLoaded(info);
                }
            }
        });
    }

    /**
     * Only http(s) pages of an HTML type are read, and only their first MAX_HEAD_CHARS characters.
     */
    public static WebPageInfo readInfo(String url) {
        HttpURLConnection conn = null;
        try {
            String address = url.contains("://") ? url : "http://" + url;
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setInstanceFollowRedirects(true);
            // getContentType opens the connection. The page is rejected unless the status is
            // exactly 200 and the type mentions html: "text/html" passes, "image/png" does not.
            String type = conn.getContentType();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK || type == null || !type.toLowerCase().contains("html")) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // The body is decoded as UTF-8 whatever charset the server names. Try-with-resources
            // closes the reader and stream before disconnect runs.
            try (InputStream in = conn.getInputStream(); Reader reader = new InputStreamReader(in, "UTF-8")) {
                char[] buf = new char[4096];
                int n;
                while (sb.length() < MAX_HEAD_CHARS && (n = reader.read(buf)) > 0) {
                    sb.append(buf, 0, n);
                }
            }
            // conn.getURL() is the address after any followed redirects, so relative image and
            // icon paths resolve against the final page, while url stays the info's key.
            return parse(url, conn.getURL(), sb.toString());
        } catch (Exception e) {
            // Any exception, including a timeout, a bad address or a parse error, yields null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The last match wins for og:title, og:description and og:image. The fallbacks description and
     * og:image:url are taken only while no value is set yet, so an og value overrides them
     * wherever it appears in the page.
     */
    public static WebPageInfo parse(String url, URL base, String html) throws Exception {
        WebPageInfo info = new WebPageInfo(url);
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            HashMap<String, String> attrs = attributes(meta.group());
            // property takes precedence over name when both are present. Attribute keys are
            // already lowercased by attributes, and the value is lowercased here.
            String name = attrs.containsKey("property") ? attrs.get("property") : attrs.get("name");
            String content = attrs.get("content");
            if (name == null || content == null) {
                continue;
            }
            name = name.toLowerCase();
            if (name.equals("og:title")) {
                info._title = text(content);
            } else if (name.equals("og:description") || (name.equals("description") && info._description == null)) {
                info._description = text(content);
            } else if (name.equals("og:image") || (name.equals("og:image:url") && info._photoURL == null)) {
                // A value that cannot be resolved leaves any earlier photo in place.
                String photo = resolve(base, text(content));
                if (photo != null) {
                    info._photoURL = photo;
                }
            }
        }
        // The title tag is used only when no og:title gave non-empty text.
        if (TextUtils.isEmpty(info._title)) {
            Matcher title = TITLE.matcher(html);
            if (title.find()) {
                info._title = text(title.group(1));
            }
        }
        // Only the first icon link is considered. A missing href leaves the icon null, and an
        // unresolvable one sets it to null.
        Matcher icon = ICON.matcher(html);
        if (icon.find()) {
            String href = attributes(icon.group()).get("href");
            if (href != null) {
                info._iconURL = resolve(base, text(href));
            }
        }
        return info;
    }

    private static String resolve(URL base, String href) {
        try {
            return new URL(base, href).toString();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Keys are lowercased, and a repeated attribute keeps its last value. Values stay raw for text
     * to decode.
     */
    public static HashMap<String, String> attributes(String tag) {
        HashMap<String, String> attrs = new HashMap<>();
        Matcher m = ATTR.matcher(tag);
        while (m.find()) {
            attrs.put(m.group(1).toLowerCase(), m.group(3) != null ? m.group(3) : m.group(4));
        }
        return attrs;
    }

    /**
     * Decodes entities, drops markup and trims: " A &amp; B " becomes "A & B".
     */
    public static String text(String html) {
        return Html.fromHtml(html).toString().trim();
    }
}
