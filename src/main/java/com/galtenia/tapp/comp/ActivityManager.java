/*
 * Process-wide registry of open activities; the stack is static and created on the first push.
 * currentActivity returns the most recently pushed activity still present, or null when none are
 * left.
 */
package com.galtenia.tapp.comp;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈：BaseActivity 创建时压入、销毁时弹出，栈顶为当前界面。
 */
public class ActivityManager {

	private static Stack<Activity> activityStack;

	private static ActivityManager instance;

	private ActivityManager() {
	}

	public static ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void popActivity(Activity activity) {
		if (activity != null && activityStack != null) {
			// Removes by equality from any position, not only the top, so activities that close
			// out of order still leave the stack.
			activityStack.remove(activity);
		}
	}

	public Activity currentActivity() {
		if (activityStack == null || activityStack.isEmpty()) {
			return null;
		}
		return activityStack.lastElement();
	}

	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}
}
