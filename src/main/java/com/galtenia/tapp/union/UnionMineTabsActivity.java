/*
 * Shows a tabbed screen for one union passed in through the launch intent, where the set of tabs
 * and each tab's fragment depend on the list type, whether the union is formal, and whether the
 * user is a member. onCreate reads the union and list type, builds the pager adapter and tab
 * strip, then asks the server for the user's quittable routes and adds a second menu entry when
 * any exist. The next button opens a popup menu backed by areaList. Its first entry confirms and
 * sends a union exit with a reason. Its second entry lets the user tick routes and sends their
 * ids, reusing the route data fetched in onCreate.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dialog.BaseDialog;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.retroapi.ExitUnionApi;
import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.base.retroapi.UnionQuitRoutesApi;
import com.galtenia.tapp.base.retroapi.UnionQuitRoutesInitApi;
import com.galtenia.tapp.comp.BaseFragmentActivity;
import com.galtenia.tapp.view.ExitUnionView;
import com.galtenia.tapp.view.PagerSlidingTabStrip;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.ArrayList;

public class UnionMineTabsActivity extends BaseFragmentActivity {

    @BindView(R.id.union_tabs)
    PagerSlidingTabStrip union_tabs;

    @BindView(R.id.union_pager)
    ViewPager pager;

    /**
     * Tab fragments cached here by getItem; all of them except this introduction fragment are
     * created once and reused, while this one is replaced with a new instance every time position
     * 0 is requested.
     */
    private UnionIntroducFragment unionIntroduce;
    private UnionAddFragment unionAdd;
    private RouteParternersFragment unionParternerFragment;
    private UnionAdvantageFragment unionAndvangae;
    private UnionMembersFragment unionMembers;
    private UnionApplyInfoFragment unionApplyInfoFragment;
    private UnionBusinessFragment unionBusiness;
    private UnionApplyMembersFragment unionApplyMembersFragment;
    /**
     * Read from the launch intent in onCreate and needed before loadView, since the adapter
     * constructor and getItem read its member and formal flags.
     */
    private UnionListNewApi.Union union;
    private UPagerAdapter adaper;
    private UnionRaceFragement unionRaceFragement;
    /**
     * Passed to UnionListNewApi.isDiaoduType to choose between the membership-dependent tab layout
     * and the two-tab layout.
     */
    private String listtype;

    public static void actionStart(Context context, SpecialUnions su, boolean isFormal) {
    }

    /**
     * Stores the union and list type under the keys onCreate reads back; onCreate expects both
     * extras to be present.
     */
    public static void actionStart(Context context, UnionListNewApi.Union su, String listtype) {
        Intent intent = new Intent(context, UnionMineTabsActivity.class);
        intent.putExtra("union", su);
        intent.putExtra("listtype", listtype);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special);
        ButterKnife.bind(this);
        // Extras are read before loadView because constructing the pager adapter already needs
        // union and listtype.
        Bundle bundle = this.getIntent().getExtras();
        union = (UnionListNewApi.Union) bundle.getParcelable("union");
        listtype = bundle.getString("listtype");
        initHeaderView();
        loadView();
        topTitle.setText(union.unionname);
        // The union exit entry is always first, so the popup's click handler treats position 0 as
        // quitting the union.
        areaList.add("退出联盟");
        unionQuitRoutesInitApi = new UnionQuitRoutesInitApi(union.unionid, ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount());
        // On success the route entry is appended only when the user has at least one route, and an
        // already built popup is refreshed because its adapter shares areaList; on failure the
        // menu keeps only the exit entry.
        unionQuitRoutesInitApi.fetch(this, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                if (unionQuitRoutesInitApi.data != null && unionQuitRoutesInitApi.data.routes != null && unionQuitRoutesInitApi.data.routes.size() > 0) {
                    areaList.add("退出线路");
                    if (mAreaPopup != null) {
                        ((BaseAdapter) ((ListView) mAreaPopup.getContentView()).getAdapter()).notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErr(String e) {

            }
        });
    }

    /**
     * Sizes are converted to pixels with the screen density, e.g. at density 3.0 the 4 dp
     * indicator becomes 12 px and the 1 dp underline 3 px; the int cast drops any fraction.
     */
    private void setTabsValue() {
        // 获取屏幕的分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置Tab的分割线是透明的
        union_tabs.setDividerColor(0);
        // 设置Tab底部线的高度
        union_tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        union_tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        union_tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        union_tabs.setIndicatorColor(Color.parseColor("#45c01a"));
        // 设置选中Tab文字的颜色
        union_tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
        // 取消点击Tab时的背景色
        union_tabs.setTabBackground(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifying the adapter on return makes the pager re-query its count and fragments.
        if (adaper != null) {
            adaper.notifyDataSetChanged();
        }
    }

    private void loadView() {
        ((TextView) this.findViewById(R.id.top_title)).setText("联盟");
        ((Button) this.findViewById(R.id.btn_next)).setText("退出");
        this.findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
        // The adapter's constructor picks the title array, so union and listtype must already be
        // set when this runs.
        adaper = new UPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adaper);
        // 设置ViewPager
        union_tabs.setViewPager(pager);
        // 设置Tab值
        setTabsValue();
        union_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void doBack(View view) {
        finish();
    }

    /**
     * The title array fixes the tab count and order; getItem must map each position through the
     * same isJoinType, isMember and isFormal branches so every tab gets a matching fragment.
     */
    public class UPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public UPagerAdapter(FragmentManager fm) {
            super(fm);
            // For join-type lists a formal member gets six tabs, a non-formal member three and a
            // non-member two; other list types get two tabs either way.
            if (isJoinType()) {
                if (union.isMember()) {
                    if (union.isFormal()) {
                        titles = new String[]{"介绍", "加入", "成员", "加调度圈", "优势", "合伙人"};
                    } else {
                        titles = new String[]{"调度中心介绍", "报名资料", "报名成员"};
                    }
                } else {
                    titles = new String[]{"调度中心介绍", "报名成员"};
                }
            } else {
                if (union.isFormal()) {
                    titles = new String[]{"顾问中心介绍", "加顾问中心"};
                } else {
                    titles = new String[]{"顾问中心介绍", "加顾问中心"};
                }
            }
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

            // showLog becomes true only for formal unions, and showType is 1 for formal unions,
            // otherwise 2 for join-type lists and 3 for other lists.
            boolean showLog = false;
            if (isJoinType()) {
                switch (position) {
                    case 0: {
                        int showType = 2;
                        if (union.isFormal()) {
                            showLog = true;
                            showType = 1;
                        }
                        unionIntroduce = UnionIntroducFragment.newInstance(union, showLog, showType);
                        fragment = unionIntroduce;
                        break;
                    }
                    // For a non-member, position 1 is the last of two tabs and gets the applicant
                    // list, matching its second title.
                    case 1:
                        if (union.isMember()) {
                            if (union.isFormal()) {
                                if (unionAdd == null) {
                                    unionAdd = UnionAddFragment.newInstance(union);
                                }
                                fragment = unionAdd;
                            } else {
                                if (unionApplyInfoFragment == null) {
                                    unionApplyInfoFragment = UnionApplyInfoFragment.newInstance(union);
                                }
                                fragment = unionApplyInfoFragment;
                            }
                        } else {
                            if (unionApplyMembersFragment == null) {
                                unionApplyMembersFragment = UnionApplyMembersFragment.newInstance(union.unionid);
                            }
                            fragment = unionApplyMembersFragment;
                        }
                        break;
                    // Reached only by members, since non-members have two tabs; formal members get
                    // the member list, non-formal members the applicant list, which shares its
                    // cached instance with the non-member layout.
                    case 2:
                        if (union.isFormal()) {
                            if (unionMembers == null) {
                                unionMembers = UnionMembersFragment.newInstance(union.unionid, union.isFormal(), 1);
                            }
                            fragment = unionMembers;
                        } else {
                            if (unionApplyMembersFragment == null) {
                                unionApplyMembersFragment = UnionApplyMembersFragment.newInstance(union.unionid);
                            }
                            fragment = unionApplyMembersFragment;
                        }
                        break;
                    // Positions 3 to 5 exist only in the six-tab formal member layout, e.g.
                    // position 3 carries the fourth title and gets the business fragment.
                    case 3:
                        if (unionBusiness == null) {
                            unionBusiness = UnionBusinessFragment.newInstance(union);
                        }
                        fragment = unionBusiness;
                        break;
                    case 4:
                        if (unionAndvangae == null) {
                            unionAndvangae = UnionAdvantageFragment.newInstance(union);
                        }
                        fragment = unionAndvangae;
                        break;
                    case 5:
                        if (unionParternerFragment == null) {
                            unionParternerFragment = RouteParternersFragment.newInstance(union.unionid);
                        }
                        fragment = unionParternerFragment;
                        break;
                }
            } else {
                int showType = 3;
                if (union.isFormal()) {
                    showLog = true;
                    showType = 1;
                }
                if (union.isFormal()) {
                    switch (position) {
                        case 0:
                            unionIntroduce = UnionIntroducFragment.newInstance(union, showLog, showType);
                            fragment = unionIntroduce;
                            break;
                        case 1:
                            if (unionBusiness == null) {
                                unionBusiness = UnionBusinessFragment.newInstance(union);
                            }
                            fragment = unionBusiness;
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            unionIntroduce = UnionIntroducFragment.newInstance(union, showLog, showType);
                            fragment = unionIntroduce;
                            break;
                        case 1:
                        case 2:
                            if (unionBusiness == null) {
                                unionBusiness = UnionBusinessFragment.newInstance(union);
                            }
                            fragment = unionBusiness;
                            break;
                    }
                }
            }
            // FragmentPagerAdapter calls getItem only when it has no stored fragment for that
            // position yet, so these instances are what the pager keeps.
            return fragment;
        }

    }

    /**
     * Built on the first tap of the next button and dismissed in onDestroy.
     */
    private PopupWindow mAreaPopup;
    private boolean mInitPopup;
    /**
     * Handed by reference to the popup's adapter, so appending here and notifying that adapter
     * updates the visible menu.
     */
    protected ArrayList<String> areaList = new ArrayList<>();
    private static final String exitTips[] = {
            "想加其它联盟",
            "对业务帮助不大",
            "想转其它行业",
            "其它"
    };

    private boolean isJoinType() {
        return UnionListNewApi.isDiaoduType(listtype);
    }

    private void initAreaPopup() {
        ListView mListView = new ListView(this);
        mListView.setCacheColorHint(0);
        mListView.setSelector(getResources().getDrawable(R.drawable.item_pop_selector));
        PopViewAdapter areaAdapter = new PopViewAdapter(this, areaList);
        mListView.setAdapter(areaAdapter);
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the union exit entry; any other position can only be the
                // route entry, which is added only when routes exist.
                if (position == 0) {
                    //退出联盟
                    quitUnion();
                } else {
                    //退出线路
                    quitRoute();
                }
            }
        });
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is as tall as its list; the
        // width is twice the next button's width, and passing true makes the popup focusable.
        int height = -2;
        // 设置一些属性
        int width = btnNext.getWidth();
        mAreaPopup = new PopupWindow(mListView, width * 2, height, true);
        // Outside touches close the popup; setting a background drawable is what lets the
        // PopupWindow receive them.
        mAreaPopup.setOutsideTouchable(true);
        mAreaPopup.setBackgroundDrawable(getResources().getDrawable(R.color.lightblue_top));
        // 设置消失监听
        mAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Holds whichever dialog was shown last, so each button handler dismisses the dialog currently
     * on screen.
     */
    BaseDialog bdialog2;

    //线路退出
    private void quitRoute() {
        final ViewGroup dialogView = (ViewGroup) getLayoutInflater().inflate(R.layout.union_exit_route_dialog, null);
        // Only reachable after the route entry was added, so data and routes are non-null and
        // non-empty here; each checkbox carries its route as its tag.
        for (UnionQuitRoutesInitApi.Route r : unionQuitRoutesInitApi.data.routes) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(r.districtcitynames);
            checkBox.setTag(r);
            dialogView.addView(checkBox);
        }
        bdialog2 = new BaseDialog.Builder(this).setTitle("请选择您要退出的路线").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every child of the inflated layout is cast to CheckBox, so that layout must
                // contain only the added checkboxes; checked ids are joined with commas, e.g.
                // routes 7 and 12 give 7,12.
                int count = dialogView.getChildCount();
                String result = null;
                for (int i = 0; i < count; i++) {
                    CheckBox check = (CheckBox) dialogView.getChildAt(i);
                    if (check.isChecked()) {
                        UnionQuitRoutesInitApi.Route r = (UnionQuitRoutesInitApi.Route) check.getTag();
                        if (result == null) {
                            result = r.id + "";
                        } else {
                            result += "," + r.id;
                        }
                    }
                }
                // With nothing checked, only a toast is shown and the dialog stays open.
                if (result == null) {
                    Toast.makeText(UnionMineTabsActivity.this, "请选择要删除的路线", Toast.LENGTH_SHORT).show();
                } else {
                    final UnionQuitRoutesApi api = new UnionQuitRoutesApi(union.unionid, ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount());
                    api.fetch(UnionMineTabsActivity.this, result, new BaseMethed.MethodFinished() {
                        @Override
                        public void onOk() {
                            Toast.makeText(UnionMineTabsActivity.this, api.data.info, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onErr(String e) {

                        }
                    });
                    // The dialog closes right after the request is started, without waiting for
                    // its result.
                    bdialog2.dismiss();
                }
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bdialog2.dismiss();
            }
        }).setView(dialogView).create();
        bdialog2.show();
    }

    //联盟退出
    private void quitUnion() {
        View dialogView = getLayoutInflater().inflate(R.layout.union_exit_dialog, null);
        final ExitUnionView inView = (ExitUnionView) dialogView.findViewById(R.id.exit_union_view);
        // The reason is read from the dialog's ExitUnionView at the moment the user confirms.
        bdialog2 = new BaseDialog.Builder(this).setTitle("遇到问题需要退出？让我们帮助您吧。").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doQuitUnion(inView.getReason());
                bdialog2.dismiss();
                // The screen finishes right after the exit request is started; the success
                // callback also calls finish.
                finish();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bdialog2.dismiss();
            }
        }).setView(dialogView).create();
        bdialog2.show();
    }

    public void doNext(View view) {
        // Built lazily because btnNext reports a width only after layout; the flag limits it to a
        // single build.
        if (!mInitPopup) {
            initAreaPopup();
            mInitPopup = true;
        }
        mAreaPopup.showAsDropDown(btnNext, 0, 0);
    }

    private void doQuitUnion(String reason) {
        final ExitUnionApi api = new ExitUnionApi(union.unionid, reason);
        api.fetch(this, new BaseMethed.MethodFinished() {

            @Override
            public void onOk() {
                Toast.makeText(UnionMineTabsActivity.this, api.unionExitInfo.info, Toast.LENGTH_LONG).show();
                // On success the toast text comes from the server response and the static flag is
                // raised before closing; errors are ignored and leave the screen open.
                SpecialUnionActivity.needFresh = true;
                UnionMineTabsActivity.this.finish();
            }

            @Override
            public void onErr(String e) {

            }
        });
    }

    /**
     * Renders the areaList strings; the constructor replaces the initial empty list with the
     * caller's list reference.
     */
    private class PopViewAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> mList = new ArrayList<String>();

        public PopViewAdapter(Context context, ArrayList<String> list) {
            mContext = context;
            mList = list;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        /**
         * Every row reports id 0, so the click handler works by position instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when one is given and only rebinds the text, so every row uses the
         * popview_item layout.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = mList.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.popview_item, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.item_text);
            tv.setText(item);
            return convertView;
        }

    }

    ;

    @Override
    public void onBackPressed() {
        // When this activity is hosted inside a parent activity, the parent handles back instead
        // of this one finishing.
        if (getParent() != null)
            getParent().onBackPressed();
        else
            super.onBackPressed();
    }

    /**
     * Filled in onCreate; quitRoute reads its route data later.
     */
    UnionQuitRoutesInitApi unionQuitRoutesInitApi;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from staying attached to a destroyed window.
        if (mAreaPopup != null) {
            mAreaPopup.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the apply info tab only exists for non-formal members
        if (resultCode == RESULT_OK && unionApplyInfoFragment != null) {
            unionApplyInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
