/*
 * Stores user registrations and quiz scores in two SQLite tables that are created on first open.
 * Each insert method opens a writable database, adds one row and closes it again. Each select
 * method returns a cursor over every row and column of one table, and leaves the database open so
 * that the cursor can be read.
 */
package com.torrania.muscleanatomy.openhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class OpenHelper extends SQLiteOpenHelper {

	static String DATABASE_NAME="haumananatomy.db";
	static int VERSION=2;
	String TABLE_USERREGISTRATION="userregristration";
	String TABLE_USERSCORE="userscore";

	String SCRIPTUSERREGISTRATION="create table userregristration(Id INTEGER PRIMARY KEY AUTOINCREMENT,UserName  TEXT,Email TEXT,Password TEXT)";
	/**
	 * Id here is plain TEXT with no key, so duplicate Ids are accepted.
	 */
	String SCRIPTUSERSCORE="create table userscore(Id Text ,UserName  TEXT,Date TEXT,Score TEXT,Time TEXT,Percent TEXT)";

	/**
	 * The constructor does not read DATABASE_NAME or VERSION, so the caller must pass the name and
	 * version.
	 */
	public OpenHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// If the first statement fails, the second is skipped and the error is only printed, so
		// the open still succeeds but tables may be missing.
		try{
			db.execSQL(SCRIPTUSERREGISTRATION);
			db.execSQL(SCRIPTUSERSCORE);

		}catch(SQLException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void insertUserData(String UserName,String Email,String Password){
		SQLiteDatabase sqldb=getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("UserName", UserName);
		cv.put("Email",Email);
		cv.put("Password", Password);
		// The auto-increment Id is not put here, so SQLite assigns it.
		sqldb.insert(TABLE_USERREGISTRATION, null, cv);
		Log.v("Data Inserted Succesfully", "<<<<<<<<<");
		sqldb.close();
	}
	public Cursor fullSelectUserData(){
		SQLiteDatabase db=getWritableDatabase();
		// All null arguments mean no filter, grouping or ordering. The caller owns the cursor and
		// must close it.
		Cursor c=db.query(TABLE_USERREGISTRATION, new String[]{"Id","UserName","Email","Password"}, null, null, null, null, null);
		return c;
	}

	public void insertUserScore(String Id,String UserName,String Date,String Score,String Time, String Percent){
		SQLiteDatabase sqldb=getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("Id", Id);
		cv.put("UserName",UserName);
		cv.put("Date", Date);
		cv.put("Score", Score);
		cv.put("Time", Time);
		cv.put("Percent", Percent);

		// Score, Time and Percent are stored as text, so later comparisons are by string, not by
		// number.
		sqldb.insert(TABLE_USERSCORE, null, cv);
		Log.v("Data Inserted Succesfully", "<<<<<<<<<");
		sqldb.close();
	}

	public Cursor fullSelectUserScore(){
		SQLiteDatabase db=getWritableDatabase();
		Cursor c=db.query(TABLE_USERSCORE, new String[]{"Id","UserName","Date","Score","Time","Percent"}, null, null, null, null, null);
		return c;
	}

}
