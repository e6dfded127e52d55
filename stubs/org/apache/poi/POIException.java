// Stand-in: no served Apache POI release has org.apache.poi.POIException; the error texts
// test for it, so it stands here as the plain unchecked error of the document readers.
package org.apache.poi;

public class POIException extends RuntimeException {
    public POIException(String message) {
        super(message);
    }
}
