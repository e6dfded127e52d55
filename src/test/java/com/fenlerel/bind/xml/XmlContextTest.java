/*
 * Builds an XmlContext from a factory class marked with XmlRootMarker and unmarshals small
 * documents. Note and Folder are root elements without an explicit name, so the elements note and
 * folder map to them by class name. Part has create methods but is not a root, and createTitle
 * binds the title element.
 */
package com.fenlerel.bind.xml;

import static org.junit.Assert.assertEquals;

import com.fenlerel.bind.api.JAXBElement;
import com.fenlerel.bind.api.annotation.XmlMethodBinding;
import com.fenlerel.bind.api.annotation.XmlRootElement;
import com.fenlerel.bind.api.annotation.XmlRootMarker;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** XML documents read into the classes of an object factory. */
@RunWith(RobolectricTestRunner.class)
public class XmlContextTest {

    @XmlRootElement
    public static class Note {
        public String title;
    }

    @XmlRootElement
    public static class Folder {
        public String title;
    }

    /**
     * Has no XmlRootElement, so it stands beside the roots without being one.
     */
    public static class Part {
        public String title;
    }

    @XmlRootMarker
    public static class Factory {
        public Note createNote() { return new Note(); }
        public Folder createFolder() { return new Folder(); }
        public Part createPart() { return new Part(); }
        /**
         * Declares the binding for the title element; the method body itself returns null.
         */
        @XmlMethodBinding(name = "title")
        public JAXBElement<String> createTitle(String value) { return null; }
    }

    /** Root classes named by their class (no explicit name), beside a class that is not a root. */
    @Test
    public void rootsWithoutAnExplicitNameAreReadByTheirClassName() {
        XmlContext context = new XmlContext(Factory.class);
        // unmarshal returns Object, so the cast checks which class the root element selected.
        Object note = context.unmarshal(new ByteArrayInputStream(
                "<note><title>Shopping</title></note>".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Shopping", ((Note) note).title);
        Object folder = context.unmarshal(new ByteArrayInputStream(
                "<folder><title>Work</title></folder>".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Work", ((Folder) folder).title);
    }
}
