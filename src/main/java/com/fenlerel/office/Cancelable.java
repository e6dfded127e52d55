/*
 * Lets long-running work poll whether it has been cancelled.
 */
package com.fenlerel.office;

public interface Cancelable
{
	public boolean isCancelled();
}
