/*
 * Manages citydata.db, the region database, in a database folder under the app's internal files
 * directory. The static createInitCityDataBase keeps the existing file only if its region_info
 * table has a pyjc column and at least one row. Otherwise it overwrites the file with the bundled
 * raw citydata resource. Building any DBHelper also runs createTables, so just opening the helper
 * creates an empty region_info table if none exists.
 */
package com.galtenia.tapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.galtenia.tapp.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper {

	private static final String dbname = "citydata.db";
	private static int version = 3;

	public static final String region_info = "create table if not exists region_info(id integer primary key autoincrement,regionid integer ,name varchar(40) not null,pyqc varchar(40) not null,pyjc varchar(40) not null,parentid integer)";


	public DBHelper(Context context) {
		// An absolute path as the name makes SQLiteOpenHelper open that exact file; with version 3
		// and callbacks that only print, no migration ever runs.
		super(context, getMyDatabaseName(context), null, version);
		createTables();
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
    	System.out.println("创建数据库");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	System.out.println("数据库版本更新!");
    }
    
	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(getMyDatabaseName(context));
	}

    /**
     * 获取主数据库名称（始终位于应用内部存储）
     */
    private static String getMyDatabaseName(Context context){
    	String state = Environment.getExternalStorageState();  
        if(Environment.MEDIA_MOUNTED.equals(state)){  
        } 
        // Yields filesDir + "/database/citydata.db", creating the folder first.
        String dbPath = context.getFilesDir().getPath()+"/database/";
    	File dbp = new File(dbPath);
        if(!dbp.exists()){
        	dbp.mkdirs();
		}
        
    	return dbPath+dbname;
		
    }
    
    protected void createTables(){
    	SQLiteDatabase db = this.getWritableDatabase();
    	
    	db.execSQL(region_info);
    	db.close();
    }



    public static void createInitCityDataBase(Context context) {

		boolean isGoInitByResource = false;

		String dataPath = getMyDatabaseName(context);

        File file = new File(dataPath);
        // A file lacking the pyjc column is deleted before the row check runs.
        if(file.exists()){
            DBHelper db = new DBHelper(context);
            boolean hasPyjc = DBHelper.checkColumnExist(db.getWritableDatabase(), "region_info", "pyjc");
            db.close();
            if (!hasPyjc) {
                file.delete();
                isGoInitByResource = true;
            }
			
			// 检查是否有数据在
			RegionDao regionDao = new RegionDao(context);
			if(!regionDao.isHasRegionsInfo()){
				isGoInitByResource = true;
			}
			
        }else{
        	isGoInitByResource = true;
        }
        
        
        
		if(isGoInitByResource){
	        InputStream is = context.getResources().openRawResource(R.raw.citydata);    
	        if (is == null) { 
	        	Log.e("cc", "打开资源文件失败!");
	        }else{       
	        	FileOutputStream fos = null;
	        	try {   
	        		// Overwrites the file at dataPath in 1 KB chunks, replacing whatever database
	        		// the checks above created.
	        		fos = new FileOutputStream(dataPath);   
	        		byte[] buf = new byte[1024];
	        		int count = 0;
	        		while ((count = is.read(buf)) > 0) {   
	        			fos.write(buf, 0, count); 
	        			fos.flush();
	        		} 
	        		fos.close();   
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        		closeQuietly(fos);
	        		// A failed copy removes the partial file, so the next call finds no file and
	        		// copies again.
	        		file.delete();
	        	} finally {
	        		closeQuietly(fos);
	        		closeQuietly(is);
	        	}
	        	System.out.println("-------createInitCityDataBase---------");
	        }		
	        
		}
		
	}


    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查表中字段是否存在
     * @param tableName 表名
     * @param columnName 列名
     */
    public static boolean checkColumnExist(SQLiteDatabase db, String tableName
            , String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try{
            // LIMIT 0 returns no rows but still reports the table's columns, so getColumnIndex can
            // test for the name; a missing table throws and gives false.
            cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        }catch (Exception e){
            Log.e("checkColumnExist","checkColumnExists..." + e.getMessage());
        }finally{
            if(null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }
       
        return result;
    }
}
