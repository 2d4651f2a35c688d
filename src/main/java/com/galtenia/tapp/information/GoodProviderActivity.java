/*
 * Hosts a two-tab pager listing existing yard partners and sent invitations, both built for the
 * category number read from the launching intent. onCreate reads that number, loads the login
 * info, sets up the header and pager, then registers with ShareDataLocal; onDestroy undoes the
 * registration. The adapter creates each fragment on first request and keeps it in a field, which
 * is how the refresh methods reach them after an activity result or a preference change.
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
import android.widget.AdapterView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseFragmentActivity;
import com.galtenia.tapp.view.PagerSlidingTabStrip;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

/**
 * 好友管理
 */
public class GoodProviderActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

	public UserLoginInfo login;

	private PagerSlidingTabStrip tabs;
	/**
	 * Both fragment fields stay null until the pager asks the adapter for their page, so the
	 * refresh methods check for null first.
	 */
	private ProverderInviteFragment invite;
	private ProviderFriendFragment partner;

	private CustomerPagerAdapter adaper;
	private DisplayMetrics dm;

	/**
	 * Category passed to both fragments; stays 5 unless the extras carry INIT_KEY, e.g. init_type
	 * 2 makes both pages load for 2.
	 */
	private int type = TYPE_CIRCLE_PROVIDER;

	public static final String INIT_KEY = "init_type";

	public static final int TYPE_CIRCLE_PROVIDER = 5;
	public static final int TYPE_CIRCLE_GOODYARD = 2; // 常用货场
	public static final int TYPE_CIRCLE_HUODAI = 4; // 常用货代

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_good_yard_management);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt(INIT_KEY, TYPE_CIRCLE_PROVIDER);
		}

		login = ShareDataLocal.getInstance().getUserLoginInfo();

		initHeaderView();
		loadView();

		// Paired with unregister in onDestroy so the registration ends with the activity.
		ShareDataLocal.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareDataLocal.getInstance().unregister(this);
	}

	private void loadView() {
		// dm must be set here before setTabsValue, which converts the dp and sp sizes with it.
		dm = getResources().getDisplayMetrics();

		ViewPager pager = (ViewPager) findViewById(R.id.agent_pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.agent_tabs);

		adaper = new CustomerPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adaper);
		tabs.setViewPager(pager);

		setTabsValue();

		topTitle.setText("我的货场");
		btnReturn.setVisibility(View.GONE);
		btnNext.setVisibility(View.GONE);
	}

	private void setTabsValue() {
		// Sizes scale with screen density, e.g. at density 2.0 the 4dp indicator becomes 8 pixels,
		// with the float result cast down to an int.
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab的分割线是透明的
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab底部线的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab Indicator的高度
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab标题文字的大小
		tabs.setIndicatorColor(Color.parseColor("#45c01a"));
		// 设置Tab Indicator的颜色
		tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
		tabs.setTabBackground(Color.TRANSPARENT);
		// 设置点击Tab时的背景色
	}
 
	public void refreshPartnerData() {
		if (partner != null) {
			partner.refreshDataList();
		}
	}
 
	public void refreshInviteData() {
		if (invite != null) {
			invite.refreshDataList();
		}
	}

	@Override
	public void onBackPressed() {
		// When embedded as a child activity, back handling goes to the host activity instead of
		// closing this one.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	public class CustomerPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Tab order matches getItem: index 0 is the partner list, index 1 the invitations, and
		 * getCount follows the array length.
		 */
		private final String[] titles = { "已有货场", "我的邀请", };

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
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (partner == null) {
					partner = ProviderFriendFragment.newInstance(type);
				}
				fragment = partner;
				break;
			case 1:
				if (invite == null) {
					invite = ProverderInviteFragment.newInstance(type);
				}
				fragment = invite;
				break;

			default:
				break;
			}
			return fragment;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 1 triggers a refresh, and only of the
		// invitation list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				refreshInviteData();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals("NOTIFY_INVITE_DEAL_MSG")) {
			// The listener may be called off the main thread, so refreshing both lists is posted
			// to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshPartnerData();
					refreshInviteData();
				}
			});
		}
	}
}
