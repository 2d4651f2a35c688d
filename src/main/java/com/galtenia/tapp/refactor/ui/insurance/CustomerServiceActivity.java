/*
 * Lists customer-service contacts in a pull-to-refresh RecyclerView. The list is driven by a
 * presenter built in createPresenter. initValue styles the list and asks the presenter for the
 * first page. The presenter then calls back into setRefreshData, which replaces the rows, and
 * setLoadmoreData, which appends rows. Tapping a row opens CustomerDetailActivity with that row's
 * bean. Tapping its phone number opens showCallDialog, which asks for the CALL_PHONE permission
 * before dialling.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.CustomerServiceBean;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.ICustomerService;
import com.galtenia.tapp.refactor.network.mvp.presenter.insuance.CustomerServicePresenter;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * desc   : 客户服务列表界面
 */
public class CustomerServiceActivity extends BaseRefreshActivity<ICustomerService.IPresenter> implements ICustomerService.IView {
    @Override
    protected ICustomerService.IPresenter createPresenter() {
        // The presenter holds this activity as its view, so the refresh and load-more callbacks
        // below arrive here.
        return new CustomerServicePresenter(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("客户服务");
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_split_line2));
        mRecyclerView.addItemDecoration(decoration);
        /*
          重置主题色
         */
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_main_color));
        // Runs after the divider and background are set, so the first data lands in a list that is
        // already styled.
        mPresenter.refresh(true);
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void setRefreshData(List<CustomerServiceBean> list) {
        if (mRecyclerView != null) {
            // The first refresh builds the adapter around the list. Later refreshes swap the data
            // in the existing adapter, which keeps the item decoration and scroll container in
            // place.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(initAdapter(list));
            } else {
                ((CommonRVAdapter) mRecyclerView.getAdapter()).setDataList(list);
            }
        }
    }

    @Override
    public void setLoadmoreData(List<CustomerServiceBean> list) {
        // Load-more data that arrives before any refresh has built an adapter is dropped, because
        // there is nothing to append to.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((CommonRVAdapter) mRecyclerView.getAdapter()).addAll(list);
        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    private CommonRVAdapter initAdapter(List<CustomerServiceBean> list) {
        return new CommonRVAdapter<CustomerServiceBean>(this, list) {
            @Override
            protected void bindBodyData(ViewHolder holder, CustomerServiceBean bean, int position) {
                Glide.with(getContext()).load(bean.getLogouri()).into((ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tv_company, bean.getSimplename() + "：");
                holder.setText(R.id.tv_phone, "" + bean.getGuestphone());
                holder.setText(R.id.tv_desc, "" + bean.getBizscope());
                // Each bind sets new listeners on recycled views, so a row always acts on the bean
                // it currently shows.
                holder.getView(R.id.tv_phone).setOnClickListener(v -> showCallDialog(bean.getGuestphone(), CustomerServiceActivity.this));
                holder.itemView.setOnClickListener(v -> CustomerDetailActivity.start(CustomerServiceActivity.this, bean));
            }

            @Override
            protected int getBodyLayoutResource(CustomerServiceBean bean, int position) {
                return R.layout.customer_item;
            }
        };
    }

    /**
     * Splits a comma-separated number string into dialog items. For example, "400-1,400-2" gives
     * two choices, and a string with no comma gives one. The chosen index picks the number to
     * dial.
     */
    public static void showCallDialog(String phone, final Context context) {
        final String[] phones;
        // A null phone throws here, so callers must pass a non-null string.
        if (phone.contains(",")) {
            phones = phone.split(",");
        } else {
            phones = new String[]{phone};
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("打电话").setItems(phones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // The permission is requested when an item is tapped, not when the dialog
                        // opens. A grant dials right away through ACTION_CALL, and a refusal shows
                        // a toast.
                        RxPermissions.getInstance(context)
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // The "tel:" URI is built from the raw item text, so
                                            // spaces left around a comma stay in the number.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones[which]));
                                            context.startActivity(intent);
                                        } else
                                            ToastUtils.showShortToastCenter(context, "用户拒绝使用权限");
                                    }
                                });

                    }
                }).create();
        dialog.show();
    }

}
