/*
 * Declares a single argument-less refresh callback.
 */
package app.dorbenix;

public interface Refreshable
{
	void refresh();
}
