/*
 * Viewer callbacks, posted on the main thread: ready state, resolution, stop.
 */
package com.fenlerel.screensharing.impl;

public interface ClientListener
{

    void onReadyChanged(boolean isReady);
    void onResolutionChanged(int width, int height);
    void onStopped();
}
