/*
 * Holds one shared static Class reference in a public, assignable field.
 */
package app.jcifs;

public class ClassCache {
    public static Class<?> targetClass;
}
