package com.cytenia.base.common.utils;

public class DateUtils {

    /**
     * The current time in milliseconds since the epoch (UTC).
     */
    public static long getStandardTime() {
        return System.currentTimeMillis();
    }
}
