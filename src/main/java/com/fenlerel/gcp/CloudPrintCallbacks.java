package com.fenlerel.gcp;

import android.net.Uri;

import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.util.List;

/**
 * The cloud print controller an account backend provides (AccountMethodsApi.getPrintController):
 * the printers added to the app, their jobs and options, and printing a file.
 */
public interface CloudPrintCallbacks
{
    interface PrintListener
    {
        void onPrintersLoaded(List<IPrinter> printers);
    }

    interface SubmitCallback
    {
        void onSubmitSucceeded();

        void onSubmitFailed();

        void onSubmitCancelled();
    }

    interface DeleteCallback
    {
        void onDeleted(boolean success);
    }

    interface OptionsCallback
    {
        void onOptionsLoaded(IPrinter printer);
    }

    List<IPrinter> getPrinters();

    IPrinter getPrinter(String printerId);

    /**
     * Starts choosing printers of an account (SelectPrinterActivity).
     */
    void addPrinter();

    void addPrinters(List<IPrinter> printers);

    void deletePrinter(IPrinter printer);

    void savePrinter(IPrinter printer);

    void addAccount(BaseAccount account);

    void loadPrinters(BaseAccount account, String query, PrintListener listener);

    void loadPrinterOptions(BaseAccount account, String printerId, OptionsCallback callback);

    void deletePrintJob(BaseAccount account, String jobId, DeleteCallback callback);

    void printFile(IPrinter printer, Uri fileUri, String fileName, String mimeType, SubmitCallback callback);
}
