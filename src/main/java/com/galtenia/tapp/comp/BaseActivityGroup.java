/*
 * Base for activity groups. onCreate stores the resources in a static field shared by all
 * instances and passes this group, which is a shared-preference change listener, to
 * ShareDataLocal.register; onDestroy undoes that registration. Pause and resume toggle
 * App.isForeground.
 */
package com.galtenia.tapp.comp;

import android.app.ActivityGroup;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import com.galtenia.tapp.App;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.wall.local.ShareDataLocal;

public abstract class BaseActivityGroup extends ActivityGroup implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Static, so the resources of whichever group was created last are the ones kept.
	 */
	public static Resources res = null;

	public ShareDataLocal sdl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		res = getResources();
		ShareDataLocal.getInstance().register(this);
		sdl = ShareDataLocal.getInstance();

		LogUl.d("BaseActivityGroup", getClass().getCanonicalName());
	}

	@Override
	protected void onPause() {

		App.isForeground = false;

		super.onPause();
	}

	@Override
	protected void onResume() {
		App.isForeground = true;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, mirroring the register call in onCreate.
		ShareDataLocal.getInstance().unregister(this);
		super.onDestroy();
	}
}
