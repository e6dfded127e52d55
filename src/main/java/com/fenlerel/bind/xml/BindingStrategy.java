/*
 * Base for the three ways a class's bindable members are gathered into Accessors, with shared
 * helpers that filter out members that are XmlTransient or static, or not public when asked.
 * Subclasses implement collect by combining collectFields and collectSetters, and
 * findAnnotatedAccessor then picks out the one accessor carrying a given annotation.
 */
package com.fenlerel.bind.xml;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.fenlerel.bind.api.annotation.XmlTransient;

abstract class BindingStrategy
{
    private static boolean isIgnored(Member member, boolean mustBePublic)
    {
        boolean ret = ((AnnotatedElement)member).getAnnotation(XmlTransient.class) != null;
        if (!ret)
        {
            ret = Modifier.isStatic(member.getModifiers());
            if (!ret)
            {
                ret = mustBePublic && !Modifier.isPublic(member.getModifiers());
            }
        }
        return ret;
    }

    protected static List<Accessor> collectFields(Class<?> factoryClass, boolean mustBePublic)
    {
        List<Accessor> ret = new ArrayList<Accessor>();
        // getDeclaredFields returns only fields declared by this class, not inherited ones, of any
        // visibility.
        for (Field field : factoryClass.getDeclaredFields())
        {
            if (!isIgnored(field, mustBePublic))
            {
                ret.add(new FieldAccessor(field));
            }
        }

        return ret;
    }

    protected static List<Accessor> collectSetters(List<Accessor> list, Class<?> factoryClass)
    {
        // A non-null list is appended to and returned, so fields collected first come before
        // setters.
        List<Accessor> ret = (list == null) ? new ArrayList<Accessor>() : list;
        // getMethods returns public methods including inherited ones; any name starting with "set"
        // qualifies, whatever its parameter count.
        for (Method method : factoryClass.getMethods())
        {
            if (!isIgnored(method, true) && method.getName().startsWith("set"))
            {
                ret.add(new SetterAccessor(method));
            }
        }

        return ret;
    }

    public abstract List<Accessor> collect(Class<?> factoryClass);

    public static Accessor findAnnotatedAccessor(
            Collection<Accessor> accessors,
            Class<? extends Annotation> annotationClass)
    {
        Accessor ret = null;
        for (Accessor accessor : accessors)
        {
            if (accessor.getElement().getAnnotation(annotationClass) != null)
            {
                // More than one annotated accessor throws; none returns null.
                if (ret != null)
                {
                    throw new RuntimeException();
                }

                ret = accessor;
            }
        }

        return ret;
    }
}
