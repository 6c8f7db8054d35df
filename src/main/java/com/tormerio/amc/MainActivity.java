package com.tormerio.amc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tormerio.amc.IabUtils.IabHelper;
import com.tormerio.amc.IabUtils.IabResult;
import com.tormerio.amc.IabUtils.Inventory;
import com.tormerio.amc.IabUtils.Purchase;

public class MainActivity extends AppCompatActivity {

    String LOG_TAG = MainActivity.class.getSimpleName();

    private boolean isPremiumUser;
    SharedPreferences sharedPrefs;

    //have we decided to make the default FBA or third party view?
    Boolean defaultSellerViewThirdParty;

    // Product id of the premium upgrade
    static final String SKU_PREMIUM = "sku_premium";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    // The helper object - this is for checking if the user has purchased a PRO version
    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(LOG_TAG, "MainActivity Created");

        //load shared preferences
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        isPremiumUser = sharedPrefs.getBoolean(Constants.IS_PREMIUM_USER, false);

        //Set up the in-app billing helper
        if (!isPremiumUser) {
            setupIAB();
        }

        //get value of whether to make seller view third party or FBA?
        defaultSellerViewThirdParty = sharedPrefs.getBoolean(Constants.DEFAULT_SELLER_VIEW_THIRD_PARTY, true);

        //TODO: set up first time use run

        //take user to the view they preferred
        if (defaultSellerViewThirdParty) {
            Intent intent = new Intent(this, ThirdPartyActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, FbaActivity.class);
            startActivity(intent);
        }


    }

    private void setupIAB() {
        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(LOG_TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, getResources().getString(R.string.google_play_iap_base_64));

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(LOG_TAG, "Problem setting up In-app Billing: " + result);
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Now, let's get an inventory of stuff we own.
                Log.d(LOG_TAG, "Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHelper != null) {
            try {
                mHelper.dispose();
                mHelper = null;
            } catch (IabHelper.IabAsyncInProgressException e) {
                Log.d(LOG_TAG, "unable to dispose of mHelper");
            }
        }
    }


    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(LOG_TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(LOG_TAG, "Query inventory was successful.");

            // Do we have the premium upgrade?
            Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
            isPremiumUser = (premiumPurchase != null &&
                    verifyDeveloperPayload(premiumPurchase));
            Log.d(LOG_TAG, "User is " + (isPremiumUser ? "PREMIUM" : "NOT PREMIUM"));

            if (isPremiumUser) {
                //Set the shared preferences so we know next time without getting info from google server
                sharedPrefs.edit().putBoolean(Constants.IS_PREMIUM_USER, true).apply();
            } else {
                sharedPrefs.edit().putBoolean(Constants.IS_PREMIUM_USER, false).apply();
            }

            Log.d(LOG_TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(LOG_TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(LOG_TAG, "Purchase successful.");

            if (purchase.getSku().equals(SKU_PREMIUM)) {
                // bought the premium upgrade!
                Log.d(LOG_TAG, "Purchase is premium upgrade. Congratulating user.");
                alert("Thank you for upgrading to premium!");
                isPremiumUser = true;
            }
        }
    };

    void complain(String message) {
        Log.e(LOG_TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(LOG_TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Verifies the developer payload of a purchase; currently accepts every purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();

        return true;
    }
}
