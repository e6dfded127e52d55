package com.fenlerel.libfilemng.search;

final class EnumerateFilesService$3 implements Runnable {
    final EnumerateFilesService this$0;

    EnumerateFilesService$3(EnumerateFilesService enumerateFilesService) {
        this.this$0 = enumerateFilesService;
    }

    /**
     * Stops the owning service. It is wrapped as a Runnable so it can be passed as a callback.
     */
    @Override
    public final void run() {
        this.this$0.stopSelf();
    }
}
