/*
 * Loads and saves the users table of mxcl.db as a Users object, opening and closing a database
 * handle inside each call. The table starts with the one row seeded by
 * MySQLiteOpenHelper.onCreate.
 */
package www.cmxl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import www.cmxl.date.Users;

public class Usersdb {
	
	private MySQLiteOpenHelper sqlitewUtil;

	public Usersdb(Context context) {
		sqlitewUtil = new MySQLiteOpenHelper(context, "mxcl.db", null, 1);// 指定数据库的名称
	}
	/**
	 * 查询用户信息
	 */
	public Users queryUsersdb() {
		SQLiteDatabase db = sqlitewUtil.getReadableDatabase();
		String sql ="select * from users" ;
		Cursor curso = db.rawQuery(sql, null);
		Users users =  null;
		// If several rows existed, the last one read would be returned; an empty table returns
		// null.
		while(curso.moveToNext()){
			String name = curso.getString(0);
			int money = curso.getInt(1);
			int countTopics = curso.getInt(2);
			int isBjmusic = curso.getInt(3);
			int isAjmusic = curso.getInt(4);
			String datet = curso.getString(5);
			int fxnumber = curso.getInt(6);
			users = new Users(name, money, countTopics, isBjmusic, isAjmusic, datet, fxnumber);
		}
		curso.close();
		db.close();
		return users;
	}
	/**
	 * 更改用户信息
	 * @param users
	 */
	public void updateUserdb(Users users) {
		SQLiteDatabase db = sqlitewUtil.getWritableDatabase();
		// There is no where clause, so every row in users is overwritten with these values.
		String sql ="update users set name =?,money=?,"
				+ "countTopics=?,isBjmusic=?,isAjmusic=?,datet=?,fxnumber=?" ;
		db.execSQL(sql, new Object[]{
				users.getName(),users.getMoney(),users.getCountTopics(),
				users.getIsBjmusic(),users.getIsAjmusic(),users.getDatet(),
				users.getFxnumber()
		});
		db.close();
	}
}
