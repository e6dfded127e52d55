/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package app.files2;

public interface FileTypeMarker {
}
