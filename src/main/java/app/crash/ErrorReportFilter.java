/*
 * Accepts only file names starting with "error_report_"; the directory argument is ignored.
 */
package app.crash;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorReportFilter implements FilenameFilter {
    public boolean accept(File file, String name) {
        return name.startsWith("error_report_");
    }
}
