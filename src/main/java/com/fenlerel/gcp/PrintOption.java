package com.fenlerel.gcp;

import java.io.Serializable;
import java.util.List;

/**
 * One setting of a printer (paper size, colour, ...) and its possible values.
 */
public interface PrintOption extends Serializable
{
    String getName();

    List<PrintOptionValue> getValues();

    int getSelectedIndex();

    /**
     * Selects the value at position; true when that changed the selection.
     */
    boolean select(int position);
}
