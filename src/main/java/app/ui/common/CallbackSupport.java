/*
 * Declares no members, so implementing it adds no methods or behavior.
 */
package app.ui.common;

@SuppressWarnings("unused")
public interface CallbackSupport {

}
