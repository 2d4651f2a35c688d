/*
 * Shows the signed-in user's message center as a pull-to-refresh list, loaded from the
 * "system.infocenter.infoget" call and refilled after every delete or mark-read. Each server reply
 * clears and refills message_list, hands it to the adapter, and stores the unread count in shared
 * local data so other screens can read it. Tapping a row marks it read, then opens a screen chosen
 * by the message's dtype: a trade detail, a renewal payment checked against the cached account, or
 * an announcement. The header button asks for confirmation and deletes every listed message in one
 * request.
 */
package com.galtenia.tapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.adapter.MesageItemAdapter;
import com.galtenia.tapp.agent.AgentAccountManagementDetailActivity;
import com.galtenia.tapp.agent.CustomRenew;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.util.MyInterface;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.MessageInfo;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListViewListener {

	private UserLoginInfo logininfo;
	private UserDriverInfo driverInfo;
	private UserInformationInfo informatioinfo;
	private TextView titleTv;
	private Button btnOper;//全删
	private MesageItemAdapter adapter;
	/**
	 * Shared by the adapter, the callbacks and the click handler; adapter positions index it
	 * directly, while list-view click positions are one higher because of the header row.
	 */
	private ArrayList<MessageInfo> message_list = new ArrayList<MessageInfo>();
	private XListView list_view;
	private Handler mHandler;
	private String traded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);
		initHeaderView();
		loadView();
	}

	private void loadView() {
		titleTv = (TextView) findViewById(R.id.top_title);
		titleTv.setText("消息中心");
		btnOper = (Button) findViewById(R.id.btn_next);
		btnOper.setText("全删");
		btnOper.setVisibility(View.VISIBLE);

		list_view = (XListView) findViewById(R.id.message_list_view);
		list_view.setPullLoadEnable(false);
		message_list = new ArrayList<MessageInfo>();
		// The adapter reports row actions with an opertype: 0 deletes that one row, 1 marks it
		// read unless readflag is already "1", and 3 reloads the whole list; any other value is
		// ignored.
		adapter = new MesageItemAdapter(this, message_list,
				new MyInterface.AdapterCallBack() {

					@Override
					public void callBack(int position, int opertype) {
						MessageInfo msg = message_list.get(position);
						if (opertype == 0) {// delete
							deleteMessage(new int[] { position });
						} else if (opertype == 1) {
							if (!msg.readflag.equals("1")) {
								markRead(msg);
							}
						} else if (opertype == 3) {
							loadStartData();// reload the list
						}
					}

				});
		list_view.setAdapter(adapter);
		list_view.setXListViewListener(this);
		list_view.setOnItemClickListener(this);
		mHandler = new Handler();
		list_view.setShowHeaderView();
		// Starts the first load immediately, so the list fills without a manual pull.
		onRefresh();
	}

	private void updateView() {
		// Re-points the adapter at message_list before notifying it, in case the adapter was
		// holding a different list object.
		adapter.list = message_list;
		adapter.notifyDataSetChanged();
		saveUnReadCount();
	}
	
	/**
	 * Counts messages whose readflag is exactly "0"; other values are not counted. For flags "0",
	 * "1", "0" the stored value is 2. An empty list stores 0.
	 */
	private void saveUnReadCount(){
		int unReadCount = 0;
		if (message_list != null) {
			for (int i = 0; i < message_list.size(); i++) {
				MessageInfo msg = message_list.get(i);
				if (msg.readflag.equals("0")) {
					unReadCount++;
				}
			}
		}
		ShareDataLocal.getInstance().setIntValue(
				"key_driver_unread_msg_count", unReadCount);
	}

	private void loadStartData() {
		
		ParamMap params = new ParamMap();
		new CommAsyncTask(this, "system.infocenter.infoget", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap params) {
				// Stops the pull-to-refresh spinner first, so it stops even if parsing below
				// fails.
				refreshFinished();
				JSONArray infoArr = null;
				try {
					// If "info" is missing or is not a JSON array, infoArr stays null and the list
					// below ends up empty rather than keeping stale rows.
					infoArr = new JSONArray(params.getString("info"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				try {
					// Clearing before the loop means a parse failure partway through leaves only
					// the rows added before the bad element.
					message_list.clear();
					if (infoArr != null && infoArr.length() != 0) {
						for (int i = 0; i < infoArr.length(); i++) {
							JSONObject infoDetail = infoArr.getJSONObject(i);
							if (infoDetail != null) {
								MessageInfo item = new MessageInfo();
								item.loadFromServerMapData(ToolsUtil.parseJSON2Map(infoDetail));
								message_list.add(item);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MessageListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				// Runs on every successful reply, including an empty one, so the adapter and the
				// stored unread count always match the server's latest answer.
				updateView();
				
				
			}
			
			@Override
			public void onError(String err) {
				refreshFinished();
				Toast.makeText(MessageListActivity.this, err, Toast.LENGTH_LONG).show();
				
			}
		}).execute(params);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the XListView header row and has no message behind it.
		if (position == 0) {
			return;
		}

		MessageInfo msg = message_list.get(position - 1);// HeaderView

		String params = msg.params;

		// Highlights the tapped row using the adapter's zero-based index.
		adapter.setCheckPosition(position - 1);
		if (!msg.readflag.equals("1")) {
			markRead(msg);
		}
		// Types 100 to 102 open the trade detail screen, but only when params holds a "tradeid"
		// that is not the text "null"; otherwise the tap just marks the message read.
		if (msg.dtype.equals("100") ||
				msg.dtype.equals("101") ||
				msg.dtype.equals("102")) {
			try {
				JSONObject infoDetail = new JSONObject(params);
				if (infoDetail.has("tradeid")) {
					traded = infoDetail.getString("tradeid");
				} else {
					return;
				}
				if (traded.equals("null")) {
					return;
				}
				Intent intent = new Intent(this,
						AgentAccountManagementDetailActivity.class);
				intent.putExtra("traded", traded);
				startActivity(intent);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else if (msg.dtype.equals("103")) {// renewal
			Intent intent;
			// Renewal needs the current login; without it the user is sent to log in and this
			// screen closes.
			logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
			if(logininfo == null){
				go2Login();
				finish();
				return;
			}
			String tjidStr = null;
			try {
				JSONObject infoDetail = new JSONObject(params);
				tjidStr = infoDetail.getString("tjid");
			} catch (JSONException e) {

				e.printStackTrace();
			}
			// A params string that is not JSON or lacks "tjid" leaves tjidStr null, so a short
			// notice is shown instead of opening any screen.
			if(tjidStr == null){
				Toast.makeText(this, "缺少信息", Toast.LENGTH_SHORT).show();
				return;
			}
			// Business type "3" looks up a cached UserDriverInfo, under a key derived from a fixed
			// prefix plus the account name, and opens the payment screen only if its tjid matches
			// the message's tjid; a mismatch shows a notice, and a cache miss does nothing.
			if(logininfo.getBussinesstype().equals("3")){
				long dataCacheKey = ToolsUtil.Crc64Long("key_driver_login_key_"
						+ logininfo.getUseraccount());
				UserDriverInfo driver = (UserDriverInfo) CacheService.loadCachedParcelableData(dataCacheKey);
				if (driver != null) {
					if(!driver.tjid.equals(tjidStr)){
						Toast.makeText(this, "请登录代理商版为你的客户续费", Toast.LENGTH_SHORT).show();
						return;
					}else{
				        intent = new Intent(this, AccountPaymentDriverActivity.class);
				        intent.putExtra("renewalTjid", driver.tjid);
				        intent.putExtra("renewalTjname", driver.name);
				        startActivity(intent);
					}
				}
			}else if(logininfo.getBussinesstype().equals("2")){
				long dataCacheKey = ToolsUtil.Crc64Long("key_information_login_key_"
						+ logininfo.getUseraccount());
				UserInformationInfo information = (UserInformationInfo) CacheService.loadCachedParcelableData(dataCacheKey);
				if (information != null) {
					if(!information.tjid.equals(tjidStr)){
						Toast.makeText(this, "请登录代理商版为你的客户续费", Toast.LENGTH_SHORT).show();
						return;
					}else{
				        intent = new Intent(this, AccountPaymentInformationActivity.class);
				        intent.putExtra("renewalTjid", information.tjid);
				        intent.putExtra("renewalTjname", information.name);
				        startActivity(intent);
					}
				}
			}else if(logininfo.getBussinesstype().equals("1")){
				intent = new Intent(this, CustomRenew.class);
				intent.putExtra("tjid", tjidStr);
		        startActivity(intent);
			}
		} else if (msg.dtype.equals("104")){//系统公告
			Intent intent = new Intent(this, MessageAnnouncement.class);
			intent.putExtra("messageid", msg.id);
			startActivity(intent);
		}else if (msg.dtype.equals("105")){//清除角标
			// Type 105 opens nothing; it only refreshes the adapter and the stored unread count.
			updateView();
		}
	}

	private void refreshFinished() {
		list_view.stopRefresh();
		String stamp = "刚刚";
		list_view.setRefreshTime(stamp);

	}

	protected void onResume() {
		super.onResume();
		// Stores the unread count again when the screen comes back, so it reflects any change made
		// while another screen was open.
		saveUnReadCount();
	}

	@Override
	public void onRefresh() {
		loadStartData();
	}

	/**
	 * Sends only the ids of messages whose tjid is non-empty and not the text "null". For indices
	 * {0, 2} with tjids "a" and "null", only the id of item 0 is sent. An empty id array is still
	 * posted.
	 */
	private void deleteMessage(int[] deleteIndexArr) {
		if (deleteIndexArr != null) {
			JSONArray msgIdArr = new JSONArray();
			for (int i = 0; i < deleteIndexArr.length; i++) {
				String msgtjid = message_list.get(deleteIndexArr[i]).tjid;
				Log.i("uiigggguyi", "--msgtjid--" + msgtjid);
				if (msgtjid != null && msgtjid.length() != 0
						&& !msgtjid.equals("null")) {
					msgIdArr.put(message_list.get(deleteIndexArr[i]).id);
				}
			}

			ParamMap params = new ParamMap();
			params.put("id", msgIdArr);
			new CommAsyncTask(this, "system.infocenter.infodelete", new CommAsyncTask.TaskFinishedListener() {
				
				@Override
				public void onFinished(ParamMap params) {
					// On success the local list is emptied and shown empty first, then reloaded
					// from the server so the result reflects what the server actually removed.
					if(message_list!=null){
						message_list.clear();
					}
					updateView();
					loadStartData();
					Toast.makeText(MessageListActivity.this, "删除信息成功", Toast.LENGTH_LONG).show();
					
				}
				
				@Override
				public void onError(String err) {
					Toast.makeText(MessageListActivity.this, err, Toast.LENGTH_LONG).show();
					
				}
			}).setDialogMessage("正在删除信息，请稍后。。。")
			.execute(params);

		}
	}

	/**
	 * Posts the read flag for one message; on success the whole list is reloaded so its readflag
	 * and the unread count update.
	 */
	private void markRead(MessageInfo msg) {
		ParamMap params = new ParamMap();
		params.put("msgid", msg.id);
		new CommAsyncTask(this, "system.infocenter.infopost", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap params) {
				loadStartData();
				
			}
			
			@Override
			public void onError(String err) {
				System.out.println("markRead err---------- "+err);
				
			}
		}).execute(params);
	}

	/**
	 * Paging is switched off in loadView, so this listener method has nothing to do.
	 */
	public void onLoadMore() {

	}

	public void doBack(View view) {
		finish();
	}

	/**
	 * Wired to the header's right-hand button; an empty list shows a notice instead of the
	 * confirmation dialog.
	 */
	public void doNext(View view) {//全部删除
		if (message_list == null || message_list.size() == 0) {
			Toast.makeText(this, "暂无消息可删除", Toast.LENGTH_LONG).show();
			return;
		}
		showDeleteDialog();
	}

	public void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定要删除所有消息记录吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Builds indices 0 to size-1 so deleteMessage can apply its tjid filter to every
				// row.
				int[] indexArr = new int[message_list.size()];
				for (int i = 0; i < indexArr.length; i++) {
					indexArr[i] = i;
				}
				deleteMessage(indexArr);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		// When this screen runs inside a parent activity, Back is passed to the parent so the
		// parent decides what to do.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
