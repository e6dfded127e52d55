/*
 * Installs an XAPK archive (a zip with a manifest, APKs and OBB files) through the platform
 * package installer. install runs on a worker thread and works through these steps in order:
 * register receivers, get a local copy of the archive, read the package name, copy the OBBs, open
 * a session, and stream the APKs into it. It then posts to the main thread, which either commits
 * on a background thread or reports the failure. Every step starts through runIfNotAborted, which
 * shares the aborted flag and lock with abort. abort also closes the zip or download stream that
 * is in use at that moment. The commit's outcome comes back as a broadcast with this instance's
 * action, which statusReceiver turns into the listener's result.
 */
package com.fenlerel.files.xapk

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import app.ui.AppContext
import com.fenlerel.filemao.R
import app.resources2.UriOps
import com.fenlerel.util.StreamUtils
import installer.InstallListener
import tasks.BackgroundThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile
import org.json.JSONObject

@RequiresApi(Build.VERSION_CODES.M)
class XApkInstaller(val uri: Uri, val resultListener: InstallListener) {

    /**
     * Thrown by runIfNotAborted once abort has run; install catches it and reports failure with an
     * empty message.
     */
    class AbortedException : Throwable()

    /**
     * The timestamp makes this action differ from installers created at another millisecond, so
     * statusReceiver hears only its own commit.
     */
    val action = "XApk_INSTALLER_UPDATE_" + System.currentTimeMillis()
    /**
     * Set by InstallPackagesAction; abandoned on failure, committed on success.
     */
    var session: PackageInstaller.Session? = null
    /**
     * Both streams are held so abort can close them from another thread while the worker copies
     * from them.
     */
    var zipStream: ZipFile? = null
    var cloudStream: InputStream? = null
    lateinit var localXApk: File
    /**
     * True only when the archive was downloaded into a temp file, which reportResult then deletes.
     */
    var deleteLocalOnFinish = false
    /**
     * Read and written only under synchronized(this), shared with runIfNotAborted.
     */
    var aborted = false

    /** Cancelling the install (the notification's and the progress dialog's Cancel) aborts it. */
    val interruptReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = abort()
    }

    /** The package installer's answer to the commit; a confirmation it asks for is shown to the user. */
    val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing status counts as failure.
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // Without the confirm intent nothing happens, and both receivers stay registered.
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                // NEW_TASK lets the activity start from a receiver's context, which is not an
                // activity.
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            }
            // Any other status is final, so both receivers are released before the result is
            // reported.
            unregisterReceivers()
            reportResult(status == PackageInstaller.STATUS_SUCCESS,
                intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "")
        }
    }

    /**
     * The whole install, on a worker thread: a local copy of the archive (a file elsewhere is
     * downloaded first and deleted at the end), its OBB files copied, its APKs streamed into one
     * package-installer session, which is committed on the main thread.
     */
    @WorkerThread
    fun install() {
        // Registered before any work, so an interrupt during the download is already heard.
        AppContext.registerBroadcastReceiver(interruptReceiver, IntentFilter("INSTALL_SERVICE_INTERRUPT"))
        AppContext.registerBroadcastReceiver(statusReceiver, IntentFilter(action))
        var failure = ""
        // Any exception other than AbortedException supplies the failure text; an abort leaves it
        // empty.
        val success = try {
            val path = uri.path
            // A file: URI is used in place; any other scheme, e.g. content:, is first copied into
            // the cache.
            if (uri.scheme == "file" && path != null) {
                localXApk = File(path)
            } else {
                localXApk = File.createTempFile("xapk", ".zip", AppContext.get().cacheDir)
                deleteLocalOnFinish = true
                download(uri)
            }
            val packageName = readPackageName()
            copyObb(packageName)
            val packageInstaller = AppContext.get().packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setAppPackageName(packageName)
            // Under the lock the new session is opened only if abort has not run; otherwise this
            // throws and nothing opens it.
            runIfNotAborted(InstallPackagesAction(this, packageInstaller, packageInstaller.createSession(params)))
            // session is non-null here, because runIfNotAborted either set it or threw.
            streamToSession(session!!)
            true
        } catch (e: AbortedException) {
            false
        } catch (e: Exception) {
            failure = e.message ?: e.toString()
            false
        }
        // Cleanup and the result run on the main thread, which is where commitOrReportFailure
        // expects to be called.
        AppContext.HANDLER.post {
            if (!success) {
                unregisterReceivers()
                // Null when the failure came before a session was opened.
                session?.abandon()
            }
            // Passes a null message, because the commit's own status message arrives later through
            // statusReceiver.
            commitOrReportFailure(success, null, failure)
        }
    }

    /** Stops the install: no further step starts, and the open archive and download are closed. */
    @AnyThread
    fun abort() {
        // Setting the flag under runIfNotAborted's lock means no guarded step starts after this
        // returns.
        synchronized(this) {
            aborted = true
        }
        // A copy that is blocked on a closed stream throws, and install catches that exception
        // like any other.
        StreamUtils.closeQuietly(zipStream)
        StreamUtils.closeQuietly(cloudStream)
    }

    fun unregisterReceivers() {
        AppContext.unregisterBroadcastReceiver(interruptReceiver)
        AppContext.unregisterBroadcastReceiver(statusReceiver)
    }

    /** The package the archive installs: "package_name" in its manifest.json (the XAPK format). */
    @WorkerThread
    fun readPackageName(): String = ZipFile(localXApk).use { zip ->
        val manifest = zip.getEntry("manifest.json") ?: throw IOException("manifest.json missing")
        // An absent key throws a JSONException, which install reports as the failure.
        JSONObject(zip.getInputStream(manifest).bufferedReader().readText()).getString("package_name")
    }

    /**
     * Runs task while holding the abort lock, so abort waits for it to finish; after an abort it
     * throws AbortedException instead.
     */
    @AnyThread
    fun runIfNotAborted(task: () -> Unit) {
        synchronized(this) {
            if (!aborted) task() else throw AbortedException()
        }
    }

    @WorkerThread
    fun copyObb(packageName: String) {
        // The parent of this app's OBB dir is the shared obb root, which holds one folder per
        // package.
        val parentDir = AppContext.get().obbDir.parentFile!!
        val destinationObb = File(parentDir, packageName)
        // The name must resolve to a direct child of that root; for example, "../x" resolves
        // outside it and is rejected.
        if (destinationObb.canonicalFile.parentFile != parentDir.canonicalFile) {
            throw IOException("Invalid package name: $packageName")
        }
        // Any earlier contents for the package are replaced.
        if (destinationObb.exists()) {
            destinationObb.deleteRecursively()
        }
        destinationObb.mkdirs()
        ZipFile(localXApk).use { zipFile ->
            //Cancel if aborted
            runIfNotAborted { zipStream = zipFile }
            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                if (entry.isDirectory) continue;
                val name: String = entry.name
                if (name.endsWith(".obb")) {
                    zipFile.getInputStream(entry).use { stream ->
                        val fullName = name
                        // Only the last segment is kept, e.g. "Android/obb/p/main.1.p.obb" becomes
                        // "main.1.p.obb", so same-named OBBs in different folders land on one
                        // file.
                        val obbName = fullName.substringAfterLast(File.separatorChar)
                        val obbFile = File(destinationObb, obbName)
                        obbFile.createNewFile()
                        obbFile.outputStream().use { fileOutput ->
                            stream.copyTo(fileOutput)
                        }
                    }
                }

            }
        }
        // The folder is removed when the archive has no OBBs.
        if (destinationObb.list()!!.isEmpty()) {
            destinationObb.delete()
        }
    }

    @WorkerThread
    fun download(uri: Uri) {
        UriOps.openInputStream2(uri).use { inputStream: InputStream ->
            //close if abort was called
            runIfNotAborted { cloudStream = inputStream }
            FileOutputStream(localXApk).use { out ->
                try {
                    StreamUtils.copy(inputStream, out)
                } finally {
                    StreamUtils.close(inputStream, out)
                }
            }
        }
    }

    fun createStatusIntent(success: Boolean, message: String?): Intent {
        // The action is this instance's own action, so only its statusReceiver receives the
        // resulting broadcast.
        val intent = Intent(action)
        val status =
            if (success) PackageInstaller.STATUS_SUCCESS else PackageInstaller.STATUS_FAILURE
        intent.putExtra(PackageInstaller.EXTRA_STATUS, status)
        intent.putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message)
        return intent
    }

    @MainThread
    fun commitOrReportFailure(success: Boolean, message: String?, msg: String) {
        if (success) {
            // commit runs on a BackgroundThread; its outcome reaches statusReceiver later, not
            // this method.
            BackgroundThread(Runnable {
                val statusIntent = createStatusIntent(true, message)
                val pendingIntent = PendingIntent.getBroadcast(AppContext.get(), 0, statusIntent, 0)
                val statusReceiver = pendingIntent.intentSender
                session!!.commit(statusReceiver)
            }).start()
        } else {
            // msg is install's failure text, empty after an abort.
            reportResult(success, msg)
        }
    }

    @MainThread
    fun reportResult(success: Boolean, message: CharSequence) {
        val messageResId =
            if (success) R.string.installation_successful else R.string.installation_failed
        val messageFormat = AppContext.getStr(messageResId)
        // The head is the localized success or failure text, formatted with the archive's file
        // name.
        val appName = UriOps.getFileName(uri)!!
        val head = String.format(messageFormat, appName)
        // The downloaded temp copy is deleted only here, after the outcome is known.
        if (deleteLocalOnFinish) {
            localXApk.delete()
        }
        // trim drops the trailing newline when the message is empty, as after an abort.
        resultListener.onInstallFinished(success, "$head\n$message".trim())
    }

    @WorkerThread
    fun streamToSession(params: PackageInstaller.Session) {
        // Each .apk entry, at any depth, is written to the session under its full entry path as
        // the name.
        ZipFile(localXApk).use { zipFile ->
            runIfNotAborted { zipStream = zipFile }
            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                if (entry.isDirectory) continue
                val name = entry.name
                if (name.endsWith(".apk")) {
                    val entryStream = zipFile.getInputStream(entry)
                    entryStream.use { inStream ->
                        val outStream = params.openWrite(name, 0, entry.size)
                        outStream.use { os ->
                            inStream.copyTo(os)
                            // fsync runs inside use, before the stream closes, so the written
                            // bytes are on disk before the commit.
                            params.fsync(outStream)
                        }
                    }
                }
            }
        }
    }
}
