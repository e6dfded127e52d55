/*
 * Marker interface with no members.
 */
package app.paste;

public interface PasteTag {
}
