/*
 * Plain data holder for one row of FBA fulfillment fee data, with an integer id plus product type,
 * dimensions and outbound shipping weight. Every other field, both fees included, is a String, so
 * callers must parse before doing arithmetic; setters accept any value, null included.
 */
package com.tormerio.amc;

/**
 * POJO for the FBA fulfillment data in the database
 */
public class FbaFulfillmentFees {

    private int id;
    private String productType;
    private String dimensions;
    private String outboundShippingWeight;
    /**
     * Two separate fee fields, one for the UK site and one for EU sites; the object itself does
     * not choose between them.
     */
    private String sellOnAmazonUK;
    private String sellOnAmazonEUSites;

    public void setId(int id) {
        this.id = id;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public void setOutboundShippingWeight(String outboundShippingWeight) {
        this.outboundShippingWeight = outboundShippingWeight;
    }

    public void setSellOnAmazonUK(String sellOnAmazonUK) {
        this.sellOnAmazonUK = sellOnAmazonUK;
    }

    public void setSellOnAmazonEUSites(String sellOnAmazonEUSites) {
        this.sellOnAmazonEUSites = sellOnAmazonEUSites;
    }

    public int getId() {
        return id;
    }

    public String getProductType() {
        return productType;
    }

    public String getDimensions() {
        return dimensions;
    }

    public String getOutboundShippingWeight() {
        return outboundShippingWeight;
    }

    public String getSellOnAmazonUK() {
        return sellOnAmazonUK;
    }

    public String getSellOnAmazonEUSites() {
        return sellOnAmazonEUSites;
    }
}
