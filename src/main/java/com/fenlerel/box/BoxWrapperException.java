package com.fenlerel.box;

import java.io.IOException;

/**
 * An error from the Box account layer whose message is already fit to show. HelpLauncher tests for
 * it before plain IOException, so it shows that message and offers no report.
 */
public class BoxWrapperException extends IOException {
}
