/*
 * Defines the schema for mxcl.db: SQLiteOpenHelper calls onCreate once, when the file is first
 * created, and it makes the menus, topics and users tables and seeds one users row. The DAO
 * classes read columns by position, so the column order in these statements is what their cursor
 * indexes depend on.
 */
package www.cmxl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("SQLiteHelper", "onCreate开始");
		// 创建首页菜单表
		db.execSQL("create table if not exists menus("
				+ "id integer,status integer,name varchar,sorting integer,"
				+ "image varchar,parentid integer,recordCount integer,thisPage integer,thisTopicsNumber integer)");
		Log.e("MySQLiteOpenHelper", "创建首页菜单表结束");
		// 创建题目表
		db.execSQL("create table if not exists topics("
				+ "sid varchar , filepath varchar ,status integer ,itemType varchar ,state varchar ,parentid integer ,tipText varchar ,id\tinteger ,categoryName varchar ,categoryid integer ,title varchar ,level integer ,selectText varchar ,filename varchar ,filetype integer ,resultText varchar,sdPath varchar,description varchar,menuid integer)");
		Log.e("MySQLiteOpenHelper","创建题目表结束");
		// 创建用户信息表
		db.execSQL("create table if not exists users(name varchar,money integer,"
				+ "countTopics integer,isBjmusic integer,isAjmusic integer,datet varchar,fxnumber integer)");
		Log.e("MySQLiteOpenHelper","创建用户信息表结束");
		//初始化用户信息表
		db.execSQL("insert into users(money,countTopics,isBjmusic,isAjmusic,datet,fxnumber) values(1000,0,1,1,'1998-04-23',1)");
		Log.e("MySQLiteOpenHelper","初始化用户信息表结束");
		
		Log.e("SQLiteHelper", "onCreate结束");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
