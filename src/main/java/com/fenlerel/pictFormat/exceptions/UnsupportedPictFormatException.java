/*
 * Unchecked PictFormatException subtype that adds nothing, so callers can catch it separately.
 */
package com.fenlerel.pictFormat.exceptions;

public class UnsupportedPictFormatException extends PictFormatException
{

}
