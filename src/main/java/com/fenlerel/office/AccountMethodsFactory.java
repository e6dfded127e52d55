/*
 * Lazily creates one shared AccountMethodsApi, loading UIAccountMethods by name and falling back
 * to DefaultAccountMethods if that fails.
 */
package com.fenlerel.office;

public final class AccountMethodsFactory{

	private static AccountMethodsApi instance = null;
	
	public static synchronized AccountMethodsApi getAccountMethods(){
		if (instance == null){
			try {
	    		Class<?> cls = Class.forName("com.fenlerel.office.UIAccountMethods");
				instance =(AccountMethodsApi) cls.newInstance();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			if (instance == null) 
				instance = new DefaultAccountMethods();
		}
		
		return instance;
	}
	
}
