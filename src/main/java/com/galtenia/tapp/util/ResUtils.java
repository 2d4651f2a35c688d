/*
 * Resolves a resource id from its name and type within the app's own package.
 */
package com.galtenia.tapp.util;

import android.content.Context;
import android.content.res.Resources;

import org.apache.commons.lang.StringUtils;

public class ResUtils {

	public static int getResId(Context context, String name, String defType) {
		// Both null and empty names are rejected here; getIdentifier itself returns 0 for an
		// unknown name.
		if (StringUtils.isEmpty(name))
			throw new NullPointerException("name is empty");
		Resources res = context.getResources();
		return res.getIdentifier(name, defType, context.getPackageName());
	}

}
