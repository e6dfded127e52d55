/*
 * Runtime-retained marker for methods, parameters and fields, carrying optional text lines and an
 * unused flag that default to empty and false.
 */
package com.fenlerel.connect.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface Deprecated {
    String[] value() default {};

    boolean unused() default false;
}
