/*
 * Binds public non-static fields first, then public setters, in one list; XmlTransient members are
 * excluded.
 */
package com.fenlerel.bind.xml;

import java.util.List;

final class PublicMemberStrategy extends BindingStrategy
{
    @Override
    public final List<Accessor> collect(Class<?> factoryClass)
    {
        return collectSetters(collectFields(factoryClass, true), factoryClass);
    }
}
