/*
 * Multi-select picker for up to selectNumber places, drawn from a three-level tree of CityBean
 * entries that the host supplies through setCityData. A TabLayout of three tabs drives one
 * RecyclerView. Selecting a tab swaps in the province, city or district adapter, and a click in
 * each adapter records the choice and moves to the next tab. A finished pick becomes a
 * ChoiceCityBean in cityGrid, shown in a chip grid with a counter; picks can also be taken from a
 * history grid. On confirm the names and ids are joined and sent to the listener, and the picks
 * and a deduplicated history of at most five entries go back to static PublicList lists chosen by
 * type.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.bean.ChoiceCityBean;
import com.galtenia.tapp.core.bean.CityBean;
import com.galtenia.tapp.core.bean.YwpAddressBean;
import com.galtenia.tapp.core.clickListener.CityClickListener;
import com.galtenia.tapp.core.utils.PublicList;
import com.galtenia.tapp.core.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own confirm-button listener and as the CityClickListener that the chip adapter calls
 * with the index of a chip to remove.
 */
public class MultiAddressPickerView extends RelativeLayout implements View.OnClickListener, CityClickListener {

    private int defaultSelectedColor = Color.parseColor("#2ecc71");
    private int defaultUnSelectedColor = Color.parseColor("#333333");
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");
    private int defaultSureCanClickColor = Color.parseColor("#2ecc71");
    private int defaultTabCount = 3;
    /**
     * Default labels of the three tabs; a tab's text goes back to these when the level above it
     * changes.
     */
    private String defaultProvince = "\u7701\u4efd";
    private String defaultCity = "\u57ce\u5e02";
    private String defaultDistrict = "\u533a\u53bf";


    private List<CityBean> mRvDatas;
    /**
     * mRvData is the province list for tab 0. mRvData1 and mRvData2 are replaced on each visit to
     * tab 1 and tab 2 with the children of the current province and city. The adapters read these
     * fields again on every bind.
     */
    private List<CityBean> mRvData;
    private List<CityBean.ChildrenBeanX> mRvData1;
    private List<CityBean.ChildrenBeanX.ChildrenBean> mRvData2;

    private OnAddressPickerSureListener mOnAddressPickerSureListener;

    private TabLayout mTabLayout;

    private RecyclerView mRvList;


    private AddressAdapter mAdapter;
    private cityAdapter cityAdapter;
    private AreaAdapter areaAdapter;


    /**
     * The current choice at each level, rebuilt on every click from the clicked entry's value,
     * label and index; choosing a level clears the levels below it.
     */
    private YwpAddressBean.AddressItemBean mSelectProvice;
    private YwpAddressBean.AddressItemBean mSelectCity;
    private YwpAddressBean.AddressItemBean mSelectDistrict;

    /**
     * Indices into the current lists, used to scroll back to the last choice when a tab is
     * reopened.
     */
    private int mSelectProvicePosition = 0;
    private int mSelectCityPosition = 0;
    private int mSelectDistrictPosition = 0;

    private Context mContext;
    private YwpAddressBean mYwpAddressBean;
    private CityBean addressBean;

    private Button btn_confirm;

    private GridView GridView_toolbar;
    private TextView tv_Number;
    private LinearLayout lin_History;
    private LinearLayout lin_choice;
    private GridView GridView_History;
    private ImageView icon_delete;
    private CityAdapter cityAdapters;
    /**
     * Picks made so far; each change is followed by notifying cityAdapters and refreshing the
     * counter. After the deferred setup it may be the very list object held in PublicList.city.
     */
    private List<ChoiceCityBean> cityGrid ;

    private String city = "";
    private String cityId = "";
    // "1" when the picked province has no sub-levels
    private String leafFlag = "0";

    /**
     * Upper bound on cityGrid.size(); every path that adds a pick checks it first (history,
     * province leaf, city, district).
     */
    private int selectNumber;
    /**
     * 1 or 2 selects which pair of PublicList lists seeds the picks and history and receives them
     * in sure(); any other value leaves PublicList.city and historylist as they are and stores
     * nothing.
     */
    private int type = 0;

    public MultiAddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public MultiAddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiAddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up views and listeners; work that needs data is deferred with post, so setters called
     * right after the constructor (setCityData, setSelectNumber, setType) take effect before it
     * runs.
     */
    private void init(Context context) {
        mContext = context;
        mRvDatas = new ArrayList<>();
        mRvData1  = new ArrayList<>();
        mRvData2  = new ArrayList<>();
        cityGrid = new ArrayList<>();
        // getCityData returns the mRvData field itself, which is still null here, so the province
        // list comes only from a setCityData call made before initData runs.
        mRvData = getCityData();
        View inflate = inflate(mContext, R.layout.mulit_address_picker_view, this);
        GridView_toolbar = inflate.findViewById(R.id.GridView_toolbar);
        tv_Number = inflate.findViewById(R.id.tv_Number);
        lin_History = inflate.findViewById(R.id.lin_History);
        lin_choice = inflate.findViewById(R.id.lin_choice);
        GridView_History = inflate.findViewById(R.id.GridView_History);
        // The chip grid adapter gets this view as its CityClickListener, so tapping a chip ends up
        // in CityClickListener(position) below.
        cityAdapters = new CityAdapter(context,cityGrid,MultiAddressPickerView.this);
        GridView_toolbar.setAdapter(cityAdapters);
        GridView_History.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int i, long arg3) {
                // Index i of the history grid matches PublicList.historylist because
                // getMenuAdapter builds its rows in list order; contains compares through the
                // bean's equals.
                if (cityGrid.contains(PublicList.historylist.get(i))) {
                    // duplicates are not added
                    Toast.makeText(mContext,"\u4e0d\u80fd\u91cd\u590d\u9009\u62e9",Toast.LENGTH_LONG).show();
                }else {
                    if (cityGrid.size() < selectNumber)
                        cityGrid.add(PublicList.historylist.get(i));
                    else
                        Toast.makeText(mContext,"\u6700\u591a\u53ea\u80fd\u9009"+selectNumber+"\u4e2a",Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so chips and counter refresh even when nothing was
                // added. Selecting tab 0 sends the list back to the province level; if tab 0 is
                // already selected, TabLayout calls onTabReselected, which does nothing.
                if (cityGrid.size() > 0) {
                    lin_choice.setVisibility(VISIBLE);
                    cityAdapters.notifyDataSetChanged();
                    mTabLayout.getTabAt(0).select();
                    // Counter text puts the count and the limit between two fixed strings, e.g. 2
                    // picks with a limit of 5 gives 2/5.
                    tv_Number.setText("\u5df2\u9009\u62e9"+cityGrid.size()+"/"+selectNumber+"\u51fa\u53d1\u5730");
                }

            }
        });
        icon_delete = inflate.findViewById(R.id.icon_delete);
        icon_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every pick at once; the history grid is left untouched.
                cityGrid.clear();
                tv_Number.setText("\u5df2\u9009\u62e9"+cityGrid.size()+"/"+selectNumber+"\u51fa\u53d1\u5730");
                cityAdapters.notifyDataSetChanged();
                lin_choice.setVisibility(GONE);

            }
        });

        btn_confirm = inflate.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        mTabLayout = inflate.findViewById(R.id.tlTabLayout);
        // Exactly three tabs are added; positions 0, 1 and 2 are what the tab listener and the
        // adapters' click guards test.
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultProvince));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultCity));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultDistrict));
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);

        mRvList = inflate.findViewById(R.id.rvList);
        // Four entries per row, with 20 passed to SpaceItemDecoration as spacing.
        mRvList.setLayoutManager(new GridLayoutManager(context, 4));
        mRvList.addItemDecoration(new SpaceItemDecoration(20));

        mAdapter = new AddressAdapter();
        cityAdapter = new cityAdapter();
        areaAdapter = new AreaAdapter();
        // initData runs later from the view's message queue rather than inside the constructor, so
        // a setCityData call made right after construction comes first.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });

        // The Handler uses the constructing thread's looper; its runnable runs after the caller's
        // current work, so values set right after construction are the ones read here.
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                selectNumber = getSelectNumber();
                type = getType();
                // type 1 and 2 point the static PublicList.city and historylist at one of two
                // saved list pairs, so pickers of the two types keep separate picks and history.
                if (type==1){
                    PublicList.city = PublicList.citydch;
                    PublicList.historylist = PublicList.citydchhis;
                }else if (type ==2){
                    PublicList.city = PublicList.cityaddline;
                    PublicList.historylist = PublicList.cityaddlinehis;
                }
                if (PublicList.city.size()>0){
                    // cityGrid now refers to the same list object as PublicList.city, so later
                    // adds and removals here also change that static list; updateList hands it to
                    // the chip adapter, which was built with the earlier empty list.
                    cityGrid = PublicList.city;
                    cityAdapters.updateList(cityGrid);
                    tv_Number.setText("\u5df2\u9009\u62e9"+PublicList.city.size()+"/"+selectNumber+"\u51fa\u53d1\u5730");
                    lin_choice.setVisibility(VISIBLE);
                }else {
                    lin_choice.setVisibility(GONE);
                }
                // The history grid is shown only when there is history. Its adapter is built only
                // here, so history changed by sure() is not shown until this setup runs again.
                if (PublicList.historylist.size()>0){
                    lin_History.setVisibility(VISIBLE);
                    GridView_History.setAdapter(getMenuAdapter(PublicList.historylist));
                }else {
                    lin_History.setVisibility(GONE);
                }
            }
        });


    }

    /**
     * Puts the province list back into the RecyclerView; called once from the post at startup and
     * on every selection of tab 0. The province adapter binds from mRvData.
     */
    private void initData() {
        mRvDatas.clear();
        mRvDatas.addAll(mRvData);
        mRvList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            sure();
        }
    }

    /**
     * Reports the chosen cities to the listener and stores them in the history.
     *
     */
    private void sure() {

        // Joins the name and id of every pick in cityGrid order, each followed by a comma, and the
        // name string then has its last comma cut off. Example: picks A and B give the name string
        // A,B.
        if (cityGrid.size() > 0) {
            city = "";
            cityId = "";
            for (int i = 0; i < cityGrid.size(); i++) {
                city += cityGrid.get(i).getCityName()+",";
                cityId += cityGrid.get(i).getCityId()+",";
            }
            city = city.substring(0,city.length()-1);
            // The listener must have been set through setOnAddressPickerSure before a confirm with
            // picks.
            mOnAddressPickerSureListener.onSureClick(city,cityId);
        } else {
            Toast.makeText(mContext, "\u8fd8\u6ca1\u9009\u62e9\u57ce\u5e02\u54e6",Toast.LENGTH_LONG).show();
        }
        // History is saved even when nothing was picked, since this part runs after the toast
        // branch as well.
        if (type==1){
            // The saved picks become the same list object as cityGrid. They are inserted at the
            // head of the history, getSingle drops later duplicates so the newest copy wins, and
            // the result is cut to five. Example: history [C, D] with picks [A, C] gives [A, C, C,
            // D], then [A, C, D].
            PublicList.citydch = cityGrid;
            PublicList.citydchhis.addAll(0,PublicList.citydch);// insert at the front
            PublicList.citydchhis = getSingle(PublicList.citydchhis);
            if (PublicList.citydchhis.size()>5){
                // subList returns a view backed by the deduplicated list, which nothing else
                // references.
                PublicList.citydchhis = PublicList.citydchhis.subList(0,5);
            }
        }else if (type==2){
            // Same steps as for type 1, on the second pair of lists.
            PublicList.cityaddline = cityGrid;
            PublicList.cityaddlinehis.addAll(0,PublicList.cityaddline);// insert at the front
            PublicList.cityaddlinehis = getSingle(PublicList.cityaddlinehis);
            if (PublicList.cityaddlinehis.size()>5){
                PublicList.cityaddlinehis = PublicList.cityaddlinehis.subList(0,5);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the held bean reference when the view leaves the window.
        mYwpAddressBean = null;

    }

    @Override
    public void CityClickListener(int position) {
        cityGrid.remove(position);
        if (cityGrid.size()>0){
            lin_choice.setVisibility(VISIBLE);
            cityAdapters.notifyDataSetChanged();
            tv_Number.setText("\u5df2\u9009\u62e9"+cityGrid.size()+"/"+selectNumber+"\u51fa\u53d1\u5730");
        }else{
            lin_choice.setVisibility(GONE);
        }
    }

    /**
     * Wraps each name in a one-entry map under itemText, which SimpleAdapter binds to
     * R.id.item_text in item_history; rows keep list order, so a grid index is also a list index.
     */
    public SimpleAdapter getMenuAdapter(List<ChoiceCityBean> menuNameList) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < menuNameList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemText", menuNameList.get(i).getCityName());
            data.add(map);
        }
        return new SimpleAdapter(mContext, data,
                R.layout.item_history, new String[] { "itemText" },
                new int[] { R.id.item_text });
    }

    /**
     * Province level: binds mRvData. A click either moves on to the city tab or, for a province
     * without children, makes a pick directly.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The tab is read and captured at bind time, so a click acts only if the item was
            // bound while tab 0 was selected.
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            holder.mTitle.setText(mRvData.get(position).getLabel());
            // Each bind first resets to the unselected look because recycled views may still carry
            // another entry's highlight; only the entry whose value equals the chosen province id
            // is then highlighted.
            holder.mTitle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            if (tabSelectPosition == 0) {
                if (mSelectProvice != null && mSelectProvice.getI().equals(mRvData.get(position).getValue())) {
                    holder.mTitle.setTextColor(defaultSelectedColor);
                    holder.mTitle.setBackgroundResource(R.drawable.bg_round_select);
                }
            }
            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectPosition == 0) {
                        YwpAddressBean.AddressItemBean addressItemBean = new YwpAddressBean.AddressItemBean();
                        addressItemBean.setI(mRvData.get(position).getValue());
                        addressItemBean.setN(mRvData.get(position).getLabel());
                        addressItemBean.setPosition(position);
                        mSelectProvice = addressItemBean;
                        // A new province invalidates any city and district chosen under the old
                        // one, so those and their scroll indices are reset and the lower tab
                        // labels go back to defaults before tab 0 takes the province name.
                        mSelectCity = null;
                        mSelectDistrict = null;
                        mSelectCityPosition = 0;
                        mSelectDistrictPosition = 0;

                        mTabLayout.getTabAt(1).setText(defaultCity);
                        mTabLayout.getTabAt(2).setText(defaultDistrict);
                        mTabLayout.getTabAt(0).setText(mSelectProvice.getN());

                        // With children, selecting tab 1 fires onTabSelected, which loads the
                        // children at this index. Without children the province itself is a pick,
                        // and leafFlag records that.
                        if (mRvData.get(position).getChildren() != null && mRvData.get(position).getChildren().size() > 0) {
                            mTabLayout.getTabAt(1).select();
                            mSelectProvicePosition = position;
                            leafFlag = "0";
                        } else {
                            leafFlag = "1";
                            // The limit is checked before the name, so at the limit only the limit
                            // toast shows.
                            if (cityGrid.size() < selectNumber) {
                                // the province has no sub-levels
                                if (mSelectProvice.getN().equals("\u5168\u56fd")) {
                                    // One fixed name is reported to the listener at once with its
                                    // id, without being added to cityGrid or checked against the
                                    // other picks.
                                    mOnAddressPickerSureListener.onSureClick(mSelectProvice.getN(), mSelectProvice.getI());
                                } else {
                                    // Duplicates are found by exact name match against the picks.
                                    boolean alreadyChosen = false;
                                    for (ChoiceCityBean chosen : cityGrid) {
                                        if (mSelectProvice.getN().equals(chosen.getCityName())) {
                                            alreadyChosen = true;
                                            break;
                                        }
                                    }
                                    if (alreadyChosen) {
                                        Toast.makeText(mContext, "\u4e0d\u80fd\u91cd\u590d\u9009\u62e9", Toast.LENGTH_LONG).show();
                                    } else {
                                        ChoiceCityBean selectBean = new ChoiceCityBean();
                                        selectBean.setCityId(mSelectProvice.getI());
                                        selectBean.setCityName(mSelectProvice.getN());
                                        cityGrid.add(selectBean);
                                    }
                                    // cityGrid is non-empty here either way, so chips and counter
                                    // refresh and the list returns to the province tab.
                                    if (cityGrid.size() > 0) {
                                        lin_choice.setVisibility(VISIBLE);
                                        cityAdapters.notifyDataSetChanged();
                                        mTabLayout.getTabAt(0).select();
                                        tv_Number.setText("\u5df2\u9009\u62e9" + cityGrid.size() + "/" + selectNumber + "\u51fa\u53d1\u5730");
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "\u6700\u591a\u53ea\u80fd\u9009" + selectNumber + "\u4e2a", Toast.LENGTH_LONG).show();
                            }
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
                mTitle = itemView.findViewById(R.id.itemTvTitle);
            }
        }

    }

    /**
     * City level: binds mRvData1, the children of the current province. An entry whose label is
     * the prefix character followed by the province name stands for the whole province and becomes
     * a pick; any other entry leads on to the district tab.
     */
    class cityAdapter extends RecyclerView.Adapter<cityAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            holder.mTitle.setText(mRvData1.get(position).getLabel());
            holder.mTitle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            // The highlight follows mSelectCity by value, including a city chosen automatically in
            // onTabSelected.
            if (mSelectCity != null && mSelectCity.getI().equals(mRvData1.get(position).getValue())) {
                holder.mTitle.setTextColor(defaultSelectedColor);
                holder.mTitle.setBackgroundResource(R.drawable.bg_round_select);
            }
            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only if the item was bound while tab 1 was selected.
                    if (tabSelectPosition == 1) {
                        YwpAddressBean.AddressItemBean addressItemBean = new YwpAddressBean.AddressItemBean();
                        addressItemBean.setI(mRvData1.get(position).getValue());
                        addressItemBean.setN(mRvData1.get(position).getLabel());
                        addressItemBean.setPosition(position);
                        mSelectCity = addressItemBean;
                        mSelectDistrict = null;
                        mSelectDistrictPosition = 0;
                        // Example: for province label P, a city labelled with the prefix character
                        // followed by P is the whole-province entry; the city entry's own id is
                        // stored, and the name is stored with every occurrence of that character
                        // removed.
                        if (mSelectCity.getN().equals("\u5168"+mSelectProvice.getN())){
                            // The duplicate check compares the name in its stored form, with the
                            // prefix removed, exactly against the name of each pick.
                            if (isCityChosen(mSelectCity.getN().replace("\u5168",""))) {
                                System.out.println("\u5305\u542b\u8be5\u5b57\u7b26\u4e32");
                                Toast.makeText(mContext,"\u4e0d\u80fd\u91cd\u590d\u9009\u62e9",Toast.LENGTH_LONG).show();
                            } else if (cityGrid.size() >= selectNumber) {
                                Toast.makeText(mContext, "\u6700\u591a\u53ea\u80fd\u9009" + selectNumber + "\u4e2a", Toast.LENGTH_LONG).show();
                            } else {
                                ChoiceCityBean selectBean = new ChoiceCityBean();
                                selectBean.setCityId(mSelectCity.getI());
                                selectBean.setCityName(mSelectCity.getN().replace("\u5168",""));
                                cityGrid.add(selectBean);
                            }
                            if (cityGrid.size() > 0) {
                                lin_choice.setVisibility(VISIBLE);
                                cityAdapters.notifyDataSetChanged();
                                mTabLayout.getTabAt(0).select();
                                tv_Number.setText("\u5df2\u9009\u62e9"+cityGrid.size()+"/"+selectNumber+"\u51fa\u53d1\u5730");
                            }
                        }else {
                            // Ordinary city: the district tab label resets, tab 1 takes the city
                            // name, and selecting tab 2 loads this city's children through
                            // onTabSelected.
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
                mTitle = itemView.findViewById(R.id.itemTvTitle);
            }
        }

    }

    /**
     * Loads the list for the chosen level. Every case that shows a list sets the adapter for that
     * level, so only that adapter is attached to the RecyclerView.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            switch (position) {
                case 0:
                    mRvDatas.clear();
                    initData();
                    // Tab 0 rebuilds the province list and scrolls to the last chosen province.
                    mRvList.smoothScrollToPosition(mSelectProvicePosition);
                    break;
                case 1:
                    if (mSelectProvice != null) {
                        // The city list is looked up by the index saved in mSelectProvice, so
                        // mRvData must keep its order between the province click and this call;
                        // null children become an empty list.
                        mRvData1 = mRvData.get(mSelectProvice.getPosition()).getChildren();
                        if (mRvData1 == null) {
                            mRvData1 = new ArrayList<>();
                        }
                        // With exactly two children the one at index 1 is chosen automatically and
                        // the view moves straight to tab 2, without attaching the city adapter.
                        // Example: children [E0, E1] chooses E1 with position 1.
                        if (mRvData1.size() == 2){
                            YwpAddressBean.AddressItemBean addressItemBean = new YwpAddressBean.AddressItemBean();
                            addressItemBean.setI(mRvData1.get(1).getValue());
                            addressItemBean.setN(mRvData1.get(1).getLabel());
                            addressItemBean.setPosition(1);
                            mSelectCity = addressItemBean;
                            mSelectDistrict = null;
                            mSelectDistrictPosition = 0;
                            mTabLayout.getTabAt(2).setText(defaultDistrict);
                            mTabLayout.getTabAt(1).setText(mSelectCity.getN());
                            mTabLayout.getTabAt(2).select();
                        }else {
                            mRvList.setAdapter(cityAdapter);
                            cityAdapter.notifyDataSetChanged();
                            mRvList.smoothScrollToPosition(mSelectCityPosition);
                        }
                    } else {
                        // With no province yet, the city adapter is attached anyway, showing
                        // whatever mRvData1 holds, and a toast asks for the earlier level.
                        mRvList.setAdapter(cityAdapter);
                        cityAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext,"\u8bf7\u60a8\u5148\u9009\u62e9\u7701\u4efd",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (mSelectProvice != null && mSelectCity != null) {
                        // Districts come from the city at the index saved in mSelectCity, within
                        // the current mRvData1.
                        mRvData2 = mRvData1.get(mSelectCity.getPosition()).getChildren();
                        if (mRvData2 != null) {
                        mRvList.setAdapter(areaAdapter);
                        areaAdapter.notifyDataSetChanged();
                        mRvList.smoothScrollToPosition(mSelectDistrictPosition);
                        } else {
                            // Null children become an empty list so the district adapter counts
                            // zero items.
                            mRvData2 = new ArrayList<>();
                            mRvList.setAdapter(areaAdapter);
                            areaAdapter.notifyDataSetChanged();
                            Toast.makeText(mContext, "\u8bf7\u60a8\u5148\u9009\u62e9\u7701\u4efd\u4e0e\u57ce\u5e02", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mRvList.setAdapter(areaAdapter);
                        areaAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "\u8bf7\u60a8\u5148\u9009\u62e9\u7701\u4efd\u4e0e\u57ce\u5e02", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        // Reselecting the current tab does nothing, so the list is not reloaded.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * District level: binds mRvData2; each accepted click adds a pick and returns to tab 0.
     */
    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            holder.mTitle.setText(mRvData2.get(position).getLabel());
            holder.mTitle.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            holder.mTitle.setTextColor(defaultUnSelectedColor);
            if (mSelectDistrict != null && mSelectDistrict.getI().equals(mRvData2.get(position).getValue())) {
                holder.mTitle.setTextColor(defaultSelectedColor);
                holder.mTitle.setBackgroundResource(R.drawable.bg_round_select);
            }
            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only if the item was bound while tab 2 was selected. The choice, tab
                    // label and list highlight are updated before the limit check, so they change
                    // even when the limit blocks the pick.
                    if (tabSelectPosition == 2) {
                        YwpAddressBean.AddressItemBean addressItemBean = new YwpAddressBean.AddressItemBean();
                        addressItemBean.setI(mRvData2.get(position).getValue());
                        addressItemBean.setN(mRvData2.get(position).getLabel());
                        addressItemBean.setPosition(position);
                        mSelectDistrict = addressItemBean;
                        mTabLayout.getTabAt(2).setText(addressItemBean.getN());
                        notifyDataSetChanged();
                        mSelectDistrictPosition = position;
                        if (cityGrid.size() < selectNumber) {
                            // An entry named with the prefix character followed by the city name
                            // stands for the whole city; it is stored with that character removed,
                            // so it matches a pick of the same plain name in the duplicate check.
                            if (mSelectDistrict.getN().equals("\u5168"+mSelectCity.getN())){
                                if (isCityChosen(mSelectDistrict.getN().replace("\u5168",""))) {
                                    Toast.makeText(mContext,"\u4e0d\u80fd\u91cd\u590d\u9009\u62e9",Toast.LENGTH_LONG).show();
                                } else {
                                    ChoiceCityBean selectBean = new ChoiceCityBean();
                                    selectBean.setCityId(mSelectDistrict.getI());
                                    selectBean.setCityName(mSelectDistrict.getN().replace("\u5168",""));
                                    cityGrid.add(selectBean);
                                }
                                if (cityGrid.size() > 0) {
                                    lin_choice.setVisibility(VISIBLE);
                                    cityAdapters.notifyDataSetChanged();
                                    mTabLayout.getTabAt(0).select();
                                    tv_Number.setText("\u5df2\u9009\u62e9"+cityGrid.size()+"/"+selectNumber+"\u51fa\u53d1\u5730");
                                }
                            }else {
                                // For an ordinary district the name is stored unchanged, with the
                                // same exact-name duplicate check.
                                if (isCityChosen(mSelectDistrict.getN())) {
                                    Toast.makeText(mContext,"\u4e0d\u80fd\u91cd\u590d\u9009\u62e9",Toast.LENGTH_LONG).show();
                                } else {
                                    ChoiceCityBean selectBean = new ChoiceCityBean();
                                    selectBean.setCityId(mSelectDistrict.getI());
                                    selectBean.setCityName(mSelectDistrict.getN());
                                    cityGrid.add(selectBean);
                                }
                                if (cityGrid.size() > 0) {
                                    lin_choice.setVisibility(VISIBLE);
                                    cityAdapters.notifyDataSetChanged();
                                    mTabLayout.getTabAt(0).select();
                                    tv_Number.setText("\u5df2\u9009\u62e9"+cityGrid.size()+"/"+selectNumber+"\u51fa\u53d1\u5730");
                                }
                            }

                        } else {
                            Toast.makeText(mContext, "\u6700\u591a\u53ea\u80fd\u9009" + selectNumber + "\u4e2a", Toast.LENGTH_LONG).show();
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
                mTitle = itemView.findViewById(R.id.itemTvTitle);
            }
        }

    }

    /**
     * Receives the joined names and ids from sure(), or a single name and id when the fixed
     * province name is clicked.
     */
    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String cityId);
    }

    /**
     * Linear scan with a case-sensitive exact match on stored names; ids are not compared.
     */
    private boolean isCityChosen(String name) {
        for (ChoiceCityBean chosen : cityGrid) {
            if (name.equals(chosen.getCityName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list that keeps the first occurrence of each element, in order, judged by
     * equals through contains; the input list is not changed.
     */
    public List getSingle(List list) {
        List listTemp = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            if (!listTemp.contains(list.get(i))) {
                listTemp.add(list.get(i));
            }
        }
        return listTemp;
    }

    /**
     * Must be set before confirm or a click on the fixed province name, since both call the
     * listener directly.
     */
    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        mOnAddressPickerSureListener = listener;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    /**
     * Read by the deferred setup, so it should be called right after construction; with 0, every
     * path that adds a pick shows the limit toast.
     */
    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    /**
     * Must be called before initData runs from the post, since the province adapter reads this
     * list; it is stored as given.
     */
    public void setCityData(List<CityBean> dataList){
        mRvData = dataList;
    }

    public List<CityBean> getCityData(){
        return mRvData;
    }

    public int getType() {
        return type;
    }

    /**
     * Read once by the deferred setup; only 1 and 2 change its behavior.
     */
    public void setType(int type) {
        this.type = type;
    }
}
