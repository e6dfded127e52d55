/*
 * Runtime-retained annotation attaching optional text lines to types, methods, parameters and
 * fields, with an unused flag defaulting to false.
 */
package com.fenlerel.connect.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.TYPE})
public @interface Description {
    String[] value() default {};

    boolean unused() default false;
}
