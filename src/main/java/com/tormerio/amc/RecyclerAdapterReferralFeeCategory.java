/*
 * Feeds referral fee categories to the shared dialog list: each row shows the category name, and a
 * tap broadcasts that name with the fee percentage under the referral fee update filter.
 */
package com.tormerio.amc;

import android.content.Intent;

import java.util.List;

/**
 * Used to list the referral fee categories of a marketplace
 */
public class RecyclerAdapterReferralFeeCategory extends RecyclerAdapterDialogList {

    private final List<ReferralFeeCategory> referralFeeCategoryList;

    public RecyclerAdapterReferralFeeCategory(List<ReferralFeeCategory> referralFeeCategoryList) {
        this.referralFeeCategoryList = referralFeeCategoryList;
    }

    @Override
    String getItemText(int position) {
        return referralFeeCategoryList.get(position).getReferralFeeCategoryName();
    }

    @Override
    void putItemExtras(Intent intent, int position) {
        ReferralFeeCategory category = referralFeeCategoryList.get(position);
        intent.putExtra(Constants.INTENT_EXTRA_FILTER, Constants.INTENT_UPDATE_REFERRAL_FEE);
        intent.putExtra(Constants.INTENT_EXTRA_REFERRAL_FEE_CATEGORY_NAME, category.getReferralFeeCategoryName());
        // The percentage is stored as text and parsed here, so the calculators receive a double;
        // text that is not a plain number, such as "15%", or a null percentage makes the parse
        // throw and nothing is broadcast.
        intent.putExtra(Constants.INTENT_EXTRA_REFERRAL_FEE_PERCENTAGE, Double.parseDouble(category.getReferralFeePercentage()));
    }

    @Override
    public int getItemCount() {
        return referralFeeCategoryList.size();
    }
}
