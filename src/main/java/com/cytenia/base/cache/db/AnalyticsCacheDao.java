/*
 * Reads and writes two cache tables, one of per-level records and one of user snapshots, through a
 * single writable SQLite handle. open must be called first with a non-null Context, because until
 * then getDatabase returns null and every insert, update and query does nothing, returning false
 * or null. Rows go in through each model's toContentValues and come back out through readLevelInfo
 * or readUserInfo, which look columns up by name. Each query method returns only the newest row by
 * timestamp, and updates address rows by _id.
 */
package com.cytenia.base.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cytenia.base.cache.db.model.LevelInfo;
import com.cytenia.base.cache.db.model.UserInfo;

import java.util.Locale;

public class AnalyticsCacheDao {

    /**
     * Kept between calls; getDatabase reopens it from cacheHelper if it is null or has been
     * closed.
     */
    private SQLiteDatabase database;
    /**
     * Set once by open and never cleared, so it also serves as the flag that open has succeeded.
     */
    private AnalyticsCacheHelper cacheHelper;

    /**
     * A second call is ignored even with a different Context, because cacheHelper is already set.
     * A null Context leaves the DAO unopened.
     */
    public void open(Context context) {
        if (context != null && cacheHelper == null) {
            cacheHelper = new AnalyticsCacheHelper(context);
            database = cacheHelper.getWritableDatabase();
        }
    }

    /**
     * Returns null only when open has not succeeded. Otherwise it reuses the current handle, or
     * fetches a fresh writable one if that handle is null or closed.
     */
    private SQLiteDatabase getDatabase() {
        if (cacheHelper != null) {
            if (database == null || !database.isOpen()) {
                database = cacheHelper.getWritableDatabase();
            }
            return database;
        }
        return null;
    }

    /**
     * Maps the row under the cursor's current position, so the cursor must already be positioned
     * and must include every column named here, as a SELECT * on the level table does.
     */
    private LevelInfo readLevelInfo(Cursor cursor) {
        LevelInfo info = new LevelInfo();
        info.setId(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_ID)));
        info.setLevelType(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_LEVEL_TYPE)));
        info.setLevelId(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_LEVEL_ID)));
        info.setLevelCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_LEVEL_COUNT)));
        info.setLevelState(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_LEVEL_STATE)));
        info.setTimestamp(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_TIMESTAMP)));
        return info;
    }

    /**
     * Same mapping for the user table; every user column named here must be present in the cursor.
     */
    private UserInfo readUserInfo(Cursor cursor) {
        UserInfo info = new UserInfo();
        info.setId(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_ID)));
        info.setUserId(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_ID)));
        info.setCreateTime(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_CREATE_TIME)));
        info.setSource(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_SOURCE)));
        info.setTag(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_TAG)));
        info.setLevel(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_LV)));
        info.setStage(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_STAGE)));
        info.setMaxRound(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_MAX_ROUND)));
        info.setVip(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_USER_VIP)));
        info.setRechargeCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_TOTAL_RECHARGE_COUNT)));
        info.setAdsLtv(cursor.getDouble(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_ADS_LTV)));
        info.setRewardAdCount(cursor.getInt(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_TOTAL_SHOW_REWARD_AD_COUNT)));
        info.setAppVersionCode(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_APP_VERSION_CODE)));
        info.setAppVersionName(cursor.getString(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_APP_VERSION_NAME)));
        info.setTimestamp(cursor.getLong(cursor.getColumnIndex(AnalyticsCacheHelper.COLUMN_TIMESTAMP)));
        return info;
    }

    /**
     * Returns true only when a row was written: SQLiteDatabase.insert reports failure as -1, and a
     * null argument or an unopened DAO also give false.
     */
    public boolean insertLevel(LevelInfo levelInfo) {
        if (levelInfo != null) {
            SQLiteDatabase db = getDatabase();
            if (db != null && db.insert(AnalyticsCacheHelper.TABLE_LEVEL_INFO, null, levelInfo.toContentValues()) != -1) {
                return true;
            }
        }
        return false;
    }

    public boolean insertUser(UserInfo userInfo) {
        if (userInfo != null) {
            SQLiteDatabase db = getDatabase();
            if (db != null && db.insert(AnalyticsCacheHelper.TABLE_USER_INFO, null, userInfo.toContentValues()) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the row whose _id equals getId(). A freshly built object has id 0, which
     * AUTOINCREMENT never assigns, so it changes nothing; toContentValues omits _id, so the key
     * itself is never rewritten.
     */
    public void updateLevel(LevelInfo levelInfo) {
        if (levelInfo != null) {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                String where = AnalyticsCacheHelper.COLUMN_ID + " = ? ";
                String[] whereArgs = new String[]{String.valueOf(levelInfo.getId())};
                db.update(AnalyticsCacheHelper.TABLE_LEVEL_INFO, levelInfo.toContentValues(), where, whereArgs);
            }
        }
    }

    /**
     * Same as updateLevel but for the user table, matching on _id.
     */
    public void updateUser(UserInfo userInfo) {
        if (userInfo != null) {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                String where = AnalyticsCacheHelper.COLUMN_ID + " = ? ";
                String[] whereArgs = new String[]{String.valueOf(userInfo.getId())};
                db.update(AnalyticsCacheHelper.TABLE_USER_INFO, userInfo.toContentValues(), where, whereArgs);
            }
        }
    }

    /**
     * With a non-empty levelType, both type and id must match; otherwise only levelId is used. For
     * example, queryLatestLevel(null, "5") returns the newest row with level_id 5 of any type. It
     * returns null when nothing matches or the query throws.
     */
    public LevelInfo queryLatestLevel(String levelType, String levelId) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            String sql;
            Cursor cursor = null;
            try {
                if (!TextUtils.isEmpty(levelType)) {
                    sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? AND %s = ? ORDER BY %s DESC", AnalyticsCacheHelper.TABLE_LEVEL_INFO, AnalyticsCacheHelper.COLUMN_LEVEL_TYPE, AnalyticsCacheHelper.COLUMN_LEVEL_ID, AnalyticsCacheHelper.COLUMN_TIMESTAMP);
                    // Android rejects a null bind argument, so a null levelId raises an exception
                    // here; it is caught below and null is returned.
                    cursor = db.rawQuery(sql, new String[]{levelType, levelId});
                } else {
                    sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ?  ORDER BY %s DESC", AnalyticsCacheHelper.TABLE_LEVEL_INFO, AnalyticsCacheHelper.COLUMN_LEVEL_ID, AnalyticsCacheHelper.COLUMN_TIMESTAMP);
                    cursor = db.rawQuery(sql, new String[]{levelId});
                }

                // The body returns on the first row, so the loop acts as a single has-a-row check;
                // with timestamps sorted descending, that first row is the latest.
                while (cursor.moveToNext()) {
                    return readLevelInfo(cursor);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including after the early return from inside the loop, so
                // the cursor is never left open.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Returns the user row with the largest timestamp across the whole table, or null when the
     * table is empty, the DAO is unopened or the query fails.
     */
    public UserInfo queryLatestUser() {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            String sql;
            Cursor cursor = null;
            try {
                sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC", AnalyticsCacheHelper.TABLE_USER_INFO, AnalyticsCacheHelper.COLUMN_TIMESTAMP);
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    return readUserInfo(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

}
