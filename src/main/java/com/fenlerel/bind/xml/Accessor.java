/*
 * Abstract access to one bindable member: the element name it binds to, its annotated element for
 * annotation lookups, and a way to assign a parsed value. readName returns null when XmlElement is
 * missing or left at "##default", so subclasses fall back to the member's own name.
 */
package com.fenlerel.bind.xml;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.InvocationTargetException;

import com.fenlerel.bind.api.annotation.XmlElement;

abstract class Accessor
{
    protected abstract AnnotatedElement getElement();

    public abstract String getName();

    public abstract void set(Object obj, Object value)
            throws IllegalAccessException,
            InvocationTargetException;

    protected static String readName(AnnotatedElement element)
    {
        String ret;
        XmlElement annotation = element.getAnnotation(XmlElement.class);
        if (annotation == null || annotation.name().equals("##default"))
        {
            ret = null;
        }
        else
        {
            ret = annotation.name();
        }
        return ret;
    }
}
