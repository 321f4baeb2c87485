/*
 * Creates the chat tables on a database that may be either an SQLCipher or a plain Android SQLite
 * database, through a singleton built on first use. createTables picks the handle type at runtime
 * and runs the user-table statement, then the message-table statement, both taken from TableSql.
 */
package cn.zenrevik.show.base.db.chat;

import android.database.SQLException;

import cn.zenrevik.show.base.db.TableSql;
import cn.zenrevik.show.base.utils.DebugUtils;

import net.sqlcipher.database.SQLiteDatabase;

class DatabaseInitializer {

	private DatabaseInitializer() {
	}

	private static DatabaseInitializer instance;

	public static DatabaseInitializer getInstance() {
		if (instance == null) {
			synchronized (DatabaseInitializer.class) {
				if (instance == null) {
					instance = new DatabaseInitializer();
				}
			}
		}
		return instance;
	}

	/**
	 * Takes Object so callers can pass either kind of database; a null or any other type returns
	 * without running anything.
	 */
	public void createTables(Object database) {
		if (database == null) {
			return;
		}

		if (database instanceof SQLiteDatabase) {
			SQLiteDatabase cipherDatabase = (SQLiteDatabase) database;
			// 创建好友信息表
			execSql(cipherDatabase, TableSql.createChatUserSql());
			// 创建聊天信息表
			execSql(cipherDatabase, TableSql.createChatMessageSql());
		} else if (database instanceof android.database.sqlite.SQLiteDatabase) {
			android.database.sqlite.SQLiteDatabase androidDatabase = (android.database.sqlite.SQLiteDatabase) database;
			// 创建好友信息表
			execSql(androidDatabase, TableSql.createChatUserSql());
			// 创建聊天信息表
			execSql(androidDatabase, TableSql.createChatMessageSql());
		}
	}

	/**
	 * A failing statement is reported and swallowed, so the message table is still attempted when
	 * creating the user table fails.
	 */
	private void execSql(SQLiteDatabase cipherDatabase, String sql) {
		try {
			cipherDatabase.execSQL(sql);
		} catch (SQLException e) {
			DebugUtils.report(false, e);
		}
	}

	private void execSql(android.database.sqlite.SQLiteDatabase androidDatabase, String sql) {
		try {
			androidDatabase.execSQL(sql);
		} catch (SQLException e) {
			DebugUtils.report(false, e);
		}
	}

	public void onUpgrade(Object db, int oldV, int newV) {

	}

}
