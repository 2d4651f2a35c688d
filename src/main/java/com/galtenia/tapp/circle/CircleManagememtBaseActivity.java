/*
 * Builds the circle-management screen shared by concrete subclasses: a pull-to-refresh expandable
 * list of groups, a title bar, an add-group button and a popup menu anchored to btnNext.
 * Subclasses supply the list adapter, the group-click rule, the refresh logic, the popup entries
 * and their actions, and the add-group action. Layout binding and adapter setup happen in onCreate
 * before the first pull refresh is started. Subclasses or their adapters call refreshListView to
 * reload and refreshFinished to stop the refresh indicator once data has arrived.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshExpandableListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class CircleManagememtBaseActivity extends BaseActivity implements View.OnClickListener {

    protected CircleBaseExpandedAdapter adapter;

    @BindView(R.id.content_list)
    PullToRefreshExpandableListView listView;
    @BindView(R.id.btn_add_group)
    Button btnAddGroup;

    /**
     * Inner ExpandableListView wrapped by the pull-to-refresh view; the adapter and the
     * group-click listener attach here, not to the wrapper.
     */
    protected ExpandableListView expListView;

    protected PopupWindow mAreaPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_management);
        ButterKnife.bind(this);
        expListView = listView.getRefreshableView();
        // The adapter comes from the subclass factory, so it must be ready before any refresh
        // fills it.
        adapter = getBaseExpandableListAdapter(this);
        expListView.setAdapter(adapter);

        // 分组点击事件
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true from clickGroup consumes the click and stops the list's default
                // expand or collapse; returning false lets it expand or collapse as usual.
                return clickGroup(groupPosition);
            }

        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                refreshData();
            }
        });

        // The refresh listener is registered above, before the pull starts, so the initial refresh
        // can reach refreshData.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.doPullRefreshing();
        LogUl.d("BaseActivity", getClass().getSimpleName());
        getIntent().getExtras();
        initHeaderView();
        loadView();
    }

    public abstract void refreshData();

    /**
     * Set once the popup has been built so that doNext builds it only on the first use.
     */
    private boolean initPopup;

    /**
     * Builds the popup list from getPopupList and routes each tap to popupAction with the tapped
     * position. It is built lazily because it reads btnNext's width, which is 0 until layout has
     * run.
     */
    private void initPopup() {
        ListView mListView = new ListView(this);
        mListView.setCacheColorHint(0);
        mListView.setSelector(getResources().getDrawable(
                R.drawable.item_pop_selector));
        PopViewAdapter areaAdapter = new PopViewAdapter(this, getPopupList());
        mListView.setAdapter(areaAdapter);
        mListView.setDivider(this.getResources().getDrawable(
                R.drawable.listview_divider));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                popupAction(position);
            }
        });
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int widthSpecification = btnNext.getWidth();
        // The popup is four times the anchor button's width, e.g. a 60 px button gives a 240 px
        // popup; its height wraps the list.
        int width = widthSpecification * 2;
        mAreaPopup = new PopupWindow(mListView, width * 2, height, true);
        mAreaPopup.setOutsideTouchable(true);
        mAreaPopup.setBackgroundDrawable(getResources().getDrawable(
                R.color.font_color_dark_blue));
        mAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public abstract void popupAction(int position);

    public abstract ArrayList<String> getPopupList();

    /**
     * Applies the green indicator and selected-text style to a tab strip, converting dp and sp to
     * pixels for the current screen. For example, at density 2.0 the 4 dp indicator becomes 8 px;
     * the int casts truncate any fraction.
     */
    protected void setTabsValue(PagerSlidingTabStrip union_tabs) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置Tab的分割线的颜色
        union_tabs.setDividerColor(0);
        // 设置Tab底部线的高度
        union_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        union_tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        union_tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        union_tabs.setIndicatorColor(Color.parseColor("#45c01a"));
        // 设置选中Tab文字的颜色
        union_tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
        // 取消点击Tab时的背景色
        union_tabs.setTabBackground(0);
    }

    /**
     * Sets up the inherited title-bar views: clears the right button's text and gives it the add
     * background, hides the return button, sets the title and shows the add-group button.
     */
    private void loadView() {
        // ----------title--------------
        final Button btnNextView = (Button) findViewById(R.id.btn_next);
        btnNextView.setText("");
        btnNext.setBackgroundResource(R.drawable.btn_bg_add);
        btnReturn.setVisibility(View.GONE);
        topTitle.setText("圈子管理");
        btnAddGroup.setVisibility(View.VISIBLE);
    }

    // =======================Please Override
    public abstract boolean clickGroup(int groupPosition);

    public abstract CircleBaseExpandedAdapter getBaseExpandableListAdapter(Activity context);

    public abstract void onClickBottomButton();

    /**
     * Shows the popup 30 px below btnNext, building it on the first call only.
     */
    public void doNext(View view) {
        if (!initPopup) {
            initPopup();
            initPopup = true;
        }
        mAreaPopup.showAsDropDown(btnNext, 0, 30);
    }

    @Override
    @OnClick({R.id.btn_add_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_group:
                onClickBottomButton();
                break;
        }
    }

    /**
     * The adapters call this after a successful delete or move so that the list reloads through
     * refreshData.
     */
    public void refreshListView() {
        listView.doPullRefreshing();
    }

    /**
     * Stops the pull-to-refresh indicator; it should be called when refreshData's load ends.
     */
    public void refreshFinished() {
        listView.onRefreshComplete();
    }

    /**
     * Feeds the popup's string list into popview_item_topright rows.
     */
    private class PopViewAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<String> mList;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public PopViewAdapter(Context context, ArrayList<String> list) {
            super();
            mContext = context;
            mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String item = mList.get(position);
            // Rows are inflated only when the list offers no recycled view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.popview_item_topright, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.item_text);
            // Entries starting with "加" get the add icon and all others the forbidden icon; the
            // icon is set on every bind because rows are reused.
            if (item.startsWith("加")) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_user48, 0, 0, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forbiden_48, 0, 0, 0);
            }
            tv.setText(item);
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // When this activity is hosted inside a parent activity, the back press goes to the parent
        // so the host decides what to close.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed here so that its window does not outlive the activity.
        if(mAreaPopup != null)
            mAreaPopup.dismiss();
    }

}
