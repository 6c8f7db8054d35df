/*
 * Gathers the fixed string keys and values shared between screens and storage: preference keys for
 * saved FBA and third-party seller inputs, a database table name, currency codes and symbols, FBA
 * product types and extra-service labels, intent extra keys, update strings and a marketplace
 * code. Every member is a compile-time String constant, so code that writes a value and code that
 * reads it stay in step only when both refer to the same constant. Changing a key's text leaves
 * values already stored under the old text unreachable.
 */
package com.tormerio.amc;

/**
 * Marked final so it cannot be subclassed; every member is static, so callers write Constants.NAME
 * without an instance.
 */
public final class Constants {

    //shared preferences keys
    public static final String SAVED_FBA_ITEM_COST_PRICE = "savedFbaItemCostPrice";
    /**
     * The FBA and third-party groups use separate keys, so each calculator view keeps its own
     * saved cost, price, quantity, currency and marketplace without overwriting the other.
     */
    public static final String SAVED_FBA_ITEM_SALE_PRICE = "savedFbaItemSalePrice";
    public static final String SAVED_FBA_ITEM_QUANTITY = "savedFbaItemQuantity";
    public static final String SAVED_FBA_ITEM_POSTAGE_TO_FBA = "savedFbaItemPostageToFba";
    public static final String SAVED_FBA_CURRENCY = "savedFbaCurrency";
    public static final String SAVED_FBA_CURRENCY_SYMBOL = "savedFbaCurrencySymbol";
    public static final String SAVED_FBA_MARKETPLACE = "savedFbaMarketplace";

    //preferences keys
    public static final String DEFAULT_SELLER_VIEW_THIRD_PARTY = "defaultSellerViewThirdParty";
    public static final String IS_PREMIUM_USER = "isPremiumUser";
    public static final String IS_FIRST_TIME_USE = "isFirstTimeUse";

    //database table names
    public static final String DATABASE_TABLE_MARKETPLACES = "marketplaces";

    //currency strings
    public static final String CURRENCY_GBP = "GBP";
    public static final String CURRENCY_EUR = "EUR";
    /**
     * Unicode escapes for the pound sign and the euro sign keep the source ASCII-only while
     * pairing each symbol with the currency code above it.
     */
    public static final String CURRENCY_GBP_SYMBOL = "\u00A3";
    public static final String CURRENCY_EUR_SYMBOL = "\u20AC";


    //third party shared preferences keys
    public static final String SAVED_THIRDPARTY_ITEM_COST_PRICE = "savedThirdpartyItemCostPrice";
    public static final String SAVED_THIRDPARTY_ITEM_SALE_PRICE = "savedThirdpartyItemSalePrice";
    public static final String SAVED_THIRDPARTY_ITEM_SALE_PANDP = "savedThirdpartyItemSalePandP";
    public static final String SAVED_THIRDPARTY_ITEM_COST_POSTAGE = "savedThirdpartyItemCostPostage";
    public static final String SAVED_THIRDPARTY_ITEM_COST_PACKAGING = "savedThirdpartyItemCostPackaging";
    public static final String SAVED_THIRDPARTY_ITEM_QUANTITY = "savedThirdpartyItemQuantity";
    public static final String SAVED_THIRDPARTY_CURRENCY = "savedThirdpartyCurrency";
    public static final String SAVED_THIRDPARTY_CURRENCY_SYMBOL = "savedThirdpartyCurrencySymbol";
    public static final String SAVED_THIRDPARTY_MARKETPLACE = "savedThirdpartyMarketplace";

    //individual seller properties
    public static final String SAVED_THIRDPARTY_REFERRAL_FEE_PERCENTAGE = "savedThirdpartyReferralFeePercentage";
    public static final String SAVED_THIRDPARTY_REFERRAL_FEE_CATEGORY_NAME = "savedThirdpartyReferralFeeCategoryName";
    public static final String SAVED_FBA_REFERRAL_FEE_PERCENTAGE = "savedFbaReferralFeePercentage";
    public static final String SAVED_FBA_REFERRAL_FEE_CATEGORY_NAME = "savedFbaReferralFeeCategoryName";
    /**
     * These constants are named SELLER_PROPERTY_ but their text still follows the saved pattern;
     * only the text matters for stored data, not the Java name.
     */
    public static final String SELLER_PROPERTY_FBA_PRODUCT_DIMENSIONS = "savedFbaProductDimensions";
    public static final String SELLER_PROPERTY_FBA_PRODUCT_TYPE = "savedFbaProductType";
    public static final String SELLER_PROPERTY_FBA_OUTBOUND_SHIPPING_WEIGHT = "savedFbaOutboundShippingWeight";
    /**
     * Unlike its neighbours, this key's text has no saved prefix; it is the exact string used in
     * storage, so aligning it with the others would orphan existing values.
     */
    public static final String SELLER_PROPERTY_SAVED_INCLUDE_VAT = "includeVAT";
    public static final String SELLER_PROPERTY_FBA_EXTRA_TAPING = "savedFbaExtraTaping";
    public static final String SELLER_PROPERTY_FBA_EXTRA_BUBBLEWRAP = "savedFbaExtraBubblewrap";
    public static final String SELLER_PROPERTY_FBA_EXTRA_DISPOSAL = "savedFbaExtraDisposal";
    public static final String SELLER_PROPERTY_FBA_EXTRA_REMOVAL = "savedFbaExtraRemoval";
    public static final String SELLER_PROPERTY_FBA_EXTRA_LABEL_SERVICE = "savedFbaExtraLabelService";
    public static final String SELLER_PROPERTY_FBA_EXTRA_BAGGING = "savedFbaExtraBagging";
    public static final String SELLER_PROPERTY_FBA_EXTRA_OPAQUE_BAGGING = "savedFbaExtraOpaqueBagging";
    public static final String SELLER_PROPERTY_SAVED_SELLING_PLAN_PRO = "sellingPlanPro";

    //FBA property strings
    public static final String FBA_PRODUCT_TYPE_NON_MEDIA = "Non-Media";
    public static final String FBA_PRODUCT_TYPE_MEDIA = "Media";
    public static final String FBA_PRODUCT_TYPE_OVERSIZE = "Oversize";

    //FBA extra strings - the db stores these values as strings
    public static final String FBA_EXTRA_TAPING = "Taping";
    /**
     * These must match the stored database text exactly, including case and the spaces in Label
     * Service and Opaque Bagging.
     */
    public static final String FBA_EXTRA_BUBBLEWRAP = "Bubblewrap";
    public static final String FBA_EXTRA_DISPOSAL = "Disposal";
    public static final String FBA_EXTRA_REMOVAL = "Removal";
    public static final String FBA_EXTRA_LABEL_SERVICE = "Label Service";
    public static final String FBA_EXTRA_BAGGING = "Bagging";
    public static final String FBA_EXTRA_OPAQUE_BAGGING = "Opaque Bagging";

    //intent extra keys
    public static final String INTENT_EXTRA_CURRENCY = "intentExtraCurrency";
    /**
     * The sending and receiving screens must use the same constant, or the receiver gets no value
     * for that key.
     */
    public static final String INTENT_EXTRA_MARKETPLACE = "intentExtraMarketplace";
    public static final String INTENT_EXTRA_REFERRAL_FEE_PERCENTAGE = "intentExtraReferralFeePercentage";
    public static final String INTENT_EXTRA_REFERRAL_FEE_MINIMUM = "intentExtraReferralFeeMinimum";
    public static final String INTENT_EXTRA_REFERRAL_FEE_CATEGORY_NAME = "intentExtraReferralFeeCategoryName";
    public static final String INTENT_EXTRA_FBA_DIMENSIONS = "intentExtraFbaDimensions";
    public static final String INTENT_EXTRA_FBA_OUTBOUND_SHIPPING_WEIGHT = "intentExtraFbaOutboundShippingWeight";
    public static final String INTENT_EXTRA_FILTER = "intentExtraFilter";

    //update data strings
    public static final String INTENT_UPDATE_ITEM = "intentUpdateItem";
    public static final String INTENT_UPDATE_REFERRAL_FEE = "intentUpdateMarketplace";
    public static final String INTENT_UPDATE_MARKETPLACE = "intentUpdateReferralFee";
    /**
     * Each update string must stay distinct from the others, because Java compares these strings
     * by their text, not by the constant's name.
     */
    public static final String INTENT_UPDATE_FBA_DIMENSIONS = "intentUpdateFbaDimensions";
    public static final String INTENT_UPDATE_FBA_OUTBOUND_SHIPPING_WEIGHT = "intentUpdateFbaOutboundShippingWeight";


    //Marketplace strings
    public static final String MARKETPLACE_UK = "UK";


}
