/*
 * Shows the details of one cargo listing. initView sets up the toolbar and the map link, then
 * setData fetches the listing named by the "iid" Intent extra. On a status-1 response setData
 * fills the detail views and turns the comma-separated phone string into callList. It then has
 * locate geocode the start and end cities into the four coordinate fields. Status 2, or one
 * specific null-data status, switches to the empty view. The map link passes the coordinates as
 * strings to RoutePlanActivity, and onCall lets the user pick a number from callList before call
 * asks for confirmation and the CALL_PHONE permission.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.FindSourceDetailsBean;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.core.widget.CallListDialog;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @description 货源详情
 */
public class ResourceOriginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.sub_msg_tv)
    TextView subMsgTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.note_tv)
    TextView noteTv;
    @BindView(R.id.check_map_tv)
    TextView checkMapTv;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.origin_tv)
    TextView originTv;
    @BindView(R.id.adds_tv)
    TextView addsTv;
    @BindView(R.id.call_ll)
    LinearLayout callLl;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.empty)
    ImageView empty;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.llc)
    LinearLayout llc;
    private AlertDialog alertDialog;
    /**
     * Start and end coordinates: locate's geocode callbacks write them and the map link reads
     * them. Each one stays 0.0 until its callback succeeds.
     */
    private double slatitude;
    private double slongitude;
    private double elatitude;
    private double elongitude;
    /**
     * Numbers listed by onCall. setData replaces this list with the split phone string, which
     * Arrays.asList wraps as a fixed-size list.
     */
    List<String> callList = new ArrayList<>();

    private String string = "1";

    @Override
    public void initView(Bundle savedInstanceState) {
        // The toolbar must be installed as the action bar before getSupportActionBar returns it.
        // The default title is hidden so that only the custom toolbarTitle text shows.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("货源详情");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResourceOriginActivity.this, RoutePlanActivity.class);
                // Each coordinate goes as a string through the + "" concatenation, e.g. 31.2
                // becomes "31.2". A coordinate whose geocode has not returned yet goes as "0.0".
                intent.putExtra("slatitude", slatitude + "");
                intent.putExtra("slongitude", slongitude + "");
                intent.putExtra("elatitude", elatitude + "");
                intent.putExtra("elongitude", elongitude + "");
                startActivity(intent);
            }
        });
        // The listing id comes from the launching Intent and is passed unchanged to goodsdetail.
        String iid = getIntent().getStringExtra("iid");
        setData(iid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_goods_detail;
    }

    /**
     * Shows callList in a CallListDialog. Choosing an entry closes the list and hands that number
     * to call, while the dialog's plain button only dismisses it.
     */
    public void onCall() {
        CallListDialog callListDialog = new CallListDialog(this, callList);
        callListDialog.setOnBtClickListener(new CallListDialog.OnBtClickListener() {
            @Override
            public void onClick() {
                callListDialog.dismiss();
            }

            @Override
            public void onItemClick(int pos) {
                callListDialog.dismiss();
                call(callList.get(pos));

            }
        });
        callListDialog.show();
    }

    /**
     * Confirmation comes first, and CALL_PHONE is requested only after the positive button. On
     * grant it dials with ACTION_CALL and a "tel:" + contact URI and then closes the dialog. On
     * denial it shows a long toast and leaves the confirmation dialog open.
     */
    private void call(String contact) {
        new CommomDialog(this, (dialog, confirm) -> {
            RxPermissions.getInstance(ResourceOriginActivity.this).request(
                    Manifest.permission.CALL_PHONE)
                    .subscribe(isGranted -> {
                        if (isGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact));
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(this, "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                        }
                    });
        }, (dialog, confirm) -> {
            dialog.dismiss();
        }).setTitle("").setContent("是否拨打电话：" + contact).setPositiveButton("确认").
                setNegativeButton("取消").show();

    }

    /**
     * Holds the most recent listing returned by goodsdetail.
     */
    private FindSourceDetailsBean findSourceDetailsBean;

    /**
     * Requests the listing and branches on its status: 1 fills the detail layout, 2 shows the
     * empty view, and any other status changes nothing on screen.
     */
    private void setData(String iid) {
        NyManage.getInstance(this).goodsdetail(iid, new JsonCallback<FindSourceDetailsBean>() {
            @Override
            public void onSuccess(FindSourceDetailsBean t) {
                findSourceDetailsBean = t;
                switch (t.getStatus()) {
                    case 1:
                        // Hides the empty view and shows the detail container. llc is hidden here
                        // and again in each source case below.
                        llEmpty.setVisibility(View.GONE);
                        rl.setVisibility(View.VISIBLE);

                        llc.setVisibility(View.GONE);
                        msgTv.setText(t.getTitle());
                        if (StringUtils.isNotEmpty(t.getCartinfo())) {
                            subMsgTv.setText(t.getCartinfo());
                            subMsgTv.setVisibility(View.VISIBLE);
                        } else {
                            subMsgTv.setVisibility(View.GONE);
                        }
                        // For punit "ton,trip" the suffix becomes "/ton", "ton" also gives "/ton",
                        // and a null or empty punit gives no suffix.
                        String s = t.getPunit();
                        String unit = "";
                        if (!TextUtils.isEmpty(s)) {
                            // several units separated by commas: show only the first
                            if (s.contains(",")) {
                                unit = "/" + s.split(",")[0];
                            } else {
                                unit = "/" + s;
                            }
                        }
                        // The price line is hidden when the price is null or empty; otherwise it
                        // shows the amount followed by the unit suffix.
                        if (StringUtils.isEmpty(t.getPrice())) {
                            priceTv.setVisibility(View.GONE);
                        } else {
                            priceTv.setVisibility(View.VISIBLE);
                            priceTv.setText("运费：" + t.getPrice() + "元" + unit);
                        }
                        // pubdate is a numeric string parsed to a long before formatting, and
                        // Long.valueOf throws NumberFormatException on any non-numeric value.
                        timeTv.setText("发布时间：" + DateUtils.longToDateMd(Long.valueOf(t.getPubdate())));

                        String note = t.getMemo();
                        if (!TextUtils.isEmpty(note)) {
                            noteTv.setVisibility(View.VISIBLE);
                            noteTv.setText("备注：" + note);
                        } else {
                            noteTv.setVisibility(View.GONE);
                        }

                        nameTv.setText(t.getUname());
                        String sourceType;
                        // Keeps the source values "1" to "4" as they are and maps anything else to
                        // an empty string. An empty string matches no case below, so originTv
                        // keeps its previous text.
                        switch (t.getSource()) {
                            case "1":
                                sourceType = "1";
                                break;
                            case "2":
                                sourceType = "2";
                                break;
                            case "3":
                                sourceType = "3";
                                break;
                            case "4":
                                sourceType = "4";
                                break;
                            default:
                                sourceType = "";
                                break;
                        }
                        // Sources 1 to 3 show the same label and source 4 shows a different one.
                        switch (sourceType) {
                            case "1":
                                llc.setVisibility(View.GONE);
                                originTv.setText("来源：牛运");
                                break;
                            case "2":
                                llc.setVisibility(View.GONE);
                                originTv.setText("来源：牛运");
                                break;
                            case "3":
                                llc.setVisibility(View.GONE);
                                originTv.setText("来源：牛运");
                                break;
                            case "4":
                                llc.setVisibility(View.GONE);
                                originTv.setText("来源：其他");
                                break;
                        }
                        addsTv.setText("联系地址：" + t.getAddress());
                        String headUrl = t.getHead();
                        // A null or empty head URL falls back to the default avatar resource.
                        // Otherwise the image loader receives the URL together with that same
                        // resource.
                        if (t.getHead() != null && StringUtils.isNotEmpty(t.getHead())) {
                            ImageLoaderProxy.getInstance().displayImage(headUrl, headIv, R.drawable.image_avatar);
                        } else {
                            headIv.setImageResource(R.drawable.image_avatar);
                        }
                        String phone = t.getPhone();
                        // For example "111,222" yields two entries and a null phone yields an
                        // empty list.
                        callList = phone == null ? new ArrayList<>() : Arrays.asList(phone.split(","));
                        // the route screen plans between the two cities' coordinates
                        locate(t.getScity(), true);
                        locate(t.getEcity(), false);

                        break;
                    case 2:
                        setEmptyView();
                        break;
                }
            }

            @Override
            public void onFailure(String error) {
                // Concatenating with "" turns a null error into the text "null" instead of passing
                // null to the toast.
                ToastUtils.showLongToastCenter(ResourceOriginActivity.this, error + "");
            }

            @Override
            public void OnNullData(int status, String msg) {
                // This null-data status is handled like listing status 2; any other status shows
                // the server message.
                if (status == 30000002) {
                    setEmptyView();
                } else {
                    ToastUtils.showLongToastCenter(ResourceOriginActivity.this, msg + "");
                }
            }
        });
    }

    /**
     * Looks up a city's coordinates and keeps them as the route's start or end point.
     */
    private void locate(String city, final boolean start) {
        // Each call creates its own GeoCoder, so the start and end lookups run independently and
        // may finish in either order.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null or failed result leaves the coordinate fields at their previous values.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (start) {
                        slatitude = result.getLocation().latitude;
                        slongitude = result.getLocation().longitude;
                    } else {
                        elatitude = result.getLocation().latitude;
                        elongitude = result.getLocation().longitude;
                    }
                }
                // Destroyed inside the callback after the result is read, whether or not the
                // lookup succeeded, because each coder serves a single lookup.
                geoCoder.destroy();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        // The city name goes in as the address, and the city option is left empty.
        geoCoder.geocode(new GeoCodeOption().city("").address(city));
    }

    /**
     * Swaps the detail container for the empty layout, which shows the no-goods image and a single
     * message line.
     */
    private void setEmptyView() {
        llEmpty.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        empty.setImageResource(R.drawable.image_nogoods);
        tv1.setVisibility(View.GONE);
        tv2.setText("咦~此货已走呢，请查看其他货源~");
    }
}
