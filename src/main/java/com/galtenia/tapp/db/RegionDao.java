/*
 * Reads and writes the region_info table of the city database through a DBHelper created per
 * instance. Lookups fill RegionInfo objects from the regionid, name, pyqc, pyjc and parentid
 * columns. Two updateRegionInfo overloads bulk-insert rows from a list of maps or a JSON array
 * inside one transaction, raising the static isUpdateData flag while they run. initMapRegionId
 * turns a province and city name into a city regionid on a background thread and posts it to the
 * caller's Handler, skipping the lookup when the pair equals the previous one.
 */
package com.galtenia.tapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galtenia.tapp.vo.RegionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionDao {

    /**
     * Shared by all instances; true only between the start and end of a bulk insert in either
     * overload.
     */
    public static boolean isUpdateData = false;

    private DBHelper dbhelper;

    public RegionDao(Context context) {
        dbhelper = new DBHelper(context);
    }
	

	/**
	 * Returns the children of a region by matching parentid to the given id; an error returns the
	 * rows read so far, possibly none.
	 */
	public ArrayList<RegionInfo> findRegionsByParentId(String id) {
		ArrayList<RegionInfo> region_list = new ArrayList<RegionInfo>();
		try {
			SQLiteDatabase db = dbhelper.getReadableDatabase();
			Cursor cursor = db.query("region_info", null, "parentid=?",
					new String[] { id }, null, null, null);
			
			while ( cursor.moveToNext()) {
				RegionInfo region = new RegionInfo();
				region.setRegionId(cursor.getInt(cursor
						.getColumnIndex("regionid")));
				region.setAddress_name(cursor.getString(cursor
						.getColumnIndex("name")));
				region.setPyqc(cursor.getString(cursor
						.getColumnIndex("pyqc")));
                region.setPyjc(cursor.getString(cursor
                        .getColumnIndex("pyjc")));
				region.setParentid(cursor.getInt(cursor
						.getColumnIndex("parentid")));

				region_list.add(region);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return region_list;
	}

    /**
     * 判断数据库中是否含有Regions的数据
     * @return 返回结果true为含有，false为未含有或异常情况
     */
    public boolean isHasRegionsInfo(){
        boolean isHas = false;

        try {
            SQLiteDatabase db = dbhelper.getReadableDatabase();
            Cursor cursor = db.query("region_info", null, null,
                    null, null, null, null);
            // Queries every row only to count them; an empty table or any exception leaves false.
            if(null != cursor && cursor.getCount()>0){
                isHas = true;
            }
            if(null != cursor){
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        return isHas;
    }

    /**
     * 更新区域表数据
     */
    public void updateRegionInfo(List<Map<String, Object>> regiondatas){
        SQLiteDatabase sdb = null;
        try {
            sdb = dbhelper.getWritableDatabase();
            if(regiondatas != null){
                try{
                    isUpdateData = true;

                    sdb.beginTransaction();
                    int jArrLength = regiondatas.size();
                    for(int i = 0; i < jArrLength; i++) {

                        Map<String, Object> jObj = regiondatas.get(i);

                        RegionInfo region = new RegionInfo();

                        // Each map must hold String values under id, name, parentid, pyjc and
                        // pyqc; a non-numeric id or parentid throws, which ends the loop before
                        // setTransactionSuccessful, so every insert of this call is rolled back.
                        region.setRegionId(Integer.parseInt((String) jObj
                                .get("id")));
                        region.setAddress_name((String) jObj.get("name"));
                        region.setParentid(Integer.parseInt((String) jObj
                                .get("parentid")));
                        region.setPyjc((String) jObj.get("pyjc"));
                        region.setPyqc((String) jObj.get("pyqc"));

                        // 保存到本地的region_info表中
                        ContentValues cv = new ContentValues();
                        cv.put("regionid", region.getRegionId());
                        cv.put("name", region.getAddress_name());
                        cv.put("parentid", region.getParentid());
                        cv.put("pyjc", region.getPyjc());
                        cv.put("pyqc", region.getPyqc());
                        // Rows are appended; the schema has no unique constraint on regionid, so
                        // earlier rows with the same regionid stay unless clearFeedTable ran
                        // first.
                        sdb.insert("region_info", null, cv);

                    }
                    Log.e("dd", "loadCityDataToDb === setTransactionSuccessful ");
                    sdb.setTransactionSuccessful();
                }catch(Exception ee){
                    ee.printStackTrace();

                }finally{
                    // endTransaction commits only if setTransactionSuccessful was reached; the
                    // flag is reset here so it returns to false after a failure too.
                    sdb.endTransaction();
                    isUpdateData = false;
                }

            }
            // With a null argument the database is only opened and closed, and nothing is written.
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 更新区域表数据
     */
    public void updateRegionInfo(JSONArray regiondatas){
        SQLiteDatabase sdb = null;
        try {
            sdb = dbhelper.getWritableDatabase();
            if(regiondatas != null){
                try{
                    isUpdateData = true;

                    sdb.beginTransaction();
                    int jArrLength = regiondatas.length();
                    for(int i = 0; i < jArrLength; i++) {

                        JSONObject jObj = regiondatas.getJSONObject(i);

                        RegionInfo region = new RegionInfo();

                        // Same mapping as the list overload, but getString throws on a missing
                        // key, which also rolls back the whole batch.
                        region.setRegionId(Integer.parseInt(jObj
                                .getString("id")));
                        region.setAddress_name(jObj.getString("name"));
                        region.setParentid(Integer.parseInt(jObj
                                .getString("parentid")));
                        region.setPyjc(jObj.getString("pyjc"));
                        region.setPyqc(jObj.getString("pyqc"));

                        // 保存到本地的region_info表中
                        ContentValues cv = new ContentValues();
                        cv.put("regionid", region.getRegionId());
                        cv.put("name", region.getAddress_name());
                        cv.put("parentid", region.getParentid());
                        cv.put("pyjc", region.getPyjc());
                        cv.put("pyqc", region.getPyqc());
                        sdb.insert("region_info", null, cv);

                    }
                    Log.e("dd", "loadCityDataToDb === setTransactionSuccessful ");
                    sdb.setTransactionSuccessful();
                }catch(Exception ee){
                    ee.printStackTrace();

                }finally{
                	sdb.endTransaction();
                    isUpdateData = false;
                }

            }
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除表中数据
     */
    public void clearFeedTable(){
        // Empties region_info, resets its autoincrement counter, drops it and recreates it empty;
        // the first failing step skips the rest.
        String deleteDatasql = "DELETE FROM region_info ;";
        String dropsql = "DROP TABLE region_info ;";

        try {
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            db.execSQL(deleteDatasql);

            revertSeq();

            db.execSQL(dropsql);

            doCreateRegionInfoTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重置自增长序列值从0开始
     */
    private void revertSeq(){
        // sqlite_sequence keeps the last id used by each AUTOINCREMENT table; setting it to 0
        // makes the next insert into the empty table get id 1.
        String sql = "update sqlite_sequence set seq=0 where name='region_info'";
        try{
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            db.execSQL(sql);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * 完成区域表的创建
     */
    private void doCreateRegionInfoTable(){
    	// Same schema as DBHelper.region_info, so a recreated table matches a freshly opened one.
    	String region_info = "create table if not exists region_info(id integer primary key autoincrement,regionid integer ,name varchar(40) not null,pyqc varchar(40) not null,pyjc varchar(40) not null,parentid integer)";
        try{
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            db.execSQL(region_info);
            db.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The names from the last request, stored before suffix stripping, used to detect a repeated
     * pair.
     */
    private String saveProvinceName = "";
    private String saveCityName = "";
    public void initMapRegionId(String provinceName, String cityName, final Handler handler){
        if(!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)){
            // A pair equal to the previous one sends no message to the handler at all.
            if(provinceName.equals(saveProvinceName) && cityName.equals(saveCityName)){

            }else{
                saveProvinceName = provinceName;
                saveCityName = cityName;

                // 将省份、城市后缀去掉
                if(provinceName.endsWith("省")){
                    int e = provinceName.lastIndexOf("省");
                    provinceName = provinceName.substring(0, e);
                }
                if(cityName.endsWith("市")){
                    int e = cityName.lastIndexOf("市");
                    cityName = cityName.substring(0, e);
                }
                
                final String s_ProvinceName = provinceName;
                final String s_CityName = cityName;
                // The handler receives a Message whose obj is the boxed int id, 0 when nothing
                // matched.
                new Thread(){
                    public void run() {
                        int id = initMapRegionIdByName(s_ProvinceName, s_CityName);
                        Message msg = new Message();
                        msg.obj = id;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        }
    }

    /**
     * Synchronized, so lookups started on the same instance run one at a time.
     */
    private synchronized int initMapRegionIdByName(String provinceName, final String cityName){
        int resultId = 0;
        try {
            final SQLiteDatabase db = dbhelper.getReadableDatabase();
            // Several cities can share a name, so every match is collected together with its
            // parentid.
            Cursor cursor1 = db.query("region_info", new String[]{"regionid","parentid"}, "name=?",
                    new String[] { cityName }, null, null, null);
            ArrayList<RegionInfo> region_list = new ArrayList<RegionInfo>();
            while (cursor1.moveToNext()) {
                RegionInfo region = new RegionInfo();
                region.setRegionId(cursor1.getInt(cursor1
                        .getColumnIndex("regionid")));
                region.setParentid(cursor1.getInt(cursor1
                        .getColumnIndex("parentid")));
                
                region_list.add(region);
            }
            
            cursor1.close();
            Cursor cursor2 = db.query("region_info", new String[]{"regionid","name"}, "name=?",
                    new String[] { provinceName }, null, null, null);
            // An unknown province returns 0 at once.
            if(cursor2.getCount() == 0){
                cursor2.close();
                db.close();
                return resultId;
            }
            // 在同名城市中找出属于该省份的那一个
            for(RegionInfo regionInfo : region_list){
                // Each candidate is compared with the regionid of the first row named like the
                // province; for example, cities with parentid 5 and 9 and a province row with
                // regionid 9 give the second city's regionid.
                if(cursor2.moveToFirst()){
                    if(cursor2.getInt(cursor2.getColumnIndex("regionid")) == regionInfo.getParentid()){
                        resultId = regionInfo.getRegionId();
                        break;
                    }
                }
                
            }
            
            cursor2.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultId;
    }

}
