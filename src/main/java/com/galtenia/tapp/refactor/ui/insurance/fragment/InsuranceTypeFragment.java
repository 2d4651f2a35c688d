/*
 * Shows the insurance products of one category, chosen by a type bean and a classification level
 * passed in the fragment arguments. At level 2, when there are sub types, a horizontal strip of
 * sub type labels lets the user narrow the list; at level 1 the list loads directly by parent id
 * and type id. Both lazyLoad and label taps ask the presenter for products, which come back
 * through insuranceTypeListData2View into a vertical list. Tapping a product either requests its
 * H5 URL, opened in WebViewActivity, or requests the URL from getToubaoUrl, opened in
 * InsuranceH5Activity.
 */
package com.galtenia.tapp.refactor.ui.insurance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.ProgramException;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceType;
import com.galtenia.tapp.refactor.network.mvp.presenter.insuance.InsuranceTypePresenter;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceH5Activity;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;

import java.util.List;

public class InsuranceTypeFragment extends BaseMvpFragment<IInsuranceType.IPresenter> implements IInsuranceType.IView {
    private static final String KEY_CLASSIFICATION = "key_classification";
    private static final String KEY_TYPE_BEAN = "key_type_bean";

    private RecyclerView mHorizontalRecyclerView = null;//二级的标签
    private RecyclerView mRecyclerView = null;

    /**
     * Index of the selected sub type label; -1 means no label is selected until the first tap.
     */
    private int mPosition = -1;

    /**
     * @param typeBean       保险类别
     * @param classification 级别分类
     */
    public static InsuranceTypeFragment newInstance(InsuranceTypeBean typeBean, int classification) {
        InsuranceTypeFragment fragment = new InsuranceTypeFragment();
        // Both values go into the arguments Bundle, so getInsuranceTypeBean and getClassification
        // read them back on demand instead of keeping them in fields.
        Bundle args = new Bundle();
        args.putParcelable(KEY_TYPE_BEAN, typeBean);
        args.putInt(KEY_CLASSIFICATION, classification);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected IInsuranceType.IPresenter createPresenter() {
        return new InsuranceTypePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mHorizontalRecyclerView = findViewById(R.id.horizontal_recycler_view);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHorizontalRecyclerView();
        // The product list only gets its layout manager here; its adapter is attached when the
        // first result arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 设置水平滚动列表
     */
    private void setHorizontalRecyclerView() {
        InsuranceTypeBean mTypeBean = getInsuranceTypeBean();
        // getClassification is checked first and throws when there are no arguments, so the bean
        // is only read once arguments exist. A level 1 fragment, or a null or empty sub type list,
        // hides the strip.
        if (getClassification() == 2 && mTypeBean.getSubTypes() != null && !mTypeBean.getSubTypes().isEmpty()) {
            mHorizontalRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            //设置RecyclerView 布局
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mHorizontalRecyclerView.setLayoutManager(linearLayoutManager);

            mHorizontalRecyclerView.setAdapter(new CommonRVAdapter<InsuranceTypeBean>(getContext(), mTypeBean.getSubTypes()) {
                @Override
                protected int getBodyLayoutResource(InsuranceTypeBean itemData, int position) {
                    return R.layout.adapter_insurance_type;
                }

                @Override
                protected void bindBodyData(ViewHolder viewHolder, InsuranceTypeBean typeBean, int position) {
                    TextView textView = (TextView) viewHolder.getView(R.id.tv_item);
                    textView.setText(typeBean.getTypename());
                    // Only the label at mPosition is marked selected.
                    textView.setSelected(mPosition == position);
                    viewHolder.itemView.setOnClickListener(view -> {
                        mPosition = position;
                        // Rebinding every label clears the selection on the label tapped before;
                        // for example, moving from label 0 to label 2 unselects 0 and selects 2.
                        notifyDataSetChanged();
                        if (getClassification() == 2) {
                            // The request passes the parent category id and the tapped sub type
                            // id; the result replaces the products shown.
                            mPresenter.getInsuranceTypeListData(mTypeBean.getTypeid(), typeBean.getTypeid(), null);
                        }
                    });
                }
            });

        } else {
            mHorizontalRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void lazyLoad() {
        InsuranceTypeBean insuranceTypeBean = getInsuranceTypeBean();
        // Level 1 loads by its parent type id and its own type id, and level 2 passes its own type
        // id with an empty second argument. Any other level loads nothing.
        if (getClassification() == 1) {
            mPresenter.getInsuranceTypeListData(insuranceTypeBean.getParenttypeid(), insuranceTypeBean.getTypeid(), null);
        } else if (getClassification() == 2) {
            mPresenter.getInsuranceTypeListData(insuranceTypeBean.getTypeid(), "", null);
        }
    }

    @Override
    public int getClassification() {
        // With no arguments there is no level to read, so this throws a ProgramException; a
        // missing key reads as 0, which matches neither level.
        if (getArguments() == null) {
            throw new ProgramException("运行错误！");
        }
        return getArguments().getInt(KEY_CLASSIFICATION);
    }

    @Override
    public InsuranceTypeBean getInsuranceTypeBean() {
        // Returns null, without throwing, when there are no arguments.
        if (getArguments() != null) {
            return getArguments().getParcelable(KEY_TYPE_BEAN);
        }
        return null;
    }

    @Override
    public void insuranceTypeListData2View(List<InsuranceProductBean.ProductsBeanX.ProductsBean> list) {
        if (mRecyclerView != null) {
            // The first result creates the adapter; later results swap its data list in place, so
            // one adapter serves every sub type tap.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(initAdapter(list));
            } else {
                ((CommonRVAdapter) mRecyclerView.getAdapter()).setDataList(list);
            }
        }
    }

    @Override
    public void toubaoUrl2View(String ruleUrl) {
        // A null URL is ignored; otherwise InsuranceH5Activity opens with type 0 and the URL under
        // the key ruleUrl.
        if (ruleUrl != null) {
            Intent intent = new Intent(getActivity(), InsuranceH5Activity.class);
            intent.putExtra("type", 0);
            intent.putExtra("ruleUrl", ruleUrl);
            startActivity(intent);
        }
    }

    @Override
    public void insuranceH5Url2View(UrlBean url) {
        WebViewActivity.loadUrl(getActivity(),url);
    }

    private CommonRVAdapter initAdapter(List<InsuranceProductBean.ProductsBeanX.ProductsBean> list) {
        return new CommonRVAdapter<InsuranceProductBean.ProductsBeanX.ProductsBean>(getContext(), list) {
            @Override
            protected int getBodyLayoutResource(InsuranceProductBean.ProductsBeanX.ProductsBean itemData, int position) {
                return R.layout.adapter_insurance_new;
            }

            @Override
            protected void bindBodyData(ViewHolder viewHolder, InsuranceProductBean.ProductsBeanX.ProductsBean bean, int position) {

                Glide.with(getContext()).load(bean.getImguri()).into(((ImageView) viewHolder.getView(R.id.iv_picture)));
                viewHolder.setText(R.id.tv_title, bean.getName());//商品标题
                viewHolder.setText(R.id.tv_content, bean.getIntroduction());//商品副标题
                viewHolder.setText(R.id.tv_price, "¥" + bean.getPrice() + "起");//商品价格
                viewHolder.setText(R.id.tv_seller, bean.getCompanyname());//商家名称
                viewHolder.itemView.setOnClickListener(view -> {
                    //商品H5链接
                    if (bean.getH5url() != null && !"".equals(bean.getH5url().trim())) {
                        mPresenter.getInsuranceH5Url(bean.getProductid());
                    } else {
                        mPresenter.getToubaoUrl();
                    }
                });
            }
        };
    }


    @Override
    public int bindLayoutId() {
        return R.layout.fragment_insurance_type;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

}
