/*
 * Stores and looks up topics in the topics table of mxcl.db. addTopics inserts a whole list over
 * one open handle, queryTopics fetches the nth topic under a menu id, and updateTopicsSdPath
 * rewrites one column by id. Each method opens its own database handle and closes it before
 * returning.
 */
package www.cmxl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import www.cmxl.date.Topics;

public class Topicsdb {
	private MySQLiteOpenHelper sqlitewUtil;

	public Topicsdb(Context context) {
		sqlitewUtil = new MySQLiteOpenHelper(context, "mxcl.db", null, 1);// 指定数据库的名称
	}

	/**
	 * 批量加入题目
	 * 
	 * @param topics
	 */
	public void addTopics(List<Topics> topics) {
		SQLiteDatabase db = sqlitewUtil.getWritableDatabase();
		// Each element becomes one row; selectText and sdPath are not in the column list, so new
		// rows hold NULL there until updateTopicsSdPath sets sdPath. An empty list runs no
		// statements.
		for (int i = 0; i < topics.size(); i++) {
			db.execSQL("insert into topics(sid  , filepath  ,status  ,itemType  ,state  ,parentid  ,tipText  "
							+ ",id\t ,categoryName  ,categoryid  ,title  ,level   "
							+ ",filename  ,filetype  ,resultText,description ,menuid ) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { topics.get(i).getSid(),
							topics.get(i).getFilepath(),
							topics.get(i).getStatus(),
							topics.get(i).getItemType(),
							topics.get(i).getState(),
							topics.get(i).getParentid(),
							topics.get(i).getTipText(),
							topics.get(i).getId(),
							topics.get(i).getCategoryName(),
							topics.get(i).getCategoryid(),
							topics.get(i).getTitle(),
							topics.get(i).getLevel(),
							topics.get(i).getFilename(),
							topics.get(i).getFiletype(),
							topics.get(i).getResultText(),
							topics.get(i).getDescription(),
							topics.get(i).getMenuid()});
					}
		db.close();
	}
	/**
	 * 根据菜单id查询题目
	 * @param parentids
	 * @param topicsNumber
	 * @return
	 */
	public Topics queryTopics(int parentids,int topicsNumber) {
		Topics topics = null;
		// limit ?,1 skips the first offset matching rows and returns at most one.
		String sql = "select  * from topics where menuid=? limit ?,1";
		SQLiteDatabase db = sqlitewUtil.getReadableDatabase();
		// topicsNumber is 1-based: 3 becomes offset 2, giving the third matching row; a number
		// past the last row leaves the cursor empty and the method returns null.
		Cursor cursor = db.rawQuery(sql, new String[] { parentids + "",
				(topicsNumber - 1) + "" });
		while (cursor.moveToNext()) {
			
			// Indexes 0 to 18 follow the topics table's creation order, which differs from the
			// insert list in addTopics, so the column name beside each index is what matters when
			// editing.
			String sid = cursor.getString(0);//sid
			String filepath = cursor.getString(1);//filepath 
			int status = cursor.getInt(2);//status
			String itemType = cursor.getString(3);//itemType
			String state = cursor.getString(4);//state
			int parentid = cursor.getInt(5);//parentid
			String tipText = cursor.getString(6);//tipText
			int id = cursor.getInt(7);	//id
			String categoryName = cursor.getString(8);//categoryName
			int categoryid = cursor.getInt(9);//categoryid
			String title = cursor.getString(10);//title
			int level = cursor.getInt(11);//level
			String selectText = cursor.getString(12);//selectText
			String filename = cursor.getString(13);//filename
			int filetype = cursor.getInt(14);//filetype
			String resultText = cursor.getString(15);//resultText
			String sdPath= cursor.getString(16);//sdPath
			String description= cursor.getString(17);//description
			int menuid= cursor.getInt(18);//menuid
			topics = new Topics(sid,filepath, status, itemType, state,
					parentid, tipText, id, categoryName, categoryid,
					title, level, selectText, filename, filetype,
					resultText,sdPath,description,menuid);
			}
		cursor.close();
		db.close();
		return topics;

	}
	/**
	 * 更改图片路径
	 * @param topics
	 */
	public void updateTopicsSdPath(Topics topics) {
		SQLiteDatabase db = sqlitewUtil.getWritableDatabase();
		// Every row carrying this id gets the new path; no other column changes.
		String sql = "update topics set sdPath=? where id=?";
		db.execSQL(sql,
				new Object[] {	topics.getSdPath(), topics.getId()});
		db.close();
	}

}
