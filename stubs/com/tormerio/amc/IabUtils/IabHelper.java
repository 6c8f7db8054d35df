package com.tormerio.amc.IabUtils;

import android.content.Context;

/**
 * Stand-in for the Google Play in-app billing helper, which is not rebuilt here.
 * Setup always succeeds and the inventory holds no purchase: the user is never premium.
 */
public class IabHelper {

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * Finishes the setup at once, successfully
     * @param listener called when the setup has finished
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful (billing stand-in)"));
    }

    /**
     * Queries the inventory at once: it holds no purchase
     * @param listener called with the inventory
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refreshed (billing stand-in)"), new Inventory());
    }

    public void dispose() throws IabAsyncInProgressException {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
    }
}
