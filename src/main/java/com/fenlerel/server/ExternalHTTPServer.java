/*
 * Runs a small HTTP server that gives a browser file manager access to the device's storage roots.
 * Each request passes two gates in serve(IHTTPSession): a referer check, then approval either as a
 * web UI resource or through a per-address grant. Approved requests go to serve(String, ...). That
 * method runs JSON actions posted by the web UI, accepts uploads, and returns single-file or
 * zipped downloads. Anything else gets web UI assets copied into a private directory, cached icon
 * PNGs, a generated translations script or the index page. resolvePath maps web paths onto device
 * paths using the entries array that listing "/" fills, so a listing of "/" must come before any
 * path-based action.
 */
package com.fenlerel.server;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.core.account.util.BitmapLoader;
import app.core.account.util.MimeTypeUtils;
import app.ui.BaseApplication;
import app.browser.DrawableRes2;
import app.browser.StringIds2;
import app.ads2.AdsFacade;
import app.core.feature.OverlayProvider;
import app.overlay.flavor.BaseOverlay;
import app.inapp.googleplay.LicenseManager;
import app.mediaserver.DirectoryFirstComparator;
import app.tagmanager.TagManager;
import app.core.async.BgThread;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import app.fileitems.FileEntry;
import com.fenlerel.util.FileUtils;
import com.fenlerel.util.StreamUtils;

import fi.iki.elonen.NanoHTTPD;

import httpd.server.base.JavaNanoHTTPD;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalHTTPServer extends JavaNanoHTTPD
{
    /**
     * Takes the base class's simple name, so log lines from this server carry that name rather
     * than this class's.
     */
    public static final String TAG = JavaNanoHTTPD.class.getSimpleName();

    /**
     * Template page read once by the constructor and then rewritten in place by the image prefix
     * replacement and setPromoState; every request that asks for the index page shares and edits
     * this one string.
     */
    public String indexHtml;
	/**
	 * Grants keyed by remote IP address. A TRUE value lets that address past the second gate and
	 * FALSE refuses it. A missing key also refuses it and notifies the listener. release clears
	 * the map, so every address needs approval again.
	 */
	public ConcurrentHashMap<String, Boolean> accessGrants;
	/**
	 * serve calls listener.get() without a null check on the reference, so setListener must run
	 * before any request from an address that has no grant.
	 */
	public WeakReference<PreloadListener> listener;
    /**
     * Private directory that holds the web UI files copied from assets and the icon PNGs written
     * by cacheIcon; each construction deletes and recreates it.
     */
    public static File srcDir;
    /**
     * Holds the zip built for a downloadMultiple request; each such request empties it before
     * writing a new archive.
     */
    public static File compressDir;

    /**
     * Actions the web file manager sends in the "action" field of its posted JSON.
     * Only list, remove, getContent, edit and createFolder are handled.
     */
    enum Mode
    {
        list,
        rename,
        copy,
        remove,
        getContent,
        edit,
        createFolder,
        changepermissions,
        compress,
        extract,
        downloadMultiple
    }

    /**
     * When true, every request that passes the referer check is approved, and accessGrants and the
     * listener are skipped.
     */
    public boolean permissionsDisabled = false;
    /**
     * Root entries stored by the last listing of "/"; resolvePath matches the first segment of a
     * web path against their names, and it throws if this is still null.
     */
    public FileEntry[] entries;

    /**
     * Chooses between two wordings of the storage write permission message: the desc2 string when
     * the default locale's language is "en", the other string for every other language; used for
     * NO_ACCESS errors.
     */
    public final String getSdcardWriteDesc() {
        if (Locale.getDefault().getLanguage().equals("en")) {
            return BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_allow_sdcard_write_desc2);
        }
        return BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_allow_sdcard_write_desc);
    }
	/**
	 * Callback for a client address that has no entry in accessGrants; serve passes the remote IP
	 * address as the argument and makes the call again on each refused request.
	 */
	public static interface PreloadListener
	{
		void onAccessRequested(String subnet);
	}

	/**
	 * The base class gets the absolute form of the current directory as its root. The constructor
	 * then empties the private asset directory so that earlier UI copies and icons are rebuilt,
	 * and loads the page template.
	 */
	public ExternalHTTPServer(String host, int port)
	{
		super(host, port, new File(".").getAbsoluteFile(), false);
        
        srcDir = new File(BaseApplication.instance.getFilesDir(), "ExternalServerSrc");
        compressDir = new File(BaseApplication.instance.getFilesDir(), "ExternalServerCompressDir");
        // Deleting first means UI files and icons written by an earlier instance are never served;
        // startServer and serve copy them again from assets.
        if (srcDir.exists()){
            FileUtils.deleteDir(srcDir);
        }
        srcDir.mkdirs();
        compressDir.mkdirs();
        AssetManager assets = BaseApplication.instance.getAssets();

        StringBuilder buf = new StringBuilder();
        // Reads byte by byte while available() reports more, turning each byte into one char. If
        // opening or reading fails, indexHtml keeps whatever was read, which may be nothing.
        try {
            InputStream template = assets.open("externalHttpServerTemplate.html");
            while (template.available() > 0)
                buf.append((char)template.read());
            template.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        indexHtml = buf.toString();
		accessGrants = new ConcurrentHashMap<>();
	}

	@Override
    public Response serve(IHTTPSession session) 
	{
        // First gate: a request that has a referer, or that targets the API, must have a referer
        // whose text after the first "1200" starts with a UI prefix. For example,
        // "...1200/src/templates/main.html" trims to "src/templates/main.html" and passes. An API
        // call with no referer gets BAD_REQUEST.
        String referer = session.getHeaders().get("referer");
        if (!TextUtils.isEmpty(referer) || isApiRequest(session.getUri())){
            boolean authorized = false;
            String prefix = String.valueOf(1200);
            if (referer != null && referer.indexOf(prefix) != -1){
                referer = referer.substring(referer.indexOf(prefix) + prefix.length());
                if (referer.startsWith("/"))
                    referer = referer.substring(1);
                if (referer.isEmpty() || referer.startsWith("angular-filemanager") || referer.startsWith("src/templates")
                || referer.startsWith("FILESERVER_IMAGE_REQUEST") || referer.startsWith("PROMO_URL_PLACEHOLDER")) {
                    authorized = true;
                }

            }
            if (!authorized){
                return JavaNanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", null);
            }
        }
        String uri = session.getUri();
        if (uri.startsWith("/"))
            uri = uri.substring(1);
        // Web UI resources are always served; anything else needs access granted to the remote address
        boolean approved = ((uri.isEmpty() || uri.startsWith("angular-filemanager/") || uri.startsWith("src/templates/")
                || uri.startsWith("FILESERVER_IMAGE_REQUEST/") || uri.startsWith("PROMO_URL_PLACEHOLDER/")) && !isApiRequest(uri))
				|| permissionsDisabled;
		if (!approved)
		{
			// Unknown address: the request is refused and the listener is told, so the app can ask
			// the user and later store a value in accessGrants.
			if (!accessGrants.containsKey(session.getRemoteIpAddress()))
			{
				approved = false;
				PreloadListener l = listener.get();
				if (l != null)
					l.onAccessRequested(session.getRemoteIpAddress());
			}
			else
			{
				// A stored FALSE refuses just like a missing grant, but it does not notify the
				// listener again.
				approved = accessGrants.get(session.getRemoteIpAddress()).equals(Boolean.TRUE);
			}
		}
		
		if (!approved)
		{
			// The refusal is sent with HTTP 200 as a JSON error, so the web UI can show the title
			// and a description that names the client's address.
			return JavaNanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", buildErrorResult(BaseApplication.instance.getString(StringIds2.permission_required_dlg_title), BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_allow_access_desc, session.getRemoteIpAddress())).toString());
		}

        // After parseBody this map holds temporary file paths for multipart uploads, keyed by form
        // field, or the raw body of a non-form POST under "postData", which the API branch reads.
        Map<String, String> files = new HashMap<String, String>();
        Method method = session.getMethod();
        if (Method.PUT.equals(method) || Method.POST.equals(method)) {
            try {
                session.parseBody(files);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return JavaNanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr)).toString());
            } catch (ResponseException re) {
                re.printStackTrace();
                return JavaNanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr)).toString());
            }
        }

        Map<String, String> parms = session.getParms();
        // Keeps the raw query string, because downloadMultiple needs the repeated items[]
        // parameters, which the parms map cannot hold separately.
        parms.put("NanoHttpd.QUERY_STRING", session.getQueryParameterString());
        Map<String, String> headers = session.getHeaders();
        String uri2 = session.getUri();

        if (!quiet) {
            Log.i(TAG, method + " '" + uri2 + "' ");

            Iterator<String> e = headers.keySet().iterator();
            while (e.hasNext()) {
                String value = e.next();
                Log.i(TAG, "  HDR: '" + value + "' = '" + headers.get(value) + "'");
            }
            e = parms.keySet().iterator();
            while (e.hasNext()) {
                String value = e.next();
                Log.i(TAG, "  PRM: '" + value + "' = '" + parms.get(value) + "'");
            }
        }

        // Headers are passed read-only; parms stays mutable and carries the stored query string.
        return serve(uri2, method, Collections.unmodifiableMap(headers), parms, files);
    }

    /**
     * Marks file manager API calls: any URI containing ".php" or "/fm/". serve(String, ...)
     * repeats the same test to choose its API branch.
     */
    private static boolean isApiRequest(String uri) {
        return uri.contains(".php") || uri.contains("/fm/");
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> header, Map<String, String> parms, Map<String, String> files) {
        Response r = null;

        String mime = "application/octet-stream";
        if (uri.contains(".php") || uri.contains("/fm/")) {
            if (files.containsKey("postData")) {
                String action = "{}";
                try {
                    // handleAction turns every failure into error JSON; only an IOException leaves
                    // r null, which sends the request on to the static routes.
                    action = handleAction(files.get("postData"));
                    if (!action.isEmpty()) {
                        r = JavaNanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", action);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (parms.containsKey("file-0")) {
                // Upload: each files entry whose key contains "file" is a temporary upload, and
                // the client's file name is in parms under the same key. The first failure ends
                // the loop, so files uploaded before it stay in place, and the reply always has
                // HTTP 200.
                Response.Status status = Response.Status.OK;

                JSONObject result = null;
                for (Map.Entry<String, String> entry : files.entrySet()) {
                    if (!entry.getKey().contains("file")) continue;
                    File fil = new File (entry.getValue());
                    String name = parms.get(entry.getKey());
                    String d = resolvePath(parms.get("destination"));
                    Uri uri2 = Uri.fromFile(new File(d));
                    // Only NOT_PROTECTED lets the upload go ahead. NOT_GRANTED_YET retries with
                    // the SAF form of the URI and goes on only if that form is NOT_PROTECTED;
                    // every other status sets an error and stops the loop.
                    switch (AppUtils.getSafStatusWithDialog(uri2, null)) {
                        case NOT_PROTECTED:
                            break;
                        case NOT_FOUND:
                            result = buildErrorResult(BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_sdcard_title), BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_sdcard_readonly));
                            break;
                        case NO_ACCESS:
                            result = buildErrorResult(BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_sdcard_title), getSdcardWriteDesc());
                            break;
                        case NOT_GRANTED_YET:
                            uri2 = SafRequestOp.convertToSafUri(uri2);
                            if (AppUtils.getSafStatusWithDialog(uri2, null) == SafStatus.NOT_PROTECTED) {
                                break;
                            } else {
                                result = buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
                                break;
                            }
                        case NO_ACCESS_YET:
                            result = buildErrorResult(BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_internal_permission_title), BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_allow_internal_write_desc));
                            break;
                        default:
                            result = buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
                    }
                    if (result != null)
                        break;

                    try {
                        // uri2 may be the SAF form produced above, so the upload goes to whichever
                        // form passed the check.
                        UriOps.uploadFile(uri2, name, new FileInputStream(fil), null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
                        break;
                    }
                }
                if (result == null)
                    result = buildSuccessResult(null);

                r = JavaNanoHTTPD.newFixedLengthResponse(status, "application/json", result.toString());
            } else if (parms.containsKey("action") && parms.get("action").equals("download")) {
                // Single download: the file is served with its own MIME type, and
                // Content-Disposition makes the browser save it under its own name.
                File file = new File(resolvePath(parms.get("path")));
                mime = MimeTypeUtils.getMimeType(file.getName());
                r = serveFile(uri, header, file, mime);

                String filename = "attachment; filename=\"" + file.getName() + "\"";
                r.addHeader("Content-Disposition", filename);
            } else if (parms.containsKey("action") && parms.get("action").equals("downloadMultiple")) {
                // Parses the raw query, because it holds one items[] pair per selected path. dest
                // always takes the value of the last pair, which names the archive. For example,
                // "items[]=%2FSD%2Fa.txt&items[]=%2FSD%2Fb&n=x.zip" gives the resolved paths of
                // /SD/a.txt and /SD/b and the archive name "x.zip".
                String query = parms.get("NanoHttpd.QUERY_STRING");
                List<String> files2 = new ArrayList<>();
                String dest = "";
                for (String part : query.split("&")) {
                    part = URLDecoder.decode(part);
                    dest = part.substring(part.indexOf("=")+1);
                    if (part.startsWith("items[]=")) {
                        String fullPath = resolvePath(dest);
                        files2.add(fullPath);
                    }
                }

                File file = null;
                // Locking on the class makes clearing compressDir and writing the new archive
                // happen for one request at a time.
                synchronized (ExternalHTTPServer.class) {
                    File[] list = compressDir.listFiles();
                    for (File f: list){f.delete();}
                    try {
                        file = new File(compressDir, dest);
                        // The archive name must resolve to a direct child of compressDir. Names
                        // such as "../x.zip" or "a/b.zip" raise IOException, and the client gets
                        // the error JSON.
                        File parent = file.getCanonicalFile().getParentFile();
                        if (parent == null || !parent.equals(compressDir.getCanonicalFile()))
                            throw new IOException("Invalid archive name: " + dest);
                        ZipArchiveOutputStream zos = new ZipArchiveOutputStream(file);
                        try {
                            for (int i = 0; i < files2.size(); i++) {
                                // Each selected path is added at the archive root under its own
                                // name; a folder brings its whole subtree, as built by addToZip.
                                addToZip(new File(files2.get(i)), "", zos);
                            }
                            zos.flush();
                        } finally {
                            zos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        file = null;
                    }
                    if (file != null) {
                        String filename = "attachment; filename=\"" + file.getName() + "\"";
                        r = serveFile(uri, header, file, MimeTypeUtils.getMimeTypeForExtension("zip"));
                        r.addHeader("Content-Disposition", filename);
                    } else
                        r = JavaNanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr)).toString());
                }
            }
        }
        // Requests the file manager API did not answer go on to the static routes
        if (r == null) {
            // Icon route: the last path segment names a fixed UI icon, mapped first to a code and
            // then to a drawable. Any other segment is treated as a file name and gets the icon
            // for its extension; for example "report.pdf" gets the icon for "pdf".
            if (uri.contains("FILESERVER_IMAGE_REQUEST")) {
                uri = uri.substring(uri.lastIndexOf("/")+1);
                int id = -1;
                uri = uri.substring(uri.lastIndexOf("/")+1);
                switch (uri) {
                    case "FOLDER_ICON":
                        id = 1;
                        break;
                    case "FOLDER_ICON_UP":
                        id = 2;
                        break;
                    case "LIST_VIEW":
                        id = 4;
                        break;
                    case "GRID_VIEW":
                        id = 3;
                        break;
                    case "FC_LOGO":
                        id = 0;
                        break;
                    default:
                        id = -1;
                }
                if (id == 1)
                    id = DrawableRes2.ic_folder;
                else if (id == 2)
                    id = DrawableRes2.http_parental_dir;
                else if (id == 3)
                    id = DrawableRes2.ic_view_grid;
                else if (id == 4)
                    id = DrawableRes2.ic_view_list;
                else if (id == 0)
                    id = DrawableRes2.ic_logo;
                else
                    id = FileUtils.getIconForExtension(FileUtils.getExtension(uri));

                try {
                    // The drawable id becomes a PNG file in srcDir; a NumberFormatException serves
                    // an empty path.
                    uri = cacheIcon(id);
                    if (uri != null)
                        r = serveFile(uri, header, new File(uri), "image/png");
                    else
                        r = serveFile("", header, new File(""), "image/png");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    r = serveFile("", header, new File(""), "image/png");
                }
            } else {
                // Moves any "/src" path under the UI folder. For example, "/src/js/app.js" becomes
                // "angular-filemanager/src/js/app.js", so template-relative requests find the
                // preloaded copy.
                if (uri != null && uri.contains("/src") && !uri.contains("angular-filemanager")) {
                    uri = "angular-filemanager" + uri.substring(uri.indexOf("/src"));
                }
                if (uri != null && uri.contains("angular-filemanager") && !uri.endsWith("angular-filemanager/src/js/providers/translations.js")) {
                    String filepath = uri.substring(uri.indexOf("angular-filemanager"));

                    // The folder and the target file are both built under srcDir, mirroring the
                    // asset path that starts at the UI folder name.
                    File dir = new File(srcDir.getPath() + (filepath.charAt(0) == '/' ? "" : "/") + filepath.substring(0, filepath.lastIndexOf("/")));
                    File destinationFile = new File(srcDir.getPath() + (filepath.charAt(0) == '/' ? "" : "/") + filepath);
                    String realPath = null;
                    boolean inUiDir;
                    try {
                        // Canonical containment check: only files under
                        // srcDir/angular-filemanager/ are served. A path that climbs out with ".."
                        // gets the not-found response and is never copied or read.
                        inUiDir = destinationFile.getCanonicalPath().startsWith(new File(srcDir, "angular-filemanager").getCanonicalPath() + File.separator);
                    } catch (IOException e) {
                        inUiDir = false;
                    }
                    if (!inUiDir) {
                        Log.d(TAG, "File outside web UI " + destinationFile.getPath());
                    } else if (destinationFile.exists()) {
                        Log.d(TAG, "File preloaded " + destinationFile.getPath());
                        realPath = destinationFile.getPath();
                    } else {
                        Log.d(TAG, "File not preloaded " + destinationFile.getPath());
                        // A UI file that startServer did not preload is copied from assets on
                        // first request and served from the copy after that; a missing asset gives
                        // IOException and not found.
                        try {
                            InputStream is = null;
                            dir.mkdirs();
                            is = BaseApplication.instance.getAssets().open(filepath);
                            if (is != null)
                                copyStream(is, destinationFile);
                            realPath = destinationFile.getPath();
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            realPath = null;
                        }
                    }
                    if (realPath != null) {
                        File f = new File(realPath);
                        Log.d(TAG, "Serving " + realPath);
                        mime = MimeTypeUtils.getMimeType(f.getName());
                        r = serveFile(realPath, header, f, mime);
                    } else {
                        r = getNotFoundResponse();
                    }
                } else if (uri != null && uri.endsWith("angular-filemanager/src/js/providers/translations.js")) {
                    // Rebuilt on every request from the app's localized strings. Some keys have
                    // fixed English text because no string resource is used for them.
                    Map<String,String> translations = new HashMap<>();
                    Context context = BaseApplication.instance;
                    translations.put("filemanager", context.getString(StringIds2.file_commander_string));
                    translations.put("confirm", context.getString(StringIds2.delete));
                    translations.put("cancel", context.getString(StringIds2.cancel));
                    translations.put("close", context.getString(StringIds2.close));
                    translations.put("upload_files", context.getString(StringIds2.http_server_web_upload_files));
                    translations.put("files_will_uploaded_to", context.getString(StringIds2.http_server_web_uploaded_to));
                    translations.put("select_files", context.getString(StringIds2.http_server_web_select_files));
                    translations.put("uploading", context.getString(StringIds2.exportfrompdf_msg_uploading_file));

                    translations.put("permissions", "Permissions");
                    translations.put("select_destination_folder", "Select the destination folder");
                    translations.put("source", context.getString(StringIds2.excel_data_validation_argument_label_source));
                    translations.put("destination", "Destination");

                    translations.put("copy_file", context.getString(StringIds2.copy_menu));
                    translations.put("name", context.getString(StringIds2.sortBy_name));
                    translations.put("size", context.getString(StringIds2.sortBy_size));
                    translations.put("date", context.getString(StringIds2.pdf_menu_date));
                    translations.put("list", context.getString(StringIds2.http_server_web_list_view));
                    translations.put("icons", context.getString(StringIds2.http_server_web_grid_view));
                    translations.put("folder_name", context.getString(StringIds2.enter_new_folder_name));
                    translations.put("create_folder", context.getString(StringIds2.new_folder2));
                    translations.put("new_folder", context.getString(StringIds2.new_folder2));
                    translations.put("search", context.getString(StringIds2.search_title));
                    translations.put("loading", context.getString(StringIds2.loading_page_message));
                    // "{{total}}" is passed as the format argument, so the web UI can put the item
                    // count into the localized text.
                    translations.put("these_elements", context.getString(StringIds2.http_server_web_these_elements, "{{total}}"));
                    translations.put("upload", context.getString(StringIds2.upload_file));
                    translations.put("open", context.getString(StringIds2.open));
                    translations.put("download", context.getString(StringIds2.download_button));
                    translations.put("download_in_zip", context.getString(StringIds2.http_server_web_download_zipped));
                    translations.put("edit", context.getString(StringIds2.edit_menu));
                    translations.put("edit_file", context.getString(StringIds2.edit_menu));
                    translations.put("copy", context.getString(StringIds2.copy_menu));
                    translations.put("rename", context.getString(StringIds2.rename));
                    translations.put("move", context.getString(StringIds2.fc_menu_move));
                    translations.put("remove", context.getString(StringIds2.delete_menu));
                    translations.put("sure_to_delete", context.getString(StringIds2.confirm_delete, ""));
                    translations.put("create", context.getString(StringIds2.ok));
                    translations.put("no_files_in_folder", context.getString(StringIds2.empty_folder));
                    translations.put("no_folders_in_folder", context.getString(StringIds2.empty_folder));
                    translations.put("error_invalid_filename", context.getString(StringIds2.invalid_folder_name) + " / " + context.getString(StringIds2.file_exists));
                    translations.put("error_deleting", "An error occurred deleting the file or folder");
                    translations.put("error_creating_folder", "An error occurred creating the folder");
                    translations.put("error_getting_content", "An error occurred getting the content of the file");
                    translations.put("error_uploading_files", "An error occurred uploading files");

                    translations.put("file_content", context.getString(StringIds2.contents));
                    translations.put("preview", context.getString(StringIds2.preview_beginning));
                    translations.put("view_item", context.getString(StringIds2.fc_menu_view));

                    StringBuilder js = new StringBuilder("(function(angular) {\n" +
                            "    'use strict';\n" +
                            "    angular.module('FileManagerApp').config(['$translateProvider', function($translateProvider) {\n" +
                            "        $translateProvider.useSanitizeValueStrategy(null);\n" +
                            "\n" +
                            "        $translateProvider.translations('en', {");
                    // Each pair is written as a JavaScript object entry, key: 'value', in the
                    // HashMap's iteration order, which the translation table does not depend on.
                    for (Map.Entry<String, String> entry : translations.entrySet()) {
                        js.append(entry.getKey()).append(": '").append(entry.getValue()).append("',\n");
                    }
                    js.append("        });\n" +
                            "    }]);\n" +
                            "})(angular);");
                    r = NanoHTTPD.newFixedLengthResponse(js.toString());
                } else {
                    Response.Status status = Response.Status.OK;

                    // After the first replacement no IMAGE_PREFIX is left in the shared string, so
                    // later calls change nothing.
                    indexHtml = indexHtml.replace("IMAGE_PREFIX","FILESERVER_IMAGE_REQUEST");

                    // The promo is enabled only when a promo URL is configured and the app is not
                    // licensed; otherwise the page's canShowPromo flag is forced to false.
                    String promoUrl = TagManager.getString("pc_file_transfer_promo_url", null);
                    if (!TextUtils.isEmpty(promoUrl)) {
                        ((BaseOverlay) ((OverlayProvider) AdsFacade.feature).getOverlay()).isFirstRunAllowed();
                        boolean isNotPaid = !LicenseManager.get().isLicensed();
                        boolean canShowPromo = isNotPaid;
                        setPromoState(canShowPromo, promoUrl);
                    } else {
                        setPromoState(false, null);
                    }


                    r = JavaNanoHTTPD.newFixedLengthResponse(status, "text/html", indexHtml);
                }
            }
        }

        // Added to every response, including errors, when cross-origin access is allowed; every
        // route above sets r before this point.
        if (VersionCompatibilityUtils.isCrossOriginAllowed())
            r.addHeader("Access-Control-Allow-Origin", "http://files.portal.example");
        return r;
    }

    /**
     * Writes the drawable as a PNG in srcDir, named by its decimal resource id, and returns the
     * existing file without loading it again. If the file cannot be opened, the path is still
     * returned.
     */
    public final String cacheIcon(int resId) {
        File ioFile;
        ioFile = new File(srcDir, Integer.toString(resId));
        if (ioFile.exists())
            return ioFile.getPath();

        Bitmap bmp = BitmapLoader.loadBitmap(resId);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(ioFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fos);
        }
        return ioFile.getPath();
    }

    /**
     * Adds a file, or a folder's files recursively, to the archive. The path inside the archive is
     * prefix plus name, and each folder level adds its own name and "/". For example, folder b
     * holding c.txt gives the entry "b/c.txt". A folder that holds no files produces no entry.
     */
    public final void addToZip(File fileToZip, String prefix, ZipArchiveOutputStream zos) throws IOException {
        Log.d(TAG, "Compressing " + prefix + fileToZip.getName());
        if (fileToZip.isDirectory()) {
            for (File file: fileToZip.listFiles()) {
                addToZip(file, prefix + fileToZip.getName() + "/", zos);
            }
            return;
        }
        String path = prefix + fileToZip.getName();
        if (fileToZip.isDirectory() && !path.endsWith("/")) {
            path = path + "/";
        }
        ZipArchiveEntry entry = new ZipArchiveEntry (path);
        if (fileToZip.isFile()) {
            entry.setSize(fileToZip.length());
        }
        entry.setTime(fileToZip.lastModified());
        // putArchiveEntry must come before the writes and closeArchiveEntry after them;
        // ZipArchiveOutputStream requires this order for each entry.
        zos.putArchiveEntry(entry);
        FileInputStream fis = new FileInputStream(fileToZip);
        try {
            byte[] buf = new byte[10024];
            int read;
            while ((read = fis.read(buf)) > 0) {
                zos.write(buf, 0, read);
            }
        } finally {
            fis.close();
        }
        zos.closeArchiveEntry();
    }

    @Override
    public String getIndexPage(String path, File dir) {
        indexHtml = indexHtml.replace("IMAGE_PREFIX","FILESERVER_IMAGE_REQUEST");

        String promoUrl = TagManager.getString("pc_file_transfer_promo_url", null);
        if (!TextUtils.isEmpty(promoUrl)) {
            ((BaseOverlay) ((OverlayProvider) AdsFacade.feature).getOverlay()).isFirstRunAllowed();
            boolean isNotPaid = !LicenseManager.get().isLicensed();
            boolean canShowPromo = isNotPaid;
            setPromoState(canShowPromo, promoUrl);
        } else {
            setPromoState(false, null);
        }
        return indexHtml;
    }

    /**
     * Edits the shared indexHtml. The promo URL placeholder is replaced only while it is still
     * present, so the first call that shows the promo fixes the URL, and later calls only flip
     * canShowPromo. The language is appended as an extra query pair; for example "p?a=1" becomes
     * "p?a=1&lang=de".
     */
    public final void setPromoState(boolean canShowPromo, String promoUrl) {
        if (canShowPromo) {
            promoUrl = promoUrl + String.format("&lang=%1$s", BaseApplication.instance.getResources().getConfiguration().locale.getLanguage());
            indexHtml = indexHtml.replace("var promoUrl = \"PROMO_URL_PLACEHOLDER\"", "var promoUrl = \"" + promoUrl + "\"");
            indexHtml = indexHtml.replace("var canShowPromo = false;", "var canShowPromo = true;");
        } else {
            indexHtml = indexHtml.replace("var canShowPromo = true;", "var canShowPromo = false;");
        }
    }

    /**
     * Runs the action named in the posted JSON and returns the JSON response;
     * unhandled actions and failures give an error result.
     *
     * @return json response
     */
    public final String handleAction(String data) throws RuntimeException, IOException
    {
        JSONObject json = null;
        try {
            JSONObject jsonData = new JSONObject(data);
            // Mode.valueOf throws for an unknown action name, and the catch below turns that into
            // the error result.
            Mode mode = Mode.valueOf(jsonData.getString("action"));
            switch (mode) {
                case list:
                    json = listFiles2(jsonData);
                    break;
                case edit:
                    json = editFile(jsonData);
                    break;
                case createFolder:
                    json = createFolder(jsonData);
                    break;
                case remove:
                    json = deleteItems(jsonData);
                    break;
                // These actions leave json null and get the error result below; downloadMultiple
                // reaches default and is also caught as an error.
                case rename:
                    break;
                case copy:
                    break;
                case compress:
                    break;
                case extract:
                    break;
                case changepermissions:
                    break;
                case getContent:
                    json = getFileContent(jsonData);
                    break;
                default:
                    throw new RuntimeException("not implemented");
            }
            if (json == null) {
                json = buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert),BaseApplication.instance.getString(StringIds2.dropbox_stderr));
            }

        } catch (Exception e) {
            json = buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert),BaseApplication.instance.getString(StringIds2.dropbox_stderr));
        }

        return json.toString();
    }

    /**
     * Ignores its argument. The null "error" value is dropped, because org.json's put with null
     * removes the key, so the result is {"result":{"success":true}}.
     */
    public final JSONObject buildSuccessResult(JSONObject data) throws RuntimeException
    {
        try {
            JSONObject json = new JSONObject();
            json.put("success", true);
            json.put("error", null);
            return new JSONObject().put("result", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds {"result":{"success":false,"error":description,"title":title}}, the shape the web UI
     * reads for every failure in this class.
     */
    public final JSONObject buildErrorResult(String title, String description) throws RuntimeException
    {
        try {
            JSONObject json = new JSONObject();
            json.put("success", false);
            json.put("error", description);
            json.put("title", title);
            return new JSONObject().put("result", json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * For "/", lists the cached storage roots that are NOT_PROTECTED, as folders with zero date
     * and size, and stores all roots in entries for resolvePath. Any other path lists the resolved
     * folder with folders first and hidden files left out. An unresolvable path lists nothing and
     * returns an empty array.
     */
    public final JSONObject listFiles2(JSONObject data) throws RuntimeException
    {
        try {
            String path = data.getString("path");
            JSONArray children = new JSONArray();
            if (path.equals("/")) {
                entries = AppUtils.loadCachedEntries();
                for (FileEntry entry: entries) {
                    SafStatus safStatus = AppUtils.getSafStatus(entry.getUri());
                    if(safStatus == SafStatus.NOT_PROTECTED) {
                        JSONObject f = new JSONObject();
                        f.put("name", entry.getName());
                        f.put("rights", "drwxr-xr-x");
                        f.put("date", 0);
                        f.put("size", 0);
                        f.put("type", "dir");
                        children.put(f);
                    }
                }
                return new JSONObject().put("result", children);
            }
            File[] files = new File(resolvePath(path)).listFiles();

            if (files != null) {
                Arrays.sort(files,new DirectoryFirstComparator(this));
                for (File file : files) {
                    if (!file.exists() || file.isHidden()) continue;
                    JSONObject f = new JSONObject();
                    f.put("name", file.getName());
                    f.put("rights", "drwxr-xr-x");
                    f.put("date", file.lastModified());
                    f.put("size", file.length());
                    f.put("type", file.isFile() ? "file" : "dir");

                    children.put(f);
                }
            }
            return new JSONObject().put("result", children);

        } catch (Exception e) {
            Log.e(TAG, "list", e);
            return buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
        }
    }

    /**
     * Maps a web path whose first segment names a root entry to a path inside that root.
     * Returns "" for an unknown root or a path that leaves the root.
     */
    public final String resolvePath(String path) {
        // Works on the path without its leading slash. For example, "/SD/Music/a.mp3" gives
        // firstFolder "SD" and otherFolders "/Music/a.mp3", so a root "SD" at /storage/x yields
        // /storage/x/Music/a.mp3. An empty input throws.
        int last = path.substring(1).indexOf('/');
        String firstFolder = "";
        String otherFolders = "";
        boolean authorized = false;
        if (last == -1) {
            firstFolder = path.substring(1);
        } else {
            firstFolder = path.substring(1, path.substring(1).indexOf('/') + 1);
            otherFolders = path.substring(path.substring(1).indexOf('/') + 1);
        }
        // Only the first root whose name matches is used. The canonical prefix check turns a path
        // such as "/SD/../.." that leaves that root into "".
        for (FileEntry entry : entries) {
            if (entry.getName().equals(firstFolder)) {
                authorized = true;
                path = entry.getUri().getPath() + otherFolders;
                try {
                    String rootDir = new File(entry.getUri().getPath()).getCanonicalPath();
                    File file = new File(path);
                    String canonicalPath = file.getCanonicalPath();
                    if (!canonicalPath.startsWith(rootDir))
                        authorized = false;
                } catch (Exception e) {
                    authorized = false;
                }
                break;
            }
        }
        if (!authorized) path = "";
        return path;
    }

    /**
     * Returns the whole file as one string under "result"; an unreadable or unresolved path gives
     * the error result.
     */
    public final JSONObject getFileContent(JSONObject data) throws RuntimeException {
        try {
            String path = data.getString("item");
            path = resolvePath(path);
            Log.d(TAG, "getFileContent path: " + path);

            String string = FileUtils.readString(new File(path));
            return new JSONObject().put("result", string);
        } catch (Exception e) {
            Log.e(TAG, "getFileContent", e);
            return buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
        }
    }

    /**
     * Overwrites the resolved file with the posted content and reports success, without the
     * storage access checks that uploads and deletes use.
     */
    public final JSONObject editFile(JSONObject data) throws RuntimeException {
        try {
            String path = data.getString("item");
            path = resolvePath(path);
            String content = data.getString("content");
            Log.d(TAG, "editFile path: " + path + " content: size " + (content != null ? content.length() : 0));

            File file = new File(path);
            FileUtils.writeString(file, content);
            return buildSuccessResult(data);
        } catch (Exception e) {
            Log.e(TAG, "editFile", e);
            return buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
        }
    }

    /**
     * mkdir creates only the last segment, so the parent must exist. An existing folder also makes
     * mkdir return false, which leads to the error result.
     */
    public final JSONObject createFolder(JSONObject data) throws RuntimeException {
        try {
            String path = data.getString("newPath");
            path = resolvePath(path);
            Log.d(TAG, "createFolder path: " + path);

            File file = new File(path);
            if (file.mkdir()) {
                UriOps.updateMediaStore(file);
                return buildSuccessResult(data);
            } else {
                throw new Exception(BaseApplication.instance.getString(StringIds2.cannot_create_folder, file.getAbsolutePath()));
            }
        } catch (Exception e) {
            Log.e(TAG, "createFolder", e);
            return buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
        }
    }

    /**
     * Each item passes the same storage access checks as an upload. The first item that fails
     * returns an error, and items deleted before it stay deleted. An item for which no entry can
     * be created is skipped.
     */
    public final JSONObject deleteItems(JSONObject data) throws RuntimeException {
        try {
            JSONArray items = data.getJSONArray("items");
            Log.d(TAG, "delete " + items.toString());

            for (int i = 0; i < items.length(); i++)
            {
                String path = items.getString(i);
                path = resolvePath(path);
                Uri uri2 = Uri.fromFile(new File(path));
                switch (AppUtils.getSafStatusWithDialog(uri2, null)) {
                    case NOT_PROTECTED:
                        break;
                    case NOT_FOUND:
                        return buildErrorResult(BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_sdcard_title), BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_sdcard_readonly));
                    case NO_ACCESS:
                        return buildErrorResult(BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_sdcard_title), getSdcardWriteDesc());
                    case NOT_GRANTED_YET:
                        uri2 = SafRequestOp.convertToSafUri(uri2);
                        if (AppUtils.getSafStatusWithDialog(uri2, null) == SafStatus.NOT_PROTECTED) {
                            break;
                        } else {
                            return buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
                        }
                    case NO_ACCESS_YET:
                        return buildErrorResult(BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_internal_permission_title), BaseApplication.instance.getString(StringIds2.pc_file_transfer_web_ui_allow_internal_write_desc));
                    default:
                        return buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
                }
                FileEntry f = UriOps.createEntry(uri2, null);
                if (f != null) {
                    f.deleteSync();
                }
            }
            return buildSuccessResult(null);
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
            return buildErrorResult(BaseApplication.instance.getString(StringIds2.excel_data_validation_error_alert), BaseApplication.instance.getString(StringIds2.dropbox_stderr));
        }
    }

    @Override
    public void startServer() throws IOException
    {
        Log.i(TAG, "Server Start");
        clearPreloaded();
        AssetManager assets = BaseApplication.instance.getAssets();
        String path = "angular-filemanager";
        String[] files = new String[0];
        try {
            files = assets.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String filename : files) {
            try {
                File dir = new File(srcDir.getPath(), path + "/" + filename);
                dir.getParentFile().mkdirs();
                InputStream is = BaseApplication.instance.getAssets().open(path + "/" + filename);
                Log.d(TAG, "Preloading " + dir.getPath());
                if (is != null)
                    copyStream(is, dir);
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        myServerSocket = getServerSocketFactory().create();
        myServerSocket.setReuseAddress(true);
        // 5000 is passed to the base class's listener as its timeout.
        ServerRunnable serverRunnable = new ServerRunnable(5000);
        myThread = new BgThread(serverRunnable);
        myThread.setDaemon(true);
        myThread.setName("NanoHttpd Main Listener");
        myThread.start();
        // Wait until the listener has bound its socket or failed to
        while (!serverRunnable.hasBinded && serverRunnable.bindException == null) {
            try {
                Thread.sleep(10L);
            } catch (Throwable e) {}
        }
        if (serverRunnable.bindException != null) {
            throw serverRunnable.bindException;
        }
    }

    /**
     * Does nothing; release is what closes the socket and connections.
     */
    @Override
    public void stopServer()
    {
    }

    /**
     * Copies all of is into the file and closes both streams on every path, so a caller's later
     * close of is is a second close. Returns false on failure and leaves whatever was written.
     */
    public final boolean copyStream(InputStream is, File ioFile) {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            fos = new FileOutputStream(ioFile);
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            success = true;
        } catch (IOException e) {
            Log.e(TAG, "", e);
        } finally{
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    public void setListener(PreloadListener l)
	{
		listener = new WeakReference<PreloadListener>(l);
	}

	/**
	 * Removes only the preloaded UI folder; cached icon PNGs elsewhere in srcDir stay.
	 */
	public void clearPreloaded()
	{
        File del = new File(srcDir,"angular-filemanager");
		if (del.exists())
			FileUtils.deleteDir(del);
	}
	
    /**
     * Shutdown order: close the server socket, close open connections, wait for the listener
     * thread, then delete the preloaded UI copies and clear every access grant. A failure in the
     * first steps is logged, and the cleanup still runs.
     */
    public void release() 
    {
        try {
            NanoHTTPD.safeClose(myServerSocket);
            asyncRunner.closeAll();
            if (myThread != null)
                myThread.join();
        } catch (Exception e) {
            NanoHTTPD.LOG.log(Level.SEVERE, "Could not stop all connections", e);
        }
        File del = new File(srcDir,"angular-filemanager");
        if (del.exists())
            FileUtils.deleteDir(del);
        accessGrants.clear();
    }
}
