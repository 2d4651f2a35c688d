/*
 * A screen that lists blacklist entries of one kind, chosen by an integer type, built on
 * CircleManagememtBaseActivity's expandable list. type is set by actionStart and again from the
 * intent extra in onCreate. The adapter, the refresh request and the add screen all read that same
 * value. refreshData fetches through BlackWhiteGroup and loads the first group's entries into the
 * adapter. The bottom button opens the add screen, and an OK result from it reloads the list.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.driver.BlackWhiteAddDriverActivity;
import com.galtenia.tapp.vo.BlackWhiteGroup;

import java.util.ArrayList;

public class BlackListActivity extends CircleManagememtBaseActivity {

    /**
     * Because this field is static, every instance reads whichever value actionStart or onCreate
     * set most recently.
     */
    private static int type = 0;

    /**
     * The type is passed both as an intent extra and through the static field, so onCreate can
     * read it from the intent.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, BlackListActivity.class);
        intent.putExtra("type", type);
        BlackListActivity.type = type;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actionStart always puts the "type" extra. A launch with no extras would make getExtras()
        // return null and throw here.
        type = this.getIntent().getExtras().getInt("type");
        // Type 1 is titled as a driver blacklist, types 2 to 4 as an information department
        // blacklist, type 5 as a union blacklist, and any other value as a plain blacklist.
        switch (type) {
            case 1:
                topTitle.setText("司机黑名单");
                break;
            case 2:
            case 3:
            case 4:
                topTitle.setText("信息部黑名单");
                break;
            case 5:
                topTitle.setText("联盟黑名单");
                break;
            default:
                topTitle.setText("黑名单");
                break;
        }
        btnAddGroup.setText("加黑名单");
        btnNext.setVisibility(View.GONE);
        btnReturn.setVisibility(View.VISIBLE);
    }

    @Override
    public ArrayList<String> getPopupList() {
        return new ArrayList<>();
    }

    @Override
    public void popupAction(int position) {
    }

    @Override
    public CircleBaseExpandedAdapter getBaseExpandableListAdapter(Activity context) {
        // The adapter gets the same type, which it later sends as gtype when deleting an entry.
        BlackListAdapter adapter = new BlackListAdapter(this, R.layout.driver_good_yard_black_white_list_item);
        adapter.setGtype(type);
        return adapter;
    }

    @Override
    public boolean clickGroup(int groupPosition) {
        return false;
    }

    @Override
    public void refreshData() {
        // refreshFinished runs on both success and error, so the base class always leaves its
        // refreshing state.
        BlackWhiteGroup.fetch(this, type, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                refreshFinished();
                // Only the first group is shown. An empty reply leaves the adapter's current rows
                // untouched instead of clearing them.
                if (BlackWhiteGroup.info_list.size() != 0) {
                    BlackWhiteGroup bw = (BlackWhiteGroup) BlackWhiteGroup.info_list.get(0);
                    adapter.clearDataList();
                    adapter.setDataList(bw.dataList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErr(String e) {
                refreshFinished();
                Toast.makeText(BlackListActivity.this, e, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClickBottomButton() {
        // The add screen receives the type under "gtype" and is opened with request code 0.
        Intent intent = new Intent(this, BlackWhiteAddDriverActivity.class);
        intent.putExtra("gtype", type);
        this.startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. Any OK result reloads the list, whatever the request
        // code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                refreshListView();
                break;
            default:
                break;
        }
    }

    public void doBack(View view) {
        finish();
    }

}
