/*
 * Implemented by objects that can reload their shown state on request.
 */
package com.fenlerel.office;

public interface Refreshable {
    public void refresh();
}
