/*
 * Lets a user fill in and submit an application to join one union. The union arrives as a fragment
 * argument, and initial data is fetched from the server. The user picks up to maxSelectCount
 * advantages across four categories (routes, car types, departure places, goods types), plus a
 * header picture, a brief introduction and a recommender. Each category chooser is another
 * activity that receives the number still allowed and the current list, and its result replaces
 * that category's list in onActivityResult. The four selection lists are the shared state:
 * jumpToSelectAdvantage reads their sizes to enforce the limit, refreshSelectedList draws them as
 * removable rows, and doApply joins their ids into comma-separated request fields. Recommender
 * state lives in static lists on SelectViewHolder and SearchChooseAdapter, seeded here from the
 * server's invites.
 */
package com.galtenia.tapp.union;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.SearchChooseAdapter;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.SimpleRetroHttp;
import com.galtenia.tapp.base.retroapi.ApplyJoinUionApi;
import com.galtenia.tapp.base.retroapi.ApplyJoinUionInitApi;
import com.galtenia.tapp.base.retroapi.CarTypeInfo;
import com.galtenia.tapp.base.retroapi.DistInfo;
import com.galtenia.tapp.base.retroapi.GoodsTypeInfo;
import com.galtenia.tapp.base.retroapi.RouteInfo;
import com.galtenia.tapp.base.retroapi.UnionListNewApi;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.user.UserSelectPicActivity;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.util.pic.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class UnionApplyInfoFragment extends Fragment {
    /**
     * Backs the spinner, which shows each item through Advantage.toString, i.e. its name.
     */
    ArrayAdapter<Advantage> advantageArrayAdapter;
    /**
     * Total advantages allowed across all four categories. It stays 0 until the init fetch
     * succeeds, so before then every chooser request works out to a count of 0 or less and is
     * refused with a dialog.
     */
    private int maxSelectCount;

    @BindView(R.id.brief_edit)
    EditText brief_edit;
    @BindView(R.id.routes_box)
    LinearLayout routes_box;

    @BindView(R.id.recommend_person)
    TextView recommend_person;

    @BindView(R.id.choose_result_box)
    LinearLayout choose_results;

    @BindView(R.id.img_header)
    ImageView headerImg;

    @BindView(R.id.advantage_prompt)
    TextView promptInfo;

    @BindView(R.id.advantageTypeSpinner)
    Spinner spinner;

    @BindView(R.id.progress)
    ContentLoadingProgressBar progressBar;

    private List<Advantage> advantageList;

    private Unbinder unbinder;
    /**
     * One list per category. Server init data or a chooser's result replaces a list wholesale, and
     * the delete buttons in refreshSelectedList shrink it one item at a time.
     */
    private ArrayList<RouteInfo> selectedRoutes =new ArrayList<>();
    private ArrayList<CarTypeInfo> selectedTypes=new ArrayList<>();
    private ArrayList<DistInfo> selectedDists =new ArrayList<>();
    private ArrayList<GoodsTypeInfo> selectedGTypes =new ArrayList<>();
    /**
     * Photo URL sent with the application; it is set from init data and replaced by the picture
     * picker's result.
     */
    private String headerurl;

    private UnionListNewApi.Union union;

    /**
     * The union is stored under the "union" key and read back in onCreateView, so the fragment
     * must be created through this method or be given that argument.
     */
    public static UnionApplyInfoFragment newInstance(UnionListNewApi.Union union){
        UnionApplyInfoFragment unionActivityFragment = new UnionApplyInfoFragment();
        Bundle bundle =new Bundle();
        bundle.putParcelable("union",union);
        unionActivityFragment.setArguments(bundle);
        return unionActivityFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.union_apply_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Every later request (init fetch, choosers, recommender search, submission) uses
        // union.unionid from this object.
        union =getArguments().getParcelable("union");
        applyJoinUionInitApi =new ApplyJoinUionInitApi(union.unionid);
        initAdvantageList();
        advantageArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_single_text, R.id.textView, advantageList);

        spinner.setAdapter(advantageArrayAdapter);

        // Spinner position equals Advantage.type, because initAdvantageList adds the items in
        // order 0 to 4. Android reports the initial selection at position 0 once the adapter is
        // set; that item has type 0, so it matches no branch in jumpToSelectAdvantage.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                jumpToSelectAdvantage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Runs after the spinner and its listener are set up, because the fetch result fills the
        // views bound above.
        loadInitData();
        LogUl.d("BaseActivity", getClass().getSimpleName());
        return view;
    }

    /**
     * Built in onCreateView from the union id. The init callback reads initInfo from this same
     * instance after fetch completes.
     */
    ApplyJoinUionInitApi applyJoinUionInitApi;
    private void loadInitData() {
        applyJoinUionInitApi.fetch(getActivity(),new BaseMethed.MethodFinished(){
            @Override
            public void onOk() {
                // The response can arrive after onDestroyView has cleared the bindings, so UI
                // updates are skipped in that case.
                if(getView()==null||getActivity()==null){
                    return ;
                }
                ApplyJoinUionInitApi.InitInfo initInfo= applyJoinUionInitApi.initInfo;
                if(initInfo!=null){
                    maxSelectCount =initInfo.maxcount;
                    // The prompt embeds maxSelectCount, so the user sees the same limit that the
                    // choosers enforce.
                    promptInfo.setText("选报车队长： (最多可选"+ maxSelectCount +"项)");
                    headerurl =initInfo.photourl;
                    SimpleRetroHttp.loadImage(getActivity(),headerImg, headerurl,progressBar);
                    brief_edit.setText(initInfo.introduce);
                    // Each category list is replaced only when the server sent one; a null list
                    // keeps whatever is already selected.
                    if(initInfo.routelist!=null){
                        selectedRoutes.clear();
                        selectedRoutes.addAll(initInfo.routelist);
                    }
                    if(initInfo.cartlist!=null){
                        selectedTypes.clear();
                        selectedTypes.addAll(initInfo.cartlist);
                    }
                    if(initInfo.distlist!=null){
                        selectedDists.clear();
                        selectedDists.addAll(initInfo.distlist);
                    }
                    if(initInfo.goodstypelist!=null){
                        selectedGTypes.clear();
                        selectedGTypes.addAll(initInfo.goodstypelist);
                    }

                    // Clears and refills both static recommender lists, so the recommend search
                    // screen and the submitted regtjid start from the server's invites.
                    if(initInfo.invites!=null){
                        SelectViewHolder.data.clear();
                        SearchChooseAdapter.data.clear();
                        SelectViewHolder.data.addAll(initInfo.invites);
                        SearchChooseAdapter.data.addAll(initInfo.invites);
                    }

                    // Runs once all four lists are filled, so the rows reflect the loaded state in
                    // one pass.
                    refreshSelectedList();
                }else{
                    // When the call succeeds but initInfo is null, the form stays empty and
                    // maxSelectCount stays 0.
                    Toast.makeText(getActivity(),"获取报名初始化数据失败!",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onErr(String e) {
                if(getActivity()==null){
                    return ;
                }
                Toast.makeText(getActivity(),"获取报名初始化数据出错!",Toast.LENGTH_LONG).show();
            }
        });
    }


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
     * The adding order makes position equal type. Both the spinner listener and the
     * routes/types/dists/goods click handlers rely on this when they pass a type number as a
     * position.
     */
    private void initAdvantageList(){
        advantageList = new ArrayList<>();
        advantageList.add(new Advantage("请选择优势",0));
        advantageList.add(new Advantage("优势线路",1));
        advantageList.add(new Advantage("优势车型",2));
        advantageList.add(new Advantage("优势出发地",3));
        advantageList.add(new Advantage("优势货品",4));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the async callbacks check getView() or getActivity() before
        // touching them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Computes how many items the chosen category may hold: maxSelectCount minus the sizes of the
     * other three lists. The chosen category's own size is not subtracted, because its current
     * list goes to the chooser and the chooser's result replaces it. Example: with maxSelectCount
     * 5, 2 car types, 1 departure place and no goods types, routes may hold 5-2-1-0 = 2. If the
     * other three already total 5 or more, the dialog is shown and no chooser opens. Type 0, the
     * placeholder, does nothing.
     */
    private void jumpToSelectAdvantage(int position){
        Advantage advantage = advantageList.get(position);
        if(advantage !=null){
            if(advantage.type ==1){
                int count= maxSelectCount -selectedTypes.size()-selectedDists.size()-selectedGTypes.size();
                if(count <=0){
                    ToolsUtil.showMsgDialog(getActivity(),"您已经选择了"+ maxSelectCount+"种优势，不能再选择更多线路优势");
                    return ;
                }
                // The chooser's result comes back to onActivityResult under the request code that
                // actionStart uses.
                UnionSelectRoutesActivity.actionStart(getActivity(),union.unionid,count,selectedRoutes);
            }else if(advantage.type ==2){

                int count= maxSelectCount -selectedRoutes.size()-selectedDists.size()-selectedGTypes.size();
                if(count <=0){
                    ToolsUtil.showMsgDialog(getActivity(),"您已经选择了"+ maxSelectCount+"种优势，不能再选择更多车型优势");
                    return ;
                }
                UnionSelectCarTypeActivity.actionStart(getActivity(),union.unionid,count,selectedTypes);
            }else if(advantage.type ==3){

                int count= maxSelectCount -selectedTypes.size()-selectedRoutes.size()-selectedGTypes.size();
                if(count <=0){
                    ToolsUtil.showMsgDialog(getActivity(),"您已经选择了"+ maxSelectCount+"种优势，不能再选择更多出发地优势");
                    return ;
                }
                UnionSelectDistActivity.actionStart(getActivity(),union.unionid,count,selectedDists);
            }else if(advantage.type==4){

                int count= maxSelectCount -selectedTypes.size()-selectedRoutes.size()-selectedDists.size();
                if(count <=0){
                    ToolsUtil.showMsgDialog(getActivity(),"您已经选择了"+ maxSelectCount+"种优势，不能再选择更多货品优势");
                    return ;
                }
                UnionSelectGoodsTypeActivity.actionStart(getActivity(),union.unionid,count,selectedGTypes);
            }
        }
    }


    @OnClick(R.id.img_header)
    public void upload(){
        Intent intent = new Intent(getActivity(),UserSelectPicActivity.class);
        // Request code 4 is handled in onActivityResult, which reads the "headeruri" and
        // "photourl" extras.
        startActivityForResult(intent,4);
    }

    @OnClick(R.id.recommend_person)
    public void addRecommend(){
        // The recommender chosen there is read at submit time through SelectViewHolder.getChoseId.
        SearchRecommedActivity.actionStart(getActivity(),union.unionid);
    }

    @OnClick(R.id.do_apply)
    public void doApply(){
        // Requires at least one advantage of any category before anything else is checked.
        if(selectedRoutes.size()==0&&selectedTypes.size()==0&&selectedDists.size()==0&&selectedGTypes.size()==0){
            Toast.makeText(getActivity(),"请您至少选择1项优势",Toast.LENGTH_SHORT).show();
            return ;
        }
        String brief =brief_edit.getText().toString();
        if(TextUtils.isEmpty(brief)){
            Toast.makeText(getActivity(),"请填写您的业务介绍",Toast.LENGTH_SHORT).show();
            return ;
        }
        // The limit counts Java chars (UTF-16 units), so each Chinese character counts as one.
        if(brief.length()>260){
            Toast.makeText(getActivity(),"您的业务介绍过长，最多输入260个字",Toast.LENGTH_SHORT).show();
            return ;
        }
        ApplyJoinUionApi.Data data=new ApplyJoinUionApi.Data();
        data.introduce =brief_edit.getText().toString();
        data.unionid =union.unionid;

        // Joins ids with commas, starting from null so the first id gets no leading comma. For
        // example, routes with ids 7 and 9 give "7,9", and an empty category leaves its field
        // null. The three loops below follow the same pattern.
        for(RouteInfo item:selectedRoutes){
            if(data.routeinfos ==null){
                data.routeinfos =item.getId();
            }else{
                data.routeinfos+=(","+item.getId());
            }
        }

        for(CarTypeInfo item:selectedTypes){
            if(data.cartinfos ==null){
                data.cartinfos =item.getId();
            }else{
                data.cartinfos+=(","+item.getId());
            }
        }

        for(DistInfo item:selectedDists){
            if(data.distinfos ==null){
                data.distinfos =item.getId();
            }else{
                data.distinfos+=(","+item.getId());
            }
        }

        for(GoodsTypeInfo item:selectedGTypes){
            if(data.goodstypeinfos ==null){
                data.goodstypeinfos =item.getId();
            }else{
                data.goodstypeinfos+=(","+item.getId());
            }
        }

        // Sends whichever URL was last set by the init data or the picture picker.
        data.photourl =headerurl;
        // The recommender id comes from static state shared with the recommend search screen.
        data.regtjid = SelectViewHolder.getChoseId();
        ApplyJoinUionApi api =new ApplyJoinUionApi(data);
        api.aplly(getActivity(), new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // On success, the server's info message is shown as a toast.
                Toast.makeText(getActivity(),api.dataReturn.info,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onErr(String e) {
            }
        });
    }


    // Request codes: 2 car types, 3 routes, 4 header picture, 5 departure places, 6 goods types
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if(data!=null){
                        ArrayList<CarTypeInfo> selectedts = data.getParcelableArrayListExtra("selectedTypes");
                        // A missing or empty list leaves the current selection unchanged, but the
                        // rows are still redrawn.
                        if(selectedts!=null&&!selectedts.isEmpty()){
                            selectedTypes.clear();;
                            selectedTypes.addAll(selectedts);
                        }
                        refreshSelectedList();
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    if(data!=null){
                        ArrayList<RouteInfo> selectedrs = data.getParcelableArrayListExtra("selectedRoutes");
                        if(selectedrs!=null&&!selectedrs.isEmpty()){
                            selectedRoutes.clear();;
                            selectedRoutes.addAll(selectedrs);
                        }
                        refreshSelectedList();
                    }
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // Shows the picked image from its local uri directly and keeps the URL string
                    // for submission.
                    Uri headeruri=data.getParcelableExtra("headeruri");
                    headerurl=data.getStringExtra("photourl");
                    Bitmap bitmap= BitmapUtil.decodeUriAsBitmap(getActivity(),headeruri);
                    headerImg.setImageBitmap(bitmap);
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    if(data!=null){
                        ArrayList<DistInfo> selectedist = data.getParcelableArrayListExtra("selectedDists");
                        if(selectedist!=null&&!selectedist.isEmpty()){
                            selectedDists.clear();
                            selectedDists.addAll(selectedist);
                        }
                        refreshSelectedList();
                    }
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    if(data!=null){
                        ArrayList<GoodsTypeInfo> selected = data.getParcelableArrayListExtra("selectedGTypes");
                        if(selected!=null&&!selected.isEmpty()){
                            selectedGTypes.clear();
                            selectedGTypes.addAll(selected);
                        }
                        refreshSelectedList();
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the whole row container from the four lists in order: routes, car types, departure
     * places, goods types. It must run after any list change. Each row's delete button carries its
     * item as a tag; a click removes that item and calls this method again.
     */
    public void refreshSelectedList(){
        routes_box.removeAllViews();
        for(RouteInfo routeInfo:selectedRoutes){
            View view =View.inflate(getActivity(),R.layout.union_routes_select_item,null);
            TextView text =(TextView)view.findViewById(R.id.txt_routeinfo);
            Button button =(Button)view.findViewById(R.id.del_route);
            String info =routeInfo.getStartcityname()+"-->"+routeInfo.getEnddistrictname()+"(优势线路)";
            text.setText(info);
            button.setTag(routeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteInfo routeInfo =(RouteInfo)view.getTag();
                    // List.remove(Object) matches by equals and removes only the first equal
                    // element.
                    selectedRoutes.remove(routeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }

        for(CarTypeInfo carTypeInfo:selectedTypes){
            View view =View.inflate(getActivity(),R.layout.union_routes_select_item,null);
            TextView text =(TextView)view.findViewById(R.id.txt_routeinfo);
            Button button =(Button)view.findViewById(R.id.del_route);
            String info =carTypeInfo.getName()+"(优势车型)";
            text.setText(info);
            button.setTag(carTypeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarTypeInfo typeInfo =(CarTypeInfo)view.getTag();
                    selectedTypes.remove(typeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }

        for(DistInfo distInfo:selectedDists){
            View view =View.inflate(getActivity(),R.layout.union_routes_select_item,null);
            TextView text =(TextView)view.findViewById(R.id.txt_routeinfo);
            Button button =(Button)view.findViewById(R.id.del_route);
            String info =distInfo.getName()+"(出发地)";
            text.setText(info);
            button.setTag(distInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DistInfo typeInfo =(DistInfo)view.getTag();
                    selectedDists.remove(typeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }

        for(GoodsTypeInfo goodsTypeInfo:selectedGTypes){
            View view =View.inflate(getActivity(),R.layout.union_routes_select_item,null);
            TextView text =(TextView)view.findViewById(R.id.txt_routeinfo);
            Button button =(Button)view.findViewById(R.id.del_route);
            String info =goodsTypeInfo.getName()+"(货品)";
            text.setText(info);
            button.setTag(goodsTypeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsTypeInfo typeInfo =(GoodsTypeInfo)view.getTag();
                    selectedGTypes.remove(typeInfo);
                    refreshSelectedList();
                }
            });
            routes_box.addView(view);
        }
    }

    /**
     * Spinner entry. Type 0 is the placeholder, and types 1 to 4 select routes, car types,
     * departure places and goods types in jumpToSelectAdvantage.
     */
    class Advantage {
        public Advantage(){}
        public Advantage(String name,int type){
            this.name =name;
            this.type=type;
        }
        public String name;
        public int type;

        /**
         * ArrayAdapter displays this text for each spinner row.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
