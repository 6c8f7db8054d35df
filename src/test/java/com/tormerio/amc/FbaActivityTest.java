/*
 * Drives FbaActivity under Robolectric as a seller would, by typing into fields and picking from
 * dialogs and menus. It reads back the cost line, the margin in the collapsing toolbar title, the
 * breakdown dialog and the default shared preferences. Only the sale price is typed by
 * startCalculator; other inputs start from whatever the preferences hold. Tests that seed
 * preferences therefore do so before the screen starts.
 */
package com.tormerio.amc;

import android.content.DialogInterface;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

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
 * What the FBA calculator does for the seller, its menu, and the rules of its fees
 */
@RunWith(RobolectricTestRunner.class)
public class FbaActivityTest {

    /**
     * Starts the activity through its full lifecycle, then types the sale price. String.valueOf
     * turns 10 into "10.0", which the field takes as ten.
     */
    private static FbaActivity startCalculator(double salePrice) {
        FbaActivity calculator = Screens.start(FbaActivity.class);
        Screens.type(calculator, R.id.activity_fba_et_saleprice, String.valueOf(salePrice));
        return calculator;
    }

    private static String cost(FbaActivity calculator) {
        return Screens.text(calculator, R.id.activity_fba_tv_total_cost);
    }

    /**
     * Opens the extras dialog, ticks each given check box in order and presses the positive
     * button. The final idle lets queued main-thread work finish before the caller reads the cost.
     */
    private static void tickExtras(FbaActivity calculator, int... checkBoxIds) {
        Screens.click(calculator, R.id.activity_fba_ll_extra_services);
        for (int checkBoxId : checkBoxIds) {
            Screens.clickInDialog(checkBoxId);
        }
        ((AlertDialog) Screens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void typedValuesGiveTheMargin() {
        FbaActivity calculator = startCalculator(10);
        Screens.type(calculator, R.id.activity_fba_et_costprice, "2");
        Screens.type(calculator, R.id.activity_fba_et_postage_to_fba, "1");

        // 2 + 1 + 10 x 45 % referral + 1.07 fulfilment + 0.75 per item
        assertEquals("Cost: £9.32", cost(calculator));
        // The margin is the sale price less the cost, 10 − 9.32 = 0.68, and it is shown in the
        // toolbar title rather than in a text view.
        assertEquals("Margin: £0.68",
                ((CollapsingToolbarLayout) calculator.findViewById(R.id.activity_fba_collapsing_toolbar)).getTitle().toString());
    }

    @Test
    public void productTypeThenDimensionsThenWeightSetTheFulfilmentFee() {
        FbaActivity calculator = startCalculator(10);

        Screens.click(calculator, R.id.activity_fba_ll_product_type);
        Screens.clickInDialog(R.id.dialog_product_type_rb_media);
        // Picking the media type leads to the dimensions list, and that row leads to the weights
        // list. Each tapRow therefore acts on whichever dialog is latest.
        Screens.tapRow("< 33 x 23 x 2.5 cm");
        Screens.tapRow("101 - 250 g");

        assertEquals("Media", Screens.text(calculator, R.id.activity_fba_tv_product_type));
        assertEquals("< 33 x 23 x 2.5 cm", Screens.text(calculator, R.id.activity_fba_tv_product_dimensions));
        assertEquals("101 - 250 g", Screens.text(calculator, R.id.activity_fba_tv_outbound_shipping_weight));
        assertFalse(Screens.latestDialog().isShowing());
        // 4.50 referral + 1.21 fulfilment + 0.75 per item
        assertEquals("Cost: £6.46", cost(calculator));
        // The chosen weight is stored under the same key that the oversize test seeds before
        // starting the screen.
        assertEquals("101 - 250 g", Screens.prefs().getString(Constants.SELLER_PROPERTY_FBA_OUTBOUND_SHIPPING_WEIGHT, null));
    }

    @Test
    public void extraServicesTickedAreSavedAndAdded() {
        FbaActivity calculator = startCalculator(10);

        tickExtras(calculator, R.id.dialog_fba_extras_bubblewrap, R.id.dialog_fba_extras_label_service);

        assertTrue(Screens.prefs().getBoolean(Constants.SELLER_PROPERTY_FBA_EXTRA_BUBBLEWRAP, false));
        // 6.32 + 0.50 bubblewrap + 0.15 label service
        assertEquals("Cost: £6.97", cost(calculator));
    }

    @Test
    public void extraServicesOfOversizeItemsCostTheOversizeColumn() {
        // Seeds an oversize product with its dimensions and weight before the screen starts, so
        // the screen opens on them.
        Screens.prefs().edit().putString(Constants.SELLER_PROPERTY_FBA_PRODUCT_TYPE, Constants.FBA_PRODUCT_TYPE_OVERSIZE)
                .putString(Constants.SELLER_PROPERTY_FBA_PRODUCT_DIMENSIONS, "< 61 x 46 x 46 cm")
                .putString(Constants.SELLER_PROPERTY_FBA_OUTBOUND_SHIPPING_WEIGHT, "0 - 1000 g").apply();
        FbaActivity calculator = startCalculator(10);

        // Bubblewrap costs 1.00 here against 0.50 in the non-oversize test, because the extras are
        // priced from the oversize column.
        tickExtras(calculator, R.id.dialog_fba_extras_bubblewrap, R.id.dialog_fba_extras_removal);

        // 4.50 referral + 3.60 fulfilment + 0.75 per item + 1.00 bubblewrap + 0.50 removal
        assertEquals("Cost: £10.35", cost(calculator));
    }

    @Test
    public void tapOnTheMarginShowsTheBreakdown() {
        // With VAT included, the breakdown title is the 9.32 of the typed-values case plus 20 % of
        // the 10 sale price: 9.32 + 2.00 = 11.32.
        Screens.prefs().edit().putBoolean(Constants.SELLER_PROPERTY_SAVED_INCLUDE_VAT, true).apply();
        FbaActivity calculator = startCalculator(10);
        Screens.type(calculator, R.id.activity_fba_et_costprice, "2");
        Screens.type(calculator, R.id.activity_fba_et_postage_to_fba, "1");

        Screens.click(calculator, R.id.activity_fba_collapsing_toolbar);

        View breakdown = Screens.dialogView();
        assertEquals("Total Cost: £11.32", Screens.dialogTitle());
        assertEquals("1", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_quantity));
        assertEquals("£2.00", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_cost_price));
        assertEquals("£1.00", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_postage_to_amazon));
        assertEquals("£1.07", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_fulfilment_fee));
        // This view stays GONE because a fulfilment fee applies; the 300 sale case shows the same
        // view VISIBLE.
        assertEquals(View.GONE, breakdown.findViewById(R.id.dialog_breakdown_fba_tv_fulfilment_fee_zero).getVisibility());
        assertEquals("£2.00", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_vat));
        assertEquals("Referral Fee (45%):", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_referral_fee_header));
        assertEquals("£4.50", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_referral_fee));
        // The referral flag stays hidden because 4.50 is above the category minimum.
        assertEquals(View.GONE, breakdown.findViewById(R.id.dialog_breakdown_fba_tv_referral_fee_value_flag).getVisibility());
        assertEquals("£0.75", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_per_item_fee));
        assertEquals("£0.00", Screens.text(breakdown, R.id.dialog_breakdown_fba_tv_extras));
    }

    @Test
    public void fulfilmentFeeComesFromTheMarketplacesColumnAndNoneAt300OrMore() {
        // On the default UK marketplace the cost is 4.50 referral + 1.07 fulfilment + 0.75 per
        // item = 6.32.
        assertEquals("Cost: £6.32", cost(startCalculator(10)));

        FbaActivity inItaly = startCalculator(10);
        Screens.click(inItaly, R.id.activity_fba_ll_marketplace);
        Screens.tapRow("Amazon IT");
        // 4.50 referral + 2.26 from the EU sites column + 0.99 per item
        assertEquals("Cost: €7.75", cost(inItaly));
        // The marketplace choice is saved, so the start below at 300 also opens on IT, which is
        // why that cost is in euros.
        assertEquals("IT", Screens.prefs().getString(Constants.SAVED_FBA_MARKETPLACE, null));

        FbaActivity calculator = startCalculator(300);
        // 135.00 referral + 0.99 per item, no fulfilment fee
        assertEquals("Cost: €135.99", cost(calculator));
        Screens.click(calculator, R.id.activity_fba_collapsing_toolbar);
        // With no fulfilment fee charged, the view for a zero fulfilment fee is shown.
        assertEquals(View.VISIBLE, Screens.dialogView().findViewById(R.id.dialog_breakdown_fba_tv_fulfilment_fee_zero).getVisibility());
    }

    @Test
    public void settingsChangedOnAnotherScreenCountOnReturn() {
        // Keeps the controller so the same activity can be paused, stopped, restarted and resumed.
        // The Pro setting written while it is stopped must be read again on return.
        ActivityController<FbaActivity> shown = Robolectric.buildActivity(FbaActivity.class).setup();
        Screens.type(shown.get(), R.id.activity_fba_et_saleprice, "10");
        shown.pause().stop();

        Screens.prefs().edit().putBoolean(Constants.SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO, true).apply();
        shown.restart().resume();

        // 4.50 referral + 1.07 fulfilment, no per item fee on the Pro plan
        assertEquals("Cost: £5.57", cost(shown.get()));
    }

    @Test
    public void menuSetsTheValuesToDefaultAndOpensTheThirdPartyCalculator() {
        FbaActivity calculator = startCalculator(10);

        shadowOf(calculator).clickMenuItem(R.id.menu_fba_action_set_values_to_default);
        assertEquals("", Screens.text(calculator, R.id.activity_fba_et_saleprice));
        // Setting the values to default leaves an empty sale price. The 2.22 adds up as the 0.40
        // minimum referral fee + 1.07 fulfilment + 0.75 per item.
        assertEquals("Cost: £2.22", cost(calculator));

        shadowOf(calculator).clickMenuItem(R.id.menu_fba_action_thirdparty);
        assertEquals(ThirdPartyActivity.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
        // Opening the third-party calculator also stores it as the default view, the flag that
        // MainActivityTest shows deciding which calculator opens on launch.
        assertTrue(Screens.prefs().getBoolean(Constants.DEFAULT_SELLER_VIEW_THIRD_PARTY, false));
    }
}
