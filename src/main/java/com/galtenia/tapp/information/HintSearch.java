/*
 * Builds and shows route suggestions after a search, widening its start or end to the parent
 * region found in a local region table. init must run first: it binds the hint views, opens the
 * readable database and stores the callback. showHint turns the comma-separated start and end ids
 * into parent regions with pidsearch, pairs each with the other side of the search, adds options
 * paired with the 全国 entry (id 0), and on a tap writes the chosen pair back into the SearchKey
 * before calling ClickHintItem.onClick.
 */
package com.galtenia.tapp.information;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.DriverSearchListAdapter;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.view.MyGifTextView;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.tapp.vo.UserLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HintSearch {

	private SQLiteDatabase db;
	private DBHelper dbhelper;
	private String id;
	private String name;
	private MyGifTextView myGifView;
	private Context context;

	private LinearLayout tishiLayout;
	private TextView tishi1;
	private TextView tishi2;
	private ListView tishiListView;
	private ImageView imageView;

	private ClickHintItem clickHintItem;

	public void init(Context ontext, View view, ClickHintItem _clickHintItem) {
		context = ontext;
		tishiLayout = (LinearLayout) view.findViewById(R.id.tishi);
		tishi1 = (TextView) view.findViewById(R.id.tishi1);
		tishi2 = (TextView) view.findViewById(R.id.tishi2);
		tishiListView = (ListView) view.findViewById(R.id.tishi3);
		imageView = (ImageView) view.findViewById(R.id.image_for_driver);

		dbhelper = new DBHelper(context);
		db = dbhelper.getReadableDatabase();

		clickHintItem = _clickHintItem;
	}

	/**
	 * Keeps the parentid of the row named address in the id field; when nothing matches, the
	 * field's earlier value is returned.
	 */
	private String idsearch(String address) {// ID搜索
		Cursor result = db.rawQuery("select * from region_info where name=?", new String[] { address });
		if (result.moveToFirst()) {
			id = result.getString(result.getColumnIndex("parentid"));
		}
		return id;
	}

	private String ctsearch(String id) {// 城市搜索
		Cursor result = db.rawQuery("select * from region_info where id=?", new String[] { id });
		if (result.moveToFirst()) {
			name = result.getString(result.getColumnIndex("name"));
		}
		return name;
	}

	public void showHint(final SearchKey searchKey) {

		final java.util.List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// A null id becomes an empty string so split yields an empty array; "12,34" gives two ids.
		String[] allStartIds = StringUtils.split(searchKey.start_Id == null ? "" : searchKey.start_Id, ",");
		String[] allEndIds = StringUtils.split(searchKey.end_Id == null ? "" : searchKey.end_Id, ",");
		String startAddress = "";
		String endAddress = "";
		// Sized for every id, but only ids with a known parent fill slots from index 0; the rest
		// stay null and are skipped below.
		String[] Arrs = new String[allStartIds.length];
		String[] Arre = new String[allEndIds.length];
		int jlen = 0;
		for (String s_id : allStartIds) {
			if (!TextUtils.isEmpty(s_id)) {
				startAddress = pidsearch(s_id);
				if (!TextUtils.isEmpty(startAddress)) {
					Arrs[jlen] = startAddress;
					jlen++;
				}
			}
		}
		jlen = 0;
		for (String e_id : allEndIds) {
			if (!TextUtils.isEmpty(e_id)) {
				endAddress = pidsearch(e_id);
				if (!TextUtils.isEmpty(endAddress)) {
					Arre[jlen] = endAddress;
					jlen++;
				}
			}
		}

		// Each parent of a start id is paired with the unchanged end, whose id part is the whole
		// end_Id string, e.g. end_Id "12,34" gives ename "<name>cyz12,34".
		if (!TextUtils.isEmpty(searchKey.endAddress)) {
			for (int i = 0; i < Arrs.length; i++) {
				if (Arrs[i] != null && Arrs[i].length() != 0) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("sname", Arrs[i]);
					map.put("ename", searchKey.endAddress + "cyz" + searchKey.end_Id);
					list.add(map);
				}
			}
		}
		// Mirror of the loop above: the unchanged start with each parent of an end id.
		if (!TextUtils.isEmpty(searchKey.startAddress)) {
			for (int j = 0; j < Arre.length; j++) {
				if (Arre[j] != null && Arre[j].length() != 0) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("sname", searchKey.startAddress + "cyz" + searchKey.start_Id);
					map.put("ename", Arre[j]);
					list.add(map);
				}
			}
		}
		// A start other than id "0" also gets an option ending at the 全国 entry with id "0"; the
		// next block does the same for the end.
		if (!TextUtils.isEmpty(searchKey.startAddress) && searchKey.start_Id != null && !searchKey.start_Id.equals("0")) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("sname", searchKey.startAddress + "cyz" + searchKey.start_Id);
			map.put("ename", "全国" + "cyz" + "0");
			list.add(map);
		}
		if (!TextUtils.isEmpty(searchKey.endAddress) && searchKey.end_Id != null && !searchKey.end_Id.equals("0")) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("sname", "全国" + "cyz" + "0");
			map.put("ename", searchKey.endAddress + "cyz" + searchKey.end_Id);
			list.add(map);
		}

		if (UserLoginInfo.isDriverType()) {
			tishi1.setText("没有查询到满足您条件的信息哦");
			tishi2.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		} else {
			tishi2.setText("赶快去邀请好友创建自己的生意圈吧！");
			tishi1.setText("没有查询到满足您条件的信息哦");
			imageView.setVisibility(View.GONE);
		}

		DriverSearchListAdapter adr = new DriverSearchListAdapter(context, list);
		tishiListView.setAdapter(adr);
		tishiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				final Map<String, String> St = list.get(arg2);
				// Every entry is built as name + "cyz" + id, so index 0 is the name and index 1
				// the id.
				final String[] astart = St.get("sname").split("cyz");
				final String[] aend = St.get("ename").split("cyz");
				tishiLayout.setVisibility(View.GONE);

				searchKey.startAddress = astart[0];
				searchKey.endAddress = aend[0];
				searchKey.start_Id = astart[1];
				searchKey.end_Id = aend[1];
				// Choosing a suggestion clears vehicle filters and keywords, so the next search
				// uses only the chosen start and end.
				searchKey.carLengthStart = "";
				searchKey.carLengthEnd = "";
				searchKey.carWeightStart = "";
				searchKey.carWeightEnd = "";
				searchKey.carType = "";
				searchKey.carTypeId = "";

				searchKey.keywords = "";

				searchKey.lastStartAddress = astart[0];
				searchKey.lastEndAddress = aend[0];

				clickHintItem.onClick();
			}
		});

		tishiLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns "<parent name>cyz<parent id>", or null when the id is "0" or unknown, or its parent
	 * is missing or "0"; e.g. a region whose parentid is 7, with row 7 named N, gives "Ncyz7".
	 */
	private String pidsearch(String reginonId) {// 上级搜索
		String region = null;
		Cursor curid;
		String pid;
		if (!reginonId.equals("0")) {
			curid = db.rawQuery("select * from region_info where regionid=?", new String[] { reginonId });
			pid = null;
			if (curid.moveToFirst()) {
				pid = curid.getString(curid.getColumnIndex("parentid"));
			}
			curid.close();
			if (pid != null && !pid.equals("0")) {
				Cursor curparentid = db.rawQuery("select * from region_info where regionid=?", new String[] { pid });
				if (curparentid.moveToFirst()) {
					region = curparentid.getString(curparentid.getColumnIndex("name")) + "cyz" + pid;
				}
				curparentid.close();
			}
		}
		return region;
	}

	public void hideHint() {
		tishiLayout.setVisibility(View.GONE);
	}

	/**
	 * Supplied to init and fired only after a suggestion has been written into the SearchKey.
	 */
	public interface ClickHintItem {
		void onClick();
	}

}
