/*
 * Reads and writes the menus table of mxcl.db through MySQLiteOpenHelper, opening a database
 * handle at the start of each method and closing it before returning, so calls share no open
 * connection. Rows go in as whole Menus objects and come back as a full list; updates match on id,
 * and deleteMenu empties the table.
 */
package www.cmxl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import www.cmxl.date.Menus;

public class Menusdb {
	private MySQLiteOpenHelper sqlitewUtil;

	/**
	 * The name and version must match the other DAO classes so that all of them open the same file
	 * with the schema from the same onCreate.
	 */
	public Menusdb(Context context) {
		sqlitewUtil = new MySQLiteOpenHelper(context, "mxcl.db", null, 1);// 指定数据库的名称
	}

	/**
	 * 加入菜单
	 * 
	 * @param menus
	 */
	public void addMenus(Menus menus) {
		Log.e(menus.getId()+"", menus.getRecordCount()+"");
		SQLiteDatabase db = sqlitewUtil.getWritableDatabase();
		// Values bind to the placeholders in the listed column order; the table has no key, so
		// inserting an existing id adds a second row rather than replacing it, until deleteMenu
		// clears the table.
		db.execSQL("insert into menus(id,status,name,sorting,image,parentid,recordCount ,thisPage ,thisTopicsNumber) values(?,?,?,?,?,?,?,?,?)",
							new Object[] {menus.getId(),menus.getStatus(), menus.getName(),menus.getSorting(),menus.getImage(),menus.getParentid(),
									menus.getRecordCount(),menus.getThisPage(), menus.getThisTopicsNumber()});
		db.close();
	}

	/**
	 * 获取菜单
	 * 
	 * @return
	 */
	public List<Menus> queryMenus() {
		List<Menus> listMenus = new ArrayList<Menus>();
		SQLiteDatabase db = sqlitewUtil.getReadableDatabase();
		String sql = "select * from menus";
		Cursor cursor = db.rawQuery(sql, null);// 第二个参数是查询条件占位符的值
		while (cursor.moveToNext()) {
			// Columns are read by position, relying on select * returning them in the order
			// MySQLiteOpenHelper created them: 0 is id through 8 thisTopicsNumber.
			int id = cursor.getInt(0);
			int status = cursor.getInt(1);
			
			String name = cursor.getString(2);
			int sorting = cursor.getInt(3);
			
			String image = cursor.getString(4);
			int parentid = cursor.getInt(5);
			
			int recordCount = cursor.getInt(6);
			int thisPage = cursor.getInt(7);
			int thisTopicsNumber = cursor.getInt(8);
			
			Menus menus = new Menus(id, status, name, sorting, image, parentid, recordCount, thisPage, thisTopicsNumber);
			listMenus.add(menus);
		}
		cursor.close();
		db.close();
		return listMenus;
	}

	/**
	 * 清空菜单数据
	 */
	public void deleteMenu() {
		SQLiteDatabase db = sqlitewUtil.getWritableDatabase();
		String sql = "delete from menus";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 根据id更新菜單
	 * 
	 * @param menus
	 */
	public void updateMenu(Menus menus) {
		SQLiteDatabase db = sqlitewUtil.getWritableDatabase();
		String sql = "update menus set status=?,name=?,sorting=?,image=?,parentid=?,recordCount=?,thisPage=? ,thisTopicsNumber=? where id=?";
		db.execSQL(sql,
				new Object[] {menus.getStatus(), menus.getName(),menus.getSorting(),menus.getImage(),menus.getParentid(),
						menus.getRecordCount(),menus.getThisPage(), menus.getThisTopicsNumber(),menus.getId()});
		db.close();
	}

}
