/*
 * Shows the insurance home screen: a header, a tab row, then each product type heading followed by
 * its products, with a floating tab bar kept in step with the list. initValue asks the presenter
 * for product data. data2View flattens that data off the main thread into one list that starts
 * with a tab placeholder, then builds the floating tabs and the adapter from it on the main
 * thread. setTabData records in mAnchorPos the list index of each type heading, and both tab bars
 * and the scroll listener use it to map between tab index and list position. Header buttons and
 * product rows call the presenter, whose results come back through the *2View callbacks that open
 * other screens.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonHFRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.BaseMultipleBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.ProgramException;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceNew;
import com.galtenia.tapp.refactor.network.mvp.presenter.insuance.InsuranceNewPresenter;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsuranceNewActivity extends BaseMvpActivity<IInsuranceNew.IPresenter> implements View.OnClickListener, IInsuranceNew.IView {
    /**
     * Floating container, shown only after the list scrolls past its in-list tab row (see
     * onScrolled).
     */
    private LinearLayout mLlContainer = null;
    private RecyclerView mRecyclerView = null;
    /**
     * Tab bar from the activity layout; when the list is idle, selecting one of its tabs moves the
     * list.
     */
    private TabLayout mTabLayout = null;
    /**
     * Tab bar inside the list's placeholder row, looked up again on each bind; its selections are
     * forwarded to mTabLayout.
     */
    private TabLayout mItemTabLayout = null;

    /**
     * RecyclerView 锚点位置集合
     */
    private List<Integer> mAnchorPos = null;
    /**
     * True while the list is dragged or still flinging, so tab selections made from onScrolled do
     * not scroll the list against the user.
     */
    private boolean isScrolled = false;

    /**
     * Together with multiple type 0, marks the placeholder bean that data2View puts at list index
     * 0 for the in-list tab row.
     */
    private static final String TAB_ITEM = "tab_item";

    @Override
    protected IInsuranceNew.IPresenter createPresenter() {
        return new InsuranceNewPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_more).setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setTabData adds tabs before setRecyclerViewData attaches the adapter, and adding
                // the first tab to an empty TabLayout selects it, so this guard drops that early
                // selection.
                if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
                    return;
                }
                // Tab i maps to data index mAnchorPos.get(i); adding 1 skips the adapter header,
                // e.g. anchors [1, 4, 9] and tab 1 put adapter position 5 at the top.
                int tabPosition = tab.getPosition();
                // 仅在列表未滚动时由 Tab 选择定位列表
                if (!isScrolled) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mAnchorPos.get(tabPosition) + 1, 0);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0---> 手指离开屏幕，滚动停止
                // 1---> 手指在屏幕上移动
                // 2---> 手指离开屏幕后继续移动
                if (newState == 0) {
                    isScrolled = false;
                } else {
                    isScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter position 0 is the header and 1 the in-list tab row, so the floating bar
                // appears once position 2 or later is the first fully visible row.
                int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // 悬浮View显示与隐藏
                mLlContainer.setVisibility(firstItem >= 2 ? View.VISIBLE : View.GONE);
                int pos = 0;
                // Only user-driven scrolls update the tab, so the jump made by onTabSelected does
                // not reselect tabs.
                if (isScrolled) {
                    int mAnchorPosSize = mAnchorPos.size();
                    // firstItem 减 1,是因为 RecyclerView 头部有一个 header 占位
                    firstItem = firstItem - 1;
                    // Picks the last anchor at or before firstItem. With anchors [1, 4, 9],
                    // adapter position 6 becomes data index 5, which lies between 4 and 9 and
                    // gives tab 1; data index 0 is before the first anchor and keeps tab 0; 12 is
                    // past the last anchor and gives tab 2. The i + 1 lookup is reached only while
                    // firstItem lies between the first and last anchors, so it stays in range.
                    for (int i = 0; i < mAnchorPosSize; i++) {
                        if (firstItem == mAnchorPos.get(i)) {
                            pos = i;
                            break;
                        } else if (firstItem < mAnchorPos.get(0)) {
                            break;
                        } else if (firstItem > mAnchorPos.get(mAnchorPosSize - 1)) {
                            pos = (mAnchorPosSize - 1);
                            break;
                        } else if (firstItem > mAnchorPos.get(i) && firstItem < mAnchorPos.get(i + 1)) {
                            pos = i;
                            break;
                        }
                    }
                    // This also fires onTabSelected, which skips scrolling because isScrolled is
                    // true here.
                    mTabLayout.getTabAt(pos).select();
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("保险").setRightDrawable(R.drawable.safe_nav_kf);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The result arrives in data2View.
        mPresenter.getInsuranceListData();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_insurance_new;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(this, CustomerServiceActivity.class));
    }

    /**
     * Wraps the flat list from data2View in a header/body/footer adapter, with an empty string as
     * header data; the body layout is chosen per bean.
     */
    private CommonHFRVAdapter initAdapter(final Context context, List<BaseMultipleBean> dataList) {
        return new CommonHFRVAdapter<String, BaseMultipleBean>(context, dataList, "") {
            @Override
            protected int getHeadLayoutResource() {
                return R.layout.insurance_header;
            }

            // The placeholder is a plain BaseMultipleBean, so it is matched by type and marker
            // before the subclass checks; any other bean throws ProgramException.
            @Override
            protected int getBodyLayoutResource(BaseMultipleBean baseMultipleBean, int position) {
                // Tab 占位项位于数据列表第一位
                if(baseMultipleBean.getMultipleType() == 0 && TAB_ITEM.equals(baseMultipleBean.getMultipleTypeStr())) {
                    return R.layout.layout_tab_insurance;
                }else if (baseMultipleBean instanceof InsuranceProductBean.ProductsBeanX.ProductTypeBean) {
                    return R.layout.insurance_item;
                } else if (baseMultipleBean instanceof InsuranceProductBean.ProductsBeanX.ProductsBean) {
                    return R.layout.adapter_insurance_new;
                } else {
                    throw new ProgramException("数据错误！");
                }
            }

            @Override
            protected int getFooterLayoutResource() {
                return R.layout.insurance_footer_view;
            }

            @Override
            protected void bindHeadData(ViewHolder viewHolder, String data) {
                // The background comes from DrawableUtil with the dp50 dimension and a fixed ARGB
                // color.
                viewHolder.getView(R.id.btn_insure).setBackground(DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp50), 0xff6B6BE6));
                // Requests types for id 1001, the id InsuranceSearchActivity sends for
                // classification 1.
                viewHolder.getView(R.id.btn_insure).setOnClickListener(v -> {
                    mPresenter.getInsuranceType("1001",null, "1");
                });
                viewHolder.getView(R.id.tv_insure_detail).setOnClickListener(v -> startActivity(new Intent(InsuranceNewActivity.this, InsuredListActivity.class)));
                viewHolder.getView(R.id.tv_my_claims).setOnClickListener(v -> startActivity(new Intent(InsuranceNewActivity.this, CustomerServiceActivity.class)));
            }

            @Override
            protected void bindFooterData(ViewHolder viewHolder, String data) {
            }

            @Override
            protected void bindBodyData(ViewHolder viewHolder, BaseMultipleBean baseMultipleBean, int position) {
                if(baseMultipleBean.getMultipleType() == 0 && TAB_ITEM.equals(baseMultipleBean.getMultipleTypeStr())) {
                    // Each bind refills this tab bar from the adapter's list, which also rebuilds
                    // mAnchorPos; clearing listeners first keeps a rebound holder from stacking
                    // them.
                    mItemTabLayout = (TabLayout) viewHolder.getView(R.id.tab_layout);
                    mItemTabLayout.clearOnTabSelectedListeners();
                    setTabData(mItemTabLayout, getDataList());
                    mItemTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            int tabPosition = tab.getPosition();
                            // Forwarding lets mTabLayout's listener do the scrolling and apply the
                            // isScrolled check.
                            mTabLayout.getTabAt(tabPosition).select();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    // Same request as the activity's own tv_more button.
                    viewHolder.getView(R.id.tv_more).setOnClickListener(view -> mPresenter.getInsuranceType(null, null, "1"));
                } else if (baseMultipleBean instanceof InsuranceProductBean.ProductsBeanX.ProductTypeBean) {
                    InsuranceProductBean.ProductsBeanX.ProductTypeBean productType = (InsuranceProductBean.ProductsBeanX.ProductTypeBean) baseMultipleBean;
                    viewHolder.setText(R.id.tv_name, productType.getTypename());
                    viewHolder.setText(R.id.tv_desc, " - " + productType.getTypetitle());
                } else if (baseMultipleBean instanceof InsuranceProductBean.ProductsBeanX.ProductsBean) {
                    InsuranceProductBean.ProductsBeanX.ProductsBean productsBean = (InsuranceProductBean.ProductsBeanX.ProductsBean) baseMultipleBean;
                    Glide.with(context).load(productsBean.getImguri()).into((ImageView) viewHolder.getView(R.id.iv_picture));
                    viewHolder.setText(R.id.tv_title, productsBean.getName());
                    viewHolder.setText(R.id.tv_content, productsBean.getIntroduction());
                    // For example, price 99 shows as "¥99起".
                    viewHolder.setText(R.id.tv_price, "¥" + productsBean.getPrice() + "起");
                    viewHolder.setText(R.id.tv_seller, productsBean.getCompanysimplename());
                    viewHolder.itemView.setOnClickListener(view -> {
                        // A non-blank h5url requests the page url by product id; a null, empty or
                        // whitespace-only one falls back to getToubaoUrl.
                        if (productsBean.getH5url() != null && !productsBean.getH5url().trim().equals("")) {
                            mPresenter.getInsuranceH5Url(productsBean.getProductid());
                        } else {
                            mPresenter.getToubaoUrl();
                        }
                    });
                }
            }
        };
    }



    @Override
    public void data2View(InsuranceProductBean insuranceProductBean) {
        // Flattening runs on the io scheduler and the views are updated on the main thread. A
        // throw while flattening, such as from a null products list, goes to the error handler,
        // which only shows a toast.
        Observable.create((Observable.OnSubscribe<List<BaseMultipleBean>>) subscriber -> {
            List<BaseMultipleBean> mList = new ArrayList<>();
            List<InsuranceProductBean.ProductsBeanX> productsBeanXList = insuranceProductBean.getProducts();
            // The placeholder is added first so that data index 0 is always the in-list tab row.
            BaseMultipleBean baseMultipleBean = new BaseMultipleBean();
            baseMultipleBean.setMultipleType(0);
            baseMultipleBean.setMultipleTypeStr(TAB_ITEM);
            mList.add(baseMultipleBean);
            for (InsuranceProductBean.ProductsBeanX productsBeanX : productsBeanXList) {
                mList.add(productsBeanX.getProductType());
                mList.addAll(productsBeanX.getProducts());
            }
            subscriber.onNext(mList);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productsBeanXList -> {
                    // Tabs are built before the adapter exists; the in-list tab row rebuilds
                    // mAnchorPos from the same list when it binds.
                    setTabData(mTabLayout, productsBeanXList);
                    setRecyclerViewData(productsBeanXList);
                }, throwable -> ToastHelper.show("数据转换错误！"));
    }

    @Override
    public void logisticsSupermarketTypeData2View(List<InsuranceTypeBean> typeBeanList) {
        InsuranceTypeActivity.start(this, typeBeanList, 1);
    }

    @Override
    public void moreTypeData2View(List<InsuranceTypeBean> typeBeanList) {
        // Puts a synthetic entry with an empty type id in front of the received list, changing
        // that list in place, then opens the type screen in mode 2. The logistics callback above
        // passes its list unchanged with mode 1.
        InsuranceTypeBean insuranceTypeBean = new InsuranceTypeBean();
        insuranceTypeBean.setTypename("综合");
        insuranceTypeBean.setTypeid("");
        typeBeanList.add(0,insuranceTypeBean);
        InsuranceTypeActivity.start(this, typeBeanList, 2);
    }

    @Override
    public void toubaoUrl2View(String ruleUrl) {
        // A null url leaves the screen as it is.
        if(ruleUrl!=null){
            Intent intent1 = new Intent(InsuranceNewActivity.this, InsuranceH5Activity.class);
            intent1.putExtra("type", 0);
            intent1.putExtra("ruleUrl",ruleUrl);
            startActivity(intent1);
        }
    }

    @Override
    public void insuranceH5Url2View(UrlBean urlBean) {
        WebViewActivity.loadUrl(this, urlBean);
    }

    /**
     * The parameter shadows the field, so the bar passed in is the one filled. Only type headings
     * become tabs. Each tab's tag and the new mAnchorPos entry both hold its data index, so tab i
     * and mAnchorPos.get(i) name the same heading. For example, [placeholder, type A, p, p, type
     * B, p] gives tabs A and B with anchors [1, 4]. mAnchorPos is replaced with a new list on
     * every call.
     */
    private void setTabData(TabLayout mTabLayout, List<BaseMultipleBean> mList) {
        mTabLayout.removeAllTabs();
        mAnchorPos = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            BaseMultipleBean item = mList.get(i);
            if (item instanceof InsuranceProductBean.ProductsBeanX.ProductTypeBean) {
                InsuranceProductBean.ProductsBeanX.ProductTypeBean productType = (InsuranceProductBean.ProductsBeanX.ProductTypeBean) item;
                TabLayout.Tab tab = mTabLayout.newTab();
                tab.setTag(i);
                tab.setText(productType.getTypename());
                mTabLayout.addTab(tab);
                mAnchorPos.add(i);
            }
        }
    }

    private void setRecyclerViewData(List<BaseMultipleBean> dataList) {
        if (mRecyclerView != null) {
            // The first result creates the adapter; later results only replace its list.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(initAdapter(this, dataList));
            } else {
                ((CommonHFRVAdapter) mRecyclerView.getAdapter()).setDataList(dataList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same request as the in-list tv_more button.
            case R.id.tv_more:// 更多保险种类
                mPresenter.getInsuranceType(null, null, "1");
                break;
        }
    }
}
