package app.browser;

import app.async.BackgroundTask2;

/**
 * Inherits everything; with no target, its background step does nothing.
 */
public class EmptyVoidTask extends BackgroundTask2 { }
