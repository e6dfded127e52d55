/*
 * Holds one int constant, country_codes, valued 2131820545, for use elsewhere.
 */
package app.res;

public final class CountryCodeIds {

    public static final int country_codes = 2131820545;
}
