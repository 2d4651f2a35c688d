/*
 * Runs a driver's search screen as a two-tab pager, with a hall page and a circle page, and routes
 * header buttons and returned results to the fragment behind the current tab. onCreate reads the
 * login info, builds the header and pager, and then registers with ShareDataLocal so that a change
 * to one stored key refreshes the circle page. currentTab is updated by the page listener and
 * decides which request code doNext uses. onActivityResult uses that code to forward a search
 * result to the matching fragment. Both fragment fields are filled lazily by the adapter, so every
 * use of them is guarded by a null check.
 */
package com.galtenia.tapp.information;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseFragmentActivity;
import com.galtenia.tapp.view.PagerSlidingTabStrip;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

/**
 * 货源搜索
 */
public class InfoSearchForDriverActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;

	private DisplayMetrics dm;

	/**
	 * Index of the selected page: 0 is hall and 1 is circle. onPageSelected updates it, and
	 * loadView resets it to 0.
	 */
	private int currentTab = 0;

	private CustomerPagerAdapter adaper;

	/**
	 * The four request codes are distinct so that onActivityResult can tell a detail return from a
	 * search return, and hall from circle.
	 */
	public static final int REQUEST_HALL_DETAIL = 0;
	public static final int REQUEST_CIRCLE_DETAIL = 1;

	public static final int REQUEST_SEARCH_DATA_HALL = 3;
	public static final int REQUEST_SEARCH_DATA_CIRCLE = 4;

	/**
	 * Set by both getItem and instantiateItem; null until the pager has created that page.
	 */
	private InfoSearchByDriverHallFragment hall;
	private InfoSearchByDriverCircleFragment circle;

	public UserLoginInfo login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_search_goods_list_management);
		login = ShareDataLocal.getInstance().getUserLoginInfo();
		initHeaderView();
		loadView();
		// Registered after the views exist so a change callback finds the pager ready; onDestroy
		// unregisters so the store stops calling into a destroyed activity.
		ShareDataLocal.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareDataLocal.getInstance().unregister(this);
	}

	public void updateTitleInfo(String titleStr) {
		topTitle.setText(titleStr);
	}

	public void doBack(View v) {
		finish();
	}

	public void doNext(View v) {
		Intent intent = new Intent(InfoSearchForDriverActivity.this, InfoSearchCarsKeyActivity.class);
		// For example, on the circle tab (currentTab 1) the code is 4, so the result is forwarded
		// to circle.
		int requestCode = currentTab == 0 ? REQUEST_SEARCH_DATA_HALL : REQUEST_SEARCH_DATA_CIRCLE;
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onBackPressed() {
		// When this activity is embedded in a parent activity, back is handed to the parent
		// instead of only finishing this screen.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adaper != null) {
			adaper.notifyDataSetChanged();
		}
		if (hall != null) {
			hall.onHallResume();
		}
		if (circle != null) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (hall != null) {
			hall.onHallPause();
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private void loadView() {

		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.agent_pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.agent_tabs);
		adaper = new CustomerPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adaper);
		tabs.setViewPager(pager);
		setTabsValue();

		// Header setup is the same state that onPageSelected reapplies, so both tabs show the same
		// buttons.
		btnReturn.setVisibility(View.GONE);
		btnNext.setVisibility(View.VISIBLE);
		btnNext.setText("查询");
		currentTab = 0;
		btnShua.setVisibility(View.VISIBLE);
		btnShua2.setVisibility(View.GONE);
		// On first load the pager has usually not created the hall fragment yet, so this is
		// skipped and the title comes from updateTitleInfo below.
		if (hall != null) {
			hall.updateHallTitle();
		}

		updateTitleInfo("大厅信息");

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				currentTab = arg0;

				btnReturn.setVisibility(View.GONE);
				btnNext.setVisibility(View.VISIBLE);
				btnShua.setVisibility(View.VISIBLE);
				btnShua2.setVisibility(View.GONE);

				if (arg0 == 0) {
					if (hall != null) {
						hall.updateHallTitle();
					}
				} else {
					if (circle != null) {
						circle.updateCircleTitle();
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private void setTabsValue() {
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#45c01a"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 大厅点击回调
				case REQUEST_HALL_DETAIL:
					refreshHallData();
					break;
				// 圈子点击回调
				case REQUEST_CIRCLE_DETAIL:
					refreshCircleData();
					break;
				case REQUEST_SEARCH_DATA_HALL:
					if (hall != null) {
						// The search screen was started by the activity, not by the fragment, so
						// the result only arrives here and has to be handed on by hand.
						hall.onActivityResult(requestCode, resultCode, data);
					}
					break;
				case REQUEST_SEARCH_DATA_CIRCLE:
					if (circle != null) {
						circle.onActivityResult(requestCode, resultCode, data);
					}
					break;
			}
		}
	}

	public void refreshHallData() {
	}

	public void refreshCircleData() {
		if (circle != null) {
			circle.onRefresh();
		}
	}

	public class CustomerPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The length of this array sets getCount, so a new title also needs a matching case in
		 * getItem, which returns null for unknown positions.
		 */
		private final String[] titles = { "大厅", "圈子" };

		public CustomerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The FragmentManager can return an existing fragment here without calling getItem,
			// for example after recreation. Capturing the item here keeps hall and circle pointing
			// at the attached instances.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				hall = (InfoSearchByDriverHallFragment) item;
			} else if (position == 1) {
				circle = (InfoSearchByDriverCircleFragment) item;
			}
			return item;
		}

		@Override
		public Fragment getItem(int currentPage) {
			// Only reached when no fragment exists yet for the position; an existing field is
			// reused instead of a new one being created.
			switch (currentPage) {
				case 0:
					if (hall == null) {
						hall = new InfoSearchByDriverHallFragment();
					}
					return hall;
				case 1:
					if (circle == null) {
						circle = new InfoSearchByDriverCircleFragment();
					}
					return circle;
			}
			return null;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only this key triggers a refresh, and the refresh is posted to the UI thread whatever
		// thread the store notifies from.
		if (key.equals("NOTIFY_INVITE_DEAL_MSG")) {
			runOnUiThread(new Runnable() {
				public void run() {
					refreshCircleData();
				}
			});
		}
	}
}
