/*
 * Checks the shipped fee database through the same DatabaseHelper lookups the calculators use.
 * Each test walks one lookup chain, from a list query down to the single row it must resolve to.
 * It calls Double.parseDouble on fee strings, so a value that is not a number fails with an
 * exception rather than an assertion.
 */
package com.tormerio.amc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The shipped fee database as DatabaseHelper reads it: each lookup the calculators make finds its row
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own helper
     * over the Robolectric application context.
     */
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void listsTheMarketplacesWithTheirCurrencies() {
        List<String> marketplaces = new ArrayList<>();
        for (Marketplace marketplace : helper.getMarketplaceDataFromDB()) {
            marketplaces.add(marketplace.getMarketplace() + " " + marketplace.getCurrency());
        }

        // Comparing the list's toString fixes both the order of the rows and each marketplace's
        // currency.
        assertEquals("[UK GBP, DE EUR, FR EUR, IT EUR, ES EUR]", marketplaces.toString());
    }

    @Test
    public void everyMarketplaceHasEveryCategoryOfTheUk() {
        // The UK categories serve as the reference set. The assertFalse keeps the loops from
        // passing by doing nothing on an empty result.
        List<ReferralFeeCategory> ukCategories = helper.getDataFromDB(Constants.MARKETPLACE_UK);
        assertFalse(ukCategories.isEmpty());
        for (Marketplace marketplace : helper.getMarketplaceDataFromDB()) {
            for (ReferralFeeCategory category : ukCategories) {
                List<ReferralFeeCategory> found = helper.getSpecificReferralFeeFromDB(
                        marketplace.getMarketplace(), category.getReferralFeeCategoryName());
                // Exactly one row per marketplace and category name is required: zero means a
                // missing category, and two means a duplicate name.
                assertEquals(marketplace.getMarketplace() + " " + category.getReferralFeeCategoryName(), 1, found.size());
                Double.parseDouble(found.get(0).getReferralFeeMinimum());
            }
        }
    }

    @Test
    public void everyDimensionsAndWeightOfferedHasAFulfilmentFee() {
        String[] productTypes = {Constants.FBA_PRODUCT_TYPE_NON_MEDIA, Constants.FBA_PRODUCT_TYPE_MEDIA,
                Constants.FBA_PRODUCT_TYPE_OVERSIZE};
        for (String productType : productTypes) {
            List<FbaFulfillmentFees> dimensions = helper.getFbaDimensionsFromDB(productType);
            assertFalse(productType, dimensions.isEmpty());
            for (FbaFulfillmentFees dimension : dimensions) {
                // Follows the order the FBA screen's dialogs use, product type then dimensions
                // then weight, so every weight reachable from a listed dimension is checked.
                List<FbaFulfillmentFees> weights = helper.getFbaOutboundShippingWeightFromDB(productType, dimension.getDimensions());
                assertFalse(dimension.getDimensions(), weights.isEmpty());
                for (FbaFulfillmentFees weight : weights) {
                    List<FbaFulfillmentFees> fees = helper.getSpecificFbaFulfilmentFeeFromDB(productType,
                            dimension.getDimensions(), weight.getOutboundShippingWeight());
                    assertEquals(1, fees.size());
                    // Both the UK column and the EU sites column must parse, since FbaActivityTest
                    // shows the fee read from the EU sites column on Amazon IT.
                    Double.parseDouble(fees.get(0).getSellOnAmazonUK());
                    Double.parseDouble(fees.get(0).getSellOnAmazonEUSites());
                }
            }
        }
    }

    @Test
    public void everyExtraServiceHasItsCosts() {
        String[] extraServices = {Constants.FBA_EXTRA_REMOVAL, Constants.FBA_EXTRA_BUBBLEWRAP, Constants.FBA_EXTRA_DISPOSAL,
                Constants.FBA_EXTRA_TAPING, Constants.FBA_EXTRA_LABEL_SERVICE, Constants.FBA_EXTRA_BAGGING,
                Constants.FBA_EXTRA_OPAQUE_BAGGING};
        for (String extraService : extraServices) {
            // Extra services are looked up by their constant name alone. Each must match one row
            // in which both the non-media/media cost and the oversize cost are numeric.
            List<FbaExtraServices> found = helper.getSpecificFbaExtraServiceFromDB(extraService);
            assertEquals(extraService, 1, found.size());
            Double.parseDouble(found.get(0).getCostNonMediaMedia());
            Double.parseDouble(found.get(0).getCostOversize());
        }
    }
}
