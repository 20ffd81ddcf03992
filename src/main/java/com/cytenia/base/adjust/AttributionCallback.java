/*
 * Receives each Adjust attribution result after it has been converted to AttributionInfo.
 */
package com.cytenia.base.adjust;

import com.cytenia.base.attribution.AttributionInfo;

/**
 * 归因结果回调
 */
public interface AttributionCallback {
    void onAttribution(AttributionInfo info);
}
