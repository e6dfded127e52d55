/*
 * Runtime-visible type annotation pairing a required resource string with one of two Type
 * constants; neither element has a default, so each use must give both.
 */
package com.fenlerel.connect.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Server {
	enum Type {
		connect,
		applications,
	}
	String resource();
	Type value();
}
