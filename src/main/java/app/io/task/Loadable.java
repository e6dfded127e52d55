/*
 * Empty marker interface in the task package; it declares no methods.
 */
package app.io.task;

public interface Loadable {
}
