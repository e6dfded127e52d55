/*
 * Memberless base class that PermissionUtils extends.
 */
package app.files2;

public class UtilsBase {
}
