/*
 * Runtime annotation for packages and types, inherited by subclasses, that chooses an access mode
 * defaulting to PUBLIC_MEMBER.
 */
package com.fenlerel.bind.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PACKAGE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface XmlAccessorType {
	XmlAccessType accessType() default XmlAccessType.PUBLIC_MEMBER;
}
