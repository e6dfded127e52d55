package com.fenlerel.office;

/**
 * Implementations report whether the object can still be used.
 */
public interface Validatable
{
	/**
	 * If this object is still valid
	 * @return true / false
	 */
	public boolean isValid();
}
