/*
 * Documents one command method: its description, the headers its authorisation types require, one
 * ApiMethodArgumentDoc per parameter and an ApiMethodResultDoc for its return value. Methods are
 * identified by path_command keys and ordered by command name. getCompleteExample renders all of
 * this as a commented plain-text sample of the request and the response.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Path;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ApiMethodDoc implements Comparable<ApiMethodDoc> {
	private Method apiMethod;
	private String[] description;
	private ApiMethodResultDoc result;
	private ApiDoc apiTypeDocs;
	private List<ApiMethodArgumentDoc> arguments = new ArrayList<ApiMethodArgumentDoc>();
	private List<ApiDocHeaders.HeaderItem> headerItems = new ArrayList<ApiDocHeaders.HeaderItem>();

	public ApiMethodDoc(ApiDoc apiTypeDocs, Method apiMethod) throws Exception {
		this.apiTypeDocs = apiTypeDocs;
		this.apiMethod = apiMethod;
		{
			Description description = this.apiMethod.getAnnotation(Description.class);
			this.description = (description == null ? new String[]{"<b style='color:red'>todo</b>"}
					: description.value());
		}

		Authorisation authorisation = apiMethod.getAnnotation(Authorisation.class);
		if (authorisation != null && authorisation.value().length != 0) {
			for (Authorisation.Type authType : authorisation.value()) {
				// Headers from several authorisation types are merged in order of first
				// appearance; contains relies on HeaderItem equality by name, so a header shared
				// by two types, such as app, appears once.
				for (ApiDocHeaders.HeaderItem headerTmp : apiTypeDocs.getHeaders().get(authType)) {
					if (!headerItems.contains(headerTmp)) {
						headerItems.add(headerTmp);
					}
				}
			}
		}
		result = new ApiMethodResultDoc(apiTypeDocs, apiMethod);
		for (int i = 0; i < apiMethod.getGenericParameterTypes().length; i++) {
			arguments.add(new ApiMethodArgumentDoc(apiTypeDocs, apiMethod, i));
		}
	}

	public String[] getDescription() {
		return description;
	}

	public Method getApiMethod() {
		return apiMethod;
	}

	public ApiMethodResultDoc getResult() {
		return result;
	}

	public List<ApiMethodArgumentDoc> getArguments() {
		return arguments;
	}

	public List<ApiItemDoc> getArgsAndResult() {
		List<ApiItemDoc> result = new ArrayList<ApiItemDoc>();
		result.addAll(getArguments());
		// The result is appended after all parameters, so it is always the last element.
		result.add(this.result);
		return result;
	}

	@Override
	public String toString() {
		return apiMethod.getAnnotation(Command.class).value();
	}

	public String getPath() {
		return apiMethod.getDeclaringClass().getAnnotation(Path.class).value();
	}

	public String getCommand() {
		return apiMethod.getAnnotation(Command.class).value();
	}

	public String getKey() {
		// For a class with Path value "user" and command "login" the key is "user_login", the form
		// that ApiDoc.getMethodMap looks up.
		return getPath() + "_" + getCommand();
	}

	public String getCompleteExample() throws IOException {
		ApiDocPrint out = new ApiDocPrint();

		out.printHeader("headers");
		for (ApiDocHeaders.HeaderItem header : headerItems) {
			out.printComment(header.getName());
			// Header examples are JSON-encoded, so a string example prints in quotes.
			out.println(header.getName() + " = " + apiTypeDocs.getMapper().writeValueAsString(header.getExample())
					+ ";");
			out.println();
		}

		out.printHeader("parameters");

		out.printComment("required path parameter");
		out.println("path = " + apiTypeDocs.getMapper().writeValueAsString(getPath()));
		out.println();

		out.printComment("required command parameter");
		out.println("command = " + apiTypeDocs.getMapper().writeValueAsString(getCommand()));
		out.println();

		for (ApiMethodArgumentDoc arg : arguments) {
			for (String line : arg.getDescription()) {
				out.printComment(line);
			}
			// Arguments print in declaration order, each preceded by its description lines as
			// comments; an argument with no example prints null.
			out.println(arg.getName() + " = " + arg.getExampleAsString() + ";");
			out.println();
		}
		out.println();

		out.printHeader("result");
		out.println();
		out.println(result.getExampleAsString());

		return out.loadContent();
	}

	@Override
	public int compareTo(ApiMethodDoc o) {
		// Ordering uses only the command name, so commands with the same name in different classes
		// compare as equal.
		return getCommand().compareTo(o.getCommand());
	}
}
