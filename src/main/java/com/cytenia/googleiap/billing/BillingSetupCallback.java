/*
 * Receives the billing client's setup result for BillingManager. On success it marks the manager
 * initialized, tells the setup listener and starts an inventory query for each non-empty
 * product-id array. On failure it passes the error code on and clears the flag.
 */
package com.cytenia.googleiap.billing;

import com.cytenia.googleiap.billing.callback.SetupCallback;

class BillingSetupCallback implements SetupCallback {
    final BillingManager manager;

    BillingSetupCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        // This must come before the queries, because queryInventoryInApp and queryInventorySubs
        // check it and would otherwise report onQueryError.
        manager.initialized = true;
        if (manager.setupListener != null) {
            manager.setupListener.onSetupSuccess();
        }

        if (manager.inAppProductIds != null && manager.inAppProductIds.length > 0) {
            // query inapp
            manager.queryInventoryInApp();
        }

        if (manager.subsProductIds != null && manager.subsProductIds.length > 0) {
            // query subs
            manager.queryInventorySubs();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (manager.setupListener != null) {
            manager.setupListener.onSetupFail(errorCode);
        }

        manager.initialized = false;
    }

}
