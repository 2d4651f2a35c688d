/*
 * Shows the user's blacklist entries in a pull-to-refresh list and lets the user remove an entry
 * or open a screen to add drivers. Each refresh calls loadBlackData, which fetches group type 1,
 * keeps the first group's id in wbidStr and copies that group's entries into dataList, the same
 * list the adapter reads. A row's delete icon carries its BlackWhiteDetail as a tag; after a
 * confirmation dialog, delInfo sends wbid plus the entry's tjid and refreshes again on code 0.
 * Invitation dialogs (agree with a group choice, or refuse) send a response and then refresh this
 * list and the host's partner tab.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.driver.BlackWhiteAddDriverActivity;
import com.galtenia.tapp.vo.BlackWhiteDetail;
import com.galtenia.tapp.vo.BlackWhiteGroup;
import com.galtenia.tapp.vo.MineInvite;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * Must be hosted by InfoCheKuManagementActivity, because onCreateView casts the activity to that
 * type and later calls its refresh and request-code members.
 */
public class InfoCheKuBlackWhiteListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private static final int MAXCOUNT = 20;
	private PullToRefreshListView list_view;
	private InfoCheKuManagementActivity thisActivity;
	private TextView emptyView;
	private MyAdapter adapter;
	/**
	 * One list instance shared with the adapter for the fragment's lifetime; loads clear and
	 * refill it in place instead of replacing it.
	 */
	private ArrayList<Parcelable> dataList = new ArrayList<Parcelable>();

	/**
	 * Id of the first group from the last successful load, null until then; delInfo refuses to run
	 * without it and the add screen receives it as "wbid".
	 */
	private String wbidStr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.driver_good_yard_black_white_list, container, false);
		thisActivity = (InfoCheKuManagementActivity) getActivity();
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		list_view = (PullToRefreshListView) view.findViewById(R.id.mine_black_white_list);
		// The adapter holds the dataList reference itself, so changes to dataList show up after
		// notifyDataSetChanged.
		adapter = new MyAdapter(thisActivity, dataList);
		list_view.setAdapter(adapter);
		list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadBlackData();
			}
		});
		// Only pulling down from the top triggers a refresh; there is no load-more from the
		// bottom.
		list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list_view.setOnItemClickListener(this);
		view.findViewById(R.id.btn_driver_add_black).setOnClickListener(this);
		// Starts the first load through the same refresh path a user pull takes.
		list_view.doPullRefreshing();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	class MyAdapter extends BaseAdapter {

		private Context context;
		public ArrayList<Parcelable> list;

		public MyAdapter(Context context, ArrayList<Parcelable> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is just the position, so it stays valid only until the list changes.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Every element of the list must be a BlackWhiteDetail, since the cast fails
			// otherwise.
			BlackWhiteDetail item = (BlackWhiteDetail) list.get(position);
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.driver_good_yard_black_white_list_item, parent, false);
			}
			TextView nameTv = (TextView) view.findViewById(R.id.info_name);
			ImageView btnDel = (ImageView) view.findViewById(R.id.btn_del_info_in_tag);
			nameTv.setText(item.name);
			// The tag is reset on every bind because a recycled row view may still carry the item
			// it showed before.
			btnDel.setTag(item);
			btnDel.setOnClickListener(onDelClickListener);
			return view;
		}
	}

	/**
	 * Needs wbidStr from a prior successful load. Only code 0 counts as success and refreshes the
	 * list; any other code, including the -1 default when "code" is absent, ends with no message
	 * and no refresh.
	 */
	public void delInfo(final BlackWhiteDetail item) {
		if (wbidStr == null || wbidStr.length() == 0) {
			Toast.makeText(thisActivity, "缺少信息，请稍后再试", Toast.LENGTH_LONG).show();
			return;
		}
		ParamMap params = new ParamMap();
		params.put("wbid", wbidStr);
		// A single entry's tjid is sent under the plural key "tjids".
		params.put("tjids", item.tjid);
		new CommAsyncTask(thisActivity, "wblist.index.dellist", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap param) {
				int code = param.getInt("code", -1);
				if (code == 0) {
					Toast.makeText(thisActivity, "删除成功", Toast.LENGTH_LONG).show();
					refreshDataList();
				}
			}

			@Override
			public void onError(String err) {
				// Skips the toast when the host is gone or closing.
				if (thisActivity != null && !thisActivity.isFinishing())
					Toast.makeText(thisActivity, err, Toast.LENGTH_LONG).show();
			}
		}).setDialogMessage("正在删除信息...").execute(params);
	}

	View.OnClickListener onDelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag was set in getView, so it is the row's current item.
			final BlackWhiteDetail item = (BlackWhiteDetail) v.getTag();
			showDeleteDialog(item);
		}
	};

	private void showDeleteDialog(final BlackWhiteDetail detail) {
		AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
		builder.setTitle("删除黑名单");
		// The message embeds the entry's name so the user sees who will be removed.
		builder.setMessage("你确定要把" + detail.name + "从黑名单移除吗？");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Deletion starts only from this button; the other button just closes the dialog.
				delInfo(detail);
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	View.OnClickListener onItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Views routed here must carry a MineInvite tag; the switch picks the dialog by view
			// id.
			MineInvite item = (MineInvite) v.getTag();
			switch (v.getId()) {
			case R.id.btn_invite_agree:
				showAgreeDialog(item);
				break;
			case R.id.btn_invite_refuse:
				showRefuseDialog(item);
				break;
			default:
				break;
			}
		}
	};

	private void showAgreeDialog(final MineInvite item) {
		// This local list shadows the dataList field and holds partner groups, not blacklist
		// entries.
		final ArrayList<Parcelable> dataList = PartnerGroup.fetchDataGroup(1);
		if (dataList == null || dataList.size() == 0) {
			Toast.makeText(thisActivity, "暂无我的伙伴分组信息，请先在我的伙伴中添加分组內容", Toast.LENGTH_SHORT).show();
			return;
		}
		int length = dataList.size();
		String[] arrs = new String[length];
		final boolean[] selected = new boolean[length];
		for (int i = 0; i < length; i++) {
			PartnerGroup group = (PartnerGroup) dataList.get(i);
			arrs[i] = group.tagname;
			selected[i] = false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
		builder.setTitle("选择添加到分组");
		// Passing null as checked items starts with nothing checked, matching the all-false
		// selected array the listener keeps in step.
		builder.setMultiChoiceItems(arrs, null, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				selected[which] = isChecked;
			}
		});
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				StringBuilder sb = new StringBuilder();
				// Builds a comma-separated list of the chosen groups' ids; for example, checking
				// positions 0 and 2 whose ids are 5 and 9 gives "5,9".
				for (int i = 0; i < selected.length; i++) {
					if (selected[i]) {
						PartnerGroup dpg = (PartnerGroup) dataList.get(i);
						if (sb == null || sb.toString().length() == 0) {
							sb.append(dpg.id);
						} else {
							sb.append("," + dpg.id);
						}
					}
				}
				if (sb == null || sb.toString().length() == 0) {
					Toast.makeText(thisActivity, "请选择需要添加到的分组信息", Toast.LENGTH_SHORT).show();
				} else {
					// Agreeing uses operType 2 together with the chosen group ids.
					operInvite(item, sb.toString(), 2);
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

	private void showRefuseDialog(final MineInvite item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
		builder.setTitle("操作");
		builder.setMessage("是否确定拒绝" + item.uname + "的邀请？");
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String tagids = null;
				// Refusing sends operType 1 with no group ids, since tagids is only sent for an
				// agree.
				operInvite(item, tagids, 1);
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

	/**
	 * Sends "linkid" and "resstatus" (1 or 2); for operType 2 the group ids are required, and an
	 * empty value stops with a toast before any request.
	 */
	private void operInvite(final MineInvite item, String tagids, int operType) {
		ParamMap params = new ParamMap();
		// 好友信息关联ID
		params.put("linkid", item.id);
		// 1拒绝，2.同意
		params.put("resstatus", "" + operType);
		if (operType == 2) {
			if (tagids == null || tagids.length() == 0) {
				Toast.makeText(thisActivity, "请选择需要添加到的分组信息", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put("tagids", tagids);
		}
		new CommAsyncTask(getActivity(), "group.index.resinvite", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap param) {
				// The reply is treated as success without checking any code field.
				Toast.makeText(getActivity(), "处理成功", Toast.LENGTH_LONG).show();
				list_view.doPullRefreshing();
				// An accepted invite can change the partner tab's groups, so that tab is refreshed
				// too.
				thisActivity.refreshPartnerData();
			}

			@Override
			public void onError(String err) {
				Activity act = getActivity();
				if (act != null && !act.isFinishing())
					Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
			}
		}).setDialogMessage("正在处理邀请信息...").execute(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_driver_add_black:
			Intent intent = new Intent(getActivity(), BlackWhiteAddDriverActivity.class);
			intent.putExtra("wbid", wbidStr);
			intent.putExtra("gtype", 1);
			// Starts the add screen from the host activity, not the fragment, so the host's
			// onActivityResult sees REQUEST_BLACK_WHITE_ADD_INFO unchanged and calls
			// refreshDataList. The gtype value 1 is the same type loadBlackData fetches.
			thisActivity.startActivityForResult(intent, InfoCheKuManagementActivity.REQUEST_BLACK_WHITE_ADD_INFO);
			break;
		default:
			break;
		}
	}

	/**
	 * Public entry point the host uses after the add screen returns.
	 */
	public void refreshDataList() {
		list_view.doPullRefreshing();
	}

	private void refreshFinished() {
		list_view.onRefreshComplete();
	}

	/**
	 * Both callbacks end the refresh indicator first so the list never stays in the refreshing
	 * state. Only the first group in the shared BlackWhiteGroup.info_list is used; if that list is
	 * empty, wbidStr and the rows keep their previous values.
	 */
	private void loadBlackData() {
		BlackWhiteGroup.fetch(getActivity(), 1, new BaseMethed.MethodFinished() {

			@Override
			public void onOk() {
				refreshFinished();
				if (BlackWhiteGroup.info_list.size() != 0) {
					BlackWhiteGroup group = (BlackWhiteGroup) BlackWhiteGroup.info_list.get(0);
					wbidStr = group.id;
					dataList.clear();
					dataList.addAll(group.dataList);
					updateView();
				}
			}

			@Override
			public void onErr(String e) {
				refreshFinished();
				Activity act = getActivity();
				if (act != null && !act.isFinishing())
					Toast.makeText(act, e, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void updateView() {
		// Assigns the same list the adapter already holds, then tells the ListView to rebind its
		// rows.
		adapter.list = dataList;
		adapter.notifyDataSetChanged();
	}
}
