/*
 * Feeds FBA fulfillment fee rows to the shared dialog list by their outbound shipping weight text;
 * a tap broadcasts that text to the calculators under the outbound shipping weight update filter.
 */
package com.tormerio.amc;

import android.content.Intent;

import java.util.List;

/**
 * Used to list the FBA outbound shipping weights of a product type and its dimensions
 */
public class RecyclerViewAdapterFbaOutboundShippingWeight extends RecyclerAdapterDialogList {

    private final List<FbaFulfillmentFees> outboundShippingWeightList;

    public RecyclerViewAdapterFbaOutboundShippingWeight(List<FbaFulfillmentFees> outboundShippingWeightList) {
        this.outboundShippingWeightList = outboundShippingWeightList;
    }

    @Override
    String getItemText(int position) {
        return outboundShippingWeightList.get(position).getOutboundShippingWeight();
    }

    @Override
    void putItemExtras(Intent intent, int position) {
        intent.putExtra(Constants.INTENT_EXTRA_FILTER, Constants.INTENT_UPDATE_FBA_OUTBOUND_SHIPPING_WEIGHT);
        // Sent as the same string the row shows, not parsed, so the calculators get it unchanged.
        intent.putExtra(Constants.INTENT_EXTRA_FBA_OUTBOUND_SHIPPING_WEIGHT, getItemText(position));
    }

    @Override
    public int getItemCount() {
        return outboundShippingWeightList.size();
    }
}
