/*
 * Carries one row of the level table between code and SQLite: the DAO fills it column by column
 * from a cursor and writes it back through toContentValues. The id field is the row key; it is
 * read back but never written into the ContentValues, so inserts receive a new key and updates
 * match on the existing one.
 */
package com.cytenia.base.cache.db.model;

import android.content.ContentValues;

import com.cytenia.base.cache.db.AnalyticsCacheHelper;

public class LevelInfo {

    private int id;
    private long timestamp;
    private String levelId;
    private int levelCount;
    private String levelType;
    private int levelState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public void setLevelCount(int levelCount) {
        this.levelCount = levelCount;
    }

    public int getLevelState() {
        return levelState;
    }

    public void setLevelState(int levelState) {
        this.levelState = levelState;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * When timestamp is 0, this stores the current time in the field as well as in the values, so
     * later calls on the same object keep that time. For example, an object inserted at 1000 ms
     * still writes 1000 when it is later passed to updateLevel.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(AnalyticsCacheHelper.COLUMN_LEVEL_ID, levelId);
        values.put(AnalyticsCacheHelper.COLUMN_LEVEL_COUNT, levelCount);
        values.put(AnalyticsCacheHelper.COLUMN_LEVEL_STATE, levelState);
        values.put(AnalyticsCacheHelper.COLUMN_LEVEL_TYPE, levelType);
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put(AnalyticsCacheHelper.COLUMN_TIMESTAMP, timestamp);
        return values;
    }
}
