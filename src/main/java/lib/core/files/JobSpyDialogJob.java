package lib.core.files;

import com.fenlerel.office.FileSaver;

/**
 * The partner job-search offer queued over the saver at start when
 * MonetizationUtils.shouldShowJobSpyDialog() asks for it. This build carries no such offer, so
 * the job ends at once and the next start dialog follows.
 */
public class JobSpyDialogJob implements FileSaver.DialogJob {
    @Override
    public void show(FileSaver host) {
        host.onDialogDone();
    }
}
