/*
 * Keeps one SQLite row of upload state for each local file path and reads that row back into an
 * UploadData. A single helper instance is created lazily on the application context and owns the
 * database file. onCreate builds the table the first time the database is opened, and
 * queryDataByPath maps the row into setters by column name.
 */
package galsalia.tv.cdtv2.module.uploadservice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import galsalia.tv.cdtv2.UploadData;
import galsalia.tv.cdtv2.view.FileChangedString;

/**
 * 上传视频的数据库，每个本地文件（按路径）一行
 */
public class UploadDBTools extends SQLiteOpenHelper {

	private static final String TABLE = "upload";
	/**
	 * Shared instance, set once by getObj and reused for the life of the process.
	 */
	private static UploadDBTools obj;

	private UploadDBTools(Context context) {
		super(context, FileChangedString.File_DATABASE_PATH, null, 1);
	}

	/**
	 * synchronized so that two threads calling this for the first time cannot each create a
	 * helper. Only the application context is kept, so the static field holds no Activity alive.
	 */
	public static synchronized UploadDBTools getObj(Context context) {
		if (obj == null) {
			obj = new UploadDBTools(context.getApplicationContext());
		}
		return obj;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// path is the primary key, so each path has at most one row and a query by path returns
		// zero or one rows.
		db.execSQL("CREATE TABLE " + TABLE + " (path TEXT PRIMARY KEY, vid INTEGER, key TEXT, title TEXT,"
				+ " info TEXT, vtime TEXT, image TEXT, url TEXT, type INTEGER, good INTEGER, idx INTEGER,"
				+ " watch INTEGER, blok INTEGER, fileSize INTEGER, isDone INTEGER, progress INTEGER,"
				+ " readLength INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 只有第1版
	}

	/**
	 * 该路径文件的上传数据，没有则返回null
	 */
	public UploadData queryDataByPath(String path) {
		UploadData data = null;
		// path is passed as a bound argument, so quotes in a file name cannot break the selection.
		// A null column list selects every column.
		Cursor c = getReadableDatabase().query(TABLE, null, "path=?", new String[] { path }, null, null, null);
		if (c.moveToFirst()) {
			data = new UploadData();
			// Columns are looked up by name, so their order in the table does not matter. fileSize
			// is the only column read as a long.
			data.setPath(c.getString(c.getColumnIndex("path")));
			data.setVid(c.getInt(c.getColumnIndex("vid")));
			data.setKey(c.getString(c.getColumnIndex("key")));
			data.setTitle(c.getString(c.getColumnIndex("title")));
			data.setInfo(c.getString(c.getColumnIndex("info")));
			data.setVtime(c.getString(c.getColumnIndex("vtime")));
			data.setImage(c.getString(c.getColumnIndex("image")));
			data.setUrl(c.getString(c.getColumnIndex("url")));
			data.setType(c.getInt(c.getColumnIndex("type")));
			data.setGood(c.getInt(c.getColumnIndex("good")));
			data.setIdx(c.getInt(c.getColumnIndex("idx")));
			data.setWatch(c.getInt(c.getColumnIndex("watch")));
			data.setBlok(c.getInt(c.getColumnIndex("blok")));
			data.setFileSize(c.getLong(c.getColumnIndex("fileSize")));
			data.setIsDone(c.getInt(c.getColumnIndex("isDone")));
			data.setProgress(c.getInt(c.getColumnIndex("progress")));
			data.setReadLength(c.getInt(c.getColumnIndex("readLength")));
		}
		// The cursor is closed on both the found and the not-found path before returning.
		c.close();
		return data;
	}

}
