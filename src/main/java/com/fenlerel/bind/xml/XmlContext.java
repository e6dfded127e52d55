/*
 * Holds the element-name-to-class map that XmlReader uses to decide which class to build for each
 * tag. The constructor requires a factory class annotated XmlRootMarker and fills the map, under
 * the write lock, from the factory's public methods whose names start with "create". unmarshal
 * takes the read lock and parses with a fresh XmlReader on each call, so several unmarshal calls
 * can run at once without sharing parser state.
 */
package com.fenlerel.bind.xml;

import com.fenlerel.bind.api.JAXBElement;
import com.fenlerel.bind.api.annotation.XmlMethodBinding;
import com.fenlerel.bind.api.annotation.XmlRootElement;
import com.fenlerel.bind.api.annotation.XmlRootMarker;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class XmlContext
{
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    Map<String, Class<?>> factories;
    private Set<Class<?>> visitedClasses;

    /**
     * A failed check throws a bare RuntimeException with no message; SetterAccessor and XmlReader
     * call it too.
     */
    static void ensure(boolean condition)
    {
        if (!condition)
        {
            throw new RuntimeException();
        }
    }

    public XmlContext(Class<?> objectFactory)
    {
        factories = new HashMap<String, Class<?>>();
        visitedClasses = new HashSet<Class<?>>();
        ensure(objectFactory.getAnnotation(XmlRootMarker.class) != null);

        lock.writeLock().lock();
        try
        {
            if (!visitedClasses.add(objectFactory))
            {
                return;
            }

            // getMethods covers public methods only, inherited ones included.
            Method[] methods = objectFactory.getMethods();
            for (Method method : methods)
            {
                if (method.getName().startsWith("create"))
                {
                    Class<?> returnType = method.getReturnType();
                    // A JAXBElement-returning method maps its XmlMethodBinding name to its single
                    // parameter type. Any other create method maps its return type's
                    // XmlRootElement name to that type (left at "##default", the class name with a
                    // lower-case first letter); a type without XmlRootElement names no element. A
                    // duplicate name throws.
                    if (returnType.equals(JAXBElement.class))
                    {
                        Class<?>[] paramTypes = method.getParameterTypes();
                        // Such a method must take exactly one parameter, whose type becomes the
                        // class built for the element name.
                        ensure(paramTypes.length == 1);
                        XmlMethodBinding annotation = method
                                .getAnnotation(XmlMethodBinding.class);
                        ensure(factories.put(annotation.name(), paramTypes[0]) == null);
                    }
                    else if (returnType.isAnnotationPresent(XmlRootElement.class))
                    {
                        XmlRootElement annotation = returnType.getAnnotation(XmlRootElement.class);
                        String name = annotation.name();
                        if (name.equals("##default"))
                        {
                            // Example: a return type TrackPoint with the default name is
                            // registered as "trackPoint".
                            name = Character.toLowerCase(returnType.getSimpleName().charAt(0)) + returnType.getSimpleName().substring(1);
                        }
                        ensure(factories.put(name, returnType) == null);
                    }
                }
            }
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    public final Object unmarshal(InputStream inputStream)
    {
        final Object ret;
        lock.readLock().lock();
        try
        {
            // The reader holds its parser for a single read, so a new reader per call keeps
            // concurrent unmarshal calls apart.
            XmlReader reader = new XmlReader(this);
            ret = reader.read(inputStream);
        }
        finally
        {
            lock.readLock().unlock();
        }

        return ret;
    }    
}
