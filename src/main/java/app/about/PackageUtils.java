/*
 * Static helpers that build and route Android intents for opening files and for offering companion
 * apps. File-type sets are read once from the "filetypes-fc" config when the class loads, and they
 * back the is*Type checks. buildViewIntent creates a VIEW intent and, when other products may be
 * offered, hands it to resolveIntent. resolveIntent either picks an installed handler or wraps the
 * intent in an install-offer screen from buildInstallOfferIntent. The preferences file
 * "intent_factory_preferences" holds a shown-once counter that resolveIntent sets and
 * clearInstallOffer resets, and createIntent separately builds an intent from string key/value
 * parameters.
 */
package app.about;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.AppComponent;
import app.config2.AdSettings2;
import app.core.AppPackageLists;
import app.files2.FileExtUtils;
import app.logging.Logger;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.activation.dialog.RegistrationDialog;
import app.sendfile.AssetProvider;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.util.AppUtils;
import app.util.MimeUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.Component;
import com.fenlerel.office.ui.BottomOfferOtherActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class PackageUtils {

    /**
     * Each set is built once at class initialisation and wrapped read-only. Ext sets are matched
     * with exact contains; mime sets are scanned with startsWith, so an entry matches when the
     * queried mime is a prefix of it.
     */
    public static final Set<String> ubReaderMimes = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "UBReader", "mimes"));
    public static final Set<String> ubReaderExts = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "UBReader", "exts"));

    public static final Set<String> imageViewerMimes = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "ImageViewer", "mimes"));
    public static final Set<String> imageViewerExts = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "ImageViewer", "exts"));

    public static final Set<String> musicPlayerMimes = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "MusicPlayer", "mimes"));
    public static final Set<String> musicPlayerExts = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "MusicPlayer", "exts"));

    public static final Set<String> musicPlaylistMimes = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "MusicPlayerPlaylist", "mimes"));
    public static final Set<String> musicPlaylistExts = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "MusicPlayerPlaylist", "exts"));

    public static final Set<String> autoConverterMimes = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "AutoConverter", "mimes"));
    public static final Set<String> autoConverterExts = Collections.unmodifiableSet(Component.readConfigSet("filetypes-fc", "AutoConverter", "exts"));

    /**
     * Builds an intent from string parameters ("intentAction", "intentDataURI", "intentPackage",
     * "intentType", "intentFlagsInt", the component name keys and "intentExtra{N}Type/Name/Value" triples).
     * Returns null if no parameter could be applied.
     */
    @Nullable
    public static Intent createIntent(Map<String, String> actionParams) {
        Intent i = new Intent();

        // Starts false and is set true only when intentAction is absent; any later step that
        // applies a value clears it again. So null comes back only when intentAction is missing
        // and nothing after it succeeds. For example, {intentPackage=p} still yields an intent
        // carrying just a package, while {} or a lone unparsable intentFlagsInt yields null.
        boolean errorReadingParam = false;

        String strValue = actionParams.get("intentAction");
        if (strValue != null) {
            i.setAction(strValue);
            errorReadingParam = false;
        } else {
            errorReadingParam = true;
        }

        strValue = actionParams.get("intentDataURI");
        if (strValue != null) {
            try {
                Uri uri = Uri.parse(strValue);
                Uri.Builder uriBuilder = uri.buildUpon();
                String appendKeysToDataUri = actionParams.get("appendKeysToDataUri");
                if (!TextUtils.isEmpty(appendKeysToDataUri)) {
                    String[] keys = appendKeysToDataUri.split(",");
                    for (String key : keys) {
                        String value = actionParams.get(key);
                        uriBuilder.appendQueryParameter(key, value);
                    }
                }
                i.setData(uriBuilder.build());
                errorReadingParam = false;
            } catch (Throwable ignored) {
            }
        }

        strValue = actionParams.get("intentPackage");
        if (strValue != null) {
            i.setPackage(strValue);
            errorReadingParam = false;
        }

        strValue = actionParams.get("intentType");
        if (strValue != null) {
            i.setType(strValue);
            errorReadingParam = false;
        }

        strValue = actionParams.get("intentFlagsInt");
        if (strValue != null) {
            try {
                // Parsed as a decimal int, and setFlags replaces any flags already present. A
                // non-numeric value is ignored and leaves the result flag unchanged.
                int flags = Integer.parseInt(strValue);
                i.setFlags(flags);
                errorReadingParam = false;
            } catch (Throwable ignored) {
            }
        }

        String compPackage;
        // Boolean.valueOf is true only for "true" in any letter case, so a missing or different
        // value falls back to intentComponentNamePackage. A component is set only when both the
        // package and the class are known.
        boolean ownPackage = Boolean.valueOf(actionParams.get("intentComponentNamePackageUseOwn"));
        if (ownPackage) {
            compPackage = AppContext.get().getPackageName();
        } else {
            compPackage = actionParams.get("intentComponentNamePackage");
        }
        String compClass = actionParams.get("intentComponentNameClass");
        if (compPackage != null && compClass != null) {
            i.setComponent(new ComponentName(compPackage, compClass));
            errorReadingParam = false;
        }

        // Extras are read at consecutive indices from 0, and the loop stops at the first index
        // missing any of its Type, Name or Value keys. So with indices 0 and 2 but no 1, index 2
        // is ignored. An extra whose value fails to parse is skipped, but the index still
        // advances.
        int extraIdx = 0;
        do {
            String nameType = String.format(Locale.ENGLISH, "intentExtra%dType", extraIdx);
            String nameName = String.format(Locale.ENGLISH, "intentExtra%dName", extraIdx);
            String nameValue = String.format(Locale.ENGLISH, "intentExtra%dValue", extraIdx);

            String extraType = actionParams.get(nameType);
            String extraName = actionParams.get(nameName);
            String extraValue = actionParams.get(nameValue);

            if (extraType != null && extraName != null && extraValue != null) {
                try {
                    // empty arrays and unknown types are skipped
                    boolean extraAdded = true;
                    if ("boolean".equals(extraType)) {
                        i.putExtra(extraName, Boolean.parseBoolean(extraValue));
                    } else if ("double".equals(extraType)) {
                        i.putExtra(extraName, Double.parseDouble(extraValue));
                    } else if ("float".equals(extraType)) {
                        i.putExtra(extraName, Float.parseFloat(extraValue));
                    } else if ("int".equals(extraType)) {
                        i.putExtra(extraName, Integer.parseInt(extraValue));
                    } else if ("long".equals(extraType)) {
                        i.putExtra(extraName, Long.parseLong(extraValue));
                    } else if ("string".equals(extraType)) {
                        i.putExtra(extraName, extraValue);
                    } else {
                        // Array values are separated by commas; for example, intArray "1,2,3"
                        // becomes {1, 2, 3}. One unparsable element throws and drops the whole
                        // extra.
                        String[] splitter = extraValue.split(",");
                        int splitterLen = splitter.length;
                        if (splitterLen <= 0) {
                            extraAdded = false;
                        } else if ("intArray".equals(extraType)) {
                            int[] intArray = new int[splitterLen];
                            for (int j = 0; j < splitterLen; ++j) {
                                intArray[j] = Integer.parseInt(splitter[j]);
                            }
                            i.putExtra(extraName, intArray);
                        } else if ("longArray".equals(extraType)) {
                            long[] longArray = new long[splitterLen];
                            for (int j = 0; j < splitterLen; ++j) {
                                longArray[j] = Long.parseLong(splitter[j]);
                            }
                            i.putExtra(extraName, longArray);
                        } else if ("stringArray".equals(extraType)) {
                            i.putExtra(extraName, splitter);
                        } else {
                            extraAdded = false;
                        }
                    }

                    if (extraAdded) {
                        errorReadingParam = false;
                    }
                } catch (Throwable ignored) {
                }
                ++extraIdx;
            } else {
                break;
            }
        } while (true);

        return errorReadingParam ? null : i;
    }

    /**
     * The extension is taken from the uri string by MimeTypeMap and lowercased in the English
     * locale. Component.Recognizer is passed as the hint, and a non-null hint makes resolveIntent
     * take its chooser path.
     */
    public static Intent createViewIntent(Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(Locale.ENGLISH);
        return buildViewIntent(uri, Component.Recognizer, ext, false);
    }

    /**
     * Folders always yield null. For files, the mime comes from the extension with a default
     * fallback, and read, write and persistable uri grants are added. Only when AdSettings2 allows
     * other products is the intent routed through resolveIntent, with chooser set to whether a
     * hint was given.
     */
    public static Intent buildViewIntent(Uri uri, Component componentHint, String ext, boolean isFolder) {
        if (!isFolder) {
            boolean forcedComp = componentHint != null;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, MimeUtils.getMimeTypeOrDefault(ext));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            Intent result = intent;
            if (AdSettings2.isOtherProductsOffered()) {
                result = resolveIntent(intent, ext, uri, forcedComp, false);
            }
            return result;
        }
        return null;
    }

    public static Intent buildViewIntentForType(Uri uri, String ext, boolean isFolder) {
        // Component.fromExtension supplies the hint, so whether resolveIntent takes its chooser
        // path depends on it returning a component for ext.
        Component component = Component.fromExtension(ext);
        return buildViewIntent(uri, component, ext, isFolder);
    }

    public static String intentToString(Intent i) {
        if (i == null) {
            return "null";
        }
        // Appends the extras after Intent.toString(), for example "Intent { act=... } extras(a =
        // 1; b = x)". Values are read with Bundle.get and printed through String.valueOf, so a
        // null value prints as "null".
        StringBuilder sb = new StringBuilder(i.toString());
        Bundle b = i.getExtras();
        if (b != null) {
            sb.append(" extras(");

            boolean isFirst = true;
            for (String k : b.keySet()) {
                if (!isFirst) {
                    sb.append("; ");
                }
                sb.append(k).append(" = ").append(String.valueOf(b.get(k)));
                isFirst = false;
            }

            sb.append(")");
        }
        return sb.toString();
    }

    @Nullable
    public static Intent getLaunchIntent(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // Returns null for a null or empty name, or when the package manager has no launch
            // activity for it. Otherwise the launcher category and NEW_TASK flag are added, which
            // lets the intent start from a non-activity context.
            Intent intent = AppContext.get().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        }
        return null;
    }

    public static boolean isKnownPackage(String packageName) {
        // Exact, case-sensitive match against the file-manager package list, so a null name
        // matches nothing.
        String[] list = AppPackageLists.getFileManagerPackages();
        for (String pack : list) {
            if (pack.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A type is openable when any of the image, music or auto-convert checks matches; ubReader
     * types are not included. resolveIntent tests the ubReader case first and returns openable
     * types with their plain intent.
     */
    public static boolean isOpenableType(@NonNull String ext, @Nullable String mime) {
        if (isImageType(ext, mime)) {
            return true;
        }

        if (isMusicType(ext, mime)) {
            return true;
        }

        if (isAutoConvertType(ext, mime)) {
            return true;
        }

        return false;
    }

    /**
     * The ext is matched exactly. The mime is checked only when it is non-empty, and it matches
     * when some configured entry starts with it. So a query of "video/" matches an entry
     * "video/mp4", but a query of "video/mp4" does not match an entry "video/".
     */
    public static boolean isAutoConvertType(@NonNull String ext, @Nullable String mime) {
        if (autoConverterExts.contains(ext)) {
            return true;
        }

        if (TextUtils.isEmpty(mime)) {
            return false;
        }

        for (String mimePattern : autoConverterMimes) {
            if (mimePattern.startsWith(mime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same ext-then-mime-prefix rule as isAutoConvertType, applied to the image viewer sets.
     */
    public static boolean isImageType(@NonNull String ext, @Nullable String mime) {
        if (imageViewerExts.contains(ext)) {
            return true;
        }

        if (TextUtils.isEmpty(mime)) {
            return false;
        }

        for (String mimePattern : imageViewerMimes) {
            if (mimePattern.startsWith(mime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same rule applied to both the player and playlist sets; a match in any one of the four is
     * enough.
     */
    public static boolean isMusicType(@NonNull String ext, @Nullable String mime) {
        if (musicPlayerExts.contains(ext) || musicPlaylistExts.contains(ext)) {
            return true;
        }

        if (TextUtils.isEmpty(mime)) {
            return false;
        }

        for (String mimePattern : musicPlayerMimes) {
            if (mimePattern.startsWith(mime)) {
                return true;
            }
        }

        for (String mimePattern : musicPlaylistMimes) {
            if (mimePattern.startsWith(mime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same rule applied to the ubReader sets; resolveIntent calls this with a null mime, so only
     * the ext counts there.
     */
    public static boolean isUbReaderType(@NonNull String ext, @Nullable String mime) {
        if (ubReaderExts.contains(ext)) {
            return true;
        }

        if (TextUtils.isEmpty(mime)) {
            return false;
        }

        for (String mimePattern : ubReaderMimes) {
            if (mimePattern.startsWith(mime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Exact match against the office package list; resolveIntent uses it to pick a partner handler
     * on its chooser path.
     */
    public static boolean isPartnerPackage(String packageName) {
        for (String pack : AppPackageLists.getOfficePackages()) {
            if (pack.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match against ubreaderPackages; resolveIntent uses it to pick a partner handler on its
     * reader path.
     */
    public static boolean isUbReaderPackage(String packageName) {
        for (String pack : AppPackageLists.ubreaderPackages) {
            if (pack.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * MonetizationUtils.buildOfferUrl makes the offer url from the store uri and the chooser
     * intent, and that url becomes this intent's data. The explicit target is
     * BottomOfferOtherActivity. Its extras carry the caption (title inserted into open_with_sth),
     * the install description, the icon, the original intent and whether to show a chooser.
     */
    public static Intent buildInstallOfferIntent(@NonNull Uri storeUri, Intent chooser, boolean showChooser, String title, int icon) {
        Uri uri = Uri.parse(MonetizationUtils.buildOfferUrl(storeUri.toString(), chooser));

        Intent i = new Intent(null, uri, AppContext.get(), BottomOfferOtherActivity.class);
        String caption = AppContext.get().getString(StringResourceIds.open_with_sth, title);
        String desc = AppContext.get().getString(StringResourceIds.install_to_open);
        i.putExtra("com.fenlerel.producttitle", caption);
        i.putExtra("com.fenlerel.productdescription", desc);
        i.putExtra("com.fenlerel.producticon", icon);
        i.putExtra("com.fenlerel.chooserIntent", chooser);
        i.putExtra("com.fenlerel.showChooser", showChooser);

        return i;
    }

    /**
     * Resets the shown-once counter that resolveIntent reads, using the same preferences file and
     * key, so the already-shown rule stops suppressing the next offer.
     */
    public static void clearInstallOffer() {
        AppContext.get().getSharedPreferences("intent_factory_preferences", 0)
                .edit()
                .putInt("install_offer_shown_once", 0)
                .apply();
    }

    public static Intent addReferrerParams(Intent intent, String source, String medium, String name) {
        Intent intentWithReferrer = new Intent(intent);

        Uri referrerBearer = intentWithReferrer.getData();
        String referrerKey = "referrer";
        String referrer = referrerBearer.getQueryParameter(referrerKey);

        // clearQuery followed by encodedQuery("") leaves an empty query, so the three utm
        // parameters alone form the string that getQuery returns below.
        Uri uriWithReferrer = referrerBearer.buildUpon()
                .clearQuery()
                .encodedQuery("")
                .appendQueryParameter("utm_source", source)
                .appendQueryParameter("utm_campaign", medium)
                .appendQueryParameter("utm_content", name)
                .build();

        Uri.Builder uriBuilder = referrerBearer.buildUpon();
        uriBuilder.clearQuery();
        Set<String> queryParameterNames = referrerBearer.getQueryParameterNames();
        for (String key : queryParameterNames) {
            if (!referrerKey.equals(key)) {
                String value = referrerBearer.getQueryParameter(key);
                uriBuilder.appendQueryParameter(key, value);
            }
        }
        uriBuilder.appendQueryParameter(referrerKey, uriWithReferrer.getQuery());

        Uri updatedReferrerBearer = uriBuilder.build();

        // setData would clear the type, so setDataAndType passes the old type back to keep it.
        intentWithReferrer.setDataAndType(updatedReferrerBearer, intentWithReferrer.getType());

        Logger.logMessage(3, "IntentFactory", "Uri having referrer: " + intentWithReferrer.getData());

        return intentWithReferrer;
    }

    /**
     * Returns null only when ext or the uri string is empty. Otherwise it returns the incoming
     * intent, an explicit handler intent, the intent pinned to a partner package, or an
     * install-offer intent. chooser selects the office-app path, and pdf only relaxes the offline
     * check further down. The uri must have a scheme, because getScheme() is dereferenced.
     */
    public static Intent resolveIntent(Intent intent, String ext, Uri uri, boolean chooser, boolean pdf) {
        Intent resultIntent = intent;
        int installIcon = -1;
        boolean showChooserAlways = true;

        String uriStringRepresentation = uri.toString();
        String targetUrl = null;
        boolean isAssetUri = uri.getScheme().equals("assets");

        if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(uriStringRepresentation)) {
            String title = null;
            boolean isUBReader = false;

            if (isAssetUri) {
                String path = uriStringRepresentation.replace("assets://", "");
                uri = AssetProvider.buildAssetUri(path);
            }

            // On the chooser path the offer target is the office app url, and with no url
            // configured the intent is returned untouched.
            if (chooser) {
                installIcon = DrawableIds.ic_logo_os;

                targetUrl = AdSettings2.getOfficeAppUrl();
                if (targetUrl == null) {
                    return resultIntent;
                }
                title = "OfficeSuite";
            } else if (isUbReaderType(ext, null)) {
                targetUrl = AdSettings2.getUbreaderUrl();
                if (targetUrl == null) {
                    return resultIntent;
                }

                // These builds return the intent unchanged, with no reader redirect and no offer.
                if (VersionCompatibilityUtils.isKddiPremium() || VersionCompatibilityUtils.isKddiPro()) {
                    return resultIntent;
                }

                // When a reader package is installed, an explicit VIEW intent to its external
                // download activity is returned directly, skipping the offer logic. Below version
                // code 705 the target is replaced by this app's FcOfficeFiles class. A missing
                // package info or class is only reported through Debug.checkThrowable, and the
                // intent is still returned.
                String pack = AppUtils.findInstalledPackage(AppPackageLists.ubreaderPackages);
                if (pack != null) {
                    int versionCode;
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(uri);
                    viewIntent.setClassName(pack, "com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity");
                    try {
                        PackageInfo info = AppContext.get().getPackageManager().getPackageInfo(pack, 0);
                        versionCode = info.versionCode;
                        if (versionCode < 705) {
                            viewIntent.setClass(AppContext.get(), Class.forName("com.fenlerel.libfilemng.FcOfficeFiles"));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Debug.checkThrowable(e);
                    } catch (ClassNotFoundException e) {
                        Debug.checkThrowable(e);
                    }
                    resultIntent = viewIntent;
                    return resultIntent;
                }

                if (AdSettings2.getUbreaderUrl() != null) {
                    title = AppContext.get().getString(StringResourceIds.ub_reader_title);
                    installIcon = DrawableIds.media365;
                }
                // Marks the reader path, so the offline checks below do not stop it and partner
                // matching uses the ubReader package list.
                isUBReader = true;
            } else if (isOpenableType(ext, null)) {
                AdSettings2.getAppStoreUrl();
                return resultIntent;
            } else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp")) {
                String fileName = "";
                if (uri != null) {
                    fileName = FileExtUtils.getNameWithoutExtension(uri.toString());
                }
                // A jpg or jpeg whose name contains Scan_to_PDF goes to an installed scanner
                // package; other images go to an installed message package, with the mime picked
                // from ext. In both cases an explicit class is set only for asset uris. When a
                // handler is found, targetUrl stays null, so the next check returns it. With no
                // package, a configured url becomes the offer target.
                if (fileName.contains("Scan_to_PDF") && (ext.equals("jpg") || ext.equals("jpeg"))) {
                    String pack = AppUtils.findInstalledPackage(AppPackageLists.scannerPackages);
                    if (pack != null) {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        viewIntent.setDataAndType(uri, "image/jpeg");
                        if (isAssetUri) {
                            String className = "com.fenlerel.mobiscanner.controller.DocumentListActivity";
                            viewIntent.setClassName(pack, className);
                        }
                        resultIntent = viewIntent;
                    } else if (AdSettings2.getProductName() != null) {
                        title = AppContext.get().getString(StringResourceIds.pdf_extra_string);
                        installIcon = DrawableIds.quickscan_logo;
                        targetUrl = AdSettings2.getProductName();
                    }
                } else {
                    String pack = AppUtils.findInstalledPackage(AppPackageLists.messagePackages);
                    if (pack != null) {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        if (ext.equals("jpg") || ext.equals("jpeg")) {
                            viewIntent.setDataAndType(uri, "image/jpeg");
                        } else if (ext.equals("bmp")) {
                            viewIntent.setDataAndType(uri, "image/bmp");
                        } else if (ext.equals("png")) {
                            viewIntent.setDataAndType(uri, "image/png");
                        }
                        if (isAssetUri) {
                            String className = pack + ".ui.MainActivity";
                            viewIntent.setClassName(pack, className);
                        }
                        resultIntent = viewIntent;
                    } else if (RemoteConfig.resolveString("photosuiteAppUrl", null) != null) {
                        title = AppContext.get().getString(StringResourceIds.photo_suite_title);
                        installIcon = DrawableIds.photosuite;
                        targetUrl = RemoteConfig.resolveString("photosuiteAppUrl", null);
                    }
                }
            } else {
                return resultIntent;
            }

            // Returns the intent as it stands when no offer target was set, which covers every
            // branch that found an installed handler. It also returns when other products are not
            // offered, no network is connected and this is not the reader path.
            if (((!AdSettings2.isOtherProductsOffered()) && !AppHooks.isAnyNetworkConnected() && !isUBReader) || resultIntent == null || targetUrl == null) {
                return resultIntent;
            }

            // When offline, only the reader path or a pdf request goes on to the offer logic.
            if (!AppHooks.isAnyNetworkConnected() && !pdf && !isUBReader) {
                return resultIntent;
            }

            boolean disableOffer = false;
            PackageManager packageManager = AppContext.get().getPackageManager();
            ResolveInfo defaultResolveInfo = packageManager.resolveActivity(resultIntent, 0);

            SharedPreferences sp = AppContext.get().getSharedPreferences("intent_factory_preferences", 0);
            List<ResolveInfo> resolveInfoList = AppContext.get().getPackageManager().queryIntentActivities(resultIntent, 0);

            // Marks a default the user has chosen: resolveActivity returned a concrete activity
            // rather than the system resolver while more than one activity can handle the intent.
            if (defaultResolveInfo != null
                    && !defaultResolveInfo.activityInfo.name.contains("ResolverActivity")
                    && resolveInfoList.size() > 1) {
                disableOffer = true;
            }

            boolean onlyChoiceAvailable = resolveInfoList.size() == 1;

            String partnerPackage = null;

            boolean partnerAppAvailable = false;
            // Takes the first handler whose package fits the path: an office package on the
            // chooser path, a ubReader package on the reader path, and otherwise any package with
            // the prefix checked here. partnerPackage keeps the last examined name when nothing
            // matches, but it is read only after a match.
            for (ResolveInfo resolveInfo : resolveInfoList) {
                partnerPackage = resolveInfo.activityInfo.packageName;
                if (partnerPackage != null && ((chooser && isPartnerPackage(partnerPackage))
                                || (isUBReader && isUbReaderPackage(partnerPackage))
                                || ((!chooser && !isUBReader) && partnerPackage.startsWith("com.fenlerel."))
                        )
                ) {
                    partnerAppAvailable = true;
                    break;
                }
            }

            // On the chooser or reader path a matching partner wins and the intent is pinned to
            // it. On the image path a partner match only suppresses the offer, through the check
            // below.
            if (partnerAppAvailable && (chooser || isUBReader)) {
                resultIntent.setPackage(partnerPackage);
                return resultIntent;
            }

            // Once the offer has been shown, it is skipped if the user has a default handler and
            // more than one choice exists. Before the first showing, or with a single handler, it
            // can still appear.
            int shownCount = sp.getInt("install_offer_shown_once", 0);
            if (disableOffer && shownCount > 0 && !onlyChoiceAvailable) {
                return resultIntent;
            }

            // The offer requires no partner, other products allowed, no TV mode and the overlay's
            // offer switch; settingsProvider is cast to AppComponent. The counter is set to 1
            // before returning. The chooser is shown only if at least one activity handles the
            // original intent, so zero handlers gives showChooser false.
            if (!partnerAppAvailable && AdSettings2.isOtherProductsOffered()) {
                if (!DeviceUtils.isTvMode() && ((AppComponent) AdSettings2.settingsProvider).getOverlay().isOfferEnabled()) {
                    Uri installUri = Uri.parse(RegistrationDialog.buildUrl(targetUrl, "file_open"));
                    sp.edit().putInt("install_offer_shown_once", 1).apply();
                    showChooserAlways = resolveInfoList.size() > 0;
                    return buildInstallOfferIntent(installUri, resultIntent, showChooserAlways, title, installIcon);
                }
            }

            return resultIntent;
        }

        // Reached only when ext or the uri string is empty.
        return null;
    }
}
