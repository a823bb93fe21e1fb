/*
 * Wraps SQLiteOpenHelper so that schema creation and upgrades go to an optional SchemaCallback,
 * and adds insert, delete, update, query and transaction helpers that share one cached
 * SQLiteDatabase handle. The write helpers first make sure the cached handle is writable. query2
 * goes through readableDatabase and keeps the returned Cursor in a field. Callers can pass a close
 * flag so that one operation ends by calling close(), which shuts the stored cursor, the cached
 * handle and the helper itself. The next call reopens the database through SQLiteOpenHelper.
 */
package com.zalvorio.vp.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvorio.vp.callback.DatabaseValidator;
import com.zalvorio.vp.callback.SchemaCallback;

/**
 *ＳＱＬＩＴＥＯＰＥＮＨＥＬＰＥＲ
 *　原始帮助类
 *　扩展了方法
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Every method shares this cached handle. close() sets it back to null, so the next call
     * fetches a fresh one.
     */
    private SQLiteDatabase database;
    /**
     * Only the last cursor returned by query2 is kept here. close() shuts it, so callers must
     * finish reading before they use any close flag or call close().
     */
    private Cursor cursor;

    /**
     * This stays null with the four-argument constructor, and then onCreate, onUpgrade and
     * onDowngrade do nothing.
     */
    private SchemaCallback callback;


    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,null,version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, SchemaCallback callback){
        super(context,name,null,version);
        this.callback=callback;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if(callback != null){
            callback.onCreate(sqLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if(callback != null){
            callback.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(callback!=null){
            // A downgrade is passed to the callback's onUpgrade with oldVersion greater than
            // newVersion, so the callback must check the direction itself.
            callback.onUpgrade(db,oldVersion,newVersion);
        }
    }

    /**可写属性数据库操作
     * @return 可写SQLDB
     */
    public SQLiteDatabase writableDatabase(){
        // The cached handle is reused only when it is open for writing; a null or read-only handle
        // is replaced.
        if(database == null || database.isReadOnly()){
            database = getWritableDatabase();
        }
        return database;
    }

    /**
     * 可读属性数据库操作
     * @return 可读SQLDB
     */
    public SQLiteDatabase readableDatabase(){
        // The handle is fetched again whenever the cached one is null or writable, and the result
        // replaces the handle that the write helpers share.
        if(database == null || !database.isReadOnly()){
            database = getReadableDatabase();
        }
        return database;
    }
    /**
     * 插入一条列数据
     * @return 新行的id，失败为-1
     */
    public long insert2(boolean isClose,String table, String[] key, String[] obj){
        long id=-1;
        // Keys and values pair up by index, so arrays of unequal length return -1 without touching
        // the database.
        if(key.length != obj.length) return id;
        if(database == null || database.isReadOnly()){
            database = getWritableDatabase();
        }
        if(database.isOpen()){
            ContentValues cv = new ContentValues();
            for(int i = 0; i < key.length; i ++){
                cv.put(key[i], obj[i]);
            }
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
            id=writableDatabase().insert(table, null, cv);
            // Closing here also closes any cursor still held from query2.
            if (isClose) {
                close();
            }
        }
        return id;
    }

    /**
     * 删除一条列数据
     */
    public void delete2(boolean isClose,String table, String whereClause, String[] whereArgs){
        if(database == null || database.isReadOnly()){
            database = getWritableDatabase();
        }
        if(database.isOpen()){
            writableDatabase().delete(table, whereClause, whereArgs);
        }
        // This runs even when the handle was not open, and it also closes the stored query2
        // cursor.
        if (isClose) {
            close();
        }
    }

    /**
     * 修改一条列数据
     */
    public boolean update2(boolean isClose,String table, String[] key, String[] obj, String whereClause, String[] whereArgs){
        boolean isUpdate = false;
        if(key.length != obj.length) return false;
        if(database == null || database.isReadOnly()){
            database = getWritableDatabase();
        }
        if(database.isOpen()){
            ContentValues cv = new ContentValues();
            for(int i = 0; i < key.length; i ++){
                cv.put(key[i], obj[i]);
            }
            // The result is true once the update has been issued on an open handle, even when
            // whereClause matches zero rows.
            writableDatabase().update(table, cv, whereClause, whereArgs);
            if (isClose) {
                close();
            }
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * 查询列记录
     */
    public Cursor query2(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                         String orderBy, String limit){
        // The new cursor replaces the stored one, and only the newest cursor is shut by close().
        cursor = readableDatabase()
                .query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return cursor;
    }


    /**
     * 执行database事务
     * @param autoClose
     * @param validator
     * @return
     */
    public boolean runInTransaction(boolean autoClose, DatabaseValidator validator){
        boolean isRun = false;

        if(database == null || database.isReadOnly()){
            database = getWritableDatabase();
        }

        if(database.isOpen()){
            // The transaction commits only when validate returns true; otherwise endTransaction in
            // the finally block rolls it back. If validate throws, the exception leaves this
            // method after the rollback, with no close and no return value.
            database.beginTransaction();
            boolean successful;
            try {
                successful = validator.validate(database);
                if (successful) database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            if (autoClose) close();
            if (successful) isRun = true;
        }
        return isRun;
    }

    /**
     * 回收数据库
     */
    @Override
    public void close() {
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }

        // The field is set to null so that writableDatabase and the other helpers reopen the
        // database instead of reusing a closed handle.
        if(database != null && database.isOpen()){
            database.close();
            database = null;
        }
        super.close();
    }
}
