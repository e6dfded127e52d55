/*
 * Chooses one loader when the class initializes and returns that same loader from getInstance. If
 * the App Engine runtime version system property is set, load reads resources through the current
 * thread's context class loader. Otherwise it only logs the requested name.
 */
package com.fenlerel.connect.common.io;

import com.fenlerel.connect.common.util.UtilLogger;

import java.io.InputStream;

public abstract class ResourceStreamLoader {
	
	private static ResourceStreamLoader instance;
	static {
		if (System.getProperty("com.google.appengine.runtime.version") != null) {
			instance=new Context();
		} else {
			instance=new JavaRuntime();
		}
	}
	
	public static ResourceStreamLoader getInstance() {
		return instance;
	}
	
	public abstract InputStream load(String name);
	
	private static class Context extends ResourceStreamLoader {
		@Override
		public InputStream load(String name) {
		    // getResourceAsStream returns null when the class loader finds no resource with this
		    // name.
		    return Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
		}
	}
	
	private static class JavaRuntime extends ResourceStreamLoader {
		@Override
		public InputStream load(String name) {
			UtilLogger.log(name);
			// Callers must handle null here, since no stream is opened outside App Engine.
			return null;
		}
	}

}
