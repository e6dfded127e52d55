package androidx.core.widget;

import com.fenlerel.files.xapk.XApkInstaller;

/**
 * The install service's worker: runs one XApk install (XApkInstaller.install) on its thread.
 */
public final class InstallWorker implements Runnable {

    public final XApkInstaller installer;

    public InstallWorker(XApkInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        installer.install();
    }
}
