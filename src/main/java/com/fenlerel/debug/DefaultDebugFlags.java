/*
 * Empty class that DebugFlags instantiates when no user flag class loads.
 */
package com.fenlerel.debug;

final class DefaultDebugFlags {
}
