/*
 * Shows one tab of waybills, filtered by the status string stored in the fragment arguments. The
 * presenter loads pages and hands them back through setRefreshData and setLoadmoreData, which fill
 * a CommonRVAdapter of waybill cards. Each card holds a nested booking-note list; tapping a note
 * routes by its transport status to loading or unloading clock-in, receipt upload, or a receipt
 * preview. Unrated cards open AppraiseDialog, and a submitted score goes to the presenter; after
 * submitWaybillAppraise2View the list reloads so the card shows as rated. A "waybill_refresh"
 * event or a refusal callback re-runs the refresh layout.
 */
package com.galtenia.tapp.refactor.ui.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.base.fragment.BaseRefreshFragment;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.AppraiseBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.UploadReceiptBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.mvp.contract.main.IWaybill;
import com.galtenia.tapp.refactor.network.mvp.presenter.main.WaybillPresenter;
import com.galtenia.tapp.refactor.ui.opinion_feedback.dialog.AppraiseDialog;
import com.galtenia.tapp.refactor.ui.opinion_feedback.dialog.AppraiseShowDialog;
import com.galtenia.tapp.refactor.ui.wlhy.AddressClockActivity;
import com.galtenia.tapp.refactor.ui.wlhy.UploadReceiptActivity;
import com.galtenia.tapp.refactor.ui.wlhy.WaybillDetailActivity;
import com.galtenia.tapp.refactor.ui.wlhy.adapter.BookingNoteAdapter;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.SpannableStringUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillFragment extends BaseRefreshFragment<IWaybill.IPresenter> implements IWaybill.IView {

    /**
     * The status is stored under "key_status", and getStatus reads it back from the same key;
     * WaybillMainFragment passes "1" to "4".
     */
    public static WaybillFragment newInstance(String status) {
        WaybillFragment fragment = new WaybillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected IWaybill.IPresenter createPresenter() {
        return new WaybillPresenter(this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();

        // The pixel size is read once and captured by the decoration, so every card gets 10dp on
        // the left, top and right and no bottom offset; the gap between cards comes only from the
        // top offset.
        final int dp10 = getResources().getDimensionPixelOffset(R.dimen.dp10);
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_main_color));
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(dp10, dp10, dp10, 0);
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // This is the first load of the page; its result comes back through setRefreshData.
        mPresenter.refresh(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged "waybill_refresh" are handled; mRefreshLayout is null-checked because
        // the event can arrive before the views exist.
        if (FastUtil.isItTAG(event, "waybill_refresh")) {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_waybill;
    }


    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void setRefreshData(List<WaybillBean> data) {
        if (mRecyclerView != null) {
            // The first result creates the adapter, and later refreshes replace its list, so one
            // adapter instance is kept for the fragment's life.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(initWaybillAdapter(getContext(), data));
            } else {
                ((CommonRVAdapter<WaybillBean>) mRecyclerView.getAdapter()).setDataList(data);
            }
        }
    }

    @Override
    public void setLoadmoreData(List<WaybillBean> data) {
        // Appending needs an existing adapter; a load-more result that arrives before any refresh
        // result is dropped.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((CommonRVAdapter<WaybillBean>) mRecyclerView.getAdapter()).addAll(data);
        }
    }

    @Override
    public String getStatus() {
        if (getArguments() != null) {
            return getArguments().getString("key_status");
        }
        return "";
    }

    @Override
    public void refuseWaybill2View() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void queryUploadReceiptList2View(List<UploadReceiptBean> receiptBeans) {
        // A null or empty receipt list only shows a "no receipts to view" toast and does not open
        // the preview.
        if (receiptBeans == null || receiptBeans.isEmpty()) {
            ToastHelper.show("暂无回单查看！");
            return;
        }

        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
        // The list built by getImageInfos is an ArrayList, so the Serializable cast holds; the
        // preview opens on the first image.
        intent.putExtra("IMAGE_INFO", (Serializable) getImageInfos(receiptBeans));
        intent.putExtra("CURRENT_ITEM", 0);
        startActivity(intent);
    }

    @Override
    public void showAppraise2View(final WaybillBean waybillBean) {
        // The dialog callback submits the score with the same bean that opened it; success comes
        // back through submitWaybillAppraise2View.
        AppraiseDialog.newInstance(score -> mPresenter.submitWaybillAppraise(waybillBean, score))
                .show(getChildFragmentManager(), AppraiseDialog.class.getName());
    }

    @Override
    public void showDetailAppraise2View(AppraiseBean appraiseBean) {
        AppraiseShowDialog.newInstance(appraiseBean).show(getChildFragmentManager(), AppraiseShowDialog.class.getName());
    }

    @Override
    public void submitWaybillAppraise2View() {
        ToastHelper.show("评价成功");
        // Reloading makes the card's evstatus change, so its button switches from rate to rated.
        mPresenter.refresh(true);
    }


    /**
     * Builds one ImageInfo per receipt in list order, setting only bigImageUrl from the receipt
     * URL.
     */
    private List<ImageInfo> getImageInfos(List<UploadReceiptBean> receiptBeans) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (UploadReceiptBean bean : receiptBeans) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.bigImageUrl = bean.getUrl();
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    public void onAppraise(WaybillBean waybillBean) {
        // This is reached from the appraise button when evstatus is neither 0 nor 1, meaning the
        // waybill was already rated.
        mPresenter.queryWaybillAppraiseInfo(waybillBean);
    }

    private CommonRVAdapter<WaybillBean> initWaybillAdapter(Context context, List<WaybillBean> data) {
        return new CommonRVAdapter<WaybillBean>(context, data) {
            @Override
            protected void bindBodyData(ViewHolder holder, final WaybillBean bean, int position) {
                //状态
                TextView tvStatus = holder.getView(R.id.tv_status);
                //运单号
                TextView tvWaybillNum = holder.getView(R.id.tv_waybill_num);
                //预约单
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                //头像
                CircleImageView ivImage = holder.getView(R.id.circle_image_view);
                //昵称
                TextView tvShipperName = holder.getView(R.id.tv_shipper_name);
                //合计
                TextView tvTotalPrice = holder.getView(R.id.tv_total_price);
                //联系货主
                TextView tvCallPhone = holder.getView(R.id.tv_call_phone);
                TextView tvAppraise = holder.getView(R.id.tv_appraise);
                // 已付
                TextView tvPaidPrice = holder.getView(R.id.tv_paid_price);
                //拒绝
                TextView tvRefuse = holder.getView(R.id.tv_refuse);
                //确认接单
                TextView tvConfirm = holder.getView(R.id.tv_confirm);


                // The check uses the tab's status ("3", the completed tab), not the bean's own
                // status; cards with orderownertype 2 never get the button.
                if (TextUtils.equals(getStatus(), "3") && bean.getOrderownertype() != 2) {
                    tvAppraise.setVisibility(View.VISIBLE);
                    tvAppraise.setBackground(DrawableUtil.getDrawable(getResources().getDimensionPixelOffset(R.dimen.dp2), Color.WHITE, getResources().getDimensionPixelOffset(R.dimen.dp0_5), 0xff666666));
                    // evstatus 0 or 1 means the card can still be rated; any other value is
                    // treated as rated. The value is captured so the click action always matches
                    // the label set here.
                    final int evstatus = bean.getEvstatus();
                    if (evstatus == 0 || evstatus == 1) {
                        tvAppraise.setText("评价");
                    } else {
                        tvAppraise.setText("已评价");
                    }
                    // Holders are recycled, so the listener is set again on every bind to point at
                    // the current bean.
                    tvAppraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (evstatus == 0 || evstatus == 1) {//该状态下才可以评价
                                showAppraise2View(bean);
                            } else {//已经评价
                                onAppraise(bean);
                            }
                        }
                    });
                } else {
                    tvAppraise.setVisibility(View.GONE);
                }

                tvStatus.setText(bean.getStatusStr());
                tvWaybillNum.setText("运单号： " + bean.getOrderno());

                //预约单
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        // The default params are full width and wrap content, so nested note rows
                        // fill the card width.
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                });
                // A new nested adapter is built on every bind with this waybill's note list and
                // the parent bean.
                BookingNoteAdapter bookingNoteAdapter = new BookingNoteAdapter(getContext(), bean.getShipBillListdVOS(), bean);
                bookingNoteAdapter.setOnItemClickListener(shipBillListdVO -> {
                    // The switch picks the action from the note's transport status. For example, a
                    // note with transtatus 4 opens clock-in mode 2 with the receiving station
                    // name.
                    if (shipBillListdVO != null) {
                        // 按运输状态进入装货打卡、卸货打卡、上传回单或查看回单
                        switch (shipBillListdVO.getTranstatus()) {
                            // Status 2 opens clock-in mode 1 with the loading station name.
                            case 2:
                                AddressClockActivity.start(getActivity(), 1, bean.getOrderno(), shipBillListdVO.getId(), shipBillListdVO.getLoadtransportstationname(), bean.getCarid());
                                break;
                            case 3:
                            case 4:
                                AddressClockActivity.start(getActivity(), 2, bean.getOrderno(), shipBillListdVO.getId(), shipBillListdVO.getReceipttransportstationname(), bean.getCarid());
                                break;
                            // Status 5 or 6 opens receipt upload for this note.
                            case 5:
                            case 6:
                                UploadReceiptActivity.start(getActivity(), bean.getOrderno(), shipBillListdVO.getId());
                                break;
                            case 7:
                                // Status 7 fetches the uploaded receipts, whose result is shown by
                                // queryUploadReceiptList2View; any other status does nothing.
                                mPresenter.queryUploadReceiptList(shipBillListdVO.getId());
                                break;
                            default:
                                break;
                        }
                    }
                });

                recyclerView.setAdapter(bookingNoteAdapter);

                //头像
                ImageLoaderProxy.getInstance().displayImage(bean.getFormcreatorheadurl(), ivImage, R.drawable.avatar);
                //昵称
                tvShipperName.setText(bean.getFormcreatorname());
                // The total shows factorypaydeposit after a "¥" sign in the money colour; the
                // amount is printed as the bean returns it.
                tvTotalPrice.setText(SpannableStringUtil.jointStringColor("合计：", "¥" + bean.getFactorypaydeposit(), "", ContextCompat.getColor(getActivity(), R.color.text_money_color1)));

                //联系货主
                setGradientDrawableBackground(tvCallPhone);
                // Only orderownertype 1 labels the button as contacting the cargo owner; any other
                // type labels it as contacting the dispatcher.
                if (bean.getOrderownertype() == 1) {
                    tvCallPhone.setText("联系货主");
                } else {
                    tvCallPhone.setText("联系调度");
                }
                tvCallPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty or missing phone number makes the click do nothing.
                        if (!TextUtils.isEmpty(bean.getContactphone())) {
                            DialogUtil.showCallPhoneDialog(getActivity(), bean.getContactphone());
                        }
                    }
                });

                // 是否显示拒绝/确认接单

                if (bean.getStatus() == 1
                        && bean.getTranstatus() == 1) {
                    // Refuse and confirm appear only when both status and transtatus are 1; in
                    // that state the paid amount is hidden.
                    tvPaidPrice.setVisibility(View.GONE);

                    tvRefuse.setVisibility(View.VISIBLE);
                    tvRefuse.setBackground(DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), Color.WHITE, getContext().getResources().getDimensionPixelOffset(R.dimen.dp0_5), Color.LTGRAY));
                    tvRefuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refusal needs a second confirmation. Cancel only closes the dialog,
                            // and the list is refreshed through refuseWaybill2View.
                            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("您确定要拒绝该运单吗？")
                                    .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPresenter.refuseWaybill(bean.getId(), bean.getOrderno());
                                        }
                                    }).setNegativeButton("取消", null)
                                    .show();
                        }
                    });


                    tvConfirm.setVisibility(View.VISIBLE);
                    setGradientDrawableBackground(tvConfirm);
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm does not accept the waybill here; like a tap on the whole
                            // card, it opens the detail screen.
                            WaybillDetailActivity.start(getActivity(), bean.getId());
                        }
                    });

                } else {
                    // In every other state the paid amount (factorypaydepositDone) is shown, and
                    // both buttons are hidden so recycled holders do not keep them.
                    tvPaidPrice.setVisibility(View.VISIBLE);
                    tvPaidPrice.setText(SpannableStringUtil.jointStringColor("已付：", "¥" + bean.getFactorypaydepositDone(), "", ContextCompat.getColor(getContext(), R.color.text_money_color1)));

                    tvRefuse.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.GONE);
                }

                //点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WaybillDetailActivity.start(getActivity(), bean.getId());
                    }
                });
            }

            // Gives the view a white rounded background with a thin theme-colour border; a null
            // view is skipped.
            private void setGradientDrawableBackground(View view) {
                if (view != null) {
                    view.setBackground(DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), Color.WHITE, getContext().getResources().getDimensionPixelOffset(R.dimen.dp0_5), ContextCompat.getColor(getContext(), R.color.app_theme_color)));
                }
            }

            @Override
            protected int getBodyLayoutResource(WaybillBean data, int position) {
                // Every waybill uses the same card layout.
                return R.layout.adapter_waybill;
            }
        };
    }

    @Override
    public boolean isExistEventBus() {
        // Returning true opts this fragment into the event bus, which onEventMainThread needs to
        // receive "waybill_refresh".
        return true;
    }
}
