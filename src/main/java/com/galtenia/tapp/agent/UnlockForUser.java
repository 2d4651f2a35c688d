/*
 * Sends an "agent.user.unlock" request with the caller's parameters, shows the given message in a
 * progress dialog while it runs, and reports the result in a toast.
 */
package com.galtenia.tapp.agent;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

public class UnlockForUser {

	public static final String DRIVE_UNLOCK="正在为司机解锁....";
	public static final String INFO_UNLOCK="正在为信息部解锁....";
	
	/**
	 * The context is final because the anonymous listener captures it for both toasts; the params
	 * are passed through unchanged.
	 */
	public static void unlock(final Context context,String showMessage,ParamMap params){
		CommAsyncTask task = new CommAsyncTask(context, "agent.user.unlock",new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap param) {
				// Any completed response is reported as success; the response contents are not
				// inspected.
				Toast.makeText(context, "解锁成功", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onError(String err) {
				Toast.makeText(context, err, Toast.LENGTH_LONG).show();
			}
		});

		task.setDialogMessage(showMessage).execute(params);
	}
}
