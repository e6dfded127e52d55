/*
 * Runtime-retained annotation for fields, methods and types carrying optional text lines and a
 * dontUse flag, empty and false by default.
 */
package com.fenlerel.connect.common.push;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface PushMessageDoc {
    String[] value() default {};
    boolean dontUse() default false;
}
