/*
 * Declares an empty public class with no fields or methods.
 */
package app.callbacks;

public class Placeholder {
}
