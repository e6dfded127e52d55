/*
 * Declares an empty marker interface with no methods.
 */
package app.filemng.support;

public interface Marker {

}
