/*
 * Supplies a state string that ErrorReportClickListener adds to an error report when its context
 * implements this.
 */
package app.crash;

public interface StateProvider {
    public String getState();
}
