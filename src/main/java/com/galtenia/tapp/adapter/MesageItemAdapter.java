/*
 * Binds message rows showing time, content, read status and a delete button; messages of dtype 105
 * can also show an agree/refuse pair. Each message's params JSON is parsed with Gson into a map.
 * Its resstatus decides the [已处理]/[未处理] tag and whether the buttons show, and its linkid is sent
 * back by sendRequest. The buttons appear only on the row at checkPosition, which the caller sets.
 * Results go through the callback: code 0 for delete, code 1 with the position after a successful
 * answer, and code 3 after any answer finishes.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.util.MyInterface;
import com.galtenia.tapp.vo.MessageInfo;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.Map;

public class MesageItemAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<MessageInfo> list;
	private MyInterface.AdapterCallBack mCallBack;
	/**
	 * Defaults to 0, so until setCheckPosition is called only the first row can offer
	 * agree/refuse.
	 */
	private int checkPosition;

	public void setCheckPosition(int checkPosition) {
		this.checkPosition = checkPosition;
	}

	public MesageItemAdapter(Context context, ArrayList<MessageInfo> data,
			MyInterface.AdapterCallBack callBack) {
		this.context = context;
		this.list = data;
		mCallBack = callBack;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageInfo info = list.get(position);
		// No holder is used, so the children are looked up again on every bind.
		if (convertView == null) {
			convertView = (LayoutInflater.from(context).inflate(
					R.layout.message_list_item, parent, false));
		}
		TextView good_create_time = (TextView) convertView
				.findViewById(R.id.driver_good_create_time);
		TextView good_info = (TextView) convertView
				.findViewById(R.id.driver_good_info);
		Button deleteBtn = (Button) convertView
				.findViewById(R.id.btn_item_delete);
		TextView msg_status = (TextView) convertView
				.findViewById(R.id.driver_good_info_status);

		// Messages without a tjid show neither the delete button nor the read status.
		if (info.tjid == null || info.tjid.length() == 0) {
			deleteBtn.setVisibility(View.GONE);
			msg_status.setVisibility(View.GONE);
		} else {
			deleteBtn.setVisibility(View.VISIBLE);
			msg_status.setVisibility(View.VISIBLE);
		}

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.callBack(position, 0);
				}
			}
		});

		// readflag "1" shows 已读 and any other value 未读; readflag must be non-null here.
		if (info.readflag.equals("1")) {
			msg_status.setText("已读");
			msg_status.setTextColor(0xFF33B5E5);
		} else {
			msg_status.setText("未读");
			msg_status.setTextColor(Color.RED);
		}
		good_create_time.setText(info.createtime);
		Button buttonAgree = (Button) convertView
				.findViewById(R.id.btn_answer_agree);
		Button buttonRefuse = (Button) convertView
				.findViewById(R.id.btn_answer_refuse);
		// Gson reads JSON numbers in an Object-valued map as Double, which is why resstatus is
		// cast to Double below. The map is null-checked before every read in this method.
		final Map<String, Object> map = new Gson().fromJson(info.params,
				new TypeToken<Map<String, Object>>() {
				}.getType());
		if (info.conent == null) {
			good_info.setMovementMethod(null);
		}
		String infoContent = info.conent == null ? "" : info.conent;
		if (info.dtype.trim().equals("105")) {
			boolean isResolved = false;
			if (map != null && map.containsKey("resstatus")) {
				// Any nonzero resstatus counts as handled, and a missing key counts as unhandled.
				isResolved = ((Double) map.get("resstatus")).intValue() != 0;
			}
			if (isResolved) {
				infoContent = "[已处理] " + infoContent;
			} else {
				infoContent = "[未处理] " + infoContent;
			}
			// Color the status tag inside the brackets
			SpannableString msp = new SpannableString(infoContent);
			// Offsets 1 to 4 cover exactly the three characters inside either tag's brackets. In
			// "[未处理] x", '[' is at 0, 未处理 fills 1–3, and the exclusive end is 4.
			msp.setSpan(new ForegroundColorSpan(
					Color.parseColor("#49bae0")), 1, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			good_info.setText(msp);
		} else {
			good_info.setText(infoContent);
		}
		boolean isOptionable = false;
		// The buttons need all of these: the row is the checked one, its type is 105, and
		// resstatus is present and 0.
		if (checkPosition == position && info.dtype.trim().equals("105")) {
			if (map != null && map.containsKey("resstatus")) {
				isOptionable = ((Double) map.get("resstatus")).intValue() == 0;
			}
		}
		if (isOptionable) {
			buttonAgree.setVisibility(View.VISIBLE);
			buttonRefuse.setVisibility(View.VISIBLE);
			buttonAgree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRequest(map, true, info.id, position);
				}
			});
			buttonRefuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRequest(map, false, info.id, position);
				}
			});
		} else {
			buttonAgree.setVisibility(View.GONE);
			buttonRefuse.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Agree sends resstatus 2 and refuse sends 1, together with the map's linkid and the message
	 * id as pushid.
	 */
	private void sendRequest(Map<String, Object> map, boolean isAgree,
							 String pushid, final int position) {
		ParamMap paramMap = new ParamMap();
		paramMap.put("linkid", map.get("linkid"));
		if (isAgree) {
			paramMap.put("resstatus", 2);
		} else {
			paramMap.put("resstatus", 1);
		}
		paramMap.put("pushid", pushid);
		new RetroHttp.Builder<Object>().setMethod("group.index.resinvite")
				.setProgrssMessage("正在请求服务器...").setParamMap(paramMap)
				.setNextListener(new RetroHttp.OnNextListener() {
					@Override
					public void onNext(Object response) {
						// On success the row position is reported with code 1, then code 3 with
						// position 0; the error path sends only code 3.
						mCallBack.callBack(position, 1);
						mCallBack.callBack(0, 3);
					}
				}).setErrorListener(new RetroHttp.OnErrorListener() {
					@Override
					public void onErr(Throwable e) {
						mCallBack.callBack(0, 3);
					}
				}).build().doHttp(context);
	}
}
