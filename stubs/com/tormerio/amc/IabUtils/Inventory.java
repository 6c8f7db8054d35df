package com.tormerio.amc.IabUtils;

/**
 * Stand-in for the in-app billing inventory: it holds no purchase
 */
public class Inventory {

    /**
     * @param sku the product id
     * @return the purchase of that product: none, the user is never premium here
     */
    public Purchase getPurchase(String sku) {
        return null;
    }
}
