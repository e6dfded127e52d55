/*
 * Case-sensitive test for names ending in ".FC"; null gives false.
 */
package app.files.ext;

public class FileNames {
    public static boolean hasFcExtension(String str) {
        if (str == null) {
            return false;
        }
        return str.endsWith(".FC");
    }
}
