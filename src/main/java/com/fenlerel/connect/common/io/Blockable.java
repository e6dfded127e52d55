/*
 * Marks a method as blockable and names its result builder type, which reflection can read at
 * runtime.
 */
package com.fenlerel.connect.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Blockable {

	// Only ResultBuilder.AbstractResultBuilder or its subclasses are accepted.
	Class<? extends ResultBuilder.AbstractResultBuilder> value();
}
