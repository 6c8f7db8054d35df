package com.tormerio.amc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to manage the databases
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The same file name is given to the superclass and to every ExternalDbOpenHelper, so both
     * refer to one database file.
     */
    private static final String DB_NAME = "amazonmargincalculator.db";

    //TODO: Incorporate a versioning system
    private static final int DATABASE_VERSION = 1;

    //column names
    private static final String ID = "_id";
    private static final String CATEGORY_NAME = "category";
    private static final String CATEGORY_REFERRAL_FEE_PERCENTAGE = "referral_fee_percent";
    private static final String CATEGORY_REFERRAL_FEE_MINIMUM = "minimum_referral_fee";
    private static final String FF_PRODUCT_TYPE = "product_type";
    private static final String FF_DIMENSIONS = "dimensions";
    private static final String FF_OUTBOUND_SHIPPING_WEIGHT = "outbound_shipping_weight";
    private static final String FF_SELL_ON_AMAZON_UK = "sell_on_amazon_uk";
    private static final String FF_SELL_ON_AMAZON_EU = "sell_on_amazon_eu_sites";
    private static final String FF_EXTRA_SERVICE = "extra_service";
    private static final String FF_COST_NON_MEDIA_MEDIA = "cost_non_media_media";
    private static final String FF_COST_OVERSIZE = "cost_oversize";

    /**
     * Kept so that each query method can build its own ExternalDbOpenHelper.
     */
    final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * No tables are created here. Every query expects its table to already exist in the file
     * opened through ExternalDbOpenHelper.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //used to produce create tables
    }

    /**
     * Nothing is migrated here. Raising DATABASE_VERSION causes this to be called, and it leaves
     * the schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        //used to upgrade when DATABASE_VERSION > 1
    }

    /**
     * Gets the referral fees from the database and loads them into the model object
     * @param marketplaceName the table name for the marketplace
     * @return modelList the list containing the referral fees from the database
     */
    public List<ReferralFeeCategory> getDataFromDB(String marketplaceName) {
        List<ReferralFeeCategory> modelList = new ArrayList<>();

        //Open external database
        ExternalDbOpenHelper dbOpenHelper = new
                ExternalDbOpenHelper(context, DB_NAME);

        // Each call opens its own database handle and closes it before returning, so no handle is
        // kept between calls.
        SQLiteDatabase database = dbOpenHelper.openDataBase();

        // A table name cannot be passed as a ? argument, so it is built from marketplaceName. For
        // example, "x" queries referral_fees_x, and that table must exist or query throws
        // SQLiteException.
        Cursor cursor = database.query(
                "referral_fees_" + marketplaceName,
                new String[]{ID, CATEGORY_NAME,
                        CATEGORY_REFERRAL_FEE_PERCENTAGE, CATEGORY_REFERRAL_FEE_MINIMUM},
                null,
                null,
                null,
                null,
                CATEGORY_NAME
        );

        // moveToFirst returns false when there are no rows, so an empty table or no match gives an
        // empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                ReferralFeeCategory model = new ReferralFeeCategory();
                // These indices follow the order of the projection array, where 0 is _id and is
                // never read. Reordering the array shifts every index.
                model.setReferralFeeCategoryName(cursor.getString(1));
                model.setReferralFeePercentage(cursor.getString(2));
                model.setReferralFeeMinimum(cursor.getString(3));
                modelList.add(model);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        database.close();
        return modelList;
    }

    /**
     * Get all marketplaces from the database
     * @return modelList containing the marketplaces
     */
    public List<Marketplace> getMarketplaceDataFromDB() {
        List<Marketplace> modelList = new ArrayList<>();

        ExternalDbOpenHelper dbOpenHelper = new
                ExternalDbOpenHelper(context, DB_NAME);

        SQLiteDatabase database = dbOpenHelper.openDataBase();

        // Rows are ordered by _id, so marketplaces come back in id order rather than by name.
        Cursor cursor = database.query(
                Constants.DATABASE_TABLE_MARKETPLACES,
                new String[]{ID, "marketplace", "currency"},
                null,
                null,
                null,
                null,
                ID
        );

        if (cursor.moveToFirst()) {
            do {
                Marketplace model = new Marketplace();
                model.setMarketplace(cursor.getString(1));
                model.setCurrency(cursor.getString(2));
                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return modelList;
    }

    /**
     * Get specific referral fee category from the database
     * @param marketplaceName the table name for the marketplace
     * @param referralFeeCategory the name of the category to look up
     * @return modelList containing the matching referral fees
     */
    public List<ReferralFeeCategory> getSpecificReferralFeeFromDB(String marketplaceName, String referralFeeCategory) {
        List<ReferralFeeCategory> modelList = new ArrayList<>();

        ExternalDbOpenHelper dbOpenHelper = new
                ExternalDbOpenHelper(context, DB_NAME);

        SQLiteDatabase database = dbOpenHelper.openDataBase();

        // Rows are filtered by exact category name. Several rows with the same name all end up in
        // the list.
        Cursor cursor = database.query(
                "referral_fees_" + marketplaceName,
                new String[]{ID, CATEGORY_NAME,
                        CATEGORY_REFERRAL_FEE_PERCENTAGE, CATEGORY_REFERRAL_FEE_MINIMUM},
                CATEGORY_NAME + " = ?",
                new String[]{String.valueOf(referralFeeCategory)},
                null,
                null,
                CATEGORY_NAME
        );

        if (cursor.moveToFirst()) {
            do {
                ReferralFeeCategory model = new ReferralFeeCategory();
                model.setReferralFeeCategoryName(cursor.getString(1));
                model.setReferralFeePercentage(cursor.getString(2));
                model.setReferralFeeMinimum(cursor.getString(3));
                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return modelList;
    }

    /**
     * Get the FBA dimensions from the database for the supplied product type
     * @param productType the FBA product type
     * @return modelList containing the FBA dimensions
     */
    public List<FbaFulfillmentFees> getFbaDimensionsFromDB(String productType) {
        List<FbaFulfillmentFees> modelList = new ArrayList<>();

        ExternalDbOpenHelper dbOpenHelper = new
                ExternalDbOpenHelper(context, DB_NAME);

        SQLiteDatabase database = dbOpenHelper.openDataBase();

        Cursor cursor = database.query(
                "fba_fulfilment_fees_uk",
                new String[]{"DISTINCT " + FF_DIMENSIONS},
                FF_PRODUCT_TYPE + " = ?",
                new String[]{String.valueOf(productType)},
                null,
                null,
                ID
        );

        if (cursor.moveToFirst()) {
            do {
                FbaFulfillmentFees model = new FbaFulfillmentFees();

                // Only one column is selected, so it is at index 0.
                model.setDimensions(cursor.getString(0));

                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return modelList;
    }

    /**
     * Get the FBA outbound shipping weight from the database for the supplied product type and dimensions
     * @param productType the FBA product type
     * @param dimensions the FBA product dimensions
     * @return modelList containing the FBA outbound shipping weight
     */
    public List<FbaFulfillmentFees> getFbaOutboundShippingWeightFromDB(String productType, String dimensions) {
        List<FbaFulfillmentFees> modelList = new ArrayList<>();

        ExternalDbOpenHelper dbOpenHelper = new
                ExternalDbOpenHelper(context, DB_NAME);

        SQLiteDatabase database = dbOpenHelper.openDataBase();

        // Unlike the dimensions query there is no DISTINCT here, so a weight shared by several
        // rows appears once per row.
        Cursor cursor = database.query(
                "fba_fulfilment_fees_uk",
                new String[]{ID, FF_PRODUCT_TYPE, FF_DIMENSIONS, FF_OUTBOUND_SHIPPING_WEIGHT,
                    FF_SELL_ON_AMAZON_UK, FF_SELL_ON_AMAZON_EU},
                FF_PRODUCT_TYPE + " = ? AND " + FF_DIMENSIONS + " = ?",
                new String[]{String.valueOf(productType), String.valueOf(dimensions)},
                null,
                null,
                ID
        );

        if (cursor.moveToFirst()) {
            do {
                FbaFulfillmentFees model = new FbaFulfillmentFees();

                // Index 3 is outbound_shipping_weight in this projection. The other five columns
                // are fetched but not read.
                model.setOutboundShippingWeight(cursor.getString(3));

                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return modelList;
    }

    /**
     * Get the data for the selected product type, dimensions and outbound shipping weight
     * @param productType the FBA product type
     * @param dimensions the FBA product dimensions
     * @param outBoundShippingWeight the FBA outbound shipping weight
     * @return modelList - containing the UK and EU fulfilment fees
     */
    public List<FbaFulfillmentFees> getSpecificFbaFulfilmentFeeFromDB(String productType, String dimensions, String outBoundShippingWeight) {
        List<FbaFulfillmentFees> modelList = new ArrayList<>();

        ExternalDbOpenHelper dbOpenHelper = new
                ExternalDbOpenHelper(context, DB_NAME);

        SQLiteDatabase database = dbOpenHelper.openDataBase();

        Cursor cursor = database.query(
                "fba_fulfilment_fees_uk",
                new String[]{ID, FF_PRODUCT_TYPE, FF_DIMENSIONS, FF_OUTBOUND_SHIPPING_WEIGHT,
                        FF_SELL_ON_AMAZON_UK, FF_SELL_ON_AMAZON_EU},
                FF_PRODUCT_TYPE + " = ? AND " + FF_DIMENSIONS + " = ? AND " +
                        FF_OUTBOUND_SHIPPING_WEIGHT + " = ?",
                new String[]{String.valueOf(productType), String.valueOf(dimensions),
                        String.valueOf(outBoundShippingWeight)},
                null,
                null,
                ID
        );

        if (cursor.moveToFirst()) {
            do {
                FbaFulfillmentFees model = new FbaFulfillmentFees();

                // Index 4 is sell_on_amazon_uk and index 5 is sell_on_amazon_eu_sites. All other
                // fields of each model stay unset.
                model.setSellOnAmazonUK(cursor.getString(4));
                model.setSellOnAmazonEUSites(cursor.getString(5));

                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return modelList;
    }

    /**
     * Get specific FBA extra service
     * @param fbaExtraServiceString the name of the extra service
     * @return modelList containing the services
     */
    public List<FbaExtraServices> getSpecificFbaExtraServiceFromDB(String fbaExtraServiceString) {
        List<FbaExtraServices> modelList = new ArrayList<>();

        ExternalDbOpenHelper dbOpenHelper = new
                ExternalDbOpenHelper(context, DB_NAME);

        SQLiteDatabase database = dbOpenHelper.openDataBase();

        Cursor cursor = database.query(
                "fba_extra_services",
                new String[]{ID, FF_EXTRA_SERVICE, FF_COST_NON_MEDIA_MEDIA, FF_COST_OVERSIZE},
                FF_EXTRA_SERVICE + " = ?",
                new String[]{String.valueOf(fbaExtraServiceString)},
                null,
                null,
                ID
        );

        if (cursor.moveToFirst()) {
            do {
                FbaExtraServices model = new FbaExtraServices();

                // Index 2 is cost_non_media_media and index 3 is cost_oversize in this projection.
                model.setCostNonMediaMedia(cursor.getString(2));
                model.setCostOversize(cursor.getString(3));

                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return modelList;
    }
}
