/*
 * Base for the app's activities. onCreate registers the activity with the app's activity manager
 * and caches shared local storage, resources and the input method service; onDestroy removes it
 * from the manager again. Pause and resume keep App.isForeground current. Subclasses call
 * initHeaderView after setting their layout to bind the title and the back and next buttons.
 * Tapping the title repeatedly opens the report dialog, a touch-down outside any consuming view
 * hides the soft keyboard, and showText reuses a single Toast.
 */
package com.galtenia.tapp.comp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.App;
import com.galtenia.tapp.LoginActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.local.ShareDataLocal;

public abstract class BaseActivity extends Activity {

	public TextView topTitle;

	public ShareDataLocal sdl;

	public Resources res;

	public BaseActivityGroup parent;

	public Button btnReturn;

	public Button btnNext;

	public InputMethodManager manager;
	
	/**
	 * The initial 2 does not persist, because onCreate and onResume both reset the counter to 0.
	 */
	public int titileClickTime = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		sdl = ShareDataLocal.getInstance();

		// getParent is null when the activity is not hosted in a group, so parent stays null. A
		// host of any other type makes this cast throw ClassCastException.
		parent = (BaseActivityGroup) getParent();

		res = getResources();
		
		titileClickTime = 0;

		App.thisApp.getActivityManager().pushActivity(this);

		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		LogUl.d("BaseActivity", getClass().getSimpleName());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only receives touches that no child view consumed, so this hides the
		// keyboard when the user taps empty space while a view holds focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& this.getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Must run after setContentView, because it looks up views by id. Any button the layout lacks
	 * is left null.
	 */
	public void initHeaderView() {

		topTitle = (TextView) findViewById(R.id.top_title);

		if (topTitle != null) {
			topTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Taps one and two raise the counter to 1 and 2. The third tap sees 2, resets
					// it to 0 and opens the dialog, so every third tap opens it until onResume
					// clears the count.
					if(titileClickTime >= 2) {
						
						titileClickTime = 0;
						
						ToolsUtil.showReportScreenDialog(BaseActivity.this);
					}else {
						titileClickTime++;
					}
					
				}
			});
		}
		
		btnReturn = (Button) findViewById(R.id.btn_back);
		btnNext = (Button) findViewById(R.id.btn_next);
	}

	public void go2Login() {

		Intent intent = new Intent(this, LoginActivity.class);

		startActivity(intent);

		finish();
	}

	/**
	 * Static form for callers that are not BaseActivity subclasses.
	 */
	public static void go2Login(Activity act) {

		Intent intent = new Intent(act, LoginActivity.class);

		act.startActivity(intent);

		act.finish();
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
		// Pairs with the pushActivity call in onCreate so the manager no longer holds this
		// activity.
		application.getActivityManager().popActivity(this);
	}

	private Toast toast;

	/**
	 * Reusing one Toast replaces the visible text instead of queueing a new toast for every call.
	 */
	protected void showText(CharSequence text) {

		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			toast.setText(text);
			toast.show();
		}
	}
}
