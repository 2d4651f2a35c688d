/*
 * Runs region lookups off the main thread and hands the results back through the supplied Handler.
 * Each init method starts a new thread, asks RegionDao for the children of a parent code, and
 * sends the list as the obj of a fresh Message. All three leave what at its default, so the
 * receiver gets provinces, cities and districts in the same shape and must know which call it made
 * last.
 */
package com.galtenia.tapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galtenia.tapp.db.RegionDao;
import com.galtenia.tapp.vo.RegionInfo;

import java.util.ArrayList;

public class RegionHelper {

	private RegionDao helper;
	private Handler handler;

	public RegionHelper(Context context, Handler handler) {
		this.helper = new RegionDao(context);
		this.handler = handler;
	}

	public void initProvince() {
		new Thread() {
			public void run() {
				// Provinces are the regions whose parent code is "0".
				ArrayList<RegionInfo> province_list = helper.findRegionsByParentId("0");
				Message msg = new Message();
				msg.obj = province_list;
				// sendMessage queues the list onto the Handler's own looper thread, so the UI can
				// be updated there rather than on this worker thread.
				handler.sendMessage(msg);
			};
		}.start();
	}

	public void initCities(final String pcode) {
		new Thread() {
			public void run() {
				ArrayList<RegionInfo> city_list = helper.findRegionsByParentId(pcode);
				Message msg = new Message();
				msg.obj = city_list;
				handler.sendMessage(msg);
			};
		}.start();
	}

	public void initDistricts(final String pcode) {
		new Thread() {
			public void run() {
				ArrayList<RegionInfo> district_list = helper.findRegionsByParentId(pcode);
				Message msg = new Message();
				msg.obj = district_list;
				handler.sendMessage(msg);
			};
		}.start();
	}

}
