/*
 * One selectable value of a print option, identified only by its name.
 */
package com.fenlerel.gcp;

import java.io.Serializable;

public interface PrintOptionValue extends Serializable
{
    String getName();
}
