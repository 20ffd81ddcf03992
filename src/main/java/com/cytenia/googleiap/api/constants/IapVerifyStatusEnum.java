package com.cytenia.googleiap.api.constants;

/**
 * The server's answer on a purchase it was asked to verify.
 */
public enum IapVerifyStatusEnum {
    UNVERIFIED,
    VERIFIED
}
