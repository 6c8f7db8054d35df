/*
 * Drives ThirdPartyActivity under Robolectric. It checks the margin, the cost line, the breakdown
 * dialog, the marketplace and category lists, the first-use dialog, the menu, the clear button and
 * the ad banner. Inputs reach the screen by typing into its fields or by seeding the default
 * shared preferences before start. Results are read from the toolbar title, from text views and
 * from the preferences the screen writes back.
 */
package com.tormerio.amc;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the third-party calculator does for the seller, and the rules of its margin
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyActivityTest {

    private static ThirdPartyActivity startCalculator() {
        // Marking first use as done before start keeps the seller-selection dialog from opening
        // and becoming the latest dialog.
        Screens.prefs().edit().putBoolean(Constants.IS_FIRST_TIME_USE, false).apply();
        return Screens.start(ThirdPartyActivity.class);
    }

    private static ThirdPartyActivity startCalculator(double salePrice) {
        ThirdPartyActivity calculator = startCalculator();
        Screens.type(calculator, R.id.activity_thirdparty_et_saleprice, String.valueOf(salePrice));
        return calculator;
    }

    private static String margin(ThirdPartyActivity calculator) {
        return ((CollapsingToolbarLayout) calculator.findViewById(R.id.activity_thirdparty_collapsing_toolbar)).getTitle().toString();
    }

    private static String cost(ThirdPartyActivity calculator) {
        return Screens.text(calculator, R.id.activity_thirdparty_tv_total_cost);
    }

    /**
     * Fills every input with 2, 20, 2, 5, 3 and 1 in field order; the totals in the tests below
     * are worked from this set.
     */
    private static void typeAll(ThirdPartyActivity calculator) {
        Screens.type(calculator, R.id.activity_thirdparty_et_quantity, "2");
        Screens.type(calculator, R.id.activity_thirdparty_et_saleprice, "20");
        Screens.type(calculator, R.id.activity_thirdparty_et_pandp, "2");
        Screens.type(calculator, R.id.activity_thirdparty_et_costprice, "5");
        Screens.type(calculator, R.id.activity_thirdparty_et_postage, "3");
        Screens.type(calculator, R.id.activity_thirdparty_et_packaging, "1");
    }

    @Test
    public void typedValuesGiveTheMarginAndComeBackOnTheNextStart() {
        typeAll(startCalculator());

        // 2 x (5 + 3 + 1 + 0.75 per item + 20 x 45 % referral) = 37.50, against 2 x (20 + 2)
        ThirdPartyActivity restarted = Screens.start(ThirdPartyActivity.class);
        // The margin is 2 x (20 + 2) = 44 less the 37.50 cost, which gives 6.50. These values come
        // from a second start, so they were saved when typed.
        assertEquals("Margin: £6.50", margin(restarted));
        assertEquals("Cost: £37.50", cost(restarted));
        // The sale price typed as "20" comes back as "20.0" while the quantity comes back as "2",
        // so checks on restored fields must use these forms.
        assertEquals("20.0", Screens.text(restarted, R.id.activity_thirdparty_et_saleprice));
        assertEquals("2", Screens.text(restarted, R.id.activity_thirdparty_et_quantity));
    }

    @Test
    public void tapOnTheMarginShowsTheBreakdown() {
        ThirdPartyActivity calculator = startCalculator();
        typeAll(calculator);

        Screens.click(calculator, R.id.activity_thirdparty_collapsing_toolbar);

        View breakdown = Screens.dialogView();
        // Each breakdown line is multiplied by the quantity of 2: cost 2 x 5, postage 2 x 3,
        // packaging 2 x 1, referral 2 x 9 and per item 2 x 0.75. The title is the 37.50 total.
        assertEquals("£37.50", Screens.dialogTitle());
        assertEquals("2", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_quantity));
        assertEquals("£10.00", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_costprice));
        assertEquals("£6.00", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_postage));
        assertEquals("£2.00", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_packaging_value));
        assertEquals("Referral Fee (45%):", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_referralfee));
        assertEquals("£18.00", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_referralfee_value));
        assertEquals("£1.50", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_peritemfee_value));
        // No VAT preference is seeded here, so the VAT row is hidden. The flag stays hidden
        // because 9 per unit is above the minimum.
        assertEquals(View.GONE, breakdown.findViewById(R.id.dialog_breakdown_thirdparty_ll_vat).getVisibility());
        assertEquals(View.GONE, breakdown.findViewById(R.id.dialog_breakdown_thirdparty_tv_referral_fee_value_flag).getVisibility());
    }

    @Test
    public void breakdownShowsVatHidesThePerItemFeeOnProAndFlagsTheMinimum() {
        Screens.prefs().edit().putBoolean(Constants.SELLER_PROPERTY_SAVED_INCLUDE_VAT, true)
                .putBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, true).apply();
        ThirdPartyActivity calculator = startCalculator(0.5);

        // 0.5 x 45 % is under the category's minimum of 0.40; VAT is 20 % of 0.5
        Screens.click(calculator, R.id.activity_thirdparty_collapsing_toolbar);

        View breakdown = Screens.dialogView();
        // On Pro the total is the 0.40 referral minimum plus 0.10 VAT with no per item fee, which
        // makes 0.50.
        assertEquals("£0.50", Screens.dialogTitle());
        assertEquals("£0.40", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_referralfee_value));
        assertEquals(View.VISIBLE, breakdown.findViewById(R.id.dialog_breakdown_thirdparty_tv_referral_fee_value_flag).getVisibility());
        assertEquals("VAT Cost (20%):", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_vat_header));
        assertEquals("£0.10", Screens.text(breakdown, R.id.dialog_breakdown_thirdparty_tv_vat));
        assertEquals(View.GONE, breakdown.findViewById(R.id.dialog_breakdown_thirdparty_ll_peritemfee).getVisibility());
    }

    @Test
    public void marketplaceListChangesTheMarketplaceAndCurrency() {
        ThirdPartyActivity calculator = startCalculator();

        Screens.click(calculator, R.id.activity_thirdparty_ll_marketplace);
        Dialog list = Screens.latestDialog();
        Screens.tapRow("Amazon DE");

        // The list closes on the tap. Its broadcast is delivered by the idle inside tapRow, after
        // which the label, the hint and the cost show the new marketplace.
        assertFalse(list.isShowing());
        assertEquals("Amazon DE", Screens.text(calculator, R.id.activity_thirdparty_tv_marketplace));
        assertEquals("Sale Price (€)", ((TextInputLayout) calculator.findViewById(R.id.activity_thirdparty_til_saleprice)).getHint().toString());
        // on the EUR sites: 0.99 per item and the minimum referral fee of 0.50
        assertEquals("Cost: €1.49", cost(calculator));
        assertEquals("DE", Screens.prefs().getString(Constants.SAVED_THIRDPARTY_MARKETPLACE, null));
        // The marketplace code and the currency symbol are stored under separate keys.
        assertEquals("€", Screens.prefs().getString(Constants.SAVED_THIRDPARTY_CURRENCY_SYMBOL, null));
    }

    @Test
    public void categoryListSetsTheCategoryAndItsPercentage() {
        ThirdPartyActivity calculator = startCalculator(20);

        Screens.click(calculator, R.id.activity_thirdparty_ll_referral_fee_category);
        Dialog list = Screens.latestDialog();
        // Category rows are found by their shown name, and it is the name, not a position, that is
        // saved.
        Screens.tapRow("Jewellery");

        assertFalse(list.isShowing());
        assertEquals("Jewellery", Screens.text(calculator, R.id.activity_thirdparty_tv_referral_fee_category));
        // 0.75 per item + 20 x 20 %
        assertEquals("Cost: £4.75", cost(calculator));
        assertEquals("Jewellery", Screens.prefs().getString(Constants.SAVED_THIRDPARTY_REFERRAL_FEE_CATEGORY_NAME, null));
    }

    @Test
    public void firstUseAsksForTheSellingPlanAndTheDisclaimer() {
        // Started without clearing the first-use flag, so the seller-selection dialog is the
        // latest dialog.
        ThirdPartyActivity calculator = Screens.start(ThirdPartyActivity.class);
        View firstUse = Screens.dialogView();
        assertEquals("Seller Selection", Screens.dialogTitle());

        Screens.clickInDialog(R.id.dialog_first_use_rb_pro);
        // Choosing Pro is saved and counted in the cost at once, before the dialog is confirmed.
        assertTrue(Screens.prefs().getBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, false));
        // the Pro plan has no per item fee: only the minimum referral fee is left
        assertEquals("Cost: £0.40", cost(calculator));
        // Confirm stays disabled until the disclaimer box is ticked.
        assertFalse(firstUse.findViewById(R.id.dialog_first_use_bt_confirm).isEnabled());

        Screens.clickInDialog(R.id.dialog_first_use_cb_disclaimer);
        Screens.clickInDialog(R.id.dialog_first_use_bt_confirm);

        assertFalse(Screens.latestDialog().isShowing());
        // With true as getBoolean's default, a false result proves that confirming wrote the flag.
        assertFalse(Screens.prefs().getBoolean(Constants.IS_FIRST_TIME_USE, true));
    }

    @Test
    public void clearButtonSetsTheValuesToDefault() {
        ThirdPartyActivity calculator = startCalculator();
        typeAll(calculator);

        Screens.click(calculator, R.id.activity_thirdparty_fab_clear_values);

        // Clearing resets the quantity to 1 and empties the cost field. The 1.15 adds up as the
        // 0.75 per item fee plus the 0.40 minimum referral fee.
        assertEquals("1", Screens.text(calculator, R.id.activity_thirdparty_et_quantity));
        assertEquals("", Screens.text(calculator, R.id.activity_thirdparty_et_costprice));
        assertEquals("Cost: £1.15", cost(calculator));
    }

    @Test
    public void menuOpensTheFbaCalculatorAsTheDefault() {
        ThirdPartyActivity calculator = startCalculator();

        shadowOf(calculator).clickMenuItem(R.id.menu_thirdparty_action_fba);

        assertEquals(FbaActivity.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
        // The default view flag is written false, which MainActivityTest shows opening the FBA
        // calculator on launch.
        assertFalse(Screens.prefs().getBoolean(Constants.DEFAULT_SELLER_VIEW_THIRD_PARTY, true));
    }

    @Test
    public void settingsIncludeVatInTheNextCalculation() {
        Screens.prefs().edit().putBoolean(Constants.IS_FIRST_TIME_USE, false).apply();
        // Keeps the controller so the screen can be stopped while settings are open and brought
        // back afterwards.
        ActivityController<ThirdPartyActivity> shown = Robolectric.buildActivity(ThirdPartyActivity.class).setup();
        ThirdPartyActivity calculator = shown.get();
        Screens.type(calculator, R.id.activity_thirdparty_et_saleprice, "10");

        shadowOf(calculator).clickMenuItem(R.id.menu_thirdparty_action_settings);
        shown.pause().stop();
        // The intent the menu started is used to build SettingsActivity, whose fragment sits in
        // android.R.id.content.
        Intent settings = shadowOf(calculator).getNextStartedActivity();
        SettingsActivity settingsActivity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settingsActivity.getFragmentManager().findFragmentById(android.R.id.content);
        ListView preferences = (ListView) fragment.getView().findViewById(android.R.id.list);
        // Clicking the list's first row sets include-VAT to true in the default preferences, as
        // the next assertion checks.
        preferences.performItemClick(null, 0, 0);

        assertTrue(Screens.prefs().getBoolean(Constants.SELLER_PROPERTY_SAVED_INCLUDE_VAT, false));
        // back on the calculator: 0.75 per item + 45 % referral + 20 % VAT of 10
        shown.restart().resume();
        // The cost is 0.75 + 4.50 + 2.00 = 7.25 both on the resumed screen and after a new start,
        // so the setting counts after a resume and on create.
        assertEquals("Cost: £7.25", cost(calculator));
        assertEquals("Cost: £7.25", cost(startCalculator(10)));
    }

    @Test
    public void bannerShowsUnlessPremium() {
        // The banner is visible when no premium flag is saved.
        assertEquals(View.VISIBLE, startCalculator().findViewById(R.id.activity_thirdparty_adview).getVisibility());

        Screens.prefs().edit().putBoolean(Constants.IS_PREMIUM_USER, true).apply();
        assertEquals(View.GONE, startCalculator().findViewById(R.id.activity_thirdparty_adview).getVisibility());
    }

    @Test
    public void perItemFeeDependsOnThePlanAndTheCurrency() {
        // Seeds a French marketplace with euros before start, so the screen opens on them.
        Screens.prefs().edit().putString(Constants.SAVED_THIRDPARTY_MARKETPLACE, "FR")
                .putString(Constants.SAVED_THIRDPARTY_CURRENCY, Constants.CURRENCY_EUR).apply();
        // 10 x 45 % gives 4.50 referral, plus 0.99 per item in euros. On Pro the per item fee
        // drops and only the 4.50 is left.
        assertEquals("Cost: €5.49", cost(startCalculator(10)));

        Screens.prefs().edit().putBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, true).apply();
        assertEquals("Cost: €4.50", cost(startCalculator(10)));
    }

    @Test
    public void fieldsHoldingNoNumberCountAsZeroAndQuantityAsOne() {
        ThirdPartyActivity calculator = startCalculator();
        typeAll(calculator);

        Screens.type(calculator, R.id.activity_thirdparty_et_quantity, "");
        // With a sale price of 0, the referral fee falls to the 0.40 minimum. The margin 0 − 10.15
        // is shown with the minus after the currency sign.
        Screens.type(calculator, R.id.activity_thirdparty_et_saleprice, ".");
        Screens.type(calculator, R.id.activity_thirdparty_et_pandp, "");

        // 5 + 3 + 1 + 0.75 per item + the minimum referral fee of 0.40
        assertEquals("Cost: £10.15", cost(calculator));
        assertEquals("Margin: £-10.15", margin(calculator));
    }
}
