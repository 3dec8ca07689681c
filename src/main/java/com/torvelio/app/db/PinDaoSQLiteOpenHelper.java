/*
 * SQLiteOpenHelper for the database pindao.db at version 1, which creates two tables of the same
 * shape, key and heiniu, each with an autoincrement id and a name column. FocusFragment reads
 * names from the key table by column index 1.
 */
package com.torvelio.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PinDaoSQLiteOpenHelper extends SQLiteOpenHelper {

    private static String  name ="pindao.db";
    private static  Integer version = 1;

    public PinDaoSQLiteOpenHelper(Context context ) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table key(id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table heiniu(id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
