/*
 * Keeps account and pwd text pairs in one SQLite table, "user", inside user.db, created through
 * the nested open helper. A caller builds the adapter with a Context and must call open() before
 * insert, delete, update or getAll, because those use the db field that only open() assigns;
 * close() releases the helper's connection. Rows are found by the account text, which has no
 * unique constraint.
 */
package com.yn7725.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

	
	private static final String KEY_ID = "_id";
	private static final String ACCOUNT = "account";
	private static final String PWD = "pwd";
	private SQLiteDatabase db;
	private final Context context;
	private DatabaseHelper DBHelper;
	
	private  static final String DATABASE_NAME="user.db";
	private static final String DATABASE_TABLE="user";
	private static final int DATABASE_VERSION=1;
	private static final String DATABASE_CREATE =
			"create table "+DATABASE_TABLE+"("
			+KEY_ID+" INTEGER PRIMARY KEY, "
			+ACCOUNT+" TEXT, "
			+PWD+" TEXT );";

	
	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	
	
	/**
	 * Getting the writable database runs onCreate on first use, so the table exists before getAll
	 * probes it; the probe only picks a log message by row count and is closed at once.
	 */
	public SQLiteDatabase open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		Cursor c = getAll();
		if(c.getCount() == 0){
			Log.e("\ufffd\ufffd\u077f\ufffd\u03aa\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

		}else{
			Log.e("\ufffd\ufffd\u077f\u2cbb\u03aa\ufffd\ufffd", "\ufffd\ufffd\u0221\ufffd\ufffd\ufffd");

		}
		c.close();
		return db;
	}

	
	public void close() {
		DBHelper.close();
	}
	/**
	 * Returns the new row id, or -1 when SQLite rejects the insert; inserting the same account
	 * twice yields two rows.
	 */
	public long insert(String account,String pwd) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(ACCOUNT, account);
		initialValues.put(PWD, pwd);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	
	
	/**
	 * Returns how many rows matched, so 0 means no such account and every duplicate is removed
	 * together.
	 */
	public int delete(String account) {
		return db.delete(DATABASE_TABLE, ACCOUNT + " = ?", new String[]{account});
	}
	
	
	/**
	 * The account is written back unchanged next to the new pwd; the result is true when at least
	 * one row matched.
	 */
	public boolean update(String account,String pwd) {
		ContentValues args = new ContentValues();
		args.put(ACCOUNT, account);
		args.put(PWD, pwd);
		
		return db.update(DATABASE_TABLE, args, ACCOUNT
				+ "= ? ", new String[]{account})> 0;
	}
	
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAll() {
		return db.query(DATABASE_TABLE, null, null, null, null, null, null);
	}

	
	private static class DatabaseHelper extends SQLiteOpenHelper{
		public DatabaseHelper(Context c){
			super(c, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);		
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
			onCreate(db);
		}
	}
}
