/*
 * Declares four storage kinds as plain constants with no fields or behaviour.
 */
package com.fenlerel.util.sdenv;

public enum  StorageType
{
    INTERNAL, USB, DEFAULT_EXTERNAL, EXTERNAL
}
