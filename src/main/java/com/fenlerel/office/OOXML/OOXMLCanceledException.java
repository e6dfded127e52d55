package com.fenlerel.office.OOXML;

/** Reading an Office Open XML document was canceled. */
public class OOXMLCanceledException extends Exception {
    public OOXMLCanceledException() {
    }
}
