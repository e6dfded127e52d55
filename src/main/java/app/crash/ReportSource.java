/*
 * Supplies a report's text and its file through getText and getFile.
 */
package app.crash;

import java.io.File;

public interface ReportSource {
    public String getText();
    public File getFile();
}
