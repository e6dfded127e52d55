/*
 * Common base for a documented parameter, result or field. It resolves the item's type through the
 * shared ApiDoc cache, keeps its description lines and builds an example object that
 * getExampleAsString renders as indented JSON.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.util.UtilLogger;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class ApiItemDoc {
	private ApiDoc apiTypeDocs;
	private String name;
	private String[] description;
	private Object exampleObject;
	private ApiTypeDoc type;

	protected ApiItemDoc(ApiDoc apiTypeDocs, String name, Type type, Description description,
						 Example example) throws Exception {
		this(apiTypeDocs, name, type,
				description == null ? new String[]{"todo : add description"} : description.value(),
				example == null ? null : example.value(),
				example != null ? example.builder() : null);
	}

	protected ApiItemDoc(ApiDoc apiTypeDocs, String name, Type type, String[] description,
						 String[] example, Class<? extends Example.Builder> builderClass) throws Exception {
		UtilLogger.log("api item doc", type);
		this.apiTypeDocs = apiTypeDocs;
		this.type = apiTypeDocs.load(type);
		this.name = name;
		this.description = description;

		// Fields get an example only when they carry Example, while parameters and results always
		// get one, which may be null.
		if (!getClass().equals(ApiTypeFieldDoc.class) || example != null) {
			// The base Example.Builder class marks "no builder"; any subclass is created through
			// its no-argument constructor and its build result is used directly.
			if (builderClass != null && !builderClass.equals(Example.Builder.class)) {
				this.exampleObject = builderClass.newInstance().build();
			} else {
				this.exampleObject = this.type.buildExample(example);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String[] getDescription() {
		return description;
	}

	public Object getExampleObject() {
		return exampleObject;
	}

	public ApiTypeDoc getType() {
		return type;
	}

	public String getExampleAsString() throws IOException {
		return exampleObject == null ? null : apiTypeDocs.getMapper().writeValueAsString(exampleObject);
	}

	public abstract String getItemType();

}
