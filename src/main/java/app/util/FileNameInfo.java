package app.util;

/**
 * What a file name check reports: the name's length in UTF-8 bytes.
 */
public class FileNameInfo {
    public int utf8Length;
}
