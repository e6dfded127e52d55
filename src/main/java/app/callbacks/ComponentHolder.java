/*
 * Declares an empty public interface with no methods or constants.
 */
package app.callbacks;

public interface ComponentHolder {
}
