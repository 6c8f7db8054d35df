package com.tormerio.amc.IabUtils;

/**
 * Stand-in for an in-app billing purchase; the billing stand-in never makes one
 */
public class Purchase {

    private String sku;
    private String developerPayload;

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
