/*
 * Declares EventTypeConverter as an empty class with no fields or methods.
 */
package app.contacts.converters;

public class EventTypeConverter {
}
