/*
 * Resolves a theme attribute to the resource id it refers to, following references. resourceId
 * stays 0 when the attribute is absent or holds a plain value.
 */
package com.fenlerel.connect.client.utils;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {
	public static int resolveAttribute2(Context context, int which) {
		TypedValue typedvalueattr = new TypedValue();
		context.getTheme().resolveAttribute(which, typedvalueattr, true);
		return typedvalueattr.resourceId;
	}
	
	public static int resolveAttributeId(Context context, int attrID) {
		int result;
		result = resolveAttribute2(context, attrID);
		return result;
	}

}
