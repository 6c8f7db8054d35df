/*
 * Drives a profit calculator screen that turns a seller's item quantity, sale price, postage and
 * packaging charges and costs into a total cost and margin, and keeps every input in default
 * SharedPreferences so it survives restarts. onCreate loads saved values, builds the views and
 * listeners, shows a one-time seller-plan dialog, applies the marketplace and runs
 * calculateCostMargin. Every text change, dialog choice and local broadcast calls
 * calculateCostMargin again. That method reparses all fields, persists them, asks
 * calculateReferralFee for a fee from DatabaseHelper, and writes the margin into the collapsing
 * toolbar title and the cost into a TextView.
 */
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
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.Locale;

public class ThirdPartyActivity extends AppCompatActivity {
	final String LOG_TAG = ThirdPartyActivity.class.getSimpleName();
	/**
	 * Handles local broadcasts sent with the INTENT_UPDATE_ITEM action, using the
	 * INTENT_EXTRA_FILTER extra to tell a marketplace change from a referral-fee change. It is
	 * registered only between onStart and onStop, so a selection broadcast while the screen is
	 * stopped is not received.
	 */
	private final BroadcastReceiver mReceiverThirdParty = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentFilter = intent.getStringExtra(Constants.INTENT_EXTRA_FILTER);
			Log.d(LOG_TAG, intentFilter);
			// Get values from broadcast intent
			if (intentFilter.equals(Constants.INTENT_UPDATE_MARKETPLACE)) {
				// A new marketplace arrives together with its currency. Only GBP and EUR map to a
				// symbol; any other currency code keeps the previous symbol.
				itemMarketplace = intent.getStringExtra(Constants.INTENT_EXTRA_MARKETPLACE);
				itemCurrency = intent.getStringExtra(Constants.INTENT_EXTRA_CURRENCY);
				// The symbol must be set before setMarketplaceValues runs, because that method
				// builds the input hints from itemCurrencySymbol.
				if (itemCurrency.equals(Constants.CURRENCY_GBP))
					itemCurrencySymbol = Constants.CURRENCY_GBP_SYMBOL;
				else if (itemCurrency.equals(Constants.CURRENCY_EUR))
					itemCurrencySymbol = Constants.CURRENCY_EUR_SYMBOL;
				//change marketplace value for ui
				setMarketplaceValues(itemMarketplace);
				//save values in shared prefs
				sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_MARKETPLACE, itemMarketplace).apply();
				// Each value is written with its own edit and apply, so the three keys are not
				// stored as one atomic change.
				sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_CURRENCY, itemCurrency).apply();
				sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_CURRENCY_SYMBOL, itemCurrencySymbol).apply();
				Log.d(LOG_TAG, "Item Marketplace:" + itemMarketplace);
				Log.d(LOG_TAG, "Item Currency:" + itemCurrency);
				//dismiss dialog after making selection
				if (marketPlaceAlertDialog != null)
					marketPlaceAlertDialog.dismiss();
			} else if (intentFilter.equals(Constants.INTENT_UPDATE_REFERRAL_FEE)) {
				// The category name and its fraction come from the broadcast; calculateReferralFee
				// later looks up that category's minimum fee for the current marketplace by this
				// name.
				itemReferralFeeCategoryName = intent.getStringExtra(Constants.INTENT_EXTRA_REFERRAL_FEE_CATEGORY_NAME);
				mTextViewReferralFeeCategory.setText(itemReferralFeeCategoryName);
				// A missing percentage extra falls back to 0, which makes the referral fee equal
				// to the category minimum.
				itemReferralFeePercentage = intent.getDoubleExtra(Constants.INTENT_EXTRA_REFERRAL_FEE_PERCENTAGE, 0);
				sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_REFERRAL_FEE_CATEGORY_NAME, itemReferralFeeCategoryName).apply();
				sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_REFERRAL_FEE_PERCENTAGE, itemReferralFeePercentage.toString()).apply();
				Log.d("FragmentThirdParty", "Referral Fee Category Name: " + itemReferralFeeCategoryName);
				Log.d("FragmentThirdParty", "Referral Fee Percentage: " + itemReferralFeePercentage);
				//dismiss dialog after making selection
				if (referralFeeDialog != null)
					referralFeeDialog.dismiss();
			}
			// Recalculation runs for both kinds of update and also for an unrecognised filter
			// value, so the toolbar always reflects the current fields.
			calculateCostMargin();
		}
	};

	//Variable declaration
	SharedPreferences sharedPrefs;
	/**
	 * Database access object shared by calculateReferralFee and both list dialogs; it is created
	 * in initialiseValues and must exist before the first calculation.
	 */
	DatabaseHelper helper;
	/**
	 * includeVAT and sellingPlanPro are read from preferences in initialiseValues and again in
	 * onRestart; sellingPlanPro also changes when the first-use dialog's radio group changes.
	 */
	Boolean isFirstTimeUse, isPremiumUser,includeVAT, sellingPlanPro;
	String itemCurrencySymbol, itemCurrency, itemMarketplace, itemReferralFeeCategoryName;
	/**
	 * Money values are held per unit; itemReferralFeePercentage is a fraction (the breakdown
	 * multiplies it by 100), and itemTotalCost and itemTotalMargin already include the quantity.
	 */
	Double itemReferralFeePercentage, itemTotalCost, itemTotalMargin, itemSalePrice, itemSalePostageAndPackaging, itemCostPrice, itemCostPostage, itemCostPackaging, itemPerItemFee, itemReferralFeeValue, itemVAT;
	Integer itemQuantity;
	/**
	 * Set by calculateReferralFee when the category minimum replaced the percentage-based fee, and
	 * read by the cost breakdown dialog.
	 */
	boolean showMinimumReferralFeeFlag;

	//UI
	TextView mTextViewTotalCost, mTextViewMarketplace, mTextViewReferralFeeCategory;
	/**
	 * Text in these six fields is the input that calculateCostMargin reparses on every run; an
	 * empty or unparsable field counts as 0, or 1 for quantity.
	 */
	EditText mEditTextItemQuantity, mEditTextItemSalePrice, mEditTextItemSalePostageAndPackaging, mEditTextItemCostPrice, mEditTextItemCostPostage, mEditTextItemCostPackaging;
	//Note: Collapsing toolbar layout used to display margin
	CollapsingToolbarLayout mToolbarTitleMargin;
	FloatingActionButton mFABClearValues;
	LinearLayout mLinearLayoutMarketplace, mLinearLayoutReferralFeeCategory;
	TextInputLayout mTextInputLayoutItemSalePrice, mTextInputLayoutItemSalePostageAndPackaging, mTextInputLayoutItemCostPrice, mTextInputLayoutItemCostPostage, mTextInputLayoutItemCostPackaging;
	AppCompatImageView mImageViewMarketplace;

	//Alert Dialog
	AlertDialog costBreakdownDialog, marketPlaceAlertDialog, referralFeeDialog, dialogFirstUse;

	/**
	 * The order matters: fields must be loaded before initialiseUI fills the inputs, and views
	 * must exist before setMarketplaceValues and calculateCostMargin touch them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thirdparty);
		initialiseValues();
		initialiseUI();
		// The first-use dialog is shown over the screen while the calculation below still runs, so
		// the margin is already drawn behind it.
		if (isFirstTimeUse)
			createFirstUseDialog();
		// Applies the saved marketplace's flag, name and currency hints. Edit texts were filled
		// before their watchers were attached, so this explicit calculation produces the first
		// result.
		setMarketplaceValues(itemMarketplace);
		calculateCostMargin();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_thirdparty, menu);
		return true;
	}

	/**
	 * The FBA option switches screens and records that this screen is no longer the default seller
	 * view. The settings option opens settings. Every other id, including set-to-default, takes
	 * its result from the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		boolean result;
		if (id == R.id.menu_thirdparty_action_fba) {
			startActivity(new Intent(this, FbaActivity.class));
			// Writes false to DEFAULT_SELLER_VIEW_THIRD_PARTY.
			sharedPrefs.edit().putBoolean(Constants.DEFAULT_SELLER_VIEW_THIRD_PARTY, false).apply();
			result = true;
		} else {
			// Clearing values resets the inputs and recalculates, but does not end the branch; the
			// result is still taken from the superclass below.
			if (id == R.id.menu_thirdparty_action_set_values_to_default) {
				clearValues();
			}
			if (id == R.id.menu_thirdparty_action_settings) {
				startActivity(new Intent(this, SettingsActivity.class));
				result = true;
			} else
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Registering here and unregistering in onStop keeps the receiver bound only while the
	 * activity is visible, and avoids a leak when it is destroyed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverThirdParty, new IntentFilter(Constants.INTENT_UPDATE_ITEM));
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverThirdParty);
	}

	/**
	 * Only the VAT flag and selling plan are reread; marketplace, currency and referral category
	 * stay as held in memory. The per-item fee is derived again inside calculateCostMargin from
	 * sellingPlanPro and currency.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		//settings may have changed while another screen was shown
		includeVAT = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_INCLUDE_VAT, false);
		sellingPlanPro = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, false);
		calculateCostMargin();
	}

	/**
	 * Loads all state from default SharedPreferences, falling back to a UK marketplace, GBP, a
	 * default referral category and quantity 1 with zero money values when a key is absent.
	 */
	public void initialiseValues() {
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		helper = new DatabaseHelper(this);
		isFirstTimeUse = sharedPrefs.getBoolean(Constants.IS_FIRST_TIME_USE, true);
		isPremiumUser = sharedPrefs.getBoolean("isPremiumUser", false);
		itemMarketplace = sharedPrefs.getString(Constants.SAVED_THIRDPARTY_MARKETPLACE, Constants.MARKETPLACE_UK);
		itemCurrency = sharedPrefs.getString(Constants.SAVED_THIRDPARTY_CURRENCY, Constants.CURRENCY_GBP);
		itemCurrencySymbol = sharedPrefs.getString(Constants.SAVED_THIRDPARTY_CURRENCY_SYMBOL, Constants.CURRENCY_GBP_SYMBOL);
		includeVAT = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_INCLUDE_VAT, false);
		sellingPlanPro = sharedPrefs.getBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, false);
		itemReferralFeeCategoryName = sharedPrefs.getString(Constants.SAVED_THIRDPARTY_REFERRAL_FEE_CATEGORY_NAME, "Amazon Device Accessories");
		// The percentage is stored as a string; an absent key gives "", which fails to parse and
		// selects the 0.45 fallback.
		try {
			itemReferralFeePercentage = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_THIRDPARTY_REFERRAL_FEE_PERCENTAGE, ""));
		} catch (NumberFormatException e) {
			itemReferralFeePercentage = 0.45;
		}
		// This per-item fee is replaced the next time calculateCostMargin runs, which happens in
		// onCreate before any total is shown.
		if (sellingPlanPro) {
			if (itemCurrency.equals(Constants.CURRENCY_GBP))
				itemPerItemFee = 0.75;
			else if (itemCurrency.equals(Constants.CURRENCY_EUR))
				itemPerItemFee = 0.99;
		} else
			itemPerItemFee = 0.0;

		// These parses have no try/catch, so they rely on the stored strings having been written
		// by calculateCostMargin via Integer.toString or Double.toString.
		itemQuantity = Integer.parseInt(sharedPrefs.getString(Constants.SAVED_THIRDPARTY_ITEM_QUANTITY, "1"));
		itemSalePrice = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_THIRDPARTY_ITEM_SALE_PRICE, "0.0"));
		itemSalePostageAndPackaging = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_THIRDPARTY_ITEM_SALE_PANDP, "0.0"));
		itemCostPrice = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_THIRDPARTY_ITEM_COST_PRICE, "0.0"));
		itemCostPostage = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_THIRDPARTY_ITEM_COST_POSTAGE, "0.0"));
		itemCostPackaging = Double.parseDouble(sharedPrefs.getString(Constants.SAVED_THIRDPARTY_ITEM_COST_PACKAGING, "0.0"));
	}

	/**
	 * Binds the toolbar, ad banner and every view, attaches click handlers for the breakdown,
	 * clear, marketplace and referral category actions, and fills each edit text from the loaded
	 * values before attaching a TextWatcher that recalculates on every keystroke.
	 */
	@SuppressLint("SetTextI18n")
	public void initialiseUI() {
		//Custom Toolbar code
		Toolbar toolbar = (Toolbar) findViewById(R.id.activity_thirdparty_toolbar);
		setSupportActionBar(toolbar);
		//Set up AdView
		AdView mAdView = (AdView) findViewById(R.id.activity_thirdparty_adview);
		Log.d(LOG_TAG, "Premium User: " + isPremiumUser);
		// The ad is requested only for non-premium users; premium users get the ad view removed
		// from the layout with GONE.
		if (!isPremiumUser) {
			MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mAdView.loadAd(adRequest);
		} else
			mAdView.setVisibility(View.GONE);
		//UI
		mToolbarTitleMargin = (CollapsingToolbarLayout) findViewById(R.id.activity_thirdparty_collapsing_toolbar);
		mTextViewTotalCost = (TextView) findViewById(R.id.activity_thirdparty_tv_total_cost);

		mFABClearValues = (FloatingActionButton) findViewById(R.id.activity_thirdparty_fab_clear_values);
		mLinearLayoutMarketplace = (LinearLayout) findViewById(R.id.activity_thirdparty_ll_marketplace);
		mTextViewMarketplace = (TextView) findViewById(R.id.activity_thirdparty_tv_marketplace);
		mImageViewMarketplace = (AppCompatImageView) findViewById(R.id.activity_thirdparty_iv_marketplace);
		mLinearLayoutReferralFeeCategory = (LinearLayout) findViewById(R.id.activity_thirdparty_ll_referral_fee_category);
		mTextViewReferralFeeCategory = (TextView) findViewById(R.id.activity_thirdparty_tv_referral_fee_category);
		mEditTextItemQuantity = (EditText) findViewById(R.id.activity_thirdparty_et_quantity);
		mEditTextItemSalePrice = (EditText) findViewById(R.id.activity_thirdparty_et_saleprice);
		mEditTextItemSalePostageAndPackaging = (EditText) findViewById(R.id.activity_thirdparty_et_pandp);
		mEditTextItemCostPrice = (EditText) findViewById(R.id.activity_thirdparty_et_costprice);
		mEditTextItemCostPostage = (EditText) findViewById(R.id.activity_thirdparty_et_postage);
		mEditTextItemCostPackaging = (EditText) findViewById(R.id.activity_thirdparty_et_packaging);
		mTextInputLayoutItemSalePrice = (TextInputLayout) findViewById(R.id.activity_thirdparty_til_saleprice);
		mTextInputLayoutItemSalePostageAndPackaging = (TextInputLayout) findViewById(R.id.activity_thirdparty_til_pandp);
		mTextInputLayoutItemCostPrice = (TextInputLayout) findViewById(R.id.activity_thirdparty_til_costprice);
		mTextInputLayoutItemCostPostage = (TextInputLayout) findViewById(R.id.activity_thirdparty_til_postage);
		mTextInputLayoutItemCostPackaging = (TextInputLayout) findViewById(R.id.activity_thirdparty_til_packaging);
		//case where total margin area is clicked manually
		mToolbarTitleMargin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				costBreakdownClick();
			}
		});

		mFABClearValues.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearValues();
			}
		});

		mLinearLayoutMarketplace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				createMarketplaceDialog();
			}
		});
		// Shows the saved category name before any broadcast has arrived.
		mTextViewReferralFeeCategory.setText(itemReferralFeeCategoryName);
		mLinearLayoutReferralFeeCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				createReferralFeeCategoryDialog();
			}
		});
		//Listeners simply recalculate entire cost margin when user inputs any value
		mEditTextItemQuantity.setText(itemQuantity.toString());
		// Because the watcher is added after setText, restoring the saved quantity does not
		// trigger a calculation; later setText calls, such as in clearValues, do.
		mEditTextItemQuantity.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				calculateCostMargin();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// A stored zero is shown as an empty field so the hint stays visible; an empty field
		// parses back to 0.0 in calculateCostMargin. The same rule applies to the four fields
		// below.
		if (itemSalePrice == 0)
			mEditTextItemSalePrice.setText("");
		else
			mEditTextItemSalePrice.setText(itemSalePrice.toString());
		mEditTextItemSalePrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				calculateCostMargin();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (itemSalePostageAndPackaging == 0)
			mEditTextItemSalePostageAndPackaging.setText("");
		else
			mEditTextItemSalePostageAndPackaging.setText(itemSalePostageAndPackaging.toString());
		mEditTextItemSalePostageAndPackaging.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				calculateCostMargin();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (itemCostPrice == 0)
			mEditTextItemCostPrice.setText("");
		else
			mEditTextItemCostPrice.setText(itemCostPrice.toString());
		mEditTextItemCostPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				calculateCostMargin();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (itemCostPostage == 0)
			mEditTextItemCostPostage.setText("");
		else
			mEditTextItemCostPostage.setText(itemCostPostage.toString());
		mEditTextItemCostPostage.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				calculateCostMargin();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (itemCostPackaging == 0)
			mEditTextItemCostPackaging.setText("");
		else
			mEditTextItemCostPackaging.setText(itemCostPackaging.toString());
		mEditTextItemCostPackaging.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				calculateCostMargin();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Shows a modal dialog asking for the selling plan and requiring a disclaimer tick. The plan
	 * choice is saved and recalculated as soon as it changes, while the first-use flag is cleared
	 * only when the confirm button is pressed.
	 */
	public void createFirstUseDialog() {
		AlertDialog.Builder firstUseDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);
		View firstUseDialogView = View.inflate(this, R.layout.dialog_first_use, null);
		firstUseDialog.setView(firstUseDialogView);
		firstUseDialog.setTitle("Seller Selection");
		dialogFirstUse = firstUseDialog.show();
		// With cancel and outside-touch both disabled, the confirm button is the only way to close
		// this dialog.
		dialogFirstUse.setCancelable(false);
		dialogFirstUse.setCanceledOnTouchOutside(false);
		RadioGroup mRadioGroupSellingPlan = (RadioGroup) firstUseDialogView.findViewById(R.id.dialog_first_use_rg_selling_plan);
		RadioButton mRadioButtonSellingPlanIndividual = (RadioButton) firstUseDialogView.findViewById(R.id.dialog_first_use_rb_individual);
		CheckBox mCheckBoxDisclaimer = (CheckBox) firstUseDialogView.findViewById(R.id.dialog_first_use_cb_disclaimer);
		Button mButtonConfirm = (Button) firstUseDialogView.findViewById(R.id.dialog_first_use_bt_confirm);
		// Checking the individual button before the listener is attached does not fire it, so
		// sellingPlanPro keeps its stored value until the user changes the selection.
		mRadioButtonSellingPlanIndividual.setChecked(true);
		mRadioGroupSellingPlan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				switch (checkedId) {
					case R.id.dialog_first_use_rb_individual:
						sellingPlanPro = false;
						sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, false).apply();
						Log.d(LOG_TAG, "Selling Plan Pro:false");
						break;
					case R.id.dialog_first_use_rb_pro:
						sellingPlanPro = true;
						sharedPrefs.edit().putBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, true).apply();
						Log.d(LOG_TAG, "Selling Plan Pro:true");
						break;
				}
				// Recalculates for any checked id, including ones that match neither case.
				calculateCostMargin();
			}
		});
		mCheckBoxDisclaimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The confirm button is enabled while the disclaimer is ticked and disabled again
				// when it is unticked.
				if (isChecked) mButtonConfirm.setEnabled(true);
				else mButtonConfirm.setEnabled(false);
			}
		});
		mButtonConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// IS_FIRST_TIME_USE is persisted as false only here, so leaving the app before
				// confirming shows the dialog again on the next launch.
				sharedPrefs.edit().putBoolean(Constants.IS_FIRST_TIME_USE, false).apply();
				dialogFirstUse.dismiss();
			}
		});
	}

	/**
	 * Central calculation used by every listener. It reparses all six inputs, saves each one
	 * immediately, derives the per-item fee, referral fee and VAT, then writes the rounded margin
	 * and cost into the UI.
	 */
	@SuppressLint("DefaultLocale")
	public void calculateCostMargin() {
		// Recomputed from the currency each run; for codes other than GBP or EUR the previous
		// symbol stays.
		if (itemCurrency.equals(Constants.CURRENCY_GBP))
			itemCurrencySymbol = Constants.CURRENCY_GBP_SYMBOL;
		else if (itemCurrency.equals(Constants.CURRENCY_EUR))
			itemCurrencySymbol = Constants.CURRENCY_EUR_SYMBOL;
		// An empty or non-numeric quantity falls back to 1, not 0, so the totals are never
		// silently multiplied by zero.
		try {
			itemQuantity = Integer.parseInt(mEditTextItemQuantity.getText().toString());
		} catch (NumberFormatException e) {
			itemQuantity = 1;
		}
		// Each parsed value is saved right after parsing, so preferences always hold the last
		// calculated inputs, including fallbacks such as 1 or 0.0.
		sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_ITEM_QUANTITY, itemQuantity.toString()).apply();
		try {
			itemSalePrice = Double.parseDouble(mEditTextItemSalePrice.getText().toString());
		} catch (NumberFormatException e) {
			itemSalePrice = 0.0;
		}
		sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_ITEM_SALE_PRICE, itemSalePrice.toString()).apply();
		try {
			itemSalePostageAndPackaging = Double.parseDouble(mEditTextItemSalePostageAndPackaging.getText().toString());
		} catch (NumberFormatException e) {
			itemSalePostageAndPackaging = 0.0;
		}
		sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_ITEM_SALE_PANDP, itemSalePostageAndPackaging.toString()).apply();
		try {
			itemCostPrice = Double.parseDouble(mEditTextItemCostPrice.getText().toString());
		} catch (NumberFormatException e) {
			itemCostPrice = 0.0;
		}
		sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_ITEM_COST_PRICE, itemCostPrice.toString()).apply();
		try {
			itemCostPostage = Double.parseDouble(mEditTextItemCostPostage.getText().toString());
		} catch (NumberFormatException e) {
			itemCostPostage = 0.0;
		}
		sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_ITEM_COST_POSTAGE, itemCostPostage.toString()).apply();
		try {
			itemCostPackaging = Double.parseDouble(mEditTextItemCostPackaging.getText().toString());
		} catch (NumberFormatException e) {
			itemCostPackaging = 0.0;
		}
		sharedPrefs.edit().putString(Constants.SAVED_THIRDPARTY_ITEM_COST_PACKAGING, itemCostPackaging.toString()).apply();
		// Pro plans pay no per-item fee. Otherwise the fee is 0.75 for GBP or 0.99 for EUR. Any
		// other currency keeps whatever value itemPerItemFee last held.
		if (sellingPlanPro) {
			itemPerItemFee = 0.0;
		} else if (itemCurrency.equals(Constants.CURRENCY_GBP))
			itemPerItemFee = 0.75;
		else if (itemCurrency.equals(Constants.CURRENCY_EUR))
			itemPerItemFee = 0.99;

		// Must run after itemSalePrice is parsed, because the fee is a fraction of the sale price.
		// When VAT is included it is 20% of the sale price only, e.g. 10.00 gives 2.00.
		calculateReferralFee();
		//if user enables VAT in settings
		if (includeVAT)
			itemVAT = itemSalePrice * 0.2;
		else
			itemVAT = 0.0;

		// Per-unit costs are summed and then multiplied by quantity. Example: quantity 2, cost
		// 4.00, postage 1.00, packaging 0.50, per-item fee 0.75, referral fee 1.50, no VAT gives 2
		// × 7.75 = 15.50.
		itemTotalCost = itemQuantity * (itemCostPrice + itemCostPostage + itemCostPackaging + itemPerItemFee + itemReferralFeeValue + itemVAT);
		// Revenue counts both sale price and the postage charged. With sale 10.00 and postage 2.00
		// in the example above, 2 × 12.00 − 15.50 = 8.50.
		itemTotalMargin = itemQuantity * (itemSalePrice + itemSalePostageAndPackaging) - itemTotalCost;

		//Update UI with margin
		mToolbarTitleMargin.setTitle("Margin: " + itemCurrencySymbol + String.format("%.2f", itemTotalMargin));
		// This format call takes no Locale, so it uses the device default locale (e.g. a comma
		// decimal separator), unlike the breakdown dialog, which forces Locale.US.
		mTextViewTotalCost.setText("Cost: " + itemCurrencySymbol + String.format("%.2f", itemTotalCost));

		Log.d(LOG_TAG, "Item Total Cost" + itemTotalCost);
		Log.d(LOG_TAG, "Item Quantity" + itemQuantity);
		Log.d(LOG_TAG, "Item Cost Price" + itemCostPrice);
		Log.d(LOG_TAG, "Item Cost Postage" + itemCostPostage);
		Log.d(LOG_TAG, "Item Cost Packaging" + itemCostPackaging);
		Log.d(LOG_TAG, "Item Per Item Fee" + itemPerItemFee);
		Log.d(LOG_TAG, "Item Referral Fee Category" + itemReferralFeeCategoryName);
		Log.d(LOG_TAG, "Item Referral Fee Percentage" + itemReferralFeePercentage);
		Log.d(LOG_TAG, "Item Referral Fee Value" + itemReferralFeeValue);
		Log.d(LOG_TAG, "Item VAT" + itemVAT);
		Log.d(LOG_TAG, "Item Total Margin" + itemTotalMargin);
		Log.d(LOG_TAG, "Item Sale Price" + itemSalePrice);
		Log.d(LOG_TAG, "Item Sale P&P" + itemSalePostageAndPackaging);
	}

	/**
	 * Builds a read-only dialog from the values left by the last calculateCostMargin run, without
	 * reparsing the inputs. Each row shows quantity times the per-unit amount.
	 */
	@SuppressLint("SetTextI18n")
	public void costBreakdownClick() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);
		View convertView = View.inflate(this, R.layout.dialog_breakdown_thirdparty, null);
		alertDialog.setView(convertView);
		// The title shows the total cost, which already includes quantity.
		alertDialog.setTitle(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemTotalCost));
		alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				costBreakdownDialog.dismiss();
			}
		});
		//Get TextView for values on dialog
		TextView costbreakdown_quantity = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_quantity);
		TextView costbreakdown_costprice = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_costprice);
		TextView costbreakdown_postage = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_postage);
		TextView costbreakdown_packaging = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_packaging_value);
		LinearLayout mLinearLayoutVAT = (LinearLayout) convertView.findViewById(R.id.dialog_breakdown_thirdparty_ll_vat);
		TextView costbreakdown_taxratepercent = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_vat_header);
		TextView costbreakdown_taxrate = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_vat);
		TextView costbreakdown_referralfeepercent = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_referralfee);
		TextView costbreakdown_referralfee = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_referralfee_value);
		TextView costbreakdown_minimumreferralfeeFlag = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_referral_fee_value_flag);
		TextView costbreakdown_peritemfee = (TextView) convertView.findViewById(R.id.dialog_breakdown_thirdparty_tv_peritemfee_value);
		LinearLayout peritemfeerl = (LinearLayout) convertView.findViewById(R.id.dialog_breakdown_thirdparty_ll_peritemfee);

		// The per-item fee row is hidden for pro sellers, matching the zero fee that
		// calculateCostMargin uses in that case.
		if (sellingPlanPro)
			peritemfeerl.setVisibility(View.GONE);
		else
			peritemfeerl.setVisibility(View.VISIBLE);

		//Set the values on dialog (after formatting where necessary)
		costbreakdown_quantity.setText(itemQuantity.toString());
		// Multiplying by quantity here matches the totals formula; for quantity 2 and cost 4.00
		// the row reads 8.00 after the symbol.
		costbreakdown_costprice.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemCostPrice));
		costbreakdown_postage.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemCostPostage));
		costbreakdown_packaging.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemCostPackaging));

		if (includeVAT) {
			mLinearLayoutVAT.setVisibility(View.VISIBLE);
			costbreakdown_taxratepercent.setText("VAT Cost (20%):");
			costbreakdown_taxrate.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemVAT));
		} else
			mLinearLayoutVAT.setVisibility(View.GONE);

		// Converts the stored fraction to a whole percentage, e.g. 0.15 becomes "15" and 0.125
		// rounds to "13".
		costbreakdown_referralfeepercent.setText("Referral Fee (" + String.format(Locale.US, "%.0f", itemReferralFeePercentage * 100) + "%):");
		costbreakdown_referralfee.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemReferralFeeValue));
		//if minimum referral fee active then display flag
		if (showMinimumReferralFeeFlag)
			costbreakdown_minimumreferralfeeFlag.setVisibility(View.VISIBLE);
		else
			costbreakdown_minimumreferralfeeFlag.setVisibility(View.GONE);
		costbreakdown_peritemfee.setText(itemCurrencySymbol + String.format(Locale.US, "%.2f", itemQuantity * itemPerItemFee));
		// The dialog is kept in a field so the Close button's listener can dismiss it.
		costBreakdownDialog = alertDialog.show();
	}

	/**
	 * Lists the referral fee categories stored for the current marketplace. The dialog is kept in
	 * referralFeeDialog so the broadcast receiver can dismiss it once a category update arrives.
	 */
	private void createReferralFeeCategoryDialog() {
		AlertDialog.Builder referralFeeCategoryDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);
		View referralFeeCategoryView = View.inflate(this, R.layout.dialog_list, null);
		referralFeeCategoryDialog.setView(referralFeeCategoryView);
		referralFeeDialog = referralFeeCategoryDialog.show();
		// Categories are filtered by itemMarketplace, so the list shown changes after the
		// marketplace changes.
		List<ReferralFeeCategory> dbList = helper.getDataFromDB(itemMarketplace);

		RecyclerView mRecyclerView = (RecyclerView) referralFeeCategoryView.findViewById(R.id.dialog_list_rv);
		mRecyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		RecyclerView.Adapter<RecyclerAdapterReferralFeeCategory.ViewHolder> mAdapter = new RecyclerAdapterReferralFeeCategory(dbList);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Lists all marketplaces from the database; the receiver dismisses this dialog when a
	 * marketplace update is received.
	 */
	private void createMarketplaceDialog() {
		AlertDialog.Builder marketplaceDialog = new AlertDialog.Builder(this, R.style.CustomStyleAlertDialog);
		View marketplaceView = View.inflate(this, R.layout.dialog_list, null);
		marketplaceDialog.setView(marketplaceView);
		marketPlaceAlertDialog = marketplaceDialog.show();

		// The adapter here is given this activity as context, while the referral category adapter
		// receives only the list.
		List<Marketplace> dbList = helper.getMarketplaceDataFromDB();

		RecyclerView mRecyclerView = (RecyclerView) marketplaceView.findViewById(R.id.dialog_list_rv);
		mRecyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		RecyclerView.Adapter<RecyclerAdapterMarketplace.ViewHolder> mAdapter = new RecyclerAdapterMarketplace(this, dbList);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Sets the displayed name, flag image and currency-aware input hints for a marketplace code,
	 * and must be called after initialiseUI has bound the views.
	 */
	public void setMarketplaceValues(String marketplace) {
		String marketplaceName = "Amazon " + marketplace;
		mTextViewMarketplace.setText(marketplaceName);
		//based on marketplace, set flag and hint for itemSalePrice, itemSalePostageAndPackaging, itemCostPrice, itemCostPostage and itemCostPackaging
		String imageRef = "drawable/ic_flag_" + marketplace.toLowerCase(Locale.ROOT);
		// Finds the flag by resource name, e.g. a code "XY" looks up drawable ic_flag_xy. If no
		// such drawable exists, getIdentifier returns 0 and getDrawable then throws
		// Resources.NotFoundException.
		int imageResource = this.getResources().getIdentifier(imageRef, null, this.getPackageName());
		// The theme-aware getDrawable overload exists only from API 21, so older devices use the
		// single-argument form.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Drawable image = getResources().getDrawable(imageResource);
			mImageViewMarketplace.setImageDrawable(image);
		} else {
			Drawable image = getResources().getDrawable(imageResource, this.getTheme());
			mImageViewMarketplace.setImageDrawable(image);
		}
		// Each hint string resource takes the currency symbol as a format argument.
		mTextInputLayoutItemSalePrice.setHint(getResources().getString(R.string.activity_thirdparty_et_saleprice, itemCurrencySymbol));
		mTextInputLayoutItemSalePostageAndPackaging.setHint(getResources().getString(R.string.activity_thirdparty_et_pandp, itemCurrencySymbol));
		mTextInputLayoutItemCostPrice.setHint(getResources().getString(R.string.activity_thirdparty_et_costprice, itemCurrencySymbol));
		mTextInputLayoutItemCostPostage.setHint(getResources().getString(R.string.activity_thirdparty_et_postage, itemCurrencySymbol));
		mTextInputLayoutItemCostPackaging.setHint(getResources().getString(R.string.activity_thirdparty_et_packaging, itemCurrencySymbol));
	}

	/**
	 * Sets itemReferralFeeValue to the larger of sale price times fraction and the category
	 * minimum from the database, and records whether the minimum won.
	 */
	public void calculateReferralFee() {
		//Get referral fee percentage from database and calculate the appropriate referral fee up to minimum value
		List<ReferralFeeCategory> dbList;
		Double newReferralFeeValue;
		showMinimumReferralFeeFlag = false;
		// Expects at least one row for the marketplace and category name pair; get(0) on an empty
		// list throws IndexOutOfBoundsException.
		dbList = helper.getSpecificReferralFeeFromDB(itemMarketplace, itemReferralFeeCategoryName);
		// The minimum is stored as a string and parsed here; the first row is used even if the
		// query returns several.
		newReferralFeeValue = Double.parseDouble(dbList.get(0).getReferralFeeMinimum());
		// Example: sale price 10.00 at 0.15 gives 1.50. With a minimum of 0.50 it stays 1.50. With
		// a zero sale price it becomes 0.50 and the flag is set.
		itemReferralFeeValue = itemSalePrice * itemReferralFeePercentage;
		// A value equal to the minimum keeps the computed fee and leaves the flag false.
		if (itemReferralFeeValue < newReferralFeeValue) {
			itemReferralFeeValue = newReferralFeeValue;
			showMinimumReferralFeeFlag = true;
		}
	}

	/**
	 * Resets the six inputs to quantity 1 and zero money values. Marketplace, referral category,
	 * VAT and plan are left unchanged.
	 */
	@SuppressLint("SetTextI18n")
	private void clearValues() {
		//reset itemQuantity,itemSalePrice, itemSalePostageAndPackaging, itemCostPrice, itemCostPostage, itemCostPackaging to default vals
		itemQuantity = 1;
		itemSalePrice = 0.0;
		itemSalePostageAndPackaging = 0.0;
		itemCostPrice = 0.0;
		itemCostPostage = 0.0;
		itemCostPackaging = 0.0;
		//display default vals in respective edittext views
		mEditTextItemQuantity.setText(itemQuantity.toString());
		// Each setText fires that field's watcher, so calculateCostMargin runs once per cleared
		// field as well as at the end.
		mEditTextItemSalePrice.setText("");
		mEditTextItemSalePostageAndPackaging.setText("");
		mEditTextItemCostPrice.setText("");
		mEditTextItemCostPostage.setText("");
		mEditTextItemCostPackaging.setText("");
		// The final call runs after every field holds its default, so the last saved preferences
		// and the UI show quantity 1 and zero inputs.
		calculateCostMargin();
	}
}
