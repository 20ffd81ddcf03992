/*
 * A deferred retry that runs PurchaseVerifier.verifyPurchase again with the same purchase and
 * extra, so the cache lookup starts over.
 */
package com.cytenia.googleiap.verify2;

import com.android.billingclient.api.Purchase;

class VerifyRetryTask implements Runnable {

    final PurchaseVerifier verifier;
    final Purchase purchase;
    final String extra;

    VerifyRetryTask(PurchaseVerifier verifier, Purchase purchase, String extra) {
        this.verifier = verifier;
        this.purchase = purchase;
        this.extra = extra;
    }

    @Override
    public void run() {
        verifier.verifyPurchase(purchase, extra);
    }
}
