/*
 * Describes one Java type for the API docs and builds example values for it from string hints.
 * Construction first registers the key and content types of arrays, maps and collections in the
 * shared ApiDoc cache. For plain classes it then creates an ApiTypeFieldDoc per collected field,
 * which loads each field's type in turn, so the whole object graph is walked once. buildExample
 * recurses through the same cache to build container elements.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Example;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

public class ApiTypeDoc {
	private JavaType javaType;
	private List<ApiTypeFieldDoc> fields = new ArrayList<ApiTypeFieldDoc>();
	private ApiDoc apiTypeDocs;
	private Object example;

	protected ApiTypeDoc(ApiDoc apiTypeDocs, JavaType javaType) throws Exception {
		this.apiTypeDocs = apiTypeDocs;
		this.javaType = javaType;

		if (javaType.isArrayType() || javaType.isMapLikeType() || javaType.isCollectionLikeType()) {
			// Arrays and collections have no key type here, and load returns null for null.
			apiTypeDocs.load(javaType.getKeyType());
			apiTypeDocs.load(javaType.getContentType());
		}

		SimpleType simpleType = SimpleType.resolve(javaType.getRawClass());
		// Fields are collected only for types that are neither simple, enums nor containers.
		if (simpleType == null && !javaType.isEnumType() && !javaType.isArrayType() && !javaType.isCollectionLikeType()
				&& !javaType.isMapLikeType()) {
			for (Field field : ReflectionUtils.collectFields(javaType.getRawClass())) {
				fields.add(new ApiTypeFieldDoc(apiTypeDocs, field));
			}

			if (!javaType.isArrayType() && !javaType.isCollectionLikeType() && !javaType.isMapLikeType() && (SimpleType
					.resolve(javaType.getRawClass()) == null && !javaType.isEnumType())) {
				// A class-level Example supplies hints for a default example of the type; without
				// it the example stays null.
				Example ex = javaType.getRawClass().getAnnotation(Example.class);
				example = ex == null ? null : buildExample(ex.value());
			}
		}
	}

	private ApiTypeDoc(ApiDoc apiTypeDocs, Type javaType) throws Exception {
		this(apiTypeDocs, TypeFactory.defaultInstance().constructType(javaType));
	}

	public JavaType getJavaType() {
		return javaType;
	}

	public List<ApiTypeFieldDoc> getFields() {
		return fields;
	}

	@Override
	public String toString() {
		if (javaType.isArrayType()) {
			return "array of " + javaType.getContentType().getRawClass().getSimpleName();
		} else if (javaType.isCollectionLikeType()) {
			return (Set.class.isAssignableFrom(javaType.getRawClass()) ? "set" : "list") + " of " + javaType
					.getContentType().getRawClass().getSimpleName();
		} else if (javaType.isMapLikeType()) {
			return "map " + javaType.getKeyType().getRawClass().getSimpleName() + " to " + javaType.getContentType()
					.getRawClass().getSimpleName();
		} else if (javaType.isEnumType()) {
			return "enum " + javaType.getRawClass().getSimpleName();
		} else {
			return javaType.getRawClass().getSimpleName();
		}
	}

	public boolean isComplex() {
		// False only for non-enum types that SimpleType.resolve recognises; every container, enum
		// and unresolved class counts as complex.
		return javaType.isMapLikeType() || javaType.isCollectionLikeType() || javaType.isArrayType() || (javaType
				.isEnumType() || SimpleType.resolve(javaType.getRawClass()) == null);
	}

	public Object buildExample(String... examples) throws Exception {
		Object result = null;

		// Void and void types produce a null example.
		if (!javaType.getRawClass().equals(Void.class) && !javaType.getRawClass().equals(void.class)) {
			if (examples == null || examples.length == 0) {
				// With no hints a single empty string is used, so containers get exactly one
				// element.
				examples = new String[]{""};
			}

			if (examples.length == 0) {
				throw new Exception("No hints added : " + javaType.getRawClass());
			} else if (javaType.isMapLikeType()) {
				Map map = new HashMap();
				for (String example : examples) {
					// Key and value are built from the same hint, giving one entry per hint; hints
					// whose built keys are equal collapse into one entry.
					map.put(apiTypeDocs.load(javaType.getKeyType()).buildExample(example),
							apiTypeDocs.load(javaType.getContentType()).buildExample(example));
				}
				result = map;
			} else if (javaType.isCollectionLikeType() || javaType.isArrayType()) {
				Collection collection;
				// Set types collect into a HashSet, so equal element examples collapse, while
				// lists and arrays use an ArrayList that keeps one element per hint.
				if (javaType.isCollectionLikeType() && Set.class.isAssignableFrom(javaType.getRawClass())) {
					collection = new HashSet();
				} else {
					collection = new ArrayList();
				}
				for (String example : examples) {
					Object o = apiTypeDocs.load(javaType.getContentType()).buildExample(example);
					collection.add(o);
				}
				result = collection;
				if (javaType.isArrayType()) {
					// Arrays become an Object[] regardless of the declared component type.
					result = collection.toArray(new Object[collection.size()]);
				}
			} else if (javaType.isEnumType()) {
				// Only the first hint is used, and it must match a constant name exactly or the
				// example is null.
				result = getEnum((Class) javaType.getRawClass(), examples[0]);
			} else {
				SimpleType simpleType = SimpleType.resolve(javaType.getRawClass());
				if (simpleType != null) {
					result = simpleType.resolveString(examples[0]);
				} else {
					// Other classes need a public String constructor; without one, the example
					// is null.
					Constructor constructor = null;
					try {
						constructor = javaType.getRawClass().getConstructor(String.class);
					} catch (NoSuchMethodException ignore) {
					}
					if (constructor != null) {
						result = constructor.newInstance(examples[0]);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Reads the constants through the enum's static values method and returns the one whose name
	 * matches; a null name, no match or any reflective failure gives null.
	 */
	private static <T extends Enum> T getEnum(Class<T> enumClass, String name) {
		T result = null;
		if (name == null) {
			result = null;
		} else {
			try {
				T[] values = (T[]) enumClass.getDeclaredMethod("values").invoke(null);
				for (T value : values) {
					if (value.name().equals(name)) {
						result = value;
						break;
					}
				}
			} catch (Throwable ignore) {
			}
		}
		return result;
	}
}
