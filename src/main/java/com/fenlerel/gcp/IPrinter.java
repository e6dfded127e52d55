package com.fenlerel.gcp;

import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.io.Serializable;
import java.util.List;

/**
 * A cloud printer of one account, with its counters, capabilities and the options set for it.
 */
public interface IPrinter extends Serializable
{
    String getId();

    String getName();

    BaseAccount getAccount();

    String getAccountName();

    String getCreateTime();

    String getUpdateTime();

    String getAccessTime();

    int getNumDocs();

    int getNumPages();

    /**
     * The printer's capabilities as the service describes them.
     */
    String getCapabilities();

    void setCapabilities(String capabilities);

    List<PrintOption> getOptions();

    void setOptions(List<PrintOption> options);

    void setOption(PrintOption option);
}
