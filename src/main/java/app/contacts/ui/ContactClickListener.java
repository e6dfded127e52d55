/*
 * Marker interface, with no methods, for the listener held by contact rows.
 */
package app.contacts.ui;

public interface ContactClickListener {

}
