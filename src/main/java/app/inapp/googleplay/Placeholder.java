/*
 * Declares an empty class with no members or behaviour.
 */
package app.inapp.googleplay;

public class Placeholder
{
}
