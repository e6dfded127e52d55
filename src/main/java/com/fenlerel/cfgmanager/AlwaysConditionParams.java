/*
 * Prefills a map of Param2 entries under keys arg0 and arg1, each built from TEMLATE, its own key
 * and true.
 */
package com.fenlerel.cfgmanager;

import app.config.Param2;

import java.util.HashMap;

public final class AlwaysConditionParams extends HashMap<String, Param2> {
    public AlwaysConditionParams() {
        put("arg0", new Param2("TEMLATE", "arg0", "true"));
        put("arg1", new Param2("TEMLATE", "arg1", "true"));
    }
}
