/*
 * Declares an empty class with no fields or methods.
 */
package app.chat.util;

public class FileAccessStub {
}
