/*
 * Shows a pull-to-refresh, paged list of cargo listings, filtered by start city, destination
 * cities and vehicle length, type, class and keyword, and lets the user open a listing or phone
 * its contact. Filter state lives in string fields. The single-city popup, the multi-city popup
 * and the vehicle popup (through the CarClickListener callback) overwrite these fields, then call
 * getData2, which clears the list and fetches a first page. Scrolling to the end runs
 * loadMoreData, which appends results. Pull-to-refresh runs refreshData, which prepends results,
 * or falls back to getData2 when the list is empty. At setup the saved city name is resolved to an
 * id before the first query, and showData can instead apply a route passed in the arguments.
 */
package com.galtenia.tapp.ui.driver.ship.dcheak_child;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.CityIDbean;
import com.galtenia.tapp.bean.FindSourceBean;
import com.galtenia.tapp.bean.GrabLineBean;
import com.galtenia.tapp.core.clickListener.CarClickListener;
import com.galtenia.tapp.core.utils.NetUtils;
import com.galtenia.tapp.core.utils.PublicToolClass;
import com.galtenia.tapp.core.widget.AddressPickerView;
import com.galtenia.tapp.core.widget.CarPopupWindow;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.MultiAddressPickerView;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.core.widget.CallListDialog;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.departure.ResourceOriginActivity;
import com.galtenia.tapp.ui.driver.departure.ResourceOriginActivity1;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.departure_child.adapter.FindSourceAdapter;
import com.galtenia.tapp.ui.driver.utils.base.BaseFragment;
import com.galtenia.tapp.ui.driver.utils.base.MySupportFragment;
import com.galtenia.tapp.ui.driver.utils.list_view.ObservableControl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action1;

//货源列表
public class DcheakCargoFragment extends BaseFragment implements CarClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the GrabLineBean Parcelable read in showData; newInstance leaves it unset,
     * and then showOtherData receives null and changes nothing.
     */
    public static final String SOURCE = "GrabLineBean";
    /**
     * Anchor view under which the city popups drop down; it is also handed to CarPopupWindow.
     */
    @BindView(R.id.lin_Choice)
    LinearLayout lin_Choice;
    @BindView(R.id.tv_start)
    TextView startTv;
    @BindView(R.id.tv_end)
    TextView endTv;
    @BindView(R.id.tv_size)
    TextView sizeTv;
    @BindView(R.id.rv_find_line)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private View mRootView;
    private ObservableControl observableControl;
    private int type = -1;
    private static final int DEPATURE_TYPE = 0;
    /**
     * Same colour that changeNoSelectorTvColor applies; a label is set back to it after a city is
     * picked.
     */
    private final int GlobalColor = Color.parseColor("#333333");
    private String[] cityId = new String[2];
    private FindSourceAdapter adapter;
    /**
     * stcarlentype, stcartypeid, carTYpe and keyword go into every query map. The first three are
     * also handed to CarPopupWindow each time it is created.
     */
    private String stcartype = "";
    private String stcarlentype = "";
    private String stcartypeid = "";
    private String carTYpe = "";
    private String starting = "";
    private String ending = "";
    private String keyword = "";
    /**
     * scityId holds a single id from the start picker or from the city lookup; ecityId holds the
     * destination picker's comma-joined codes, with a trailing comma removed.
     */
    private String scityId = "";
    private String ecityId = "";
    /**
     * Page size, sent unchanged by the first-page, load-more and refresh queries.
     */
    private int limit = 20;
    private int direct = -1;
    public boolean isFirstLoad = true;

    /**
     * An empty Bundle is still attached, so getArguments() in showData returns a bundle rather
     * than null.
     */
    public static DcheakCargoFragment newInstance() {
        Bundle args = new Bundle();
        DcheakCargoFragment fragment = new DcheakCargoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The adapter must exist before getLocationId runs, because its asynchronous callback always
     * ends in getData2, which clears and fills this adapter.
     */
    @Override
    protected void initView() {

        rv.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new FindSourceAdapter(R.layout.item_find_source);
        rv.setAdapter(adapter);
        getLocationId();
        swipe.setOnRefreshListener(this);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Load-more is deferred by 500 ms on the RecyclerView; passing rv to
                        // setOnLoadMoreListener binds the trigger to this list.
                        rv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreData();
                            }
                        }, 500);
                    }
                }
                , rv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Maps source "1"–"5" to type1 0–4. Values 0–3 open ResourceOriginActivity, and 4
                // opens ResourceOriginActivity1; for example, source 5 gives type1 4 and opens
                // ResourceOriginActivity1. Any other source leaves intent null, so the tap does
                // nothing.
                FindSourceBean.ListBean listBean = (FindSourceBean.ListBean) adapter.getData().get(position);
                Intent intent = null;
                int type1 = -1;
                switch ("" + listBean.getSource()) {
                    case "1":
                        type1 = 0;
                        break;
                    case "2":
                        type1 = 1;
                        break;
                    case "3":
                        type1 = 2;
                        break;
                    case "4":
                        type1 = 3;
                        break;
                    case "5":
                        type1 = 4;
                        break;
                }
                switch (type1) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        intent = new Intent(getActivity(), ResourceOriginActivity.class);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), ResourceOriginActivity1.class);
                        break;
                }
                if (intent != null) {
                    // The listing's hyid is passed as a string extra under the key "iid".
                    intent.putExtra("iid", listBean.getHyid() + "");
                    getActivity().startActivity(intent);
                }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                FindSourceBean.ListBean listBean = (FindSourceBean.ListBean) adapter.getData().get(position);
                // The phone field is split on commas, so "a,b" lists two numbers. Picking one
                // closes the list and goes through call() for confirmation and the permission
                // check.
                final List<String> phones = Arrays.asList(listBean.getPhone().split(","));
                CallListDialog dialog = new CallListDialog(getActivity(), phones);
                dialog.setOnBtClickListener(new CallListDialog.OnBtClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        dialog.dismiss();
                        call(phones.get(position));
                    }

                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 修改 筛选条件 成绿色
     */
    private void changeSelectorTvColor(TextView tv) {
        // Marks a filter label as active with the highlight colour and the arrow_pre icon;
        // changeNoSelectorTvColor reverses this with the icon_arrow icon.
        tv.setTextColor(Color.parseColor("#2ecc71"));
        @SuppressWarnings("deprecation") Drawable drawable = getResources()
                .getDrawable(R.drawable.arrow_pre);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 修改 筛选条件 成黑色
     */
    private void changeNoSelectorTvColor(TextView tv) {
        tv.setTextColor(Color.parseColor("#333333"));
        @SuppressWarnings("deprecation") Drawable drawable = getResources()
                .getDrawable(R.drawable.icon_arrow);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    //恢复成初始标题的颜色
    private void initNormal() {
        // Resets all three filter labels; it runs whenever a popup closes or a city filter is
        // confirmed.
        changeNoSelectorTvColor(startTv);
        changeNoSelectorTvColor(endTv);
        changeNoSelectorTvColor(sizeTv);
    }

    //点击出发地
    @OnClick(R.id.linear_start)
    public void onStarting() {
        // Each filter click highlights its own label and resets the other two, so at most one
        // label looks active.
        showAddressPickerPop(lin_Choice);
        changeSelectorTvColor(startTv);
        changeNoSelectorTvColor(endTv);
        changeNoSelectorTvColor(sizeTv);
    }

    //点击目的地
    @OnClick(R.id.linear_end)
    public void onEnding() {
        showAddressPickerPop1(lin_Choice);
        changeSelectorTvColor(endTv);
        changeNoSelectorTvColor(startTv);
        changeNoSelectorTvColor(sizeTv);
    }

    //点击车辆
    @OnClick(R.id.linear_size)
    public void onSize() {
        // This fragment is passed as the CarClickListener, so confirming a choice calls back into
        // CarClickListener below. The ChangeStatuListener restores the labels when the popup
        // reports dismissal.
        CarPopupWindow popupWindow = new CarPopupWindow(_mActivity,
                NetUtils.getPublicDataForCarLen(),
                NetUtils.getPublicDataForCarType(), this,
                lin_Choice, stcarlentype, stcartypeid, carTYpe);
        changeSelectorTvColor(sizeTv);
        changeNoSelectorTvColor(startTv);
        changeNoSelectorTvColor(endTv);
        popupWindow
                .setOnCheckedChangeListener(new CarPopupWindow.ChangeStatuListener() {
                    @Override
                    public void dissmiss() {
                        initNormal();
                    }
                });
    }

    //点击拨打电话
    final void call(final String phone) {
        // Asks for confirmation first, then requests CALL_PHONE through RxPermissions. When
        // granted, it dials directly with ACTION_CALL and closes the dialog. When denied, it shows
        // a toast, and this code does not dismiss the dialog, so the user can confirm again or
        // cancel.
        new CommomDialog(getActivity(), new com.galtenia.tapp.core.widget.CommomDialog.OnCloseListener() {
            @Override
            public void onClick(final Dialog dialog, boolean confirm) {
                RxPermissions.getInstance(getActivity()).request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(final Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(getActivity(), "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        }, new com.galtenia.tapp.core.widget.CommomDialog.OnCloseListeners() {
            @Override
            public void onClicks(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setTitle("").setContent("是否拨打电话：" + phone).setPositiveButton("确认").setNegativeButton("取消").show();
    }

    //设置空布局
    private void setEmptyView() {
        // The layout is inflated without a parent, so layout params are set explicitly before the
        // view is given to the adapter as its empty view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_record, null);
        ImageView iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        TextView tv_empty_one = (TextView) view.findViewById(R.id.tv_empty_one);
        TextView tv_empty_two = (TextView) view.findViewById(R.id.tv_empty_two);
        TextView tv_send = (TextView) view.findViewById(R.id.tv_send);

        iv_empty.setImageResource(R.drawable.image_nogoods);
        tv_empty_two.setVisibility(View.GONE);
        tv_empty_one.setText("该线路暂无货源");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setEmptyView(view);
    }

    //切换到GrabGoodsFragment
    private void switchType() {
        // Asks the parent, which must be a FindGoodsFragment for the cast to succeed, to replace
        // this fragment with the GrabGoodsFragment instance that findFragment returns.
        MySupportFragment to = findFragment(GrabGoodsFragment.class);
        FindGoodsFragment parentFragment = (FindGoodsFragment) getParentFragment();
        parentFragment.replace2(DcheakCargoFragment.this, to);
    }

    /**
     * Builds a full-screen, focusable popup that closes on outside touch. The y offset is the
     * anchor's screen top plus its height, minus the navigation bar height; for example, 200 + 120
     * − 96 = 224. The showAsDropDown helper uses that offset only on Android N and later.
     */
    private void showAddressPickerPop(View parentView) {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.pop_address_picker, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x44000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); // 点击外部可关闭
        popupWindow.setContentView(view);
        popupWindow.update();
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int height = PublicToolClass.getNavigationBarHeight(getActivity());
        showAsDropDown(popupWindow, parentView, 0, location[1] + parentView.getHeight() - height);

        AddressPickerView chooseAddressView = (AddressPickerView) view.findViewById(R.id.apvAddress);
        chooseAddressView
                .setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {

                    @Override
                    public void onSureClick(String address,
                                            String province, String city, String county) {
                        // On confirm the label shows the city. Choosing "全国" clears starting and
                        // scityId; any other city stores the picker's county argument as scityId.
                        // The list is then reloaded, the popup closed and the labels reset.
                        startTv.setText(city);
                        cityId[0] = county;
                        startTv.setTextColor(GlobalColor);
                        if (TextUtils.equals(city, "全国")) {
                            starting = "";
                            scityId = "";
                        } else {
                            starting = city;
                            scityId = county;
                        }
                        getData2();
                        popupWindow.dismiss();
                        initNormal();
                    }
                });

        // Restores the labels however the popup closes, including an outside touch or the back
        // key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                initNormal();
            }
        });

        // Touches that reach the popup's root view close it; returning true consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                initNormal();
                return true;
            }
        });

    }

    /**
     * Same popup setup as showAddressPickerPop, but with MultiAddressPickerView, configured
     * through setSelectNumber(5), setType(1) and city data from NetUtils.getPublicDataForCity2().
     */
    private void showAddressPickerPop1(View parentView) {
        View view2 = LayoutInflater.from(_mActivity).inflate(R.layout.mulit_pop_address_picker, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x44000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); // 点击外部可关闭
        popupWindow.setContentView(view2);
        popupWindow.update();
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int height = PublicToolClass.getNavigationBarHeight(getActivity());
        showAsDropDown(popupWindow, parentView, 0, location[1] + parentView.getHeight() - height);

        MultiAddressPickerView chooseAddressView = (MultiAddressPickerView) view2.findViewById(R.id.apvAddress);
        chooseAddressView.setSelectNumber(5);
        chooseAddressView.setType(1);
        chooseAddressView.setCityData(NetUtils.getPublicDataForCity2());
        chooseAddressView.setOnAddressPickerSure(new MultiAddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode) {
                endTv.setText(address);
                endTv.setTextColor(GlobalColor);
                if (TextUtils.equals(address, "全国")) {
                    ending = "";
                    ecityId = "";
                } else {
                    ending = address;
                    // Only one trailing comma is removed; for example, "101,102," becomes
                    // "101,102", which is stored as ecityId.
                    if (provinceCode.endsWith(",")) {
                        provinceCode = provinceCode.substring(0, provinceCode.length() - 1);
                    }
                    ecityId = provinceCode;

                }
                getData2();
                initNormal();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initNormal();
                popupWindow.dismiss();
            }
        });
        view2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                initNormal();
                return true;
            }
        });
    }

    /**
     * Left empty; the first load is driven instead by getLocationId in initView, or by showData.
     */
    @Override
    protected void loadBaseData() {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find_source;
    }

    //车辆选择条件发生变化时重新获取数据
    @Override
    public void CarClickListener(String carLength, String carType, String cartypeid,
                                 String cartyp, String K) {

        // Stores the vehicle selection, then builds the label. carTYpe "1" shows "整车", "2" shows
        // "零担", and any other value shows no class. If class, keyword, type and length are all
        // empty, the default "车长车型" label is shown.
        initNormal();

        stcarlentype = carLength;
        stcartype = carType;
        stcartypeid = cartypeid;
        carTYpe = cartyp;
        keyword = K;

        String carClassifyStr;
        switch (carTYpe) {
            case "1":
                carClassifyStr = "整车";
                break;
            case "2":
                carClassifyStr = "零担";
                break;
            default:
                carClassifyStr = "";
                break;
        }
        if (TextUtils.isEmpty(carClassifyStr) && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(carType) && TextUtils.isEmpty(carLength)) {
            sizeTv.setText("车长车型");
        } else {
            if (StringUtils.isEmpty(carLength)) {
                sizeTv.setText(carClassifyStr + " " + carLength + " " + carType + " " + keyword);
            } else {
                // A "min,max" length is shown in ascending order with a dash; for example,
                // "9.6,4.2" is shown as "4.2-9.6米". Both parts must parse as floats, and any parts
                // after the second are ignored. The reordering only changes the label, because
                // stcarlentype was already assigned the original string.
                if (carLength.contains(",")) {
                    String a = carLength.split(",")[0];
                    String b = carLength.split(",")[1];
                    float a1 = Float.valueOf(a);
                    float b2 = Float.valueOf(b);
                    if (b2 < a1) {
                        carLength = b + "," + a;
                    }
                    sizeTv.setText(carClassifyStr + " " + carLength.replace(",", "-") + "米 " + carType + " " + keyword);
                } else {
                    sizeTv.setText(carClassifyStr + " " + carLength + "米 " + carType + " " + keyword);
                }
            }
        }
        //刷新指定类型数据
        getData2();
    }


    /**
     * Starts the spinner and empties the list before the request, so the previous results vanish
     * at once. The request asks for a first page with startiid and endiid set to 0 and direct set
     * to -1. A non-empty result replaces the data; an empty result installs the empty view. Every
     * outcome ends with complete().
     */
    private void getData2() {

        swipe.setRefreshing(true);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        Map<String, String> map = new HashMap<>();
        map.put("scityid", scityId);
        map.put("ecityid", ecityId);
        map.put("infoclass", carTYpe);
        map.put("cartypeid", stcartypeid);
        map.put("carlen", stcarlentype);
        map.put("appsid", "3");
        map.put("keyword", keyword);
        map.put("startiid", "0");
        map.put("endiid", "0");
        map.put("direct", "-1");
        map.put("limit", "" + limit);

        NyManage.getInstance(_mActivity).goodsQuery2(map, new JsonCallback<FindSourceBean>() {
            @Override
            public void onSuccess(FindSourceBean dbean) {
                List<FindSourceBean.ListBean> beanList = dbean.getList();

                if (beanList != null && beanList.size() != 0) {
                    adapter.setNewData(beanList);
                } else {
                    setEmptyView();
                }
                complete();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showLongToastCenter(App.getAppContext(), "" + errorMsg);
                complete();
            }

            @Override
            public void OnNullData(int code, String msg) {
                complete();
            }
        });
    }

    //加载更多
    private void loadMoreData() {
        if (adapter.getData().isEmpty()) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("scityid", scityId);
        map.put("ecityid", ecityId);
        map.put("infoclass", carTYpe);
        map.put("cartypeid", stcartypeid);
        map.put("carlen", stcarlentype);
        map.put("appsid", "3");
        map.put("keyword", keyword);
        // Paging is keyed on the ids at both ends of the loaded list, with direct -1 asking for
        // the next older page. A list emptied by a new filter while the delayed call waited is
        // skipped above.
        map.put("startiid", "" + adapter.getData().get(0).getIid());
        map.put("endiid", "" + adapter.getData().get(adapter.getData().size() - 1).getIid());
        map.put("direct", "-1");
        map.put("limit", "" + limit);
        // Results are appended, and loadMoreComplete re-arms the trigger. An empty or null-data
        // response calls loadMoreEnd, which stops further load-more requests; a failure calls
        // loadMoreFail. This path never touches the swipe spinner.
        NyManage.getInstance(_mActivity).goodsQuery2(map, new JsonCallback<FindSourceBean>() {
            @Override
            public void onSuccess(FindSourceBean dbean) {
                List<FindSourceBean.ListBean> beanList = dbean.getList();
                if (beanList != null && beanList.size() != 0) {
                    adapter.addData(beanList);
                    adapter.loadMoreComplete();
                    return;
                }
                adapter.loadMoreEnd();
            }

            @Override
            public void onFailure(String errorMsg) {
                adapter.loadMoreFail();
            }

            @Override
            public void OnNullData(int code, String msg) {
                adapter.loadMoreEnd();
            }
        });

    }

    //刷新
    private void refreshData() {
        // Needs a non-empty list for the boundary ids; onRefresh only calls it in that case. It
        // sends the same filters with direct 1 and inserts any results ahead of the current first
        // item.
        Map<String, String> map = new HashMap<>();
        map.put("scityid", scityId);
        map.put("ecityid", ecityId);
        map.put("infoclass", carTYpe);
        map.put("cartypeid", stcartypeid);
        map.put("carlen", stcarlentype);
        map.put("appsid", "3");
        map.put("keyword", keyword);
        map.put("startiid", "" + adapter.getData().get(0).getIid());
        map.put("endiid", "" + adapter.getData().get(adapter.getData().size() - 1).getIid());
        map.put("direct", "1");
        map.put("limit", "" + limit);

        NyManage.getInstance(_mActivity).goodsQuery2(map, new JsonCallback<FindSourceBean>() {
            @Override
            public void onSuccess(FindSourceBean dbean) {

                List<FindSourceBean.ListBean> beanList = dbean.getList();
                if (beanList != null && beanList.size() != 0) {
                    adapter.addData(0, beanList);
                    adapter.notifyDataSetChanged();
                }
                complete();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showLongToastCenter(_mActivity, "" + errorMsg);
                complete();
            }

            @Override
            public void OnNullData(int code, String msg) {
                complete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // An empty list has no boundary ids, so refreshing falls back to a full first-page load.
        if (adapter.getData().size() == 0) {
            getData2();
        } else {
            refreshData();
        }
    }

    //停止刷新
    public void complete() {
        // complete is public and runs from asynchronous callbacks, so swipe is null-checked before
        // the spinner is stopped.
        if (swipe != null) {
            if (swipe.isRefreshing())
                swipe.setRefreshing(false);
        }
    }

    @Override
    public void showData() {
        // Reads the route stored under SOURCE and applies it as the current filter.
        super.showData();

        GrabLineBean data = getArguments().getParcelable(SOURCE);
        showOtherData(data);
    }

    //按传入的线路设置筛选条件并查找数据
    private void showOtherData(GrabLineBean data) {
        // A null route is ignored. Null length, type and type id become empty strings. The label
        // shows "L米 T" when both length and type are present, only T or only "L米" when one is
        // present, and the default when neither is; for example, length "6.8" with no type shows
        // "6.8米". City ids come from the bean through string concatenation, carTYpe and keyword
        // are cleared, and the list is reloaded.
        if (data != null) {
            startTv.setText(data.getScity());
            endTv.setText(data.getEcity());
            starting = data.getScity();
            ending = data.getEcity();
            String cartlength = data.getCartlength();
            String carttype = data.getCarttype();
            String cartypeid = data.getCartypeid();
            if (cartlength == null) {
                cartlength = "";
            }
            if (carttype == null) {
                carttype = "";
            }
            if (cartypeid == null) {
                cartypeid = "";
            }
            if (TextUtils.isEmpty(cartlength) || TextUtils.isEmpty(carttype)) {
                if (TextUtils.isEmpty(cartlength) && !TextUtils.isEmpty(carttype)) {
                    sizeTv.setText(carttype);
                } else if (!TextUtils.isEmpty(cartlength) && TextUtils.isEmpty(carttype)) {
                    sizeTv.setText(cartlength + "米");
                } else {
                    sizeTv.setText("车长车型");
                }
            } else {
                sizeTv.setText(cartlength + "米 " + carttype);
            }
            scityId = "" + data.getScityid();
            ecityId = "" + data.getEcityid();
            carTYpe = "";
            stcartypeid = cartypeid;
            stcartype = carttype;
            stcarlentype = cartlength;
            keyword = "";
            getData2();
        }
    }

    /**
     * On Android N and later, the popup height is set to the space from the anchor's visible
     * bottom to the bottom of the display; for example, 1920 − 400 gives 1520. Before N, the
     * offsets are not used and the plain anchor form is called.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private void getLocationId() {
        // The saved city defaults to "全国". Its id is resolved asynchronously, while the label is
        // set at once to the part after the first "-" if there is one; for example, "A-B" shows
        // "B". The lookup callback may later replace the label with "全国".
        String CITY = utils_sp.get("CITY", "全国");
        getcityidbycityname(CITY);

        StringBuilder cityStr = new StringBuilder();
        cityStr.setLength(0);
        if (CITY.contains("-")) {
            String[] split = CITY.split("-");
            cityStr.append(split[1]);
        } else {
            cityStr.append(CITY);
        }
        startTv.setText(cityStr.toString());
    }


    /**
     * Every outcome ends in getData2, so the list always gets a first load. On success, scityId
     * takes the returned id, and an empty id sets the label to "全国". On failure or null data,
     * scityId keeps its current value and the label becomes "全国".
     */
    public void getcityidbycityname(String aCity) {
        NyManage.getInstance(getActivity()).getcityidbycityname(aCity, new JsonCallback<CityIDbean>() {
            @Override
            public void onSuccess(CityIDbean dbean) {
                scityId = "" + dbean.getCityId();
                if (TextUtils.isEmpty(scityId)) {
                    startTv.setText("全国");
                }
                getData2();
            }

            @Override
            public void onFailure(String errorMsg) {
                startTv.setText("全国");
                getData2();
            }

            @Override
            public void OnNullData(int code, String msg) {
                startTv.setText("全国");
                getData2();
            }
        });
    }
}
