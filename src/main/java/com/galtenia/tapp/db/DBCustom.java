/*
 * Opens a SQLite file named custom.db in a database folder under the app's internal files
 * directory, and makes sure its custom_info table exists each time a helper is built. Because
 * onCreate and onUpgrade do nothing, the table comes only from the create-if-not-exists statement
 * that createTables runs.
 */
package com.galtenia.tapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DBCustom extends SQLiteOpenHelper {
	private static final String dbname = "custom.db";
	private static int version = 3;

	private String custom_info = "create table if not exists custom_info(id integer primary key autoincrement,tjid  varchar(40) ,name varchar(40) not null,idcard  varchar(40),phone  varchar(40),status varchar(40),servicend varchar(60),lastlogintime varchar(60),memo varchar(200))";

	public DBCustom(Context context) {
		super(context, getcustomDatabaseName(context), null, version);
		// Runs right after super, so the writable database is opened and closed again before the
		// constructor returns.
		createTables();
	}

    public void onCreate(SQLiteDatabase db) {

    }
    
    protected void createTables(){
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL(custom_info);
    	db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    
	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(getcustomDatabaseName(context));
	}

    /**
     * 获取主数据库名称
     */
    public static String getcustomDatabaseName(Context context){
    	//数据库始终写入应用内部存储中
        String dbPath = context.getFilesDir().getPath()+"/database/";
    	// The folder must exist before SQLite can create the file inside it.
    	File dbp = new File(dbPath);
        if(!dbp.exists()){
        	dbp.mkdirs();
		}
        
    	return dbPath+dbname;
		
    }


}
