/*
 * A Runnable that ends the EnumerateFilesService it was built with by calling stopSelf on it.
 */
package com.fenlerel.libfilemng.search;

final class StopServiceRunnable implements Runnable {
    final EnumerateFilesService service;

    StopServiceRunnable(EnumerateFilesService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.stopSelf();
    }
}
