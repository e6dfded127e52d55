/*
 * Documents one method parameter, reading its name from Param and its description and example from
 * the parameter's own annotations.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ApiMethodArgumentDoc extends ApiItemDoc {
	private Method method;

	public ApiMethodArgumentDoc(ApiDoc apiTypeDocs, Method apiMethod, int index) throws Exception {
		// Both arrays are indexed by parameter position, so index must be below the method's
		// parameter count.
		this(apiTypeDocs, apiMethod, index, apiMethod.getParameterAnnotations()[index],
				apiMethod.getGenericParameterTypes()[index]);
	}

	public ApiMethodArgumentDoc(ApiDoc apiTypeDocs, Method apiMethod, int index, Annotation[] annotations,
								Type parameterType) throws Exception {
		super(apiTypeDocs,
				ReflectionUtils.<Param>findAnnotation(annotations, Param.class).value(),
				parameterType,
				ReflectionUtils.<Description>findAnnotation(annotations, Description.class),
				ReflectionUtils.<Example>findAnnotation(annotations, Example.class));
		this.method = apiMethod;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public String getItemType() {
		return "parameter";
	}
}
