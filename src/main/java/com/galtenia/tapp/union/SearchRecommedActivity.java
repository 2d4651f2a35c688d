/*
 * Lets the user search for recommenders in a union and pick several of them. The picks live in
 * SelectViewHolder's static data list, so they outlast this screen and survive reopening it.
 * onCreate binds the views, reads the union id, creates SearchRecommendApi and redraws the chosen
 * rows from the static list. search shows the API's members as rows. Tapping a row appends that
 * member unless one with the same tjid is already chosen. doOk and doBack only finish the screen
 * and leave the selection in the static list.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.Member;
import com.galtenia.tapp.base.retroapi.SearchRecommendApi;
import com.galtenia.tapp.comp.BaseActivity;

import java.util.List;

public class SearchRecommedActivity extends BaseActivity {
    private SearchRecommendApi searchApi;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.search_btn)
    Button search_btn;
    @BindView(R.id.search_result_box)
    LinearLayout search_results;
    @BindView(R.id.choose_result_box)
    LinearLayout choose_results;
    private String unionid;
    /**
     * Puts the union id in the "unionid" extra, which onCreate requires; starting the activity
     * without that extra leaves getExtras null there.
     */
    public static void actionStart(Context context,String id) {
        Intent intent = new Intent(context, SearchRecommedActivity.class);
        intent.putExtra("unionid",id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_recommend);
        initHeaderView();
        loadView();
        ButterKnife.bind(this);
        unionid = getIntent().getExtras().getString("unionid");
        searchApi = new SearchRecommendApi(unionid);
        // Redraws rows chosen on an earlier visit, because the selection is static and not tied to
        // this activity.
        initSeletMembers();
    }

    private void initSeletMembers() {
        SelectViewHolder.initVievList(this, choose_results);
    }

    private void loadView() {
        ((TextView)findViewById(R.id.top_title)).setText("推荐人");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
    }
    public void doBack(View v){
        finish();
    }
    @OnClick(R.id.do_ok)
    public void doOk(){
        finish();
    }
    @OnClick(R.id.search_btn)
    public void search(){
        // Catches only empty input; text made of spaces passes and is sent to the API as typed.
        if(TextUtils.isEmpty(search_edit.getText())){
            showText("搜索内容不能为空");
        }else{
            String search = search_edit.getText().toString();
            searchApi.aplly(this, search, new BaseMethed.MethodFinished() {
                @Override
                public void onOk() {
                    // Replaces the result rows only on success; on error the previous results stay
                    // on screen.
                    addSearchList(searchApi.dataReturn.memberList);
                }
                @Override
                public void onErr(String str) {

                }
            });

        }

    }
    /**
     * Fills a result row with name(tjid,mobile). A click adds the member to the chosen list only
     * when no chosen member has the same tjid.
     */
    private class SearchViewHolder{
        public SearchViewHolder(View v, final Member member) {
            TextView text_info = (TextView) v.findViewById(R.id.text_info);
            String text = member.name+"("+member.tjid+","+member.mobile+")";
            text_info.setText(text);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!SelectViewHolder.checkHaveAdded(member)){
                        addChooseView(member);
                    }
                }
            });
        }
    }

    private void addSearchList(List<Member> memberList) {
        // The box is cleared first, so a null list leaves it empty.
        search_results.removeAllViews();
        if(memberList!=null){
            for (Member member :
                    memberList) {
                View view = View.inflate(this,R.layout.search_recommend_item,null);
                SearchViewHolder vh = new SearchViewHolder(view,member);
                view.setTag(vh);
                search_results.addView(view);
            }
        }
    }
    /**
     * Adds the row and then appends the member to SelectViewHolder.data, so rows and list entries
     * stay in the same order.
     */
    private void addChooseView(final Member member) {
        View view = View.inflate(this,R.layout.search_choose_item,null);
        // The holder is kept through the view tag, which its constructor sets.
        new SelectViewHolder(view,member);
        choose_results.addView(view);
        SelectViewHolder.data.add(member);
    }

}
