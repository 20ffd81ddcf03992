package com.cytenia.googleiap.api.constants;

/**
 * The kind of order sent for verification: a one-time product or a subscription.
 */
public enum IapOrderTypeEnum {
    PRODUCT,
    SUBSCRIBE
}
