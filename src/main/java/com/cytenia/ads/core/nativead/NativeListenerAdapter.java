/*
 * Turns native loader events into manager state and public callbacks. Only notifyLoaded sets the
 * manager's nativeLoaded flag, and each other event clears it. The flag is therefore true only
 * from a load until the next show, error, hide or load failure. Show, error and hide are also
 * forwarded to the manager's listener if one is set.
 */
package com.cytenia.ads.core.nativead;

class NativeListenerAdapter implements NativeListener {

    final NativeAdManager manager;

    NativeListenerAdapter(NativeAdManager manager) {
        this.manager = manager;
    }


    @Override
    public void notifyLoaded() {
        manager.nativeLoaded = true;
    }

    @Override
    public void notifyLoadError(int errorCode, String errorDesc) {
        manager.nativeLoaded = false;
    }

    @Override
    public void notifyShown() {
        if (manager.listener != null) {
            manager.listener.onAdShow();
        }
        manager.nativeLoaded = false;
    }

    @Override
    public void notifyError(int errorCode, String errorDesc) {
        if (manager.listener != null) {
            manager.listener.onAdError(errorCode, errorDesc);
        }
        manager.nativeLoaded = false;
    }

    @Override
    public void notifyHidden() {
        if (manager.listener != null) {
            manager.listener.onAdHide();
        }
        manager.nativeLoaded = false;
    }
}
