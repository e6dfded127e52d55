/*
 * Documents one field of a documented class, named after the field and taking its description and
 * example from the field's own annotations.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;

import java.lang.reflect.Field;

/**
 * Api type field
 */
public class ApiTypeFieldDoc extends ApiItemDoc {
	private Field field;

	public ApiTypeFieldDoc(ApiDoc apiTypeDocs, Field field) throws Exception {
		super(apiTypeDocs,
				field.getName(),
				field.getGenericType(),
				field.getAnnotation(Description.class),
				field.getAnnotation(Example.class));
		this.field = field;
	}

	@Override
	public String toString() {
		// Prints the field's full reflective description followed by a colon.
		return field + " : ";
	}

	@Override
	public String getItemType() {
		return "field";
	}
}
