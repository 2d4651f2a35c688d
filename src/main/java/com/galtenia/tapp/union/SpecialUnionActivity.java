/*
 * Hosts a two-tab pager whose pages are UnionJoinFragment instances created with "1" and "2".
 * UPagerAdapter supplies the titles and caches both fragments. onCreate binds the views and sets
 * up the header, then loadView hides the header buttons, creates the adapter, attaches the tab
 * strip to the pager and styles it in setTabsValue. onResume notifies the adapter of changes. A
 * back press goes to the parent activity when this activity is embedded in one.
 */
package com.galtenia.tapp.union;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseFragmentActivity;
import com.galtenia.tapp.view.PagerSlidingTabStrip;

public class SpecialUnionActivity extends BaseFragmentActivity {
	public static boolean needFresh = false;
	@BindView(R.id.union_pager)
	ViewPager pager;
	@BindView(R.id.union_tabs)
	PagerSlidingTabStrip union_tabs;

	private UPagerAdapter adaper;
	private UnionJoinFragment mineFragment;
	private UnionJoinFragment selectFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special);
		ButterKnife.bind(this);
		initHeaderView();
		loadView();
	}

	/**
	 * Converts dp and sp sizes to pixels for the screen's density, truncated by the int cast; for
	 * example, 4dp at density 2.0 becomes 8px.
	 */
	private void setTabsValue() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 设置Tab的分割线是透明的
		union_tabs.setDividerColor(android.graphics.Color.TRANSPARENT);
		// 设置Tab底部线的高度
		union_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		union_tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab标题文字的大小
		union_tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Indicator颜色
		union_tabs.setIndicatorColor(Color.parseColor("#45c01a"));
		// 设置选中Tab文字的颜色
		union_tabs.setSelectedTextColor(Color.parseColor("#45c01a"));

		// 取消点击Tab时的背景色
		union_tabs.setTabBackground(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// FragmentPagerAdapter keeps the existing fragments here because getItemPosition is not
		// overridden; only the page count and the titles are reread.
		if (adaper != null) {
			adaper.notifyDataSetChanged();
		}
	}

	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.top_title)).setText("联盟");
		findViewById(R.id.btn_next).setVisibility(View.GONE);

		adaper = new UPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adaper);
		// Attached after the adapter is set, because the tab titles come from its getPageTitle.
		union_tabs.setViewPager(pager);
		setTabsValue();// tabs的配置
		union_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					if (mineFragment != null) {
					}
				} else {
					if (selectFragment != null) {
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

	public class UPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The array length fixes the page count at two, and its order matches the cases in
		 * getItem.
		 */
		private final String[] titles = { "加调度中心", "加顾问中心",

		};

		public UPagerAdapter(FragmentManager fm) {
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
			// Each fragment is created once and cached in the activity's fields, so a repeat call
			// returns the same instance. Positions other than 0 and 1 return null, but getCount
			// never allows them.
			Fragment f = null;
			switch (position) {
			case 0:
				if (mineFragment == null) {
					mineFragment = UnionJoinFragment.newInstance("1");
				}
				f = mineFragment;
				break;
			case 1:
				if (selectFragment == null) {
					selectFragment = UnionJoinFragment.newInstance("2");
				}
				f = selectFragment;
				break;
			}
			return f;
		}
	}

	@Override
	public void onBackPressed() {
		// getParent is non-null only when this activity is embedded inside another activity, which
		// then handles the back press.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
