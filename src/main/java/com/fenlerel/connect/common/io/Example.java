package com.fenlerel.connect.common.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sample values for the API documentation, read by reflection (docs/*). A builder other than the
 * base Builder makes the sample object itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.TYPE})
public @interface Example {
    String[] value() default {};

    Class<? extends Builder> builder() default Builder.class;

    interface Builder {
        Object build();
    }
}
