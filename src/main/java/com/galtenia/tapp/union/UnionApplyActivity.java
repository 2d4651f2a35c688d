/*
 * Collects an application to join a union: the user picks advantages of four kinds (routes, car
 * types, departure places, goods types) up to maxSelectCount in total, writes a business
 * introduction, may attach a picture and a recommender, then submits through ApplyJoinUionApi. The
 * four selected lists are the shared state. jumpToSelectAdvantage reads them to work out how many
 * more picks a picker may return, and onActivityResult replaces them with what a picker sends
 * back. refreshSelectedList draws them with delete buttons, and doApply joins their ids into
 * comma-separated strings. The screen should be opened through actionStart, since onCreate reads
 * the union, isscan and maxSelectCount extras that it puts in.
 */
package com.galtenia.tapp.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.SearchChooseAdapter;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.retroapi.ApplyJoinUionApi;
import com.galtenia.tapp.base.retroapi.CarTypeInfo;
import com.galtenia.tapp.base.retroapi.DistInfo;
import com.galtenia.tapp.base.retroapi.GoodsTypeInfo;
import com.galtenia.tapp.base.retroapi.RouteInfo;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.user.UserSelectPicActivity;
import com.galtenia.tapp.util.BaseUtils;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.util.pic.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class UnionApplyActivity extends BaseActivity{

    @BindView(R.id.brief_edit)
    EditText brief_edit;
    @BindView(R.id.routes_box)
    LinearLayout routes_box;
    @BindView(R.id.recommend_person)
    TextView recommend_person;
    @BindView(R.id.choose_result_box)
    LinearLayout choose_results;
    @BindView(R.id.img_header)
    ImageView headerImg;//车头照片
    @BindView(R.id.advantage_prompt)
    TextView promptInfo;
    @BindView(R.id.advantageTypeSpinner)
    Spinner spinner;
    /**
     * One list per advantage kind. jumpToSelectAdvantage keeps their combined size within
     * maxSelectCount, and doApply refuses to submit while all four are empty.
     */
    private ArrayList<RouteInfo> selectedRoutes=new ArrayList<>();
    private ArrayList<CarTypeInfo> selectedTypes=new ArrayList<>();
    private ArrayList<DistInfo> selectedDists=new ArrayList<>();
    private ArrayList<GoodsTypeInfo> selectedGTypes=new ArrayList<>();

    /**
     * Set only from the picture picker result (request code 4) and sent as photourl; it stays null
     * if no picture is picked.
     */
    private String headerurl;//头像地址

    private SpecialUnions union;
    /**
     * When true, a successful submit opens the circle screen through BaseUtils before this screen
     * finishes.
     */
    private boolean isscan;


    /**
     * A single cap shared by all four kinds, taken from union.sourcelimit in actionStart and also
     * shown in the prompt text.
     */
    private int maxSelectCount;
    /**
     * Spinner entries whose index equals their type, so spinner position n maps to type n; entry 0
     * is a placeholder that opens no picker.
     */
    private List<Advantage> advantageList;
    ArrayAdapter<Advantage> advantageArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_apply);
        initHeaderView();
        loadView();
        // Binding must follow setContentView so the annotated views exist; loadView above uses
        // findViewById directly and does not need the binding.
        ButterKnife.bind(this);
        initAdvantageList();
        advantageArrayAdapter=new ArrayAdapter<Advantage>(this,R.layout.list_item_single_text,R.id.textView,advantageList);
        spinner.setAdapter(advantageArrayAdapter);
        // If the initial selection of position 0 is reported here, the placeholder's type 0
        // matches no branch in jumpToSelectAdvantage, so nothing opens.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                jumpToSelectAdvantage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // These keys match the extras written by actionStart.
        Bundle bundle=getIntent().getExtras();
        union =bundle.getParcelable("union");
        isscan=bundle.getBoolean("isscan");
        maxSelectCount=bundle.getInt("maxSelectCount");
        promptInfo.setText("选报车队长： (最多可选" + maxSelectCount + "项)");
        // Both data fields are static, so without clearing them, entries from an earlier opening
        // of this screen would still be present.
        SelectViewHolder.data.clear();
        SearchChooseAdapter.data.clear();
    }

    /**
     * Each button passes the spinner position of its kind, which equals that Advantage's type.
     */
    @OnClick(R.id.select_routes)
    public void routes(){
        jumpToSelectAdvantage(1);
    }

    @OnClick(R.id.select_types)
    public void types(){
        jumpToSelectAdvantage(2);
    }

    @OnClick(R.id.select_srcdist)
    public void dists(){
        jumpToSelectAdvantage(3);
    }

    @OnClick(R.id.select_goodstype)
    public void goods(){
        jumpToSelectAdvantage(4);
    }

    /**
     * For the chosen kind, count is the cap minus the sizes of the other three lists; that kind's
     * own current list is passed to its picker and does not reduce count, because onActivityResult
     * replaces the list rather than appending to it. If count is zero or less, a dialog is shown
     * instead of opening the picker.
     */
    private void jumpToSelectAdvantage(int position){
        Advantage advantage=advantageList.get(position);
        if(advantage!=null){
            if(advantage.type==1){//优势线路
                // Example: maxSelectCount 5 with 2 car types, 1 departure place and 0 goods types
                // gives a count of 2, so the routes picker may return at most 2 routes.
                int count=maxSelectCount-selectedTypes.size()-selectedDists.size()-selectedGTypes.size();
                if(count<=0){
                    ToolsUtil.showMsgDialog(this,"您已经选择了"+maxSelectCount+"种优势，不能再选择更多线路优势");
                    return;
                }
                UnionSelectRoutesActivity.actionStart(this, union.unionid,count,selectedRoutes);
            }else if(advantage.type==2){//优势车型
                int count=maxSelectCount-selectedRoutes.size()-selectedDists.size()-selectedGTypes.size();
                if(count<=0){
                    ToolsUtil.showMsgDialog(this,"您已经选择了"+maxSelectCount+"种优势，不能再选择更多车型优势");
                    return;
                }
                UnionSelectCarTypeActivity.actionStart(this, union.unionid,count,selectedTypes);
            }else if(advantage.type==3){//出发地
                int count=maxSelectCount-selectedTypes.size()-selectedRoutes.size()-selectedGTypes.size();
                if(count<=0){
                    ToolsUtil.showMsgDialog(this,"您已经选择了"+maxSelectCount+"种优势，不能再选择更多出发地优势");
                    return;
                }
                UnionSelectDistActivity.actionStart(this, union.unionid,count,selectedDists);
            }else if(advantage.type==4){//货品优势
                int count=maxSelectCount-selectedTypes.size()-selectedRoutes.size()-selectedDists.size();
                if(count<=0){
                    ToolsUtil.showMsgDialog(this,"您已经选择了"+maxSelectCount+"种优势，不能再选择更多货品优势");
                    return;
                }
                UnionSelectGoodsTypeActivity.actionStart(this, union.unionid,count,selectedGTypes);
            }
        }
    }

    private void initAdvantageList(){
        advantageList=new ArrayList<>();
        advantageList.add(new Advantage("请选择优势",0));
        advantageList.add(new Advantage("优势线路",1));
        advantageList.add(new Advantage("优势车型",2));
        advantageList.add(new Advantage("优势出发地",3));
        advantageList.add(new Advantage("优势货品",4));
    }

    /**
     * Spinner item. ArrayAdapter shows each item through toString, which is why toString returns
     * name.
     */
    class Advantage{
        public String name;
        public int type;

        public Advantage(){}
        public Advantage(String name,int type){
            this.name=name;
            this.type=type;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Sets the title bar text and hides the header's next button, which this screen does not use.
     */
    private void loadView() {
        TextView textView = (TextView) findViewById(R.id.top_title);
        textView.setText("报名填写");

        findViewById(R.id.btn_next).setVisibility(View.GONE);
    }

    public void doBack(View view) {
        finish();
    }

    /**
     * Runs on every resume, including each return from a picker or from the recommender search, so
     * choose_results is rebuilt from SelectViewHolder each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SelectViewHolder.initVievList(this,choose_results);
    }

    @OnClick(R.id.img_header)
    public void upload(){
        // Request code 4 is the case in which onActivityResult reads the picked picture.
        Intent intent=new Intent(this,UserSelectPicActivity.class);
        startActivityForResult(intent, 4);
    }

    @OnClick(R.id.recommend_person)
    public void addRecommend(){
        SearchRecommedActivity.actionStart(this,union.unionid);
    }

    @OnClick(R.id.do_apply)
    public void doApply(){
        // The advantage check comes first; the introduction is checked only when at least one
        // advantage is picked.
        if(selectedRoutes.size()==0&&selectedTypes.size()==0&&selectedDists.size()==0&&selectedGTypes.size()==0){
            Toast.makeText(this, "请您至少选择1项优势", Toast.LENGTH_SHORT).show();
        }else{
            String brief=brief_edit.getText().toString();
            if(TextUtils.isEmpty(brief)){
                Toast.makeText(this, "请填写您的业务介绍", Toast.LENGTH_SHORT).show();
                return;
            }else if(brief.length()>260){
                Toast.makeText(this, "您的业务介绍过长，最多输入260个字", Toast.LENGTH_SHORT).show();
                return;
            }
            final ApplyJoinUionApi.Data data=new ApplyJoinUionApi.Data();
            data.introduce=brief_edit.getText().toString();
            data.unionid= union.unionid;
            // Each id list starts as null and grows by comma joins; for example, route ids 12 and
            // 15 give "12,15". A kind with no picks leaves its field null.
            for(RouteInfo routeInfo:selectedRoutes){
                if(data.routeinfos==null){
                    data.routeinfos=routeInfo.getId();
                }else{
                    data.routeinfos=data.routeinfos+","+routeInfo.getId();
                }
            }
            for(CarTypeInfo carTypeInfo:selectedTypes){
                if(data.cartinfos==null){
                    data.cartinfos=carTypeInfo.getId();
                }else{
                    data.cartinfos=data.cartinfos+","+carTypeInfo.getId();
                }
            }
            for(DistInfo distInfo:selectedDists){
                if(data.distinfos==null){
                    data.distinfos=distInfo.getId();
                }else{
                    data.distinfos=data.distinfos+","+distInfo.getId();
                }
            }
            for(GoodsTypeInfo goodsTypeInfo:selectedGTypes){
                if(data.goodstypeinfos==null){
                    data.goodstypeinfos=goodsTypeInfo.getId();
                }else{
                    data.goodstypeinfos=data.goodstypeinfos+","+goodsTypeInfo.getId();
                }
            }
            data.photourl=headerurl;
            // The recommender id comes from SelectViewHolder's static state, not from a field of
            // this activity.
            data.regtjid= SelectViewHolder.getChoseId();
            final ApplyJoinUionApi api = new ApplyJoinUionApi(data);
            // On success, shows the server's info message, optionally opens the circle screen and
            // closes this one; onErr takes no action here.
            api.aplly(this, new BaseMethed.MethodFinished() {
                @Override
                public void onOk() {
                    Toast.makeText(UnionApplyActivity.this, api.dataReturn.info, Toast.LENGTH_SHORT).show();
                    if(isscan) {
                        BaseUtils.startCircleActivity(UnionApplyActivity.this);
                    }
                    finish();
                }

                @Override
                public void onErr(String message) {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current selections and picture stay as they are.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case 2://车型选择
                    if(data!=null){
                        ArrayList<CarTypeInfo> selectedts =data.getParcelableArrayListExtra("selectedTypes");
                        // A missing or empty result keeps the previous list, so a picker cannot
                        // clear a kind; the rows are redrawn either way.
                        if(selectedts!=null&&!selectedts.isEmpty()) {
                            selectedTypes.clear();
                            selectedTypes.addAll(selectedts);
                        }
                        refreshSelectedList();
                    }
                    break;
                case 3: //线路选择
                    if(data!=null){
                        ArrayList<RouteInfo> selectedrs=data.getParcelableArrayListExtra("selectedRoutes");
                        if(selectedrs!=null&&!selectedrs.isEmpty()) {
                            selectedRoutes.clear();
                            selectedRoutes.addAll(selectedrs);
                        }
                        refreshSelectedList();
                    }
                    break;
                case 4://图片选择
                    // headeruri is decoded only to show the picture, while photourl is what
                    // doApply sends.
                    Uri headeruri=(Uri)data.getParcelableExtra("headeruri");
                    headerurl=data.getStringExtra("photourl");
                    headerImg.setImageBitmap(BitmapUtil.decodeUriAsBitmap(this, headeruri));
                    break;
                case 5://出发地
                    if(data!=null){
                        ArrayList<DistInfo> selectedist=data.getParcelableArrayListExtra("selectedDists");
                        if(selectedist!=null&&!selectedist.isEmpty()) {
                            selectedDists.clear();
                            selectedDists.addAll(selectedist);
                        }
                        refreshSelectedList();
                    }
                    break;
                case 6://货品类型优势选择
                    if(data!=null){
                        ArrayList<GoodsTypeInfo> selected=data.getParcelableArrayListExtra("selectedGTypes");
                        if(selected!=null&&!selected.isEmpty()) {
                            selectedGTypes.clear();
                            selectedGTypes.addAll(selected);
                        }
                        refreshSelectedList();
                    }
                    break;
            }
        }
    }

    /**
     * Clears routes_box and rebuilds one row for each item in all four lists, in the order routes,
     * car types, departure places, goods types. Each delete button carries its item as a tag; a
     * click removes that item by equals from its list and calls this method again, which redraws
     * every row.
     */
    public void refreshSelectedList(){
        routes_box.removeAllViews();
        String info;
        for(final RouteInfo routeInfo:selectedRoutes){
            View view = View.inflate(this, R.layout.union_routes_select_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_routeinfo);
            Button button = (Button) view.findViewById(R.id.del_route);
            info=routeInfo.getStartcityname()+"-->"+routeInfo.getEnddistrictname()+"(优势线路)";
            text.setText(info);
            button.setTag(routeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteInfo routeInfo =(RouteInfo)v.getTag();
                    selectedRoutes.remove(routeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }
        for(final CarTypeInfo carTypeInfo:selectedTypes){
            View view = View.inflate(this, R.layout.union_routes_select_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_routeinfo);
            Button button = (Button) view.findViewById(R.id.del_route);
            info=carTypeInfo.getName()+"(优势车型)";
            text.setText(info);
            button.setTag(carTypeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarTypeInfo typeInfo =(CarTypeInfo)v.getTag();
                    selectedTypes.remove(typeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }
        for(final DistInfo carTypeInfo:selectedDists){
            View view = View.inflate(this, R.layout.union_routes_select_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_routeinfo);
            Button button = (Button) view.findViewById(R.id.del_route);
            info=carTypeInfo.getName()+"(出发地)";
            text.setText(info);
            button.setTag(carTypeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DistInfo typeInfo =(DistInfo)v.getTag();
                    selectedDists.remove(typeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }
        for(final GoodsTypeInfo carTypeInfo:selectedGTypes){
            View view = View.inflate(this, R.layout.union_routes_select_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_routeinfo);
            Button button = (Button) view.findViewById(R.id.del_route);
            info=carTypeInfo.getName()+"(货品)";
            text.setText(info);
            button.setTag(carTypeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsTypeInfo typeInfo =(GoodsTypeInfo)v.getTag();
                    selectedGTypes.remove(typeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }
    }

    /**
     * Puts in the union, the isscan flag and the union's sourcelimit as the selection cap, which
     * onCreate reads back.
     */
    public static void actionStart(Context context, SpecialUnions union, boolean isscan){
        Intent intent = new Intent(context, UnionApplyActivity.class);
        intent.putExtra("union", union);
        intent.putExtra("isscan",isscan);
        intent.putExtra("maxSelectCount",union.sourcelimit);
        context.startActivity(intent);
    }
}
