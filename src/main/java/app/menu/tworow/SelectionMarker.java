package app.menu.tworow;

/**
 * Marker interface without members.
 */
public interface SelectionMarker {

}
