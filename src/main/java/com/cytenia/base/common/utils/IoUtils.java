/*
 * Closes any Closeable, ignoring null and swallowing any exception thrown by close.
 */
package com.cytenia.base.common.utils;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
