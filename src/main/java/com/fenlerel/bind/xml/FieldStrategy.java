/*
 * Binds every declared field that is neither static nor XmlTransient, whatever its visibility.
 */
package com.fenlerel.bind.xml;

import java.util.List;

final class FieldStrategy extends BindingStrategy
{
    @Override
    public final List<Accessor> collect(Class<?> factoryClass)
    {
        return collectFields(factoryClass, false);
    }
}
