/*
 * Looks up a parameter by name and returns its value as a string.
 */
package com.fenlerel.connect.common.io;

public interface ParamsAdapter {
	
	public String getParam(String name);

}
