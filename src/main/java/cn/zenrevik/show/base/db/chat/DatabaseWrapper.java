/*
 * Wraps one database handle, either SQLCipher or plain Android SQLite, behind a single set of
 * query, write and transaction methods. Each setter clears the other field, so at most one handle
 * is held at a time, and each forwarding method checks the SQLCipher field first and falls back to
 * the Android one. Callers set a handle before use and pair beginTransaction with endTransaction,
 * calling setTransactionSuccessful in between to keep the changes.
 */
package cn.zenrevik.show.base.db.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
	/** 连接SQLCipher的数据库帮助类 */
	private net.sqlcipher.database.SQLiteDatabase cipherDatabase;
	/** 连接Android的数据库帮助类 */
	private SQLiteDatabase androidDatabase;

	/** 关闭数据库 */
	public void close() {
		// Only the held handle is closed and its field set to null, which leaves the wrapper with
		// no handle until a setter is called again.
		if (cipherDatabase != null) {
			cipherDatabase.close();
			cipherDatabase = null;
		} else if (androidDatabase != null) {
			androidDatabase.close();
			androidDatabase = null;
		}
	}

	/** 开启事务 */
	public void beginTransaction() {
		// With no SQLCipher handle the call goes to the Android field without a null check, so a
		// handle must already have been set.
		if (cipherDatabase != null) {
			cipherDatabase.beginTransaction();
		} else {
			androidDatabase.beginTransaction();
		}
	}

	/**
	 * 查询数据
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            表头
	 * @param selection
	 *            检索子句
	 * @param selectionArgs
	 *            检索子句参数
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		if (cipherDatabase != null) {
			return cipherDatabase.query(table, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
		} else {
			return androidDatabase.query(table, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
		}
	}

	/**
	 * Returns the number of rows changed, as reported by the underlying database.
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		if (cipherDatabase != null) {
			return cipherDatabase.update(table, values, whereClause, whereArgs);
		} else {
			return androidDatabase.update(table, values, whereClause, whereArgs);
		}
	}

	/**
	 * 插入或者替换数据
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            值
	 */
	public void replace(String table, String nullColumnHack, ContentValues values) {
		// Follows SQLite INSERT OR REPLACE: the row is inserted, and any row conflicting on a
		// unique key is deleted first. The row id it returns is discarded here.
		if (cipherDatabase != null) {
			cipherDatabase.replace(table, nullColumnHack, values);
		} else {
			androidDatabase.replace(table, nullColumnHack, values);
		}
	}

	/** 设置事务能否成功 */
	public void setTransactionSuccessful() {
		if (cipherDatabase != null) {
			cipherDatabase.setTransactionSuccessful();
		} else {
			androidDatabase.setTransactionSuccessful();
		}
	}

	/** 构建SQLCipher的数据库帮助类 */
	public void setCipherDatabase(net.sqlcipher.database.SQLiteDatabase cipherDatabase) {
		this.androidDatabase = null;
		this.cipherDatabase = cipherDatabase;
	}

	/** 构建Android的数据库帮助类 */
	public void setAndroidDatabase(SQLiteDatabase androidDatabase) {
		this.cipherDatabase = null;
		this.androidDatabase = androidDatabase;
	}

	/** 数据库是否开启 */
	public boolean isOpen() {
		if (cipherDatabase != null) {
			return cipherDatabase.isOpen();
		} else {
			return androidDatabase.isOpen();
		}
	}

	/** 结束事务 */
	public void endTransaction() {
		if (cipherDatabase != null) {
			cipherDatabase.endTransaction();
		} else {
			androidDatabase.endTransaction();
		}
	}

	/** 插入数据 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		if (cipherDatabase != null) {
			return cipherDatabase.insert(table, nullColumnHack, values);
		} else {
			return androidDatabase.insert(table, nullColumnHack, values);
		}
	}

	/** 删除数据 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		if (cipherDatabase != null) {
			return cipherDatabase.delete(table, whereClause, whereArgs);
		} else {
			return androidDatabase.delete(table, whereClause, whereArgs);
		}
	}

}
