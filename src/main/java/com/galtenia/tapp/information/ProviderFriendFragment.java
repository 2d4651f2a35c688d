package com.galtenia.tapp.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshExpandableListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.PartnerExpandedAdapter;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.union.UnionMemberListActivity;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * Shows the partner groups of this fragment's type in an expandable list, with pull to refresh and
 * a button that adds a new group tag.
 */
public class ProviderFriendFragment extends Fragment implements
		View.OnClickListener {

	private PullToRefreshExpandableListView listView;
	private TextView emptyView;
	private ExpandableListView expListView;
	private PartnerExpandedAdapter adapter;
	private ArrayList<Parcelable> listData;
	private int type;

	private String account;
	private static final int MAXCOUNT = 20;

	{
		// Shared with the adapter. loadPartnerData replaces its contents in place, so the adapter
		// and clickGroup always index the same data.
		listData = new ArrayList<Parcelable>();
	}

	public static ProviderFriendFragment newInstance(int type) {
		ProviderFriendFragment fragment = new ProviderFriendFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.driver_good_yard_my_partner,
				container, false);
		type = getArguments().getInt("type");

		account = ShareDataLocal.getInstance().getUserLoginInfo()
				.getUseraccount();
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		listView = (PullToRefreshExpandableListView) view
				.findViewById(R.id.mine_partner_list);
		view.findViewById(R.id.btn_driver_add_partner_group).setOnClickListener(
				this);
		expListView = listView.getRefreshableView();
		adapter = new PartnerExpandedAdapter(getActivity(), listData, type);
		expListView.setAdapter(adapter);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return clickGroup(groupPosition);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				loadPartnerData();
			}
		});
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Triggers the first load through the refresh listener set above.
		listView.doPullRefreshing();

		LogUl.d("BaseActivity", getClass().getSimpleName());
		return view;
	}

	/**
	 * Returning true consumes the click, so a special group opens its member list instead of
	 * expanding; any other group returns false and expands or collapses normally.
	 */
	private boolean clickGroup(int groupPosition) {
		PartnerGroup pg = (PartnerGroup) listData.get(groupPosition);
		boolean is = false;
		if (pg.isSpecial()) {
			UnionMemberListActivity.actionStart(getActivity(), pg.id,
					pg.tagname, 0);
			is = true;
		}
		return is;
	}

	public void refreshDataList() {
		listView.doPullRefreshing();
	}

	private void refreshFinished() {
		listView.onRefreshComplete();
	}

	private void loadPartnerData() {
		// Groups are requested with the type offset by 100, e.g. type 4 asks for 104.
		PartnerGroup.getGroups(getActivity(), type + 100,
				new PartnerGroup.OnFetchGroups() {

					@Override
					public void onOk(ArrayList<Parcelable> groupList) {
						// On error only the indicator stops and the previously loaded groups stay
						// on screen.
						refreshFinished();
						listData.clear();
						listData.addAll(groupList);
						updateView();
					}

					@Override
					public void onError() {
						refreshFinished();
					}
				});
	}

	private void updateView() {
		adapter.mList = listData;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			default:
				break;
			}
			break;
		}
	}

	private void addPartnerTag(String tagname) {

		ParamMap params = new ParamMap();
		params.put("tagname", tagname);
		params.put("gtype", type);
		// For type 5 the second put carries gtype 4, so types 4 and 5 add tags to the same group
		// type.
		if (type == 5) {
			params.put("gtype", 4);
		}
		new CommAsyncTask(getActivity(), "group.index.addtag",
				new CommAsyncTask.TaskFinishedListener() {

					@Override
					public void onFinished(ParamMap param) {
						Toast.makeText(getActivity(), "添加成功",
								Toast.LENGTH_SHORT).show();
						// A successful add reloads the group list so the new tag appears.
						listView.doPullRefreshing();
					}

					@Override
					public void onError(String err) {
						Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT)
								.show();

					}
				}).setDialogMessage("正在添加标签信息...").execute(params);

	}

	private void showAddPartnerGroupDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LinearLayout layout = new LinearLayout(getActivity());

		final EditText contentTv = new EditText(getActivity());
		contentTv.setHint("请填写标签名");
		builder.setTitle("添加标签");
		builder.setView(contentTv);
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String tagStr = contentTv.getText().toString();
				// Only an empty name is rejected here; a name made only of spaces is still sent.
				if (tagStr == null || tagStr.length() == 0) {
					Toast.makeText(getActivity(), "填写标签名不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				addPartnerTag(tagStr);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_driver_add_partner_group:
			showAddPartnerGroupDialog();
			break;
		}
	}
}
