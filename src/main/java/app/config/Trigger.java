/*
 * Evaluates a named trigger as the logical AND of its conditions. isSatisfied reads each
 * condition's arg0 and arg1, resolving "{{...}}" references, and its negate flag, then dispatches
 * on the operator string and returns false at the first condition that fails. Negate inverts one
 * condition's test, not the whole trigger. Comparisons are numeric when both arguments parse as
 * integers and lexicographic otherwise. TriggerRegistry builds these objects and caches their
 * results by id.
 */
package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class Trigger {
    public final int id;
    public final String name;
    @NonNull
    public final List<Condition2> conditions;

    public Trigger(int triggerId, String name, String ns, @Nullable List<Condition2> conditions) {
        this.id = triggerId;
        this.name = name;
        // A null or empty list becomes the shared immutable empty list, so conditions is never
        // null and a trigger with no conditions is always satisfied.
        this.conditions = conditions == null || conditions.isEmpty() ?
                Collections.emptyList() : conditions;
    }

    public boolean isSatisfied() {
        for (Condition2 condition : conditions) {
            String arg0 = condition.getStringParam("arg0");
            String arg1 = condition.getStringParam("arg1");
            boolean negate = condition.getBoolean("negate");

            // For the comparison operators, result holds the failure case (here, the values
            // differ), so the condition fails when result is true after negation. "7" and "07"
            // both parse to 7 and pass equals; "7.0" does not parse, so string equality is used
            // and "7" against "7.0" fails.
            if (condition.operator.equalsIgnoreCase("equals")) {
                Integer left = condition.toInteger(arg0);
                Integer right = condition.toInteger(arg1);
                Boolean result;
                if (left != null && right != null) {
                    result = left.intValue() != right.intValue();
                } else {
                    result = !arg0.equals(arg1);
                }

                if (negate) {
                    result = !result;
                }
                if (result) {
                    return false;
                }
                continue;
            }

            // Passes only when arg0 is greater than arg1. Example: "10" against "9" parses and 10
            // > 9 passes; "10a" against "9" falls back to compareTo, where '1' sorts before '9',
            // so it fails.
            if (condition.operator.equalsIgnoreCase("greater")) {
                Integer left = condition.toInteger(arg0);
                Integer right = condition.toInteger(arg1);
                Boolean result;
                if (left != null && right != null) {
                    result = left <= right;
                } else {
                    result = arg0.compareTo(arg1) <= 0;
                }

                if (negate) {
                    result = !result;
                }
                if (result) {
                    return false;
                }
                continue;
            }

            // Unlike equals, greater, less and contains, which match any letter case, this and the
            // operators below accept only the two exact spellings shown.
            if (condition.operator.equals("greaterOrEquals") || condition.operator.equals("GREATER_OR_EQUALS")) {
                Integer left = condition.toInteger(arg0);
                Integer right = condition.toInteger(arg1);
                Boolean result;
                if (left != null && right != null) {
                    result = left < right;
                } else {
                    result = arg0.compareTo(arg1) < 0;
                }

                if (negate) {
                    result = !result;
                }
                if (result) {
                    return false;
                }
                continue;
            }

            if (condition.operator.equalsIgnoreCase("less")) {
                Integer left = condition.toInteger(arg0);
                Integer right = condition.toInteger(arg1);
                Boolean result;
                if (left != null && right != null) {
                    result = left >= right;
                } else {
                    result = arg0.compareTo(arg1) >= 0;
                }

                if (negate) {
                    result = !result;
                }
                if (result) {
                    return false;
                }
                continue;
            }

            if (condition.operator.equals("lessOrEquals") || condition.operator.equals("LESS_OR_EQUALS")) {
                Integer left = condition.toInteger(arg0);
                Integer right = condition.toInteger(arg1);
                Boolean result;
                if (left != null && right != null) {
                    result = left > right;
                } else {
                    result = arg0.compareTo(arg1) > 0;
                }

                if (negate) {
                    result = !result;
                }
                if (result) {
                    return false;
                }
                continue;
            }

            // Here result holds the success case, so the condition fails when result is false
            // after negation; startsWith, endsWith and contains are case-sensitive.
            if (condition.operator.equals("startsWith") || condition.operator.equals("STARTS_WITH")) {
                boolean result = arg0.startsWith(arg1);

                if (negate) {
                    result = !result;
                }
                if (!result) {
                    return false;
                }
                continue;
            }

            if (condition.operator.equals("endsWith") || condition.operator.equals("ENDS_WITH")) {
                boolean result = arg0.endsWith(arg1);

                if (negate) {
                    result = !result;
                }
                if (!result) {
                    return false;
                }
                continue;
            }

            if (condition.operator.equalsIgnoreCase("contains")) {
                boolean result = arg0.contains(arg1);

                if (negate) {
                    result = !result;
                }
                if (!result) {
                    return false;
                }
                continue;
            }

            //matchRegex
            if (condition.operator.equals("matchRegex") || condition.operator.equals("MATCH_REGEX")) {
                // Any ignore_case value other than "true", in any letter case, leaves matching
                // case-sensitive.
                boolean ignoreCase = condition.getBoolean("ignore_case");

                Pattern pattern = null;
                if (ignoreCase) {//Pattern.CASE_INSENSITIVE
                    try {
                        pattern = Pattern.compile(arg1, Pattern.CASE_INSENSITIVE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        pattern = Pattern.compile(arg1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // An invalid pattern leaves pattern null and the match false, so the condition
                // fails unless negate is set. find() matches anywhere: pattern "ab" passes for
                // "xaby"; use ^ and $ for a whole-value match.
                boolean result = false;
                if (pattern != null) {
                    result = pattern.matcher(arg0).find();
                }
                if (negate) {
                    result = !result;
                }

                if (!result) {
                    return false;
                }
                continue;
            }

            // an unknown operator fails unless negated
            if (!negate) {
                return false;
            }
        }
        // Reached only after every condition passed, or for an empty list.
        return true;
    }

    @Override
    public String toString() {
        return new StringBuilder("Trigger ").append(name).toString();
    }
}
