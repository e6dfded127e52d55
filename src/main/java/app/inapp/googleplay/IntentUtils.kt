/*
 * Collects the static helpers that Java and Kotlin callers share. They start activities with
 * toasts in place of crashes, label, compare and normalize storage uris, probe USB volumes and
 * vendor classes through reflection, and verify purchase signatures. They also load the in-app
 * configuration from remote config or a server, and cover collection, Java serialization,
 * kotlinx.serialization and coroutine plumbing. The object keeps no state; settings, login and
 * analytics come from singletons such as AppContext, RemoteConfig, PrefsHelper and
 * AnalyticsFactory. The helpers lean on each other: every start-activity variant falls back to
 * showNoApplicationsToast, urisEqual uses normalizeUri, getStorageDescription wraps
 * getStorageTypeName, and the map and set builders size their targets with mapCapacity. The block
 * of one-line functions near the end only forwards to these helpers under other names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.inapp.googleplay

import android.app.Activity
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.InputDevice
import app.premium.PremiumUtils
import app.premium.PurchaseHandler
import com.fenlerel.config.api.AppConfigAccess
import com.fenlerel.monetization.MonetizationUtils
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.TransactionTooLargeException
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import archive.ArchiveUtils
import app.core.AdPromo
import app.inapp.billing.core.config.BillingConfig
import app.storage.saf.SafHelper
import app.inapp.files.vault.VaultUtils
import app.analytics.AnalyticsFactory
import app.inapp.office.crypto.base64.Base64Decoder
import app.inapp.office.extensions.Extension
import app.inapp.office.extensions.ExtensionHost
import app.logging.Logger
import app.syncprefs.PrefsHelper
import app.res.strings.StringIds
import base.app.api.BaseApiClient
import app.tagmanager.RemoteConfig
import app.ui.AppContext
import app.ui.PermissionResultRegistry
import app.ui.common.DeviceUtils
import app.core.fileutil.paths.PathUtils
import app.files2.RotatedList
import app.inapp.util.math.BigCodec
import app.math.BigPairing
import storage.StorageUtils
import app.progress.StorageVolumeInfo
import com.google.firebase.messaging.RemoteMessage
import com.fenlerel.android.ui.Debug
import com.fenlerel.android.ui.VersionCompatibilityUtils
import com.fenlerel.connect.common.io.ApiErrorCode
import com.fenlerel.libfilemng.fragment.LocationInfo
import com.fenlerel.libfilemng.library.LibraryType
import com.fenlerel.office.exceptions.Base64DecoderException
import com.fenlerel.office.jalbeVex.AccountType
import com.fenlerel.registration2.InAppPurchaseApi
import com.fenlerel.util.net.Tls12SocketFactory
import com.fenlerel.util.sdenv.VolInfoNotFound
import com.fenlerel.web.CustomBrowserFragment
import com.fenlerel.web.CustomNotificationFragment
import com.fenlerel.web.CustomNotificationFullScreenFragment
import com.fenlerel.web.HelpWebFragment
import com.fenlerel.web.WebIapFragment
import com.fenlerel.web.WebViewFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.EnumSerializer
import org.json.JSONObject
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.ServiceConfigurationError
import java.util.TimeZone
import java.util.UUID

/**
 * Has no fields, so each result depends only on the arguments and on the app-wide objects a method
 * reads, such as AppContext, RemoteConfig and preferences.
 */
object IntentUtils {

    /**
     * Adds the mounted, readable USB volumes reported by the hidden VolumeInfo API (Android 6.0 only).
     */
    @JvmStatic
    @Synchronized
    fun addUsbVolumes(manager: StorageManager, volumes: MutableMap<String, StorageVolumeInfo>, paths: MutableList<String>) {
        // Only API level 23 is handled here. On any other level the map and list are left
        // untouched; isUsbVolume covers level 24 and up through findVolumeByUuid.
        if (Build.VERSION.SDK_INT != 23) {
            return
        }
        // getVolumes is not part of the public StorageManager API, so it is called by reflection.
        // Any failure is logged and treated as an empty list of volumes.
        val volumeInfos: List<*>? = try {
            manager.javaClass.getMethod("getVolumes").invoke(manager) as List<*>?
        } catch (e: Throwable) {
            Debug.logException(e)
            Collections.emptyList<Any>()
        }
        for (volumeInfo in volumeInfos!!) {
            // The mount path comes from each entry's getPath. An entry with no path, or whose call
            // fails, is skipped.
            var absolutePath: String? = try {
                val file = volumeInfo!!.javaClass.getMethod("getPath").invoke(volumeInfo) as File?
                file?.absolutePath
            } catch (e: Throwable) {
                Debug.logException(e)
                null
            }
            if (absolutePath == null) {
                continue
            }
            val disk = getDisk(volumeInfo)
            // A path already in the map is left alone, so an entry the caller added earlier keeps
            // its StorageVolumeInfo and is not added to paths a second time.
            if (!volumes.containsKey(absolutePath)) {
                // A missing disk, or an isUsb call that fails, counts as not USB, so such volumes
                // are never added.
                val isUsb = if (disk != null) {
                    try {
                        disk.javaClass.getMethod("isUsb").invoke(disk) as Boolean
                    } catch (e: Throwable) {
                        Debug.logException(e)
                        false
                    }
                } else {
                    false
                }
                if (isUsb) {
                    // A USB volume that is not mounted readable is skipped, and so is one whose
                    // readability check throws.
                    val isReadable = try {
                        volumeInfo!!.javaClass.getMethod("isMountedReadable").invoke(volumeInfo) as Boolean
                    } catch (e: Throwable) {
                        Debug.logException(e)
                        false
                    }
                    if (!isReadable) {
                        continue
                    }
                    // The raw mount point is rewritten to its /storage form before it becomes the
                    // key. For example, /mnt/media_rw/ABCD-1234 becomes /storage/ABCD-1234.
                    if (absolutePath.contains("/mnt/media_rw")) {
                        absolutePath = absolutePath.replace("/mnt/media_rw", "/storage")
                    }
                    val description = StorageUtils.getDiskDescription(disk)
                    // The rewritten path is used both as the map key and as the list entry, with
                    // the description from StorageUtils and both boolean flags set to true.
                    volumes[absolutePath] = StorageVolumeInfo(null, description, absolutePath, true, true)
                    paths.add(absolutePath)
                }
            }
        }
    }

    /**
     * Takes the task's state once, at the start, and turns it into a Result. An exceptional state
     * becomes a failure carrying that exception; any other state is read through
     * getSuccessfulResult as a success.
     */
    @JvmStatic
    internal fun <T> resume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val result: Result<T> = if (exception != null) {
            Result.failure(exception)
        } else {
            Result.success(task.getSuccessfulResult<T>(state))
        }
        // In undispatched mode the delegate must be a DispatchedContinuation, or the cast throws.
        // Its inner continuation is resumed directly with the context's thread-local elements
        // installed, and the finally block restores them even when resumeWith throws.
        if (undispatched) {
            val dispatched = delegate as DispatchedContinuation<T>
            val context = dispatched.context
            val oldValue = updateThreadContext(context, dispatched.countOrElement)
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } else {
            // Otherwise resumeWith is called on the delegate as it is, so any dispatching is left
            // to the delegate.
            delegate.resumeWith(result)
        }
    }

    /**
     * With ignoreCase the characters are compared in upper case first and then in lower case,
     * because some characters only match in one of the two. For example, 'a' and 'A' already match
     * at the upper-case step.
     */
    @JvmStatic
    fun charEquals(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
        if (c1 == c2) {
            return true
        }
        if (!ignoreCase) {
            return false
        }
        if (Character.toUpperCase(c1) == Character.toUpperCase(c2)) {
            return true
        }
        return Character.toLowerCase(c1) == Character.toLowerCase(c2)
    }

    @JvmStatic
    fun <T> rotate(list: List<T>, distance: Int): List<T> {
        return RotatedList(list, distance)
    }

    /**
     * Returns Pictures/Screenshots when that folder exists. Otherwise it returns DCIM/Screenshots
     * without checking that it exists. isScreenshotsUri accepts either folder.
     */
    @JvmStatic
    fun getScreenshotsUri(): Uri {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots")
        if (file.exists()) {
            return Uri.fromFile(file)
        }
        return Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots"))
    }

    /**
     * Passes the full KType, type arguments and nullability included, to the serialization
     * library's own lookup.
     */
    @JvmStatic
    fun serializer(type: KType): KSerializer<Any?> {
        return kotlinx.serialization.serializer(type)
    }

    /**
     * Scales the bitmap so that its shorter side fits the target size, unless it is already small enough.
     */
    @JvmStatic
    fun scaleBitmap(targetWidth: Int, targetHeight: Int, bitmap: Bitmap?, who: String, uri: String?): Bitmap? {
        // A null bitmap gives null. A bitmap that isSmallEnough accepts is returned as the same
        // instance, so callers cannot assume a new bitmap.
        if (bitmap == null) {
            return null
        }
        if (isSmallEnough(targetWidth, targetHeight, bitmap.width, bitmap.height)) {
            return bitmap
        }
        // details stays ":(" until the sizes are known, so a failure before that point logs only
        // this marker.
        var details = ":("
        try {
            val width = bitmap.width.toFloat()
            val height = bitmap.height.toFloat()
            val scale: Float
            val cropHeight: Float
            val cropWidth: Float
            // Portrait or square: the width sets the scale and the height is cropped to what fills
            // the target after scaling. For a 1000x2000 source and a 200x300 target, scale is 0.2
            // and cropHeight is min(2000, 1500) = 1500, so the 1000x1500 region becomes 200x300.
            if (width <= height) {
                scale = targetWidth / width
                cropHeight = Math.min(height, targetHeight / scale)
                cropWidth = width
            } else {
                scale = targetHeight / height
                cropWidth = Math.min(width, targetWidth / scale)
                cropHeight = height
            }
            details = " [ who:" + who + " uri:" + uri + " tW:" + targetWidth + " tH:" + targetHeight + " sW:" + width +
                    " sH:" + height + " cW:" + cropWidth + " cH:" + cropHeight + " s:" + scale + "]"
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            // The crop starts at 0,0, so the top-left part of the source is kept, and filtering is
            // on while scaling. Any Throwable, including OutOfMemoryError, is logged with details
            // and gives null.
            return Bitmap.createBitmap(bitmap, 0, 0, cropWidth.toInt(), cropHeight.toInt(), matrix, true)
        } catch (e: Throwable) {
            Debug.logThrowableWith(e, details)
            return null
        }
    }

    @JvmStatic
    fun isSmallEnough(targetWidth: Int, targetHeight: Int, width: Int, height: Int): Boolean {
        // The bitmap counts as small only when both sides are at most 70% of their targets. For a
        // 200x300 target, 140x210 passes, while 141x10 does not.
        if (width <= targetWidth * 0.7) {
            if (height <= targetHeight * 0.7) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces each "%s" with the next argument; arguments left over are appended in square brackets.
     */
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        // The capacity is only a size hint: the template length plus 16 characters per argument.
        val builder = StringBuilder(template.length + args.size * 16)
        var argIndex = 0
        var start = 0
        // The loop stops when the arguments run out or no "%s" is left. Each match copies the text
        // before it, appends the argument (null as "null") and moves past the two placeholder
        // characters.
        while (argIndex < args.size) {
            val placeholder = template.indexOf("%s", start)
            if (placeholder == -1) {
                break
            }
            builder.append(template.substring(start, placeholder))
            builder.append(args[argIndex])
            start = placeholder + 2
            argIndex++
        }
        // The rest of the template is copied as it is, including any "%s" that had no argument.
        // For example, ("%s and %s", 1) gives "1 and %s", and ("x=%s", 1, 2, 3) gives "x=1 [2,
        // 3]".
        builder.append(template.substring(start))
        if (argIndex < args.size) {
            builder.append(" [")
            builder.append(args[argIndex])
            for (i in argIndex + 1 until args.size) {
                builder.append(", ")
                builder.append(args[i])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    @MainThread
    @JvmStatic
    fun showNoApplicationsToast(messageId: Int) {
        // Any messageId of -1 or lower selects the generic no-applications string; the start
        // helpers pass -1 for that. This must run on the main thread because it creates and shows
        // a Toast, centred vertically.
        val noApplications = StringIds.noApplications
        val resId = if (messageId <= -1) noApplications else messageId
        val toast = Toast.makeText(AppContext.get(), resId, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    @JvmStatic
    fun getAccountId(): String? {
        // Asks the login manager on every call and caches nothing. The analytics events store the
        // result as it comes, null included.
        return AppContext.getLoginManager().getAccountId()
    }

    @JvmStatic
    fun single(chars: CharArray): Char {
        // Exactly one element is required. An empty array throws NoSuchElementException, and a
        // longer one throws IllegalArgumentException.
        when (chars.size) {
            0 -> throw NoSuchElementException("Array is empty.")
            1 -> return chars[0]
            else -> throw IllegalArgumentException("Array has more than one element.")
        }
    }

    /**
     * Uses Java serialization into memory. An IOException, such as NotSerializableException for a
     * field that cannot be serialized, is printed and gives null; other exceptions propagate.
     */
    @JvmStatic
    fun serialize(obj: Any?): ByteArray? {
        val stream = ByteArrayOutputStream()
        var objectStream: ObjectOutputStream? = null
        try {
            objectStream = ObjectOutputStream(stream)
            objectStream.writeObject(obj)
            return stream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // Each stream is closed in its own try, so a failing close neither replaces the
            // returned value nor skips the other close.
            if (objectStream != null) {
                try {
                    objectStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun startActivitySafe(activity: Activity?, intent: Intent) {
        // A null activity is ignored silently. A missing handler shows the generic toast.
        if (activity == null) {
            return
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showNoApplicationsToast(-1)
        } catch (e: Exception) {
            // Any other exception is rethrown unless its cause is TransactionTooLargeException,
            // which Android raises when the intent's extras are too big for the binder. In that
            // case the too-many-files toast is shown instead.
            if (e.cause !is TransactionTooLargeException) {
                throw e
            }
            AppContext.showToast(StringIds.toast_too_many_files_selected)
        }
    }

    @JvmStatic
    fun classSimpleName(obj: Any): String {
        return obj.javaClass.simpleName
    }

    /**
     * Works like startActivitySafe, except that a missing handler shows messageId, or the generic
     * text when messageId is -1 or lower.
     */
    @JvmStatic
    fun startActivitySafeWithError(activity: Activity?, intent: Intent, messageId: Int) {
        if (activity == null) {
            return
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showNoApplicationsToast(messageId)
        } catch (e: Exception) {
            if (e.cause !is TransactionTooLargeException) {
                throw e
            }
            AppContext.showToast(StringIds.toast_too_many_files_selected)
        }
    }

    @JvmStatic
    fun getDownloadsUri(): Uri {
        // Returns a file uri of the public Downloads folder. getDefaultParentUri and
        // getDefaultContext return the same uri.
        return Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
    }

    /**
     * Uses the same fallbacks as startActivitySafe for any Context. Starting from a non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK on the intent, and this method does not add it.
     */
    @JvmStatic
    fun startActivityFromContext(context: Context?, intent: Intent) {
        if (context == null) {
            return
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showNoApplicationsToast(-1)
        } catch (e: Exception) {
            if (e.cause !is TransactionTooLargeException) {
                throw e
            }
            AppContext.showToast(StringIds.toast_too_many_files_selected)
        }
    }

    /**
     * Returns a readable name of the kind of storage the uri points to.
     */
    @JvmStatic
    fun getStorageTypeName(uri: Uri?, treatAsHttp: Boolean): String {
        // When Debug.wtf returns true for a null uri, the label "null-uri" is returned and nothing
        // else is checked.
        if (Debug.wtf(uri == null)) {
            return "null-uri"
        }
        var scheme: String? = uri!!.scheme
        // A uri without a scheme is reported and then handled as a file uri.
        if (Debug.wtf(scheme == null)) {
            scheme = "file"
        }
        // treatAsHttp, or a scheme equal to "HTTP" in any case, skips every check and gives
        // "HTTP". "https" does not pass this test and ends up as "Other storage".
        if (!treatAsHttp && !"HTTP".equals(scheme, ignoreCase = true)) {
            if ("file" == scheme) {
                // The vault test runs before the SD card test, so a vault path on the card is
                // still labelled "Vault".
                if (VaultUtils.isVaultUri(uri)) {
                    return "Vault"
                }
                // When the path check or the SD card test fails, the label falls through to
                // internal storage.
                if (Debug.assrt(uri.path != null) && StorageUtils.isOnSdCard(uri.path)) {
                    return "SD Card"
                }
                return "Internal storage"
            }
            if ("ftp" == scheme) {
                return "FTP"
            }
            if ("smb" == scheme) {
                return "Local network"
            }
            if ("account" == scheme) {
                // The label depends on the AccountType ordinal, so reordering that enum changes
                // the labels. Any ordinal above 5 gives "Other Account".
                return when (AccountType.fromUri(uri).ordinal) {
                    0 -> "Boxnet"
                    1 -> "Dropbox"
                    2 -> "One drive"
                    3 -> "Google drive"
                    4 -> "Amazon cloud"
                    5 -> "OfficeSuite Drive"
                    else -> "Other Account"
                }
            }
            if ("content" == scheme) {
                return "Content"
            }
            if ("assets" == scheme) {
                return "Assets"
            }
            if ("zip" == scheme) {
                // A zip uri whose text starts with zip:/content is labelled remote. Otherwise the
                // SD card test uses the archive's own uri from ArchiveUtils, not the zip uri.
                if (uri.toString().startsWith("zip:/content")) {
                    return "Remote storage"
                }
                if (Debug.assrt(true) && Debug.assrt(uri.path != null) &&
                    StorageUtils.isOnSdCard(ArchiveUtils.getArchiveUri(uri).path)) {
                    return "SD Card"
                }
                return "Internal storage"
            }
            if ("bookmarks" == scheme) {
                return "Favorites"
            }
            if ("srf" == scheme) {
                return "FC Recent Files"
            }
            if ("root" == scheme) {
                return "Picker Root"
            }
            if ("trash" == scheme) {
                return "Recycle Bin"
            }
            if ("lib" == scheme) {
                // The label is "Category:" followed by the string form of the LibraryType read
                // from the uri.
                return "Category:" + LibraryType.fromUri(uri)
            }
            if ("remotefiles" == scheme) {
                return "Add Cloud Account"
            }
            if ("storage" == scheme) {
                return "SAF"
            }
            // Any scheme not listed above gets this label, and it is the only label to which
            // getStorageDescription appends the scheme.
            return "Other storage"
        }
        return "HTTP"
    }

    @JvmStatic
    fun startActivityFromApp(intent: Intent) {
        try {
            // Starts from the application context with the same fallbacks as the other start
            // helpers. launchApp adds FLAG_ACTIVITY_NEW_TASK before calling it.
            AppContext.get().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showNoApplicationsToast(-1)
        } catch (e: Exception) {
            if (e.cause !is TransactionTooLargeException) {
                throw e
            }
            AppContext.showToast(StringIds.toast_too_many_files_selected)
        }
    }

    @JvmStatic
    fun hexAddress(obj: Any?): String {
        // This is the identity hash in hex, not a memory address. It stays the same for an
        // object's lifetime but can be shared by different objects.
        return Integer.toHexString(System.identityHashCode(obj))
    }

    /**
     * Reads a long system property, checking that it lies within the given range.
     */
    @JvmStatic
    fun systemPropLong(name: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
        // An unset property returns defaultValue, which is not checked against the range.
        val value = System.getProperty(name) ?: return defaultValue
        // A value that is not a decimal long, such as "10k", makes error() throw
        // IllegalStateException with the name and the text.
        val parsed = value.toLongOrNull()
            ?: error("System property '$name' has unrecognized value '$value'")
        // Both bounds are inclusive: with 1..100, "100" passes and "101" throws
        // IllegalStateException.
        if (parsed !in minValue..maxValue) {
            error("System property '$name' should be in range $minValue..$maxValue, but is '$parsed'")
        }
        return parsed
    }

    @JvmStatic
    fun <T : Any> javaClass(kclass: KClass<T>): Class<T> {
        // For a class with a primitive form, such as Int::class, this gives the primitive int
        // class; javaObjectType gives the boxed Integer class.
        return kclass.java
    }

    @JvmStatic
    fun systemPropIntWithDefaults(name: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int, unused: Any?): Int {
        // Bit 4 of mask replaces minValue with 1, and bit 8 replaces maxValue with Int.MAX_VALUE;
        // the other bits and the last argument are ignored. The bounds are ints, so a parsed value
        // fits in Int. For example, mask 12 with the property "5" gives 5, checked against
        // 1..Int.MAX_VALUE.
        return systemPropLong(
            name,
            defaultValue.toLong(),
            (if ((mask and 4) != 0) 1 else minValue).toLong(),
            (if ((mask and 8) != 0) Int.MAX_VALUE else maxValue).toLong()
        ).toInt()
    }

    @JvmStatic
    fun <T : Any> javaObjectType(kclass: KClass<T>): Class<T> {
        return kclass.javaObjectType
    }

    @JvmStatic
    fun systemPropLongWithDefaults(name: String, defaultValue: Long, minValue: Long, maxValue: Long, mask: Int, unused: Any?): Long {
        // The long form of the same mask rules: bit 4 makes the minimum 1, and bit 8 makes the
        // maximum Long.MAX_VALUE.
        return systemPropLong(
            name,
            defaultValue,
            if ((mask and 4) != 0) 1L else minValue,
            if ((mask and 8) != 0) Long.MAX_VALUE else maxValue
        )
    }

    @JvmStatic
    fun getLastPathSegment(path: String?): String {
        // Returns the text after the last '/' of the normalized path, or the whole path when it
        // has no '/', since lastIndexOf then gives -1. An empty or null normalized path gives "".
        val normalized = PathUtils.normalize(path)
        if (TextUtils.isEmpty(normalized)) {
            return ""
        }
        return normalized!!.substring(normalized.lastIndexOf('/') + 1)
    }

    @JvmStatic
    fun throwIndexOverflow() {
        // Never returns normally, but it is declared as returning Unit, so callers still need
        // their own control flow after calling it.
        throw ArithmeticException("Index overflow has happened.")
    }

    @JvmStatic
    fun deserialize(bytes: ByteArray): Any? {
        // Malformed bytes, a bad stream header or a class that cannot be loaded are printed and
        // give null.
        val stream = ByteArrayInputStream(bytes)
        var objectStream: ObjectInputStream? = null
        try {
            objectStream = ObjectInputStream(stream)
            return objectStream.readObject()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // The streams are closed in the opposite order from serialize. Closing a
            // ByteArrayInputStream has no effect, so the order does not change the outcome.
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (objectStream != null) {
                try {
                    objectStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun throwOnFailure(result: Any?) {
        // Only Result's Failure wrapper is rethrown, with its stored exception. Any other value,
        // null included, passes.
        if (result is Result.Failure) {
            throw result.exception
        }
    }

    @JvmStatic
    fun loadInAppConfig(fromServer: Boolean, request: InAppPurchaseApi.SubscriptionPriceRequestExtra?): Any? {
        // The promo tag is set before the config strings are read. A null request or an empty
        // promo name sets it to the empty string.
        RemoteConfig.pushStringTag("promo", if (request != null && !TextUtils.isEmpty(request.promoName)) request.promoName else "")
        var config = RemoteConfig.getString("in-app-config")
        // An empty in-app-config falls back to default-in-app-config. The chosen text goes to
        // SubscriptionSku.parse with fromServer. Unlike loadInAppConfigFromServer, the request is
        // not attached to the result.
        if (TextUtils.isEmpty(config)) {
            config = RemoteConfig.getString("default-in-app-config")
        }
        Logger.log(3, "SubscrStringLoader", "StringLoadedFromGTM: in-app-config = $config")
        return SubscriptionSku.parse(config, fromServer)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readBytes(stream: InputStream): ByteArray {
        // Reads in 4096-byte chunks until read returns -1, skipping reads of zero bytes. The
        // stream is left open for the caller to close.
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        var read = 0
        while (read != -1) {
            read = stream.read(buffer)
            if (read > 0) {
                out.write(buffer, 0, read)
            }
        }
        return out.toByteArray()
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun loadInAppConfigFromServer(container: String, onlyItems: String, request: InAppPurchaseApi.SubscriptionPriceRequestExtra): Any? {
        // Every value is URL-encoded as UTF-8 and joined into one query string. isTrial is sent as
        // "true" or "false".
        val params = "container=" + URLEncoder.encode(container, "UTF-8") +
                "&only-items=" + URLEncoder.encode(onlyItems, "UTF-8") +
                "&channel=" + URLEncoder.encode(request.channel, "UTF-8") +
                "&promo=" + URLEncoder.encode(request.promoName, "UTF-8") +
                "&license_level=" + URLEncoder.encode(request.licenseLevel, "UTF-8") +
                "&is_trial=" + URLEncoder.encode(request.isTrial.toString(), "UTF-8")
        val url = BaseApiClient.getMsApplicationsContextPath("/config/json?") + params
        Logger.log(3, "SubscrStringLoader", "StringLoaded: server?params = $url")
        // Only the connect timeout is set, to 5000 ms. TLS 1.2 is forced before getInputStream
        // opens the connection.
        val connection = URL(url).openConnection()
        Tls12SocketFactory.forceTLSv12(connection)
        connection.connectTimeout = 5000
        val reader = InputStreamReader(connection.getInputStream())
        // The body is read as text in the platform charset and parsed as JSON. Its in-app-config
        // string is parsed with fromServer set to true. IO, JSON and parse errors all propagate to
        // the caller.
        val response = BufferedReader(reader).readText()
        val config = SubscriptionSku.parse(JSONObject(response).getString("in-app-config"), true)
        // Only a SubscriptionSku result is given the request in details; other results are
        // returned as they are.
        if (config is SubscriptionSku) {
            config.details = request
        }
        return config
    }

    @JvmStatic
    fun <T, C : MutableCollection<in T>> toCollection(iterable: Iterable<T>, destination: C): C {
        // Adds the items in iteration order and returns the same destination object. When the
        // destination is a set, duplicates collapse.
        for (item in iterable) {
            destination.add(item)
        }
        return destination
    }

    @JvmStatic
    fun readShortLE(bytes: ByteArray, offset: Int): Short {
        var value = 0L
        // Reads little-endian: bytes[offset+1] is taken first as the high byte, then
        // bytes[offset]. The bytes 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give -1 after narrowing
        // to Short.
        for (i in offset + 2 - 1 downTo offset) {
            value = (value shl 8) or (bytes[i].toInt() and 0xff).toLong()
        }
        return value.toInt().toShort()
    }

    @JvmStatic
    fun toDebugString(continuation: Continuation<*>): String {
        // A DispatchedContinuation uses its own toString. For any other continuation, a toString
        // that throws is caught and the class name is used instead, each form followed by '@' and
        // the hex identity hash.
        if (continuation is DispatchedContinuation<*>) {
            return continuation.toString()
        }
        return runCatching { "$continuation@${hexAddress(continuation)}" }
            .getOrElse { continuation.javaClass.name + "@" + hexAddress(continuation) }
    }

    @JvmStatic
    fun getStorageDescription(uri: Uri?, treatAsHttp: Boolean): String {
        val name = getStorageTypeName(uri, treatAsHttp)
        // Only the "Other storage" label gets the scheme appended, such as "Other storage: ftps";
        // a null uri never reaches this case.
        return if ("Other storage" == name) name + ": " + uri?.scheme else name
    }

    @JvmStatic
    fun <T> sequenceToList(sequence: Sequence<T>): List<T> {
        // Copies the sequence into an ArrayList. optimizeReadOnlyList then swaps an empty result
        // for the shared empty list and a one-element result for a singleton list.
        val list = ArrayList<T>()
        for (item in sequence) {
            list.add(item)
        }
        return optimizeReadOnlyList(list)
    }

    /**
     * Returns the path segment at the given index, or null if there is none or it is the placeholder segment.
     */
    @JvmStatic
    fun getPathSegment(uri: Uri, index: Int): String? {
        val segments = uri.pathSegments
        // Only indexes past the end return null; the index must not be negative.
        if (index >= segments.size) {
            return null
        }
        val segment = segments[index]
        return if ("\ue000" != segment) segment else null
    }

    @JvmStatic
    fun <T> arrayToList(array: Array<out T>): List<T> {
        // An empty array gives the shared empty list and one element gives a singleton. Larger
        // arrays are copied into a new list, so later changes to the array do not show in it.
        return when (array.size) {
            0 -> emptyList()
            1 -> listOfSingle(array[0])
            else -> array.toMutableList()
        }
    }

    @JvmStatic
    fun getBreadcrumbs(list: List<LocationInfo>?): String {
        // Joins the names with " > ", so Home, Docs, Work gives "Home > Docs > Work". The
        // separator test looks at the text built so far, so a first name that is empty adds no
        // separator before the next one.
        var path = ""
        if (list == null) {
            return ""
        }
        for (info in list) {
            if (path.length > 0) {
                path = "$path > "
            }
            path += info.name
        }
        return path
    }

    @JvmStatic
    fun <K, V> pairsToMap(pairs: Iterable<Pair<K, V>>): Map<K, V> {
        // A later pair with an equal key overwrites the earlier value, and keys keep the order of
        // first insertion. An Iterable that is not a Collection goes into a default LinkedHashMap;
        // a Collection is sized by mapCapacity, and zero or one pair gives an immutable empty or
        // singleton map.
        if (pairs !is Collection<*>) {
            return pairsToMapInto(pairs, LinkedHashMap<K, V>())
        }
        val collection = pairs as Collection<*>
        return when (collection.size) {
            0 -> emptyMap()
            1 -> {
                val pair = pairs.iterator().next()
                Collections.singletonMap(pair.first, pair.second)
            }
            else -> pairsToMapInto(pairs, LinkedHashMap<K, V>(mapCapacity(collection.size)))
        }
    }

    @JvmStatic
    fun createWebFragment(tag: String?): Fragment {
        // Tags are matched exactly and case-sensitively. Any other tag, null included, gives a
        // plain WebViewFragment.
        if ("help_web_fragment" == tag) {
            return HelpWebFragment()
        }
        if ("custom_notification_fragment" == tag) {
            return CustomNotificationFragment()
        }
        if ("CUSTOM_BROWSER_WEB_FRAGMENT" == tag) {
            return CustomBrowserFragment()
        }
        if ("custom_notification_fragment_fullscreen" == tag) {
            return CustomNotificationFullScreenFragment()
        }
        if ("web_iap_fragment" == tag) {
            return WebIapFragment()
        }
        return WebViewFragment()
    }

    @JvmStatic
    fun <K, V, M : MutableMap<in K, in V>> pairsToMapInto(pairs: Iterable<Pair<K, V>>, destination: M): M {
        // put keeps the last value for a repeated key and returns the same destination.
        for (pair in pairs) {
            destination.put(pair.first, pair.second)
        }
        return destination
    }

    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        var error = exception
        // When the context has a CoroutineExceptionHandler, it receives the exception and nothing
        // else happens.
        try {
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(context, error)
                return
            }
        } catch (t: Throwable) {
            // When the handler throws a different throwable, that one is wrapped in a
            // RuntimeException with the original added as suppressed. When it rethrows the same
            // instance, that instance goes on unwrapped.
            if (error !== t) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                addSuppressed(wrapped, error)
                error = wrapped
            }
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), error)
            return
        }
        // With no handler in the context, the exception goes straight to the current thread's
        // uncaught-exception handler. If that getter returns null, nothing is reported.
        Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), error)
    }

    @JvmStatic
    fun <T> iterableToSet(iterable: Iterable<T>): Set<T> {
        // The same sizing rules as pairsToMap: an Iterable that is not a Collection fills a
        // default LinkedHashSet, an empty or one-element Collection gives an immutable set, and
        // larger ones are presized. Order of first appearance is kept.
        if (iterable !is Collection<*>) {
            return toCollection(iterable, LinkedHashSet<T>())
        }
        val collection = iterable as Collection<T>
        return when (collection.size) {
            0 -> emptySet()
            1 -> Collections.singleton(iterable.iterator().next())
            else -> toCollection(iterable, LinkedHashSet<T>(mapCapacity(collection.size)))
        }
    }

    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
        // Wraps the continuation with the ContinuationInterceptor of its context, such as a
        // dispatcher, so resuming the result goes through that interceptor.
        return continuation.intercepted()
    }

    @JvmStatic
    fun toState(result: Any?, onCancellation: ((Throwable) -> Unit)?): Any? {
        // A success is stored as it is, or paired with the cancellation callback in
        // CompletedWithCancellation. A failure becomes CompletedExceptionally with its exception,
        // and the callback is dropped in that case.
        val exception = (result as? Result.Failure)?.exception
        return if (exception == null) {
            if (onCancellation != null) CompletedWithCancellation(result, onCancellation) else result
        } else {
            CompletedExceptionally(exception)
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun invokeOnCompletionWithDefaults(
        job: Job,
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit,
        mask: Int,
        unused: Any?
    ): DisposableHandle {
        // Bit 1 of mask forces onCancelling to false, and bit 2 forces invokeImmediately to true;
        // the last parameter is ignored. The returned handle can unregister the handler.
        return job.invokeOnCompletion(
            if ((mask and 1) != 0) false else onCancelling,
            if ((mask and 2) != 0) true else invokeImmediately,
            handler
        )
    }

    @JvmStatic
    fun logGetFeatures(features: List<FeatureEntry>?, code: ApiErrorCode?) {
        // Each feature adds five keys with its index as suffix: feature_0, level_0, name_0,
        // origin_0, premium_0 and so on. Locale.ENGLISH keeps those digits ASCII in every locale.
        // successful is "true" only when code is null, and a null code is logged as the text
        // "null".
        val event = AnalyticsFactory.createEvent("PAYGetFeatures")
        event.put("account", getAccountId())
        event.put("errorCode", code.toString())
        event.put("successful", (code == null).toString())
        if (features != null) {
            val size = features.size
            for (i in 0 until size) {
                val entry = features[i]
                event.put(String.format(Locale.ENGLISH, "feature_%d", i), entry.feature)
                event.put(String.format(Locale.ENGLISH, "level_%d", i), entry.info.level.toString())
                event.put(String.format(Locale.ENGLISH, "name_%d", i), entry.info.name)
                event.put(String.format(Locale.ENGLISH, "origin_%d", i), entry.info.origin.toString())
                event.put(String.format(Locale.ENGLISH, "premium_%d", i), entry.info.isPremium().toString())
            }
        }
        event.send()
    }

    /**
     * Returns whether the child uri is the same location as the parent uri or lies below it.
     */
    @JvmStatic
    fun isSameOrChild(parent: Uri?, child: Uri?): Boolean {
        if (Debug.wtf(parent == null || child == null)) {
            return false
        }
        // SAF storage uris are first turned into file uris of their real path, so a SAF uri and a
        // file uri of the same folder can match.
        val parentUri = if ("storage" == parent!!.scheme) Uri.fromFile(File(SafHelper.getFilePath(parent))) else parent
        val childUri = if ("storage" == child!!.scheme) Uri.fromFile(File(SafHelper.getFilePath(child))) else child
        // Decoding and reparsing makes the encoded and plain forms compare the same, for example
        // %20 and a space.
        val decodedParent = Uri.parse(Uri.decode(parentUri.toString()))
        val decodedChild = Uri.parse(Uri.decode(childUri.toString()))
        // Scheme, authority and fragment must match. Path and query are blanked on both sides
        // before the comparison.
        if (decodedParent.buildUpon().path("/").query("").build() != decodedChild.buildUpon().path("/").query("").build()) {
            return false
        }
        // File drops a trailing slash from each path. The check for parentPath followed by "/"
        // stops "/a/bc" from counting as below "/a/b".
        val parentPath = File(decodedParent.path).toString()
        val childPath = File(decodedChild.path).toString()
        return parentPath == childPath || childPath.startsWith("$parentPath/")
    }

    @JvmStatic
    fun logSave(gpa: String?, alreadyExists: Boolean, anotherUser: String?, code: ApiErrorCode?) {
        // A null anotherUser or code is logged as the text "null". successful is "true" only when
        // there is no error code.
        val event = AnalyticsFactory.createEvent("PAYSave")
        event.put("gpa", gpa)
        event.put("account", getAccountId())
        event.put("alreadyExists", alreadyExists.toString())
        event.put("anotherUser", anotherUser.toString())
        event.put("errorCode", code.toString())
        event.put("successful", (code == null).toString())
        event.send()
    }

    @JvmStatic
    fun addSuppressed(target: Throwable, exception: Throwable) {
        // Skipping the case where both are the same object matters, because
        // Throwable.addSuppressed throws IllegalArgumentException when given itself.
        if (target !== exception) {
            target.addSuppressed(exception)
        }
    }

    @JvmStatic
    fun isCancellableMode(mode: Int): Boolean {
        return mode == 1 || mode == 2
    }

    @JvmStatic
    fun urisEqual(uri: Uri?, other: Uri?): Boolean {
        if (uri == null && other == null) {
            return true
        }
        if (uri == null && other != null || uri != null && other == null) {
            return false
        }
        val normalized = normalizeUri(uri!!)
        val otherNormalized = normalizeUri(other!!)
        return Uri.decode(normalized.toString()) == Uri.decode(otherNormalized.toString())
    }

    @JvmStatic
    fun <T> asList(array: Array<T>): List<T> {
        // Returns a fixed-size view backed by the array: set writes through to the array, and add
        // or remove throws.
        return array.asList()
    }

    @JvmStatic
    fun isIapTestMode(): Boolean {
        // Test builds are always in test mode. Other builds read the iapTestMode flag from
        // filebrowser_settings, which defaults to false.
        if (AppContext.isTestBuild()) {
            return true
        }
        return PrefsHelper.getSharedPreferences("filebrowser_settings").getBoolean("iapTestMode", false)
    }

    /**
     * Verifies the signature of the signed purchase data with the given Base64 encoded public key.
     */
    @JvmStatic
    fun verifyPurchase(base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
        // A missing signature passes only when BillingConfig.allowMissingSignature is set. This
        // check runs before any other, so in that case the data and the key are never looked at.
        val empty = TextUtils.isEmpty(signature)
        if (empty && BillingConfig.allowMissingSignature) {
            Logger.log(-1, "IABUtil/Security", "Purchase verification FORCED: missing signature!!!")
            return true
        }
        // All three values must be non-empty. Otherwise the method logs missing data and returns
        // false.
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
            val key: PublicKey
            // A malformed key spec or bad Base64 in the key throws IllegalArgumentException, and a
            // missing RSA algorithm throws RuntimeException, so a broken key reaches the caller as
            // an exception, not as false.
            try {
                val decodedKey = Base64Decoder.decode(base64PublicKey)
                key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                Log.e("IABUtil/Security", "Invalid key specification.")
                throw IllegalArgumentException(e)
            } catch (e: Base64DecoderException) {
                Log.e("IABUtil/Security", "Base64 decoding failed.")
                throw IllegalArgumentException(e)
            }
            try {
                // Checks a SHA1withRSA signature over the data's bytes in the platform default
                // charset. A bad signature or any verification error is logged and gives false.
                val verifier = Signature.getInstance("SHA1withRSA")
                verifier.initVerify(key)
                verifier.update(signedData!!.toByteArray(Charset.defaultCharset()))
                if (verifier.verify(Base64Decoder.decode(signature))) {
                    return true
                }
                Log.e("IABUtil/Security", "Signature verification failed.")
            } catch (e: NoSuchAlgorithmException) {
                Log.e("IABUtil/Security", "NoSuchAlgorithmException.")
            } catch (e: InvalidKeyException) {
                Log.e("IABUtil/Security", "Invalid key specification.")
            } catch (e: SignatureException) {
                Log.e("IABUtil/Security", "Signature exception.")
            } catch (e: Base64DecoderException) {
                Log.e("IABUtil/Security", "Base64 decoding failed.")
            }
            return false
        }
        Log.e("IABUtil/Security", "Purchase verification failed: missing data.")
        return false
    }

    @JvmStatic
    fun <T> asSequence(iterator: Iterator<T>): Sequence<T> {
        // constrainOnce makes a second iteration throw IllegalStateException, because the single
        // iterator cannot be restarted.
        val sequence = Sequence { iterator }
        return sequence.constrainOnce()
    }

    @JvmStatic
    fun isSuccessful(code: Int): Boolean {
        // Status ranges include the lower bound and exclude the upper one: 200..299 here, 300..399
        // for redirects and 100..199 for informational codes.
        return code >= 200 && code < 300
    }

    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String): String {
        // Builds the message and throws only for a negative size; it does not compare the index
        // with the size. With desc "index", -1 gives "index (-1) must not be negative", and 5 with
        // size 3 gives "index (5) must not be greater than size (3)".
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", desc, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    @JvmStatic
    fun isRedirect(code: Int): Boolean {
        return code >= 300 && code < 400
    }

    @JvmStatic
    fun buildClassSerialDescriptor(
        serialName: String,
        typeParameters: Array<SerialDescriptor>,
        builderAction: ClassSerialDescriptorBuilder.() -> Unit
    ): SerialDescriptor {
        // Blank names, including names of only whitespace, make require throw
        // IllegalArgumentException.
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        val builder = ClassSerialDescriptorBuilder(serialName)
        // The builder lambda runs before the descriptor is created, so the elements it declares
        // set the element count passed to SerialDescriptorImpl.
        builder.builderAction()
        return SerialDescriptorImpl(serialName, StructureKind.CLASS, builder.elementNames.size, arrayToList(typeParameters), builder)
    }

    @JvmStatic
    fun isInformational(code: Int): Boolean {
        return code >= 100 && code < 200
    }

    @JvmStatic
    fun buildSerialDescriptor(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: ClassSerialDescriptorBuilder.() -> Unit
    ): SerialDescriptor {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        // The CLASS kind is rejected here and must go through buildClassSerialDescriptor; every
        // other kind follows the same steps.
        require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
        val descriptorBuilder = ClassSerialDescriptorBuilder(serialName)
        descriptorBuilder.builder()
        return SerialDescriptorImpl(serialName, kind, descriptorBuilder.elementNames.size, arrayToList(typeParameters), descriptorBuilder)
    }

    @JvmStatic
    fun isScreenshotsUri(uri: Uri): Boolean {
        // Needs exact equality with one of the two screenshot folder uris, so a file inside them,
        // or a trailing slash, does not match.
        return uri == Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots")) ||
                uri == Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots"))
    }

    @JvmStatic
    fun buildSerialDescriptorWithDefaults(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder.() -> Unit)?,
        mask: Int
    ): SerialDescriptor {
        // Bit 8 of mask swaps in an empty builder; without that bit, builder must not be null.
        return buildSerialDescriptor(serialName, kind, typeParameters, if ((mask and 8) != 0) ({}) else builder!!)
    }

    @JvmStatic
    fun isWhitespace(c: Char): Boolean {
        // Adds Unicode space characters to Java whitespace. For example, the no-break space U+00A0
        // is not Java whitespace but is a space character, so it counts here.
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    @JvmStatic
    fun getDisk(volumeInfo: Any?): Any? {
        return try {
            // getDisk is called by reflection. A null volumeInfo or any failure is logged and
            // gives null; addUsbVolumes and isUsbVolume both rely on this.
            volumeInfo!!.javaClass.getMethod("getDisk").invoke(volumeInfo)
        } catch (e: Throwable) {
            Debug.logException(e)
            null
        }
    }

    @JvmStatic
    fun <T, A : Appendable> joinTo(
        iterable: Iterable<T>,
        buffer: A,
        separator: CharSequence,
        prefix: CharSequence,
        postfix: CharSequence,
        limit: Int,
        truncated: CharSequence,
        transform: ((T) -> CharSequence)?
    ): A {
        buffer.append(prefix)
        var count = 0
        for (element in iterable) {
            // count goes up before the limit test, so the separator is appended even before the
            // element that goes over the limit, and the truncated text follows it. [a, b, c] with
            // limit 2, separator ", " and truncated "..." gives "a, b, ...". A negative limit
            // means no limit.
            count++
            if (count > 1) {
                buffer.append(separator)
            }
            if (limit >= 0 && count > limit) {
                break
            }
            when {
                transform != null -> buffer.append(transform(element))
                // Without a transform, CharSequences and nulls are appended directly (null as
                // "null"), Chars as single characters and everything else through toString.
                element == null || element is CharSequence -> buffer.append(element as CharSequence?)
                element is Char -> buffer.append(element)
                else -> buffer.append(element.toString())
            }
        }
        if (limit >= 0 && count > limit) {
            buffer.append(truncated)
        }
        buffer.append(postfix)
        return buffer
    }

    @JvmStatic
    fun hasBroadcastReceivers(context: Context, intent: Intent): Boolean {
        // Queries with flags 0. A null or empty list means no receiver matches the intent.
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        return receivers != null && receivers.size > 0
    }

    @JvmStatic
    fun joinToStringWithDefaults(
        iterable: Iterable<*>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        limit: Int,
        truncated: CharSequence?,
        transform: ((Any?) -> CharSequence)?,
        mask: Int
    ): String {
        // Each mask bit replaces one argument with its default: 1 gives separator ", ", 2 prefix
        // "", 4 postfix "", 8 limit -1, 0x10 truncated "..." and 0x20 no transform. An argument
        // whose bit is clear must not be null. With mask 0x3F, [1, 2] becomes "1, 2".
        val resolvedSeparator: CharSequence = if ((mask and 1) != 0) ", " else separator!!
        val resolvedPrefix: CharSequence = if ((mask and 2) != 0) "" else prefix!!
        val resolvedPostfix: CharSequence = if ((mask and 4) != 0) "" else postfix!!
        val resolvedLimit = if ((mask and 8) != 0) -1 else limit
        val resolvedTruncated: CharSequence = if ((mask and 0x10) != 0) "..." else truncated!!
        val resolvedTransform = if ((mask and 0x20) != 0) null else transform
        return joinTo(
            iterable,
            StringBuilder(),
            resolvedSeparator,
            resolvedPrefix,
            resolvedPostfix,
            resolvedLimit,
            resolvedTruncated,
            resolvedTransform
        ).toString()
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int): Int {
        // An index is valid when 0 <= index < size, and it is returned so callers can use the
        // check inline. Index 3 with size 3 throws IndexOutOfBoundsException "index (3) must be
        // less than size (3)". A negative size with a non-negative index throws
        // IllegalArgumentException.
        if (index >= 0 && index < size) {
            return index
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            message = lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun launchEulaUrl(activity: Activity?, group: ViewGroup?) {
        // Does nothing unless one of the two VersionCompatibilityUtils build checks passes. The
        // vendor class is then loaded by name and its static method invoked; a build without that
        // class only logs the failure.
        if (!VersionCompatibilityUtils.isKddiPro() && !VersionCompatibilityUtils.isKddiPremium()) {
            return
        }
        try {
            Class.forName("jp.upswell.upswausp.UPSWMethods")
                .getMethod("launchEulaUrl", Activity::class.java, ViewGroup::class.java)
                .invoke(null, activity, group)
        } catch (e: Throwable) {
            Debug.logThrowableWith(e, "UPSWMethods.launchEulaUrl not found")
        }
    }

    /**
     * Checks through the hidden VolumeInfo API whether the storage volume is on a USB disk.
     */
    @JvmStatic
    @Throws(VolInfoNotFound::class)
    fun isUsbVolume(volume: StorageVolume, manager: StorageManager): Boolean {
        var isUsb = false
        // Below API level 24, or for a volume without a uuid, the answer is false with no lookup
        // at all.
        if (Build.VERSION.SDK_INT >= 24 && volume.uuid != null) {
            try {
                // When findVolumeByUuid returns null, VolInfoNotFound is thrown and passed on to
                // the caller. Every other failure is logged with the volume and leaves the answer
                // false.
                val volumeInfo = manager.javaClass.getMethod("findVolumeByUuid", String::class.java)
                    .invoke(manager, volume.uuid) ?: throw VolInfoNotFound()
                // A volume info without a disk counts as not USB.
                val disk = getDisk(volumeInfo)
                if (disk != null) {
                    isUsb = disk.javaClass.getMethod("isUsb").invoke(disk) as Boolean
                }
            } catch (e: VolInfoNotFound) {
                throw e
            } catch (e: Throwable) {
                Debug.logThrowableWith(e, volume)
            }
            return isUsb
        }
        return false
    }

    @JvmStatic
    fun launchMailContact(activity: Activity) {
        // Uses the same build gate and reflective call as launchEulaUrl, passing both the
        // application context and the activity.
        if (!VersionCompatibilityUtils.isKddiPro() && !VersionCompatibilityUtils.isKddiPremium()) {
            return
        }
        try {
            Class.forName("jp.upswell.upswausp.fcm.UPSWUtils")
                .getMethod("launchMailContact", Context::class.java, Activity::class.java)
                .invoke(null, activity.applicationContext, activity)
        } catch (e: Throwable) {
            Debug.logThrowableWith(e, "UPSWMethods.launchMailContact not found")
        }
    }

    @JvmStatic
    fun invokeStaticCallback(methodName: String, callback: InAppPurchaseApi.RequestCallback?, className: String?) {
        try {
            // Calls a public static method of the named class that takes a RequestCallback. A null
            // or missing class, a missing method, or an exception thrown inside it is logged and
            // otherwise ignored.
            Class.forName(className).getMethod(methodName, InAppPurchaseApi.RequestCallback::class.java).invoke(null, callback)
        } catch (e: Throwable) {
            Debug.logException(e)
        }
    }

    @JvmStatic
    fun launchPrivacyPolicyUrl(activity: Activity?, group: ViewGroup?) {
        // Uses the same gate and reflective pattern as launchEulaUrl, calling the vendor's
        // privacy-policy method.
        if (!VersionCompatibilityUtils.isKddiPro() && !VersionCompatibilityUtils.isKddiPremium()) {
            return
        }
        try {
            Class.forName("jp.upswell.upswausp.UPSWMethods")
                .getMethod("launchPPUrl", Activity::class.java, ViewGroup::class.java)
                .invoke(null, activity, group)
        } catch (e: Throwable) {
            Debug.logThrowableWith(e, "UPSWMethods.launchPPUrl not found")
        }
    }

    @JvmStatic
    fun <T> checkNotNullOrThrow(reference: T?, errorMessage: Any?): T {
        if (reference == null) {
            // The message is the toString of errorMessage, so a null errorMessage gives the
            // message "null".
            throw NullPointerException(errorMessage.toString())
        }
        return reference
    }

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> {
        // Uses lazy's default synchronized mode: the initializer runs at most once, even when
        // several threads read the value for the first time.
        return lazy(initializer)
    }

    @JvmStatic
    fun <T> checkNotNullWithMessage(reference: T?, message: String?): T {
        if (reference == null) {
            // The message is passed as it is and may be null, unlike checkNotNullOrThrow, which
            // turns it into text.
            throw NullPointerException(message)
        }
        return reference
    }

    @JvmStatic
    fun <T> listOfSingle(element: T): List<T> {
        // Returns an immutable one-element list; add and set throw UnsupportedOperationException.
        return Collections.singletonList(element)
    }

    @JvmStatic
    fun checkRadix(radix: Int): Int {
        // The valid range is 2..36 inclusive. 37 throws with "radix 37 was not in valid range
        // 2..36".
        if (2 > radix || 36 < radix) {
            throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(2, 36))
        }
        return radix
    }

    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int {
        // Gives a capacity that holds expectedSize entries under a 0.75 load factor. 2 gives 3,
        // and 10 gives 14 (10 / 0.75 + 1 = 14.33). From 1073741824 up the result is Int.MAX_VALUE,
        // and negative sizes are returned unchanged.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                return expectedSize + 1
            }
            if (expectedSize < 1073741824) {
                return (expectedSize / 0.75f + 1.0f).toInt()
            }
            return Int.MAX_VALUE
        }
        return expectedSize
    }

    @JvmStatic
    fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
        // An empty range throws IllegalArgumentException. Otherwise 15 in 0..10 gives 10, and -3
        // gives 0.
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue +
                    " is less than minimum " + minimumValue + ".")
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    @JvmStatic
    fun positiveMod(value: Int, divisor: Int): Int {
        // Adds the divisor back when % is negative: -7 mod 3 gives -1 from %, then 2. The divisor
        // must be positive; zero throws ArithmeticException.
        val remainder = value % divisor
        return if (remainder < 0) remainder + divisor else remainder
    }

    @JvmStatic
    fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int {
        // Serves only as a size hint: an Iterable that is not a Collection is not walked, and the
        // default is returned instead.
        return if (iterable is Collection<*>) iterable.size else default
    }

    /**
     * Drops the trailing placeholder character and slash from the path and collapses double slashes.
     */
    @JvmStatic
    fun normalizeUri(uri: Uri): Uri {
        // A uri without a path is returned unchanged.
        val path = uri.path ?: return uri
        var normalized = if (path.endsWith("\ue000")) path.substring(0, path.length - 1) else path
        if (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length - 1)
        }
        // Repeats the replace until nothing changes: "/a///b" becomes "/a//b" and then "/a/b".
        if (normalized.contains("//")) {
            while (true) {
                val replaced = normalized.replace("//", "/")
                if (replaced == normalized) {
                    break
                }
                normalized = replaced
            }
        }
        // Compares the string by identity: when no step produced a new path string, the same uri
        // object is returned and nothing is rebuilt.
        return if (normalized !== path) uri.buildUpon().path(normalized).build() else uri
    }

    /**
     * Looks up the serializer of the class by reflection: enum, interface, companion, object and generated serializer.
     */
    @JvmStatic
    fun <T : Any> constructSerializerForGivenTypeArgs(kclass: KClass<T>, vararg args: KSerializer<Any?>): KSerializer<T>? {
        val jClass = javaClass(kclass)
        // An enum without @Serializable or @Polymorphic gets an EnumSerializer named by its
        // canonical class name. An annotated enum goes on to the companion and
        // generated-serializer lookups.
        if (jClass.isEnum &&
            jClass.getAnnotation(Serializable::class.java) == null &&
            jClass.getAnnotation(Polymorphic::class.java) == null) {
            val enumConstants = jClass.enumConstants
            val canonicalName = jClass.canonicalName
            return EnumSerializer(canonicalName, enumConstants as Array<out Enum<*>>) as KSerializer<T>
        }
        // An interface is polymorphic unless @Serializable names some other serializer. In that
        // case null is returned and no further lookup runs.
        if (jClass.isInterface) {
            val annotation = javaClass(kclass).getAnnotation(Serializable::class.java)
            return if (annotation == null || annotation.with == PolymorphicSerializer::class) {
                PolymorphicSerializer(kclass)
            } else {
                null
            }
        }
        val typeArgs = arrayOf(*args)
        // The companion is read through a static field named Companion. If the field is missing or
        // any error occurs, there is no companion.
        val companion: Any? = try {
            val field = jClass.getDeclaredField("Companion")
            field.isAccessible = true
            field.get(null)
        } catch (e: Throwable) {
            null
        }
        val companionSerializer: KSerializer<*>? = if (companion != null) {
            try {
                // The companion's serializer method is looked up with one KSerializer parameter
                // per type argument, so a class with two type parameters needs
                // serializer(KSerializer, KSerializer). A missing method falls through to the next
                // lookup.
                val types: Array<Class<*>> = if (typeArgs.isEmpty()) {
                    arrayOf()
                } else {
                    Array(typeArgs.size) { KSerializer::class.java }
                }
                companion.javaClass.getDeclaredMethod("serializer", *types).invoke(companion, *typeArgs) as? KSerializer<*>
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: InvocationTargetException) {
                // An exception thrown inside serializer is rethrown as a new
                // InvocationTargetException carrying the cause's message, or the old message when
                // the cause has none. Without a cause, the original exception is rethrown.
                val cause = e.cause ?: throw e
                throw InvocationTargetException(cause, cause.message ?: e.message)
            }
        } else {
            null
        }
        if (companionSerializer != null) {
            return companionSerializer as KSerializer<T>
        }
        // An object is recognized by exactly one static INSTANCE field of the class's own type.
        // Its public no-argument serializer method returning KSerializer is then invoked on that
        // instance.
        val instanceField = jClass.declaredFields.singleOrNull {
            it.name == "INSTANCE" && it.type == jClass && Modifier.isStatic(it.modifiers)
        }
        val objectSerializer: KSerializer<*>? = if (instanceField != null) {
            val instance = instanceField.get(null)
            val method = jClass.methods.singleOrNull {
                it.name == "serializer" && it.parameterTypes.isEmpty() && it.returnType == KSerializer::class.java
            }
            method?.invoke(instance) as? KSerializer<*>
        } else {
            null
        }
        if (objectSerializer != null) {
            return objectSerializer as KSerializer<T>
        }
        val generatedSerializer: KSerializer<*>? = try {
            // The generated serializer is looked for as a nested class named $serializer with a
            // public INSTANCE field. A missing field gives null, and a missing class skips this
            // step.
            val serializerClass = jClass.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            val field = serializerClass?.getField("INSTANCE")
            field?.get(null) as? KSerializer<*>
        } catch (e: NoSuchFieldException) {
            null
        }
        if (generatedSerializer != null) {
            return generatedSerializer as KSerializer<T>
        }
        // As a last resort, @Polymorphic, or @Serializable with PolymorphicSerializer as its
        // serializer, gives a PolymorphicSerializer; anything else returns null.
        val polymorphicClass = javaClass(kclass)
        return if (polymorphicClass.getAnnotation(Polymorphic::class.java) != null) {
            PolymorphicSerializer(kclass)
        } else {
            val annotation = polymorphicClass.getAnnotation(Serializable::class.java)
            if (annotation != null && annotation.with == PolymorphicSerializer::class) PolymorphicSerializer(kclass) else null
        }
    }

    @JvmStatic
    fun onUpswellMessageReceived(context: Context?, message: RemoteMessage?) {
        // Passes a push message to the vendor class under the same gate as launchEulaUrl. context
        // and message go through as they are, nulls included.
        if (!VersionCompatibilityUtils.isKddiPro() && !VersionCompatibilityUtils.isKddiPremium()) {
            return
        }
        try {
            Class.forName("jp.upswell.upswausp.UPSWMethods")
                .getMethod("onMessageReceived", Context::class.java, RemoteMessage::class.java)
                .invoke(null, context, message)
        } catch (e: Throwable) {
            Debug.logThrowableWith(e, "UPSWMethods.onMessageReceived not found")
        }
    }

    @JvmStatic
    fun copyIntoWithDefaults(
        source: Array<Any?>,
        destination: Array<Any?>,
        destinationOffset: Int,
        startIndex: Int,
        endIndex: Int,
        mask: Int
    ): Array<Any?> {
        // Bit 2 of mask sets the destination offset to 0, bit 4 sets the start to 0, and bit 8
        // sets the end to the source size. end - start elements are copied, so mask 14 copies the
        // whole source to the front of destination. Bad bounds throw from System.arraycopy.
        var offset = destinationOffset
        var start = startIndex
        if ((mask and 2) != 0) {
            offset = 0
        }
        if ((mask and 4) != 0) {
            start = 0
        }
        val end = if ((mask and 8) != 0) source.size else endIndex
        System.arraycopy(source, start, destination, offset, end - start)
        return destination
    }

    @JvmStatic
    fun onUpswellTokenRefresh(context: Context?) {
        // Passes the refresh notice to the vendor class under the same gate and reflective pattern
        // as the other vendor calls.
        if (!VersionCompatibilityUtils.isKddiPro() && !VersionCompatibilityUtils.isKddiPremium()) {
            return
        }
        try {
            Class.forName("jp.upswell.upswausp.UPSWMethods")
                .getMethod("onTokenRefresh", Context::class.java)
                .invoke(null, context)
        } catch (e: Throwable) {
            Debug.logThrowableWith(e, "UPSWMethods.onTokenRefresh not found")
        }
    }

    @JvmStatic
    fun <R, T> createCoroutineUnintercepted(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ): Continuation<Unit> {
        // Creates the coroutine without starting or intercepting it. The block starts only when
        // the returned continuation is resumed with Unit, and its result or exception goes to
        // completion.
        return block.createCoroutineUnintercepted(receiver, completion)
    }

    @JvmStatic
    fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
        // A list of two or more elements is returned as the same instance. Only empty and
        // one-element lists are replaced.
        return when (list.size) {
            0 -> emptyList()
            1 -> listOfSingle(list[0])
            else -> list
        }
    }

    @JvmStatic
    fun createFailure(exception: Throwable): Any {
        // Wraps the exception in Result's Failure class, the wrapper that throwOnFailure and
        // toState test for.
        return Result.Failure(exception)
    }

    @JvmStatic
    fun requestPermission(activity: Activity?, permission: String, requestCode: Int, callback: AdPromo) {
        // Single-permission form of requestPermissions, with the same callback rules.
        requestPermissions(activity, arrayOf(permission), requestCode, callback)
    }

    @JvmStatic
    fun <T> newProviderInstance(providerClass: Class<*>, service: Class<T>): T {
        try {
            // The provider must be a subclass of service with a public no-argument constructor.
            // Any failure, including the ClassCastException from asSubclass, becomes a
            // ServiceConfigurationError with the cause attached.
            return providerClass.asSubclass(service).getConstructor().newInstance()
        } catch (e: Exception) {
            throw ServiceConfigurationError("Provider " + providerClass.name + " could not be instantiated.", e)
        }
    }

    /**
     * Calls back at once when all permissions are granted; otherwise asks for them through the activity.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity?, permissions: Array<String>, requestCode: Int, callback: AdPromo) {
        // The return value of Debug.assrt is ignored here, so a negative requestCode does not stop
        // the method.
        Debug.assrt(requestCode >= 0)
        var allGranted = true
        // The loop stops at the first permission that is not granted. An empty array leaves
        // allGranted true, so the callback gets true at once.
        for (permission in permissions) {
            if (!DeviceUtils.hasPermission(permission)) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            callback.onResult(true)
            return
        }
        // When the activity is not a PermissionResultRegistry (null included), nothing happens and
        // the callback is never called. The callback is registered under requestCode before the
        // system request is made, and below API level 23 no request is made at all.
        if (activity is PermissionResultRegistry) {
            activity.addOnRequestPermissionResultRunnable(requestCode, callback)
            if (Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(permissions, requestCode)
            }
        }
    }

    @JvmStatic
    fun createExtension(host: ExtensionHost?, className: String?): Extension? {
        return try {
            // The class needs a public constructor that takes an ExtensionHost. A missing class,
            // the wrong type, or a constructor that throws is logged and gives null.
            Class.forName(className).getConstructor(ExtensionHost::class.java).newInstance(host) as Extension
        } catch (e: Throwable) {
            Debug.logException(e)
            null
        }
    }

    @JvmStatic
    fun platformSpecificSerializerNotRegistered(kclass: KClass<*>): Nothing {
        // The Nothing return type lets callers use this in an expression; the message names the
        // class by its simple name.
        throw SerializationException("Serializer for class '" + kclass.simpleName + "' is not found.\n" +
                "Mark the class as @Serializable or provide the serializer explicitly.")
    }

    @JvmStatic
    fun decodeUuid(text: String?): UUID {
        // The inverse of encodeUuid: BigCodec decodes the text to one number, and
        // BigPairing.unpair splits it back into the most and least significant halves, in that
        // order.
        val parts: Array<BigInteger> = BigPairing.unpair(BigCodec.decode(text))
        return UUID(parts[0].toLong(), parts[1].toLong())
    }

    @JvmStatic
    fun writeShortLE(bytes: ByteArray, offset: Int, value: Short) {
        // Writes the low byte first: 0x1234 puts 0x34 at offset and 0x12 at offset+1, which
        // readShortLE reads back. Only the two low bytes of the sign-extended value are written.
        var remaining = value.toLong()
        var i = offset
        val end = offset + 2
        while (i < end) {
            bytes[i] = (0xffL and remaining).toByte()
            remaining = remaining shr 8
            i++
        }
    }

    /**
     * Parses an ISO 8601 date, keeping at most three fraction digits.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseIsoDate(text: String): Calendar {
        var value = text
        var zoneSuffix = "Z"
        // A 'Z' is rewritten to +0000, and the pattern ends with the Z zone letter, which parses
        // that offset. Without a 'Z' in the text the pattern has no zone letter, so the default
        // time zone applies.
        if (value.indexOf('Z') != -1) {
            value = value.replace("Z", "+0000")
        } else {
            zoneSuffix = ""
        }
        val pattern: String
        if (value.contains(".")) {
            // The fraction runs from the dot to the '+', so fractional input needs a '+' offset,
            // which the Z rewrite supplies. Digits past three are cut: 12:00:00.123456Z becomes
            // 12:00:00.123+0000, because SSS would otherwise read 123456 as milliseconds.
            val fraction = value.substring(value.indexOf(".") + 1, value.indexOf("+"))
            if (fraction.length > 3) {
                val millis = fraction.substring(0, 3)
                value = value.substring(0, value.indexOf(".") + 1) + millis + value.substring(value.indexOf("+"))
            }
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS$zoneSuffix"
        } else {
            pattern = "yyyy-MM-dd'T'HH:mm:ss$zoneSuffix"
        }
        val format = SimpleDateFormat(pattern)
        // The default time zone matters only when the text has no zone. Calendar.getInstance also
        // uses the default zone to present the parsed instant.
        format.timeZone = TimeZone.getDefault()
        val date = format.parse(value)
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    @JvmStatic
    fun removeTrailingSlash(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        val text = uri.toString()
        return if (text.endsWith("/")) text.substring(0, text.lastIndexOf("/")) else text
    }

    @JvmStatic
    fun encodeUuid(uuid: UUID): String {
        // Pairs the two signed 64-bit halves into one BigInteger and encodes it with BigCodec;
        // decodeUuid reverses both steps.
        return BigCodec.encode(
            BigPairing.pair(BigInteger.valueOf(uuid.mostSignificantBits), BigInteger.valueOf(uuid.leastSignificantBits))
        )
    }

    @JvmStatic
    fun removeQueryParameters(uri: Uri, vararg names: String): Uri {
        // Rebuilds the query from scratch, dropping every value of the named parameters and
        // keeping the rest; names are matched exactly. Kept values are grouped by name in
        // queryParameterNames order and encoded again, so a=1&b=2&a=3 minus nothing gives
        // a=1&a=3&b=2.
        val builder = uri.buildUpon()
        builder.clearQuery()
        for (name in uri.queryParameterNames) {
            if (!names.contains(name)) {
                for (value in uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value)
                }
            }
        }
        return builder.build()
    }
    /* The same helpers under the names the Java callers use. */

    @JvmStatic fun startActivitySafely(context: Context?, intent: Intent) = startActivityFromContext(context, intent)
    @JvmStatic fun startActivity(context: Context?, intent: Intent) = startActivityFromContext(context, intent)
    @JvmStatic fun startContextActivity(context: Context?, intent: Intent) = startActivityFromContext(context, intent)
    @JvmStatic fun startActivityForIntent(context: Context?, intent: Intent) = startActivityFromContext(context, intent)
    @JvmStatic fun startChooser(context: Context?, intent: Intent) = startActivityFromContext(context, intent)
    @JvmStatic fun startAppActivity(intent: Intent) = startActivityFromApp(intent)
    @JvmStatic fun startIntent(intent: Intent) = startActivityFromApp(intent)
    @JvmStatic fun startActivityForResultSafely(activity: Activity?, intent: Intent, messageId: Int) = startActivitySafeWithError(activity, intent, messageId)
    /**
     * Both names show the no-applications toast, so -1 or lower still selects the generic text.
     */
    @JvmStatic fun showToast(messageId: Int) = showNoApplicationsToast(messageId)
    @JvmStatic fun showErrorMessage(messageId: Int) = showNoApplicationsToast(messageId)
    @JvmStatic fun getAccountName(): String? = getAccountId()
    @JvmStatic fun isInAppTestMode(): Boolean = isIapTestMode()
    @JvmStatic fun isBillingTestMode(): Boolean = isIapTestMode()
    /**
     * The only line in this block that reads AppContext directly instead of forwarding to a helper
     * above.
     */
    @JvmStatic fun isDebugMode(): Boolean = AppContext.isDebugBuild()
    @JvmStatic fun <T> wrapList(list: List<T>, distance: Int): List<T> = rotate(list, distance)
    @JvmStatic fun requireNonNegativeSize(index: Int, size: Int, desc: String): String = badPositionIndex(index, size, desc)
    @JvmStatic fun formatMessage(template: String, vararg args: Any?): String = lenientFormat(template, *args)
    @JvmStatic fun collectUsbVolumes(manager: StorageManager, volumes: MutableMap<String, StorageVolumeInfo>, paths: MutableList<String>) = addUsbVolumes(manager, volumes, paths)
    @JvmStatic fun serializeObject(obj: Any?): ByteArray? = serialize(obj)
    @JvmStatic fun deserializeObject(bytes: ByteArray): Any? = deserialize(bytes)
    @JvmStatic fun readAllBytes(stream: InputStream): ByteArray = readBytes(stream)
    /**
     * Both read from remote config even when fromServer is true; fromServer only reaches
     * SubscriptionSku.parse.
     */
    @JvmStatic fun resolveObject(fromServer: Boolean, request: InAppPurchaseApi.SubscriptionPriceRequestExtra?): Any? = loadInAppConfig(fromServer, request)
    @JvmStatic fun getProductDefinition(fromServer: Boolean, request: InAppPurchaseApi.SubscriptionPriceRequestExtra?): Any? = loadInAppConfig(fromServer, request)
    @JvmStatic fun fetchInAppConfig(container: String, onlyItems: String, request: InAppPurchaseApi.SubscriptionPriceRequestExtra): Any? = loadInAppConfigFromServer(container, onlyItems, request)
    @JvmStatic fun sendSaveAnalytics(gpa: String?, alreadyExists: Boolean, anotherUser: String?, code: ApiErrorCode?) = logSave(gpa, alreadyExists, anotherUser, code)
    @JvmStatic fun invokeStoreCheck(methodName: String, callback: InAppPurchaseApi.RequestCallback?, className: String?) = invokeStaticCallback(methodName, callback, className)
    @JvmStatic fun invokeStaticListener(methodName: String, callback: InAppPurchaseApi.RequestCallback?, className: String?) = invokeStaticCallback(methodName, callback, className)
    @JvmStatic fun getFileName(path: String?): String = getLastPathSegment(path)
    @JvmStatic fun getThumbnail(targetWidth: Int, targetHeight: Int, bitmap: Bitmap?, who: String, uri: String?): Bitmap? = scaleBitmap(targetWidth, targetHeight, bitmap, who, uri)
    @JvmStatic fun scaleThumbnail(targetWidth: Int, targetHeight: Int, bitmap: Bitmap?, who: String, uri: String?): Bitmap? = scaleBitmap(targetWidth, targetHeight, bitmap, who, uri)
    @JvmStatic fun isAncestor(parent: Uri?, child: Uri?): Boolean = isSameOrChild(parent, child)
    @JvmStatic fun isSameOrChildUri(parent: Uri?, child: Uri?): Boolean = isSameOrChild(parent, child)
    @JvmStatic fun isSameLocation(uri: Uri?, other: Uri?): Boolean = urisEqual(uri, other)
    @JvmStatic fun isSameUri(uri: Uri?, other: Uri?): Boolean = urisEqual(uri, other)
    @JvmStatic fun areUrisEqual(uri: Uri?, other: Uri?): Boolean = urisEqual(uri, other)
    @JvmStatic fun isSuccessStatus(code: Int): Boolean = isSuccessful(code)
    @JvmStatic fun launchUpswellMailContact(activity: Activity) = launchMailContact(activity)
    @JvmStatic fun showTermsOfUse(activity: Activity?, group: ViewGroup?) = launchEulaUrl(activity, group)
    @JvmStatic fun showKddiTerms(activity: Activity?, group: ViewGroup?) = launchEulaUrl(activity, group)
    @JvmStatic fun showPrivacyPolicy(activity: Activity?, group: ViewGroup?) = launchPrivacyPolicyUrl(activity, group)
    @JvmStatic fun showKddiPrivacyPolicy(activity: Activity?, group: ViewGroup?) = launchPrivacyPolicyUrl(activity, group)
    @JvmStatic fun uuidToString(uuid: UUID): String = encodeUuid(uuid)
    @JvmStatic fun trimTrailingSlash(uri: Uri?): String? = removeTrailingSlash(uri)
    @JvmStatic fun removeQueryParams(uri: Uri, vararg names: String): Uri = removeQueryParameters(uri, *names)
    @JvmStatic fun createIntent(uri: Uri?, treatAsHttp: Boolean): String = getStorageTypeName(uri, treatAsHttp)

    /**
     * The uri with the flag set as a query parameter, e.g. "clearBackStack=true".
     */
    @JvmStatic fun appendFlag(uri: Uri, flag: String): Uri = uri.buildUpon().appendQueryParameter(flag, "true").build()

    /**
     * Opens the product's store page, tagged with the source; the fallback url when nothing opens the store url.
     */
    @JvmStatic
    fun startInstallActivity(activity: Activity, appName: String?, url: String?, fallbackUrl: String?, source: String) {
        try {
            // The store url gets UTM parameters for source from MonetizationUtils. Only
            // ActivityNotFoundException triggers the fallback, which is opened without those
            // parameters. With no fallback the original exception is rethrown, and a failure to
            // open the fallback propagates.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MonetizationUtils.addUtmParams(url, source))))
        } catch (e: ActivityNotFoundException) {
            if (fallbackUrl == null) throw e
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
        }
    }

    /**
     * The location as a file:// folder uri, keeping its query (flags such as clearBackStack).
     */
    @JvmStatic fun wrapFolderUri(uri: Uri): Uri = Uri.parse("file://" + uri.path).buildUpon().encodedQuery(uri.encodedQuery).build()

    /**
     * Both of these, and getDownloadsUri, return the same Downloads folder uri.
     */
    @JvmStatic fun getDefaultParentUri(): Uri = getDownloadsUri()
    @JvmStatic fun getDefaultContext(): Uri = getDownloadsUri()

    /**
     * The root of the device's own storage.
     */
    @JvmStatic fun getDefaultStorageUri(): Uri = Uri.fromFile(Environment.getExternalStorageDirectory())
    /**
     * These three names give the plain label from getStorageTypeName, and the two after them give
     * getStorageDescription's form with the scheme for other storage.
     */
    @JvmStatic fun getStorageType(uri: Uri?, treatAsHttp: Boolean): String = getStorageTypeName(uri, treatAsHttp)
    @JvmStatic fun toAnalyticsAction(uri: Uri?, treatAsHttp: Boolean): String = getStorageTypeName(uri, treatAsHttp)
    @JvmStatic fun getStorageDisplayName(uri: Uri?, treatAsHttp: Boolean): String = getStorageDescription(uri, treatAsHttp)
    @JvmStatic fun getStorageLocationName(uri: Uri?, treatAsHttp: Boolean): String = getStorageDescription(uri, treatAsHttp)

    /**
     * Purchases are never faked: a purchase always goes through the store.
     */
    @JvmStatic fun isFakePurchaseEnabled(): Boolean = false

    @JvmStatic
    fun isPackageInstalled(packageName: String?): Boolean {
        return try {
            // A null name is false without any lookup, and NameNotFoundException is the
            // not-installed answer. On API level 30 and up, getPackageInfo only sees packages
            // visible to this app, so others also report false.
            packageName != null && AppContext.get().packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The first of the packages that is installed, or null.
     */
    @JvmStatic
    fun findInstalledPackage(packageNames: Array<String>): String? = packageNames.firstOrNull { isPackageInstalled(it) }

    @JvmStatic
    fun launchApp(packageName: String) {
        // A null launch intent means the package is missing or has no launcher activity, and then
        // nothing happens. FLAG_ACTIVITY_NEW_TASK is needed because startActivityFromApp starts
        // from the application context, not from an activity.
        val intent = AppContext.get().packageManager.getLaunchIntentForPackage(packageName) ?: return
        startActivityFromApp(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun createViewIntent(uri: Uri?): Intent = Intent(Intent.ACTION_VIEW, uri)

    /**
     * The applications read package by package, for when the whole list is too large for one query.
     */
    @JvmStatic
    fun getInstalledApplications(): List<ApplicationInfo> =
        AppContext.get().packageManager.getInstalledPackages(0).mapNotNull { it.applicationInfo }

    @JvmStatic
    fun getVersionCode(): Int = AppConfigAccess.getVersionCode()

    @JvmStatic
    fun getFileBrowserComponent(): ComponentName =
        ComponentName(AppContext.get().packageName, "com.fenlerel.files.FcFileBrowserWithDrawer")

    /**
     * Whether key events of the device come from an external keyboard or controller.
     */
    @JvmStatic
    fun isExternalDevice(device: InputDevice?): Boolean =
        device != null && Build.VERSION.SDK_INT >= 29 && device.isExternal

    /**
     * Creates the store's purchase handler by class name; null when that store's module is not in the build.
     */
    @JvmStatic
    fun instantiateHandler(activity: PremiumUtils, className: String): PurchaseHandler? {
        // Needs a public constructor that takes PremiumUtils. Every failure, including a
        // constructor that throws or a class that is not a PurchaseHandler, is logged and gives
        // null.
        return try {
            Class.forName(className).getConstructor(PremiumUtils::class.java).newInstance(activity) as PurchaseHandler
        } catch (e: Throwable) {
            Debug.logException(e)
            null
        }
    }
}

/**
 * The state that toState builds when a cancellation callback is given: the successful result
 * together with that callback. As a data class, its equality compares both fields with their own
 * equals.
 */
private data class CompletedWithCancellation(@JvmField val result: Any?, @JvmField val onCancellation: (Throwable) -> Unit)
