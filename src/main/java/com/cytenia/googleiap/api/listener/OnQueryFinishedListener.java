/*
 * Receives a product query's result: the sku type with its product details, a failure code and
 * message, or an error.
 */
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.ProductDetails;

import java.util.List;

public interface OnQueryFinishedListener {

    void onQuerySuccess(String type, List<ProductDetails> productDetails);

    void onQueryFail(int responseCode, String message);

    void onQueryError();
}
