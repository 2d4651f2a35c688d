/*
 * Base for fragment-hosting activities, following the same lifecycle as BaseActivity. The activity
 * is pushed to the app's activity manager on create and popped on destroy, and App.isForeground is
 * toggled on pause and resume. initHeaderView binds the title and four buttons and opens the
 * report dialog on every third title tap. Subclasses must call initHeaderView after
 * setContentView.
 */
package com.galtenia.tapp.comp;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.LoginActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.local.ShareDataLocal;

public abstract class BaseFragmentActivity extends FragmentActivity {

	public TextView topTitle;
	/**
	 * Counts title taps since the last resume or the last dialog shown; onResume resets it to 0.
	 */
	private int titileClickTime = 0;

	public ShareDataLocal sdl;

	public Resources res;

	public BaseActivityGroup parent;

	public Button btnReturn, btnShua, btnShua2, btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Null when the activity is not inside a group; a parent of a different type makes the
		// cast throw.
		parent = (BaseActivityGroup) getParent();

		res = getResources();

		sdl = ShareDataLocal.getInstance();

		App.thisApp.getActivityManager().pushActivity(this);

		LogUl.d("BaseActivity", getClass().getSimpleName());
	}

	public void initHeaderView() {

		topTitle = (TextView) findViewById(R.id.top_title);

		// The layout must contain top_title, because topTitle is used without a null check. The
		// four buttons are simply left null when their ids are absent.
		topTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The third consecutive tap finds 2, resets the count and opens the dialog.
				if (titileClickTime >= 2) {

					titileClickTime = 0;

					ToolsUtil.showReportScreenDialog(BaseFragmentActivity.this);
				} else {
					titileClickTime++;
				}

			}
		});
		btnReturn = (Button) findViewById(R.id.btn_back);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnShua = (Button) findViewById(R.id.btn_shua);
		btnShua2 = (Button) findViewById(R.id.btn_shua_2);
	}

	public void go2Login() {

		Intent intent = new Intent(this, LoginActivity.class);

		startActivity(intent);

		finish();
	}


	@Override
	protected void onPause() {

		App.isForeground = false;

		super.onPause();
	}

	@Override
	protected void onResume() {
		App.isForeground = true;
		titileClickTime = 0;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		App application = (App) getApplication();
		// Removes the activity pushed in onCreate from the app's activity manager.
		application.getActivityManager().popActivity(this);
	}

}
