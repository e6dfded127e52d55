/*
 * Holds one trigger condition as an operator name plus parameters keyed by name. It gives
 * Trigger.isSatisfied three readers: a boolean flag, a lenient integer parse, and a string read
 * that resolves "{{...}}" references through TagContainerManager.getValue.
 */
package app.config;

import android.text.TextUtils;

import java.util.HashMap;

public class Condition2 {
    public String operator;
    public HashMap<String, Param2> params;

    public Condition2() {
    }

    public Condition2(String operator, HashMap<String, Param2> params) {
        this.operator = operator;
        this.params = params;
    }

    public final boolean getBoolean(String paramName) {
        Param2 param = params.get(paramName);
        return param != null && Boolean.parseBoolean(param.value);
    }

    /**
     * Returns null instead of throwing for null, blank or non-numeric text, which isSatisfied uses
     * to fall back to string comparison.
     */
    public final Integer toInteger(String str) {
        Integer i = null;
        try {
            i = Integer.parseInt(str);
        } catch (Throwable ignored) {
        }
        return i;
    }

    public final String getStringParam(String name) {
        Param2 entry = params.get(name);
        String param = entry != null ? entry.value : null;
        if (!TextUtils.isEmpty(param) && param.startsWith("{{") && param.endsWith("}}")) {
            //simple variable resolving
            return TagContainerManager.getValue(param.substring(2, param.length() - 2));
        } else {
            return param;
        }
    }
}
