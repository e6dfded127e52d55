/*
 * Callback that receives a Throwable raised by some operation.
 */
package com.fenlerel.office;

public interface ErrorHandler
{
	public void onError(Throwable ex);
}
