/*
 * Declares a checked IOException subtype that adds no fields, constructors or methods.
 */
package com.fenlerel.tempFiles;

import java.io.IOException;

public class TempFilesManagerDeadException extends IOException {
}
