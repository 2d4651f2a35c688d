/*
 * Shows a three-level province, city and district picker on a RelativeLayout: a TabLayout has one
 * tab per level, and one four-column RecyclerView swaps among three adapters as the selected tab
 * changes. Province data comes from NetUtils.getPublicDataForCity(). Picking a province makes the
 * city list that province's children, and picking a city makes the district list that city's
 * children. Each pick clears the levels below it, relabels the tabs and selects the next tab, so
 * the tab listener decides which adapter is attached. Picks are held as AddressItemBean objects
 * with code, label and list position, and reach OnAddressPickerSureListener either at once on a
 * final pick or through the confirm text.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.bean.CityBean;
import com.galtenia.tapp.core.bean.YwpAddressBean;
import com.galtenia.tapp.core.utils.NetUtils;
import com.galtenia.tapp.core.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerViews extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Province list; the tab listener replaces mRvData1 and mRvData2 with the children lists of
     * the chosen province and city, so the city and district adapters read whatever list these
     * fields point to at bind time.
     */
    private List<CityBean> mRvData;
    private List<CityBean.ChildrenBeanX> mRvData1;
    private List<CityBean.ChildrenBeanX.ChildrenBean> mRvData2;
    private RecyclerView mRvList;
    private TabLayout mTabLayout;
    private TextView mTvSure;
    private int defaultSelectedColor = Color.parseColor("#2ecc71");
    private int defaultUnSelectedColor = Color.parseColor("#333333");
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");
    private int defaultSureCanClickColor = Color.parseColor("#2ecc71");
    private int defaultTabCount = 3;
    private String defaultProvince = "省份";
    private String defaultCity = "城市";
    private String defaultDistrict = "区县";
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    private YwpAddressBean mYwpAddressBean;
    /**
     * Current picks, null until chosen; each stores its index in the parent list, and that index
     * is what the tab listener uses to fetch the children of the next level.
     */
    private YwpAddressBean.AddressItemBean mSelectProvice;
    private YwpAddressBean.AddressItemBean mSelectCity;
    private YwpAddressBean.AddressItemBean mSelectDistrict;
    /**
     * Indexes the list scrolls back to when the user returns to a tab; every higher-level pick
     * resets the lower ones to 0.
     */
    private int mSelectProvicePosition = 0;
    private int mSelectCityPosition = 0;
    private int mSelectDistrictPosition = 0;
    private AddressAdapter mAdapter;
    private AreaAdapter areaAdapter;
    private cityAdapter cityAdapter;
    private CityBean addressBean;
    /**
     * Mode flag read by sure(): "0" means confirm needs all three levels, "1" is set when the
     * chosen province has no children, so confirm reports the province alone.
     */
    private  String str="0";
    public AddressPickerViews(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mRvData = new ArrayList<>();
        mRvData1 = new ArrayList<>();
        mRvData2 = new ArrayList<>();
        View contentView = inflate(mContext, R.layout.address_picker_view, this);
        mTvSure = (TextView) contentView.findViewById(R.id.tvSure);
        mTvSure.setTextColor(defaultSureUnClickColor);
        mTvSure.setOnClickListener(this);
        mTabLayout = (TabLayout) contentView.findViewById(R.id.tlTabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultProvince));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultCity));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultDistrict));
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        mRvList = (RecyclerView) contentView.findViewById(R.id.rvList);
        // Four items per row, spaced by SpaceItemDecoration(20).
        mRvList.setLayoutManager(new GridLayoutManager(context, 4));
        mRvList.addItemDecoration(new SpaceItemDecoration(20));
        mAdapter = new AddressAdapter();
        cityAdapter = new cityAdapter();
        areaAdapter = new AreaAdapter();

        // Loading is posted to the list's message queue, so it runs after the constructor returns
        // instead of during inflation.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    /**
     * Reloads provinces and reattaches mAdapter; tab 0 calls this to switch the shared list back
     * from the city or district adapter.
     */
    private void initData() {
        mRvData.clear();
        mRvData.addAll(NetUtils.getPublicDataForCity());
        mRvList.setAdapter(mAdapter);
       mAdapter.notifyDataSetChanged();
    }

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position picks the level to show; tabs are also selected from code after a
            // pick, which is how a pick moves on to the next level.
            int tabPosition = tab.getPosition();
            switch (tabPosition) {
                case 0:
                    mRvData.clear();
                    initData();

                    mRvList.smoothScrollToPosition(mSelectProvicePosition);
                    break;
                case 1:
                    if (mSelectProvice != null) {
                        // The stored province position indexes mRvData; a null children list
                        // becomes an empty list so cityAdapter can still count it.
                        mRvData1= mRvData.get(mSelectProvice.getPosition()).getChildren();
                        if (mRvData1 == null) {
                            mRvData1 = new ArrayList<>();
                        }
                        // A province with exactly one city skips the city list: child 0 becomes
                        // mSelectCity with position 0, and selecting tab 2 runs this listener
                        // again through case 2, which loads that city's districts.
                        if (mRvData1.size()==1){
                                YwpAddressBean.AddressItemBean mSelectCity1=new YwpAddressBean.AddressItemBean();
                                mSelectCity1.setI(mRvData1.get(0).getValue());
                                mSelectCity1.setN(mRvData1.get(0).getLabel());
                                mSelectCity1.setPosition(0);
                                mSelectCity=mSelectCity1;
                                mSelectDistrict=null;
                                mSelectDistrictPosition=0;
                                mTabLayout.getTabAt(2).setText(defaultDistrict);
                                mTabLayout.getTabAt(1).setText(mSelectCity.getN());
                                mTabLayout.getTabAt(2).select();
                        }else {
                            mRvList.setAdapter(cityAdapter);
                            cityAdapter.notifyDataSetChanged();
                            mRvList.smoothScrollToPosition(mSelectCityPosition);
                        }

                    } else {
                        // With no province chosen, the city adapter shows the current mRvData1
                        // (empty at first) and a toast asks for a province first.
                        mRvList.setAdapter(cityAdapter);
                        cityAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "请您先选择省份", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (mSelectProvice != null && mSelectCity != null) {
                        // The chosen city's position indexes the city list built in case 1 to get
                        // its districts.
                        mRvData2=mRvData1.get(mSelectCity.getPosition()).getChildren();
                        mRvList.setAdapter(areaAdapter);
                        areaAdapter.notifyDataSetChanged();
                    } else {
                        mRvList.setAdapter(areaAdapter);
                        areaAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "请您先选择省份与城市", Toast.LENGTH_SHORT).show();
                    }
                    mRvList.smoothScrollToPosition(mSelectDistrictPosition);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        // Only the confirm text is wired to this handler.
        if (vID == R.id.tvSure) {
          sure();
        }
    }
    /**
     * In mode "0" all three picks must be set or a toast says the address is incomplete, and a
     * missing listener is skipped; in mode "1" the province name and code are sent with empty city
     * and district.
     */
    private void sure(){
        if(str.equals("0")){
            if(mSelectProvice != null && mSelectCity != null && mSelectDistrict != null ){
                if (mOnAddressPickerSureListener != null) {
                    mOnAddressPickerSureListener.onSureClick(mSelectProvice.getN()
                            , mSelectCity.getN(), mSelectDistrict.getN(), mSelectDistrict.getI());
                }
            } else {
                Toast.makeText(mContext, "地址还没有选完整哦", Toast.LENGTH_SHORT).show();
            }

        }else {
            mOnAddressPickerSureListener.onSureClick(mSelectProvice.getN()
                    ,"","", mSelectProvice.getI());
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mYwpAddressBean = null;
    }

    /**
     * Receives the three labels and the code of the deepest level picked.
     */
    public interface OnAddressPickerSureListener {

        void onSureClick(String province, String city, String district,String code);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.mOnAddressPickerSureListener = listener;
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The tab position is captured at bind time; the click acts only if this row was bound
            // while the province tab was selected.
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            holder.mTitle.setText(mRvData.get(position).getLabel());
            holder.mTitle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            // Highlighting compares codes, not positions, so the chosen province stays marked
            // after the list reloads.
            if (tabSelectPosition == 0 && mSelectProvice != null) {
                if (mSelectProvice.getI().equals( mRvData.get(position).getValue())) {
                    holder.mTitle.setTextColor(defaultSelectedColor);
                    holder.mTitle.setBackgroundResource(R.drawable.bg_round_select);
                }
            }
            holder.mTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectPosition == 0) {
                        // A new province pick discards the city and district picks and restores
                        // their tab titles.
                        YwpAddressBean.AddressItemBean mSelectProvice1=new YwpAddressBean.AddressItemBean();
                        mSelectProvice1.setI(mRvData.get(position).getValue());
                        mSelectProvice1.setN( mRvData.get(position).getLabel());
                        mSelectProvice1.setPosition(position);
                        mSelectProvice=mSelectProvice1;
                        mSelectCity = null;
                        mSelectDistrict = null;
                            mSelectCityPosition = 0;
                        mSelectDistrictPosition = 0;
                        mTabLayout.getTabAt(1).setText(defaultCity);
                        mTabLayout.getTabAt(2).setText(defaultDistrict);
                        mTabLayout.getTabAt(0).setText(mSelectProvice.getN());
                        // A province with no children is final: mode becomes "1", the confirm text
                        // turns active, and the listener is called at once with the province name
                        // in the district slot and the province code.
                        if( mRvData.get(position).getChildren()==null||  mRvData.get(position).getChildren().size()<=0){
                            str="1";
                            mTvSure.setTextColor(defaultSureCanClickColor);
                            mOnAddressPickerSureListener.onSureClick(""
                                    ,"",mSelectProvice.getN()
                                    , mSelectProvice.getI());

                        }else {
                            // Otherwise, selecting tab 1 runs the tab listener's case 1, which
                            // loads this province's cities.
                            mTabLayout.getTabAt(1).select();
                            mTvSure.setTextColor(defaultSureUnClickColor);
                            mSelectProvicePosition = position;

                            str="0";
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRvData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;

            ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.itemTvTitle);
            }
        }
    }

    /**
     * 城市
     */
    class cityAdapter extends RecyclerView.Adapter<cityAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            holder.mTitle.setText(mRvData1.get(position).getLabel());
            holder.mTitle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            // Marks the city whose code equals the chosen city's code.
            if (mSelectCity != null && mSelectCity.getI().equals(mRvData1.get(position).getValue() )) {
                holder.mTitle.setTextColor(defaultSelectedColor);
                holder.mTitle.setBackgroundResource(R.drawable.bg_round_select);
            }
            holder.mTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectPosition == 1) {
                        YwpAddressBean.AddressItemBean mSelectCity1=new YwpAddressBean.AddressItemBean();
                        mSelectCity1.setI(mRvData1.get(position).getValue());
                        mSelectCity1.setN(mRvData1.get(position).getLabel());
                        mSelectCity1.setPosition(position);
                         mSelectCity=mSelectCity1;
                        mSelectDistrict = null;
                        mSelectDistrictPosition = 0;
                        // A city labeled "全" plus the province name stands for the whole province:
                        // for province "X" and city "全X" the listener gets "X" as district and
                        // that city's code, and the district tab is not opened.
                        if(mSelectCity.getN().equals("全"+mSelectProvice.getN())){
                            mOnAddressPickerSureListener.onSureClick("","",mSelectCity.getN().replace("全","")
                                    ,mSelectCity.getI());
                        }else {
                            // Any other city relabels the tabs and selects tab 2, which loads its
                            // districts through case 2.
                            mTabLayout.getTabAt(2).setText(defaultDistrict);
                            mTabLayout.getTabAt(1).setText(mSelectCity.getN());
                            mTabLayout.getTabAt(2).select();
                            mSelectCityPosition = position;
                        }
                    }
                }

            });
        }

        @Override
        public int getItemCount() {
            return mRvData1.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;

            ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.itemTvTitle);
            }
        }
    }

    /**
     * 区县
     */
    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();

            holder.mTitle.setText(mRvData2.get(position).getLabel());
            holder.mTitle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            // Marks the district whose code equals the chosen district's code.
            if (mSelectDistrict != null && mSelectDistrict.getI().equals(mRvData2.get(position).getValue())) {
                holder.mTitle.setTextColor(defaultSelectedColor);
                holder.mTitle.setBackgroundResource(R.drawable.bg_round_select);
            }
            holder.mTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectPosition == 2) {
                        YwpAddressBean.AddressItemBean mSelectDistrict1=new YwpAddressBean.AddressItemBean();
                        mSelectDistrict1.setI(mRvData2.get(position).getValue());
                        mSelectDistrict1.setN(mRvData2.get(position).getLabel());
                        mSelectDistrict1.setPosition(position);
                        mSelectDistrict=mSelectDistrict1;
                        mTabLayout.getTabAt(2).setText(mSelectDistrict.getN());
                        // Rebinding all rows moves the highlight to the new pick.
                        notifyDataSetChanged();
                        mTvSure.setTextColor(defaultSureCanClickColor);
                        mSelectDistrictPosition = position;
                        // A district pick reports at once; a label of "全" plus the city name is
                        // sent with that prefix removed, for example "全Y" under city "Y" becomes
                        // "Y".
                        if( mOnAddressPickerSureListener != null){
                            if(mSelectDistrict.getN().equals("全"+mSelectCity.getN())){
                                mOnAddressPickerSureListener.onSureClick(mSelectProvice.getN()
                                        , mSelectCity.getN(), mSelectDistrict.getN().replace("全",""),mSelectDistrict.getI());
                            }else {
                                mOnAddressPickerSureListener.onSureClick(mSelectProvice.getN()
                                        , mSelectCity.getN(), mSelectDistrict.getN(),mSelectDistrict.getI());
                            }

                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRvData2.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;

            ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.itemTvTitle);
            }
        }
    }
}
