/*
 * Holds one cached name/value record with an id and a millisecond timestamp, and converts it to
 * ContentValues under the columns name, value and timestamp; the id is not included in those
 * values.
 */
package com.cytenia.base.common.cache.model;

import android.content.ContentValues;

public class CacheEntry {

    private int id;
    private String name;
    private String value;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // Zero means the timestamp was never set, so the current time is stored back into the
        // field and later calls reuse that value.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        return values;
    }
}
