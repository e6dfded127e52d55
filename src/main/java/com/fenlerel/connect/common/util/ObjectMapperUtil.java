/*
 * Builds one shared Jackson ObjectMapper when the class loads. It ignores unknown JSON properties
 * and indents its output.
 */
package com.fenlerel.connect.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class ObjectMapperUtil {

    /**
     * Set once at class load. If building fails, Initializer logs the error and returns its null
     * default, so this field would be null.
     */
    public static ObjectMapper mapper = init();

    public static ObjectMapper init() {
        ObjectMapper mapper = Initializer.init("ObjectMapperUtil",
                () -> new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .configure(SerializationFeature.INDENT_OUTPUT, true));

        return mapper;
    }
}
