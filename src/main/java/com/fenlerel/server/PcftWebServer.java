/*
 * Runs an embedded HTTP server that gives a browser on another machine a web file manager over the
 * device's storage. serve() is the single entry point: it checks the referer and the client's IP
 * permission, then either returns the web UI, icons and a generated translations script, or
 * dispatches JSON file actions (list, read, edit, delete, create folder) and upload and download
 * requests. Paths from the browser always pass through resolvePath, which maps a storage-root name
 * to a real directory using storageRoots. storageRoots is filled when the root "/" is listed, so
 * the browser's first listing has to be of "/". Per-IP permissions, the allow-all flag and the
 * client listener are set from outside through the WebServer overrides.
 */
package com.fenlerel.server;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.inapp.googleplay.LicenseManager;
import app.resources2.UriOps;
import app.storage.saf.SafHelper;
import app.util.MimeUtils;
import app.util.AppUtils;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import com.fenlerel.util.FileUtils;
import app.files2.FileExtUtils;
import app.tagmanager.RemoteConfig;
import app.common.server.WebServer;
import app.serial.util.StringUtils;
import app.io.IoUtils;
import archive.ArchiveUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

/**
 * Extends the shared WebServer base and supplies path resolution, directory listing and the
 * permission hooks that the base class declares.
 */
public class PcftWebServer extends WebServer {
    /**
     * The log tag takes SimpleWebServer's simple name, not this class's name.
     */
    public static final String TAG = SimpleWebServer.class.getSimpleName();
    /**
     * Static and shared by every instance. It holds the extracted UI files and the cached icon
     * PNGs, and each new instance wipes it in the constructor.
     */
    public static File serverSourceDir;
    /**
     * Holds the zip built for a multi-file download. It is static and emptied at the start of
     * every downloadMultiple request, under the class lock.
     */
    public static File compressDir;
    /**
     * When true, serve skips the per-IP permission check for every request.
     */
    public boolean allowAll = false;
    /**
     * The HTML page returned for any non-UI, non-API path. listDirectory edits it in place, so its
     * replacements carry over from one request to the next.
     */
    public String template;
    /**
     * Set by listFiles2 when the root "/" is listed, and read by resolvePath. Only roots whose
     * read status was checked are shown in that listing, but resolvePath matches against every
     * entry kept here.
     */
    public FileEntry[] storageRoots;
    /**
     * Maps a client IP to the user's allow or deny decision. It is written by setPermission and
     * read by request threads. An IP that is missing makes serve ask the listener.
     */
    public ConcurrentHashMap<String, Boolean> accessPermissions;
    /**
     * Weak, so the server does not keep the listener alive. A cleared reference means that unknown
     * clients are refused with no prompt.
     */
    public WeakReference<WebServer.ClientListener> listenerRef;

    /**
     * Passes 1200, the same number that the referer check in serve searches for. It then resets
     * the working directories and loads the HTML template from the assets.
     */
    public PcftWebServer() {
        super(null, 1200, new File(".").getAbsoluteFile(), false);
        serverSourceDir = new File(AppContext.get().getFilesDir(), "ExternalServerSrc");
        compressDir = new File(AppContext.get().getFilesDir(), "ExternalServerCompressDir");
        // Clears anything left by an earlier instance, such as extracted UI files and icon PNGs,
        // so that stale copies are not served.
        if(serverSourceDir.exists()) {
            FileUtils.deleteRecursively(serverSourceDir);
        }
        serverSourceDir.mkdirs();
        compressDir.mkdirs();
        AssetManager assetManager = AppContext.get().getAssets();
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = assetManager.open("externalHttpServerTemplate.html");
            char c;
            // Reads one byte at a time and casts it to a char while available() reports more, so
            // each byte becomes one char. If the open fails, the builder stays empty and template
            // ends up as "".
            while (is.available() > 0) {
                c = (char) is.read();
                sb.append(c);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        template = sb.toString();
        accessPermissions = new ConcurrentHashMap<>();
    }

    /**
     * Copies the web UI out of the assets, then starts the server.
     */
    public void extractAssets() throws IOException {
        final String srcDirName = "angular-filemanager";
        java.io.File srcDir = new java.io.File(serverSourceDir, srcDirName);
        if (srcDir.exists()) {
            FileUtils.deleteRecursively(srcDir);
        }
        AssetManager assets = AppContext.get().getAssets();
        String[] list = new String[0];
        try {
            list = assets.list(srcDirName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // assets.list returns only the direct entries of the folder. An entry that cannot be
        // opened is skipped by the catch, and serve later copies any missing UI file from the
        // assets on its first request.
        for (String path : list) {
            try {
                File pathDir = new File(serverSourceDir.getPath(), srcDirName + "/" + path);
                pathDir.getParentFile().mkdirs();
                InputStream in = AppContext.get().getAssets().open(srcDirName + "/" + path);
                String copied = pathDir.getPath();
                if (in != null) {
                    // copyStream closes the input stream itself, so the close that follows is a
                    // second close of the same stream.
                    copyStream(in, pathDir);
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Extraction comes before start so that the first request finds the UI files already in
        // place.
        start();
    }

    @Override
    public void stop() {
        // The base server is stopped first, so no request can read the UI directory while it is
        // being deleted.
        super.stop();

        final String srcDirName = "angular-filemanager";
        java.io.File srcDir = new java.io.File(serverSourceDir, srcDirName);
        if (srcDir.exists()) {
            FileUtils.deleteRecursively(srcDir);
        }
        // Forgets every per-IP decision, so clients have to be approved again after a restart.
        accessPermissions.clear();
    }

    /**
     * Copies in to dst in 8 KB chunks and closes both streams whatever happens. It returns true
     * only if the copy reached end of stream. On an IO error it logs and returns false, and a
     * partly written dst may be left behind.
     */
    public final boolean copyStream(InputStream in, File dst) {
        boolean completed = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            completed = true;
        } catch (IOException e) {
            Log.e(TAG, "", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return completed;
    }

    /**
     * The constant names must match the JSON "action" strings exactly, case included, because
     * dispatchAction looks them up with Mode.valueOf.
     */
    public enum Mode {
        list, rename, copy, remove, getContent, edit, createFolder, changepermissions, compress, extract, downloadMultiple
    }

    // The first path segment names a storage root; the resolved path must stay inside that root.
    @Override
    public String resolvePath(String path) {
        String storageName;
        String relPath;
        // Splits off the first segment. For example, "/Internal/Download/a.txt" gives storageName
        // "Internal" and relPath "/Download/a.txt". A path with no second slash, such as
        // "/Internal", gives relPath "".
        if (path.substring(1).indexOf('/') == -1) {
            storageName = path.substring(1);
            relPath = "";
        } else {
            storageName = path.substring(1, path.substring(1).indexOf('/') + 1);
            relPath = path.substring(path.substring(1).indexOf('/') + 1);
        }

        boolean success = false;
        // storageRoots must already be set by a listing of "/". The first root whose name equals
        // storageName is used, and a path with no matching name falls through to the exception at
        // the end.
        for (FileEntry storageFile : storageRoots) {
            String name = storageFile.getName();
            if (name.equals(storageName)) {
                // Joins the root's URI path with the relative part by plain concatenation. For
                // example, a root path "/storage/x" becomes "/storage/x/Download/a.txt".
                relPath = storageFile.getUri().getPath() + relPath;
                try {
                    // Canonical paths resolve ".." and symbolic links, so the containment check
                    // compares the places the paths really point to.
                    String storageRoot = new File(storageFile.getUri().getPath()).getCanonicalPath();
                    String newPath = new File(relPath).getCanonicalPath();
                    // The trailing separator stops a sibling such as "/storage/xy" from passing as
                    // inside "/storage/x".
                    String rootPrefix = storageRoot.endsWith(File.separator) ? storageRoot : storageRoot + File.separator;
                    if (!newPath.equals(storageRoot) && !newPath.startsWith(rootPrefix)) {
                        throw new IllegalArgumentException();
                    }
                    success = true;
                } catch (Exception e) {
                    throw new IllegalArgumentException();
                }
                break;
            }
        }

        if (success) {
            // Even a path inside a root is refused when it lies in the app's own storage.
            if(!FileUtils.isInAppStorage(relPath)) {
                return relPath;
            }
        }

        // Callers get an IllegalArgumentException both for an unknown root name and for a path
        // that is not allowed.
        throw new IllegalArgumentException();
    }

    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        NanoHTTPD.Response r;
        NanoHTTPD.Response.Status code = NanoHTTPD.Response.Status.OK;
        NanoHTTPD.IHTTPSession trafficTest = session;

        Map<String, String> headers = trafficTest.getHeaders();
        String referer = headers.get("referer");
        boolean refererValid = false;
        // The referer is checked whenever one is present, and it is always required for API URIs.
        // An API call with no referer gets BAD_REQUEST.
        if (!TextUtils.isEmpty(referer) || trafficTest.getUri().contains(".php") || trafficTest.getUri().contains("/fm/")) {
            String site = String.valueOf(1200);
            int refererSiteIndex = referer != null ? referer.indexOf(site) : -1;
            if (refererSiteIndex != -1) {
                String refererPath = referer.substring(refererSiteIndex + site.length());
                if (refererPath.startsWith("/")) {
                    refererPath = refererPath.substring(1);
                }
                // The referer must point at the server's root page or at one of the UI, template,
                // icon or promo prefixes.
                if ((refererPath.isEmpty() ||
                        refererPath.startsWith("angular-filemanager") ||
                        refererPath.startsWith("src/templates") ||
                        refererPath.startsWith("FILESERVER_IMAGE_REQUEST") ||
                        refererPath.startsWith("PROMO_URL_PLACEHOLDER"))) {
                    refererValid = true;
                }
            }
            if (!refererValid) {
                r = newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", null);
                return r;
            }
        }
        String uri = trafficTest.getUri();
        // A literal "../" anywhere in the raw URI ends the request before any path handling.
        if (uri.contains("../")) {
            return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "text/plain", null);
        }

        String guiPath = trafficTest.getUri();
        if (guiPath.startsWith("/")) {
            guiPath = guiPath.substring(1);
        }

        boolean allowed = false;
        // UI assets and icons need no permission unless the URI is an API one. allowAll opens
        // every request.
        if (((guiPath.isEmpty() || guiPath.startsWith("angular-filemanager/") || guiPath.startsWith("src/templates/") || guiPath.startsWith("FILESERVER_IMAGE_REQUEST/") || guiPath.startsWith("PROMO_URL_PLACEHOLDER/")) && !uri.contains(".php") && !uri.contains("/fm/")) || allowAll) {
            allowed = true;
        } else if (!accessPermissions.containsKey(trafficTest.getRemoteIpAddress())) {
            WebServer.ClientListener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                listener.showClientRequest(trafficTest.getRemoteIpAddress());
            }
        } else if (accessPermissions.get(trafficTest.getRemoteIpAddress()).equals(true)) {
            allowed = true;
        }

        // The refusal is sent as a JSON error body with status OK, so the browser UI can show its
        // title and message.
        if (!allowed) {
            return newFixedLengthResponse(code, "application/json", errorResult(AppContext.get().getString(R.string.permission_required_dlg_title), AppContext.get().getString(R.string.pc_file_transfer_web_ui_allow_access_desc, trafficTest.getRemoteIpAddress())).toString());
        }

        Map<String, String> files = new HashMap<>();
        NanoHTTPD.Method method = trafficTest.getMethod();
        // For PUT and POST, parseBody fills files with temporary file paths keyed by form field.
        // Under NanoHTTPD a raw JSON body is stored under the "postData" key.
        if (NanoHTTPD.Method.PUT.equals(method) || NanoHTTPD.Method.POST.equals(method)) {
            try {
                trafficTest.parseBody(files);
            } catch (IOException | NanoHTTPD.ResponseException ioe) {
                ioe.printStackTrace();
                return newFixedLengthResponse(code, "application/json", errorResult(AppContext.get().getString(R.string.excel_data_validation_error_alert), AppContext.get().getString(R.string.dropbox_stderr)).toString());
            }
        }

        // The query string is added to parms under the name NanoHTTPD uses for it, before the maps
        // are used below.
        Map<String, String> parms = trafficTest.getParms();
        parms.put("NanoHttpd.QUERY_STRING", trafficTest.getQueryParameterString());
        Map<String, String> params = trafficTest.getHeaders();

        if (!quiet) {
            StringBuilder buf = new StringBuilder();
            buf.append(trafficTest.getMethod()).append(" '").append(uri).append("' ");

            for (String key : params.keySet()) {
                String value = params.get(key);
            }

            for (String key : parms.keySet()) {
                String value = parms.get(key);
            }

        }

        final Map<String, String> encodedParams = Collections.unmodifiableMap(params);

        r = null;
        // The API branches are tried in this order: a JSON action body, an upload, a single
        // download, then a zip download. An API request that matches none of them leaves r null.
        if (uri.contains(".php") || uri.contains("/fm/")) {
            // Routes the JSON action to dispatchAction. An empty result string leaves r null.
            if (files.containsKey("postData")) {
                try {
                    String resString = dispatchAction(files.get("postData"));
                    if (!resString.isEmpty()) {
                        r = newFixedLengthResponse(code, "application/json", resString);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (trafficTest.getParms().containsKey("file-0")) {
                JSONObject finalRes = null;
                for (Map.Entry<String, String> item : files.entrySet()) {
                    // Skips entries in files whose key does not contain "file".
                    if (!item.getKey().contains("file")) {
                        continue;
                    }
                    File file = new File(item.getValue());
                    String name = trafficTest.getParms().get(item.getKey());
                    // A name containing "/" could write outside the destination folder, so the
                    // whole upload stops with an error.
                    if(name != null && name.contains("/")) {
                        finalRes = StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
                        break;
                    }
                    // Every part is written to the folder named by the "destination" parameter.
                    // resolvePath throws if that folder falls outside the storage roots.
                    String path = resolvePath(trafficTest.getParms().get("destination"));
                    Uri targetUri = StringUtils.uriFromPath(path);
                    Uri folderUri = targetUri;
                    // Status ordinals 4, 0 and 1 each end the upload with their own message, and 3
                    // proceeds unchanged. For ordinal 2, the target is converted to a SAF URI and
                    // the upload goes ahead only if that URI then reports NOT_PROTECTED.
                    switch (SafHelper.checkSafStatus(folderUri, null).ordinal()) {
                        case 4:
                            finalRes = StringUtils.errorWithMessage(R.string.pc_file_transfer_web_ui_allow_internal_write_desc, this, AppContext.get().getString(R.string.pc_file_transfer_web_ui_internal_permission_title));
                            break;
                        case 0:
                            finalRes = StringUtils.errorWithMessage(R.string.pc_file_transfer_web_ui_sdcard_readonly, this, AppContext.get().getString(R.string.pc_file_transfer_web_ui_sdcard_title));
                            break;
                        case 1:
                            finalRes = errorResult(AppContext.get().getString(R.string.pc_file_transfer_web_ui_sdcard_title), getSdcardWriteMessage());
                            break;
                        case 2:
                            targetUri = SafRequestOp.convertToSafUri(targetUri);
                            if (SafHelper.checkSafStatus(targetUri, null) != SafStatus.NOT_PROTECTED) {
                                finalRes = StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
                            }
                            break;
                        case 3:
                            break;
                        default:
                            finalRes = StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
                            break;
                    }
                    // The first error stops the loop. Parts already uploaded stay where they are,
                    // and the response reports only that error.
                    if (finalRes != null) {
                        break;
                    }
                    try {
                        // Uploads to targetUri, which is the SAF form after case 2, under the
                        // client-supplied name, reading from NanoHTTPD's temporary file.
                        UriOps.uploadFile(targetUri, name, new FileInputStream(file), null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finalRes = StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
                        break;
                    }
                }
                // A success response is sent only when every part was written, or when no part
                // matched.
                if (finalRes == null) {
                    finalRes = successResponse();
                }
                r = newFixedLengthResponse(code, "application/json", finalRes.toString());
            } else if (trafficTest.getParms().containsKey("action") && trafficTest.getParms().get("action").equals("download")) {
                File file = new File(resolvePath(trafficTest.getParms().get("path")));
                r = serveLocalFile(file, MimeUtils.getMimeTypeFromFileName(file.getName()));
                String fileName = file.getName();
                // Content-Disposition attachment makes the browser save the file under its own
                // name instead of showing it.
                String value = new StringBuilder().append("attachment; filename=\"").append(fileName).append("\"").toString();
                r.addHeader("Content-Disposition", value);
            } else if (trafficTest.getParms().containsKey("action") && trafficTest.getParms().get("action").equals("downloadMultiple")) {
                String query = trafficTest.getQueryParameterString();
                // Parses the raw query by hand. Each value runs from "items[]=" up to the next
                // "&", so a parameter must follow the last item. For example,
                // "items[]=%2FInternal%2Fa&items[]=%2FInternal%2Fb&name=x.zip" yields two resolved
                // paths.
                int start = query.indexOf("items[]=");
                List<String> items = new ArrayList<>();
                while (start != -1) {
                    query = query.substring(start + "items[]=".length());
                    items.add(resolvePath(URLDecoder.decode(query.substring(0, query.indexOf("&")))));
                    start = query.indexOf("items[]=");
                }

                // After the loop, query starts at the last item's value, and the text after its
                // final "=" gives the zip name, such as "x.zip". A "/" in that name is refused.
                String fileNameAndExtension = URLDecoder.decode(query.substring(query.lastIndexOf("=") + 1));
                if(fileNameAndExtension.contains("/")) {
                    throw new IllegalArgumentException();
                }

                // compressDir is shared by all requests, so clearing it and writing the new zip
                // happen under one class-wide lock.
                synchronized (PcftWebServer.class) {
                    //delete previous zip files
                    for (File f : compressDir.listFiles()) {
                        f.delete();
                    }

                    File zip = null;
                    try {
                        zip = new File(compressDir, fileNameAndExtension);
                        ZipArchiveOutputStream writer = new ZipArchiveOutputStream(zip);
                        try {
                            for(int i = 0; i < items.size(); ++i) {
                                // Every item is added at the top level of the zip, with an empty
                                // prefix.
                                addToZip(new File(items.get(i)), "", writer);
                            }

                            writer.flush();
                        } finally {
                            writer.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        zip = null;
                    }

                    if(zip != null) {
                        r = serveLocalFile(zip, MimeUtils.getMimeTypeOrDefault("zip"));
                        String fileName = zip.getName();
                        String value = new StringBuilder().append("attachment; filename=\"").append(fileName).append("\"").toString();
                        r.addHeader("Content-Disposition", value);
                    } else {
                        JSONObject res = errorResult(AppContext.get().getString(R.string.excel_data_validation_error_alert), AppContext.get().getString(R.string.dropbox_stderr));
                        r = newFixedLengthResponse(code, "application/json", res.toString());
                    }
                }
            }
        }
        if (r == null) {
            // Icon requests use the last path segment. Fixed names map to app drawables, and any
            // other segment is treated as a file name whose extension picks the icon.
            if (uri.contains("FILESERVER_IMAGE_REQUEST")) {
                int icon = -1;
                String folderName = uri.substring(uri.lastIndexOf("/") + 1);
                folderName = folderName.substring(folderName.lastIndexOf("/") + 1);
                switch (folderName) {
                    case "FC_LOGO":
                        icon = R.drawable.ic_logo;
                        break;
                    case "FOLDER_ICON":
                        icon = R.drawable.ic_folder;
                        break;
                    case "FOLDER_ICON_UP":
                        icon = R.drawable.http_parental_dir;
                        break;
                    case "GRID_VIEW":
                        icon = R.drawable.ic_view_grid;
                        break;
                    case "LIST_VIEW":
                        icon = R.drawable.ic_view_list;
                        break;
                }

                if (icon == -1) {
                    icon = FileUtils.getIconForExtension(FileExtUtils.getExtension(folderName));
                }

                try {
                    // getIconPath returns the path of a PNG cached in serverSourceDir, writing it
                    // on first use.
                    String path = getIconPath(icon);
                    if(path != null) {
                        r = serveLocalFile(new File(path), "image/png");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // If there is still no response, an empty File is served as image/png.
                if (r == null) {
                    r = serveLocalFile(new File(""), "image/png");
                }
            } else {
                // Template-relative requests such as "/src/..." are rewritten to
                // "angular-filemanager/src/..." so they come from the extracted UI tree.
                if (uri.contains("/src") && !uri.contains("angular-filemanager")) {
                    uri = "angular-filemanager" + uri.substring(uri.indexOf("/src"));
                }

                // Any UI file except the translations script is served from the extracted copy. A
                // file missing from the copy is copied from the same asset path first, and a
                // failed copy gives a not-found response.
                if (uri.contains("angular-filemanager") && !uri.endsWith("angular-filemanager/src/js/providers/translations.js")) {
                    String path = uri.substring(uri.indexOf("angular-filemanager"));
                    String sourcePath = path.charAt(0) != '/' ? "/" : "";
                    File dir = new File(serverSourceDir.getPath() + sourcePath +
                            path.substring(0, path.lastIndexOf("/")));
                    File file = new File(serverSourceDir.getPath() + sourcePath + path);
                    String pathname;
                    // The copy is built lazily on a miss, which covers asset subfolders that
                    // extractAssets did not copy.
                    if (!file.exists()) {
                        file.getPath();
                        try {
                            dir.mkdirs();
                            InputStream in = AppContext.get().getAssets().open(path);
                            if (in != null) {
                                copyStream(in, file);
                            }
                            if (in != null) {
                                in.close();
                            }
                            pathname = file.getPath();
                        } catch (IOException e) {
                            e.printStackTrace();
                            pathname = null;
                        }
                    } else {
                        file.getPath();
                        pathname = file.getPath();
                    }
                    if (pathname != null) {
                        file = new File(pathname);
                        r = serveLocalFile(file, MimeUtils.getMimeTypeFromFileName(file.getName()));
                    } else {
                        r = getNotFoundResponse();
                    }
                } else if (uri.endsWith("angular-filemanager/src/js/providers/translations.js")) {
                    Map<String, String> t = new HashMap<>();
                    AppContext app = AppContext.get();
                    t.put("confirm", StringUtils.putStringAndGet(app, R.string.file_commander_string, t, "filemanager", R.string.delete));
                    t.put("close", StringUtils.putStringAndGet(app, R.string.cancel, t, "cancel", R.string.close));
                    t.put("files_will_uploaded_to", StringUtils.putStringAndGet(app, R.string.http_server_web_upload_files, t, "upload_files", R.string.http_server_web_uploaded_to));
                    t.put("uploading", StringUtils.putStringAndGet(app, R.string.http_server_web_select_files, t, "select_files", R.string.exportfrompdf_msg_uploading_file));
                    t.put("permissions", "Permissions");
                    t.put("select_destination_folder", "Select the destination folder");
                    t.put("source", app.getString(R.string.excel_data_validation_argument_label_source));
                    t.put("destination", "Destination");
                    t.put("name", StringUtils.putStringAndGet(app, R.string.copy_menu, t, "copy_file", R.string.sortBy_name));
                    t.put("date", StringUtils.putStringAndGet(app, R.string.sortBy_size, t, "size", R.string.pdf_menu_date));
                    t.put("icons", StringUtils.putStringAndGet(app, R.string.http_server_web_list_view, t, "list", R.string.http_server_web_grid_view));
                    t.put("create_folder", StringUtils.putStringAndGet(app, R.string.enter_new_folder_name, t, "folder_name", R.string.new_folder2));
                    t.put("search", StringUtils.putStringAndGet(app, R.string.new_folder2, t, "new_folder", R.string.search_title));
                    t.put("loading", app.getString(R.string.loading_page_message));
                    t.put("these_elements", app.getString(R.string.http_server_web_these_elements, "{{total}}"));
                    t.put("open", StringUtils.putStringAndGet(app, R.string.upload_file, t, "upload", R.string.open));
                    t.put("download_in_zip", StringUtils.putStringAndGet(app, R.string.download_button, t, "download", R.string.http_server_web_download_zipped));
                    t.put("edit_file", StringUtils.putStringAndGet(app, R.string.edit_menu, t, "edit", R.string.edit_menu));
                    t.put("rename", StringUtils.putStringAndGet(app, R.string.copy_menu, t, "copy", R.string.rename));
                    t.put("remove", StringUtils.putStringAndGet(app, R.string.fc_menu_move, t, "move", R.string.delete_menu));
                    t.put("sure_to_delete", app.getString(R.string.confirm_delete, ""));
                    t.put("no_files_in_folder", StringUtils.putStringAndGet(app, R.string.ok, t, "create", R.string.empty_folder));
                    t.put("no_folders_in_folder", app.getString(R.string.empty_folder));
                    t.put("error_invalid_filename", app.getString(R.string.invalid_folder_name) + " / " + app.getString(R.string.file_exists));
                    t.put("error_deleting", "An error occurred deleting the file or folder");
                    t.put("error_creating_folder", "An error occurred creating the folder");
                    t.put("error_getting_content", "An error occurred getting the content of the file");
                    t.put("error_uploading_files", "An error occurred uploading files");
                    t.put("preview", StringUtils.putStringAndGet(app, R.string.contents, t, "file_content", R.string.preview_beginning));
                    t.put("view_item", app.getString(R.string.fc_menu_view));

                    // The script registers every collected key under the "en" translation table of
                    // the page's translation provider.
                    StringBuilder translation = new StringBuilder();
                    translation.append("(function(angular) {\n" +
                            "    'use strict';\n" +
                            "    angular.module('FileManagerApp').config(['$translateProvider', function($translateProvider) {\n" +
                            "        $translateProvider.useSanitizeValueStrategy(null);\n" +
                            "\n" +
                            "        $translateProvider.translations('en', {");

                    // Each entry is written as key: 'value', with a trailing comma. JavaScript
                    // object literals accept a comma after the last entry. The map's iteration
                    // order does not matter here.
                    for (Map.Entry<String, String> entry : t.entrySet()) {
                        translation.append(entry.getKey());
                        translation.append(": '");
                        translation.append(entry.getValue());
                        translation.append("',\n");
                    }
                    translation.append("        });\n" +
                            "    }]);\n" +
                            "})(angular);");
                    r = newFixedLengthResponse(code, "text/html", translation.toString());
                } else {
                    // Every other path gets the HTML template, so unknown URIs load the main page.
                    r = newFixedLengthResponse(code, "text/html", listDirectory(uri, null));
                }
            }
        }
        // When the compatibility check allows it, one fixed origin is added as the allowed
        // cross-origin caller.
        if (VersionCompatibilityUtils.allowsCrossOrigin()) {
            r.addHeader("Access-Control-Allow-Origin", "http://partner-portal.example");
        }
        return r;
    }

    @Override
    public String listDirectory(String path, File file) {
        boolean promoEnabled = false;
        String promoUrl = RemoteConfig.getString("pc_file_transfer_promo_url", null);
        if (!TextUtils.isEmpty(promoUrl) && AppContext.getLogin().isLoggedIn() && !LicenseManager.peekInstance().isLicenseValid()) {
            promoEnabled = true;
        }

        // The template is overwritten, so after the first call no "IMAGE_PREFIX" text is left and
        // this replacement does nothing.
        template = template.replace("IMAGE_PREFIX", "FILESERVER_IMAGE_REQUEST");
        if (promoEnabled) {
            applyPromo(true, promoUrl);
        } else {
            applyPromo(false, null);
        }

        return template;
    }

    @Override
    public void setPermission(String ip, boolean allow) {
        accessPermissions.put(ip, allow);
    }

    @Override
    public void setAllowAll(boolean allowAll) {
        this.allowAll = allowAll;
    }

    @Override
    public void setListener(WebServer.ClientListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Edits template in place. Once the placeholder has been replaced with a URL, later calls no
     * longer find it, so the first URL stays in the page. The canShowPromo flag is switched in
     * both directions.
     */
    public final void applyPromo(boolean enabled, String promoUrl) {
        if (enabled) {
            String locale = StringUtils.getConfiguration().locale.getLanguage();
            // Appends the device language as a "lang" parameter. For example, a URL ending in
            // "?id=1" becomes "?id=1&lang=de".
            promoUrl = StringUtils.concat(promoUrl, "&lang=" + locale);
            template = template.replace("var promoUrl = \"PROMO_URL_PLACEHOLDER\"", "var promoUrl = \"" + promoUrl + "\"");
            template = template.replace("var canShowPromo = false;", "var canShowPromo = true;");
        } else {
            template = template.replace("var canShowPromo = true;", "var canShowPromo = false;");
        }
    }

    /**
     * Returns {"result":[...]} with name, rights, date, size and type for each entry. Any
     * exception, including a refusal from resolvePath, returns the shared error JSON.
     */
    public final JSONObject listFiles2(JSONObject params) throws RuntimeException {

        JSONArray list;
        try {
            String itemPath = params.getString("path");
            list = new JSONArray();
            // Listing "/" refreshes storageRoots, which resolvePath uses for every later path.
            // Only roots whose read status is NOT_PROTECTED are shown, each as a directory with
            // date and size 0.
            if (itemPath.equals("/")) {
                storageRoots = ArchiveUtils.getStorageRoots();
                for (FileEntry entry : storageRoots) {
                    if(SafHelper.checkReadSafStatus(entry.getUri()) == SafStatus.NOT_PROTECTED) {
                        JSONObject object = new JSONObject();
                        object.put("name", entry.getName());
                        object.put("rights", "drwxr-xr-x");
                        object.put("date", 0);
                        object.put("size", 0);
                        object.put("type", "dir");
                        list.put(object);
                    }
                }

                JSONObject finalRes = new JSONObject().put("result", list);

                return finalRes;
            }
            // Any other path is resolved inside its storage root first. An unreadable directory,
            // for which listFiles returns null, gives an empty list.
            String path = resolvePath(itemPath);
            File listFile = new File(path);
            File[] filesArray = listFile.listFiles();

            if (filesArray != null) {
                // directories first, then by name ignoring case
                Arrays.sort(filesArray, new Comparator() {
                    @Override
                    public int compare(final Object o1, final Object o2) {
                        final File f1 = (File)o1;
                        final File f2 = (File)o2;
                        if (f1.isDirectory() == f2.isDirectory()) {
                            return f1.getName().compareToIgnoreCase(f2.getName());
                        }
                        return f1.isDirectory() ? -1 : 1;
                    }
                });

                for (File file : filesArray) {
                    // Hidden files are left out. Every entry reports the fixed rights string,
                    // whatever its real permissions are.
                    if (file.exists() && !file.isHidden()) {
                        JSONObject object = new JSONObject();
                        object.put("name", file.getName());
                        object.put("rights", "drwxr-xr-x");
                        object.put("date", file.lastModified());
                        object.put("size", file.length());
                        object.put("type", file.isFile() ? "file" : "dir");
                        list.put(object);
                    }
                }
            }

            return new JSONObject().put("result", list);

        } catch (Exception e) {
            Log.e(TAG,"list", e);
        }

        return StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
    }

    /**
     * Creates the directory at "newPath" through the SAF-aware helper. A false result raises an
     * exception carrying the folder path, and the catch turns it into the shared error JSON.
     */
    public final JSONObject createFolder(JSONObject params) throws RuntimeException {
        try {
            String itemsPath = params.getString("newPath");
            String path = resolvePath(itemsPath);
            File folder = new File(path);
            if(!SafHelper.mkdirSaf(folder)) {
                throw new Exception(AppContext.get().getString(R.string.cannot_create_folder, folder.getAbsolutePath()));
            }
            // Starts a media scan of the new folder, so other apps can see it, before reporting
            // success.
            UriOps.scanFileAsync(folder);
            return successResponse();
        } catch (Exception e) {
            Log.e(TAG, "createFolder", e);
        }
        return StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
    }

    /**
     * Parses postData as JSON and selects the handler by its "action" value. A bad JSON body, an
     * unknown action name or a handler exception gives the shared error JSON.
     */
    public final String dispatchAction(String postData) throws RuntimeException, IOException {
        JSONObject response = null;
        try {
            JSONObject params = new JSONObject(postData);
            // Mode.valueOf throws for any unknown name, for example "Move", and that lands in the
            // catch below.
            switch (Mode.valueOf(params.getString("action"))) {
                case getContent:
                    response = readFileContent(params);
                    break;
                // Actions with an empty case leave response null, so the client gets the generic
                // error below.
                case changepermissions:
                    break;
                case compress:
                    break;
                case copy:
                    break;
                case createFolder:
                    response = createFolder(params);
                    break;
                case edit:
                    response = editFile(params);
                    break;
                case extract:
                    break;
                case remove:
                    response = deleteItems(params);
                    break;
                case list:
                    response = listFiles2(params);
                    break;
                case rename:
                    break;
                // downloadMultiple has no case here because serve handles it directly, so as a
                // JSON action it throws and ends as an error.
                default:
                    throw new RuntimeException("not implemented");
            }
        } catch (Exception e) {
            response = StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
        }

        if (response == null) {
            response = errorResult(AppContext.get().getString(R.string.excel_data_validation_error_alert), AppContext.get().getString(R.string.dropbox_stderr));
        }

        return response.toString();
    }

    /**
     * Builds {"result":{"success":false,"error":error,"title":title}}, the error shape the UI
     * reads.
     */
    public final JSONObject errorResult(String title, String error) throws RuntimeException {
        try {
            JSONObject object = new JSONObject();
            object.put("success", false);
            object.put("error", error);
            object.put("title", title);
            return new JSONObject().put("result", object);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public final JSONObject successResponse() throws RuntimeException {
        try {
            JSONObject object = new JSONObject();
            object.put("success", true);
            // With org.json, putting a null value removes the key, so the body is
            // {"result":{"success":true}} with no error field.
            object.put("error", null);
            return new JSONObject().put("result", object);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * English devices get the second variant of the SD card write message, and other languages get
     * the first.
     */
    public final String getSdcardWriteMessage(){
        if(Locale.getDefault().getLanguage().equals("en")){
            return AppContext.get().getString(R.string.pc_file_transfer_web_ui_allow_sdcard_write_desc2);
        } else {
            return AppContext.get().getString(R.string.pc_file_transfer_web_ui_allow_sdcard_write_desc);
        }
    }

    /**
     * Deletes each path in "items" in order, checking its status first. A blocking status returns
     * an error at once, and items deleted before it stay deleted.
     */
    public final JSONObject deleteItems(JSONObject params) throws RuntimeException {

        try {
            JSONArray items = params.getJSONArray("items");
            String str = items.toString();
            for (int i = 0; i < items.length(); ++i) {
                String path = items.getString(i);
                path = resolvePath(path);
                File src = new File(path);
                Uri targetUri = Uri.fromFile(src);
                // The ordinals are handled as in the upload path of serve. For ordinal 2 the
                // converted SAF URI is checked again, and it is also used to look up the entry.
                switch (SafHelper.checkSafStatus(targetUri, null).ordinal()) {
                    case 4:
                        return errorResult(AppContext.get().getString(R.string.pc_file_transfer_web_ui_internal_permission_title), AppContext.get().getString(R.string.pc_file_transfer_web_ui_allow_internal_write_desc));
                    case 0:
                        return errorResult(AppContext.get().getString(R.string.pc_file_transfer_web_ui_sdcard_title), AppContext.get().getString(R.string.pc_file_transfer_web_ui_sdcard_readonly));
                    case 1:
                        return errorResult(AppContext.get().getString(R.string.pc_file_transfer_web_ui_sdcard_title), getSdcardWriteMessage());
                    case 2:
                        targetUri = SafRequestOp.convertToSafUri(targetUri);
                        if(SafHelper.checkSafStatus(targetUri, null) != SafStatus.NOT_PROTECTED) {
                            return errorResult(AppContext.get().getString(R.string.excel_data_validation_error_alert), AppContext.get().getString(R.string.dropbox_stderr));
                        }
                        break;
                    case 3:
                        break;
                    default:
                        return errorResult(AppContext.get().getString(R.string.excel_data_validation_error_alert), AppContext.get().getString(R.string.dropbox_stderr));
                }

                // An item that has no entry for its URI is skipped without an error.
                FileEntry entry = UriOps.getEntry(targetUri, null);
                if(entry != null) {
                    entry.delete();
                }
            }

            return successResponse();
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
        }

        return StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
    }

    /**
     * Overwrites the file at "item" with "content" after resolving it inside its root. Any
     * failure, including a missing key, returns the shared error JSON.
     */
    public final JSONObject editFile(JSONObject params) throws RuntimeException {
        try {
            String path = params.getString("item");
            String content = params.getString("content");
            int len = -1;
            if (content != null) {
                len = content.length();
            }
            path = resolvePath(path);
            File file = new File(path);
            SafHelper.writeStringToFile(file, content);
        } catch (Exception e) {
            Log.e(TAG, "editFile", e);
            return StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
        }

        return successResponse();
    }

    /**
     * Returns the whole file as a string in {"result": content}. A path outside the roots, or a
     * read error, returns the error JSON.
     */
    public final JSONObject readFileContent(JSONObject params) throws RuntimeException {
        try {
            String path = params.getString("item");
            path = resolvePath(path);
            String res = FileUtils.readFileToString(new File(path));

            return new JSONObject().put("result", res);
        } catch (Exception e) {
            Log.e(TAG, "getFileContent", e);
        }

        return StringUtils.errorWithMessage(R.string.dropbox_stderr, this, AppContext.get().getString(R.string.excel_data_validation_error_alert));
    }

    /**
     * Adds file to the zip under prefix. A directory adds its children recursively with its name
     * added to the prefix. For example, "Docs" holding "a.txt" and "sub/b.txt" gives entries
     * "Docs/a.txt" and "Docs/sub/b.txt". An empty directory adds no entry.
     */
    public final void addToZip(File file, String prefix, ZipArchiveOutputStream zip) throws IOException {
        String name = file.getName();
        if(file.isDirectory()) {
            for (File dirItem : file.listFiles()) {
                addToZip(dirItem, prefix + file.getName() + "/", zip);
            }
        } else {
            String relPath = prefix + file.getName();
            if (file.isDirectory() && !relPath.endsWith("/")) {
                relPath = relPath + "/";
            }
            ZipArchiveEntry ze = new ZipArchiveEntry(relPath); // new zip entry
            // The size is set only for regular files. The modification time is copied for every
            // entry.
            if (file.isFile()) {
                ze.setSize(file.length());
            }
            ze.setTime(file.lastModified());
            zip.putArchiveEntry(ze);

            FileInputStream is = new FileInputStream(file);
            try {
                byte[] buffer = new byte[10024];
                int read = 0;

                // Copies the file in 10024-byte chunks. The read stream is closed even when
                // writing fails.
                while ((read = is.read(buffer)) > 0) {
                    zip.write(buffer, 0, read);
                }
            } finally {
                is.close();
            }

            // Each entry must be closed before the next putArchiveEntry call.
            zip.closeArchiveEntry();
        }
    }

    /**
     * Caches each drawable as a PNG named by its resource number in serverSourceDir. The PNG is
     * rendered only when no file exists, so later requests reuse it until the directory is wiped.
     */
    public final String getIconPath(int icon) {
        File iconFile = new File(serverSourceDir, Integer.toString(icon));
        if(!iconFile.exists()) {
            Bitmap bmp = AppUtils.getDrawableBitmap(icon);

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(iconFile);
                // Quality 100 is used, and PNG compression is lossless. If the file cannot be
                // opened, the catch logs it and the path is still returned.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fout);
            }
        }

        return iconFile.getPath();
    }}
