/*
 * Runnable that reports an OkHttp I/O failure to a request callback: it logs the exception and
 * always answers with code 10001 and "network error", and ResponseCallback posts it to the main
 * thread.
 */
package com.cytenia.base.common.net.callback;

import com.cytenia.base.common.utils.LogUtils;

import java.io.IOException;

class CallFailure implements Runnable {

   final ResponseCallback callback;
   final IOException exception;

   CallFailure(ResponseCallback callback, IOException exception) {
      this.callback = callback;
      this.exception = exception;
   }

   @Override
   public void run() {

      exception.printStackTrace();
      LogUtils.e(ResponseCallback.TAG, "okhttp ioexception:" + exception.getMessage());
      callback.requestCallback.onFailure(10001, "network error");
   }

}
