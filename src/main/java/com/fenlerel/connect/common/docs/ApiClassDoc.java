/*
 * Builds the documentation entry for one API class by reflecting over its declared methods and
 * wrapping each method marked with Command in an ApiMethodDoc, unless its Description is flagged
 * unused.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Path;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Api class doc
 */
public class ApiClassDoc {
	private Class<?> apiClass;
	private ApiDoc apiTypeDocs;
	private List<ApiMethodDoc> methods = new ArrayList<ApiMethodDoc>();

	public ApiClassDoc(ApiDoc apiTypeDocs, Class aClass) throws Exception {
		this.apiClass = aClass;
		this.apiTypeDocs = apiTypeDocs;

		for (Method method : aClass.getDeclaredMethods()) {
			if (method.getAnnotation(Command.class) != null) {
				Description description = method.getAnnotation(Description.class);
				// A method without Description is still listed; only an explicit unused flag drops
				// it.
				if (description == null || !description.unused()) {
					methods.add(new ApiMethodDoc(apiTypeDocs, method));
				}
			}
		}

		// getDeclaredMethods returns methods in no fixed order, so sorting by command name keeps
		// the listing stable.
		Collections.sort(methods);
	}

	public ApiDoc getApiTypeDocs() {
		return apiTypeDocs;
	}

	public Class getApiClass() {
		return apiClass;
	}

	public List<ApiMethodDoc> getMethods() {
		return methods;
	}

	@Override
	public String toString() {
		// The class must carry a Path annotation, or this throws.
		return apiClass.getAnnotation(Path.class).value();
	}
}
