package com.tormerio.amc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.Locale;

/**
 * Inflate menu <p/>
 * <p>
 * initialiseValues(); - get the needed values from shared preferences <p/>
 * initialiseUI(); - get references to the UI elements, set global values to the UI elements, <p/>
 * add click listeners <p/>
 * setMarketplaceValues - set the UI elements for the marketplace <p/>
 * calculateCostMargin - calculate the various costs for the marketplace, then calculate the total costs <p/>
 * onOptionsItemSelected - go to an activity from the option menu <p/>
 * BroadcastReceiver - used for the marketplace, referral fee category, dimensions and outbound shipping weight values <p/>
 * onStart / onStop - register / unregister broadcast receiver <p/>
 * onRestart - read the settings again and recalculate <p/>
 * ads <p/>
 */
public class FbaActivity extends AppCompatActivity {
    final String LOG_TAG = FbaActivity.class.getSimpleName();

    private final BroadcastReceiver mReceiverFba = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // received a local broadcast, perform the updating of the UI

            // get the intent extra's
            String intentExtraFilter = intent.getStringExtra(Constants.INTENT_EXTRA_FILTER);
            Log.d(LOG_TAG, intentExtraFilter);

            // Switching on a String throws NullPointerException when the filter extra is absent,
            // so every sender must set it. Filter values other than these four cases are ignored.
            switch (intentExtraFilter) {

                case Constants.INTENT_UPDATE_MARKETPLACE:

                    // update the values
                    itemMarketplace = intent.getStringExtra(Constants.INTENT_EXTRA_MARKETPLACE);
                    itemCurrency = intent.getStringExtra(Constants.INTENT_EXTRA_CURRENCY);

                    // Only GBP and EUR map to a symbol. Any other currency keeps the previous
                    // symbol.
                    if (itemCurrency.equals(Constants.CURRENCY_GBP)) {
                        itemCurrencySymbol = Constants.CURRENCY_GBP_SYMBOL;
                    } else if (itemCurrency.equals(Constants.CURRENCY_EUR)) {
                        itemCurrencySymbol = Constants.CURRENCY_EUR_SYMBOL;
                    }

                    // update the marketplace views
                    setMarketplaceValues(itemMarketplace);

                    // save the marketplace, currency and symbol values to shared preferences
                    sharedPrefs.edit().putString(Constants.SAVED_FBA_MARKETPLACE, itemMarketplace).apply();
                    sharedPrefs.edit().putString(Constants.SAVED_FBA_CURRENCY, itemCurrency).apply();
                    sharedPrefs.edit().putString(Constants.SAVED_FBA_CURRENCY_SYMBOL, itemCurrencySymbol).apply();

                    // dismiss the dialog
                    if (marketPlaceAlertDialog != null) {
                        marketPlaceAlertDialog.dismiss();
                    }

                    // This runs after the fields are updated, because calculateReferralFee and
                    // calculateFulfilmentFee read itemMarketplace and itemCurrency.
                    calculateCostMargin();

                    break;

                case Constants.INTENT_UPDATE_REFERRAL_FEE:

                    // update the values
                    itemReferralFeeCategoryName = intent.getStringExtra(Constants.INTENT_EXTRA_REFERRAL_FEE_CATEGORY_NAME);
                    mTextViewReferralFeeCategory.setText(itemReferralFeeCategoryName);
                    itemReferralFeePercentage = intent.getDoubleExtra(Constants.INTENT_EXTRA_REFERRAL_FEE_PERCENTAGE, 0.0);

                    // save the category name and percentage to shared preferences
                    sharedPrefs.edit().putString(Constants.SAVED_FBA_REFERRAL_FEE_CATEGORY_NAME, itemReferralFeeCategoryName).apply();
                    // The percentage is stored as a string. initialiseValues parses it back and
                    // falls back to 0.45 if parsing fails.
                    sharedPrefs.edit().putString(Constants.SAVED_FBA_REFERRAL_FEE_PERCENTAGE, itemReferralFeePercentage.toString()).apply();

                    calculateCostMargin();

                    // dismiss the dialog
                    if (referralFeeDialog != null) {
                        referralFeeDialog.dismiss();
                    }
                    break;

                // A dimensions change starts the weight dialog instead of recalculating, since the
                // stored weight may not match the new dimensions.
                case Constants.INTENT_UPDATE_FBA_DIMENSIONS:

                    // update the values
                    itemFbaProductDimensions = intent.getStringExtra(Constants.INTENT_EXTRA_FBA_DIMENSIONS);
                    mTextViewProductDimensions.setText(itemFbaProductDimensions);
                    // save the dimension name to shared preferences
                    sharedPrefs.edit().putString(Constants.SELLER_PROPERTY_FBA_PRODUCT_DIMENSIONS, itemFbaProductDimensions).apply();

                    // dismiss the Fba Dimensions dialog
                    if (mDialogFbaDimensions != null) {
                        mDialogFbaDimensions.dismiss();
                    }

                    // and go to the next dialog
                    createFbaOutboundShippingWeightDialog();

                    break;

                case Constants.INTENT_UPDATE_FBA_OUTBOUND_SHIPPING_WEIGHT:

                    // update the values
                    itemFbaOutboundShippingWeight = intent.getStringExtra(Constants.INTENT_EXTRA_FBA_OUTBOUND_SHIPPING_WEIGHT);
                    mTextViewOutboundShippingWeight.setText(itemFbaOutboundShippingWeight);
                    // save the outbound shipping weight to shared preferences
                    sharedPrefs.edit().putString(Constants.SELLER_PROPERTY_FBA_OUTBOUND_SHIPPING_WEIGHT, itemFbaOutboundShippingWeight).apply();

                    calculateCostMargin();

                    // dismiss the Fba Outbound Shipping Weight dialog
                    if (mDialogFbaOutboundShippingWeight != null) {
                        mDialogFbaOutboundShippingWeight.dismiss();
                    }

                    break;
            }
        }
    };
    // shared preferences
    SharedPreferences sharedPrefs;
    // amc global values
    Boolean isPremiumUser, sellingPlanPro, includeVAT, itemFbaExtraRemoval, itemFbaExtraBubblewrap, itemFbaExtraDisposal,
            itemFbaExtraTaping, itemFbaExtraLabelService, itemFbaExtraBagging, itemFbaExtraOpaqueBagging;
    /**
     * Set by calculateReferralFee when the category minimum replaces the percentage fee, and read
     * by the breakdown dialog.
     */
    boolean showMinimumReferralFeeFlag;
    String itemMarketplace, itemCurrency, itemCurrencySymbol, itemReferralFeeCategoryName, itemFbaProductType,
            itemFbaProductDimensions, itemFbaOutboundShippingWeight;
    Double itemSalePrice, itemCostPrice, itemCostPostageToFba, itemReferralFeePercentage, itemReferralFeeValue,
            itemFbaFulfilmentFee, itemPerItemFee, itemVAT, itemFbaExtraValue, itemTotalCost, itemTotalMargin;
    Integer itemQuantity;
    // UI elements
    CollapsingToolbarLayout mToolbarTitleMargin;
    FloatingActionButton mFABClearValues;
    LinearLayout mLinearLayoutMarketplace, mLinearLayoutReferralFeeCategory, mLinearLayoutProductType, mLinearLayoutProductDimensions, mLinearLayoutOutboundShippingWeight, mLinearLayoutExtraServices;
    TextInputLayout mTextInputLayoutSalePrice, mTextInputLayoutCostPrice, mTextInputLayoutPostageToFba;
    EditText mEditTextQuantity, mEditTextSalePrice, mEditTextCostPrice, mEditTextPostageToFba;
    /**
     * Each of these holds the last dialog shown, and stays null until a dialog has been shown.
     */
    AlertDialog marketPlaceAlertDialog, referralFeeDialog;
    AlertDialog fbaDialog, mDialogProductType, mDialogFbaDimensions, mDialogFbaOutboundShippingWeight;
    TextView mTextViewMarketplace, mTextViewReferralFeeCategory, mTextViewProductType, mTextViewProductDimensions, mTextViewOutboundShippingWeight, mTextViewExtraServices, mTextViewTotalCost;
    ImageView mImageViewMarketplace;
    DatabaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fba);

        // Initialise stuff
        initialiseValues();
        initialiseUI();
        // Must follow initialiseUI, which looks up the views it writes to, and initialiseValues,
        // which supplies the marketplace and currency symbol.
        setMarketplaceValues(itemMarketplace);
        // Must run after initialiseUI, because it reads all four edit texts and sets the toolbar
        // title.
        calculateCostMargin();

    }

    // inflate menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_fba, menu);

        return true;

    }

    // On Options item selected, depending on the item, go to a specific activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings and third-party items are treated as consumed here; every other item
        // defers to super.
        boolean wasConsumed = true;
        // handle item selection
        int id = item.getItemId();

        if (id == R.id.menu_fba_action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.menu_fba_action_thirdparty) {
            startActivity(new Intent(this, ThirdPartyActivity.class));
            // add this in to set the default view to 3rd party
            sharedPrefs.edit().putBoolean(Constants.DEFAULT_SELLER_VIEW_THIRD_PARTY, true).apply();
        } else {
            if (id == R.id.menu_fba_action_set_values_to_default) {
                // After clearing, the result of super.onOptionsItemSelected is what gets returned
                // for this item.
                clearValues();
            }
            wasConsumed = super.onOptionsItemSelected(item);
        }
        return wasConsumed;
    }

    // Register broadcast receiver for updates from the dialog lists
    @Override
    protected void onStart() {
        super.onStart();
        // Broadcasts are only received while the activity is started. The selection dialogs are
        // only visible then, so no update is lost. All updates share one action, and the filter
        // extra tells them apart.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverFba, new IntentFilter(Constants.INTENT_UPDATE_ITEM));
    }

    // Unregister broadcast receiver for updates from the dialog lists
    @Override
    protected void onStop() {
        super.onStop();
        // Must pair with the registration in onStart, so the receiver is not registered twice
        // after a restart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverFba);
    }

    // Read the settings again, they may have changed while another screen was shown
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the VAT and selling plan settings are reread here. Other preferences keep their
        // in-memory values.
        includeVAT = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_INCLUDE_VAT, false);
        sellingPlanPro = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, false);
        calculateCostMargin();
    }

    /**
     * Get the values from shared preferences / set defaults
     */
    private void initialiseValues() {

        // get shared preferences
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // get the database helper
        helper = new DatabaseHelper(this);

        // set global / UI values
        isPremiumUser = sharedPrefs.getBoolean("isPremiumUser", false);

        itemMarketplace = sharedPrefs.getString(Constants.SAVED_FBA_MARKETPLACE, Constants.MARKETPLACE_UK);
        itemCurrency = sharedPrefs.getString(Constants.SAVED_FBA_CURRENCY, Constants.CURRENCY_GBP);
        itemCurrencySymbol = sharedPrefs.getString(Constants.SAVED_FBA_CURRENCY_SYMBOL, Constants.CURRENCY_GBP_SYMBOL);
        includeVAT = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_INCLUDE_VAT, false);
        sellingPlanPro = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, false);

        itemReferralFeeCategoryName = sharedPrefs.getString(Constants.SAVED_FBA_REFERRAL_FEE_CATEGORY_NAME, "Amazon Device Accessories");
        itemFbaProductType = sharedPrefs.getString(Constants.SELLER_PROPERTY_FBA_PRODUCT_TYPE, Constants.FBA_PRODUCT_TYPE_NON_MEDIA);
        itemFbaProductDimensions = sharedPrefs.getString(Constants.SELLER_PROPERTY_FBA_PRODUCT_DIMENSIONS, "< 20 x 15 x 1 cm");
        itemFbaOutboundShippingWeight = sharedPrefs.getString(Constants.SELLER_PROPERTY_FBA_OUTBOUND_SHIPPING_WEIGHT, "0 - 100 g");

        // arbitrary fulfilment fee default value
        itemFbaFulfilmentFee = 1.07;

        // set referral fee value
        try {

            // A missing preference gives "", which makes parseDouble throw NumberFormatException,
            // so the default below is used.
            itemReferralFeePercentage = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_FBA_REFERRAL_FEE_PERCENTAGE, ""));

        } catch (NumberFormatException e) {

            // set the default
            itemReferralFeePercentage = 0.45;

        }

        // initial per item fee (recalculated in calculateCostMargin)
        if (sellingPlanPro) {
            // This value is recomputed in calculateCostMargin, which onCreate calls before
            // anything is shown.
            if (itemCurrency.equals(Constants.CURRENCY_GBP)) {
                itemPerItemFee = 0.75;
            } else if (itemCurrency.equals(Constants.CURRENCY_EUR)) {
                itemPerItemFee = 0.99;
            }
        } else {
            itemPerItemFee = 0.0;
        }

        /**
         * EditText Values
         */
        itemQuantity = Integer.parseInt(sharedPrefs.getString(Constants.SAVED_FBA_ITEM_QUANTITY, "1"));
        itemSalePrice = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_FBA_ITEM_SALE_PRICE, "0.0"));
        itemCostPrice = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_FBA_ITEM_COST_PRICE, "0.0"));
        itemCostPostageToFba = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_FBA_ITEM_POSTAGE_TO_FBA, "0.0"));

        // get the current values of any extra FBA services
        itemFbaExtraValue = 0.0;
        itemFbaExtraRemoval = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_REMOVAL, false);
        itemFbaExtraBubblewrap = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_BUBBLEWRAP, false);
        itemFbaExtraDisposal = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_DISPOSAL, false);
        itemFbaExtraTaping = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_TAPING, false);
        itemFbaExtraLabelService = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_LABEL_SERVICE, false);
        itemFbaExtraBagging = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_BAGGING, false);
        itemFbaExtraOpaqueBagging = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_OPAQUE_BAGGING, false);

    }

    /**
     * Get references to the UI items / set global UI values / add click listeners
     */
    @SuppressLint("SetTextI18n")
    private void initialiseUI() {

        // Set toolbar message
        Toolbar mToolbarFba = (Toolbar) findViewById(R.id.activity_fba_toolbar);
        // Must come before the menu is inflated into the action bar.
        setSupportActionBar(mToolbarFba);
        // Ads - show ads if not premium user
        AdView mAdView = (AdView) findViewById(R.id.activity_fba_adview);

        Log.d(LOG_TAG, "Premium User: " + isPremiumUser);

        // Ads load only for non-premium users. Premium users have the ad view removed from layout
        // with GONE.
        if (!isPremiumUser) {

            // show ads as not premium user
            MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } else {

            // don't show ads
            mAdView.setVisibility(View.GONE);

        }

        // Get a reference to the UI elements, start with the top collapsing toolbar scroll

        mToolbarTitleMargin = (CollapsingToolbarLayout) findViewById(R.id.activity_fba_collapsing_toolbar);
        mTextViewTotalCost = (TextView) findViewById(R.id.activity_fba_tv_total_cost);

        mFABClearValues = (FloatingActionButton) findViewById(R.id.activity_fba_fab_clear_values);

        // Also get references to the marketplace (find the correct xml id's)
        mLinearLayoutMarketplace = (LinearLayout) findViewById(R.id.activity_fba_ll_marketplace);
        mTextViewMarketplace = (TextView) findViewById(R.id.activity_fba_tv_marketplace);
        mImageViewMarketplace = (ImageView) findViewById(R.id.activity_fba_iv_marketplace);

        // Get a reference to the UI elements for the Fulfilment Referral Fee Category
        mLinearLayoutReferralFeeCategory = (LinearLayout) findViewById(R.id.activity_fba_ll_referral_fee_category);
        mTextViewReferralFeeCategory = (TextView) findViewById(R.id.activity_fba_tv_referral_fee_category);

        // Get a reference to the UI elements for the Fulfilment product type
        mLinearLayoutProductType = (LinearLayout) findViewById(R.id.activity_fba_ll_product_type);
        mTextViewProductType = (TextView) findViewById(R.id.activity_fba_tv_product_type);

        // UI elements for quantity
        mEditTextQuantity = (EditText) findViewById(R.id.activity_fba_et_quantity);

        // UI elements for item sale price
        mTextInputLayoutSalePrice = (TextInputLayout) findViewById(R.id.activity_fba_til_saleprice);
        mEditTextSalePrice = (EditText) findViewById(R.id.activity_fba_et_saleprice);

        // UI elements for item cost price
        mTextInputLayoutCostPrice = (TextInputLayout) findViewById(R.id.activity_fba_til_costprice);
        mEditTextCostPrice = (EditText) findViewById(R.id.activity_fba_et_costprice);

        // Get a reference to the UI elements for the item product dimensions
        mLinearLayoutProductDimensions = (LinearLayout) findViewById(R.id.activity_fba_ll_product_dimensions);
        mTextViewProductDimensions = (TextView) findViewById(R.id.activity_fba_tv_product_dimensions);

        // Get a reference to the UI elements for the item outbound shipping weight
        mLinearLayoutOutboundShippingWeight = (LinearLayout) findViewById(R.id.activity_fba_ll_outbound_shipping_weight);
        mTextViewOutboundShippingWeight = (TextView) findViewById(R.id.activity_fba_tv_outbound_shipping_weight);

        // Get a reference to the UI elements for the Extra FBA services
        mLinearLayoutExtraServices = (LinearLayout) findViewById(R.id.activity_fba_ll_extra_services);
        mTextViewExtraServices = (TextView) findViewById(R.id.activity_fba_tv_extra_services);

        // UI elements for item postage cost to amazon
        mTextInputLayoutPostageToFba = (TextInputLayout) findViewById(R.id.activity_fba_til_postage_to_fba);
        mEditTextPostageToFba = (EditText) findViewById(R.id.activity_fba_et_postage_to_fba);

        // Add click listeners for the UI elements
        mToolbarTitleMargin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // create the breakdown dialog
                createBreakdownDialog();

            }
        });

        // Add click listeners for the UI elements
        mFABClearValues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clear all the values
                clearValues();

            }
        });

        /**
         * Marketplace
         */
        mLinearLayoutMarketplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // go and create the marketplace dialog
                createMarketplaceDialog();

            }
        });

        /**
         * Product Fulfilment Referral Fee Category
         */

        // set the referral fee category name
        mTextViewReferralFeeCategory.setText(itemReferralFeeCategoryName);

        mLinearLayoutReferralFeeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // go and create the referral fee category dialog
                createReferralFeeCategoryDialog();

            }
        });

        /**
         * Product Fulfilment Product Type
         */

        mTextViewProductType.setText(itemFbaProductType);

        mLinearLayoutProductType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // go and create the product type (media / non-media / oversize) dialog
                createProductTypeDialog();

            }
        });

        /**
         * Quantity
         */

        // set quantity value (also add listener)
        mEditTextQuantity.setText(itemQuantity.toString());
        mEditTextQuantity.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every keystroke re-parses all inputs and rewrites them to preferences.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // calculate cost margin
                calculateCostMargin();

            }
        });

        /**
         * Sale Price
         *
         */

        // set saleprice value
        if (itemSalePrice == 0.0) {

            mEditTextSalePrice.setText("");

        } else {

            mEditTextSalePrice.setText(itemSalePrice.toString());

        }

        // listen for changes
        mEditTextSalePrice.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // calculate cost margin
                calculateCostMargin();

            }
        });

        /**
         * Cost Price
         *
         */

        // set costprice value
        if (itemCostPrice == 0.0) {

            mEditTextCostPrice.setText("");

        } else {

            // set the cost price value
            mEditTextCostPrice.setText(itemCostPrice.toString());

        }

        // listen for changes
        mEditTextCostPrice.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // calculate cost margin
                calculateCostMargin();

            }
        });

        /**
         * Product Fulfilment Product Dimensions
         */

        mLinearLayoutProductDimensions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // go and create the dialog for the product dimensions
                createFbaDimensionsDialog();

            }
        });

        // set database dimension value
        mTextViewProductDimensions.setText(itemFbaProductDimensions);

        /**
         * Product Fulfilment Outbound Shipping Weight
         */

        mLinearLayoutOutboundShippingWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // go and create the dialog for the outbound shipping weight
                createFbaOutboundShippingWeightDialog();

            }
        });

        // set database outbound shipping weight value
        mTextViewOutboundShippingWeight.setText(itemFbaOutboundShippingWeight);

        /**
         * Extra FBA Services
         */

        mLinearLayoutExtraServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // go and create the dialog for the Fba extra services preferences
                createFbaExtraServicesDialog();

            }
        });

        /**
         * Postage Cost to FBA (no quantity)
         *
         */

        // set Postage to Fba value
        if (itemCostPostageToFba == 0.0) {

            mEditTextPostageToFba.setText("");

        } else {

            // set the value
            mEditTextPostageToFba.setText(itemCostPostageToFba.toString());

        }

        // listen for changes
        mEditTextPostageToFba.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // calculate cost margin
                calculateCostMargin();

            }
        });

    }

    /**
     * Calculate the cost / margin values
     */

    public void calculateCostMargin() {

        // get the values from the UI where appropriate (e.g. not strings), and save to shared preferences

        // Marketplace currency symbol
        if (itemCurrency.equals(Constants.CURRENCY_GBP)) {

            itemCurrencySymbol = Constants.CURRENCY_GBP_SYMBOL;

        } else if (itemCurrency.equals(Constants.CURRENCY_EUR)) {

            itemCurrencySymbol = Constants.CURRENCY_EUR_SYMBOL;

        }

        // quantity
        try {
            // The edit texts, not the fields, are the source of truth here, so values assigned
            // elsewhere are replaced by whatever the UI holds. An empty or non-numeric quantity
            // counts as 1, and an empty price counts as 0.0.
            itemQuantity = Integer.parseInt(mEditTextQuantity.getText().toString());
        } catch (NumberFormatException e) {
            itemQuantity = 1;
        }

        // Each value is written back as Integer/Double toString, so the parse calls in
        // initialiseValues can read it back on the next launch.
        sharedPrefs.edit().putString(Constants.SAVED_FBA_ITEM_QUANTITY, itemQuantity.toString()).apply();

        // item sale price
        try {
            itemSalePrice = Double.parseDouble(mEditTextSalePrice.getText().toString());
        } catch (NumberFormatException e) {
            itemSalePrice = 0.0;
        }

        sharedPrefs.edit().putString(Constants.SAVED_FBA_ITEM_SALE_PRICE, itemSalePrice.toString()).apply();

        // set the cost price
        try {
            itemCostPrice = Double.parseDouble(mEditTextCostPrice.getText().toString());
        } catch (NumberFormatException e) {
            itemCostPrice = 0.0;
        }

        // save to shared preference
        sharedPrefs.edit().putString(Constants.SAVED_FBA_ITEM_COST_PRICE, itemCostPrice.toString()).apply();

        // the cost of postage to Fba
        try {
            itemCostPostageToFba = Double.parseDouble(mEditTextPostageToFba.getText().toString());
        } catch (NumberFormatException e) {
            itemCostPostageToFba = 0.0;
        }

        sharedPrefs.edit().putString(Constants.SAVED_FBA_ITEM_POSTAGE_TO_FBA, itemCostPostageToFba.toString()).apply();

        // if on the pro selling plan, set 0.0 per item - otherwise get the per item fee (per unit)
        if (sellingPlanPro) {
            // On the pro plan the per-item fee is zero. Otherwise it depends on the currency, and
            // a currency other than GBP or EUR keeps the previous fee.
            itemPerItemFee = 0.0;
        } else if (itemCurrency.equals(Constants.CURRENCY_GBP)) {
            itemPerItemFee = 0.75;
        } else if (itemCurrency.equals(Constants.CURRENCY_EUR)) {
            itemPerItemFee = 0.99;
        }

        // calculate referral fee value
        calculateReferralFee();

        // calculate Fba fulfilment fee
        calculateFulfilmentFee();

        // get the values calculated from the database for FBA Extra Fees
        calculateFbaExtraFees();

        // Is the item liable for VAT? If so, calculate the VAT cost
        if (includeVAT) {
            // VAT is 20% of the per-unit sale price. Example: 10.00 gives 2.00, which the total
            // multiplies by quantity.
            itemVAT = itemSalePrice * 0.2;
        } else {
            itemVAT = 0.0;
        }

        // calculate the total costs - multiply by the item quantity first
        itemTotalCost = itemQuantity * (itemCostPrice + itemCostPostageToFba + itemReferralFeeValue + itemFbaFulfilmentFee + itemPerItemFee + itemFbaExtraValue + itemVAT);

        // calculate total margin (the total cost already includes the quantity)
        itemTotalMargin = itemQuantity * itemSalePrice - itemTotalCost;

        // display the values on the UI (set the toolbar margin) - set locale to US to display decimal point
        mToolbarTitleMargin.setTitle("Margin: " + itemCurrencySymbol + String.format(Locale.US, "%.2f", itemTotalMargin));
        // Total cost (below toolbar)
        mTextViewTotalCost.setText("Cost: " + itemCurrencySymbol + String.format(Locale.US, "%.2f", itemTotalCost));

    }

    /**
     * Create a breakdown for the costs
     */

    @SuppressLint("SetTextI18n")
    public void createBreakdownDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);

        // Set the view
        View convertView = View.inflate(this, R.layout.dialog_breakdown_fba, null);
        alertDialog.setView(convertView);

        // Set the title
        alertDialog.setTitle("Total Cost: " + itemCurrencySymbol + String.format(Locale.US, "%.2f", itemTotalCost));

        // Set the 'Close' negative button
        alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // fbaDialog is assigned by show() below, before any button can be pressed.
                fbaDialog.dismiss();

            }
        });

        // Get a reference to the views
        TextView mTextViewQuantity = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_quantity);

        TextView mTextViewCostprice = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_cost_price);
        TextView mTextViewPostageToAmazon = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_postage_to_amazon);
        TextView mTextViewFulfilmentFee = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_fulfilment_fee);
        TextView mTextViewFulfilmentFeeZero = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_fulfilment_fee_zero);

        LinearLayout mLinearLayoutVAT = (LinearLayout) convertView.findViewById(R.id.dialog_breakdown_fba_ll_vat);
        TextView mTextViewVATHeader = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_vat_header);
        TextView mTextViewVAT = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_vat);

        TextView mTextViewReferralFeeHeader = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_referral_fee_header);
        TextView mTextViewReferralFee = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_referral_fee);
        TextView mTextViewMinimumReferralFeeFlag = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_referral_fee_value_flag);

        TextView mTextViewPerItemFee = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_per_item_fee);
        TextView mTextViewExtras = (TextView) convertView.findViewById(R.id.dialog_breakdown_fba_tv_extras);

        LinearLayout mLinearLayoutPerItemFee = (LinearLayout) convertView.findViewById(R.id.dialog_breakdown_fba_ll_per_item_fee);

        // set the values - multiple by the quantity (careful with rounding)
        mTextViewQuantity.setText(itemQuantity.toString());
        mTextViewCostprice.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemCostPrice));
        mTextViewPostageToAmazon.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemCostPostageToFba));
        mTextViewFulfilmentFee.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemFbaFulfilmentFee));

        // if item value is 300 or more, display a message so the reader knows there's no fulfilment fee
        if (itemSalePrice >= 300) {
            mTextViewFulfilmentFeeZero.setVisibility(View.VISIBLE);
        }

        // is there VAT on this item? If so show it
        if (includeVAT) {
            mLinearLayoutVAT.setVisibility(View.VISIBLE);
            mTextViewVATHeader.setText("VAT Cost (20%):");
            // multiple by quantity (careful with rounding)
            mTextViewVAT.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemVAT));
        } else {
            mLinearLayoutVAT.setVisibility(View.GONE);
        }

        // %.0f shows the fraction as a whole percentage. Example: 0.15 shows as "15".
        mTextViewReferralFeeHeader.setText("Referral Fee (" + String.format(Locale.US, "%.0f", itemReferralFeePercentage * 100) + "%):");
        // multiplied by quantity (careful with rounding)
        mTextViewReferralFee.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", (itemQuantity * itemReferralFeeValue)));

        // if the flag 'showMinimumReferralFeeFlag' is true (the minimum has been used as the result is less than the minimum for the category, then change the visibility to show minimum has been used
        if (showMinimumReferralFeeFlag) {
            mTextViewMinimumReferralFeeFlag.setVisibility(View.VISIBLE);
        } else {
            mTextViewMinimumReferralFeeFlag.setVisibility(View.GONE);
        }

        if (sellingPlanPro) {
            mLinearLayoutPerItemFee.setVisibility(View.GONE);
        } else {
            mLinearLayoutPerItemFee.setVisibility(View.VISIBLE);
            // multiple by quantity (careful with rounding)
            mTextViewPerItemFee.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemPerItemFee));
        }

        mTextViewExtras.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemFbaExtraValue));

        //Make sure the activity is not finishing before we create the dialog
        if (!isFinishing()) {
            // Show the dialog
            fbaDialog = alertDialog.show();
        }

    }

    /**
     * Dialog for Product Fulfilment Product Dimensions
     */

    private void createFbaDimensionsDialog() {
        AlertDialog.Builder fbaDimensionsDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);

        // Set the view (using the normal dialog list view)
        View fbaDimensionsView = View.inflate(this, R.layout.dialog_list, null);
        fbaDimensionsDialog.setView(fbaDimensionsView);

        //Make sure the activity is not finishing before we create the dialog
        if (!isFinishing()) {
            // Show the dialog
            mDialogFbaDimensions = fbaDimensionsDialog.show();
            // Set the dialog to not be cancelable (can only be closed by choosing an item)
            mDialogFbaDimensions.setCancelable(false);
            mDialogFbaDimensions.setCanceledOnTouchOutside(false);

        }

        // get dimensions data
        List<FbaFulfillmentFees> dbList = helper.getFbaDimensionsFromDB(itemFbaProductType);

        // setup the recycler view
        RecyclerView mRecyclerView = (RecyclerView) fbaDimensionsView.findViewById(R.id.dialog_list_rv);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.Adapter<RecyclerAdapterFbaDimensions.ViewHolder> mAdapter = new RecyclerAdapterFbaDimensions(dbList);
        mRecyclerView.setAdapter(mAdapter);


    }

    /**
     * Dialog for Product Fulfilment Outbound Shipping Weight
     */

    private void createFbaOutboundShippingWeightDialog() {
        AlertDialog.Builder fbaOutboundShippingWeightDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);

        // Set the view (using the normal dialog list view)
        View fbaOutboundShippingWeightView = View.inflate(this, R.layout.dialog_list, null);
        fbaOutboundShippingWeightDialog.setView(fbaOutboundShippingWeightView);

        //Make sure the activity is not finishing before we create the dialog
        if (!isFinishing()) {
            // Show the dialog
            mDialogFbaOutboundShippingWeight = fbaOutboundShippingWeightDialog.show();
            // Set the dialog to not be cancelable (can only be closed by choosing an item)
            mDialogFbaOutboundShippingWeight.setCancelable(false);
            mDialogFbaOutboundShippingWeight.setCanceledOnTouchOutside(false);
        }

        // get outbound shipping weight data
        List<FbaFulfillmentFees> dbList = helper.getFbaOutboundShippingWeightFromDB(itemFbaProductType, itemFbaProductDimensions);

        // setup the recycler view
        RecyclerView mRecyclerView = (RecyclerView) fbaOutboundShippingWeightView.findViewById(R.id.dialog_list_rv);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.Adapter<RecyclerViewAdapterFbaOutboundShippingWeight.ViewHolder> mAdapter = new RecyclerViewAdapterFbaOutboundShippingWeight(dbList);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Dialog for marketplace
     */

    private void createMarketplaceDialog() {
        AlertDialog.Builder marketplaceDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);

        // Set the view (using the normal dialog list view)
        View marketplaceView = View.inflate(this, R.layout.dialog_list, null);
        marketplaceDialog.setView(marketplaceView);

        //Make sure the activity is not finishing before we create the dialog
        if (!isFinishing()) {
            // Show the dialog
            marketPlaceAlertDialog = marketplaceDialog.show();
        }

        // get marketplace data
        List<Marketplace> dbList = helper.getMarketplaceDataFromDB();

        // setup the recycler view
        RecyclerView mRecyclerView = (RecyclerView) marketplaceView.findViewById(R.id.dialog_list_rv);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.Adapter<RecyclerAdapterMarketplace.ViewHolder> mAdapter = new RecyclerAdapterMarketplace(this, dbList);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Dialog for Amazon category
     */

    private void createReferralFeeCategoryDialog() {
        AlertDialog.Builder marketplaceDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);

        // Set the view (using the normal dialog list view)
        View marketplaceView = View.inflate(this, R.layout.dialog_list, null);
        marketplaceDialog.setView(marketplaceView);

        //Make sure the activity is not finishing before we create the dialog
        if (!isFinishing()) {
            // Show the dialog
            referralFeeDialog = marketplaceDialog.show();
        }

        // get category data
        List<ReferralFeeCategory> dbList = helper.getDataFromDB(itemMarketplace);

        // setup the recycler view
        RecyclerView mRecyclerView = (RecyclerView) marketplaceView.findViewById(R.id.dialog_list_rv);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.Adapter<RecyclerAdapterReferralFeeCategory.ViewHolder> mAdapter = new RecyclerAdapterReferralFeeCategory(dbList);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Set the values for the marketplace (flag and text) and change the form hint
     */

    private void setMarketplaceValues(String marketplace) {
        // set the marketplace name
        String marketplaceName = "Amazon " + marketplace;
        mTextViewMarketplace.setText(marketplaceName);

        // set the flag
        String imageRef = "drawable/ic_flag_" + marketplace.toLowerCase(Locale.ROOT);
        int imageResource = getResources().getIdentifier(imageRef, null, getPackageName());
        // The themed two-argument getDrawable only exists from API 21, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable image = getResources().getDrawable(imageResource);
            mImageViewMarketplace.setImageDrawable(image);
        } else {
            Drawable image = getResources().getDrawable(imageResource, getTheme());
            mImageViewMarketplace.setImageDrawable(image);
        }

        // set the hints for the costs, dependent on the currency
        mTextInputLayoutSalePrice.setHint(getResources().getString(R.string.activity_fba_et_saleprice, itemCurrencySymbol));
        mTextInputLayoutCostPrice.setHint(getResources().getString(R.string.activity_fba_et_costprice, itemCurrencySymbol));
        mTextInputLayoutPostageToFba.setHint(getResources().getString(R.string.activity_fba_et_postage_to_fba, itemCurrencySymbol));

    }

    // Calculate the referral fee
    public void calculateReferralFee() {

        // set the flag for minimum referral fee to false (only true if it has been used as the final value)
        showMinimumReferralFeeFlag = false;

        // This needs at least one row for the current marketplace and category name, because
        // get(0) on an empty list throws IndexOutOfBoundsException.
        List<ReferralFeeCategory> dbList = helper.getSpecificReferralFeeFromDB(itemMarketplace, itemReferralFeeCategoryName);

        // get the minimum value
        Double newReferralFeeValue = Double.parseDouble(dbList.get(0).getReferralFeeMinimum());

        // if the calculated amount is less then the returned value, set to the returned value - the calculated value is a %, whereas the returned value is a number
        itemReferralFeeValue = itemSalePrice * itemReferralFeePercentage;

        // set the itemReferralFeeValue to the newReferralFeeValue
        // and set the flag to true so the user knows the reason we have higher than the standard value for that category
        if (itemReferralFeeValue < newReferralFeeValue) {
            itemReferralFeeValue = newReferralFeeValue;
            showMinimumReferralFeeFlag = true;
        }

    }

    // Calculate the Fulfilment Fee
    public void calculateFulfilmentFee() {

        // This needs a row matching the current type, dimensions and weight. The three values are
        // chosen in that order through the chained dialogs, and each list is filtered by the
        // earlier choices.
        List<FbaFulfillmentFees> dbList = helper.getSpecificFbaFulfilmentFeeFromDB(itemFbaProductType, itemFbaProductDimensions, itemFbaOutboundShippingWeight);

        Log.d(LOG_TAG, itemFbaProductType + "");
        Log.d(LOG_TAG, itemFbaProductDimensions);
        Log.d(LOG_TAG, itemFbaOutboundShippingWeight);

        // if marketplace is UK, get the UK fees, else get the EU fees
        if (itemMarketplace.equals(Constants.MARKETPLACE_UK)) {

            itemFbaFulfilmentFee = Double.parseDouble(dbList.get(0).getSellOnAmazonUK());

        } else {

            itemFbaFulfilmentFee = Double.parseDouble(dbList.get(0).getSellOnAmazonEUSites());

        }

        // if the item price is 300 or over, there is no fulfilment fee
        if (itemSalePrice >= 300) {
            itemFbaFulfilmentFee = 0.0;
        }

    }

    /**
     * Method to clear all editText and file values
     */

    @SuppressLint("SetTextI18n")
    private void clearValues() {

        // set the variables back to default
        itemQuantity = 1;
        itemSalePrice = 0.0;
        itemCostPrice = 0.0;
        itemCostPostageToFba = 0.0;

        // set the UI
        mEditTextQuantity.setText(itemQuantity.toString());
        mEditTextSalePrice.setText("");
        mEditTextCostPrice.setText("");
        mEditTextPostageToFba.setText("");

        // calculate cost margin
        calculateCostMargin();

    }

    /**
     * Dialog for the category (media, non-media, oversize)
     */

    private void createProductTypeDialog() {
        AlertDialog.Builder productTypeDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);

        // Set the view (using the product type dialog view)
        View productTypeView = View.inflate(this, R.layout.dialog_product_type, null);
        productTypeDialog.setView(productTypeView);

        // RadioButton
        RadioGroup mRadioGroupProductType = (RadioGroup) productTypeView.findViewById(R.id.dialog_product_type_rg);
        RadioButton mRadioButtonProductTypeNonMedia = (RadioButton) productTypeView.findViewById(R.id.dialog_product_type_rb_non_media);
        RadioButton mRadioButtonProductTypeMedia = (RadioButton) productTypeView.findViewById(R.id.dialog_product_type_rb_media);
        RadioButton mRadioButtonThemeProductTypeOversize = (RadioButton) productTypeView.findViewById(R.id.dialog_product_type_rb_oversize);

        // set current setting as checked
        switch (itemFbaProductType) {

            case Constants.FBA_PRODUCT_TYPE_NON_MEDIA:
                mRadioButtonProductTypeNonMedia.setChecked(true);
                break;

            case Constants.FBA_PRODUCT_TYPE_MEDIA:
                mRadioButtonProductTypeMedia.setChecked(true);
                break;

            case Constants.FBA_PRODUCT_TYPE_OVERSIZE:
                mRadioButtonThemeProductTypeOversize.setChecked(true);
                break;

        }

        // Listen for radio changes
        mRadioGroupProductType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {

                // check which radio button has been checked then save the product type to shared preferences
                switch (checkedId) {

                    case R.id.dialog_product_type_rb_non_media:
                        itemFbaProductType = Constants.FBA_PRODUCT_TYPE_NON_MEDIA;
                        sharedPrefs.edit().putString(Constants.SELLER_PROPERTY_FBA_PRODUCT_TYPE, Constants.FBA_PRODUCT_TYPE_NON_MEDIA).apply();
                        // set the text on the UI
                        mTextViewProductType.setText(itemFbaProductType);
                        break;

                    case R.id.dialog_product_type_rb_media:
                        itemFbaProductType = Constants.FBA_PRODUCT_TYPE_MEDIA;
                        sharedPrefs.edit().putString(Constants.SELLER_PROPERTY_FBA_PRODUCT_TYPE, Constants.FBA_PRODUCT_TYPE_MEDIA).apply();
                        // set the text on the UI
                        mTextViewProductType.setText(itemFbaProductType);
                        break;

                    case R.id.dialog_product_type_rb_oversize:
                        itemFbaProductType = Constants.FBA_PRODUCT_TYPE_OVERSIZE;
                        sharedPrefs.edit().putString(Constants.SELLER_PROPERTY_FBA_PRODUCT_TYPE, Constants.FBA_PRODUCT_TYPE_OVERSIZE).apply();
                        // set the text on the UI
                        mTextViewProductType.setText(itemFbaProductType);
                        break;

                }

                // Show the dialog for the dimensions
                createFbaDimensionsDialog();

                if (mDialogProductType != null) {
                    mDialogProductType.dismiss();
                }


            }
        });

        mDialogProductType = productTypeDialog.show();
    }

    /**
     * Dialog for the extra FBA services
     */

    private void createFbaExtraServicesDialog() {

        AlertDialog.Builder extraServiceDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);
        // Set the view (using the extra services dialog view)
        View extraServices = View.inflate(this, R.layout.dialog_fba_extras, null);
        extraServiceDialog.setView(extraServices);

        // get a reference to the values and add listeners
        CheckBox mCheckBoxRemoval = (CheckBox) extraServices.findViewById(R.id.dialog_fba_extras_removal);
        CheckBox mCheckBoxBubblewrap = (CheckBox) extraServices.findViewById(R.id.dialog_fba_extras_bubblewrap);
        CheckBox mCheckBoxDisposal = (CheckBox) extraServices.findViewById(R.id.dialog_fba_extras_disposal);
        CheckBox mCheckBoxTaping = (CheckBox) extraServices.findViewById(R.id.dialog_fba_extras_taping);
        CheckBox mCheckBoxLabelService = (CheckBox) extraServices.findViewById(R.id.dialog_fba_extras_label_service);
        CheckBox mCheckBoxBagging = (CheckBox) extraServices.findViewById(R.id.dialog_fba_extras_bagging);
        CheckBox mCheckBoxOpaqueBagging = (CheckBox) extraServices.findViewById(R.id.dialog_fba_extras_opaque_bagging);

        // set the checkboxes from the previous shared preference
        if (itemFbaExtraRemoval) {
            mCheckBoxRemoval.setChecked(true);
        } else {
            mCheckBoxRemoval.setChecked(false);
        }

        if (itemFbaExtraBubblewrap) {
            mCheckBoxBubblewrap.setChecked(true);
        } else {
            mCheckBoxBubblewrap.setChecked(false);
        }

        if (itemFbaExtraDisposal) {
            mCheckBoxDisposal.setChecked(true);
        } else {
            mCheckBoxDisposal.setChecked(false);
        }

        if (itemFbaExtraTaping) {
            mCheckBoxTaping.setChecked(true);
        } else {
            mCheckBoxTaping.setChecked(false);
        }

        if (itemFbaExtraLabelService) {
            mCheckBoxLabelService.setChecked(true);
        } else {
            mCheckBoxLabelService.setChecked(false);
        }

        if (itemFbaExtraBagging) {
            mCheckBoxBagging.setChecked(true);
        } else {
            mCheckBoxBagging.setChecked(false);
        }

        if (itemFbaExtraOpaqueBagging) {
            mCheckBoxOpaqueBagging.setChecked(true);
        } else {
            mCheckBoxOpaqueBagging.setChecked(false);
        }

        // add listeners
        mCheckBoxRemoval.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // removal checkbox checked
                    itemFbaExtraRemoval = true;

                } else {

                    // removal checkbox not checked
                    itemFbaExtraRemoval = false;

                }
                // The flag is saved at once, but totals are only recalculated when Confirm is
                // pressed.
                sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_REMOVAL, itemFbaExtraRemoval).apply();
            }
        });

        mCheckBoxBubblewrap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Bubblewrap checkbox checked
                    itemFbaExtraBubblewrap = true;

                } else {

                    // Bubblewrap checkbox not checked
                    itemFbaExtraBubblewrap = false;

                }
                sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_BUBBLEWRAP, itemFbaExtraBubblewrap).apply();
            }
        });

        mCheckBoxDisposal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Disposal checkbox checked
                    itemFbaExtraDisposal = true;

                } else {

                    // Disposal checkbox not checked
                    itemFbaExtraDisposal = false;

                }
                sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_DISPOSAL, itemFbaExtraDisposal).apply();
            }
        });

        mCheckBoxTaping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Taping checkbox checked
                    itemFbaExtraTaping = true;

                } else {

                    // Taping checkbox not checked
                    itemFbaExtraTaping = false;

                }
                sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_TAPING, itemFbaExtraTaping).apply();
            }
        });

        mCheckBoxLabelService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Label Service checkbox checked
                    itemFbaExtraLabelService = true;

                } else {

                    // Label Service checkbox not checked
                    itemFbaExtraLabelService = false;

                }
                sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_LABEL_SERVICE, itemFbaExtraLabelService).apply();
            }
        });

        mCheckBoxBagging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Bagging checkbox checked
                    itemFbaExtraBagging = true;

                } else {

                    // Bagging checkbox not checked
                    itemFbaExtraBagging = false;

                }
                sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_BAGGING, itemFbaExtraBagging).apply();
            }
        });

        mCheckBoxOpaqueBagging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Opaque Bagging checkbox checked
                    itemFbaExtraOpaqueBagging = true;

                } else {

                    // Opaque Bagging checkbox not checked
                    itemFbaExtraOpaqueBagging = false;

                }
                sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_OPAQUE_BAGGING, itemFbaExtraOpaqueBagging).apply();
            }
        });

        // create the positive button
        extraServiceDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // recalculate total costs from global values
                calculateCostMargin();

                // mDialogProductType holds this dialog, because it is assigned from
                // extraServiceDialog.show() below.
                mDialogProductType.dismiss();

            }
        });

        mDialogProductType = extraServiceDialog.show();

    }

    // calculate FBA extra fees
    public void calculateFbaExtraFees() {

        // set value to 0.0 at start
        itemFbaExtraValue = 0.0;

        // non-media and media items use the non-media / media cost, everything else the oversize cost
        if (itemFbaProductType.equals(Constants.FBA_PRODUCT_TYPE_NON_MEDIA) || itemFbaProductType.equals(Constants.FBA_PRODUCT_TYPE_MEDIA)) {

            if (itemFbaExtraRemoval) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_REMOVAL);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostNonMediaMedia());
            }

            if (itemFbaExtraBubblewrap) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_BUBBLEWRAP);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostNonMediaMedia());
            }

            if (itemFbaExtraDisposal) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_DISPOSAL);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostNonMediaMedia());
            }

            if (itemFbaExtraTaping) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_TAPING);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostNonMediaMedia());
            }

            if (itemFbaExtraLabelService) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_LABEL_SERVICE);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostNonMediaMedia());
            }

            if (itemFbaExtraBagging) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_BAGGING);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostNonMediaMedia());
            }

            if (itemFbaExtraOpaqueBagging) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_OPAQUE_BAGGING);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostNonMediaMedia());
            }

        } else {

            if (itemFbaExtraRemoval) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_REMOVAL);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostOversize());
            }

            if (itemFbaExtraBubblewrap) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_BUBBLEWRAP);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostOversize());
            }

            if (itemFbaExtraDisposal) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_DISPOSAL);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostOversize());
            }

            if (itemFbaExtraTaping) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_TAPING);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostOversize());
            }

            if (itemFbaExtraLabelService) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_LABEL_SERVICE);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostOversize());
            }

            if (itemFbaExtraBagging) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_BAGGING);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostOversize());
            }

            if (itemFbaExtraOpaqueBagging) { // check boolean, if selected then get value
                List<FbaExtraServices> dbList = helper.getSpecificFbaExtraServiceFromDB(Constants.FBA_EXTRA_OPAQUE_BAGGING);
                itemFbaExtraValue += Double.parseDouble(dbList.get(0).getCostOversize());
            }

        }

    }

}
