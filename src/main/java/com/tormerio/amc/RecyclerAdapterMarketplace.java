/*
 * Fills the marketplace selection dialog from a list of Marketplace items. Each row reads a fixed
 * prefix plus the marketplace code, with a flag drawable found by name. A tap broadcasts the
 * update-marketplace filter together with that row's marketplace and currency.
 */
package com.tormerio.amc;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Locale;

/**
 * Used to list the marketplaces
 */
public class RecyclerAdapterMarketplace extends RecyclerAdapterDialogList {

    final Context context;
    private final List<Marketplace> marketplaceList;

    public RecyclerAdapterMarketplace(Context context, List<Marketplace> marketplaceList) {
        this.context = context;
        this.marketplaceList = marketplaceList;
    }

    @Override
    String getItemText(int position) {
        return "Amazon " + marketplaceList.get(position).getMarketplace();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        //show the marketplace's flag beside its name
        int flag = context.getResources().getIdentifier("drawable/ic_flag_"
                + marketplaceList.get(position).getMarketplace().toLowerCase(Locale.ROOT), null, context.getPackageName());
        // getIdentifier gives 0 when no drawable is named ic_flag_ plus the lowercased code, and 0
        // in the left slot leaves the row without a flag. Locale.ROOT makes "IT" always become
        // "it", whatever the device language.
        holder.mTextViewItem.setCompoundDrawablesWithIntrinsicBounds(flag, 0, 0, 0);
    }

    @Override
    void putItemExtras(Intent intent, int position) {
        intent.putExtra(Constants.INTENT_EXTRA_FILTER, Constants.INTENT_UPDATE_MARKETPLACE);
        intent.putExtra(Constants.INTENT_EXTRA_MARKETPLACE, marketplaceList.get(position).getMarketplace());
        intent.putExtra(Constants.INTENT_EXTRA_CURRENCY, marketplaceList.get(position).getCurrency());
    }

    @Override
    public int getItemCount() {
        return marketplaceList.size();
    }
}
