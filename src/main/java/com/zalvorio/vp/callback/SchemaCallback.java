/*
 * Hooks for creating a SQLite schema and for upgrading it from one version number to another.
 */
package com.zalvorio.vp.callback;

import android.database.sqlite.SQLiteDatabase;

/**
 * schema callback
 */
public interface SchemaCallback {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int fromVersion, int toVersion);

}
