/*
 * Defines the analytics cache schema and creates it through Android's SQLiteOpenHelper lifecycle.
 * The public constants name the database file, its version and every table and column; the DAO
 * uses the same constants to build queries and read cursors by name. First creation and any
 * version increase both run the same CREATE TABLE IF NOT EXISTS statements, so an upgrade adds
 * missing tables but leaves existing tables and their columns unchanged. Each open turns on
 * write-ahead logging where the platform supports it.
 */
package com.cytenia.base.cache.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.cytenia.base.common.utils.LogUtils;

public class AnalyticsCacheHelper extends SQLiteOpenHelper {
    private static final String TAG = AnalyticsCacheHelper.class.getName();

    public static final String DATABASE_NAME = "cytenia_analytics_cache.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. Because onUpgrade
     * only creates absent tables, a column added to an existing table here would not reach
     * databases already on disk.
     */
    public static final int DATABASE_VERSION = 4;

    // 用户信息
    public static final String TABLE_USER_INFO = "zeus_user_info";
    /**
     * Used by both tables as their auto-increment row key.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_USER_CREATE_TIME = "user_create_time";
    public static final String COLUMN_USER_SOURCE = "user_source";
    public static final String COLUMN_USER_TAG = "user_tag";
    public static final String COLUMN_USER_LV = "user_lv";
    public static final String COLUMN_USER_STAGE = "user_stage";
    public static final String COLUMN_USER_MAX_ROUND = "user_max_round";
    public static final String COLUMN_USER_VIP = "user_vip";
    public static final String COLUMN_TOTAL_RECHARGE_COUNT = "total_recharge_count";
    public static final String COLUMN_ADS_LTV = "adsLTV";
    public static final String COLUMN_TOTAL_SHOW_REWARD_AD_COUNT = "total_show_reward_ad_count";
    public static final String COLUMN_APP_VERSION_CODE = "app_version_code";
    public static final String COLUMN_APP_VERSION_NAME = "app_version_name";
    /**
     * Used by both tables; the DAO sorts on it descending to pick the latest row.
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";

    // 关卡
    public static final String TABLE_LEVEL_INFO = "cytenia_level_info";
    public static final String COLUMN_LEVEL_TYPE = "level_type";
    public static final String COLUMN_LEVEL_ID = "level_id";
    public static final String COLUMN_LEVEL_COUNT = "level_count";
    public static final String COLUMN_LEVEL_STATE = "level_state";

    /**
     * Uses the fixed file name and version, with the default cursor factory and error handler.
     */
    public AnalyticsCacheHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public AnalyticsCacheHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public AnalyticsCacheHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.d(TAG, "[cytenia analytics db create] " + db.getVersion());

        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // From API 16 the helper-level setter is used, and from API 11 to 15 WAL is enabled on the
        // database directly; below API 11 it stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setWriteAheadLoggingEnabled(true);// 开启 WAL 模式
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            db.enableWriteAheadLogging();// 开启 WAL 模式
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d(TAG, "[cytenia analytics db upgrade] " + db.getVersion());
        LogUtils.d(TAG, "[cytenia analytics db upgrade] oldVersion=" + oldVersion + " ,newVersion=" + newVersion);

        // Re-runs the idempotent creation. Going from version 3 to 4, for example, creates any
        // table that is missing but does not alter the columns of tables that already exist.
        createTables(db);
    }

    /**
     * 创建表格
     */
    private void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run again from onUpgrade without failing on tables that are
        // already present.
        String userTable = "CREATE TABLE IF NOT EXISTS " + TABLE_USER_INFO + "( "
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_USER_ID + " VARCHAR, "
                + COLUMN_USER_CREATE_TIME + " INTEGER, "
                + COLUMN_USER_SOURCE + " VARCHAR, "
                + COLUMN_USER_TAG + " VARCHAR, "
                + COLUMN_USER_LV + " INTEGER, "
                + COLUMN_USER_STAGE + " VARCHAR, "
                + COLUMN_USER_MAX_ROUND + " VARCHAR, "
                + COLUMN_USER_VIP + " INTEGER, "
                + COLUMN_TOTAL_RECHARGE_COUNT + " INTEGER, "
                + COLUMN_ADS_LTV + " DOUBLE, "
                + COLUMN_TOTAL_SHOW_REWARD_AD_COUNT + " INTEGER, "
                + COLUMN_APP_VERSION_CODE + " INTEGER, "
                + COLUMN_APP_VERSION_NAME + " VARCHAR, "
                + COLUMN_TIMESTAMP + " INTEGER )";
        db.execSQL(userTable);

        String levelTable = "CREATE TABLE IF NOT EXISTS " + TABLE_LEVEL_INFO + "( "
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_LEVEL_TYPE + " VARCHAR, "
                + COLUMN_LEVEL_ID + " VARCHAR, "
                + COLUMN_LEVEL_COUNT + " INTEGER, "
                + COLUMN_LEVEL_STATE + " INTEGER, "
                + COLUMN_TIMESTAMP + " INTEGER )";
        db.execSQL(levelTable);
    }
}
