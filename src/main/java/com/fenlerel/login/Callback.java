/*
 * A single no-argument action; LoginService.initialize takes one alongside a Context.
 */
package com.fenlerel.login;

public interface Callback {
    void run();
}
