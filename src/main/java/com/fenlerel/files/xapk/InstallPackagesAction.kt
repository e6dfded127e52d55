/*
 * Opens the package-installer session with the given id and stores it on the XApkInstaller, run as
 * a step under its abort lock.
 */
package com.fenlerel.files.xapk

import android.content.pm.PackageInstaller

class InstallPackagesAction(
    private val installer: XApkInstaller,
    private val packageInstaller: PackageInstaller,
    private val sessionId: Int,
) : () -> Unit {
    override fun invoke() {
        installer.session = packageInstaller.openSession(sessionId)
    }
}
