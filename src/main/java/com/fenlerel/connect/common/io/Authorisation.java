/*
 * Runtime-visible method annotation naming which kinds of caller, from the Type constants, a
 * method admits. An empty list is the default.
 */
package com.fenlerel.connect.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Authorisation {
    Type[] value() default {};

    enum Type {
        application,
        user,
        partner,
        partner_nu,
        partner_sign,
        anonymous,
    }
}
