/*
 * Empty marker interface; it declares no members and no constants.
 */
package app.showcase;

public interface ShowcaseTag {
}
