/*
 * Binds an element to a setter method, invoked reflectively with the parsed value as its single
 * argument.
 */
package com.fenlerel.bind.xml;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class SetterAccessor extends Accessor
{
    private final Method setter;
    private final String propertyName;

    public SetterAccessor(Method setter)
    {
        XmlContext.ensure(setter.getName().startsWith("set"));
        this.setter = setter;
        setter.setAccessible(true);
        String name = readName(setter);
        // Without an annotation name the "set" prefix is cut and the case is kept, so setTitle
        // binds to an element named "Title", not "title".
        this.propertyName = (name == null) ? setter.getName().substring(3) : name;
    }

    @Override
    public final String getName()
    {
        return propertyName;
    }

    @Override
    protected final AnnotatedElement getElement()
    {
        return setter;
    }

    @Override
    public final void set(Object obj, Object value)
            throws IllegalAccessException,
            InvocationTargetException
    {
        setter.invoke(obj, value);
    }
}
