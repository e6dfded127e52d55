/*
 * Documents a method's return value, taking its description lines from Result and its example
 * hints and builder from the method's Example annotation.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Result;

import java.lang.reflect.Method;

/**
 * Api method result
 */
public class ApiMethodResultDoc extends ApiItemDoc {
	private Method method;

	public ApiMethodResultDoc(ApiDoc apiTypeDocs, Method apiMethod) throws Exception {
		// The item name is a fixed HTML-bold label rather than a reflected name.
		super(apiTypeDocs,
				"<b>result</b>",
				apiMethod.getGenericReturnType(),
				apiMethod.getAnnotation(Result.class) == null ? new String[0]
						: apiMethod.getAnnotation(Result.class).value(),
				apiMethod.getAnnotation(Example.class) == null ? null : apiMethod.getAnnotation(Example.class).value(),
				apiMethod.getAnnotation(Example.class) == null ? null : apiMethod.getAnnotation(Example.class).builder());
		this.method = apiMethod;
	}

	@Override
	public String toString() {
		return getName();
	}

	public Method getMethod() {
		return method;
	}

	@Override
	public String getItemType() {
		return "result";
	}
}
