/*
 * Declares the names of request headers and response keys as string constants. Names meant to
 * travel as HTTP headers carry the RequestHeader annotation and an Example value, and both can be
 * read by reflection at runtime.
 */
package com.fenlerel.connect.common.util;

import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Example;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ApiHeaders {

    /**
     * The two response keys carry no RequestHeader annotation, so a runtime scan for that
     * annotation passes over them.
     */
    public static final String RESPONSE_LANG_NORM = "lang_norm";

    public static final String RESPONSE_COUNTRY = "country";

    @RequestHeader
    @Example("com.fenlerel.office")
    public static final String APPLICATION_ID = "app";

    @RequestHeader
    @Example("5.0.12")
    public static final String CLIENT_VERSION = "clv";
    
    @RequestHeader
    @Example("en_US")
    public static final String LANG = "lang";

    @RequestHeader
    @Example("msc://f51fa8fd-973c-40ba-ab25-337c68f8cb0d")
    public static final String PUSH_TOKEN = "pushtkn";
    
    @RequestHeader
    @Example("user@test.com")
    public static final String ACCOUNT_ID = "account";
    
    @RequestHeader
    @Example("11dbd9cc-8f95-471a-a673-57f4d9e24f66")
    public static final String ACCESS_TOKEN = "tkn";
    
    @RequestHeader
    @Example("...signature...")
    public static final String ACCESS_SIGN = "sign";
    
    @RequestHeader
    @Example("0123456789")
    public static final String ACCESS_TS = "ts";
    
    /**
     * ALL lists five of the annotated names; CLIENT_VERSION, ACCESS_SIGN and ACCESS_TS are not
     * among them.
     */
    public static final String[] ALL = { APPLICATION_ID, LANG, PUSH_TOKEN, ACCOUNT_ID, ACCESS_TOKEN };

    /**
     * Marks api parameters which should be passed as HTTP headers
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public static @interface RequestHeader {

        /**
         * Authorisation types the header is tied to; the empty default names none.
         */
        Authorisation.Type[] value() default {};
    }
}
