/*
 * Resolves string resource ids through a Context stored statically by setContextApp; any lookup
 * made before that call returns an empty string instead of failing.
 */
package com.galtenia.tapp.common;

import android.content.Context;

public class ResourceString {

	private static Context contextApp;

	public static void setContextApp(Context c) {

		contextApp = c;
	}

	public static String getStringFromId(int id) {

		return contextApp == null ? "" : contextApp.getResources().getString(id);
	}
}
