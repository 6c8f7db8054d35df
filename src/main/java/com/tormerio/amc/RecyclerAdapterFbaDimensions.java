/*
 * Feeds FBA fulfillment fee rows to the shared dialog list, showing each row's dimensions text
 * and, on a tap, broadcasting that text to the calculators under the FBA dimensions update filter.
 */
package com.tormerio.amc;

import android.content.Intent;

import java.util.List;

/**
 * Used to list the FBA dimensions of a product type
 */
public class RecyclerAdapterFbaDimensions extends RecyclerAdapterDialogList {

    private final List<FbaFulfillmentFees> dimensionsList;

    public RecyclerAdapterFbaDimensions(List<FbaFulfillmentFees> dimensionsList) {
        this.dimensionsList = dimensionsList;
    }

    @Override
    String getItemText(int position) {
        return dimensionsList.get(position).getDimensions();
    }

    @Override
    void putItemExtras(Intent intent, int position) {
        intent.putExtra(Constants.INTENT_EXTRA_FILTER, Constants.INTENT_UPDATE_FBA_DIMENSIONS);
        // Reuses getItemText, so the value sent is exactly the string shown on the row.
        intent.putExtra(Constants.INTENT_EXTRA_FBA_DIMENSIONS, getItemText(position));
    }

    @Override
    public int getItemCount() {
        return dimensionsList.size();
    }
}
