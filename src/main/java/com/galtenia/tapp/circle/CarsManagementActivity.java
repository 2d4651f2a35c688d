/*
 * Runs the fleet screen on top of CircleManagememtBaseActivity. It supplies the popup entries, a
 * CarsExpandedAdapter sharing this activity's PartnerGroupNew, and the add-tag action on the
 * bottom button. refreshData fetches groups through PartnerGroupNew and, on success, replaces the
 * adapter's list. The list is reloaded after adding a tag and after a request-code-1 result
 * returns RESULT_OK. Group clicks keep at most one group expanded.
 */
package com.galtenia.tapp.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.PartnerGroupNew;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class CarsManagementActivity extends CircleManagememtBaseActivity {
	/**
	 * Read from the launching intent. A value of 1 shows the return button.
	 */
	private int source = 0;
	/**
	 * This same instance is handed to the adapter, so group data fetched here and member pages
	 * fetched by the adapter go through one object.
	 */
	private PartnerGroupNew partnerGroupNew = new PartnerGroupNew(this, 1);
	private int expandedIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topTitle.setText("车队");
		Intent intent = getIntent();
		if (intent.hasExtra("source")) {
			source = intent.getIntExtra("source", 0);
		}
		
		if (source == 1) {
			btnReturn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns RESULT_OK with no data to the caller and closes.
	 */
	public void doBack(View view) {
		this.setResult(Activity.RESULT_OK, null);
		finish();
	}

	@Override
	public ArrayList<String> getPopupList() {
		ArrayList<String> popupList = new ArrayList<String>();
		popupList.add("加司机");
		popupList.add("黑名单");
		return popupList;
	}

	@Override
	public void popupAction(int position) {
		// Position 0 opens driver search for result with request code 1 and an empty group id. Any
		// other position opens the blacklist.
		if (position == 0) {
			DriverSearchActivity.actionStartFroResult(
					this, 1, "");
		} else {
			BlackListActivity.actionStart(this, 1);
		}
	}

	@Override
	public CircleBaseExpandedAdapter getBaseExpandableListAdapter(
			Activity context) {
		return new CarsExpandedAdapter(context, R.layout.driver_partner_groupitem_1, partnerGroupNew);
	}

	@Override
	public boolean clickGroup(int position) {
		int size = partnerGroupNew.getGroupInfoList().size();
		for (int i = 0; i < size; i++) {
			if (i == position) {
				if (!expListView.isGroupExpanded(i)) {
					expandedIndex = i;
					expListView.expandGroup(i);
				} else {
					expListView.collapseGroup(i);
				}	 
			} else {
				expListView.collapseGroup(i);
			}
		}
		return true;
	}

	@Override
	public void refreshData() {
		// refreshFinished runs on both outcomes so the refresh state always ends. The adapter's
		// list is cleared and replaced only on success.
		partnerGroupNew.fetchGroupData(new BaseMethed.MethodFinished() {

			@Override
			public void onOk() {
				refreshFinished();
				adapter.clearDataList();
				adapter.setDataList(partnerGroupNew.getGroupInfoList());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onErr(String e) {
				refreshFinished();
			}
		});
	}

	@Override
	public void onClickBottomButton() {
		showAddPartnerGroupDialog();	
	}
	
	private void addPartnerTag(String tagname) {
		ParamMap params = new ParamMap();
		params.put("tagname", tagname);
		params.put("gtype", 1);
		CommAsyncTask task = new CommAsyncTask(this, "group.index.addtag", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap param) {
				// Toasts success and starts a pull refresh, which reloads the groups so the new
				// tag appears.
				Toast.makeText(CarsManagementActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				listView.doPullRefreshing();
			}
			
			@Override
			public void onError(String err) {
				Toast.makeText(CarsManagementActivity.this, err, Toast.LENGTH_SHORT).show();
			}
		});
		
		task.setDialogMessage("正在添加标签信息...").execute(params);
	}
	
	private void showAddPartnerGroupDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout titleView = new LinearLayout(this);
		final EditText contentTv = new EditText(this);
		contentTv.setHint("请填写标签名");
		builder.setTitle("添加标签");
		builder.setView(contentTv);

		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String tagStr = contentTv.getText().toString();
				// An empty name only toasts. The dialog still closes, as AlertDialog buttons
				// dismiss it by default.
				if (tagStr == null || tagStr.length() == 0) {
					Toast.makeText(CarsManagementActivity.this, "填写标签名不能为空", Toast.LENGTH_SHORT).show();
				} else {
					addPartnerTag(tagStr);
				}
			}
		});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 with RESULT_OK reloads the list. That code is used by both
		// driver-search launches.
		if( resultCode == RESULT_OK ) {
			switch (requestCode) {
			case 1:
				refreshListView();
				break;
			}
		}
	}

}
