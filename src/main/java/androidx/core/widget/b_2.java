package androidx.core.widget;

import com.fenlerel.files.xapk.XApkInstaller;

/**
 * The install service's worker: runs one XApk install (XApkInstaller.install) on its thread.
 */
public final class b_2 implements Runnable {

    public final XApkInstaller installer;

    public b_2(XApkInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        installer.install();
    }
}
