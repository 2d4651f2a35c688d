/*
 * Searches insurance products by keyword and lists the results. start passes a classification that
 * initValue reads back, and getTypetid turns it into the type id sent with every search. A search
 * starts from the keyboard's send or enter key or from the search button; both skip blank input
 * with a toast. The presenter returns results to insuranceTypeListData2View. Tapping a product
 * asks the presenter for a page url, which comes back through insuranceH5Url2View or
 * toubaoUrl2View.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.ProgramException;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceSearch;
import com.galtenia.tapp.refactor.network.mvp.presenter.insuance.InsuranceSearchPresenter;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;

import java.util.List;

public class InsuranceSearchActivity extends BaseMvpActivity<IInsuranceSearch.IPresenter> implements View.OnClickListener, IInsuranceSearch.IView {
    private static final String KEY_CLASSIFICATION = "key_classification";

    private EditText mEtSearch;
    private RecyclerView mRecyclerView;
    /**
     * 1 selects type id 1001; any other value searches with an empty type id.
     */
    private int mClassification;


    /**
     * Open this screen only through start, because getClassification throws when the extra is
     * missing.
     */
    public static void start(Activity activity, int classification) {
        Intent intent = new Intent(activity, InsuranceSearchActivity.class);
        intent.putExtra(KEY_CLASSIFICATION, classification);
        activity.startActivity(intent);
    }

    @Override
    protected IInsuranceSearch.IPresenter createPresenter() {
        return new InsuranceSearchPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mEtSearch = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.recycler_view);
    }


    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        mEtSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // IME actions can arrive with a null event, hence the null check. Returning true
            // consumes the action even when the input is blank and no search runs.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (TextUtils.isEmpty(getEtSearch())) {
                    showToast("请输入保险关键字");
                    return true;
                }
                mPresenter.getInsuranceTypeListData(getTypetid(), "", getEtSearch());
                return true;
            }
            return false;
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initValue() {
        super.initValue();
        // Throws ProgramException if the activity was opened without the classification extra.
        mClassification = getClassification();
    }

    /**
     * type类型：
     * 1001：物流保险
     */
    private String getTypetid() {
        // Reads the stored mClassification, so it depends on initValue having run first.
        if (mClassification == 1) {
            return "1001";
        } else {
            return "";
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_insurance_search;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int getClassification() {
        // The default 2 is never used because hasExtra is checked first. The method belongs to the
        // IView contract, so the presenter can call it too.
        if (getIntent() != null && getIntent().hasExtra(KEY_CLASSIFICATION)) {
            return getIntent().getIntExtra(KEY_CLASSIFICATION, 2);
        } else {
            throw new ProgramException("运行错误！");
        }
    }

    @Override
    public String getEtSearch() {
        // Trimmed, so input made only of spaces counts as empty in the blank checks.
        return mEtSearch.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Prevents finish from being called on an activity that is already finishing or
                // destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(getEtSearch())) {
                    showToast("请输入保险关键字");
                    return;
                }
                mPresenter.getInsuranceTypeListData(getTypetid(), "", getEtSearch());
                break;
        }
    }

    @Override
    public void insuranceTypeListData2View(List<InsuranceProductBean.ProductsBeanX.ProductsBean> productsBeans) {
        if (mRecyclerView != null) {
            if (mRecyclerView.getAdapter() == null) {
                // The background is set only when the adapter is first created: transparent (0)
                // for no results, opaque white otherwise. Later searches keep that color.
                mRecyclerView.setBackgroundColor(productsBeans == null || productsBeans.isEmpty() ? 0 : 0xFFFFFFFF);
                mRecyclerView.setAdapter(initAdapter(productsBeans));
            } else {
                ((CommonRVAdapter) mRecyclerView.getAdapter()).setDataList(productsBeans);
            }
            // Runs after both branches, so an empty first result and an empty later result both
            // show the empty state.
            if (((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList() == null || ((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList().isEmpty()) {
                displayEmpty();
            }
        }
    }

    @Override
    public void toubaoUrl2View(String ruleUrl) {
        // A null url leaves the screen as it is.
        if (ruleUrl != null) {
            Intent intent = new Intent(InsuranceSearchActivity.this, InsuranceH5Activity.class);
            intent.putExtra("type", 0);
            intent.putExtra("ruleUrl", ruleUrl);
            startActivity(intent);
        }
    }

    @Override
    public void insuranceH5Url2View(UrlBean urlBean) {
        WebViewActivity.loadUrl(this, urlBean);
    }

    /**
     * Uses the same row layout and bindings as the product rows in InsuranceNewActivity.
     */
    private CommonRVAdapter initAdapter(List<InsuranceProductBean.ProductsBeanX.ProductsBean> productsBeans) {
        return new CommonRVAdapter<InsuranceProductBean.ProductsBeanX.ProductsBean>(this, productsBeans) {
            @Override
            protected int getBodyLayoutResource(InsuranceProductBean.ProductsBeanX.ProductsBean productsBean, int position) {
                return R.layout.adapter_insurance_new;
            }

            @Override
            protected void bindBodyData(ViewHolder viewHolder, InsuranceProductBean.ProductsBeanX.ProductsBean productsBean, int position) {
                Glide.with(getContext()).load(productsBean.getImguri()).into((ImageView) viewHolder.getView(R.id.iv_picture));
                viewHolder.setText(R.id.tv_title, productsBean.getName());
                viewHolder.setText(R.id.tv_content, productsBean.getIntroduction());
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
        };
    }
}
