/*
 * Binds only public methods whose names start with "set", inherited ones included.
 */
package com.fenlerel.bind.xml;

import java.util.List;

final class PropertyStrategy extends BindingStrategy
{
    @Override
    public final List<Accessor> collect(Class<?> factoryClass)
    {
        return collectSetters(null, factoryClass);
    }
}
