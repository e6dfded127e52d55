package com.fenlerel.gcp;

import java.io.Serializable;

/**
 * A job sent to a cloud printer.
 */
public interface PrintJob extends Serializable
{
    String getId();

    String getName();

    String getCreateTime();

    String getUpdateTime();

    int getNumPages();

    String getStatus();

    String getMessage();
}
