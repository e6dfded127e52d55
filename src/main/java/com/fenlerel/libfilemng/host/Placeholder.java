package com.fenlerel.libfilemng.host;

/**
 * An empty class used as a placeholder.
 */
public final class Placeholder {
}
