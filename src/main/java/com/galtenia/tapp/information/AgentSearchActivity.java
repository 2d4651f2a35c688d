/*
 * Screen for searching agents by keyword: the typed text is sent through SearchDriverApi, and
 * matches fill a ListView whose rows show name, tjid and mobile. When the search has no data or
 * fails, the list is hidden and the RegisterDriverView is shown in its place. Tapping a row passes
 * that entry's tjid to CircleInviteUtil.checkAndShowInviteActivity. The activity expects a groupid
 * extra, supplied by actionStart.
 */
package com.galtenia.tapp.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.SearchDriverApi;
import com.galtenia.tapp.comp.BaseActivity;

import java.util.List;

/**
 * 搜索代理
 */
public class AgentSearchActivity extends BaseActivity {
    private String groupid;
    RegisterDriverView registerView;
    EditText search_driver_et;
    ListView driverlist;
    SearchAdapter adapter = new SearchAdapter();

    /**
     * Preferred entry point; onCreate reads the extras bundle directly, so starting the activity
     * without any extras would throw.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, AgentSearchActivity.class);
        intent.putExtra("groupid", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_add_partner_agent);
        registerView = (RegisterDriverView) findViewById(R.id.register_layout);
        registerView.setActivity(this);
        search_driver_et = (EditText) findViewById(R.id.search_driver_et);
        driverlist = (ListView) findViewById(R.id.driverlist);
        Button search_driver_btn = (Button) findViewById(R.id.search_driver_btn);
        driverlist.setAdapter(adapter);
        // The register view starts hidden and only appears after a search that returns nothing or
        // fails.
        registerView.setVisibility(View.GONE);
        initBaseHead();
        groupid = getIntent().getExtras().getString("groupid");
        search_driver_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDriverByKey();
            }
        });
        driverlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,  long id) {
                // The adapter's list is the one set by the last successful search, so index maps
                // straight into it.
                SearchDriverApi.Custom custom = (SearchDriverApi.Custom) adapter.getItem(index);
                CircleInviteUtil.checkAndShowInviteActivity(AgentSearchActivity.this, 1, null,
                        custom.tjid, null, 0);
            }
        });
    }

    private void initBaseHead() {
        initHeaderView();
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText("加车库");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
    }

    public void doBack(View view) {
        onBackPressed();
    }

    void searchDriverByKey() {
        String search_context = search_driver_et.getText().toString();
        // Blank input never reaches the API; whitespace-only text is not blank by this test and is
        // sent as is.
        if (search_context == null || search_context.equals("")) {
            showText("搜索关键字不能为空");
        } else {
            searchAllCustoms(search_context);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static int position;

    private void searchAllCustoms(String search_context) {
        final SearchDriverApi api = new SearchDriverApi(search_context);
        api.fetch(this, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // A successful call with no data is treated the same as an error, swapping the
                // list for the register view; the old adapter data stays but is hidden.
                if (!api.hasData()) {
                    driverlist.setVisibility(View.GONE);
                    registerView.setVisibility(View.VISIBLE);
                } else {
                    driverlist.setVisibility(View.VISIBLE);
                    registerView.setVisibility(View.GONE);
                    // The adapter keeps a reference to the API's list rather than a copy.
                    adapter.data = api.data.datalist;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErr(String e) {
                driverlist.setVisibility(View.GONE);
                registerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inner class so getView can inflate rows from the activity. getCount reports 0 until data is
     * set, which keeps the list empty before the first search.
     */
    public class SearchAdapter extends BaseAdapter {
        public List<SearchDriverApi.Custom> data;

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled: a fresh view gets a ViewHolder stored as its tag, and a reused
            // view reads it back, so findViewById runs once per row view. For name A, tjid 7 and
            // mobile 100 the row reads "A(7,100)".
            SearchDriverApi.Custom info = data.get(position);
            ViewHolder holderview;
            if (view == null) {
                holderview = new ViewHolder();
                view = LayoutInflater.from(AgentSearchActivity.this).inflate(R.layout.search_driver_item, parent, false);
                holderview.info_view = (TextView) view.findViewById(R.id.info_view);
                view.setTag(holderview);
            } else {
                holderview = (ViewHolder) view.getTag();
            }
            holderview.info_view.setText(info.name + "(" + info.tjid + "," + info.mobile + ")");
            return view;
        }

        class ViewHolder {
            public TextView info_view;
        }
    }
}
