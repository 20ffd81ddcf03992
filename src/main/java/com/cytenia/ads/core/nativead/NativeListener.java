/*
 * Events a native loader reports: load, load failure, show, error and hide.
 */
package com.cytenia.ads.core.nativead;

public interface NativeListener {
    void notifyLoaded();

    void notifyLoadError(int errorCode, String errorDesc);

    void notifyShown();

    void notifyError(int errorCode, String errorDesc);

    void notifyHidden();
}
