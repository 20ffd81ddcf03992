package com.cytenia.googleiap.api.listener;

public interface OnQuerySubValidListener {

    /**
     * The server's answer for one owned subscription.
     */
    void onQuerySubValidSuccess(boolean valid);

    void onQuerySubValidFail(int responseCode, String message);
}
