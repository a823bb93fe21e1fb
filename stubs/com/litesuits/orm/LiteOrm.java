// Stand-in for LiteOrm (com.litesuits.orm; not served by Maven Central)
package com.litesuits.orm;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;

/** Holds the database opened from a DataBaseConfig. */
public class LiteOrm {
    /**
     * This stub only opens the database and hands it out; the library's LiteOrm also maps objects
     * to tables through save, query and delete methods, which are absent here.
     */
    private static final String TAG = "LiteOrm";
    private static LiteOrm singleInstance;

    private final DataBaseConfig config;
    private final SQLiteHelper helper;

    protected LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteHelper(config);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (config.debugged) {
            Log.d(TAG, "opened " + db.getPath() + " version " + db.getVersion());
        }
    }

    /** One instance per process; a later call with another config closes the previous database. */
    public static synchronized LiteOrm newSingleInstance(DataBaseConfig config) {
        if (singleInstance == null) {
            singleInstance = new LiteOrm(config);
        } else if (singleInstance.config != config) {
            singleInstance.close();
            singleInstance = new LiteOrm(config);
        }
        return singleInstance;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }
}
