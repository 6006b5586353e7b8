/*
 * Wraps one shared SQLiteDatabase opened through SQLiteOpenHelper. open must run before query or
 * getDatabase, which otherwise see null. When the database is first created, the schema resource
 * is split on semicolons and each non-empty statement is run.
 */
package com.dralatix.quickstart.activerecord;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralatix.acpm.PreventiveMedicine2013.R;

import java.util.Scanner;

/**
 * The app's one SQLite database; its schema is res/raw/schema.sql.
 */
public class Database extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "quickstart.db";
	private static final int DATABASE_VERSION = 1;

	public static class TABLES_INFO {
		public enum TABLES {
			Exhibitors;

			public String getObjectName() {
				return name();
			}
		}
	}

	/**
	 * Static so every query uses the one connection opened at start-up.
	 */
	private static SQLiteDatabase database;

	private final Context mContext;

	private Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	public static void open(Context context) {
		// Uses the application context so the helper does not keep an activity alive.
		database = new Database(context.getApplicationContext()).getWritableDatabase();
	}

	public static SQLiteDatabase getDatabase() {
		return database;
	}

	public static Cursor query(String sql, String... args) {
		// args fill the "?" placeholders in order.
		return database.rawQuery(sql, args);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Scanner schema = new Scanner(mContext.getResources().openRawResource(R.raw.schema), "UTF-8")
				.useDelimiter(";");
		while (schema.hasNext()) {
			String statement = schema.next().trim();
			// Skips the blank piece after the last semicolon.
			if (statement.length() > 0) {
				db.execSQL(statement);
			}
		}
		schema.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
