/*
 * Shows a refreshable list of supply-goods offers as the first page of the find-goods tabs and
 * acts as the view for an IFindGoodsOne presenter. lazyLoad asks the presenter for a refresh, and
 * results come back through setRefreshData and setLoadmoreData. setRefreshData creates the
 * CommonRVAdapter on first use and replaces its list later, while setLoadmoreData appends to it.
 * Through the view interface the fragment also exposes the current FilterBean and the iids of the
 * first and last loaded items, which fall back to "0", the same value as FilterBean's defaults.
 * Each row shows the route cities parsed from the title, the publish time, vehicle tags, the
 * shipper's avatar and name, and a call button.
 */
package com.galtenia.tapp.refactor.ui.main.fragment;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.base.fragment.BaseRefreshFragment;
import com.galtenia.tapp.refactor.network.entity.gson.main.SupplyGoodsBean;
import com.galtenia.tapp.refactor.network.mvp.contract.main.IFindGoodsOne;
import com.galtenia.tapp.refactor.network.mvp.presenter.main.FindGoodsOnePresenter;
import com.galtenia.tapp.refactor.ui.opinion_feedback.OpinionFeedbackActivity;
import com.galtenia.tapp.refactor.ui.wlhy.AddressClockActivity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.widget.FlowLayout;
import com.galtenia.tapp.toolutils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FindGoodsOneFragment extends BaseRefreshFragment<IFindGoodsOne.IPresenter> implements IFindGoodsOne.IView, View.OnClickListener {

    private TextView mTvOrigin;
    private TextView mTvDestination;
    private TextView mTvFilter;

    /**
     * Created in initViews and kept for the fragment's life; getFilterBean falls back to a fresh
     * default if it is read before then.
     */
    private FilterBean mFilterBean;

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_find_goods_one;
    }

    @Override
    protected IFindGoodsOne.IPresenter createPresenter() {
        return new FindGoodsOnePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        mFilterBean = new FilterBean();

        mTvOrigin = (TextView) findViewById(R.id.tv_origin);
        mTvDestination = (TextView) findViewById(R.id.tv_destination);
        mTvFilter = (TextView) findViewById(R.id.tv_filter);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        findViewById(R.id.ll_origin).setOnClickListener(this);
        findViewById(R.id.ll_destination).setOnClickListener(this);
        findViewById(R.id.ll_filter).setOnClickListener(this);
    }

    /**
     * mRecyclerView comes from the base class and is null-checked before use; refresh(true) then
     * starts the first page load through the presenter.
     */
    @Override
    protected void lazyLoad() {
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_main_color));
        }

        mPresenter.refresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_origin:
                break;
            case R.id.ll_destination:
                startActivity(new Intent(getActivity(), OpinionFeedbackActivity.class));
                break;
            case R.id.ll_filter:
                startActivity(new Intent(getActivity(), AddressClockActivity.class));
                break;
        }
    }

    @Override
    public void setRefreshData(List<SupplyGoodsBean> list) {
        if (mRecyclerView != null) {
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(initAdapter(list));
            } else {
                ((CommonRVAdapter<SupplyGoodsBean>) mRecyclerView.getAdapter()).setDataList(list);
            }
        }
    }

    @Override
    public void setLoadmoreData(List<SupplyGoodsBean> list) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((CommonRVAdapter<SupplyGoodsBean>) mRecyclerView.getAdapter()).addAll(list);
        }
    }

    /**
     * Builds the row adapter over list; every row uses adapter_find_goods, and bindBodyData sets
     * each view on every bind because RecyclerView reuses row views.
     */
    private CommonRVAdapter<SupplyGoodsBean> initAdapter(List<SupplyGoodsBean> list) {
        CommonRVAdapter<SupplyGoodsBean> commonRVAdapter = new CommonRVAdapter<SupplyGoodsBean>(getContext(), list) {

            @Override
            protected int getBodyLayoutResource(SupplyGoodsBean supplyGoodsBean, int position) {
                return R.layout.adapter_find_goods;
            }

            /**
             * 初始化视图
             * @param holder
             * @param bean
             * @param position
             */
            @Override
            protected void bindBodyData(ViewHolder holder, final SupplyGoodsBean bean, int position) {
                ConstraintLayout cl_item = (ConstraintLayout) holder.getView(R.id.cl_item);
//                发布开始城市和结束城市
                TextView tv_start_city = (TextView) holder.getView(R.id.tv_start_city);
                TextView tv_end_city = (TextView) holder.getView(R.id.tv_end_city);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                FlowLayout flow_layout = (FlowLayout) holder.getView(R.id.flow_layout);
                CircleImageView civ_head_portrait = (CircleImageView) holder.getView(R.id.civ_head_portrait);
                TextView tv_shipper = (TextView) holder.getView(R.id.tv_shipper);
                ImageView iv_call_phone = (ImageView) holder.getView(R.id.iv_call_phone);
                TextView tv_safeguard = (TextView) holder.getView(R.id.tv_safeguard);

//                汇总边距的尺寸
                int dp2 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp2);
                int dp5 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp5);
                int dp6 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp6);
                int dp7 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp7);
                int dp8 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp8);
                int dp10 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp10);
                int dp12 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp12);

                // Only the first row gets these margins: dp12 on each side and dp10 above and
                // below.
                if (position == 0) {
                    ((RecyclerView.LayoutParams) cl_item.getLayoutParams()).setMargins(dp12, dp10, dp12, dp10);
                }

//              起点城市和收货城市
                String arrLine[] = {"-"};
                // The em dash separator is tried first, then "->". For example, "X,Y—Z,W" gives
                // start "X" and end "Z". If the title is empty or has neither separator, arrLine
                // stays {"-"} with length 1, and the city views are cleared.
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    if (bean.getTitle().contains("—")) {
                        arrLine = bean.getTitle().split("—");
                    } else if (bean.getTitle().contains("->")) {
                        arrLine = bean.getTitle().split("->");
                    }
                }
                // For a title such as "A—" the split drops the trailing empty piece, so arrLine
                // has length 1 and both city views are cleared as well.
                if (arrLine.length >= 2) {
                    String arrStartLine[], arrEndLine[];
                    String start, end;
                    arrStartLine = arrLine[0].split(",");
                    arrEndLine = arrLine[1].split(",");
                    start = arrStartLine[0];
                    end = arrEndLine[0];
                    tv_start_city.setText(start);
                    tv_end_city.setText(end);
                } else {
                    tv_start_city.setText("");
                    tv_end_city.setText("");
                }

//                发布时间
                tv_time.setText(DateUtils.getShortTime(bean.getPubdate()));

//                生成标签数组
                String[] car_str_arr = null;
                // The pipe is escaped because split takes a regex, and a bare | matches the empty
                // string, which would split between every character; "A|B" gives the two tags A
                // and B.
                if (!TextUtils.isEmpty(bean.getCartinfo())) {
                    car_str_arr = bean.getCartinfo().split("\\|");
                }
                // 数据解析展示
                // Row views are reused, so old tags are removed first; otherwise tags from
                // earlier rows would pile up.
                if (flow_layout != null) {
                    flow_layout.removeAllViews();
                }
                if (flow_layout != null && car_str_arr != null && car_str_arr.length > 0) {

                    // A single LayoutParams is shared by all tags, with no left or top margin and
                    // dp8 right and dp6 bottom, spacing tags along a line and between lines.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, dp8, dp6);
                    for (String car : car_str_arr) {
                        TextView textView = new TextView(getContext());
                        textView.setPadding(dp7, dp5, dp7, dp5);
                        textView.setText(car);
                        textView.setTextSize(12);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_minor_color));
                        textView.setSingleLine();
                        textView.setBackground(DrawableUtil.getDrawable(dp2, 0xfff7f7f7));
                        textView.setLayoutParams(layoutParams);
                        flow_layout.addView(textView, layoutParams);
                    }
                }

//                头像
                if (!TextUtils.isEmpty(bean.getHead())) {
                    GlideApp.with(mContext).load(bean.getHead()).error(R.drawable.image_avatar).into(civ_head_portrait);
                } else {
                    //            如果没有加载去的话，使用统一的一张静态图片
                    GlideApp.with(mContext).clear(civ_head_portrait);
                    civ_head_portrait.setImageResource(R.drawable.image_avatar);
                }

//                发货人
                tv_shipper.setText(bean.getUname());

                // Set visible on every bind, so the label shows regardless of the state a reused
                // row was left in.
                tv_safeguard.setVisibility(View.VISIBLE);

                // The listener is replaced on each bind and captures this row's final bean, so the
                // dialog gets the phone of the tapped row; an empty phone does nothing.
                iv_call_phone.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(bean.getPhone()) ) {
                        DialogUtil.showCallPhoneDialog(FindGoodsOneFragment.this.getActivity(), bean.getPhone());
                    }
                });

                holder.itemView.setOnClickListener(v -> {
                });
            }
        };
        return commonRVAdapter;
    }

    @Override
    public FilterBean getFilterBean() {
        // Never returns null, but a fresh default returned here is not stored, so changes made to
        // it are lost.
        return mFilterBean == null ? new FilterBean() : mFilterBean;
    }

    @Override
    public String getStartiid() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof CommonRVAdapter &&
                ((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList() != null && !((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList().isEmpty()) {
            return ((SupplyGoodsBean) ((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList().get(0)).getIid();
        }
        return "0";
    }

    @Override
    public String getEndiid() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof CommonRVAdapter &&
                ((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList() != null && !((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList().isEmpty()) {
            List<SupplyGoodsBean> dataList = ((CommonRVAdapter) mRecyclerView.getAdapter()).getDataList();
            return dataList.get(dataList.size() - 1).getIid();
        }
        return "0";
    }


    @Override
    protected boolean isExistHead() {
        return false;
    }

    /**
     * Holds filter values as strings; all default to empty except startiid and endiid, which
     * default to "0", and direct, which defaults to "1". Being Parcelable, it can be placed in a
     * Bundle or an Intent.
     */
    public static class FilterBean implements Parcelable {
        private String scityid = "";
        private String ecityid = "";
        private String infoclass = "";
        private String cartypeid = "";
        private String carlen = "";
        private String keyword = "";
        private String startiid = "0";
        private String endiid = "0";
        private String direct = "1";
        private String goodsType = "";
        private String cargoType = "";

        public FilterBean() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
         * field means changing both, or values land in the wrong fields.
         */
        protected FilterBean(Parcel in) {
            scityid = in.readString();
            ecityid = in.readString();
            infoclass = in.readString();
            cartypeid = in.readString();
            carlen = in.readString();
            keyword = in.readString();
            startiid = in.readString();
            endiid = in.readString();
            direct = in.readString();
            goodsType = in.readString();
            cargoType = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scityid);
            dest.writeString(ecityid);
            dest.writeString(infoclass);
            dest.writeString(cartypeid);
            dest.writeString(carlen);
            dest.writeString(keyword);
            dest.writeString(startiid);
            dest.writeString(endiid);
            dest.writeString(direct);
            dest.writeString(goodsType);
            dest.writeString(cargoType);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no special objects such as file descriptors.
            return 0;
        }

        /**
         * Unparceling looks up this static CREATOR field by name; newArray only allocates an array
         * of the given size.
         */
        public static final Creator<FilterBean> CREATOR = new Creator<FilterBean>() {
            @Override
            public FilterBean createFromParcel(Parcel in) {
                return new FilterBean(in);
            }

            @Override
            public FilterBean[] newArray(int size) {
                return new FilterBean[size];
            }
        };

        public String getScityid() {
            return scityid;
        }

        public void setScityid(String scityid) {
            this.scityid = scityid;
        }

        public String getEcityid() {
            return ecityid;
        }

        public void setEcityid(String ecityid) {
            this.ecityid = ecityid;
        }

        public String getInfoclass() {
            return infoclass;
        }

        public void setInfoclass(String infoclass) {
            this.infoclass = infoclass;
        }

        public String getCartypeid() {
            return cartypeid;
        }

        public void setCartypeid(String cartypeid) {
            this.cartypeid = cartypeid;
        }

        public String getCarlen() {
            return carlen;
        }

        public void setCarlen(String carlen) {
            this.carlen = carlen;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * startiid and endiid default to "0", the same value getStartiid and getEndiid return when
         * the list is empty.
         */
        public String getStartiid() {
            return startiid;
        }

        public void setStartiid(String startiid) {
            this.startiid = startiid;
        }

        public String getEndiid() {
            return endiid;
        }

        public void setEndiid(String endiid) {
            this.endiid = endiid;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }
    }
}
