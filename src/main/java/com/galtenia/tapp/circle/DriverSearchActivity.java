/*
 * onCreate wires the search button and the result list. search runs SearchDriverApiNew and
 * switches between the result list and RegisterDriverView, and tapping a result passes its tjid to
 * CircleInviteUtil. groupid is read once from the launching intent and passed on, with an empty
 * value turned into null. The adapter's data field is shared state: a successful search replaces
 * it, and the item click reads from it.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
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
import com.galtenia.tapp.base.retroapi.SearchDriverApiNew;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.information.RegisterDriverView;

import java.util.List;

/**
 * 搜索司机加入车队：按会员号、手机号或姓名搜索司机，点选后邀请进入分组 groupid（为空时选择分组）。
 */
public class DriverSearchActivity extends BaseActivity {

    private String groupid;
    private RegisterDriverView registerView;
    private EditText search_driver_et;
    private ListView driverlist;
    /**
     * Created with the activity and kept for its lifetime; each successful search swaps the
     * adapter's data list instead of creating a new adapter.
     */
    private final SearchAdapter adapter = new SearchAdapter();

    public static void actionStart(Context context, String groupid) {
        Intent intent = new Intent(context, DriverSearchActivity.class);
        intent.putExtra("groupid", groupid);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because startActivityForResult exists only on Activity; any
     * other context fails with ClassCastException.
     */
    public static void actionStartFroResult(Context context, int requestCode, String groupid) {
        Intent intent = new Intent(context, DriverSearchActivity.class);
        intent.putExtra("groupid", groupid);
        ((Activity) context).startActivityForResult(intent, requestCode);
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
        // Hidden until a search comes back empty or fails.
        registerView.setVisibility(View.GONE);
        initHeaderView();
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText("添加司机");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        groupid = getIntent().getStringExtra("groupid");
        search_driver_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = search_driver_et.getText().toString();
                // A key made only of spaces is rejected, but a non-blank key is sent untrimmed, so
                // " ab " is searched with its spaces.
                if (key.trim().length() == 0) {
                    showText("搜索关键字不能为空");
                } else {
                    search(key);
                }
            }
        });
        driverlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                SearchDriverApi.Custom custom = (SearchDriverApi.Custom) adapter.getItem(index);
                // Sets the result before the invite starts, so a caller that used
                // actionStartFroResult sees RESULT_OK as soon as a driver is tapped.
                setResult(RESULT_OK);
                // An empty groupid and a missing groupid both become null before this call.
                CircleInviteUtil.checkAndShowInviteActivity(DriverSearchActivity.this, 1,
                        groupid == null || groupid.length() == 0 ? null : groupid, custom.tjid, null, 0);
            }
        });
    }

    public void doBack(View view) {
        finish();
    }

    private void search(String key) {
        // A fresh API object is created for each call, and the callbacks read results from this
        // instance, not from shared fields.
        final SearchDriverApiNew api = new SearchDriverApiNew(key);
        api.fetch(this, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // An empty result swaps the list for the registration view. alertinfo is shown
                // only when the response data and its message are both present.
                if (!api.hasData()) {
                    driverlist.setVisibility(View.GONE);
                    registerView.setVisibility(View.VISIBLE);
                    if (api.data != null && api.data.alertinfo != null) {
                        showText(api.data.alertinfo);
                    }
                } else {
                    driverlist.setVisibility(View.VISIBLE);
                    registerView.setVisibility(View.GONE);
                    adapter.data = api.data.datalist;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErr(String e) {
                // An error switches to the registration view the same way an empty result does,
                // but shows no message.
                driverlist.setVisibility(View.GONE);
                registerView.setVisibility(View.VISIBLE);
            }
        });
    }

    class SearchAdapter extends BaseAdapter {
        List<SearchDriverApi.Custom> data;

        @Override
        public int getCount() {
            // Null data counts as zero rows, so the list renders empty before the first search.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes data is set; this is reached only for rows that getCount has counted.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(DriverSearchActivity.this).inflate(R.layout.search_driver_item, parent, false);
            }
            // The row text is the name followed by tjid and mobile in parentheses; for example,
            // name A, tjid 7 and mobile 123 give "A(7,123)".
            SearchDriverApi.Custom info = data.get(position);
            ((TextView) view.findViewById(R.id.info_view)).setText(info.name + "(" + info.tjid + "," + info.mobile + ")");
            return view;
        }
    }
}
