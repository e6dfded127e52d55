/*
 * A checked exception type that adds no fields or constructors to Exception.
 */
package com.fenlerel.libfilemng.cryptography;

public class FileEncryptionException extends Exception {
}
