/*
 * Root of the documentation model: it builds one ApiClassDoc per given class and keeps a shared
 * cache of ApiTypeDoc per Jackson JavaType, which item and type docs fill through load. The cache,
 * the header table and the indenting ObjectMapper are shared by every doc that receives this
 * instance.
 */
package com.fenlerel.connect.common.docs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

public class ApiDoc {
	private List<ApiClassDoc> apiClassDocs = new ArrayList<ApiClassDoc>();
	private ObjectMapper mapper = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
	private Map<JavaType, ApiTypeDoc> types = new HashMap<JavaType, ApiTypeDoc>();
	private ApiDocHeaders headers = new ApiDocHeaders();

	public ApiDoc(Class... apiClasses) throws Exception {
		for (Class apiClass : apiClasses) {
			apiClassDocs.add(new ApiClassDoc(this, apiClass));
		}
	}

	public ApiTypeDoc load(Type type) throws Exception {
		return load(TypeFactory.defaultInstance().constructType(type));
	}

	public ApiTypeDoc load(JavaType type) throws Exception {
		ApiTypeDoc result = null;

		if (type != null) {
			if (!types.containsKey(type)) {
				// Storing null first marks the type as in progress, so a recursive load of the
				// same type from inside the ApiTypeDoc constructor finds the key and returns null
				// instead of recursing without end.
				types.put(type, null);
				types.put(type, new ApiTypeDoc(this, type));
			}

			result = types.get(type);
		}

		return result;
	}

	public Map<JavaType, ApiTypeDoc> getTypes() {
		return types;
	}

	public ApiDocHeaders getHeaders() {
		return headers;
	}

	public List<ApiClassDoc> getApiClassDocs() {
		return apiClassDocs;
	}

	public Map<String, ApiMethodDoc> getMethodMap() {

		// The returned map holds no entries and only get is overridden; it scans every method for
		// a key of the form path_command, so other map operations see an empty map.
		return new HashMap<String, ApiMethodDoc>() {
			@Override
			public ApiMethodDoc get(Object key) {
				String.valueOf(key);
				for (ApiClassDoc apiClassDoc : apiClassDocs) {
					for (ApiMethodDoc methodDoc : apiClassDoc.getMethods()) {
						if (key.equals(methodDoc.getKey())) {
							return methodDoc;
						}
					}
				}
				return null;
			}
		};
	}

	protected ObjectMapper getMapper() {
		return mapper;
	}
}
