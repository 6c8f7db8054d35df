/*
 * Holds one referral fee category as three strings, set and read through plain accessors with no
 * checks or conversion; only the category adapter turns the percentage into a number.
 */
package com.tormerio.amc;

/**
 * POJO for the referral fee categories in the database
 */
public class ReferralFeeCategory {

    private String referralFeeCategoryName;
    private String referralFeePercentage;
    /**
     * Kept as text like the other fields; none of the shown adapters reads it.
     */
    private String referralFeeMinimum;

    public void setReferralFeeCategoryName(String referralFeeCategoryName) {
        this.referralFeeCategoryName = referralFeeCategoryName;
    }

    public void setReferralFeePercentage(String referralFeePercentage) {
        this.referralFeePercentage = referralFeePercentage;
    }

    public void setReferralFeeMinimum(String referralFeeMinimum) {
        this.referralFeeMinimum = referralFeeMinimum;
    }

    public String getReferralFeeCategoryName() {
        return referralFeeCategoryName;
    }

    public String getReferralFeePercentage() {
        return referralFeePercentage;
    }

    public String getReferralFeeMinimum() {
        return referralFeeMinimum;
    }
}
