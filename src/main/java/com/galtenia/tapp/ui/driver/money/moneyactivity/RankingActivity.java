/*
 * Shows yesterday's driver ranking. initView sets up the toolbar and a vertical RecyclerView with
 * dividers, then requests the ranking once. On success with a non-empty list, the ranks are
 * appended to ranks1 and a summary of the user's own rank and profit is shown with both values
 * colored yellow; a new RankingAdapter over ranks1 is then set. An empty or null list hides the
 * data area and shows an empty message instead. The null-data and failure callbacks do nothing.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.Ranking;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.money.moneyadapter.RankingAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity {

    TextView toolbarTitle;
    Toolbar toolbar;
    TextView tvMyranking;
    RecyclerView mRecyclerView;
    LinearLayout linData;
    TextView tvEmpty;
    LinearLayout linEmpty;

    /**
     * Latest response list; ranks1 below is the adapter's backing list and is only appended to,
     * never cleared.
     */
    private List<Ranking.RanksBean> ranks;

    private String tjid="";
    private List<Ranking.RanksBean> ranks1 = new ArrayList<>();
    private RankingAdapter rankingAdapter;
    /**
     * Display form of the user's rank, rebuilt in onSuccess when the rank is non-zero.
     */
    private String rankText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("昨日排行榜");
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The RecyclerView needs a layout manager before it can show items; here a vertical list
        // with divider lines.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        getranklist();
    }
    /**
     * 查询排行榜
     */
    private void getranklist() {
        NyManage.getInstance(this).getranking(new JsonCallback<Ranking>() {
            @Override
            public void OnNullData(int code, String msg) {

            }

            @Override
            public void onFailure(String des) {

            }

            @Override
            public void onSuccess(Ranking ranking) {
                ranks = ranking.getRanks();
                // A null or empty list goes to the empty-state branch.
                if(ranks != null && ranks.size() > 0){
                    ranks1.addAll(ranks);
                    linData.setVisibility(View.VISIBLE);
                    linEmpty.setVisibility(View.GONE);
                    //设置数据
                    if(ranking.getMyrank().getRankno() != 0){
                        // Ranks of 1000 or more show as "第999+"; for example 1500 gives "第999+"
                        // and 42 gives "第42".
                        if(ranking.getMyrank().getRankno() >= 1000){
                            rankText = "第999+";
                        }else {
                            rankText = "第"+ranking.getMyrank().getRankno();
                        }
                        String profitText = "¥"+ranking.getYesdayprofittotal();
                        String string = "我昨日排名" + rankText + "，收益" + profitText;
                        SpannableStringBuilder builder = new SpannableStringBuilder(string);
                        // Index 5 is the length of "我昨日排名", so the first span covers rankText;
                        // with "第42" it spans 5 to 8. The second span starts after "，收益" at 11 and
                        // runs to the end of the string, covering the profit. 0xffffff00 is opaque
                        // yellow.
                        builder.setSpan(new ForegroundColorSpan(0xffffff00), 5, ("我昨日排名" + rankText).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//排名标为黄色
                        builder.setSpan(new ForegroundColorSpan(0xffffff00), ("我昨日排名" + rankText + "，收益").length(), ("我昨日排名" + rankText + "，收益" + profitText).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvMyranking.setText(builder);
                    }else {//未上榜
                        String profitText = "¥"+ranking.getYesdayprofittotal();
                        String string = "我昨日排名未上榜，收益"+profitText;
                        SpannableStringBuilder builder = new SpannableStringBuilder(string);
                        // Same layout with "未上榜" in place of the rank: yellow from 5 to 8, then
                        // from 11 to the end for the profit.
                        builder.setSpan(new ForegroundColorSpan(0xffffff00), 5, ("我昨日排名"+"未上榜").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//排名标为黄色
                        builder.setSpan(new ForegroundColorSpan(0xffffff00), ("我昨日排名"+"未上榜"+"，收益").length(), ("我昨日排名未上榜，收益"+profitText).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvMyranking.setText(builder);
                    }
                    //创建并设置Adapter
                    rankingAdapter = new RankingAdapter(RankingActivity.this, ranks1);
                    mRecyclerView.setAdapter(rankingAdapter);
                }else {
                    // Empty state: the data area is hidden and the message view is shown.
                    linData.setVisibility(View.GONE);
                    linEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("哦，暂无排行榜数据，晚点再来吧!");
                }

            }
        });

    }
}
