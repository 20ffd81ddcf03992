/*
 * Names the four ad formats the SDK handles.
 */
package com.cytenia.ads.core;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARD_VIDEO
}
