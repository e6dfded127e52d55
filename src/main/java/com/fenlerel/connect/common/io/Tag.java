/*
 * Runtime-retained annotation attaching an optional list of strings, empty by default, to methods,
 * parameters or fields.
 */
package com.fenlerel.connect.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface Tag {
    String[] value() default {};
}
