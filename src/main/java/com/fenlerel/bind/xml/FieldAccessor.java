/*
 * Binds an element to a field that is accessed reflectively even when private, named by its
 * XmlElement name or else the field name.
 */
package com.fenlerel.bind.xml;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class FieldAccessor extends Accessor
{
    private final Field field;
    private final String propertyName;
    
    public FieldAccessor(Field field)
    {
        this.field = field;
        field.setAccessible(true);
        String name = readName(field);
        this.propertyName = (name != null) ? name : field.getName();
    }

    @Override
    public final String getName()
    {
        return propertyName;
    }

    @Override
    protected final AnnotatedElement getElement()
    {
        return field;
    }

    @Override
    public final void set(Object obj, Object value)
            throws IllegalAccessException
    {
        // Only a field declared exactly as List collects values: the first value creates an
        // ArrayList and each later one is appended, so three item children yield a three-element
        // list. Any other field is overwritten by the last value.
        if (field.getType() == List.class)
        {
            List<Object> objList = (List<Object>)field.get(obj);
            if (objList == null)
            {
                objList = new ArrayList<Object>();
                field.set(obj, objList);
            }
            objList.add(value);
        }
        else
        {
            field.set(obj, value);
        }
    }
}
