/*
 * Checks a SQLite database handle and reports through a boolean whether it passes.
 */
package com.zalvorio.vp.callback;

import android.database.sqlite.SQLiteDatabase;

/**
 * database validator
 */
public interface DatabaseValidator {

    boolean validate(SQLiteDatabase db);

}
