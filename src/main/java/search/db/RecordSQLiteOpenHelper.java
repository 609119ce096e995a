/*
 * Keeps a search-history list of terms in a local SQLite table named records. Writes run on new
 * background threads, while hasData and loadAllData run synchronously on the caller's thread.
 * Every database access is guarded by the helper's own monitor, through synchronized methods or
 * synchronized blocks. Saving a term deletes any earlier copy and inserts it again, so the newest
 * id always belongs to the most recent search. loadAllData then returns terms newest first.
 */
package search.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：本地数据保存
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {


    /**
     * Passed to the base class as the schema version; raising it makes the platform call onUpgrade
     * for an existing database file.
     */
    public static Integer version = 1;//版本
    public static String name = "temp.db";//保存名字

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The autoincrement id records insertion order, which loadAllData sorts on; name is not
        // unique, so duplicates are prevented only by the delete in insertData.
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除数据
     */
    public void dedeleAllData() {
        // Runs on a new thread, so the call returns before the rows are gone; a loadAllData made
        // right afterwards may still see old terms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Closes the shared database only while no other method of this helper uses it.
                synchronized (RecordSQLiteOpenHelper.this) {
                    SQLiteDatabase db = getWritableDatabase();
                    String sql = "delete from records";
                    db.execSQL(sql);
                    db.close();
                }
            }
        }).start();
    }

    /**
     * 是否存在数据
     *
     * @param name 搜索词
     * @return 是否存在数据
     */
    public synchronized boolean hasData(String name) {

        // Runs on the calling thread and matches the whole name exactly, with no trimming;
        // insertData passes the trimmed term.
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select id as _id,name from records where name =?";
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        // moveToNext returns true when at least one row exists, so the cursor is only probed and
        // never read.
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * 保存数据
     *
     * @param content 搜索词
     */
    public void insertData(final String content) {

        // Null or empty text is ignored; other text is trimmed for both the lookup and the insert,
        // so " tea " is stored as "tea".
        if (!TextUtils.isEmpty(content)) {
            // The lookup runs before the thread starts, so exists reflects the table at call time
            // rather than when the write runs.
            final boolean exists = hasData(content.trim());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (RecordSQLiteOpenHelper.this) {
                        SQLiteDatabase db = getWritableDatabase();
                        String sql = "insert into records(name) values(?)";
                        // Delete-then-insert gives the term a new, higher id: with tea(1) and
                        // milk(2), saving tea leaves milk(2) and tea(3), and loadAllData returns
                        // tea, milk.
                        if (exists) {
                            db.execSQL("delete from records where name=(?)", new Object[]{content.trim()});
                        }
                        db.execSQL(sql, new Object[]{content.trim()});
                        db.close();
                    }
                }
            }).start();
        }
    }

    /**
     * 获取全部数据
     *
     * @return 按id倒序的搜索词列表
     */
    public synchronized List<String> loadAllData() {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Descending id order puts the most recently saved term first; _id is only an alias and is
        // not read.
        String sql = "select id as _id,name from records order by id desc ";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Reads the name column by name, so the order of selected columns does not matter.
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();

        return list;

    }


}
