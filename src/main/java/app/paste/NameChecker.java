/*
 * Single-method test for whether a candidate name is already used.
 */
package app.paste;

public interface NameChecker {
    boolean isNameTaken(String potentialName);
}
