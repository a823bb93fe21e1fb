// Stand-in for LiteOrm's db.assit.SQLiteHelper (not served by Maven Central)
package com.litesuits.orm.db.assit;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;

/** Opens the configured database file; an upgrade is handed to the config's OnUpdateListener. */
public class SQLiteHelper extends SQLiteOpenHelper {

    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final OnUpdateListener onUpdateListener;

    public SQLiteHelper(DataBaseConfig config) {
        super(config.context, config.dbName, null, config.dbVersion);
        this.onUpdateListener = config.onUpdateListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(db, oldVersion, newVersion);
        }
    }
}
