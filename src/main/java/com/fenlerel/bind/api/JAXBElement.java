/*
 * Serializable holder of a qualified XML name, a typed value, scope, declared type and nil flag.
 */
package com.fenlerel.bind.api;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class JAXBElement <T> implements Serializable {
	protected QName name;
	protected T value;
	protected Class scope;
	protected Class<T> declaredType;
	protected boolean nil;
}
