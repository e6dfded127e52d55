/*
 * Runtime annotation on methods, fields or parameters that carries an element name, which defaults
 * to the "##default" marker.
 */
package com.fenlerel.bind.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElement {
	String name() default "##default";
}
